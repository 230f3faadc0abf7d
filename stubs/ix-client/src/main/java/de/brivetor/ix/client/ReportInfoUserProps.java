// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;
import java.util.Map;

public class ReportInfoUserProps extends de.brivetor.ix.client.subs.Substitution {
  private static final long serialVersionUID = 1L;
  private Map<Integer,String> idsToNames;
  private List<de.brivetor.ix.client.subs.Substitution> substitutions;
  private UserInfo userInfo;
  private UserInfo userInfoEff;

  public ReportInfoUserProps() {
  }

  public Map<Integer,String> getIdsToNames() {
    return idsToNames;
  }

  public void setIdsToNames(Map<Integer,String> idsToNames) {
    this.idsToNames = idsToNames;
  }

  public List<de.brivetor.ix.client.subs.Substitution> getSubstitutions() {
    return substitutions;
  }

  public void setSubstitutions(List<de.brivetor.ix.client.subs.Substitution> substitutions) {
    this.substitutions = substitutions;
  }

  public UserInfo getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  public UserInfo getUserInfoEff() {
    return userInfoEff;
  }

  public void setUserInfoEff(UserInfo userInfoEff) {
    this.userInfoEff = userInfoEff;
  }
}
