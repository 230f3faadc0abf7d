package de.brivetor.client.scripting;

import de.brivetor.client.dialogs.selectactionscriptsdialog.ActionScriptDefinition;
import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.components.ComponentsAdapter;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.scripting.interfaces.ArchiveAdapter;
import de.brivetor.client.scripting.interfaces.ArchiveViews;
import de.brivetor.client.scripting.interfaces.CheckoutAdapter;
import de.brivetor.client.scripting.interfaces.ClipboardAdapter;
import de.brivetor.client.scripting.interfaces.DialogsAdapter;
import de.brivetor.client.scripting.interfaces.IndexDialogAdapter;
import de.brivetor.client.scripting.interfaces.IntrayAdapter;
import de.brivetor.client.scripting.interfaces.MyEloAdapter;
import de.brivetor.client.scripting.interfaces.PreviewAdapter;
import de.brivetor.client.scripting.interfaces.RibbonAdapter;
import de.brivetor.client.scripting.interfaces.SearchViews;
import de.brivetor.client.scripting.interfaces.TasksViews;
import de.brivetor.client.scripting.interfaces.UtilsAdapter;
import de.brivetor.client.scripting.interfaces.WorkspaceAdapter;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.scripting.rhinoext.Main;
import de.brivetor.ix.client.ConfigFile;
import de.brivetor.ix.client.IXServicePortC;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.tools.debugger.Dim;

/**
 * Klasse zum Aufruf von java scripts
 * oder
 * Liefert Scriptnamen zu Funktionsnummer
 * 
 * <P>
 * Scope of Script = PER_WORKSPACE
 * <P>
 * Bindings in the global scope:
 * <ul>
 * <li>"ix", the IX port of the login connection</li>
 * </ul>
 * 
 * all these objects are shared by all script scopes
 * 
 * 
 */
public class EloScript
{
    private static Log          log = LogFactory.getLog(EloScript.class);

    public static final String  METHODE_PREFIX           = "elo";
    public static final String  CONFIRM_FLOW_BUTTON_PREFIX = "cfb";

    private static final String START                    = "Start";
    private static final String END                      = "End";
    private static final String NAME                     = "Name";
    private static final String TOOLTIP                  = "Tooltip";

    protected Workspace         workspace;

    /**
     * Provides script functions to create buttons in the UI
     */
    private ScriptButtonManager scriptButtonManager;

    /**
     * The scope for all scripts of the workspace.
     */
    protected ScriptableObject  globalScopeAllScripts;

    /**
     * helper class, to access the current workspace (without a specific
     * workspace instance)
     */
    private WorkspaceAdapter    workspaceAdapter;

    /**
     * helper class, to access the dialogs of the workspace
     */
    private DialogsAdapter      dialogsAdapter;

    private ComponentsAdapter   componentsAdapter;

    /**
     * helper class with utils methods
     */
    private UtilsAdapter        utilsAdapter;

    private IndexDialogAdapter  indexDialogAdapter;

    private ArchiveAdapter      archiveAdapter;

    private ArchiveViews        archiveViews;

    private TasksViews          tasksViews;

    private PreviewAdapter      previewAdapter;

    private IntrayAdapter       intrayAdapter;

    private CheckoutAdapter     checkoutAdapter;

    private ClipboardAdapter    clipboardAdapter;
    private SearchViews         searchViews;
    private MyEloAdapter        myEloAdapter;
    private RibbonAdapter	ribbonAdapter;

    private ResourceBundle      fctText                  = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

    private RegistryRemoteControl registryRemote;

    private Main                debugger;

    private ScriptStorage       scriptStorage;

    private ScriptLoader        scriptLoader;

    private ScriptRunner        scriptRunner;

    private boolean             debuggerOption;

    /**
     * Provides access to the "Primary" instance fo script engine.  This is the script engine that controls the
     * currently active workspace.  If no workspace is currently active, then this returns
     * the most recently created script engine, held by a weak reference.
     */
    public static EloScript getPrimary() {
    	Workspace workspace = GlobalInfo.getCurrentWorkspace();
    	if (workspace != null)
    		return workspace.getScripting();
    	else
    		return selfRef.get();
    }

