/*
 * Starts a COM local server process. It sets a JDK sort property and the library path, registers a
 * class factory for the COM server class under its CLSID on the OLE message loop, then creates an
 * instance through COM and invokes loginWithDialog on it by automation. Registration has to come
 * first, because the instance is obtained through COM by CLSID. Each step runs through
 * OleMessageLoop.invokeAndWait, so main moves on only after it finishes.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.IClassFactoryServer;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.com.types.RegCls;

import de.brivetor.client.main.Start;

public class StartComserverWithDialog {
	public static void main(String[] args) {
		// Makes Arrays and Collections sorting use the legacy merge sort, which does not throw on
		// comparators that break the general contract.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Start.setLibraryPath();
		registerComServer();
		startComServer();
	}
	
	/**
	 * Logs each instance request and then delegates to the default factory behaviour.
	 */
	static class COMServerClassFactory extends IClassFactoryServer {
		
		public COMServerClassFactory() {
			super(EloComServer.class);
		}

		@Override
		public void createInstance(IUnknown outer, IID iid, IUnknown result) throws ComException {
			System.out.println("COMServerClassFactory.createInstance, outer = " + outer.isNull()
					+", iid = " + iid + ", result = " + result);
			super.createInstance(outer, iid, result);
		}
	}
	
	private static void registerComServer() {
		System.out.println("called");
		try {
			// A ComException during registration is printed inside the runnable. Failures of
			// invokeAndWait itself are printed with a stack trace below.
			OleMessageLoop.invokeAndWait(new Runnable() {
				public void run() {
					try {
						// Create the instance of IClassFactoryServer
						COMServerClassFactory ourClassFactoryServer =
								new COMServerClassFactory();
						// Create a new instance of IClassFactory
						IClassFactory ourClassFactory =
								ourClassFactoryServer.createIClassFactory();
						// Registering the IClassFactory instance
						System.out.println("Registering IClassFactory instance...");
						// 1 = REGCLS_MULTIPLEUSE
						ComFunctions.coRegisterClassObject(
								EloComServer.COM_SERVER_CLSID, ourClassFactory,
								ClsCtx.LOCAL_SERVER, new RegCls(1L));
						System.out.println("IClassFactory instance is "
											+ "successfully registered.");
					} catch (ComException exc) {
						// In the case of error print it
						System.err.println("Failed to register our IClassFactory "
											+ "instance because of error: " + exc);
					}
				}
			});
		} catch (Exception exc) {
			System.err.println("Exception while registering the COMServer: " + exc);
			exc.printStackTrace();
		}
	}
	
	private static void startComServer() {
		System.out.println("called");
		try {
			OleMessageLoop.invokeAndWait(new Runnable() {
				public void run() {
					// Creating the instance of the COMServer class
					System.out.println("Creating the instance of our COMServer class...");
					// Requests the object by CLSID in the local-server context, which goes to the
					// factory registered above.
					IUnknown unknown = new IUnknownImpl(EloComServer.COM_SERVER_CLSID, ClsCtx.LOCAL_SERVER);
					System.out.println("The instance of our COMServer class is created successfully.");
					Automation automation = new Automation(unknown);
					// Calls the server's loginWithDialog method by name, with no arguments.
					automation.invoke("loginWithDialog", new Object[] {});
				}
			});
		} catch (Exception exc) {
			System.err.println("Exception while starting the COMServer: " + exc);
			exc.printStackTrace();
		}
	}
	
}
