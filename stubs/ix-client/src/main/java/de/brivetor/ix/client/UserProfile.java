// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class UserProfile implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private KeyValue[] defaultOptions;
  private int groupId;
  private KeyValue[] groupOptions;
  private KeyValue[] options;
  private KeyValue[] userOptions;
  private boolean excludeDefaultValues;
  private boolean excludeGroupValues;
  private String userId = "";

  public UserProfile() {
  }

  public UserProfile(KeyValue[] options, String userId) {
    this.options = options;
    this.userId = userId;
  }

  public KeyValue[] getDefaultOptions() {
    return defaultOptions;
  }

  public void setDefaultOptions(KeyValue[] defaultOptions) {
    this.defaultOptions = defaultOptions;
  }

  public int getGroupId() {
    return groupId;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public KeyValue[] getGroupOptions() {
    return groupOptions;
  }

  public void setGroupOptions(KeyValue[] groupOptions) {
    this.groupOptions = groupOptions;
  }

  public KeyValue[] getOptions() {
    return options;
  }

  public void setOptions(KeyValue[] options) {
    this.options = options;
  }

  public KeyValue[] getUserOptions() {
    return userOptions;
  }

  public void setUserOptions(KeyValue[] userOptions) {
    this.userOptions = userOptions;
  }

  public void setExcludeDefaultValues(boolean excludeDefaultValues) {
    this.excludeDefaultValues = excludeDefaultValues;
  }

  public void setExcludeGroupValues(boolean excludeGroupValues) {
    this.excludeGroupValues = excludeGroupValues;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
