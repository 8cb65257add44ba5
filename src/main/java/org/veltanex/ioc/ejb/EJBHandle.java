package org.veltanex.ioc.ejb;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

/**
 * Handle and home handle of an EJB proxy; it can be written to a file and read back, because the
 * proxy, its handler and the connector stub it holds are serializable.
 */
public class EJBHandle implements Handle, HomeHandle {
    private static final long serialVersionUID = 1L;

    private final Object proxy;

    public EJBHandle(Object proxy) {
        this.proxy = proxy;
    }

    /**
     * The same proxy serves as both handles; a cast to an interface the proxy lacks throws
     * ClassCastException.
     */
    public EJBObject getEJBObject() {
        return (EJBObject) proxy;
    }

    public EJBHome getEJBHome() {
        return (EJBHome) proxy;
    }
}
