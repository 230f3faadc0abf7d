/*
 * Answers whether a named plugin is active on a connection. The plugin list is fetched from the IX
 * plugin service once per connection and cached as a map from symbolic name to PluginInfo in a
 * WeakHashMap, so an entry can be dropped once its connection is no longer strongly referenced.
 */
package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.ix.client.plugin.PluginInfo;
import de.brivetor.ix.client.plugin.PluginState;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PluginUtils {
	private PluginUtils() {
	}
	
	private static final Log log = LogFactory.getLog(PluginUtils.class);

	public static final String PLUGIN_WFEXTENSIONS_NAME = "com.elo.workflowextensions";
	public static final String PLUGIN_WFEXTENSIONS_SCRIPT = "com.elo.workflowextensions";
	
	
	private static WeakHashMap<ConnectionInfo, Map<String, PluginInfo>> plugins = new WeakHashMap<>();
	
	private static Map<String, PluginInfo> getMap(ConnectionInfo connection) {
		
		// plugin list is loaded once per connection and cached
		return plugins.computeIfAbsent(connection, ci -> {
			try {
				return ci.getIxConnection().getPluginService().getPlugins().stream()
					.collect(Collectors.toMap(pi -> pi.getSymbolicName(), pi -> pi));
				} catch (RemoteException exc) {
					log.warn("failed to load plugin list", exc);
				}
				return null;
			});
		
	}
	public static boolean isAvailable(ConnectionInfo connection, String pluginName) {
		Map<String, PluginInfo> map = getMap(connection);
		PluginInfo pi = map != null ? map.get(pluginName) : null;
		// True only when the plugin list was loaded, the plugin is listed, and its state is
		// ACTIVE.
		return pi != null && PluginState.ACTIVE.equals(pi.getState());
	}
}
