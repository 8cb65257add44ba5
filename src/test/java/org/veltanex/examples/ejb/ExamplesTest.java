/*
 * Starts the server over JRMP once for the class, then runs the example clients against it and
 * checks that stateful instances keep separate state.
 */
package org.veltanex.examples.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.naming.InitialContext;

import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.veltanex.examples.ejb.stateful.TestStateful;
import org.veltanex.examples.ejb.stateful.TestStatefulHome;
import org.veltanex.ioc.Server;

public class ExamplesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The registry and connectors must exist before any test looks a home up.
        Server.start("JRMP");
    }

    @Test
    public void exampleClientsPass() {
        assertTrue(TestRunner.run(new TestSuite(org.veltanex.examples.ejb.stateless.TestMain.class)).wasSuccessful());
        assertTrue(TestRunner.run(new TestSuite(org.veltanex.examples.ejb.stateful.TestMain.class)).wasSuccessful());
    }

    @Test
    public void statefulInstancesKeepTheirOwnName() throws Exception {
        // The name must match the first field of a line in the deployment list.
        TestStatefulHome home = (TestStatefulHome) new InitialContext().lookup("TestStatefulEJB");
        TestStateful one = home.create();
        // Each create on a stateful home makes and binds a new bean under its own id, so these two
        // proxies reach different instances.
        TestStateful other = home.create();
        one.setName("one");
        assertEquals("one", one.getName());
        // The other instance still holds the value ejbCreate set, so setName on one instance
        // doesn't leak into another.
        assertEquals("Hello,Stateful SessionBean!", other.getName());
    }
}
