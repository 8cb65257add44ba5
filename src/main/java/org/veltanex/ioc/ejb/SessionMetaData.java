/*
 * Holds the values that SessionHome.getEJBMetaData passes, the home proxy, the two interface
 * classes and the stateless flag, and returns them unchanged. Being Serializable, it can travel
 * back to a remote caller of that home method.
 */
package org.veltanex.ioc.ejb;

import java.io.Serializable;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;

/**
 * Metadata of a deployed session bean.
 */
public class SessionMetaData implements EJBMetaData, Serializable {
    private static final long serialVersionUID = 1L;

    private final EJBHome home;
    private final Class homeClass;
    private final Class remoteClass;
    private final boolean stateless;

    public SessionMetaData(EJBHome home, Class homeClass, Class remoteClass, boolean stateless) {
        this.home = home;
        this.homeClass = homeClass;
        this.remoteClass = remoteClass;
        this.stateless = stateless;
    }

    public EJBHome getEJBHome() {
        return home;
    }

    public Class getHomeInterfaceClass() {
        return homeClass;
    }

    public Class getRemoteInterfaceClass() {
        return remoteClass;
    }

    /**
     * A session bean has no primary key.
     */
    public Class getPrimaryKeyClass() {
        return null;
    }

    public boolean isSession() {
        return true;
    }

    public boolean isStatelessSession() {
        return stateless;
    }

    public String toString() {
        // For a stateless bean this gives "stateless session, home " followed by the home
        // interface name, then ", remote " and the remote interface name.
        return (stateless ? "stateless" : "stateful") + " session, home " + homeClass.getName() + ", remote " + remoteClass.getName();
    }
}
