package org.veltanex.ioc.connector;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote face of every connector: carries an Invocation to the server node.
 */
public interface ConnectorRemote extends Remote {

    /**
     * The key the connector is kept under in ServerNode, for example "SOAP".
     */
    String getProtocol() throws RemoteException;

    /**
     * Declares Exception so that whatever the invoked method throws reaches the caller unwrapped.
     */
    Object invoke(Invocation invocation) throws Exception;

    void ping() throws RemoteException;
}
