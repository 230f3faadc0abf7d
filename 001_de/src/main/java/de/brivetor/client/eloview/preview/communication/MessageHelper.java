/*
 * Static handlers that turn JSON event messages from embedded browser components into client
 * actions. These actions are navigating to workflows, reminders or archive entries, opening
 * selection dialogs and sending the choice back through a MessageEngine, showing a user profile
 * popup, passing custom messages to scripts, and recording tracking points. Most handlers read
 * optional keys from the message data and skip keys that are absent or JSON null. Every caller
 * shares two static fields: the OCR form state and one cached profile popup.
 */
package de.brivetor.client.eloview.preview.communication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.eloview.contentpanels.DocumentPanel;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.BrowserPopup;
import de.brivetor.client.eloview.preview.FolderPreview;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.myelo.MyEloPanel;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.MessageEngine;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;

/**
 * Helper class for common actions from MessageHandler
 */
public class MessageHelper {
  private static final Log              log = LogFactory.getLog(MessageHelper.class);
  /**
   * Shared by all callers. insertOcrWordInFormular stores the engine here only for append
   * requests, so the last appending engine is the one recorded.
   */
  private static FormShiftState         formShiftState = new FormShiftState();
  /**
   * One profile popup for the whole client. handleShowUserEvent reuses it while the workspace
   * matches, and clearPopup forces a new one on next use.
   */
  private static BrowserPopup           showUserPopup = null;


  /** navigate to the workflow, reminder or archive entry given in the json object
   * @param workspace
   * @param caller
   * @param data
   */
  public static void handleGotoEvent(Workspace workspace, UserTracking.FctCaller caller, JsonObject data) {

    log.debug("called");

    // Workflow navigation comes first: when flowId and nodeId are both present and not null, the
    // method returns without looking at the other keys. Example: {flowId: 7, nodeId: 3, guid: ...}
    // only goes to workflow 7, node 3.
    if (data.has("flowId") && data.has("nodeId") && (!data.get("flowId").isJsonNull()) && (!data.get("nodeId").isJsonNull())) {
      int   workflowId = data.get("flowId").getAsInt();
      int   nodeId     = data.get("nodeId").getAsInt();
      WorkspaceHelper.gotoWorkflow(workspace, workflowId, nodeId, false);
      return;
    }
    
    // This branch does not return, so if the same object also has a guid, navigation to that guid
    // follows right after the reminder.
    if (data.has("reminderId") && (!data.get("reminderId").isJsonNull())) {
        WorkspaceHelper.gotoReminder(workspace, data.get("reminderId").getAsInt());
    }
    
    
    if (data.has("guid") && (!data.get("guid").isJsonNull())) {
      String    guid = null;

      try {
        guid = data.get("guid").getAsString();
        // An empty guid string stops the method with a warning instead of navigating.
        if (guid == null || guid.length() == 0) {
          log.warn("Illegal guid, execution will be aborted");
          return;
        }
        
        // actionGuid is read only inside the guid branch and is handed to the feed panel before
        // the navigation starts.
        if(data.has("actionGuid")) {
          workspace.getView().getFeedPanel().setActionGuid(data.get("actionGuid").getAsString());
        }

        WorkspaceHelper.gotoGuid(workspace, guid);
      } catch(Throwable e) {
        Throwable exc = e;
        // For these two exception types, the wrapped cause is logged instead of the exception
        // itself.
        if (exc instanceof AccessDeniedException || exc instanceof NotFoundException) {
          exc = exc.getCause();
        }
        log.warn("Exception while reading the archive element with guid: " + guid, exc);
        MessageDialog.showWarning(workspace, "GotoTargetNotFoundTitle", "GotoDocumentUrlErrorText");
      }
      return;
    }
    
    // Also reached after a reminder navigation when no guid is given, so this log line does not
    // mean that nothing happened.
    log.debug("The json data object contains no guid, execution will be aborted");
  }

