/*
 * Supplies RMI with TLS server sockets. Each createServerSocket call loads the named keystore
 * through the context class loader, builds key managers from it and opens an SSL server socket on
 * the requested port.
 */
package org.veltanex.ioc.connector.jrmps;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;
import java.security.KeyStore;
import java.util.Objects;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class JRMPSServerSocketFactory implements RMIServerSocketFactory, Serializable {
    private String SSLKeyFile = "jfox.keystore";
    private String password = "keystore-password";
    /**
     * The arguments replace the field defaults, and nothing is checked here. A null password only
     * fails later, when toCharArray runs inside the try, and it then surfaces as an IOException.
     */
    public JRMPSServerSocketFactory(String SSLKeyFile, String password) {
        this.SSLKeyFile = SSLKeyFile;
        this.password = password;
    }

    /**
     * The keystore is read again on every call, so a replaced resource affects the next socket
     * created.
     */
    public ServerSocket createServerSocket(int port) throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) would give an empty keystore, so a missing resource is made a failure.
            keyStore.load(Objects.requireNonNull(Thread.currentThread().getContextClassLoader().getResourceAsStream(SSLKeyFile), SSLKeyFile), password.toCharArray());
            KeyManagerFactory keyMgr = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password that opened the keystore must also unlock its private keys.
            keyMgr.init(keyStore, password.toCharArray());
            SSLContext sslCtx = SSLContext.getInstance("TLS");
            // Null trust managers and a null random source make the context fall back to the
            // platform defaults.
            sslCtx.init(keyMgr.getKeyManagers(), null, null);
            return sslCtx.getServerSocketFactory().createServerSocket(port);
        } catch (Exception e) {
            // Any failure, including a missing keystore resource or a wrong password, fails the call.
            throw new IOException("can't create a TLS server socket with " + SSLKeyFile, e);
        }
    }

    public static void main(String[] args) {
    }
}
