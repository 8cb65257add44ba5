package org.veltanex.ioc;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.apache.xmlrpc.WebServer;
import org.veltanex.ioc.connector.ConnectorRemote;
import org.veltanex.ioc.connector.ServerNode;
import org.veltanex.ioc.connector.jrmp.JRMPConnectorRemote;
import org.veltanex.ioc.connector.jrmps.JRMPSConnectorRemote;
import org.veltanex.ioc.connector.soap.SOAPConnectorHandler;
import org.veltanex.ioc.connector.soap.SOAPConnectorService;
import org.veltanex.ioc.ejb.SessionHome;

/**
 * Starts the server: the RMI registry, the connectors, and the beans of the deployment list, each
 * home bound in the registry under its JNDI name. The bean proxies call through the connector of
 * the protocol given as the first argument, "JRMP" when none is.
 */
public class Server {
    public static final String DEPLOYMENT_LIST = "ejb-deployment.list";

    public static void main(String[] args) throws Exception {
        // With no argument the protocol is "JRMP"; joining the current thread never returns, so
        // the server runs until the process ends.
        start(args.length > 0 ? args[0] : "JRMP");
        Thread.currentThread().join();
    }

    public static void start(String protocol) throws Exception {
        // Fails if a registry or anything else already holds port 1099.
        Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
        JRMPConnectorRemote jrmp = new JRMPConnectorRemote();
        jrmp.init();
        jrmp.start();
        JRMPSConnectorRemote jrmps = new JRMPSConnectorRemote();
        jrmps.setSSLKeyFile("veltanex.keystore");
        jrmps.setSSLTrustKeyFile("veltanex.truststore");
        jrmps.init();
        jrmps.start();
        SOAPConnectorService soap = new SOAPConnectorService();
        soap.init();
        soap.start();
        // "$default" takes the SOAP connector's call "xmlrpc", a method name without a dot.
        WebServer webServer = new WebServer(soap.getHttpPort());
        webServer.addHandler("$default", new SOAPConnectorHandler());
        webServer.start();

        // Looked up only after the connectors start, because a connector is found here only once
        // registered with the node.
        ConnectorRemote connector = ServerNode.THE_NODE.getConnector(protocol);
        if (connector == null) {
            throw new IllegalArgumentException("no connector for protocol " + protocol);
        }
        // Each line: JNDI name, home, remote and bean class, "stateless" or "stateful".
        BufferedReader list = new BufferedReader(new InputStreamReader(
                Server.class.getClassLoader().getResourceAsStream(DEPLOYMENT_LIST), "UTF-8"));
        for (String line; (line = list.readLine()) != null; ) {
            // Trimming, then splitting on whitespace, turns a blank line into one empty field, so
            // it is skipped like a short or "#" line; fields after the fifth are ignored.
            String[] f = line.trim().split("\\s+");
            if (f.length < 5 || f[0].startsWith("#")) {
                continue;
            }
            // Any fifth field other than "stateless" deploys the bean as stateful; a class that
            // can't be loaded aborts start.
            SessionHome home = new SessionHome(f[0], Class.forName(f[1]), Class.forName(f[2]), Class.forName(f[3]),
                    f[4].equals("stateless"), connector);
            // rebind replaces an earlier binding, so of two lines with the same name the later one
            // wins.
            registry.rebind(f[0], (Remote) home.getHomeProxy());
        }
        list.close();
        System.out.println("server started, beans called over " + protocol);
    }
}
