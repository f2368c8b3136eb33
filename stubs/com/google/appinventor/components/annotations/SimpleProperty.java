// App Inventor stand-in: the builder's @SimpleProperty annotation, with the members that the component uses.
package com.google.appinventor.components.annotations;

public @interface SimpleProperty {
}
