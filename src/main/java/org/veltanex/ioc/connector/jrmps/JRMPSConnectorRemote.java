/*
 * Runs the JRMP connector over TLS. doInit builds a client socket factory and a server socket
 * factory from the keystore, truststore and password fields, and doStart exports this object with
 * both. The setters therefore only take effect if they are called before doInit. Registration, the
 * run() thread and doStop work as in the parent, but under the protocol name "JRMPS".
 */
package org.veltanex.ioc.connector.jrmps;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.veltanex.ioc.connector.ServerNode;
import org.veltanex.ioc.connector.jrmp.JRMPConnectorRemote;
import org.veltanex.ioc.ext.ManagableComponent;

public class JRMPSConnectorRemote extends JRMPConnectorRemote implements ManagableComponent {
    private String SSLKeyFile = "jfox.keystore";
    private String SSLTrustKeyFile = "jfox.truststore";
    private String password = "keystore-password";

    private JRMPSServerSocketFactory serverFactory = null;
    private JRMPSClientSocketFactory clientFactory = null;

    protected void doInit() throws Exception {
        super.doInit();
        // Both factories use the same password: the client side gets the truststore and the server
        // side gets the keystore.
        clientFactory = new JRMPSClientSocketFactory(SSLTrustKeyFile, password);
        serverFactory = new JRMPSServerSocketFactory(SSLKeyFile, password);
    }

    protected void doStart() throws Exception {
        // Must follow doInit, because the factories are only created there.
        UnicastRemoteObject.exportObject(this, getPort(), clientFactory, serverFactory);
        ServerNode.THE_NODE.registerConnector(getProtocol(), this);
        // Unlike the parent, this names the thread after the runtime class rather than getName().
        Thread pingThread = new Thread(this, this.getClass().getName());
        pingThread.setPriority(Thread.MIN_PRIORITY);
        pingThread.start();
    }

    protected void doStop() throws Exception {
        ServerNode.THE_NODE.removeConnector(getProtocol());
        UnicastRemoteObject.unexportObject(this, true);
    }

    protected synchronized void doDestroy() throws Exception {
        // The parent unexports this object and ignores any failure, so the factories are still
        // cleared afterwards.
        super.doDestroy();
        serverFactory = null;
        clientFactory = null;
    }

    public String getProtocol() throws RemoteException {
        return "JRMPS";
    }

    public void setSSLKeyFile(String SSLKeyFile) {
        this.SSLKeyFile = SSLKeyFile;
    }

    public void setSSLTrustKeyFile(String SSLTrustKeyFile) {
        this.SSLTrustKeyFile = SSLTrustKeyFile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSSLKeyFile() {
        return this.SSLKeyFile;
    }

    public String getSSLTrustKeyFile() {
        return this.SSLTrustKeyFile;
    }

    public static void main(String[] args) {
    }
}
