// App Inventor stand-in: the builder's @DesignerComponent annotation, with the members that the component uses.
package com.google.appinventor.components.annotations;

public @interface DesignerComponent {
	com.google.appinventor.components.common.ComponentCategory category();
	String description() default "";
	String iconName() default "";
	boolean nonVisible() default false;
	int version() default 1;
}