    private static WeakReference<EloScript> selfRef;

    /**
     * Creates the debugger, the script helpers and the adapters
     */
    public EloScript(Workspace workspace, ScriptButtonManager scriptButtonManager)
    {
        this.workspace = workspace;
        this.scriptButtonManager = scriptButtonManager;
        log.debug("EventDispatchThread: " + SwingUtilities.isEventDispatchThread());

        createDebugger();

        scriptStorage = new ScriptStorage();
        scriptRunner = new ScriptRunner(workspace, scriptStorage);
        scriptLoader = new ScriptLoader(workspace, this, scriptButtonManager, scriptStorage, scriptRunner);
        createAdapter();

        this.registryRemote = new RegistryRemoteControl(workspace);
        // Only the most recently constructed instance is remembered, and only weakly, so
        // getPrimary may return null when no workspace is active.
        selfRef = new WeakReference<>(this);
    }

    /**
     * Closes/destroys all internal elements
     */
    public void close()
    {
        // Teardown stops the remote control first and hides and detaches the debugger before
        // clearing the scripts. Every field is then nulled, so every public method needs a null
        // guard before it can run after close().
        registryRemote.quit();

        if (debugger != null)
        {
            if (debugger.isVisible())
                debugger.setVisible(false);
            debugger.detach();
        }
        if (scriptLoader != null)
        {
            scriptLoader.close();
            scriptLoader = null;
        }
        if (scriptStorage != null)
        {
            scriptStorage.clear();
            scriptStorage = null;
        }
        if (scriptRunner != null)
        {
            scriptRunner.close();
            scriptRunner = null;
        }

        if (scriptButtonManager != null)
        {
            scriptButtonManager.clear();
            scriptButtonManager = null;
        }

        globalScopeAllScripts = null;

        workspace = null;
        workspaceAdapter = null;
        dialogsAdapter = null;
        componentsAdapter = null;
        utilsAdapter = null;
        indexDialogAdapter = null;
        archiveAdapter = null;
        archiveViews = null;
        tasksViews = null;
        previewAdapter = null;
        intrayAdapter = null;
        checkoutAdapter = null;
        clipboardAdapter = null;
        searchViews = null;
        myEloAdapter = null;
        ribbonAdapter = null;
        fctText = null;
    }

    /**
     * @return the current helper for loading scripts from archive
     */
    public ScriptLoader getScriptLoader()
    {
        return scriptLoader;
    }

    private void createAdapter()
    {
        try
        {
            workspaceAdapter = new WorkspaceAdapter(workspace);
            dialogsAdapter = new DialogsAdapter(workspace);
            componentsAdapter = new ComponentsAdapter(workspace);
            utilsAdapter = new UtilsAdapter(workspace);
            indexDialogAdapter = new IndexDialogAdapter(workspace, workspace.getIndexDialog());
            archiveAdapter = new ArchiveAdapter(workspace);
            archiveViews = new ArchiveViews(workspace);
            tasksViews = new TasksViews(workspace);
            previewAdapter = new PreviewAdapter(workspace);
            intrayAdapter = new IntrayAdapter(workspace);
            checkoutAdapter = new CheckoutAdapter(workspace);
            clipboardAdapter = new ClipboardAdapter(workspace);
            searchViews = new SearchViews(workspace);
            myEloAdapter = new MyEloAdapter(workspace);
            ribbonAdapter = new RibbonAdapter(workspace, scriptButtonManager);
        }
        catch (Exception ex)
        {
            // Any failure leaves the remaining adapters null. That includes the ones after the
            // failing constructor, and those nulls are then exposed to scripts as null bindings.
            log.warn("Exception: ", ex);
        }

    }

    /**
     * @return the dialogs adapter
     */
    public DialogsAdapter getDialogsAdapter() {
        return dialogsAdapter;
    }

