/*
 * Runs JUnit 3 tests against a remote stateful session bean. A static initializer looks up
 * "/TestStatefulEJB" in JNDI, narrows it to the home and creates one bean that every test shares.
 * Any failure there is kept in initError and rethrown from setUp. The tests print the home, the
 * bean and the metadata, and check getName before and after setName.
 */
package org.veltanex.examples.ejb.stateful;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.ejb.EJBMetaData;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import junit.framework.TestCase;

public class TestMain extends TestCase {
	/**
	 * Static because JUnit 3 builds a new TestMain for each test method, so a lookup and create
	 * that ran per instance would give each test its own bean.
	 */
	private static TestStatefulHome home = null;
	private static TestStateful statefulBean = null;
	// What failed the lookup or create, so that each test fails with it.
	private static Exception initError = null;

	static {
		try {
			Context ctx = new InitialContext();
			Object obj = ctx.lookup("/TestStatefulEJB");
			home = (TestStatefulHome) PortableRemoteObject
					.narrow(obj, TestStatefulHome.class);
			statefulBean = home.create();

		} catch (Exception e) {
			initError = e;
		}
	}

	protected void setUp() throws Exception {
		if (initError != null)
			throw initError;
	}

	public void testToString() {
		System.out.println(home.toString());
		System.out.println(statefulBean);
	}

	public void testGetEJBMetaData() {
		try {
			System.out.print("test getEJBMetaData()...");
			EJBMetaData meta = home.getEJBMetaData();
			System.out.println("EJBMetaData: " + meta);
		} catch (Exception e) {
			fail(e.toString());
		}
	}

	public void testGetName() {
		try {
			// Expects the name the bean starts with; since the bean is shared, this holds only if
			// testSetName has not run before it.
			assertTrue(statefulBean.getName().equals("Hello,Stateful SessionBean!"));
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testSetName() {
		try {
			System.out.print("test setName()...");
			statefulBean.setName("Hello,All");
			System.out.println("setName over!");
			// Waits 10 seconds before reading the name back, so the check covers the bean keeping
			// its state across the pause.
			Thread.sleep(10000);
			assertTrue(statefulBean.getName().equals("Hello,All"));
			System.out.println("OK!");
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}

	private void writeHandle(Object obj) throws Exception{
		// Class.toString() starts with "class ", so the file name is "./class
		// org.veltanex...TestMain.ser" in the working directory.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
				"./" + this.getClass() + ".ser"));
		out.writeObject(obj);
		out.close();
	}
	
	/**
	 * Reads the file that writeHandle writes, so it needs an earlier writeHandle call in the same
	 * working directory.
	 */
	private Object readHandle() throws Exception{
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(
		"./" + this.getClass() + ".ser"));
		Object handle = in.readObject();
		in.close();
		return handle;
	}
	
	public static void main(String[] args) {
		junit.textui.TestRunner.run(TestMain.class);
	}
}
