/*
 * Keeps one name per bean instance: ejbCreate sets a greeting, getName returns it until setName
 * replaces it, and the lifecycle callbacks do nothing.
 */
package org.veltanex.examples.ejb.stateful;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The stateful example bean: each instance keeps its own name.
 */
public class TestStatefulBean implements SessionBean {
	private String name;

	public void ejbCreate() {
		// SessionHome.create calls ejbCreate right after construction, so each new stateful
		// instance starts with this greeting.
		name = "Hello,Stateful SessionBean!";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSessionContext(SessionContext ctx) {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}
}
