// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;

import de.brivetor.utils.net.RemoteException;

/**
 * The document server's service methods. {@link IXConnection#ix()} hands out an implementation that sends
 * each call to the server over HTTP.
 */
public interface IXConnIXServicePortIF_2 {

  boolean activateSubstitution(String arg0, LockZ arg1) throws RemoteException;

  void alive() throws RemoteException;

  WFEditNode beginForwardWorkflowNode(int arg0, int arg1, BeginForwardWorkflowNodeInfo arg2, LockZ arg3) throws RemoteException;

  void beginForwardWorkflowNode(int arg0, int arg1, BeginForwardWorkflowNodeInfo arg2, LockZ arg3, byps.BAsyncResult<WFEditNode> arg4);

  EditInfo changeSordMask(Sord arg0, String arg1, EditInfoZ arg2) throws RemoteException;

  String checkinActivity(Activity arg0, LockZ arg1) throws RemoteException;

  ConfigFile[] checkinConfigFilesBegin(String[] arg0) throws RemoteException;

  ConfigFile[] checkinConfigFilesEnd(ConfigFile[] arg0, LockZ arg1) throws RemoteException;

  void checkinCounters(CounterInfo[] arg0, LockZ arg1) throws RemoteException;

  Document checkinDocBegin(Document arg0) throws RemoteException;

  Document checkinDocBegin2(Sord arg0, Document arg1, Object arg2) throws RemoteException;

  Document checkinDocEnd(Sord arg0, SordZ arg1, Document arg2, LockZ arg3) throws RemoteException;

  int checkinDocMask(DocMask arg0, DocMaskZ arg1, LockZ arg2) throws RemoteException;

  void checkinKeywords(Keyword[] arg0, LockZ arg1) throws RemoteException;

  void checkinMap(String arg0, String arg1, int arg2, KeyValue[] arg3, LockZ arg4) throws RemoteException;

  int[] checkinNotes(String arg0, Note[] arg1, NoteZ arg2, LockZ arg3) throws RemoteException;

  int[] checkinNoteTemplates(NoteTemplate[] arg0, NoteTemplateZ arg1, LockZ arg2) throws RemoteException;

  int[] checkinReminder(Reminder arg0, String[] arg1, boolean arg2, LockZ arg3) throws RemoteException;

  void checkinReplNames(ReplSetName[] arg0, LockZ arg1) throws RemoteException;

  void checkinReport(ReportInfo arg0, Object arg1, Object arg2) throws RemoteException;

  int checkinSord(Sord arg0, SordZ arg1, LockZ arg2) throws RemoteException;

  int[] checkinSordPath(String arg0, Sord[] arg1, SordZ arg2) throws RemoteException;

  void checkinSubstitutions(de.brivetor.ix.client.subs.CheckinSubstitutionsInfo arg0, de.brivetor.ix.client.subs.SubstitutionZ arg1, LockZ arg2) throws RemoteException;

  void checkinTranslateTerms(TranslateTerm[] arg0, LockZ arg1) throws RemoteException;

  UserProfile checkinUserProfile(UserProfile arg0, LockZ arg1) throws RemoteException;

  int[] checkinUsers(UserInfo[] arg0, CheckinUsersZ arg1, LockZ arg2) throws RemoteException;

  int checkinWorkFlow(WFDiagram arg0, WFDiagramZ arg1, LockZ arg2) throws RemoteException;

  int[] checkinWorkflowTemplate(WFDiagram arg0, WFDiagramZ arg1, LockZ arg2) throws RemoteException;

  Activity checkoutActivity(String arg0, LockZ arg1) throws RemoteException;

  List<Aspect> checkoutAspects(List<String> arg0, AspectZ arg1, LockZ arg2) throws RemoteException;

  ColorData[] checkoutColors(LockZ arg0) throws RemoteException;

  ColorData[] checkoutColors2(int arg0, LockZ arg1) throws RemoteException;

  ConfigFile[] checkoutConfigFiles(String[] arg0, ConfigFileZ arg1, LockZ arg2) throws RemoteException;

  CounterInfo[] checkoutCounters(String[] arg0, boolean arg1, LockZ arg2) throws RemoteException;

  CryptInfo[] checkoutCryptInfos(Object arg0, LockZ arg1) throws RemoteException;

  EditInfo checkoutDoc(String arg0, String arg1, EditInfoZ arg2, LockZ arg3) throws RemoteException;

