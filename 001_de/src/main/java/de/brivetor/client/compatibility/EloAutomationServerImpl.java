package de.brivetor.client.compatibility;

import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.CLSID;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The COM server object of the legacy automation interface. It is created by the COM class factory
 * of StartComserver; creating it sets up the state the automation calls share (globals).
 */
public class EloAutomationServerImpl extends DispatchComServer {

	/** Class identifier the legacy automation server is registered under. */
	public static final CLSID COM_SERVER_CLSID = new CLSID("{33CE9CB5-1EDF-4294-80B8-11066485CD26}");

	/** State shared by the automation calls; set when the server object is created. */
	public static Globals globals;

	/** True once a server object exists. */
	public static boolean isInitialized = false;

	/** Values scripts and automation clients hand to each other by name. */
	private static final Map<String, String> cookies = new ConcurrentHashMap<>();

	public EloAutomationServerImpl(CoClassMetaInfo classImpl) {
		super(classImpl);
		globals = new Globals();
		isInitialized = true;
	}

	public static void setCookie(String name, String value) {
		if (value == null) {
			cookies.remove(name);
		} else {
			cookies.put(name, value);
		}
	}

	/** The value stored under the name, null if none. */
	public static String getCookie(String name) {
		return cookies.get(name);
	}
}
