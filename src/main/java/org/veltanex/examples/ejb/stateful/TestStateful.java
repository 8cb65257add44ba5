package org.veltanex.examples.ejb.stateful;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the stateful example bean.
 */
public interface TestStateful extends EJBObject {
	/**
	 * Returns the name held by this client's bean instance, first set by ejbCreate.
	 */
	String getName() throws RemoteException;

	void setName(String name) throws RemoteException;
}
