/*
 * Starts the server, then calls the stateless home's toString through the SOAP connector: over
 * XML-RPC, through a deserialized copy, and through exported RMI stubs. It also requires that each
 * client-side failure surface as a RemoteException or an IllegalArgumentException.
 */
package org.veltanex.ioc.connector.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.veltanex.ioc.Server;
import org.veltanex.ioc.connector.ConnectorRemote;
import org.veltanex.ioc.connector.Invocation;
import org.veltanex.ioc.connector.ServerNode;

public class SOAPConnectorTest {
    /**
     * Server.start binds the stateless home on the node under "TestStatelessEJB". Its toString
     * joins "home of ", the bean class name, " as " and the JNDI name, which gives HOME.
     */
    private static final Invocation HOME_TO_STRING = new Invocation("TestStatelessEJB", "toString", new Class[0], null);
    private static final String HOME = "home of org.veltanex.examples.ejb.stateless.TestStatelessBean as TestStatelessEJB";

    @BeforeClass
    public static void startServer() throws Exception {
        Server.start("JRMP");
    }

    @Test
    public void invokesThroughXmlRpcAlsoAfterSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(ServerNode.THE_NODE.getConnector("SOAP"));
        out.close();
        // The copy read back here must still be able to call the server, so the connector's state
        // has to survive serialization.
        ConnectorRemote soap = (ConnectorRemote) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(HOME, soap.invoke(HOME_TO_STRING));
        try {
            // The node throws IllegalArgumentException for an unknown id, but over XML-RPC the
            // test expects it as a RemoteException.
            soap.invoke(new Invocation("missing", "toString", new Class[0], null));
            fail("the node's exception must come back");
        } catch (RemoteException expected) {
        }
        soap.ping();
    }

    @Test
    public void clientSideFailuresAreReported() throws Exception {
        try {
            new SOAPConnectorRemote("no url");
            fail("a malformed URL must fail the connector");
        } catch (IllegalArgumentException expected) {
        }
        // Nothing is expected to listen on port 1, so the connector is built but can't reach a
        // server.
        SOAPConnectorRemote down = new SOAPConnectorRemote("http://localhost:1/xmlrpc/RPC2");
        try {
            down.ping();
            fail("a server that is down can't be pinged");
        } catch (RemoteException expected) {
        }
        try {
            // A plain Object argument isn't Serializable, so the Invocation can't be written to
            // bytes, and the cause must say so.
            down.invoke(new Invocation("TestStatelessEJB", "equals", new Class[]{Object.class}, new Object[]{new Object()}));
            fail("an argument that can't be serialized must fail the call");
        } catch (RemoteException expected) {
            assertTrue(expected.getCause() instanceof NotSerializableException);
        }
    }

    @Test
    public void rmicStubsInvokeTheExportedObject() throws Exception {
        SOAPConnectorService service = new SOAPConnectorService();
        service.init();
        // The service is initialized but not started. Both it and a client pointed at its URL are
        // exported.
        ConnectorRemote[] exported = {service, new SOAPConnectorRemote(service.getSoapURL())};
        for (ConnectorRemote object : exported) {
            ConnectorRemote stub = (ConnectorRemote) UnicastRemoteObject.exportObject(object, 0);
            // The stub class name ending in "_Stub" shows that RMI used a stub class present on
            // the class path for each exported type rather than a dynamic proxy.
            assertEquals(object.getClass().getName() + "_Stub", stub.getClass().getName());
            assertEquals(HOME, stub.invoke(HOME_TO_STRING));
        }
    }
}
