/*
 * Runs both example client suites with no server started by this test and requires every test in
 * them to fail in its JNDI lookup.
 */
package org.veltanex.examples.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import javax.naming.NamingException;

import junit.framework.TestFailure;
import junit.framework.TestResult;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.junit.Test;

public class ClientsWithoutServerTest {

    @Test
    public void eachClientTestFailsWithTheLookupsCause() {
        for (Class<?> client : new Class<?>[]{org.veltanex.examples.ejb.stateless.TestMain.class,
                org.veltanex.examples.ejb.stateful.TestMain.class}) {
            TestResult result = TestRunner.run(new TestSuite(client));
            // Every test run must end in an error, not a failure or a pass.
            assertEquals(result.runCount(), result.errorCount());
            for (Enumeration<TestFailure> errors = result.errors(); errors.hasMoreElements();) {
                // Each error must be a NamingException, the kind RegistryContextFactory throws
                // when a lookup fails.
                assertTrue(errors.nextElement().thrownException() instanceof NamingException);
            }
        }
    }
}
