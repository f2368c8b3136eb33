// App Inventor stand-in: the palette categories, of which the component names one.
package com.google.appinventor.components.common;

public enum ComponentCategory {
	EXTENSION
}
