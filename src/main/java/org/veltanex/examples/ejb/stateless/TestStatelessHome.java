package org.veltanex.examples.ejb.stateless;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the stateless example bean.
 */
public interface TestStatelessHome extends EJBHome {
	/**
	 * Returns the remote object the tests call getVoice and getCount on.
	 */
	TestStateless create() throws CreateException, RemoteException;
}
