// App Inventor stand-in: the builder's @SimpleEvent annotation, with the members that the component uses.
package com.google.appinventor.components.annotations;

public @interface SimpleEvent {
	String description() default "";
}
