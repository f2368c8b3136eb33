// App Inventor stand-in: a component that shows a view, such as an arrangement.
package com.google.appinventor.components.runtime;

import android.view.View;

public abstract class AndroidViewComponent {
	public abstract View getView();
}
