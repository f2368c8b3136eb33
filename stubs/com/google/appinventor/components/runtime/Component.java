// App Inventor stand-in: a component of a screen; its events go to the screen it delegates to.
package com.google.appinventor.components.runtime;

public interface Component {
	Form getDispatchDelegate();
}
