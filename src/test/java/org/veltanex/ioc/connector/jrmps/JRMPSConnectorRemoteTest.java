/*
 * Checks the TLS connector with the shipped keystore and truststore, and checks that a missing
 * keystore or a wrong store password stops the server socket from being made.
 */
package org.veltanex.ioc.connector.jrmps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.rmi.server.RemoteObject;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.veltanex.ioc.connector.ConnectorRemote;
import org.veltanex.ioc.connector.Invocation;
import org.veltanex.ioc.connector.ServerNode;

public class JRMPSConnectorRemoteTest {

    /**
     * Only init runs here; each test decides whether start should succeed.
     */
    private static JRMPSConnectorRemote connector(String keystore) throws Exception {
        JRMPSConnectorRemote connector = new JRMPSConnectorRemote();
        connector.setSSLKeyFile(keystore);
        connector.setSSLTrustKeyFile("veltanex.truststore");
        connector.init();
        return connector;
    }

    @Test
    public void answersInvokeOverTLSWithTheShippedStores() throws Exception {
        ServerNode.THE_NODE.bind("list", new ArrayList<String>(List.of("a")));
        JRMPSConnectorRemote connector = connector("veltanex.keystore");
        connector.start();
        ConnectorRemote stub = (ConnectorRemote) RemoteObject.toStub(ServerNode.THE_NODE.getConnector("JRMPS"));

        assertEquals("JRMPS", stub.getProtocol());
        // The stub's client socket factory opens TLS sockets that trust the shipped truststore, so
        // a call succeeding here shows the handshake worked.
        assertEquals("a", stub.invoke(new Invocation("list", "get", new Class[]{int.class}, new Object[]{0})));
        connector.stop();
        connector.destroy();
    }

    @Test
    public void missingKeystoreFailsTheStart() throws Exception {
        JRMPSConnectorRemote connector = connector("missing.keystore");
        try {
            // The keystore is read when start makes the server socket, not in init, so the failure
            // shows up here.
            connector.start();
            fail("no server socket can be made without the keystore");
        } catch (Exception expected) {
        }
        // A failed start must leave no JRMPS connector on the node. This also holds if the other
        // test ran first, because its stop cleared the entry.
        assertNull(ServerNode.THE_NODE.getConnector("JRMPS"));
        try {
            // Port 0 asks for any free port, so the test depends only on the password being
            // rejected.
            new JRMPSServerSocketFactory("veltanex.keystore", "wrong-password").createServerSocket(0);
            fail("a wrong password must fail the server socket");
        } catch (IOException expected) {
        }
    }
}