    /**
     * @return the indexDialogAdapter
     */
    public IndexDialogAdapter getIndexDialogAdapter() {
        return indexDialogAdapter;
    }

    /**
     * gets the scripts from the repository
     *
     * @return the list of all scripts, or <code>null</code> if they could
     *         not be read
     */
    public ConfigFile[] getWorkflowScripts()
    {
        ConnectionInfo connectionInfo = workspace.getConnectionInfo();
        IXServicePortC constants = connectionInfo.getConst();
        String path = constants.getCONFIG_FILE().getELO_SCRIPTS() + "/*";
        String[] paths = new String[] { path };
        // The result stays null when the remote call fails, and callers must handle that.
        ConfigFile[] scriptscf = null;
        try
        {
            scriptscf = connectionInfo.getIx().checkoutConfigFiles(
                    paths,
                    constants.getCONFIG_FILE().getMbNoFileData(),
                    constants.getLOCK().getNO());
        }
        catch (RemoteException rex)
        {
            log.error("Exception while getting the scripts: ", rex);
        }
        return scriptscf;
    }

    /**
     * Clears the cache of an existing debugger, or creates the debugger if the
     * user may edit scripts
     */
    private void createDebugger()
    {
        boolean canEditScripts = workspace.getConnectionInfo().hasEditScriptRight();

        if (debugger != null)
        { // clear filename => Script map (else new script will not set
          // debugging level correctly after save in edit script dialog)
            try
            {
                // Reflection into the Rhino debugger reaches private fields "dim" and
                // "functionToSource". Any failure, such as a renamed field or a denied access, is
                // only logged, so a reload then keeps the stale filename-to-script map.
                Field dimField = Main.class.getDeclaredField("dim");
                if (!dimField.canAccess(debugger))
                    dimField.setAccessible(true);
                Dim dim = (Dim) dimField.get(debugger);

                Field functionToSourceField = Dim.class.getDeclaredField("functionToSource");
                if (!functionToSourceField.canAccess(dim))
                    functionToSourceField.setAccessible(true);
                ((Map<?, ?>) functionToSourceField.get(dim)).clear();
            }
            catch (Exception exc)
            {
                log.warn("can't clear rhino debugger cache", exc);
            }
        }

        // The debugger is created once per instance and only for users with the edit-script right.
        // On later calls only its cache is cleared; a user without the right never gets one, so
        // every debugger access must tolerate null.
        if (debugger == null && canEditScripts)
        {
            debugger = new Main("JavaScript-Debugger");
            // Attaching to the global ContextFactory means the debugger observes every Rhino
            // context created through that factory, not just this workspace's scripts.
            debugger.attachTo(ContextFactory.getGlobal());
            debugger.setExitAction(null);
            debugger.setSize(800, 950);

        }
    }

