// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class ConfigFileC {

  public static final ConfigFileZ mbNoFileData = new ConfigFileZ(1L);

  public ConfigFileZ getMbNoFileData() {
    return mbNoFileData;
  }

  public static final String ELO_SCRIPTS = "scripts";

  public String getELO_SCRIPTS() {
    return ELO_SCRIPTS;
  }
}
