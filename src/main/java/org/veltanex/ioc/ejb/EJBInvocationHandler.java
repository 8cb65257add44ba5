package org.veltanex.ioc.ejb;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.veltanex.ioc.connector.ConnectorRemote;
import org.veltanex.ioc.connector.Invocation;

/**
 * Handler of the home and EJB object proxies that clients get: each call goes as an Invocation for
 * its object on the node through the connector held here; handles are made where the proxy is.
 */
public class EJBInvocationHandler implements InvocationHandler, Serializable {
    private static final long serialVersionUID = 1L;

    private final ConnectorRemote connector;
    private final String objectId;

    private EJBInvocationHandler(ConnectorRemote connector, String objectId) {
        this.connector = connector;
        this.objectId = objectId;
    }

    public static Object newProxy(Class iface, ConnectorRemote connector, String objectId) {
        // Only this one interface is implemented, and the proxy's class loader is the interface's.
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class[]{iface}, new EJBInvocationHandler(connector, objectId));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Handles are made locally so that they hold this proxy and not a remote object. A method
        // with either name matches here whatever its parameters.
        if (method.getName().equals("getHandle") || method.getName().equals("getHomeHandle")) {
            return new EJBHandle(proxy);
        }
        // Only the object id, method name, parameter types and arguments travel, so the node must
        // find the method on the object bound under objectId.
        return connector.invoke(new Invocation(objectId, method.getName(), method.getParameterTypes(), args));
    }
}
