package org.veltanex.ioc.connector.soap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClientLite;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;
import org.veltanex.ioc.connector.ConnectorRemote;
import org.veltanex.ioc.connector.Invocation;

/**
 * Client-side connector sending each Invocation as serialized bytes in one XML-RPC call; only the
 * URL travels when this object is serialized.
 */
public class SOAPConnectorRemote implements ConnectorRemote, Serializable {
    /**
     * Transient; readObject rebuilds it from soapURL after deserialization.
     */
    private transient XmlRpcHandler client;
    private String soapURL;

    /**
     * 创建一个 SOAPConnectorRemote 实例
     *
     * @param soapUrl 配置作为 Server 的 SOAP URL 如 http://host:port/servlet
     */
    public SOAPConnectorRemote(String soapUrl) {
        soapURL = soapUrl;

        try {
            client = new XmlRpcClientLite(soapUrl);
        } catch (Exception e) {
            throw new IllegalArgumentException("malformed soap url: " + soapUrl, e);
        }
    }

    public String getProtocol() throws RemoteException {
        return "SOAP";
    }

    public Object invoke(Invocation invocation) throws RemoteException {
        Vector params = new Vector(1);
        params.add(marshalledObject(invocation));
        try {
            // Method name "xmlrpc" with the bytes as its only parameter; any failure becomes a
            // RemoteException keeping the cause. xmlrpc 2.0 returns a fault rather than throwing it.
            Object result = client.execute("xmlrpc", params);
            if (result instanceof XmlRpcException) {
                throw (XmlRpcException) result;
            }
            return result;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        client = new XmlRpcClientLite(soapURL);
    }

    public void ping() throws RemoteException {
        HttpURLConnection conn = null;
        try {
            // A malformed URL, a non-HTTP connection or an unreachable server raises RemoteException.
            conn = (HttpURLConnection) new URL(soapURL).openConnection();
            conn.connect();
        } catch (Exception e) {
            throw new RemoteException("can't get connection with the soap url: " + soapURL, e);
        } finally {
            if (conn != null)
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Java serialization; an IOException fails the call as a RemoteException.
     */
    private static byte[] marshalledObject(Serializable obj) throws RemoteException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(obj);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            throw new RemoteException("can't serialize " + obj, e);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) {
    }
}
