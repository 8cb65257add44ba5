/*
 * Client-side proxy for ConnectorRemote. Each method forwards to the RemoteRef given to the
 * constructor, naming its target by a Method looked up once when the class loads, together with a
 * fixed long handed to RemoteRef.invoke.
 */
package org.veltanex.ioc.connector.soap;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import org.veltanex.ioc.connector.ConnectorRemote;
import org.veltanex.ioc.connector.Invocation;

public final class SOAPConnectorRemote_Stub
        extends RemoteStub implements ConnectorRemote {
    // constructors
    public SOAPConnectorRemote_Stub(RemoteRef ref) {
        super(ref);
    }

    public String getProtocol()
            throws RemoteException {
        // Runtime and remote exceptions pass through unchanged; any other checked exception is
        // wrapped in UnexpectedException, because getProtocol may only declare RemoteException.
        try {
            return (String) ref.invoke(this, methodGetProtocol, null, -7027373818534389823L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Object invoke(Invocation invocation)
            throws Exception, RemoteException {
        // There is no wrapping here: invoke declares Exception, so whatever the remote call raises
        // reaches the caller as it is.
        return ref.invoke(this, methodInvoke, new Object[]{invocation}, -672514682290214250L);
    }

    public void ping()
            throws RemoteException {
        try {
            // The result is discarded, and failures are handled as in getProtocol.
            ref.invoke(this, methodPing, null, 5866401369815527589L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // stub class descriptor
    private static final long serialVersionUID = 2;

    private static Method methodGetProtocol;
    private static Method methodInvoke;
    private static Method methodPing;

    static {
        // If ConnectorRemote lacks any one of these three methods, loading this class fails with
        // NoSuchMethodError.
        try {
            methodGetProtocol = ConnectorRemote.class.getMethod("getProtocol");
            methodInvoke = ConnectorRemote.class.getMethod("invoke", Invocation.class);
            methodPing = ConnectorRemote.class.getMethod("ping");
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(
                    "stub class initialization failed");
        }
    }
}
