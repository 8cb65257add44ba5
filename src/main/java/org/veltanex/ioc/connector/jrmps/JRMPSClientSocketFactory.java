/*
 * The server hands this factory's fields to the client inside the stub. Each createSocket on the
 * client rebuilds a TLS context from the truststore file, found on that side's context class path
 * and opened with the given password, and returns a socket to host and port.
 */
package org.veltanex.ioc.connector.jrmps;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Client half of JRMPSServerSocketFactory: travels with the stub and makes TLS sockets that
 * trust the certificates of a truststore loaded as a resource through the context class loader.
 */
public class JRMPSClientSocketFactory implements RMIClientSocketFactory, Serializable {
    private String SSLTrustKeyFile;
    private String password;

    public JRMPSClientSocketFactory(String SSLTrustKeyFile, String password) {
        this.SSLTrustKeyFile = SSLTrustKeyFile;
        this.password = password;
    }

    /**
     * createSocket may only throw IOException. An IOException from loading the store, such as a
     * wrong password, passes as it is. The other checked failures, such as an unknown keystore
     * type or algorithm or a bad certificate, are wrapped with the truststore's name.
     */
    public Socket createSocket(String host, int port) throws IOException {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(Thread.currentThread().getContextClassLoader().getResourceAsStream(SSLTrustKeyFile), password.toCharArray());
            TrustManagerFactory trustMgr = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustMgr.init(trustStore);
            SSLContext sslCtx = SSLContext.getInstance("TLS");
            // A null key manager means the client shows no certificate of its own; it only checks
            // the server's against the loaded trust managers.
            sslCtx.init(null, trustMgr.getTrustManagers(), null);
            return sslCtx.getSocketFactory().createSocket(host, port);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("can't create TLS socket with truststore " + SSLTrustKeyFile, e);
        }
    }
}
