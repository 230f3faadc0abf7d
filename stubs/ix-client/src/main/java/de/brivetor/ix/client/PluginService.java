// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import de.brivetor.utils.net.RemoteException;
import de.brivetor.ix.client.plugin.PluginInfo;

/** The server's plug-in service (calls {@code PluginService.*}). */
public class PluginService {

  private static final Type PLUGIN_LIST = new TypeToken<List<PluginInfo>>() { }.getType();

  private final IXConnection conn;

  PluginService(IXConnection conn) {
    this.conn = conn;
  }

  @SuppressWarnings("unchecked")
  public List<PluginInfo> getPlugins() throws RemoteException {
    return (List<PluginInfo>) conn.callService("PluginService.getPlugins", PLUGIN_LIST, new Type[0]);
  }
}
