// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.configpage;

import java.util.List;

public class ESSettingsObj implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private List<ESInstanceSettings> instanceSettings;

  public ESSettingsObj() {
  }

  public List<ESInstanceSettings> getInstanceSettings() {
    return instanceSettings;
  }
}