  /** let the user select an archive entry and send its name and guid back as response
   * @param workspace
   * @param caller
   * @param messageEngine
   * @param event
   */
  public static void handleGetGuidEvent(Workspace workspace, UserTracking.FctCaller caller, MessageEngine messageEngine, EventMessage event) {
    log.debug("called");
    
    ResourceBundle  commonText;
    String          dlgTitle, dlgText;

    // Localized defaults, used unless the message data supplies a non-null title or text.
    commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    dlgTitle   = commonText.getString("ArchiveTarget");
    dlgText    = commonText.getString("SelectTargetInArchive");
   
    JsonObject dataObject = event.getData();
    if(dataObject != null && dataObject.get("title") != null && !dataObject.get("title").isJsonNull()) {
      dlgTitle = dataObject.get("title").getAsString();
    }
    if(dataObject != null && dataObject.get("text") != null && !dataObject.get("text").isJsonNull()) {
      dlgText = dataObject.get("text").getAsString();
    }
   
    SelectionDialog selectionDialog = new SelectionDialog(workspace, SelectionDialogParams.build()
                                                                    .setTitle(dlgTitle)
                                                                    .setMessage(dlgText)
                                                                    .setMode(SelectionDialogParams.SelectionMode.All)
                                                                    .setHelpId("FeedObjectReferenceDialog")
                                                                    .setShowOpenButton(true)
                                                                    .setShowLastUsedObjects(true));
    
    // wasClosedByOK is checked right after setVisible, so the selection is read only once the
    // dialog has returned.
    selectionDialog.setVisible(true);

    // Cancelling sends nothing back. A response and a tracking point are produced only for a
    // confirmed selection.
    if(selectionDialog.wasClosedByOK()) {
      Sord selectedSord = selectionDialog.getSelectedSord();
      EventMessage  response = EventMessageFactory.createGetGuidResponse(event, selectedSord.getName(), selectedSord.getGuid());
      messageEngine.sendMessage(response, null);
      workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.SelectArchiveEntry, caller);
    }
  }

  
  public static void handleGetUserEvent(Workspace workspace, UserTracking.FctCaller caller, MessageEngine messageEngine, EventMessage event) {
    log.debug("called");

    UserSelectionParameters userSelParam = new UserSelectionParameters();
    userSelParam.addUsers().addGroups();
    // Users with admin rights can also pick invisible users and groups.
    if(workspace.getConnectionInfo().hasAdminRight()) {
      userSelParam.showInvisible();
    }
    JsonObject dataObject = event.getData();

    // Without a "multiple" key the dialog is limited to one entry, as the response then goes
    // through the single branch.
    boolean multiselect = false;
    if(dataObject != null && dataObject.get("multiple") != null && !dataObject.get("multiple").isJsonNull()) {
      multiselect = dataObject.get("multiple").getAsBoolean();
    }
    if(!multiselect) {
      userSelParam.setSingleSelection();
    }

    UserSelectionDialog userSelDlg = new UserSelectionDialog(workspace, userSelParam);
    userSelDlg.setLastUsedOption("EloJ.S.LastUsedUsersAndGroups");
    userSelDlg.setHelpID("FeedUserMentionDialog");

    if(dataObject != null && dataObject.get("title") != null && !dataObject.get("title").isJsonNull()) {
      userSelDlg.setTitle(dataObject.get("title").getAsString());
    }
    if(dataObject != null && dataObject.get("text") != null && !dataObject.get("text").isJsonNull()) {
      userSelDlg.getUserSelectionPanel().setHeader(dataObject.get("text").getAsString());
    }
    userSelDlg.getUserSelectionPanel().setButtons(new JComponent[]{AbstractUsersPanel.createExpandButton(userSelDlg.getUserSelectionPanel())});


    // The list returned by doShow is used only if isModified reports a change. Otherwise no
    // response is sent.
    List<UserName> selUserNames = userSelDlg.doShow();

    if(userSelDlg.isModified()) {
      EventMessage  response;

      if(!multiselect) {
        // Single mode sends only the first list entry, with the numeric id turned into a string.
        UserName selUserName      = selUserNames.get(0);
        String   selUserIdString  = Integer.toString(selUserName.getId());
        String   selUserGuid      = selUserName.getGuid();
        
        response = EventMessageFactory.createGetUserResponse(event, selUserName.getName(), selUserIdString, selUserGuid);
      } else {

        // Multiple mode sends an array of objects with userId as a string, userName and userGuid,
        // for example [{userId:"12", userName:..., userGuid:...}].
        JsonArray   userArray = new JsonArray();
        for (UserName userName : selUserNames) {
          JsonObject  userObject = new JsonObject();
          
          userObject.addProperty("userId",    Integer.toString(userName.getId()));
          userObject.addProperty("userName",  userName.getName());
          userObject.addProperty("userGuid",  userName.getGuid());
          userArray.add(userObject);
        }

        response = EventMessageFactory.createGetUserResponse(event, userArray);
      }

      messageEngine.sendMessage(response, null);
      workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.SelectUser, caller);
    }
  }


  @SuppressWarnings("deprecation")
  public static void handleShowUserEvent(Workspace workspace, UserTracking.FctCaller caller, EventMessage event) {

    // user action in social plugin: user profile
    workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.UserProfile, caller);
    
    // This method reads dataObject directly without a null check. Unlike the other handlers, it
    // records its tracking point before any validation.
    JsonObject dataObject = event.getData();
    String title    = null;
    String userName = null;
    String userId   = null;

    JsonElement jsonElem = null;
    jsonElem = dataObject.get("title");
    if(jsonElem != null && !jsonElem.isJsonNull()) {
      title = jsonElem.getAsString();
    }
    // Resolving the id: userName is the first fallback, userId replaces it, and userGuid replaces
    // both. The last key present therefore becomes the id used in the URL.
    jsonElem = dataObject.get("userName");
    if(jsonElem != null && !jsonElem.isJsonNull()) {
      userName = jsonElem.getAsString();
      userId   = userName;
    }
    jsonElem = dataObject.get("userId");
    if(jsonElem != null && !jsonElem.isJsonNull()) {
      userId = jsonElem.getAsString();
      // A numeric id without a name is looked up in the list cache to get a display name. If
      // parsing or the lookup fails, the raw id is used as the name. Example: "42" takes the
      // cached name of user 42, while "abc" becomes the name "abc".
      if(userName == null) {
        try {
          int   id    = Integer.parseInt(userId);
          UserName  user  = workspace.getConnectionInfo().getListCache().getUserName(id);
          userName = user.getName();
        } catch(Exception exc) {
          log.debug("can't parse id="+userId, exc);
          userName = userId;
        }
      }
    }
    jsonElem = dataObject.get("userGuid");
    if(jsonElem != null && !jsonElem.isJsonNull()) {
      userId = jsonElem.getAsString();
      if(userName == null) {
        userName = userId;
      }
    }
    
    // Reached when none of userName, userId or userGuid was usable. In that case no popup is
    // opened.
    if(userId == null) {
      log.debug("no userid or username");
      return;
    }

    // A new popup and handler pair is built on first use or when a different workspace asks for
    // it. The handler gets its parent right away so that its dirty and saved callbacks have a
    // target.
    if(showUserPopup == null || workspace != showUserPopup.getWorkspace()) {
      PopupMessageHandler messageHandler;
      messageHandler = new PopupMessageHandler(workspace, CONSTANTS.BROWSER_COMPONENT_NAME.USER_PROFILE.toString());
      showUserPopup = new BrowserPopup(workspace, messageHandler);
      messageHandler.setParent(showUserPopup);
      showUserPopup.setHelpID("UserProfileBrowserPopup");
    }



    // Title priority: explicit title first, then the resolved user name, then a localized default.
    if(title != null) {
      showUserPopup.setTitle(title);
    } else if(userName != null) {
      showUserPopup.setTitle(userName);
    } else {
      ResourceBundle    commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
      showUserPopup.setTitle(commonText.getString("UserProfileBrowserTitle"));
    }



    StringBuilder  url = new StringBuilder();
    url.append(FormWorkflowHelper.getWorkflowServerUrl(workspace));
    url.append("social/profile/");

    try {
      // Only the user id is URL-encoded. The JVM must support UTF-8, so the catch branch only
      // guards the checked exception.
      url.append("?userid=").append(URLEncoder.encode(userId, "UTF-8"));
      url.append("&disableFileDragDrop=true");
    } catch (UnsupportedEncodingException e) {
      log.debug("failed to URLEncode username");
      return;
    }
    
    String ticket = workspace.getConnectionInfo().getTicket();
    // Language tag of the JVM default locale, for example de-DE.
    String lang = Locale.getDefault().toLanguageTag();
    
    url.append("&ticket=").append(ticket);
    url.append("&lang=").append(lang);
    
    // Style, theme and time zone parameters are added after the fixed ones. The finished URL then
    // passes through changeSocialPlugin before the popup navigates to it.
    FormWorkflowHelper.appendStyleParams(url);
    FormWorkflowHelper.appendTheme(url);
    FormWorkflowHelper.appendTimeZone(workspace, url);

    showUserPopup.getBrowser().navigateToUrl(FormWorkflowHelper.changeSocialPlugin(workspace, url.toString()));
    // A reused popup navigates in place and is made visible only if it is hidden.
    if(!showUserPopup.isVisible()) {
      showUserPopup.setVisible(true);
    }
  }


  public static void handleCustomMessage(Workspace workspace, EventMessage message, String browserCompName, BrowserComponent browserComponent) {
    log.debug("browserCompName="+browserCompName);

    // Context.enter binds a Rhino context to the current thread. The finally block pairs it with
    // Context.exit even when the script call throws.
    Context cx = Context.enter();

    try {
      // Classes referenced by the scripts are resolved through the scripting class loader.
      cx.setApplicationClassLoader(workspace.getScripting().getScriptLoader().getClassLoader());

      // JavaScript language version used for parsing the message
      cx.setLanguageVersion(Context.VERSION_1_7);

      Gson  gson = new GsonBuilder().create();
      Scriptable  scope = new ImporterTopLevel(cx);
      // The whole message is turned into JSON with Gson and parsed again by Rhino, so the script
      // gets a native JS object instead of a Java object. NullCallable acts as the reviver and
      // keeps every value unchanged.
      Object      sobj  = NativeJSON.parse(cx, scope, gson.toJson(message), new NullCallable());

      de.brivetor.client.scripting.components.BrowserComponent bc_wrapper;      
      // Scripts receive a scripting-layer wrapper around the browser component, built with the
      // component name.
      bc_wrapper = new de.brivetor.client.scripting.components.BrowserComponent(workspace, browserCompName, browserComponent);
      
      Object[] params = new Object[] {
          sobj,
          browserCompName,
          bc_wrapper };
      
      // Script arguments, in this order: the parsed message, the component name, the wrapper.
      workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloReceiveBrowserMessage, params);
    } finally {
      Context.exit();
    }

    
  }

  /**
   * @param messageEngine
   * @param ocrWord
   * @param appendWord
   */
  public static void insertOcrWordInFormular(MessageEngine messageEngine, String ocrWord, boolean appendWord) {
    log.debug("appendWord="+appendWord);

    // Only appending writes the engine into the shared state. A replacing insert leaves any
    // earlier recorded engine in place.
    if(appendWord) {
      formShiftState.setAppendEngine(messageEngine);
    }

    // The last two flags are always opposite. For example, appendWord true sends (true, false).
    EventMessage  sendOcrDataMess = EventMessageFactory.createSetOcrData(ocrWord, appendWord, !appendWord);
    messageEngine.sendMessage(sendOcrDataMess, null);
  }

  /**
   * @param workspace
   * @param caller
   * @param event
   */
  public static void handleTrackEvent(Workspace workspace, UserTracking.FctCaller caller, EventMessage event) {
    JsonObject dataObject = event.getData();
    JsonElement jsonElem;

    // Nothing is tracked without an event key. A missing additionalInfo becomes an empty string.
    jsonElem = dataObject.get("event");
    if(jsonElem != null) {
      JsonElement trackEvent = jsonElem;
      String  info    = "";

      jsonElem = dataObject.get("additionalInfo");
      if(jsonElem != null) {
        info = jsonElem.getAsString();
      }

      workspace.getUserTracking().addWebTrackpoint(caller, trackEvent.getAsString(), info);
    }
  }

  /**
   * @param workspace
   * @param caller
   * @param message
   * @return true, if the object with the given guid is selected in the folder preview
   */
  public static boolean handleSelectEvent(Workspace workspace, UserTracking.FctCaller caller, EventMessage message) {
    JsonObject data = message.getData();

    if (data != null && data.has("guid") && (!data.get("guid").isJsonNull())) {
      String guid = data.get("guid").getAsString();
      DocumentPanel documentPanel = workspace.getView().getDocumentPanel();
      // Selection happens only when the document panel is visible and shows the sub-items table.
      // Otherwise false is returned without asking the server.
      if (workspace.getView().getPanelManager().isComponentVisible(documentPanel) && 
          documentPanel.getPreviewComponent() == DocumentPanel.PreviewComponent.SUBITEMS_TABLE) {
        FolderPreview folder = workspace.getView().getDocumentPanel().getFolderPreview();
        try {
          EditInfo item = workspace.getConnectionInfo().getListCache().getEditInfo(guid);
          // Clearing first means the check below sees only this object as selected.
          folder.clearSelection();
          folder.selectObject(item.getSord().getId());
          int[] checkSelected = folder.getSelectedIds();
          // Success means exactly one id is selected and it is this object's id. If selectObject
          // selected nothing, false is returned.
          if (checkSelected.length == 1 && checkSelected[0] == item.getSord().getId()) {
            return true;
          }
        } catch (RemoteException exc) {
          log.warn("can't get item from server:", exc);
          return false;
        }
      }
    }
    else {
      log.debug("The json data object contains no guid, execution will be aborted");
    }
    return false;
  }

  /**
   * @param workspace
   * @param caller
   * @param event
   * @return true, if the preview was switched to the requested element
   */
  public static boolean handleViewEvent(Workspace workspace, UserTracking.FctCaller caller, EventMessage event) {
    JsonObject data = event.getData();
    
    // Only a MyElo panel with a preview area can switch. Any other active view returns false at
    // once.
    NavigationView view = workspace.getNavigationBar().getActive();
    if (!view.hasPreview() || !(view.getDisplayComponent() instanceof MyEloPanel)) {
      log.debug("can't switch preview: active view must be MyElo or WebApp and have a preview area");
      return false;
    }

    // The view is restored, and resized if width is given, before any target is tried. This
    // happens even when no target is found afterwards.
    if(workspace.getView().isMinimized()) {
        workspace.getView().setMinimized(false);
    }

    if (data.has("width") && (!data.get("width").isJsonNull())) {
        int navWidth = data.get("width").getAsInt();
        workspace.setNavigationSplitPos(navWidth);
    }
    
    MyEloPanel displayComponent = (MyEloPanel) view.getDisplayComponent();

    // Targets are tried in the order workflow, reminder, path, guid. The first success returns
    // true, and a miss moves on to the next key.
    if (data.has("flowId") && data.has("nodeId") && (!data.get("flowId").isJsonNull()) && (!data.get("nodeId").isJsonNull())) {
      int   workflowId = data.get("flowId").getAsInt();
      int   nodeId     = data.get("nodeId").getAsInt();
      List<AppointmentData> tasks = workspace.getViewManager().getTasksViewManager().getTasks();
      Optional<AppointmentData> foundTask = tasks.stream().filter(task -> {
        // nodeId 0 matches any node of the flow. Example: flowId 12 with nodeId 0 picks any loaded
        // flow task of workflow 12, while nodeId 4 requires node 4.
        return task.isFlow() && task.getWorkflowId() == workflowId && (nodeId == 0 || task.getWorkflowNodeId() == nodeId);
      }).findAny();
      if (foundTask.isPresent()) {
        displayComponent.setSelection(null, foundTask.get());
        return true;
      }
    }
    
    // Searched among the same loaded task list. A reminder that is not in that list moves on to
    // the path and guid keys.
    if (data.has("reminderId") && (!data.get("reminderId").isJsonNull())) {
      int   reminderId = data.get("reminderId").getAsInt();
      List<AppointmentData> tasks = workspace.getViewManager().getTasksViewManager().getTasks();
      Optional<AppointmentData> foundTask = tasks.stream().filter(task -> {
        return task.getReminderId() == reminderId;
      }).findAny();
      if (foundTask.isPresent()) {
        displayComponent.setSelection(null, foundTask.get());
        return true;
      }
    }
    
    if (data.has("path") && !data.get("path").isJsonNull()) {
      JsonArray path = data.get("path").getAsJsonArray();
      // Each path entry must be an object with an integer id. For example, [{id:1},{id:5}] gives
      // {1,5}, passed on in that order.
      int[] objIds = new int[path.size()]; 
      for (int i = 0; i < path.size(); i++) {
        objIds[i] = path.get(i).getAsJsonObject().get("id").getAsInt();
      }
      try {
        workspace.getUserTracking().addFctTrackpoint(18, caller, workspace.getFunctionManager().getLastSelectionInfo());
        displayComponent.setSelectionPath(objIds);
        return true;
      } catch (Exception exc) {
        // A failed path selection is only logged, and the guid key is tried next if present.
        log.warn("Exception while goto path", exc);
      }
    }
    
    if (data.has("guid") && (!data.get("guid").isJsonNull())) {
      String guid = data.get("guid").getAsString();
      try {
        // Any failure while loading or selecting the guid target returns false.
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(guid, false, false);
        workspace.getUserTracking().addFctTrackpoint(18, caller, workspace.getFunctionManager().getLastSelectionInfo());
        displayComponent.setSelection(editInfo.getSord(), null);
        return true;
      } catch(Throwable exc) {
        log.warn("Exception while reading the archive element with guid: " + guid, exc);
        return false;
      }
    }
    
    return false;
  }

  /**
   * Drops the cached popup so the next handleShowUserEvent builds a new one, even for the same
   * workspace.
   */
  public static void clearPopup() {
    showUserPopup = null;
  }
}
