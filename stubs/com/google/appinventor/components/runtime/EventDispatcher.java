// App Inventor stand-in: hands a component's event, with its arguments, to the component's screen.
package com.google.appinventor.components.runtime;

public class EventDispatcher {
	public static boolean dispatchEvent(Component component, String eventName, Object... args) {
		return component.getDispatchDelegate().dispatchEvent(component, eventName, args);
	}
}
