// App Inventor stand-in: a screen. The app's blocks receive its components' events by overriding
// dispatchEvent.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public class Form extends Activity implements ComponentContainer {
	public Activity $context() {
		return this;
	}

	public Form $form() {
		return this;
	}

	public boolean dispatchEvent(Component component, String eventName, Object... args) {
		return false;
	}
}
