// App Inventor stand-in: the builder's @DesignerProperty annotation, with the members that the component uses.
package com.google.appinventor.components.annotations;

public @interface DesignerProperty {
	String editorType();
	String defaultValue() default "";
}
