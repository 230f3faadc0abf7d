package de.brivetor.client.compatibility;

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

public class StartComserver {

	public static void main(String[] args) {
		// Set before anything else runs so every later sort uses the legacy merge sort.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

		// The library path must be set before any native COM call below.
		Start.setLibraryPath();
		// Registration must come first; the start step creates an instance through the class
		// object registered here.
		comserverRegistration();
		comserverStart();
	}

	/**
	 * This is our COMServer's class factory implementation. It simply writes to
	 * the std-out when the IClassFactory methods are called.
	 */
	static class COMServerClassFactory extends IClassFactoryServer {
		public COMServerClassFactory() {
			super(EloAutomationServerImpl.class);
		}

		/**
		 * Called when someone wants to get the instance of the COMServer. Just
		 * writes to the std-out and delegate it to the super-class.
		 */
		@Override
		public void createInstance(IUnknown outer, IID iid, IUnknown result) throws ComException {
			System.out.println("COMServerClassFactory.createInstance, outer = " + outer.isNull() + ", iid = " + iid
					+ "; result = " + result);
			super.createInstance(outer, iid, result);
		}
	}

	/**
	 * Do all the job to register our COMServer's IClassFactory instance
	 * {@link COMServerClassFactory}.
	 */
	private static void comserverRegistration() {
		try {
			OleMessageLoop.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					try {
						// 1. Creating the instance of the IClassFactory
						//		implementation
						COMServerClassFactory ourClassFactoryServer = new COMServerClassFactory();
						IClassFactory ourClassFactory = ourClassFactoryServer.createIClassFactory();

						// 2. Registering our IClassFactory instance as an
						//		accessor of the COM server
						System.out.println("Registering IClassFactory instance...");
						// REGCLS value 1 lets several clients share this class object; it stays
						// registered until revoked.
						ComFunctions.coRegisterClassObject(EloAutomationServerImpl.COM_SERVER_CLSID, ourClassFactory,
								ClsCtx.LOCAL_SERVER, new RegCls(1L));
						System.out.println("IClassFactory instance is successfully registered.");
					} catch (ComException e) {
						// A failure here is only logged, so the start step still runs and may then
						// fail on its own.
						System.err.println("Failed to register our IClassFactory instance because of error: " + e);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts our COM server if not started yet.
	 */
	private static void comserverStart() {
		try {
			OleMessageLoop.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					System.out.println("Creating the instance of our COMServer class...");
					// Creating an instance through COM confirms the registered class object
					// answers; the instance itself is not kept.
					new IUnknownImpl(EloAutomationServerImpl.COM_SERVER_CLSID, ClsCtx.LOCAL_SERVER);
					System.out.println("Instance of our COMServer class is created successfully.");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
