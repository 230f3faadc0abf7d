package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.compatibility.EloAutomationServerImpl;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.dropzone.Dropzone;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.eloview.preview.PageSelectionCache;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.functionshelper.FileChooserHelper;
import de.brivetor.client.guiutil.functionshelper.SendMailHelper;
import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.guiutil.hints.HintManager;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.indexdialog.PermissionsDialog;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Importer;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.main.osx.OSXAdapter;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.myelo.MyEloView;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.components.ExtraView;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.scripting.dialog.AppDialog;
import de.brivetor.client.scripting.dialog.GridDialog;
import de.brivetor.client.scripting.internal.HotKeys;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptButtonActivationRule;
import de.brivetor.client.scripting.internal.SelectionPanel;
import de.brivetor.client.scripting.internal.tree.ExtraETree;
import de.brivetor.client.scripting.internal.tree.ExtraNavigationView;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.sync.SyncUtil;
import de.brivetor.client.treeselectdialog.TreeSelectDialog;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.client.webview.WebView;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonTab;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.stream.IntStream;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * This class gives access to all the ready functions.
 * <p>
 * It is also used in combination with the dynamic scripting, but although with help of the java scripting extension
 * this class (together with all other adapter classes) can be used to write complex programs.
 */
public class WorkspaceAdapter {

    private static Log log = LogFactory.getLog(WorkspaceAdapter.class);
    private static Log timelog = LogFactory.getLog("time." + WorkspaceAdapter.class.getCanonicalName());

    private final Workspace workspace;
    private DirectoriesAdapter directories;
    private UserRightsAdapter userRights;
    private HintManager hintManager;

