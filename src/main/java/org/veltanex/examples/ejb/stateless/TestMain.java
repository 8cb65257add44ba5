/*
 * Runs JUnit 3 tests against a remote stateless session bean found in JNDI as "TestStatelessEJB".
 * A static initializer creates one home and one bean that all tests share, and setUp rethrows any
 * failure from that step. The tests check getVoice and print the metadata and getCount. Two more
 * tests write a HomeHandle or a Handle to a file with Java serialization, read it back and make a
 * remote call through the restored reference.
 */
package org.veltanex.examples.ejb.stateless;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import junit.framework.TestCase;

public class TestMain extends TestCase {
	/**
	 * testHomeHandle and testHandle replace these with references from restored handles, so any
	 * test that runs after them uses those instead.
	 */
	private static TestStatelessHome home = null;
	private static TestStateless statelessBean = null;
	// What failed the lookup or create, so that each test fails with it.
	private static Exception initError = null;

	static {
		try {
			Context ctx = new InitialContext();
			Object obj = ctx.lookup("TestStatelessEJB");
			home = (TestStatelessHome) PortableRemoteObject
					.narrow(obj, TestStatelessHome.class);
			statelessBean = home.create();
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
		System.out.println(statelessBean);
	}

	public void testGetEJBMetaData() {
		try {
			System.out.print("test getEJBMetaData()...");
			EJBMetaData meta = home.getEJBMetaData();
			System.out.println("EJBMetaData: " + meta);
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testGetVoice() {
		try {
			System.out.print("test method getVoice()...");
			// Sleeps 10 seconds before the remote call, so this test takes at least that long.
			Thread.sleep(10000);
			assertTrue(statelessBean.getVoice().equals(
					"Hello,Stateless SessionBean!"));
			System.out.println("OK!");
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}

	// Test for HomeHandle: write it to a file, read it back and use it
	public void testHomeHandle() {
		try {
			System.out.print("test HomeHandle serialize & deserialize...");
			HomeHandle homeHandle = home.getHomeHandle();
			
			writeHandle(homeHandle);
			
			// The cast holds only because the file was just written with this HomeHandle;
			// readHandle returns whatever object the file holds.
			homeHandle = (HomeHandle)readHandle();

			// The restored handle yields the home again, and that home replaces the shared home
			// field.
			home = (TestStatelessHome) homeHandle.getEJBHome();

			statelessBean = home.create();

			assertTrue(statelessBean.getVoice().equals(
					"Hello,Stateless SessionBean!"));
			System.out.println("OK!");
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}

	// Test for Handle: write it to a file, read it back and use it
	public void testHandle() {
		try {
			System.out.print("test Handle serialize & deserialize...");
			Handle handle = statelessBean.getHandle();
			
			writeHandle(handle);
			
			handle = (Handle)readHandle();

			// The Handle restores a reference to the bean, and assigning it changes the bean that
			// every later test calls.
			statelessBean = (TestStateless) handle.getEJBObject();

			assertTrue(statelessBean.getVoice().equals(
					"Hello,Stateless SessionBean!"));
			System.out.println("OK!");
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testGetCount() {
		try {
			System.out.print("test getCount()...");
			// The count is only printed, so any value passes; the test fails only if the call
			// throws.
			int count = statelessBean.getCount();
			System.out.println(count + " OK!");
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}

	/**
	 * The file name comes from Class.toString(), so it reads "class org.veltanex...TestMain.ser" with
	 * a space. Both handle tests write the same file, each overwriting the other.
	 */
	private void writeHandle(Object obj) throws Exception{
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
				this.getClass() + ".ser"));
		out.writeObject(obj);
		out.close();
	}
	
	/**
	 * Reads the same relative path that writeHandle writes, resolved against the working
	 * directory.
	 */
	private Object readHandle() throws Exception{
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(
				this.getClass() + ".ser"));
		Object handle = in.readObject();
		in.close();
		return handle;
	}
	
	public static void main(String[] args) {
		junit.textui.TestRunner.run(TestMain.class);
	}
}
