// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.Map;

public class License implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private Map<String,String> licenseOptions;
  private String serno = "";
  private boolean fultext;
  private boolean professional;
  private boolean signature;
  private boolean stack;

  public License() {
  }

  public Map<String,String> getLicenseOptions() {
    return licenseOptions;
  }

  public void setLicenseOptions(Map<String,String> licenseOptions) {
    this.licenseOptions = licenseOptions;
  }

  public String getSerno() {
    return serno;
  }

  public void setSerno(String serno) {
    this.serno = serno;
  }

  public boolean isFultext() {
    return fultext;
  }

  public void setFultext(boolean fultext) {
    this.fultext = fultext;
  }

  public boolean isProfessional() {
    return professional;
  }

  public void setProfessional(boolean professional) {
    this.professional = professional;
  }

  public boolean isSignature() {
    return signature;
  }

  public void setSignature(boolean signature) {
    this.signature = signature;
  }

  public boolean isStack() {
    return stack;
  }

  public void setStack(boolean stack) {
    this.stack = stack;
  }
}
