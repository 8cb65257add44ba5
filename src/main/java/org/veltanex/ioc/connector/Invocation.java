package org.veltanex.ioc.connector;

import java.io.Serializable;

/**
 * One remote call: the id of the object on the node it is for, the method name, its parameter
 * types and its arguments.
 */
public class Invocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String objectId;
    private final String methodName;
    /**
     * The arrays are kept as passed, not copied; every argument must be serializable for the
     * invocation to travel, and parameterTypes must name the target method's exact public
     * signature.
     */
    private final Class[] parameterTypes;
    private final Object[] args;

    public Invocation(String objectId, String methodName, Class[] parameterTypes, Object[] args) {
        this.objectId = objectId;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        this.args = args;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getMethodName() {
        return methodName;
    }

    public Class[] getParameterTypes() {
        return parameterTypes;
    }

    public Object[] getArgs() {
        return args;
    }
}
