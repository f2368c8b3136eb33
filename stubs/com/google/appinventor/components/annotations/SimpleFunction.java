// App Inventor stand-in: the builder's @SimpleFunction annotation, with the members that the component uses.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
	String description() default "";
}
