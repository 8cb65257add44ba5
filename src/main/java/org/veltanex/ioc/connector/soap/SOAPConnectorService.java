/*
 * Publishes a SOAP connector on the server node. doInit builds a SOAPConnectorRemote for a URL
 * made from the host, port and servlet name. doStart logs that URL and registers the binder, not
 * this object, under "SOAP", and invoke forwards calls to the binder.
 */
package org.veltanex.ioc.connector.soap;

import java.rmi.RemoteException;

import org.veltanex.ioc.connector.AbstractConnectorRemote;
import org.veltanex.ioc.connector.ConnectorRemote;
import org.veltanex.ioc.connector.Invocation;
import org.veltanex.ioc.connector.ServerNode;

public class SOAPConnectorService extends AbstractConnectorRemote implements ConnectorRemote {

    private String httpHost = "localhost";

    private int httpPort = 8080;

    private String servletName = "xmlrpc/RPC2";

    private SOAPConnectorRemote soapBinder = null;

    public String getProtocol() throws RemoteException {
        return "SOAP";
    }

    public String getHttpHost() {
        return httpHost;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public String getServletName() {
        return servletName;
    }

    public void setHttpHost(String httpHost) {
        this.httpHost = httpHost;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    protected void doStart() throws Exception {
        logger.info("soap url: " + getSoapURL());
        // Relies on doInit having run, since soapBinder is only set there.
        ServerNode.THE_NODE.registerConnector(getProtocol(), soapBinder);
    }

    protected void doStop() throws Exception {
        ServerNode.THE_NODE.removeConnector(getProtocol());
    }

    protected void doInit() throws Exception {
        // Host or port changes made after this call do not reach the binder until doInit runs
        // again.
        soapBinder = new SOAPConnectorRemote(getSoapURL());
    }

    protected void doDestroy() throws Exception {
        soapBinder = null;
    }

    public String getSoapURL() {
        // With the defaults, this joins localhost, 8080 and xmlrpc/RPC2 into an http URL, with a
        // colon before the port and a slash before the servlet name.
        return "http://" + httpHost + ":" + httpPort + "/" + servletName;
    }

    public Object invoke(Invocation invocation) throws RemoteException {
        // Before doInit, or after doDestroy, soapBinder is null and this call throws
        // NullPointerException.
        return soapBinder.invoke(invocation);
    }

    public static void main(String[] args) {
    }
}
