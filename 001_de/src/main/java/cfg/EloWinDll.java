/*
 * Loads a native service library chosen by JVM bitness once, during class initialization, and
 * exposes its functions as static native methods.
 */
package cfg;

import de.brivetor.plaf.EloLookAndFeel;

public class EloWinDll {

	static {
		if (EloLookAndFeel.is64BitJava()) {
			System.loadLibrary("JcService_x64");
		} else {
			System.loadLibrary("JcService");
		}
	}

	public static native int checkSerialBarcode(String str);

	public static native int setDefaultPrinter(String printerName);

	public static native String getDefaultPrinter();

	public static native boolean setAppUserModelID();
	
	
	public static native boolean isTerminalServer();
}
