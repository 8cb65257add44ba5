/*
 * Exposes this connector over plain Java RMI: doStart exports it on getPort(), registers it with
 * ServerNode.THE_NODE under "JRMP" and starts a thread on its run(), and doStop undoes the
 * registration and the export.
 */
package org.veltanex.ioc.connector.jrmp;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.veltanex.ioc.connector.AbstractConnectorRemote;
import org.veltanex.ioc.connector.ServerNode;

public class JRMPConnectorRemote extends AbstractConnectorRemote {

    protected void doInit() throws Exception {
        try {
            // Clears any earlier export so that the export in doStart does not fail as already
            // exported; when nothing is exported, the NoSuchObjectException is ignored.
            UnicastRemoteObject.unexportObject(this, true);
        } catch (Exception e) {
        }
    }

    protected void doStart() throws Exception {
        UnicastRemoteObject.exportObject(this, getPort());
        ServerNode.THE_NODE.registerConnector(getProtocol(), this);
        Thread pingThread = new Thread(this, getName());
        pingThread.setPriority(Thread.MIN_PRIORITY);
        pingThread.start();
    }

    protected void doStop() throws Exception {
        ServerNode.THE_NODE.removeConnector(getProtocol());
        UnicastRemoteObject.unexportObject(this, true);
    }

    public String getProtocol() throws RemoteException {
        return "JRMP";
    }

    protected void doDestroy() throws Exception {
        try {
            UnicastRemoteObject.unexportObject(this, true);
        } catch (Exception e) {
        }
    }
}