  DocMask checkoutDocMask(String arg0, DocMaskZ arg1, LockZ arg2) throws RemoteException;

  de.brivetor.ix.client.esearch.configpage.ESSettingsObj checkoutEsSettings() throws RemoteException;

  KeyInfo[] checkoutKeys(String[] arg0, LockZ arg1) throws RemoteException;

  KeywordList checkoutKeywordList(String arg0, KeywordZ arg1, int arg2, LockZ arg3) throws RemoteException;

  Keyword[] checkoutKeywords(String[] arg0, KeywordZ arg1, int arg2, LockZ arg3) throws RemoteException;

  KeywordsDynamicResult checkoutKeywordsDynamic(KeywordsDynamicInfo arg0) throws RemoteException;

  void checkoutKeywordsDynamic(KeywordsDynamicInfo arg0, byps.BAsyncResult<KeywordsDynamicResult> arg1);

  MapData checkoutMap(String arg0, String arg1, String[] arg2, LockZ arg3) throws RemoteException;

  MapHist[] checkoutMapHistory(String arg0, String arg1, MapHistZ arg2) throws RemoteException;

  Note[] checkoutNotes(String arg0, String[] arg1, NoteZ arg2, LockZ arg3) throws RemoteException;

  NoteTemplate[] checkoutNoteTemplates(String arg0, String[] arg1, NoteTemplateZ arg2, LockZ arg3) throws RemoteException;

  Reminder[] checkoutReminders(int[] arg0, LockZ arg1) throws RemoteException;

  ReplSetName[] checkoutReplNames(LockZ arg0) throws RemoteException;

  ReportOptions checkoutReportOptions(LockZ arg0) throws RemoteException;

  Sord checkoutSord(String arg0, SordZ arg1, LockZ arg2) throws RemoteException;

  EditInfo checkoutSord(String arg0, EditInfoZ arg1, LockZ arg2) throws RemoteException;

  SordHist[] checkoutSordHistory(String arg0) throws RemoteException;

  SordType[] checkoutSordTypes(Object arg0, SordTypeZ arg1, LockZ arg2) throws RemoteException;

  StoreInfo[] checkoutStorage(Object arg0, LockZ arg1) throws RemoteException;

  de.brivetor.ix.client.subs.SubstitutionsResult checkoutSubstitutions(de.brivetor.ix.client.subs.CheckoutSubstitutionsInfo arg0, de.brivetor.ix.client.subs.SubstitutionZ arg1, LockZ arg2) throws RemoteException;

  TranslateTerm[] checkoutTranslateTerms(String[] arg0, LockZ arg1) throws RemoteException;

  UserProfile checkoutUserProfile(UserProfile arg0, LockZ arg1) throws RemoteException;

  UserInfo[] checkoutUsers(String[] arg0, CheckoutUsersZ arg1, LockZ arg2) throws RemoteException;

  WFDiagram checkoutWorkFlow(String arg0, WFTypeZ arg1, WFDiagramZ arg2, LockZ arg3) throws RemoteException;

  CheckoutWorkflowHistoryResult checkoutWorkflowHistory(CheckoutWorkflowHistoryParams arg0) throws RemoteException;

  WFDiagram checkoutWorkflowTemplate(String arg0, String arg1, WFDiagramZ arg2, LockZ arg3) throws RemoteException;

  void cleanupStart(DeleteOptions arg0) throws RemoteException;

  JobState cleanupState() throws RemoteException;

  CombineAclResult combineAcl(AclItem[] arg0, AclItem[] arg1, CombineAclOptions arg2) throws RemoteException;

  void controlBackgroundThread(JobState arg0) throws RemoteException;

  String cookKeyword(String arg0) throws RemoteException;

  int copySord(String arg0, String arg1, CopyInfo arg2, CopySordZ arg3) throws RemoteException;

  Activity createActivity(String arg0, String arg1) throws RemoteException;

  EditInfo createDoc(String arg0, String arg1, String arg2, EditInfoZ arg3) throws RemoteException;

  DocMask createDocMask(String arg0) throws RemoteException;

  Note createNote(String arg0) throws RemoteException;

  Note createNote2(String arg0, int arg1, String arg2) throws RemoteException;

  NoteTemplate createNoteTemplate(String arg0) throws RemoteException;

  Reminder createReminder(String arg0) throws RemoteException;

  EditInfo createSord(String arg0, String arg1, EditInfoZ arg2) throws RemoteException;

