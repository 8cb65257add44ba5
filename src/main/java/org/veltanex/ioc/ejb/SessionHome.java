package org.veltanex.ioc.ejb;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;

import org.veltanex.ioc.connector.ConnectorRemote;
import org.veltanex.ioc.connector.ServerNode;

/**
 * The home of a deployed session bean, held on the node under its JNDI name: create() makes the
 * bean and hands back the proxy of its remote interface. A stateless home makes one instance that
 * serves every create; a stateful one makes a new instance each time, held under its own id.
 */
public class SessionHome {
    private final String jndiName;
    private final Class homeClass;
    private final Class remoteClass;
    private final Class beanClass;
    private final boolean stateless;
    private final ConnectorRemote connector;
    private final Object homeProxy;
    private Object statelessProxy = null;
    private int instances = 0;

    public SessionHome(String jndiName, Class homeClass, Class remoteClass, Class beanClass, boolean stateless, ConnectorRemote connector) {
        this.jndiName = jndiName;
        this.homeClass = homeClass;
        this.remoteClass = remoteClass;
        this.beanClass = beanClass;
        this.stateless = stateless;
        this.connector = connector;
        // The home proxy's object id is the JNDI name itself, so its calls reach this instance
        // once it is bound on the next line.
        homeProxy = EJBInvocationHandler.newProxy(homeClass, connector, jndiName);
        // This binds before the constructor returns, so a call on the home can reach this object
        // as soon as the binding exists.
        ServerNode.THE_NODE.bind(jndiName, this);
    }

    public Object getHomeProxy() {
        return homeProxy;
    }

    /**
     * Synchronized so that concurrent creates make one stateless instance and never repeat an id.
     */
    public synchronized Object create() throws Exception {
        // This is only ever non-null for a stateless home, so a stateful home makes a new bean on
        // every call.
        if (statelessProxy != null) {
            return statelessProxy;
        }
        Object bean = beanClass.getDeclaredConstructor().newInstance();
        // The bean needs a public no-argument ejbCreate. If it is missing or throws, the exception
        // propagates and nothing is bound, but the counter is unchanged.
        beanClass.getMethod("ejbCreate").invoke(bean);
        // Ids are the JNDI name plus a running count, for example "TestStatefulEJB#1" and then
        // "TestStatefulEJB#2".
        String objectId = jndiName + "#" + (++instances);
        ServerNode.THE_NODE.bind(objectId, bean);
        Object proxy = EJBInvocationHandler.newProxy(remoteClass, connector, objectId);
        if (stateless) {
            statelessProxy = proxy;
        }
        return proxy;
    }

    public EJBMetaData getEJBMetaData() {
        return new SessionMetaData((EJBHome) homeProxy, homeClass, remoteClass, stateless);
    }

    public String toString() {
        return "home of " + beanClass.getName() + " as " + jndiName;
    }
}
