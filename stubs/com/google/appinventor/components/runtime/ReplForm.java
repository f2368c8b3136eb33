// App Inventor stand-in: the companion's screen, which runs the app while it is being built.
package com.google.appinventor.components.runtime;

public class ReplForm extends Form {
}
