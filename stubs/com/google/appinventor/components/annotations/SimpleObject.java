// App Inventor stand-in: the builder's @SimpleObject annotation, with the members that the component uses.
package com.google.appinventor.components.annotations;

public @interface SimpleObject {
	boolean external() default false;
}