    /**
     * Lädt das KernObject in die Globale Hashtabelle
     *
     * @param cx
     *            the context
     */
    protected synchronized ScriptableObject getGlobalScope(Context cx)
    {
        log.debug("initStandardObjects...");
        // The scope and its adapter bindings are built once and shared by all scripts of the
        // workspace. The adapters are captured as they were when created, so a null adapter from a
        // failed createAdapter stays bound as null.
        if (globalScopeAllScripts == null)
        {
            globalScopeAllScripts = new ImporterTopLevel(cx);
            ScriptableObject.putProperty(globalScopeAllScripts, "globalScope", new GlobalScope());

            ScriptableObject.putProperty(globalScopeAllScripts, "workspace", Context.javaToJS(workspaceAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "dialogs", Context.javaToJS(dialogsAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "components", Context.javaToJS(componentsAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "utils", Context.javaToJS(utilsAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "indexDialog", Context.javaToJS(indexDialogAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "archive", Context.javaToJS(archiveAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "archiveViews", Context.javaToJS(archiveViews, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "preview", Context.javaToJS(previewAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "intray", Context.javaToJS(intrayAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "checkout", Context.javaToJS(checkoutAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "tasksViews", Context.javaToJS(tasksViews, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "clipboard", Context.javaToJS(clipboardAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "searchViews", Context.javaToJS(searchViews, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "myelo", Context.javaToJS(myEloAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "ribbon", Context.javaToJS(ribbonAdapter, globalScopeAllScripts));
            ScriptableObject.putProperty(globalScopeAllScripts, "log", Context.javaToJS(log, globalScopeAllScripts));

        }
        // Connection bindings are rewritten on every call, even when the scope already exists, so
        // scripts always see the current IX connection after a reconnect.
        updateGlobalScopeConnection();
        log.debug("initStandardObjects OK");
        return globalScopeAllScripts;
    }

    private void updateGlobalScopeConnection()
    {
        ConnectionInfo connect = workspace.getConnectionInfo();
        try
        {
            // The older login port may no longer be offered; in that case "ix" keeps whatever
            // value it had before, or stays unset, and the remaining bindings are still written.
            ScriptableObject.putProperty(globalScopeAllScripts, "ix", Context.javaToJS(connect.getIxConnection().getLogin().ix(),
                    globalScopeAllScripts));
        }
        catch (UnsupportedOperationException exc)
        { // ignore
            log.debug("old ix port was removed");
        }

        // "ix2" and "ixConnect" point to the same connection object, and "ixConst" and "CONST" to
        // the same constants; both names are kept so scripts using either one still resolve.
        ScriptableObject.putProperty(globalScopeAllScripts, "ix2", Context.javaToJS(connect.getIxConnection(), globalScopeAllScripts));
        ScriptableObject.putProperty(globalScopeAllScripts, "ixc", Context.javaToJS(connect.getIxConnection().ix(), globalScopeAllScripts));
        ScriptableObject.putProperty(globalScopeAllScripts, "clientInfo",
                Context.javaToJS(connect.getIxConnection().getLoginResult().getClientInfo(), globalScopeAllScripts));

        ScriptableObject.putProperty(globalScopeAllScripts, "ixConst",
                Context.javaToJS(connect.getConst(), globalScopeAllScripts));

        ScriptableObject.putProperty(globalScopeAllScripts, "ixConnect",
                Context.javaToJS(connect.getIxConnection(), globalScopeAllScripts));

        ScriptableObject.putProperty(globalScopeAllScripts, "CONST", Context.javaToJS(connect.getConst(), globalScopeAllScripts));
    }

    /**
     * Returns the text for the corresponding function (manager)
     *
     * @param functionNo
     *            eg. Fct.MAIN...,DIALOG...
     *
     * @return the title of the script button, or the function text if the
     *         script button is not found or has no title
     */
    public String getScriptButtonName(int functionNo)
    {
        RibbonScriptButton button = scriptButtonManager.getButton(functionNo);
        if (button != null && !StringUtils.isEmpty(button.getTitle()))
            return button.getTitle();
        else
            return Fct.getFunctionText(functionNo, fctText);
    }

    /**
     * Returns the tooltip for the corresponding script button
     *
     * @param functionNo
     *            eg Fct.SCRIPTBUTTON...
     * @return the tooltip
     */
    public String getScriptButtonTooltip(int functionNo)
    {
        RibbonScriptButton button = scriptButtonManager.getButton(functionNo);
        if (button != null && !StringUtils.isEmpty(button.getTooltip()))
            return button.getTooltip();
        else
            return "";
    }

    /**
     * 
     * Called when a function button in the UI was pushed (START) 
     * 
     * @param functionNo: The function number or SCRIPTBUTTON_ID if functionNo is unknown
     * 
     * @returns true if the start event indicates that the real logic should be skipped (for the corresponding end event).
     * 
     */
    public boolean callFunctionStart(int functionNo) {
        // After close() the runner is null and true is returned, so callers skip their own logic
        // for a closed workspace.
        if (scriptRunner == null)
            return true;
        // The skip flag is reset before every start event. Whatever the start scripts set decides
        // whether the matching end event and the intermediate events are suppressed.
        scriptRunner.setSkipUntilNextStart(false);
        String scriptMethode;
        if (Fct.isScriptButtonNo(functionNo) && scriptButtonManager.getButton(functionNo) != null)
        {
            RibbonScriptButton button = scriptButtonManager.getButton(functionNo);
            scriptMethode = "ScriptButton" + button.getId() + START;
        }
        else
            scriptMethode = Fct.string(functionNo) + START;
        scriptRunner.callMethode(scriptMethode, true, true);
        return scriptRunner.isSkipUntilNextStart();
    }

    /**
     * Called when a function button in the UI was pushed (END) 
     * 
     * @param functionNo: The function number or SCRIPTBUTTON_ID if functionNo is unknown
     * 
     */
    public void callFunctionEnd(int functionNo)
    {
        // This guards against use after close() via the workspace field, because close() nulls
        // workspace together with the runner.
        if (workspace == null)
            return;

        String scriptMethode;
        if (Fct.isScriptButtonNo(functionNo) && scriptButtonManager.getButton(functionNo) != null)
        {
            RibbonScriptButton button = scriptButtonManager.getButton(functionNo);
            scriptMethode = "ScriptButton" + button.getId() + END;
        }
        else
            scriptMethode = Fct.string(functionNo) + END;
        // When a start script requested a skip, the end method of the same menu entry is not
        // called. The flag is left set here and is only cleared by the next start.
        if (scriptRunner.isSkipUntilNextStart())
        { // nur auf end-Methode des gleichen
          // Menueeintrag reagieren
            log.debug("skipped : [" + scriptMethode + "]");
        }
        else
        {
            scriptRunner.callMethode(scriptMethode, true, true);
        }
    }

    public boolean callEventScript(ScriptEvents.SimpleScriptEvent event, boolean useSkip) {
        String scriptMethode = event.name();
        // While a skip is active, only events whose name ends in "Start" get through. Any other
        // event returns true and reports a skip without running scripts.
        if (useSkip && scriptRunner.isSkipUntilNextStart() && !scriptMethode.endsWith(START))
        { 
            log.debug("skipped : [" + scriptMethode + "]");
            return true;
        }
        // Only skip-aware calls clear the flag, so events fired with useSkip false, such as
        // ExpandRibbon and ScriptsReloaded, never disturb a pending skip.
        if (useSkip)
            scriptRunner.setSkipUntilNextStart(false);
        return scriptRunner.callMethode(scriptMethode, true, useSkip);
    }

    public boolean callEventScript(DialogScriptEvent event, boolean useSkip) {
        String scriptMethode = event.name();
        if (useSkip && scriptRunner.isSkipUntilNextStart() && !scriptMethode.endsWith(START))
        {
            log.debug("skipped : [" + scriptMethode + "]");
            return true;
        }
        if (useSkip)
            scriptRunner.setSkipUntilNextStart(false);
        return scriptRunner.callMethode(scriptMethode, false, useSkip);
    }
    
    /**
     * Trys to call the scriptMethode in all scoped scripts
     *
     * @param scriptMethode
     *            the scriptMethode to call
     * @param parameter
     *            the parameter to pass to the script methode, may be null
     * @return true if one of the scripts requested a skip
     */
    public boolean callScriptMethode(String scriptMethode, Object parameter)
    {
        log.debug("trying to run scriptMethode [" + scriptMethode + "]");
        Object[] params = new Object[] { parameter };
        boolean skip = false;
        for (ScriptData script : scriptStorage.getScripts())
        {

            ScriptResult result = scriptRunner.runMethode(scriptMethode, script, true, params);
            if (result.isSkip())
            {
                skip = true;
            }
        }
        return skip;
    }

    /**
     * Calls the scriptFunction in all scoped scripts
     * 
     * @param scriptFunction
     *            the name of the java script function to run
     * @param parameters
     *            the paramter values for the function
     * 
     * @return ScriptResult
     */
    public ScriptResult callScriptFunction(final String scriptFunction, final Object[] parameters)
    {
    	
    	// The result stays SCRIPT_FUNCTION_NOT_FOUND only if no script defines the function.
    	ScriptResult overallResult = new ScriptResult(ScriptResult.ScriptResultType.SCRIPT_FUNCTION_NOT_FOUND);

        for (ScriptData script : scriptStorage.getScripts())
        {
            ScriptResult result = scriptRunner.runMethode(scriptFunction, script, true, parameters);
            
            if (result.getType() == ScriptResult.ScriptResultType.SCRIPT_FUNCTION_NOT_FOUND) {
            	// function not found, keep previous result
            	continue;
            }
            
            // a skip should never be overwritten, so preserve it if we have one
            if (!overallResult.isSkip())
            	overallResult = result;
            
            log.debug("event=[" + scriptFunction + "] script=[" + script.getName() + "] returnValue=["
                    + overallResult.getReturnValue() + "]");
        }
        return overallResult;
    }

    /**
     * Trys to call the event in all scoped scripts, the function name is the
     * name of the event
     * 
     * @param eventName
     *            the event name
     * @param callingControl
     *            the visual control which called the event (action listener)
     */
    public void callEvent(String eventName, Object callingControl)
    {
        Object[] params = new Object[1];
        params[0] = callingControl;
        callScriptFunction(eventName, params);
    }
    
    /**
     * Calls the ParameterScriptEvent scriptFunction in all scoped scripts
     * 
     * @param scriptEvent
     *            the name of the java script event to run
     * @param parameters
     *            the paramter values for the function
     * 
     * @return ScriptResult
     */
    public ScriptResult callScriptFunction(ParameterScriptEvent scriptEvent, final Object[] parameters) {
    	return callScriptFunction(scriptEvent.name(), parameters);
    }

    /**
     * Trys to call the scriptMethode in all scoped scripts
     * 
     * @param scriptMethode
     *            the scriptMethode to call
     * @param arg
     *            the argument passed to the scriptMethode
     * @return the last return object that was not null, otherwise null
     */
    public Object callScriptMethodeData(String scriptMethode, Object arg)
    {
        log.debug("trying to run scriptMethode [" + scriptMethode + "]");
        Object data = null;
        for (ScriptData script : scriptStorage.getScripts())
        {
            // Scripts are visited in storage order and a later non-null return replaces an earlier
            // one. A null return never clears a value already found.
            ScriptResult retValue = scriptRunner.runMethode(scriptMethode, script, new Object[] { arg });
            if (retValue.getReturnObject() != null)
            {
                data = retValue.getReturnObject();
            }
        }
        return data;
    }

    /**
     * Called when the index field with the given number is entered
     *
     * @param no
     *            the number of the index field
     */
    public void callObjKeyEnter(int no)
    {
        // The method name is built as the event name, the field number and "Enter". For example,
        // field 3 gives IndexDialogObjKey3Enter. Because it never ends in "Start", it is always
        // suppressed while a skip is pending.
        String scriptMethode = ScriptEvents.SimpleScriptEvent.IndexDialogObjKey.name() + no + "Enter";
        if (scriptRunner.isSkipUntilNextStart() && !scriptMethode.endsWith(START))
        { // during script is started, don't
          // react on other event-methods
            log.debug("skipped : [" + scriptMethode + "]");
        }
        else
        {
            scriptRunner.setSkipUntilNextStart(false);
            scriptRunner.callMethode(scriptMethode, true, true);
        }
    }

    /**
     * Called when the index field with the given number is left
     *
     * @param no
     *            the number of the index field
     */
    public void callObjKeyExit(int no)
    {
        log.debug("no=" + no);

        String scriptMethode = ScriptEvents.SimpleScriptEvent.IndexDialogObjKey.name() + no + "Exit";
        if (scriptRunner.isSkipUntilNextStart() && !scriptMethode.endsWith(START))
        { // during script is started, don't
          // react on other event-methods
            log.debug("skipped : [" + scriptMethode + "]");
        }
        else
        {
            scriptRunner.setSkipUntilNextStart(false);
            scriptRunner.callMethode(scriptMethode, true, true);
        }
    }

    /**
     * Reloads all scripts from the archive
     */
    public void loadScripts(boolean showFeedback, boolean fireReloadEvent)
    {
        log.debug("clearing...");
        // Scripts are cleared before the debugger cache reset and the reload, so no stale script
        // remains reachable while loading.
        scriptStorage.clear();
        workspace.setLoginMessage("CreateDebugger");
        createDebugger();
        
        workspace.setLoginMessage("LoadScriptFiles");
        scriptLoader.loadScripts();
        
        workspace.setLoginMessage("ExpandMenubar");
        // Ribbon expansion runs after loading, so that newly loaded scripts can add their buttons
        // before the popup menus are rebuilt.
        workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ExpandRibbon, false);

        workspace.getProcessMenu().updatePopupMenus();

        if (fireReloadEvent)
        {
            workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ScriptsReloaded, false);
        }

        if (showFeedback)
        {
            workspace.getWorkspaceGlassPane().setFeedbackMessage("FeedbackScriptsReloaded");
        }
    }

    public void switchScriptDebugger() {
        boolean canEditScripts = workspace.getConnectionInfo().hasEditScriptRight();
        if (!canEditScripts)
        {
            log.info("debugger not available, because user is not allowed to edit scripts");
            MessageDialog.showWarning(workspace, "SwitchDebuggerMissingRightsErrorTitle",
                    "SwitchDebuggerMissingRightsErrorText");
            return;
        }

        // The built-in debugger is refused when scripts are compiled or when a remote debugger is
        // configured. The toggle state stays unchanged in those cases.
        boolean useCompiler = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.EnableScriptCompiler");
        log.debug("useCompiler=" + useCompiler);
        if (useCompiler)
        {
            log.info("debugger not available, because scripts are compiled");
            MessageDialog.showWarning(workspace, "SwitchDebuggerCompilerActiveTitle",
                    "SwitchDebuggerCompilerActiveText");
            return;
        }
        boolean useRemoteDebugger = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.EnableScriptDebugger");
        log.debug("useRemoteDebugger=" + useRemoteDebugger);
        if (useRemoteDebugger)
        {
            log.info("debugger not available, because eclipse remote debugger is configured");
            MessageDialog.showWarning(workspace, "SwitchDebuggerRemoteConfigErrorTitle",
                    "SwitchDebuggerRemoteConfigErrorText");
            return;
        }
        setDebuggerVisible(!debuggerOption);
    }

    public void setDebuggerVisible(boolean visible)
    {
        log.debug("visible=" + visible);
        // The requested state is recorded even when no debugger exists. In that case the glass
        // pane still reports the debugger as inactive.
        this.debuggerOption = visible;
        if (visible && debugger != null)
        {
            debugger.setVisible(true);
            workspace.getWorkspaceGlassPane().setFeedbackMessage("DebuggerActive");
        }
        else
        {
            if (debugger != null)
                debugger.setVisible(false);
            workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL, "DebuggerInactive");
        }
    }

    /**
     * @return the scriptButton maanger
     */
    public ScriptButtonManager getScriptButtonManager()
    {
        return scriptButtonManager;
    }

    /**
     * @return the intray adapter
     */
    public IntrayAdapter getIntrayAdapter()
    {
        return intrayAdapter;
    }

    /**
     * @return the checkout adapter
     */
    public CheckoutAdapter getCheckoutAdapter()
    {
        return checkoutAdapter;
    }

    /**
     * @return the clipboard adapter
     */
    public ClipboardAdapter getClipboardAdapter()
    {
        return clipboardAdapter;
    }

    /**
     * @return the myelo adapter
     */
    public MyEloAdapter getMyEloAdapter() {
        return myEloAdapter;
    }
    
    /**
     * @return the ribbon adapter
     */
    public RibbonAdapter getRibbonAdapter() {
        return ribbonAdapter;
    }    
    
    /**
     * @return the workspace
     */
    public Workspace getWorkspace()
    {
        return workspace;
    }

    /**
     * global objects which are used in all other script scopes
     * 
     */
    private static class GlobalScope extends ScriptableObject
    {
        private static final long serialVersionUID = 1L;

        @Override
        public String getClassName()
        {
            return GlobalScope.class.getName();
        }
    }

    /**
     * @return the debugger
     */
    public Main getDebugger()
    {
        return this.debugger;
    }

    /**
     * @return the script Runner
     */
    public ScriptRunner getRunner() {
        return this.scriptRunner;
    }
    
    
    /**
     * @return all storage for all workflow scripts
     */
    public ScriptStorage getScriptStorage()
    {
        return scriptStorage;
    }

    /**
     * Liefert die Liste der Vorgangsknopf-Funktionen, welche in den Skripten definiert sind
     *
     * @return Liste der Vorgangsknopf-Funktionen - NIE null!
     */
    public ArrayList<ActionScriptDefinition> getConfirmFlowButtonFunctions() {
        log.debug("called");
        ArrayList<ActionScriptDefinition> cfbFunctions = new ArrayList<>();

        for (ScriptData script :  scriptStorage.getScripts()) {
            Object[] ids = script.getScope().getIds();

            for (Object id: ids) {
                if (id instanceof String idString) {
                    if(idString.startsWith(CONFIRM_FLOW_BUTTON_PREFIX) &&
                       idString.endsWith(START)) {

                        // The prefix "cfb" is 3 characters and START ("Start") is 5, so
                        // "cfbArchiveStart" yields "Archive". The startsWith/endsWith check above
                        // guarantees the id is long enough for this cut, except for the bare id
                        // "cfbStart" (length 8), where the begin index 3 exceeds the end index
                        // 8-5=3 is not reached since 3 == 3 gives an empty name.
                        String functionName = idString.substring(3, idString.length()-5);
                        log.debug("confirm flow button ["+functionName +"] defined in script ["+script.getName()+"]");
                        ActionScriptDefinition scriptDef = new ActionScriptDefinition(functionName, script.getName());
                        cfbFunctions.add(scriptDef);
                    }
                }
            }
        }

        return cfbFunctions;
    }

    /**
     * Ruft die Vorgangsknopf-Funktion auf
     *
     * @param functionName
     */
    public void callConfirmFlowButtonFunction(String functionName) {
        scriptRunner.setSkipUntilNextStart(false);
        String scriptMethode = CONFIRM_FLOW_BUTTON_PREFIX + functionName + START;
        scriptRunner.callMethode(scriptMethode, false, false);
    }

    /**
     * Liefert den Namen des Vorgangsknopfes
     *
     * @param functionName
     */
    public String getConfirmFlowButtonName(String functionName) {
        String name = getValueFromScripts(CONFIRM_FLOW_BUTTON_PREFIX + functionName + NAME);
        // When no script defines a name, the function name itself is used as the title.
        if(name.length() < 1) {
            name = functionName; // default Name
        }
        return name;
    }

    /**
     * Liefert den Tooltip des Vorgangsknopfes bzw. der Vorgangsknopf Gruppe
     *
     * @param functionName
     */
    public String getConfirmFlowButtonTooltip(String functionName) {
        String tooltip = getValueFromScripts(CONFIRM_FLOW_BUTTON_PREFIX + functionName + TOOLTIP);
        return tooltip;
    }

    /**
     * Ruft eine Funktion auf, die einen String liefert. Wenn mehr als eins geliefert wird, wird mit , verknüpft.
     *
     * @param functionCall
     */
    private String getValueFromScripts(String functionCall) {
        StringBuffer buttonName = new StringBuffer();
        int scriptCnt = 0;

        for (ScriptData script : scriptStorage.getScripts()) {
            String name = scriptRunner.runMethode(functionCall, script, false);
            if(name.length() > 0) {
                // Non-empty results from several scripts are joined in storage order with ", ".
                // For example, "A" and "B" give "A, B", and empty results are left out.
                if(scriptCnt++ > 0) {
                    buttonName.append(", ");
                }
                buttonName.append(name);
            }
        }
        return buttonName.toString();
    }
}
