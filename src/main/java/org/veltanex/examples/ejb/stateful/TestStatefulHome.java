package org.veltanex.examples.ejb.stateful;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the stateful example bean.
 */
public interface TestStatefulHome extends EJBHome {
	/**
	 * Each call gives a new bean instance whose name starts as ejbCreate sets it.
	 */
	TestStateful create() throws CreateException, RemoteException;
}
