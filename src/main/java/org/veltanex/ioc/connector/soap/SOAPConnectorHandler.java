package org.veltanex.ioc.connector.soap;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcHandler;
import org.veltanex.ioc.connector.Invocation;
import org.veltanex.ioc.connector.ServerNode;

/**
 * Server side of the SOAP connector: reads the Invocation from the serialized bytes that
 * SOAPConnectorRemote sends as the one parameter of its XML-RPC call, and hands it to the node.
 */
public class SOAPConnectorHandler implements XmlRpcHandler {

    /**
     * The method name is not used; params must hold the serialized Invocation bytes as their first
     * element, or the call fails.
     */
    public Object execute(String method, Vector params) throws Exception {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream((byte[]) params.get(0)));
        try {
            // The node's result becomes the XML-RPC response.
            return ServerNode.THE_NODE.invoke((Invocation) in.readObject());
        } finally {
            in.close();
        }
    }
}