    /**
     * Creates a new instance. Allowed only from inside the scripting plugin.
     *
     * @param workspace Parent workspace.
     */
    public WorkspaceAdapter(final Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * In case there is a preview thread running for the given object, this sets the corresponding page in the selection cache.
     * (The preview in use must be able to show the intended page in order to have any effect.)
     * If onlyIfNew is set, the entry is only overwritten if the page is higher than the one already existing.
     *
     * @param objId     object id in question.
     * @param page      one based number of the intended page.
     * @param onlyIfNew flag indicating if the existing cache entry if it is greater.
     */
    public void setPageCachePage(int objId, int page, boolean onlyIfNew) {
        PageSelectionCache.setPage(objId, page, onlyIfNew);
    }

    /**
     * Sets the next active ribbon tab.
     *
     * @param tabName Name of the tab.
     * @return Returns true, if the tab could be found, and false otherwise.
     */
    public boolean setRibbonTab(final String tabName) {
        return this.workspace.getRibbon().setRibbonTab(tabName);
    }

    /**
     * Adds a hot key to the document guide display.
     * Hot keys are key strokes which - when pressed together - will activate the
     * function or script with the given name.
     *
     * @param functionName Name of the function or script to be called.
     * @param hotKey       The hot key as a string in the format as specified by VK_
     *                     constants from <code>KeyEvent</code>, for example
     *                     &quot;VK_CONTROL+VK_A&quot;.
     */
    public void addHotKey(String hotKey, String functionName) {
        HotKeys.KEYS.addHotKey(hotKey, functionName);
    }

    /**
     * Shows the selection dialog for the drop zone.
     *
     * @return Returns the selected Sord.
     * @throws RemoteException Exception
     */
    public Sord selectStoreTile() throws RemoteException {
        Dropzone dz = Dropzone.get();
        return dz.select();
    }

    /**
     * Adds a new Sord for objId above objId.
     *
     * @param parentObjId Parent object id.
     * @return Returns the created parent id.
     * @throws Exception Exception
     */
    public int publishStoreTile(int parentObjId) throws Exception {
        Dropzone dz = Dropzone.get();
        return dz.publish(parentObjId);
    }

    /**
     * Add a new report entry which will be saved in the archive.
     * ActionNo has to be in the range: [3000..3999].
     *
     * @param objId    ID of an object accessible by this client.
     * @param actionNo Number of the report.
     * @param extra1   1. extra information about the report.
     * @param extra2   2. extra information about the report.
     * @param text     Message which will be adde as comment.
     * @throws Exception
     */
    public void addReportEntry(int objId, int actionNo, int extra1, int extra2, String text) throws Exception {
        log.debug("objid=" + objId + ", actionNo=" + actionNo);
        // Accepts 3000 through 3999 inclusive. The report id is the action number written as a
        // decimal string, for example "3005".
        if ((actionNo >= 3000) && (actionNo < 4000)) {
            ReportInfo repInfo = new ReportInfo();

            repInfo.setObjId(objId);
            repInfo.setActionNo(actionNo);
            repInfo.setExtra1(extra1);
            repInfo.setExtra2(extra2);
            repInfo.setId(Integer.toString(actionNo));

            repInfo.setComment(text);

            this.workspace.getConnectionInfo().getIx().checkinReport(repInfo, null, null);
        } else {
            throw new InvalidParameterException("ActionNo has to be in the range of [3000...3999].");
        }
    }

    /**
     * Brings the workspace to front and gives it the focus.
     */
    public void toFront() {
        log.debug("called");

        Frame workspaceFrame = this.workspace.getFrame();

        if (workspaceFrame != null) {
            // On macOS, raising the window goes through the platform adapter instead of the frame.
            // Nothing happens when the frame is null.
            if (EloLookAndFeel.isMacOSX()) {
                OSXAdapter.toFront();
            } else {
                workspaceFrame.toFront();
            }
        }
    }

    /**
     * Checks if a modal dialog is opened (e.g. {@code MessageDialog})
     *
     * @return {@code true} if there is a modal dialog currently opened, else {@code false}
     */
    public boolean hasModalDialogOpened() {
        return this.workspace.hasModalDialogOpened();
    }

    /**
     * Returns the object id of the last inserted document.
     *
     * @return Object id is 0, if no document was inserted.
     */
    public int getLastInsertedDocument() {
        return this.workspace.getLastInsertedDocument();
    }

    /**
     * @return Internal user node id of the default folder &quot;User&quot;.
     */
    public int getUserNodeId() {
        return this.workspace.getConnectionInfo().getListCache().getUserNode().getId();
    }

    /**
     * @return Internal object id of the personal folder of your own user.
     */
    public int getUserPersonalNodeId() {
        return this.workspace.getConnectionInfo().getListCache().getUserPersonalNode().getId();
    }

    /**
     * Imports objects into ELO using the import directory.
     *
     * @param path     Path to use for the import.
     * @param parentId Target parent id.
     * @param guidType Type of resolution for the GUID-Duplicates.
     * @param flags    Flag for the import.
     *
     * @return Returns the task id of the import.
     * @throws IllegalArgumentException Exception
     * @throws RemoteException          Exception
     *
     */
    public String doImport(String path, int parentId, int guidType, long flags)
            throws IllegalArgumentException, RemoteException {
        log.debug("targetId=" + parentId);
        // The path is checked first, so a missing path is reported even when the ids are also
        // invalid.
        if ((path != null) && !path.equals("")) {
            if (parentId < 1) {
                throw new IllegalArgumentException("Illegal input for the target id");
            }
            if (guidType < 1) {
                throw new IllegalArgumentException("Illegal input for the guid method");
            }

            Importer imp = new Importer(this.workspace, path, parentId, guidType, flags);
            imp.start();
            return imp.getImportTicket();
        } else {
            throw new IllegalArgumentException("Illegal input for the source path");
        }
    }

    /**
     * Opens a document guide display for an object, with a
     * defined document guide.
     *
     * @param objId An object accessible by this client.
     * @return <code>true</code> if the object is visible in the current view, else <code>false</code>.
     */
    public boolean gotoId(int objId) {
        log.debug("objId" + objId);
        return WorkspaceHelper.gotoObjectId(this.workspace, objId);
    }

    /**
     * Opens a document guide display for the given workflow ID with the given node ID.
     * If there is no workflow with the given workflow ID, the currently selected workflow will not be changed.
     *
     * @param workflowId A workflow id for a workflow accessible by this client.
     * @param nodeId     A node id for a workflow accessible by this client.
     * @return <code>true</code> if the workflow is available in any of the workflow views of current library.
     * <code>false</code> if no workflow with that ID could be found.
     */
    public boolean gotoWorkflow(int workflowId, int nodeId) {
        boolean success = WorkspaceHelper.gotoWorkflow(this.workspace, workflowId, nodeId, false);
        log.debug("result of gotoWorkflow: " + success);
        return success;
    }

    /**
     * Opens a document guide display for the given guid.
     *
     * @param guid A guid for an object accessible by this client.
     * @return A boolean which indicates whether the open to GUID request was successful.
     */
    public boolean gotoGuid(String guid) {
        log.debug("called");
        return WorkspaceHelper.gotoGuid(this.workspace, guid);
    }

    /**
     * @return Adapter for the active view.
     */
    public ViewAdapter getActiveView() {
        NavigationView view = this.workspace.getNavigationBar().getActive();
        // A missing active view maps to -1 and ends in the default branch, which returns null.
        int viewType = view != null ? view.getType() : -1;
        switch (viewType) {
            case NavigationBar.ARCHIVE_VIEW_TYPE:
                return new ArchiveViewAdapter(this.workspace, (ArchiveView) view);
            case NavigationBar.INTRAY_VIEW_TYPE:
                return this.workspace.getScripting().getIntrayAdapter();
            case NavigationBar.CLIPBOARD_VIEW_TYPE:
                return this.workspace.getScripting().getClipboardAdapter();
            case NavigationBar.APPOINTMENT_VIEW_TYPE:
                return new TasksViewAdapter(this.workspace, (TasksView) view);
            case NavigationBar.CHECKOUT_VIEW_TYPE:
                return this.workspace.getScripting().getCheckoutAdapter();
            case NavigationBar.SEARCH_VIEW_TYPE:
                return new SearchViewAdapter(this.workspace, (SearchView) view);
            case NavigationBar.EXTRA_VIEW_TYPE:
            // Types 7 and 9 are dispatched by their runtime class. Any WebView is wrapped in a
            // WebViewAdapter.
            case NavigationBar.SPACE_VIEW_TYPE:
                if (view instanceof ExtraNavigationView) {
                    return this.workspace.getNavigationBar().getExtraView((ExtraNavigationView) view);
                } else if (view instanceof WebView) {
                    return new WebViewAdapter(this.workspace, (WebView) view);
                } else {
                    log.warn("unknown extra view type");
                    return null;
                }
            case NavigationBar.MY_ELO_VIEW_TYPE:
                return this.workspace.getScripting().getMyEloAdapter();
            default:
                log.warn("could not find the active view");
                return null;
        }
    }

    /**
     * Changes the currently active view of the workspace.
     *
     * @param viewType Type of the view that shall be activated.
     * @throws NavigationViewNotFoundException if view does not exist.
     */
    private void showView(int viewType) throws NavigationViewNotFoundException {
        this.workspace.getNavigationBar().switchToNavigationView(this.workspace.getNavigationBar().getViewForType(viewType), true);
    }

    /**
     * @param viewName Name of the navigation view to activate.
     */
    public void showView(String viewName) {
        this.workspace.getNavigationBar().switchToNavigationView(viewName, false);
    }

    /**
     * Changes the currently active view of the workspace to the Tasks View.
     *
     * @throws NavigationViewNotFoundException if view does not exist.
     */
    public void showTasksView() throws NavigationViewNotFoundException {
        this.showView(NavigationBar.APPOINTMENT_VIEW_TYPE);
    }

    /**
     * Changes the currently active view of the workspace to the Archive View.
     *
     * @throws NavigationViewNotFoundException if view does not exist.
     */
    public void showArchiveView() throws NavigationViewNotFoundException {
        this.showView(NavigationBar.ARCHIVE_VIEW_TYPE);
    }

    /**
     * Changes the currently active view of the workspace to the Checkout View.
     *
     * @throws NavigationViewNotFoundException if view does not exist.
     */
    public void showCheckoutView() throws NavigationViewNotFoundException {
        this.showView(NavigationBar.CHECKOUT_VIEW_TYPE);
    }

    /**
     * Changes the currently active view of the workspace to the Clipboard View.
     *
     * @throws NavigationViewNotFoundException if view does not exist.
     */
    public void showClipboardView() throws NavigationViewNotFoundException {
        this.showView(NavigationBar.CLIPBOARD_VIEW_TYPE);
    }

    /**
     * Changes the currently active view of the workspace to the Intray View.
     *
     * @throws NavigationViewNotFoundException if view does not exist.
     */
    public void showIntrayView() throws NavigationViewNotFoundException {
        this.showView(NavigationBar.INTRAY_VIEW_TYPE);
    }

    /**
     * Changes the currently active view of the workspace to the Search View.
     *
     * @throws NavigationViewNotFoundException if view does not exist.
     */
    public void showSearchView() throws NavigationViewNotFoundException {
        this.showView(NavigationBar.SEARCH_VIEW_TYPE);
    }

    /**
     * Changes the currently active view of the workspace to the MyElo View. The MyElo View has to be configured using the web view support.
     *
     * @throws NavigationViewNotFoundException if view does not exist.
     * @see WorkspaceAdapter#showView(String)
     */
    public void showMyEloView() throws NavigationViewNotFoundException {
        this.showView(NavigationBar.MY_ELO_VIEW_TYPE);
    }

    /**
     * Calls a function, indirectly, using its toolbar-number.
     *
     * @param toolbarNo Number as shown in the configuration file.
     */
    public void startFunction(int toolbarNo) {
        this.workspace.getFunctionManager().performFctUnchecked(toolbarNo, null, UserTracking.FctCaller.Script, true);
    }

    /**
     * Calls a function, indirectly, using its name (i.e. &quot;#Fonts&quot;).
     *
     * @param name Name of the function.
     * @throws Exception
     */
    public void startFunction(String name) throws Exception {
        int fctNr = ScriptUtils.getFctNr(this.workspace, name);
        // Negative numbers signal an unknown name; the call is rejected before any function runs.
        if (fctNr < 0) {
            throw new Exception("function not found");
        }
        this.workspace.getFunctionManager().performFctUnchecked(fctNr, null, UserTracking.FctCaller.Script, true);
    }

    /**
     * Returns if a function is enabled by its toolbar number.
     *
     * @param functionNumber Number as shown in the configuration file.
     * @return Returns true if the function is enabled and false if the function is disabled.
     */
    public boolean isFunctionEnabled(int functionNumber) {
        return this.workspace.getFunctionManager().isFctEnabled(functionNumber);
    }


    /**
     * Like the first method, additionally tries to load the function number
     * using ScriptUtils.getFctNr(workspace, functionName)
     */
    public boolean isFunctionEnabled(String functionName) {
        // If the name is not found, getFctNr's negative result is passed straight through instead
        // of throwing, unlike startFunction(String).
        return this.workspace.getFunctionManager().isFctEnabled(ScriptUtils.getFctNr(this.workspace, functionName));
    }

    /**
     * Resets the whole Sord cache, i.e. invalidates all objects currently in cache.
     */
    public void updateSordLists() {
        log.debug("called");
        // Both the list cache and the last-used cache are cleared so that no stale Sord stays
        // reachable through either one.
        this.workspace.getConnectionInfo().getListCache().clearSordListCache();
        this.workspace.getConnectionInfo().getListCache().clearLastUsedSordCache();
    }

    /**
     * Gets a doc mask based on its name.
     *
     * @param docMaskName Name of the doc mask to fetch.
     * @return Returns a new instance of the doc mask.
     * @throws Exception
     */
    public DocMask getDocMask(String docMaskName) throws Exception {
        return this.workspace.getConnectionInfo().getListCache().getDocMask(docMaskName);
    }

    /**
     * Resets the keyword cache, i.e. invalidates the currently cached keywords.
     */
    public void updateKeywords() {
        this.workspace.getConnectionInfo().getKeywordCache().clearKeywordCache();
    }

    /**
     * Resets the mask cache, i.e. invalidates the information on all available masks.
     */
    public void updateMasks() {
        this.workspace.getConnectionInfo().getListCache().clearMaskCache();
    }

    /**
     * Resets the user cache, i.e. invalidates the information on all available users.
     */
    public void updateUsers() {
        this.workspace.getConnectionInfo().getListCache().clearUserCache();
    }

    /**
     * Updates the enabled state of the functions.
     *
     * Wrapper method for {@link Workspace#updateEnabledFunctions()}
     *
     */
    public void updateEnabledFunctions() {
        this.workspace.updateEnabledFunctions();
    }


    /**
     * This reloads all scripts in the workspace.
     */
    public void updateScripts() {
        this.workspace.getScripting().loadScripts(true, true);
    }

    /**
     * Displays a message in the &quot;Information&quot; style.
     *
     * @param title Title of the dialog.
     * @param text  Message text.
     */
    public void showInfoBox(String title, String text) {
        MessageDialog.showText(this.workspace, title, text, MessageDialog.ICON_INFO, 0);
    }

    /**
     * Displays a message box in the &quot;Alert&quot; style.
     *
     * @param title Title of the dialog.
     * @param text  Message text.
     */
    public void showAlertBox(String title, String text) {
        MessageDialog.showText(this.workspace, title, text, MessageDialog.ICON_EXCLAMATION, 0);
    }

    /**
     * Displays a messag box in the &quot;Question&quot; style.
     *
     * @param title Title of the dialog.
     * @param text  Message text.
     */
    public boolean showQuestionBox(String title, String text) {
        ELODialog.Button result = MessageDialog.showText(this.workspace, title, text, MessageDialog.ICON_QUESTION, 2);
        // Any button other than OK, including closing the dialog, counts as false.
        boolean pressedOkButton = result == ELODialog.Button.OK;
        return pressedOkButton;
    }

    /**
     * Displays a simple input box.
     *
     * @param title          Title of the dialog.
     * @param text           Text over the input text field.
     * @param defaultContent Initial text to display.
     * @return Returns the input as string.
     */
    public String showSimpleInputBox(String title, String text, String defaultContent) {
        return InputDlg.get(this.workspace, title, text, defaultContent, -1, -1, false, -1);
    }

    /**
     * Displays an input dialog.
     *
     * @param title          Title of the dialog.
     * @param text           Text over the input text field.
     * @param defaultContent Initial text to display.
     * @param minLength      Minimum length of the input.
     * @param maxLength      Maximum length of the input.
     * @return Returns the input as string.
     */
    public String showInputBox(String title, String text, String defaultContent, int minLength, int maxLength,
                               boolean password, int alignment) {
        return InputDlg.get(this.workspace, title, text, defaultContent, minLength, maxLength, password, alignment);
    }

    /**
     * Returns the inner representation of the workspace.
     *
     * @return Workspace
     * @deprecated Should not be used without special reason.
     */
    @Deprecated
    public Workspace getWorkspace() {
        return this.workspace;
    }

    /**
     * Returns the user name.
     *
     * @return User name.
     */
    public String getUserName() {
        return this.workspace.getConnectionInfo().getActiveUserName();
    }

    /**
     * Returns the ID of your own user entry.
     *
     * @return User id.
     */
    public int getUserId() {
        return this.workspace.getConnectionInfo().getActiveUserId();
    }

    /**
     * @return Adapter for fast access to important directories.
     */
    public DirectoriesAdapter getDirectories() {
        // Created lazily on first use and then reused; this is not synchronised, so concurrent
        // first calls may create two instances.
        if (this.directories == null) {
            this.directories = new DirectoriesAdapter(this.workspace);
        }

        return this.directories;
    }

    /**
     * @return User rights interface, for testing and analyzing user permissions (search entries).
     */
    public UserRightsAdapter getUserRights() {
        if (this.userRights == null) {
            this.userRights = new UserRightsAdapter(this.workspace);
        }

        return this.userRights;
    }

    /**
     * @return Returns all groups (id) of which the current user is a member.
     */
    public int[] getUserGroups() {
        return this.workspace.getConnectionInfo().getLoginResult().getUser().getGroupList();
    }

    /**
     * @return Returns all groups (name) of which the current user is a member.
     */
    public String[] getUserGroupNames() {
        int[] groups = getUserGroups();
        ListCache listCache = this.workspace.getConnectionInfo().getListCache();
        // Names come back in the same order as the group ids. Ids without a cached name yield null
        // entries.
        String[] groupNames = IntStream.of(groups)
                .mapToObj(id -> listCache.getUserName(id))
                .map(text -> text != null ? DisplayMapper.map(text) : null)
                .toArray(String[]::new);

        return groupNames;
    }

    /**
     * Checks if the current user is member of the users/group with the given ID or name.
     *
     * @param group ID or name of the user/group.
     * @return true, if the user belongs to the group, otherwise false
     */
    public boolean isMemberOf(String group) {
        try {
            // A numeric string is compared only against ids and never against names, so a group
            // whose name is all digits cannot be matched by name.
            int numId = Integer.parseInt(group);
            int[] ids = getUserGroups();
            for (int id : ids) {
                if (numId == id) {
                    return true;
                }
            }
            return false;
        } catch (NumberFormatException exception) {
            // Parameter is not a number
            String[] names = getUserGroupNames();
            for (String name : names) {
                if (group.equals(name)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * @return <code>true</code> if the current workspace is the main workspace and
     * <code>false</code> otherwise.
     * The main workspace is the workspace which was started first.
     */
    public boolean isMainWorkspace() {
        return GlobalInfo.isMainWorkspace(getWorkspace());
    }

    /**
     * Increases a counter with a given name.
     *
     * @param name         Name of the counter.
     * @param defaultValue If counter does not exist.
     * @return Returns the new counter value.
     */
    public int incCounter(String name, int defaultValue) {
        return this.workspace.getConnectionInfo().incCounter(name, defaultValue);
    }

    /**
     * Returns the doc mask ID for a given name.
     *
     * @param maskName Name of an ELO doc mask.
     * @return Returns the mask number or 0 if the mask could not be found.
     */
    public int lookupMaskId(String maskName) {
        return this.workspace.getConnectionInfo().getListCache().lookupMask(maskName);
    }

    /**
     * Sends a http request to an external server and returns the answer.
     *
     * @param url Url to request.
     * @return Returns the answer from server (empty on error).
     * @throws IOException Exception
     */
    public String sendHttpRequest(String url) throws IOException {
        try (CloseableHttpClient httpClient = HttpClients.createSystem()) {
            HttpGet method = new HttpGet(url);

            try {
                try (CloseableHttpResponse response = httpClient.execute(method)) {
                    // A non-200 status is only logged; the body is still returned. The empty
                    // string is returned only when an exception occurs.
                    if (response.getStatusLine().getStatusCode() != 200) {
                        log.error("Method failed: " + response.getStatusLine());
                    }

                    return IOUtils.toString(response.getEntity().getContent(), Charset.defaultCharset());
                }
            } catch (Exception e) {
                log.info("Exception sending http request: ", e);
                return "";
            } finally {
                method.releaseConnection();
            }
        }
    }

    /**
     * Creates a new grid dialog object for flexible user interfaces in dialogs.
     *
     * @param title   Title of the dialog.
     * @param columns Number of columns of the grid.
     * @param rows    Number of rows of the grid.
     * @return New grid dialog object.
     */
    public GridDialog createGridDialog(String title, int columns, int rows) {
        return new GridDialog(this.workspace, columns, rows, title);
    }

    /**
     * Creates a new app dialog object for flexible user interfaces in dialogs.
     *
     * @param title Title of the dialog.
     * @return New app dialog object.
     */
    public AppDialog createAppDialog(String title) {
        return new AppDialog(this.workspace, title);
    }

    /**
     * Displays a temporarily opened dialog with the option to search for and select
     * archive objects of type <code>User</code> and/or <code>Group</code>.
     *
     * @param multiselect     Specifies if multi-selection shall be allowed.
     * @param minSelectionNbr Minimum number of objects that have to be selected (only with multi-selection = true).
     * @param maxSelectionNbr Maximum number of objects that can be selected.
     * @param allowUser       Specifies if user objects can be selected.
     * @param allowGroup      Specifies if group objects can be selected.
     * @return <code>null</code> if the dialog was cancelled,
     * an array with the respective selected objects otherwise (array size is limited by <code>maxSelectionNbr</code>, but could also be shorter).
     * @throws Exception
     */
    public UserName[] showUserSelectionDialog(boolean multiselect, int minSelectionNbr, int maxSelectionNbr,
                                              boolean allowUser, boolean allowGroup) throws Exception {
        return showUserSelectionDialog(multiselect, minSelectionNbr, maxSelectionNbr, allowUser, allowGroup, false, false, null, true, false);
    }

    /**
     * Displays a temporarily opened dialog with the option to search for and select
     * archive objects of type <code>User</code> and/or <code>Group</code>.
     *
     * @param multiselect     Specifies if multi-selection shall be allowed.
     * @param minSelectionNbr Minimum number of objects that have to be selected (only with multi-selection = true).
     * @param maxSelectionNbr Maximum number of objects that can be selected.
     * @param allowUser       Specifies if user objects can be selected.
     * @param allowGroup      Specifies if group objects can be selected.
     * @param selected        Array of UserObjects that shall be selected from the start.
     * @return <code>null</code> if the dialog was cancelled,
     * an array with the respective selected objects otherwise (array size is limited by <code>maxSelectionNbr</code>, but could also be shorter).
     * @throws Exception
     */
    public UserName[] showUserSelectionDialog(boolean multiselect, int minSelectionNbr, int maxSelectionNbr,
                                              boolean allowUser, boolean allowGroup, UserName selected[]) throws Exception {
        return showUserSelectionDialog(multiselect, minSelectionNbr, maxSelectionNbr, allowUser, allowGroup, false, false, selected, true, false);
    }

    /**
     * Displays a temporarily opened dialog with the option to search for and select
     * archive objects of type <code>User</code> and/or <code>Group</code>.
     *
     * @param multiselect     Specifies if multi-selection shall be allowed.
     * @param minSelectionNbr Minimum number of objects that have to be selected (only with multi-selection = true).
     * @param maxSelectionNbr Maximum number of objects that can be selected.
     * @param allowUser       Specifies if user objects can be selected.
     * @param allowGroup      Specifies if group objects can be selected.
     * @param selected        Array of UserObjects that shall be selected from the start.
     * @param hideInvisible   If true, only visible users will be shown.
     * @return <code>null</code> if the dialog was cancelled,
     * an array with the respective selected objects otherwise (array size is limited by <code>maxSelectionNbr</code>, but could also be shorter).
     * @throws Exception
     */
    public UserName[] showUserSelectionDialog(boolean multiselect, int minSelectionNbr, int maxSelectionNbr, boolean allowUser, boolean allowGroup, UserName selected[], boolean hideInvisible) throws Exception {
        return showUserSelectionDialog(multiselect, minSelectionNbr, maxSelectionNbr, allowUser, allowGroup, false, false, selected, hideInvisible, false);
    }

    /**
     * Displays a temporarily opened dialog with the option to search for and select
     * archive objects of type <code>User</code> and/or <code>Group</code>.
     *
     * @param multiselect     Specifies if multi-selection shall be allowed.
     * @param minSelectionNbr Minimum number of objects that have to be selected (only with multi-selection = true).
     * @param maxSelectionNbr Maximum number of objects that can be selected.
     * @param allowUser       Specifies if user objects can be selected.
     * @param allowGroup      Specifies if group objects can be selected.
     * @param selected        Array of UserObjects that shall be selected from the start.
     * @param hideInvisible   If true, only visible users will be shown.
     * @param hideUser        If true, own user will not be shown.
     * @return <code>null</code> if the dialog was cancelled,
     * an array with the respective selected objects otherwise (array size is limited by <code>maxSelectionNbr</code>, but could also be shorter).
     * @throws Exception
     */
    public UserName[] showUserSelectionDialog(boolean multiselect, int minSelectionNbr, int maxSelectionNbr, boolean allowUser, boolean allowGroup, UserName selected[], boolean hideInvisible, boolean hideUser) throws Exception {
        return showUserSelectionDialog(multiselect, minSelectionNbr, maxSelectionNbr, allowUser, allowGroup, false, false, selected, hideInvisible, hideUser);
    }

    /**
     * Displays a temporarily opened dialog with the option to search for and select
     * archive objects of type <code>User</code>, <code>Group</code> and/or <code>OptionGroup</code>.
     *
     * @param multiselect     Specifies if multi-selection shall be allowed.
     * @param minSelectionNbr Minimum number of objects that have to be selected (only with multi-selection = true).
     * @param maxSelectionNbr Maximum number of objects that can be selected.
     * @param allowUser       Specifies if user objects can be selected.
     * @param allowGroup      Specifies if group objects can be selected.
     * @param allowOptionGroup      Specifies if option group objects can be selected.
     * @param selected        Array of UserObjects that shall be selected from the start.
     * @param hideInvisible   If true, only visible users will be shown.
     * @param hideUser        If true, own user will not be shown.
     * @return <code>null</code> if the dialog was cancelled,
     * an array with the respective selected objects otherwise (array size is limited by <code>maxSelectionNbr</code>, but could also be shorter).
     * @throws Exception
     */
    public UserName[] showUserSelectionDialog(boolean multiselect, int minSelectionNbr, int maxSelectionNbr, boolean allowUser, boolean allowGroup, boolean allowOptionGroup, UserName selected[], boolean hideInvisible, boolean hideUser) throws Exception {
        return showUserSelectionDialog(multiselect, minSelectionNbr, maxSelectionNbr, allowUser, allowGroup, allowOptionGroup, false, selected, hideInvisible, hideUser);
    }

    public UserName[] showUserSelectionDialog(boolean multiselect, int minSelectionNbr, int maxSelectionNbr,
                                              boolean allowUser, boolean allowGroup, boolean allowOptionGroup, boolean allowGlobal,
                                              UserName selected[], boolean hideInvisible, boolean hideUser) throws Exception {
        // allowGlobal alone is enough to satisfy this check.
        if (!allowUser && !allowGroup && !allowOptionGroup && !allowGlobal) {
            log.warn("at least one option (allowUsers, allowGroups, allowOptionGroups or allowGlobal) must be activated");
            throw new IllegalArgumentException("at least one option (allowUsers, allowGroups, allowOptionGroups or allowGlobal) must be activated");
        }

        UserSelectionParameters userSelParam = new UserSelectionParameters();
        if (allowUser) {
            userSelParam.addUsers();
        }
        if (allowGroup) {
            userSelParam.addGroups();
        }
        if (allowOptionGroup) {
            userSelParam.addOptionGroups();
        }
        if (allowGlobal) {
            userSelParam.addGlobal();
        }

        // only show visible users ?
        if (!hideInvisible) {
            userSelParam.showInvisible();
        }

        // hide own user ?
        if (hideUser) {
            userSelParam.hideOwnUser();
        }

        // single selection or multi selection ?
        if (!multiselect || (maxSelectionNbr == 1)) {
            userSelParam.setSingleSelection();
        }

        // min/max selection count
        userSelParam
                .setMinSelectionCount(minSelectionNbr)
                .setMaxSelectionCount(maxSelectionNbr);

        UserSelectionDialog selDialog = new UserSelectionDialog(this.workspace, userSelParam);
        // OK starts disabled. Any re-enabling depends on the dialog itself, for example once the
        // selection meets the configured count.
        selDialog.getButtonOk().setEnabled(false);

        // preselect already chosen user
        if (selected != null && selected.length > 0) {
            selDialog.setSelectedUserNames(selected);
        }

        selDialog.setVisible(true);

        if (!selDialog.wasClosedByOK()) {
            return null;
        }

        // Returns null only on cancel; otherwise it returns a possibly empty array.
        return selDialog.getSelected().toArray(new UserName[0]);
    }

    /**
     * Displays a temporarily opened dialog with user rights.
     *
     * @param title Title of the dialog.
     * @param acl   Array of access permissions.
     * @return Returns the new access permissions.
     */
    public AclItem[] showPermissionsDialog(String title, AclItem[] acl) {
        PermissionsDialog dialog = new PermissionsDialog(this.workspace, null, title);
        dialog.setAcl(acl);
        dialog.setVisible(true);
        if (!dialog.wasClosedByOK()) {
            return null;
        }
        return dialog.getAcl();
    }

    /**
     * Creates a command link dialog with a number of commands that can be selected by the user.
     * The returned value is the number of the command that was selected by the user.
     * The commands will be added to the dialog from top to bottom. It is necessary
     * to add at least one command.
     *
     * @param dlgTitle Title of the dialog
     * @param secondaryText Header Text for the dialog
     * @param primaryText Descriptive Text for the dialog
     * @param boxStyle Icon style of the dialog
     * @param optionNames The commands to be added - names will be shown as a large link
     * @param descriptions The descriptions for the links
     * @param images The description images for the links. If not desired a null can be submitted.
     *
     * @return Returns the number of the selected command, -2 if names or descriptions are missing.
     * @throws Exception
     */
    public int showCommandLinkDialog(String dlgTitle, String secondaryText, String primaryText, CONSTANTS.DIALOG_ICON boxStyle, String[] optionNames, String[] descriptions, ArchiveDocument[] images) throws Exception {
        log.debug("dlgTitel=" + dlgTitle + ", dlgHeader=" + secondaryText + ", dlgText=" + primaryText);
        if (optionNames == null) {
            // -2 is returned without showing the dialog.
            log.debug("optionNames is null, execution will be aborted");
            //This value indicates no option selected
            return -2;
        }
        if (descriptions == null) {
            log.debug("optionDescriptions is null, execution will be aborted");
            //This value indicates no option selected
            return -2;
        }

        ImageIcon comLinkDlgIcon;
        switch (boxStyle) {
            case QUESTION:
                comLinkDlgIcon = MessageDialog.ICON_QUESTION;
                break;
            case EXCLAMATION:
                comLinkDlgIcon = MessageDialog.ICON_EXCLAMATION;
                break;
            case ERROR:
                comLinkDlgIcon = MessageDialog.ICON_ERROR;
                break;
            default:
                comLinkDlgIcon = MessageDialog.ICON_INFO;
        }

        // Any icon style other than question, exclamation or error falls back to the info icon.
        CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(this.workspace, dlgTitle, secondaryText, primaryText, comLinkDlgIcon, optionNames, descriptions, images);
        return commandLinkDialog.showAndGetCommand();
    }

    /**
     * Requests the frontend language.
     *
     * @return Language id of the frontend (defined by Java at runtime).
     */
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * @return Returns the ELO version number of the front-end.
     */
    public String getClientVersion() {
        return "23.06.001";
    }

    /**
     * @return Returns the number of this workspace.
     */
    public int getConnectionNumber() {
        return this.workspace.getConnectionNumber();
    }

    /**
     * Sends a broadcast message with the given data.
     *
     * @param destination Target workspace.
     * @param eventName   Name for identification.
     * @param data        Arbitrary data.
     */
    public void sendBroadcast(CONSTANTS.DESTINATION_WORKSPACE destination, String eventName, String data) {
        log.debug("called");
        Object[] params = new Object[] { getConnectionNumber(), eventName, data };
        // ALL delivers the event both here and to the other workspace. If no other workspace
        // exists, the OTHER part is silently skipped.
        if ((destination == CONSTANTS.DESTINATION_WORKSPACE.OWN) || (destination == CONSTANTS.DESTINATION_WORKSPACE.ALL)) {
            this.workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloBroadcast, params);
        }
        if ((destination == CONSTANTS.DESTINATION_WORKSPACE.OTHER) || (destination == CONSTANTS.DESTINATION_WORKSPACE.ALL)) {
            Workspace otherWorkspace = GlobalInfo.getOtherWorkspace(this.workspace);
            if (otherWorkspace != null) {
                otherWorkspace.getScripting().callScriptFunction(ParameterScriptEvent.eloBroadcast, params);
            }
        }
    }

    /**
     * Sends a mail.
     *
     * @param subject   Subject text for the mail.
     * @param toNames   Receiver addresses.
     * @param mailText  Message text.
     * @param fileNames Array of file names that should be sent.
     * @throws Exception
     */
    public void sendMail(String subject, String toNames, String mailText, String[] fileNames) throws Exception {
        // A null fileNames throws a NullPointerException here, before any mail is built.
        List<String> fileList = Arrays.asList(fileNames);
        ResourceBundle messDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
        SendMailHelper.send(this.workspace, subject, toNames, mailText, fileList, messDialogText);
    }

    /**
     * Sets the text which will be shown in a status text bar.
     *
     * @param message Status message.
     */
    public void setStatusMessage(String message) {
        this.workspace.setStatusMsg(message, "");
    }

    /**
     * Sets the script which is called when the archive synchronization
     * has finished. To call this method several times in a row, the script itself
     * has to set a new callback during its execution.
     *
     * @param scriptName Name of the script.
     */
    public void setSyncCallback(String scriptName) {
        SyncUtil.setCallback(this.workspace, scriptName);
    }

    /**
     * Record a feedback message on the glasspane directly next to the hour.
     *
     * @param message Message to add.
     */
    public void setFeedbackMessage(String message) {
        this.workspace.getWorkspaceGlassPane().setFeedbackText(StatusInterface.Status.NORMAL, message);
    }

    /**
     * Record a feedback message on the glasspane directly next to the hour.
     *
     * @param status State of the message.
     * @param message Message to add.
     */
    public void setFeedbackMessage(CONSTANTS.FEEDBACK_TYPE status, String message) {
        StatusInterface.Status feedbackState;
        switch (status) {
            case DONE:
                feedbackState = StatusInterface.Status.GREEN;
                break;
            case ERROR:
                feedbackState = StatusInterface.Status.RED;
                break;
            case WARNING:
                feedbackState = StatusInterface.Status.YELLOW;
                break;
            default:
                feedbackState = StatusInterface.Status.NORMAL;
        }

        this.workspace.getWorkspaceGlassPane().setFeedbackText(feedbackState, message);
    }

    /**
     * Displays a simple tree select dialog.
     *
     * @param caption             Caption of the dialog.
     * @param text                Descriptive text.
     * @param startNodeId         Node id of a container to start the selection.
     * @param documentsSelectable Flag indicates if documents can be selected.
     * @param folderSelectable    Flag indicates if was selectable.
     * @param showFavorites       flag indicates if favorites will be shown.
     * @return Returns the object id or -1 if the selection was canceled.
     */
    public int showTreeSelectDialog(String caption, String text, int startNodeId,
                                    boolean documentsSelectable, boolean folderSelectable,
                                    boolean showFavorites) {
        SelectionDialogParams.SelectionMode mode;
        if (documentsSelectable && folderSelectable) {
            mode = SelectionDialogParams.SelectionMode.All;
        } else if (documentsSelectable) {
            mode = SelectionDialogParams.SelectionMode.Documents;
        } else if (folderSelectable) {
            mode = SelectionDialogParams.SelectionMode.Structures;
        } else {
            // When neither flag is set, the method falls back to allowing both documents and
            // folders instead of rejecting the call.
            log.warn("Eather documentsSelectable, folderSelectable ore both should be true.");
            mode = SelectionDialogParams.SelectionMode.All;
        }

        // Favorites can be shown only when the root is the start node, given either as 1 or -1;
        // any other start node turns them off.
        if (startNodeId != 1 && startNodeId != -1 && showFavorites) {
            showFavorites = false;
            log.warn("If a node other than the root has been selected, only this node and its children are displayed; it is not possible to display favorites.");
        }

        SelectionDialog selectionDialog = new SelectionDialog(this.workspace,
                SelectionDialogParams.build()
                        .setTitle(caption)
                        .setMessage(text)
                        .setRootID(startNodeId == 1 ? -1 : startNodeId)
                        .setMode(mode)
                        .setShowLastUsedObjects(showFavorites)
                        .setShowFavoriteObjects(showFavorites && mode != SelectionDialogParams.SelectionMode.Documents)
                        .setHelpId("TreeSelectDialog")
        );

        selectionDialog.setVisible(true);

        if (selectionDialog.wasClosedByOK()) {
            return selectionDialog.getSelectedSord().getId();
        } else {
            return -1;
        }
    }

    public int showSelectDialog(String caption, String text, int startNodeId,
                                boolean documentsSelectable, boolean folderSelectable,
                                boolean showFavorites, boolean showLastUsedObjects) {
        SelectionDialogParams.SelectionMode mode;
        if (documentsSelectable && folderSelectable) {
            mode = SelectionDialogParams.SelectionMode.All;
        } else if (documentsSelectable) {
            mode = SelectionDialogParams.SelectionMode.Documents;
        } else if (folderSelectable) {
            mode = SelectionDialogParams.SelectionMode.Structures;
        } else {
            log.warn("Eather documentsSelectable, folderSelectable ore both should be true.");
            mode = SelectionDialogParams.SelectionMode.All;
        }

        if (startNodeId != 1 && startNodeId != -1 && showFavorites) {
            showFavorites = false;
            log.warn("If a node other than the root has been selected, only this node and its children are displayed; it is not possible to display favorites.");
        }

        SelectionDialog selectionDialog = new SelectionDialog(this.workspace,
                SelectionDialogParams.build()
                        .setTitle(caption)
                        .setMessage(text)
                        .setRootID(startNodeId == 1 ? -1 : startNodeId)
                        .setMode(mode)
                        .setShowLastUsedObjects(showLastUsedObjects)
                        .setShowFavoriteObjects(showFavorites && mode != SelectionDialogParams.SelectionMode.Documents)
                        .setHelpId("TreeSelectDialog")
        );

        selectionDialog.setVisible(true);

        if (selectionDialog.wasClosedByOK()) {
            return selectionDialog.getSelectedSord().getId();
        } else {
            return -1;
        }
    }

    /**
     * Similar to showTreeSelectDialog, with the following additional parameters:
     *
     * @param caption             Caption of the dialog.
     * @param text                Descriptive text.
     * @param startNodeId         Node id of a container to start the selection.
     * @param selectedERSId       A container id of a initially selected item. Set to -1 if no item should be selected in the beginning.
     * @param documentsSelectable Flag indicates if documents can be selected.
     * @param folderSelectable    Flag indicates if was selectable.
     * @param showFavorites       flag indicates if favorites will be shown.
     * @return Returns the object id of the Element of interest.
     */
    public int showTreeSelectDialog(String caption, String text, int startNodeId,
                                    boolean documentsSelectable, boolean folderSelectable,
                                    boolean showFavorites, boolean showAddFolderButton,
                                    int selectedERSId) {
        log.debug("rootId="+startNodeId+", selectedId="+selectedERSId+", documentsSelectable="+
                documentsSelectable+", folderSelectable="+folderSelectable+", showFavorites="+showFavorites);

        SelectionDialogParams.SelectionMode mode;
        if (documentsSelectable && folderSelectable) {
            mode = SelectionDialogParams.SelectionMode.All;
        } else if (documentsSelectable) {
            mode = SelectionDialogParams.SelectionMode.Documents;
        } else if (folderSelectable) {
            mode = SelectionDialogParams.SelectionMode.Structures;
        } else {
            log.warn("Eather documentsSelectable, folderSelectable ore both should be true.");
            mode = SelectionDialogParams.SelectionMode.All;
        }

        SelectionDialog selectionDialog = new SelectionDialog(this.workspace,
                SelectionDialogParams.build()
                        .setTitle(caption)
                        .setMessage(text)
                        .setRootID(startNodeId == 1 ? -1 : startNodeId)
                        .setSelectedNodeId(selectedERSId > 0 ? selectedERSId : -1)
                        .setMode(mode)
                        .setShowLastUsedObjects(showFavorites)
                        .setShowFavoriteObjects(showFavorites && mode != SelectionDialogParams.SelectionMode.Documents)
                        .setShowAddFolderButton(showAddFolderButton)
                        .setHelpId("TreeSelectDialog")
        );

        selectionDialog.setVisible(true);

        if (selectionDialog.wasClosedByOK()) {
            return selectionDialog.getSelectedSord().getId();
        } else {
            return -1;
        }
    }

    /**
     * Similar to showTreeSelectDialog, with the following additional parameters:
     *
     * @param caption              Caption of the dialog.
     * @param text                 Descriptive text.
     * @param startNodeId          Node id of a container to start the selection.
     * @param sourceFile           A HintFile to show in checkin Dialog
     * @param selectedERSId        A container id of a initially selected item. Set to -1 if no item should be selected in the beginning.
     * @param documentsSelectable  Flag indicates if documents can be selected.
     * @param folderSelectable     Flag indicates if was selectable.
     * @param drawer               flag indicates if drawers will be shown.
     * @param showAddFolderButton flag indicates if the add folder button is displayed.
     * @return Returns the object id of the Element of interest.
     */
    public int showTreeSelectDialog(String caption, String text, int startNodeId,
                                    boolean documentsSelectable, boolean folderSelectable,
                                    boolean drawer, boolean showAddFolderButton,
                                    int selectedERSId, File sourceFile) {
        log.debug("rootId=" + startNodeId + ", selectedId=" + selectedERSId + ", documentsSelectable="+
                documentsSelectable+", folderSelectable="+folderSelectable+", showFavorites="+drawer);

        // 1 = folders, 2 = documents, 3 = both
        int mode = 0;
        if (documentsSelectable && folderSelectable) {
            mode = 3;
        } else if (documentsSelectable) {
            mode = 2;
        } else if (folderSelectable) {
            mode = 1;
        }

        // The hint manager is reset on every call, so getHintManager returns only the one from the
        // most recent call, or null if that call had no file.
        this.hintManager = null;
        if (sourceFile != null) {
            this.hintManager = new HintManager(this.workspace, sourceFile);
        }

        TreeSelectDialog treeSelect = new TreeSelectDialog(this.workspace, caption, text, startNodeId, mode, 0, selectedERSId, drawer, false, showAddFolderButton, "TreeSelectDialog", this.hintManager);
        treeSelect.setVisible(true);
        if (treeSelect.wasClosedByOK()) {
            return treeSelect.getSelection();
        } else {
            return -1;
        }
    }


    @Deprecated
    public HintManager getHintManager() {
        return this.hintManager;
    }

    private static void appendParam(StringBuffer buf, String param, String name) throws EncoderException {
        if (param != null && param.length() > 0) {
            // Empty or null parameters are omitted entirely rather than sent as empty values.
            URLCodec codec = new URLCodec("UTF-8");
            param = codec.encode(param);
            buf.append("&").append(name).append("=").append(param);
        }
    }

    /**
     * Sends a run request for a ruleset to an eloAS server.
     *
     * @deprecated Use runELOas() instead.
     */
    @Deprecated
    public void sendELOasRequest(String ip, int port, String name, boolean withTicket, String rulesetName, String param1, String param2,
                                 String param3) throws Exception {
        StringBuffer req = new StringBuffer();
        req.append("http://");
        // No slash is inserted after the port, so this deprecated variant expects name to begin
        // with "/". The ruleset name is appended without URL encoding, unlike the params.
        req.append(ip).append(":").append(port).append(name);
        req.append("?cmd=run&name=").append(rulesetName);
        if (withTicket) {
            req.append("&ticket=").append(this.workspace.getConnectionInfo().getTicket());
        }
        appendParam(req, param1, "param1");
        appendParam(req, param2, "param2");
        appendParam(req, param3, "param3");

        try (CloseableHttpClient httpClient = HttpClients.createSystem()) {
            HttpGet method = new HttpGet(req.toString());

            // The response is never closed here, and only a status of -1 is treated as an error;
            // every HTTP status code, including 4xx and 5xx, is accepted.
            CloseableHttpResponse response = httpClient.execute(method);
            int status = response.getStatusLine().getStatusCode();

            if (status == -1) {
                throw new IOException("HTTPClient: failed to recover from exception.");
            }
        }
    }

    /**
     * Sends a http request to an external eloAS server and gets the answer.
     *
     * @param ip            IP address of the target server.
     * @param port          Port number of the target server.
     * @param name          Name of the service.
     * @param useTicket      If true, adds the current user session ticket to the HTTP request to check authentication.
     * @param rulesetName   Name of the eloAS ruleset to invoke.
     * @param param1        Arbitrary string parameter to pass.
     * @param param2        Arbitrary string parameter to pass.
     * @param param3        Arbitrary string parameter to pass.
     *
     * @return Status code of the HTTP request. See HttpStatus class for possible HTTP status codes.
     * @throws Exception    Exception
     */
    public int runELOas(String ip, int port, String name, boolean useTicket, String rulesetName, String param1, String param2, String param3) throws Exception {
        return runELOas(ip, port, name, useTicket, false, rulesetName, param1, param2, param3);
    }

    /**
     * Sends a http request to an external eloAS server and gets the answer.
     *
     * @param ip            IP address of the target server.
     * @param port          Port number of the target server.
     * @param name          Name of the service.
     * @param useTicket     If true, adds the current user session ticket to the HTTP request to check authentication.
     * @param useSSL        Set to <code>true</code> if you want to use SSL (URLs starting with <code>https://</code>), <code>false</code> will use normal <code>http://</code> URLs.
     * @param rulesetName   Name of the eloAS ruleset to invoke.
     * @param params        Arbitrary string parameters to pass.
     *
     * @return Status code of the HTTP request. See HttpStatus class for possible HTTP status codes.
     * @throws EncoderException
     * @throws IOException
     * @throws URISyntaxException
     */
    public int runELOas(String ip, int port, String name, boolean useTicket, boolean useSSL, String rulesetName, String... params) throws Exception {
        HttpGet httpGet = createGetMethod(ip, port, name, useTicket, useSSL, false, rulesetName, params);

        try (CloseableHttpClient httpClient = HttpClients.createSystem()) {
            // The response is not closed or read; only its status code is returned, and any 4xx or
            // 5xx code is passed back to the caller rather than thrown.
            int responseCode = httpClient.execute(httpGet).getStatusLine().getStatusCode();
            log.debug("HTTP response code was: " + responseCode);
            return responseCode;
        }
    }

    /**
     * Sends a http request to an external eloAS server and gets the answer.
     *
     * @param ip            IP address of the target server.
     * @param port          Port number of the target server.
     * @param name          Name of the service.
     * @param withTicket    If true, adds the current user session ticket to the HTTP request to check authentication.
     * @param rulesetName   Name of the eloAS ruleset to invoke.
     * @param param1        Arbitrary string parameter to pass.
     * @param param2        Arbitrary string parameter to pass.
     * @param param3        Arbitrary string parameter to pass.
     *
     * @return Result message. Might be an empty string depending on the eloAS ruleset.
     * @throws Exception
     */
    public String getELOas(String ip, int port, String name, boolean withTicket, String rulesetName, String param1, String param2, String param3) throws Exception {
        return getELOas(ip, port, name, withTicket, false, rulesetName, param1, param2, param3);
    }

    /**
     * Sends a http request to an external eloAS server and gets the answer.
     *
     * @param ip            IP address of the target server.
     * @param port          Port number of the target server.
     * @param name          Name of the service.
     * @param withTicket    If true, adds the current user session ticket to the HTTP request to check authentication.
     * @param useSSL        Set to <code>true</code> if you want to use SSL (URLs starting with <code>https://</code>), <code>false</code> will use normal <code>http://</code> URLs.
     * @param rulesetName   Name of the eloAS ruleset to invoke.
     * @param params        Arbitrary string parameters to pass.
     *
     * @return Result message. Might be an empty string depending on the eloAS ruleset.
     * @throws EncoderException
     * @throws IOException
     * @throws URISyntaxException
     */
    public String getELOas(String ip, int port, String name, boolean useTicket, boolean useSSL, String rulesetName, String... params) throws Exception {
        HttpGet httpGet = createGetMethod(ip, port, name, useTicket, useSSL, true, rulesetName, params);
        return executeGet(httpGet);
    }

    /**
     * Gets the contents from a given url by performing an http get request. The {ticket}, {username}, {userid},
     * {archive} and {server} substrings are substituted with the values of the current connection.
     *
     * @param url   The url to be used for the request.
     * @return      The contents of the http get request.
     * @throws IOException
     */
    public String getFromUrl(String url) throws IOException {
        String ticket = this.workspace.getConnectionInfo().getTicket();
        // Placeholders are replaced literally, with no URL encoding, so values containing reserved
        // characters go into the URL as they are. A null value from the connection would make
        // replace throw.
        url = url.replace("{ticket}", ticket);

        String username = this.workspace.getConnectionInfo().getActiveUserName();
        url = url.replace("{username}", username);

        int userid = this.workspace.getConnectionInfo().getActiveUserId();
        url = url.replace("{userid}", Integer.toString(userid));

        String archive = this.workspace.getConnectionInfo().getArchiveName();
        url = url.replace("{archive}", archive);

        String targetServer = this.workspace.getConnectionInfo().getServerName();
        url = url.replace("{server}", targetServer);

        HttpGet httpGet = new HttpGet(url);
        return executeGet(httpGet);
    }

    /**
     * Executes the given HttpGet and returns the answer.
     *
     * @param get   The HttpGet object to be executed.
     * @return      The response body of the HTTP request.
     * @throws IOException
     */
    private String executeGet(HttpGet get) throws IOException {
        // Each call builds a fresh pooled client that honours system properties such as proxy
        // settings; closing it in the try block also shuts down the pool.
        PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager();
        HttpClientBuilder builder = HttpClientBuilder.create();
        builder.setConnectionManager(connManager);
        builder.useSystemProperties();

        try (CloseableHttpClient httpClient = builder.build(); CloseableHttpResponse response = httpClient.execute(get)) {
            log.debug("HTTP response code was: " + response.getStatusLine().getStatusCode());

            // The body is always decoded as UTF-8, whereas sendHttpRequest uses the platform
            // default charset.
            return IOUtils.toString(response.getEntity().getContent(), "utf-8");
        }
    }

    /**
     * Returns a string of the form <code>&param1=...&param2=..&param3...</code>.
     *
     * @param params the arguments to insert
     *
     * @return the encoded parameters (never <code>null</code>)
     *
     * @throws EncoderException if there is a problem encoding the parameters
     */
    private String encodeParams(String[] params) throws EncoderException {
        StringBuilder buf = new StringBuilder(100);
        URLCodec codec = new URLCodec("UTF-8");
        int paramNr = 1;
        // paramNr advances even for null or empty entries, so each parameter keeps its position
        // number. For example, {"a", "", "c"} yields "&param1=a&param3=c".
        for (String param : params) {
            if (param != null && param.length() > 0) {
                buf.append("&param");
                buf.append(paramNr);
                buf.append("=");
                buf.append(codec.encode(param));
            }
            paramNr++;
        }
        return buf.toString();
    }

    private HttpGet createGetMethod(String ip, int port, String name, boolean useTicket, boolean useSSL, boolean useGet, String rulesetName, String[] params) throws EncoderException, IOException, URISyntaxException {
        String archiveURL = this.workspace.getConnectionInfo().getArchiveLocation().toExternalForm();

        boolean asViaProxy = this.workspace.getConnectionInfo().useProxy() &&
                (archiveURL.startsWith("http://" + ip + ":" + port) || archiveURL.startsWith("https://" + ip + ":" + port)) &&
                (name.contains("de.brivetor.ix.plugin.proxy"));

        StringBuffer req = new StringBuffer();
        if (useSSL) {
            req.append("https://");
        } else {
            req.append("http://");
        }
        // Unlike sendELOasRequest, a "/" is inserted between the port and the name here, so the
        // name must be passed without a leading slash.
        req.append(ip).append(":").append(port).append("/").append(name);
        if (useGet) {
            req.append("?cmd=get&name=");
        } else {
            req.append("?cmd=run&name=");
        }
        req.append(rulesetName);
        if (useTicket) {
            // The argument to getTicket is the negation of asViaProxy, so the ticket is requested
            // differently when the session cookie header below identifies the session.
            req.append("&ticket=").append(this.workspace.getConnectionInfo().getTicket(!asViaProxy));
        }
        req.append(encodeParams(params));

        String requestString = req.toString();
        log.debug("HTTP request [" + requestString + "]");
        HttpGet httpget = new HttpGet(requestString);

        if (asViaProxy) {
            // When working with the proxy plugin, add the session cookie so the server can identify the session.
            httpget.addHeader("Cookie", "JSESSIONID=" + this.workspace.getConnectionInfo().getSessionCookie() + ";");
        }

        return httpget;
    }

    /**
     * Returns the interface to show index data in the preview.
     *
     * @return Returns interface object (maybe null if no preview tab was found).
     * @deprecated Should not be used without special reason.
     */
    @Deprecated
    public IndexPreviewAdapter getIndexPreview() {
        return new IndexPreviewAdapter(this.workspace);
    }


    /**
     * Adds a new extra view.
     *
     * @param caption Caption of the view.
     * @param close   if close is true, the user can close the view by using a close button
     * @param tree    the interface which is used as content
     * @param navbar  the interface to create a navigation bar
     * @return Interface which can be used to set features of the new view (e.g. toolbar).
     */
    public ExtraView addView(String caption, boolean close, JComponent tree, JComponent navbar) {
        long before = System.currentTimeMillis();
        SelectionInfo.ViewType viewType = SelectionInfo.ViewType.ExtraView;
        // An ExtraETree content makes the view report itself as an archive view for selection
        // handling.
        if (tree instanceof ExtraETree) {
            viewType = SelectionInfo.ViewType.ArchiveView;
        }
        JPanel panel = new SelectionPanel(tree);
        panel.setLayout(new BorderLayout());
        panel.add(tree, BorderLayout.CENTER);
        ExtraNavigationView navView = new ExtraNavigationView(this.workspace, caption, panel, navbar, viewType, close);
        ExtraView view = null;
        // If construction fails, the error is logged and null is returned. The navigation view has
        // already been created at that point but has no ExtraView attached.
        try {
            view = new ExtraView(this.workspace, caption, navView, tree);
            navView.setExtraView(view);
        } catch (Exception exc) {
            log.warn("Exception while creating the extra view: ", exc);
        }
        long after = System.currentTimeMillis();
        timelog.debug((after - before) + " ms adding view [" + caption + "]");
        return view;
    }

    /**
     * Removes a view using its name or its navigation path as identifier.
     *
     * @param name Name of the view.
     */
    public void removeView(String name) {
        this.workspace.getNavigationBar().removeView(name);
    }

    /**
     * Sets the enable state of a script button item (by default all items are deactivated).
     *
     * @param buttonNumber Internal number of the button.
     * @param enable       Value set the enable status of the button (true = enabled, false = disabled).
     */
    public void setScriptButtonEnabled(int buttonNumber, boolean enable) {
        ScriptButtonActivationRule rule = new ScriptButtonActivationRule(buttonNumber, enable);
        this.workspace.getScripting().getScriptButtonManager().setActivationRule(rule);
    }

    /**
     * Sets the enable state of a script button item (by default all items are deactivated).
     *
     * @param buttonNumber Internal number of the button.
     * @param doc          Enable state for a selected document.
     * @param folder       Enable state for a selected folder.
     * @param reminder     Enabled state for a selected reminder.
     * @param workflow     Enable state for a selected workflow.
     * @param activity     Enable state for a selected activity.
     * @param multiselect  Enable state for multiple selected objects.
     */
    public void setScriptButtonEnabled(int buttonNumber, boolean doc, boolean folder, boolean reminder, boolean workflow, boolean activity, boolean multiselect) {
        ScriptButtonActivationRule rule = new ScriptButtonActivationRule(buttonNumber, doc, folder, reminder, workflow, activity, multiselect);
        this.workspace.getScripting().getScriptButtonManager().setActivationRule(rule);
    }

    /**
     * Sets the enable state of a function regarding its state (enabled of disabled).
     *
     * @param buttonNumber Internal number of the button.
     * @param stateFctName The name of a function which is used to detect the mark state of the button.".
     * @throws Exception
     */
    public void setScriptButtonEnabled(int buttonNumber, String stateFctName) throws Exception {
        int stateFctNo = ScriptUtils.getFctNr(this.workspace, stateFctName);
        if (stateFctNo < 0) {
            throw new Exception("function not found");
        }
        ScriptButtonActivationRule rule = new ScriptButtonActivationRule(buttonNumber, stateFctNo);
        this.workspace.getScripting().getScriptButtonManager().setActivationRule(rule);
    }

    /**
     * Sets the wait cursor (hour glass) for the workspace panel.
     */
    public void setWaitCursor() {
        this.workspace.setWaitCursor();
    }

    /**
     * Sets a cookie, that will be send with every request.
     * @param name  The cookie name.
     *
     * @param value The cookie value.
     */
    public void setCookie(String name, String value) {
        EloAutomationServerImpl.setCookie(name, value);
    }

    /**
     * Get a previously stored cookie.
     * @param name  The name of the cookie to search for
     *
     * @return  The cookie value or <code>null<code/>, if there is no cookie with that name
     */
    public String getCookie(String name) {
        return EloAutomationServerImpl.getCookie(name);
    }

    /**
     * Removes the wait cursor.
     */
    public void setNormalCursor() {
        this.workspace.setNormalCursor();
    }

    /**
     * Displays a dialog to select an existing or create a new file or directory in the local file system.
     *
     * @param dialogTitle   Title for the dialog.
     * @param saveMode      True oder false, if the file is to be saved.
     * @param filesOnly     True or false, if only files are to be choosen.
     * @param fileName      Default filename (in save dialogs).
     * @return              Returns the array with the selected files.
     */
    public File[] showFileChooserDialog(String dialogTitle, boolean saveMode, boolean filesOnly, String fileName) {
        log.debug("dlgTitle=" + dialogTitle
                + ", saveMode=" + saveMode
                + ", selectOnlyFiles=" + filesOnly
                + ", selectionPath=" + fileName);
        return FileChooserHelper.showFileChooserDialog(this.workspace, dialogTitle, saveMode, filesOnly, fileName);
    }


    /**
     * Activates a ribbon tab by the tab's name.
     *
     * @param tabTitle Title of the ribbon tab.
     * @return true, if the tab has been found and could be activated, false otherwise.
     * @throws IllegalArgumentException
     */
    @SuppressWarnings("unchecked")
    public boolean activateRibbonTab(String tabTitle) throws IllegalArgumentException {
        log.debug("tabName=" + tabTitle);

        if ((tabTitle != null) && (tabTitle.length() != 0)) {
            // Build the resource key, e.g. "clipboard" becomes "TabClipboard"
            String upperFirstChar = tabTitle.substring(0, 1).toUpperCase(Locale.ENGLISH);
            String wholeTabName = "Tab" + upperFirstChar + tabTitle.substring(1, tabTitle.length());
            ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon");
            String locTabName = tabTitle;
            try {
                locTabName = ribbonText.getString(wholeTabName);
            } catch (Exception exc) {
                log.debug("Could not find tab in the text properties");
            }

            RibbonPane ribbon = this.workspace.getRibbon().getRibbon();
            java.util.List<RibbonTab> tabs = ribbon.getTabs();
            for (RibbonTab currTask : tabs) {
                if (currTask.getTitle().equalsIgnoreCase(locTabName)) {
                    ribbon.setActiveTab(currTask);
                    return true;
                }
            }

            return false;
        } else {
            throw new IllegalArgumentException("Illegal input for the tab name");
        }
    }

    /**
     * Starts a background job.
     *
     * @param title              Title of the job, which will be shown in the thread monitor.
     * @param backgroundFunction Name of the function to run in the background.
     *
     * @return Returns an interface to configure the background job.
     */
    public BackgroundJob startBackgroundProcess(String title, String backgroundFunction) {
        return new BackgroundJob(this.workspace, title, backgroundFunction);
    }

    /**
     * Starts a server process.
     * Creates a new background thread, which checks server processes.
     * Server processes are used for long running operations (i.e. async services).
     * This method manages this threads at client site.
     *
     * @param threadName            Name of the Thread / description of the job
     * @param guid                  Job guid from the server
     * @param jobDescriptionText    Text entered into the server protocol
     */
    public void listServerProcess(String threadName, String guid, String jobDescriptionText) {
        final ThreadInfoObject threadInfo = new ThreadInfoObject(threadName, "");
        threadInfo.setJobGuid(guid);
        ThreadProtocoll protocoll = new ThreadProtocoll();
        threadInfo.setProtocoll(protocoll);
        Thread infoThread = new Thread() {

            @Override
            public void run() {
                boolean running = true;
                do {
                    try {
                        //noinspection BusyWait
                        Thread.sleep(500);
                    } catch (InterruptedException ignore) {
                        return;
                    }
                    try {
                        // Polls the server every 500 ms; the loop ends only once a query succeeds
                        // and reports the job as not running. If every query throws, polling goes on
                        // until the user stops the job or the thread is interrupted.
                        JobState jobState = WorkspaceAdapter.this.workspace.getConnectionInfo().getIx().queryJobState(guid, true, true, false);
                        running = jobState.isJobRunning();
                        long errors = jobState.getCountErrors();
                        ThreadInfoObject.ThreadState state = ThreadInfoObject.ThreadState.FINISHED;
                        if (jobState.isJobRunning()) {
                            state = ThreadInfoObject.ThreadState.RUNNING;
                        }
                        // A stop requested by the user overrides both RUNNING and FINISHED in the
                        // displayed state. Polling itself continues until the server reports that
                        // the job has ended.
                        if (threadInfo.isStopped()) {
                            state = ThreadInfoObject.ThreadState.STOPPED;
                        }

                        String jobDescription = jobDescriptionText;
                        // With an estimated maximum, the description receives two values
                        // (processed and max), for example 40 and 100. Without one, it receives
                        // only the processed count, so the description text must suit both forms.
                        if (jobState.getCountEstimatedMax() > 0) {
                            jobDescription = StringUtils.insertParameter(jobDescription,
                                    jobState.getCountProcessed(),
                                    jobState.getCountEstimatedMax());
                        } else {
                            jobDescription = StringUtils.insertParameter(jobDescription,
                                    jobState.getCountProcessed());
                        }

                        threadInfo.setState(state, errors, jobDescription);
                        ThreadMonitorHelper.addProtocollEntries(WorkspaceAdapter.this.workspace.getConnectionInfo(), protocoll, jobState.getJobGuid());
                    } catch (Exception ex) {
                        log.warn("could not query job state: ", ex);
                        running = !threadInfo.isStopped();
                    }
                } while (running);
            }

        };

        // The thread is a daemon, so a job that never finishes does not keep the application alive.
        infoThread.setDaemon(true);
        infoThread.setName("List Server Processes");
        infoThread.start();
    }
}
