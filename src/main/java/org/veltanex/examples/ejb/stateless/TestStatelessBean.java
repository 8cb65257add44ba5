/*
 * Answers a fixed greeting and counts the calls of getCount; the lifecycle callbacks do nothing.
 */
package org.veltanex.examples.ejb.stateless;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The stateless example bean; it counts the calls of getCount().
 */
public class TestStatelessBean implements SessionBean {
	private int count = 0;

	public void ejbCreate() {
	}

	public String getVoice() {
		return "Hello,Stateless SessionBean!";
	}

	/**
	 * A stateless home makes one instance that serves every create, so this counter is shared by
	 * all clients. The first call returns 1, and synchronized keeps concurrent increments from
	 * being lost.
	 */
	public synchronized int getCount() {
		return ++count;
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
