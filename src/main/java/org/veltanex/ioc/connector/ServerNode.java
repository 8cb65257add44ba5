package org.veltanex.ioc.connector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server node: keeps the connectors by protocol and the objects that invocations are
 * addressed to, and dispatches each Invocation to its object.
 */
public class ServerNode {
    /**
     * One node per JVM; every connector and the SOAP handler dispatch through it.
     */
    public static final ServerNode THE_NODE = new ServerNode();

    private final Map<String, ConnectorRemote> connectors = new ConcurrentHashMap<String, ConnectorRemote>();
    /**
     * ConcurrentHashMap rejects null keys and values; binding an existing id replaces its object.
     */
    private final Map<String, Object> objects = new ConcurrentHashMap<String, Object>();

    public void registerConnector(String protocol, ConnectorRemote connector) {
        connectors.put(protocol, connector);
    }

    public void removeConnector(String protocol) {
        connectors.remove(protocol);
    }

    public ConnectorRemote getConnector(String protocol) {
        return connectors.get(protocol);
    }

    public void bind(String objectId, Object object) {
        objects.put(objectId, object);
    }

    /**
     * Calls the method on its object; the exception that the method threw is thrown as it is.
     */
    public Object invoke(Invocation invocation) throws Exception {
        Object target = objects.get(invocation.getObjectId());
        if (target == null) {
            throw new IllegalArgumentException("no object on the node: " + invocation.getObjectId());
        }
        // getMethod finds only public methods, inherited ones included; a missing one throws
        // NoSuchMethodException to the caller.
        Method method = target.getClass().getMethod(invocation.getMethodName(), invocation.getParameterTypes());
        try {
            return method.invoke(target, invocation.getArgs());
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
    }
}
