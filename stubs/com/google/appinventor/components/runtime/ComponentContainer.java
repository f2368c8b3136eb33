// App Inventor stand-in: what holds a component, and the screen and context it belongs to.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public interface ComponentContainer {
	Activity $context();

	Form $form();
}