  Sord createSord(String arg0, String arg1, SordZ arg2) throws RemoteException;

  String createSuperiorSubstitution(de.brivetor.ix.client.subs.CreateSuperiorSubstitutionInfo arg0) throws RemoteException;

  UserInfo createUser(String arg0) throws RemoteException;

  WFNode createWFNode(int arg0, int arg1) throws RemoteException;

  WFDiagram createWorkFlow(String arg0, WFTypeZ arg1) throws RemoteException;

  boolean deactivateSubstitution(String arg0, LockZ arg1) throws RemoteException;

  void deferWorkFlowNode(String arg0, int arg1, String arg2, LockZ arg3) throws RemoteException;

  void delegateWorkFlowNode(WFDelegateNodeInfo arg0, LockZ arg1) throws RemoteException;

  void deleteActivity(String arg0, DeleteActivityOptions arg1, LockZ arg2) throws RemoteException;

  void deleteConfigFiles(String[] arg0, LockZ arg1) throws RemoteException;

  void deleteDocMask(String arg0, String arg1, LockZ arg2) throws RemoteException;

  void deleteKeywords(String[] arg0, LockZ arg1) throws RemoteException;

  void deleteMap(String arg0, String arg1, String[] arg2, LockZ arg3) throws RemoteException;

  void deleteNotes(String[] arg0, LockZ arg1) throws RemoteException;

  void deleteNoteTemplates(String arg0, String[] arg1, LockZ arg2) throws RemoteException;

  void deleteReminders(int[] arg0, LockZ arg1) throws RemoteException;

  boolean deleteSord(String arg0, String arg1, LockZ arg2, DeleteOptions arg3) throws RemoteException;

  void deleteSubstitutions(de.brivetor.ix.client.subs.DeleteSubstitutionsInfo arg0, LockZ arg1) throws RemoteException;

  void deleteTranslateTerms(String[] arg0, LockZ arg1) throws RemoteException;

  void deleteUserProfile(UserProfile arg0, LockZ arg1) throws RemoteException;

  void deleteUsers(String[] arg0, LockZ arg1) throws RemoteException;

  void deleteWorkFlow(String arg0, WFTypeZ arg1, LockZ arg2) throws RemoteException;

  void deleteWorkflowTemplate(String arg0, String arg1, LockZ arg2) throws RemoteException;

  void editPublicDownloadUrls(PublicDownloadOptions arg0) throws RemoteException;

  AutoFilingResult evalAutoFiling(String arg0, Sord arg1, Object arg2) throws RemoteException;

  Any executeRegisteredFunction(String arg0, Any arg1) throws RemoteException;

  FileData exportWorkflow(WorkflowExportOptions arg0) throws RemoteException;

  void findClose(String arg0) throws RemoteException;

  FindResult findCompletion(FindInfo arg0, int arg1) throws RemoteException;

  FindResult findContextTerms(FindInfo arg0, int arg1) throws RemoteException;

  FindResult findFirstActivities(FindActivityInfo arg0, int arg1, ActivityZ arg2) throws RemoteException;

  FindResult findFirstReportInfos(FindReportInfo arg0, int arg1) throws RemoteException;

  FindResult findFirstSords(FindInfo arg0, int arg1, SordZ arg2) throws RemoteException;

  void findFirstSords(FindInfo arg0, int arg1, SordZ arg2, byps.BAsyncResult<FindResult> arg3);

  FindResult findFirstTasks(FindTasksInfo arg0, int arg1) throws RemoteException;

  FindResult findFirstTranslateTerms(FindTranslateTermInfo arg0, int arg1) throws RemoteException;

  FindResult findFirstUsers(FindUserInfo arg0, int arg1) throws RemoteException;

  FindResult findFirstWorkflows(FindWorkflowInfo arg0, int arg1, WFDiagramZ arg2) throws RemoteException;

  FindResult findNextActivities(String arg0, int arg1, int arg2, ActivityZ arg3) throws RemoteException;

  FindResult findNextReportInfos(String arg0, int arg1, int arg2) throws RemoteException;

  FindResult findNextSords(String arg0, int arg1, int arg2, SordZ arg3) throws RemoteException;

  FindResult findNextTranslateTerms(String arg0, int arg1, int arg2) throws RemoteException;

  FindResult findNextUsers(String arg0, int arg1, int arg2) throws RemoteException;

  FindResult findNextWorkflows(String arg0, int arg1, int arg2) throws RemoteException;

