// App Inventor stand-in: the builder's @UsesPermissions annotation, with the members that the component uses.
package com.google.appinventor.components.annotations;

public @interface UsesPermissions {
	String permissionNames();
}
