// App Inventor stand-in: a component with no view of its own, bound to its screen.
package com.google.appinventor.components.runtime;

public abstract class AndroidNonvisibleComponent implements Component {
	protected final Form form;

	protected AndroidNonvisibleComponent(Form form) {
		this.form = form;
	}

	public Form getDispatchDelegate() {
		return form;
	}
}