  FindResult findSearchTerms(FindInfo arg0, int arg1) throws RemoteException;

  void finishExport(String arg0) throws RemoteException;

  void forwardSubstitution(de.brivetor.ix.client.subs.ForwardSubstitutionInfo arg0, LockZ arg1) throws RemoteException;

  void forwardWorkflowNode(int arg0, int arg1, ForwardWorkflowNodeInfo arg2, LockZ arg3) throws RemoteException;

  void forwardWorkflowNode(int arg0, int arg1, ForwardWorkflowNodeInfo arg2, LockZ arg3, byps.BAsyncResult<Object> arg4);

  AclAccessResult getAclAccess(AclAccessInfo arg0) throws RemoteException;

  ValuesOfObjKey getDistinctValuesOfObjKey(String arg0, ValuesOfObjKeyOptions arg1) throws RemoteException;

  EditInfo[] getEditInfoFromESW(FileData[] arg0, EditInfoEswOptions arg1) throws RemoteException;

  FileData[] getESWFromEditInfo(EditInfo[] arg0, EditInfoEswOptions arg1) throws RemoteException;

  String getExportZipUrl(String arg0) throws RemoteException;

  String getImportZipUrl(String arg0) throws RemoteException;

  List<PublicDownload> getPublicDownloads(PublicDownloadOptions arg0) throws RemoteException;

  ServerInfo getServerInfo() throws RemoteException;

  SessionOptions getSessionOptions() throws RemoteException;

  UserName[] getUserNames(String[] arg0, CheckoutUsersZ arg1) throws RemoteException;

  WFVersion[] getWorkflowTemplateVersions(String arg0, boolean arg1) throws RemoteException;

  void getWorkflowTemplateVersions(String arg0, boolean arg1, byps.BAsyncResult<WFVersion[]> arg2);

  int importWorkFlow(String arg0, byte[] arg1) throws RemoteException;

  PublicDownload insertPublicDownload(PublicDownloadOptions arg0) throws RemoteException;

  void linkSords(String arg0, String[] arg1, LinkSordZ arg2) throws RemoteException;

  void linkSords2(String arg0, String[] arg1, LinkSordZ arg2, LinkSordInfo arg3) throws RemoteException;

  LoginResult login(String arg0, String arg1, String arg2, String arg3) throws RemoteException;

  void notifyServer(NotifyServerInfo arg0) throws RemoteException;

  IXExceptionData parseException(String arg0) throws RemoteException;

  JobState processFindResult(String arg0, ProcessInfo arg1) throws RemoteException;

  OcrResult processOcr(OcrInfo arg0) throws RemoteException;

  JobState processTrees(NavigationInfo arg0, ProcessInfo arg1) throws RemoteException;

  void provideCryptPassword(String arg0, String arg1) throws RemoteException;

  QueryJobProtocolResult queryJobProtocol(QueryJobProtocolInfo arg0) throws RemoteException;

  JobState queryJobState(String arg0, boolean arg1, boolean arg2, boolean arg3) throws RemoteException;

  void refSord(String arg0, String arg1, String arg2, int arg3) throws RemoteException;

  boolean restoreSord(String arg0, RestoreOptions arg1) throws RemoteException;

  void setSessionOptions(SessionOptions arg0) throws RemoteException;

  int startAdHocWorkFlow(String arg0, String arg1, String[] arg2, String arg3, boolean arg4, boolean arg5, String arg6, String arg7, String arg8, String arg9, String arg10) throws RemoteException;

  int startAdHocWorkFlow2(String arg0, String arg1, UserNodeInfo[] arg2, StartAdHocWorkflowInfo arg3) throws RemoteException;

  String startExportExt(ExportExtOptions arg0) throws RemoteException;

  String startImport(String arg0, int arg1, long arg2) throws RemoteException;

  int startWorkFlow(String arg0, String arg1, String arg2) throws RemoteException;

  void takeWorkFlowNode(int arg0, int arg1, String arg2, int arg3, LockZ arg4) throws RemoteException;

  void terminatePublicDownloadUrls(PublicDownloadOptions arg0) throws RemoteException;

  void unlinkSords(String arg0, String[] arg1, LinkSordZ arg2) throws RemoteException;

  void updateWorkflow(WFUpdateInfo arg0, LockZ arg1, byps.BAsyncResult<Object> arg2);

  void updateWorkflow(WFUpdateInfo arg0, LockZ arg1) throws RemoteException;
}
