/*
 * Builds a Context proxy whose only working method is lookup, resolved against the RMI registry
 * named in the provider URL.
 */
package org.veltanex.ioc.naming;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * Gives a Context that looks names up, with or without a leading "/", in the RMI registry at
 * java.naming.provider.url (rmi://host:port); its other operations are not supported.
 */
public class RegistryContextFactory implements InitialContextFactory, InvocationHandler {
    private URI registryURL;

    public Context getInitialContext(Hashtable<?, ?> environment) {
        // Each call overwrites this field, and every Context made by this factory instance reads
        // it at lookup time, so all of them follow the latest URL.
        registryURL = URI.create((String) environment.get(Context.PROVIDER_URL));
        return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Context.class}, this);
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (!method.getName().equals("lookup")) {
            throw new OperationNotSupportedException(method.getName());
        }
        // toString covers both String and Name arguments; "/TestStatefulEJB" becomes
        // "TestStatefulEJB".
        String name = args[0].toString();
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        try {
            // A new registry stub is fetched on each lookup. If the URL has no port, getPort gives
            // -1, and LocateRegistry then uses the default registry port.
            return LocateRegistry.getRegistry(registryURL.getHost(), registryURL.getPort()).lookup(name);
        } catch (Exception e) {
            // Only an unbound name maps to NameNotFoundException. Any other failure, such as an
            // unreachable registry, becomes a CommunicationException, and the root cause keeps the
            // original.
            NamingException ne = e instanceof NotBoundException ? new NameNotFoundException(name) : new CommunicationException(e.toString());
            ne.setRootCause(e);
            throw ne;
        }
    }
}
