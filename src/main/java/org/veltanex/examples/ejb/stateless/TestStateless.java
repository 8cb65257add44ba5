package org.veltanex.examples.ejb.stateless;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the stateless example bean.
 */
public interface TestStateless extends EJBObject {
	String getVoice() throws RemoteException;

	/**
	 * Each call increments and returns the serving instance's counter, starting at 1.
	 */
	int getCount() throws RemoteException;
}
