// App Inventor stand-in: the builder's @UsesLibraries annotation, with the members that the component uses.
package com.google.appinventor.components.annotations;

public @interface UsesLibraries {
	String libraries();
}
