/*
 * Drives a JRMP connector through init, start, stop and destroy, checks that invocations reach an
 * object bound on the shared node, and checks that the node rejects an id it doesn't hold.
 */
package org.veltanex.ioc.connector.jrmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.rmi.NoSuchObjectException;
import java.rmi.server.RemoteObject;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.veltanex.ioc.connector.ConnectorRemote;
import org.veltanex.ioc.connector.Invocation;
import org.veltanex.ioc.connector.ServerNode;

public class JRMPConnectorRemoteTest {

    @Test
    public void carriesInvocationsToTheNodeWhileStarted() throws Exception {
        // The node is a singleton, so this binding stays for other tests in the same JVM.
        ServerNode.THE_NODE.bind("list", new ArrayList<String>(List.of("a")));
        JRMPConnectorRemote connector = new JRMPConnectorRemote();
        connector.init();
        connector.start();
        // The test calls through a stub of the connector the node registered under "JRMP", so each
        // invoke crosses RMI.
        ConnectorRemote stub = (ConnectorRemote) RemoteObject.toStub(ServerNode.THE_NODE.getConnector("JRMP"));

        assertEquals("JRMP", stub.getProtocol());
        stub.ping();
        assertEquals("a", stub.invoke(new Invocation("list", "get", new Class[]{int.class}, new Object[]{0})));
        try {
            // Index 5 on a one-element list throws IndexOutOfBoundsException. The node unwraps it
            // from reflection, and invoke declares Exception, so it arrives here as it is.
            stub.invoke(new Invocation("list", "get", new Class[]{int.class}, new Object[]{5}));
            fail("the method's exception must reach the caller");
        } catch (IndexOutOfBoundsException expected) {
        }

        connector.stop();
        // stop must remove the connector from the node.
        assertNull(ServerNode.THE_NODE.getConnector("JRMP"));
        connector.destroy();
        try {
            // After destroy the object is no longer exported, so calls on the old stub get
            // NoSuchObjectException.
            stub.ping();
            fail("a destroyed connector must be unexported");
        } catch (NoSuchObjectException expected) {
        }
    }

    @Test
    public void nodeRefusesAnObjectItDoesNotHold() throws Exception {
        try {
            // The lookup of the target fails before any reflection, so the null args are never
            // used.
            ServerNode.THE_NODE.invoke(new Invocation("missing", "toString", new Class[0], null));
            fail("no object is bound as 'missing'");
        } catch (IllegalArgumentException expected) {
        }
    }
}
