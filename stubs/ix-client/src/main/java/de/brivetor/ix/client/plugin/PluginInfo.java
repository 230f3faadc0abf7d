// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.plugin;

public class PluginInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private PluginState state;
  private String symbolicName = "";

  public PluginInfo() {
  }

  public PluginState getState() {
    return state;
  }

  public void setState(PluginState state) {
    this.state = state;
  }

  public String getSymbolicName() {
    return symbolicName;
  }
}
