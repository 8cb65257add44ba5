package org.veltanex.ioc.connector;

import java.rmi.RemoteException;
import java.util.logging.Logger;

/**
 * Base of the connectors: the lifecycle init, start, stop and destroy around the doXxx steps of
 * each connector, the hand-over of invocations to the node, and the ping thread's body.
 */
public abstract class AbstractConnectorRemote implements ConnectorRemote, Runnable {
    /**
     * Milliseconds, so one ping every 30 seconds.
     */
    private static final long PING_INTERVAL = 30000;

    protected final Logger logger = Logger.getLogger(getClass().getName());

    /**
     * volatile so the ping thread's loop test sees a write made by start or stop on another
     * thread.
     */
    private volatile boolean started = false;

    public void init() throws Exception {
        doInit();
    }

    public void start() throws Exception {
        // Set before doStart, so that the ping thread doStart starts sees the connector started.
        started = true;
        try {
            doStart();
        } catch (Exception e) {
            // Reset so a ping thread already begun by doStart ends after its next wait.
            started = false;
            throw e;
        }
        logger.info(getName() + " started");
    }

    public void stop() throws Exception {
        // Clearing the flag and notifying under the lock the ping thread waits on keeps that
        // thread from missing the wake-up between its check and its wait.
        synchronized (this) {
            started = false;
            notifyAll();
        }
        doStop();
    }

    public void destroy() throws Exception {
        doDestroy();
    }

    protected abstract void doInit() throws Exception;

    protected abstract void doStart() throws Exception;

    protected abstract void doStop() throws Exception;

    protected abstract void doDestroy() throws Exception;

    /**
     * 0: exported on an anonymous port.
     */
    public int getPort() {
        return 0;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public Object invoke(Invocation invocation) throws Exception {
        return ServerNode.THE_NODE.invoke(invocation);
    }

    public void ping() throws RemoteException {
    }

    /**
     * Pings at an interval while the connector is started; stop() wakes it so that it ends.
     */
    public void run() {
        while (started) {
            try {
                ping();
                synchronized (this) {
                    if (started) {
                        wait(PING_INTERVAL);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once; a failed ping is only logged and the loop
                // goes on.
                return;
            } catch (RemoteException e) {
                logger.warning(getName() + " ping failed: " + e);
            }
        }
    }
}
