// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;
import java.util.Map;

public class FindResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private List<String> completions;
  private List<ContextTermResults> contextTerms;
  private List<String> corrections;
  private int count;
  private String dynamicFolder = "";
  private int estimatedCount;
  private FindByFulltextResultItem[] fulltextResultItems;
  private String[] ids;
  private ReportInfo[] reportInfos;
  private String searchId = "";
  private Sord[] sords;
  private List<ValueClass> sortedResult;
  private List<String> synonyms;
  private UserTask[] tasks;
  private TranslateTerm[] translateTerms;
  private Map<String,UserInfo> userInfos;
  private Map<String,UserName> userNames;
  private WFDiagram[] workflows;
  private boolean breakTimeout;
  private boolean breakTotalCount;
  private boolean moreResults;

  public FindResult() {
  }

  public List<String> getCompletions() {
    return completions;
  }

  public void setCompletions(List<String> completions) {
    this.completions = completions;
  }

  public List<ContextTermResults> getContextTerms() {
    return contextTerms;
  }

  public void setContextTerms(List<ContextTermResults> contextTerms) {
    this.contextTerms = contextTerms;
  }

  public List<String> getCorrections() {
    return corrections;
  }

  public void setCorrections(List<String> corrections) {
    this.corrections = corrections;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public String getDynamicFolder() {
    return dynamicFolder;
  }

  public void setDynamicFolder(String dynamicFolder) {
    this.dynamicFolder = dynamicFolder;
  }

  public int getEstimatedCount() {
    return estimatedCount;
  }

  public void setEstimatedCount(int estimatedCount) {
    this.estimatedCount = estimatedCount;
  }

  public FindByFulltextResultItem[] getFulltextResultItems() {
    return fulltextResultItems;
  }

  public String[] getIds() {
    return ids;
  }

  public void setIds(String[] ids) {
    this.ids = ids;
  }

  public ReportInfo[] getReportInfos() {
    return reportInfos;
  }

  public void setReportInfos(ReportInfo[] reportInfos) {
    this.reportInfos = reportInfos;
  }

  public String getSearchId() {
    return searchId;
  }

  public void setSearchId(String searchId) {
    this.searchId = searchId;
  }

  public Sord[] getSords() {
    return sords;
  }

  public void setSords(Sord[] sords) {
    this.sords = sords;
  }

  public List<ValueClass> getSortedResult() {
    return sortedResult;
  }

  public void setSortedResult(List<ValueClass> sortedResult) {
    this.sortedResult = sortedResult;
  }

  public List<String> getSynonyms() {
    return synonyms;
  }

  public void setSynonyms(List<String> synonyms) {
    this.synonyms = synonyms;
  }

  public UserTask[] getTasks() {
    return tasks;
  }

  public void setTasks(UserTask[] tasks) {
    this.tasks = tasks;
  }

  public TranslateTerm[] getTranslateTerms() {
    return translateTerms;
  }

  public void setTranslateTerms(TranslateTerm[] translateTerms) {
    this.translateTerms = translateTerms;
  }

  public Map<String,UserInfo> getUserInfos() {
    return userInfos;
  }

  public void setUserInfos(Map<String,UserInfo> userInfos) {
    this.userInfos = userInfos;
  }

  public Map<String,UserName> getUserNames() {
    return userNames;
  }

  public void setUserNames(Map<String,UserName> userNames) {
    this.userNames = userNames;
  }

  public WFDiagram[] getWorkflows() {
    return workflows;
  }

  public void setWorkflows(WFDiagram[] workflows) {
    this.workflows = workflows;
  }

  public boolean isBreakTimeout() {
    return breakTimeout;
  }

  public boolean isBreakTotalCount() {
    return breakTotalCount;
  }

  public boolean isMoreResults() {
    return moreResults;
  }

  public void setMoreResults(boolean moreResults) {
    this.moreResults = moreResults;
  }
}
