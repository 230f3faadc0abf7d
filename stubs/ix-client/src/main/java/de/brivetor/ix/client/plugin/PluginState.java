// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.plugin;

public enum PluginState {
  ACTIVE;
}
