package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Interface of workspace management.
 * 
 *
 */
public interface IWorkspace extends IDispatch {

    /**
     * COM identity of the workspace interface.
     */
    public static final String INTERFACE_IDENTIFIER = "{54a9ca28-13eb-445e-929a-86797a1504e8}";

    /**
     * Status codes returned by login2; the methods below return the same values to callers that
     * cannot read the constants.
     */
    public static final Int32 OK = new Int32(0);

    public static final Int32 EXCEPTION = new Int32(1);

    public static final Int32 ARCHIVE_NOT_FOUND = new Int32(2);
    
	public static final Int32 COULD_NOT_CONNECT = new Int32(3);

    /**
     * The constants are also offered as methods because COM clients can only see methods.
     */
    public Int32 OK();

    public Int32 EXCEPTION();

    public Int32 ARCHIVE_NOT_FOUND();

    public Int32 COULD_NOT_CONNECT();

    /**
     * Logs in with the given parameters.
     * 
     * @return OK on success, otherwise an error code such as ARCHIVE_NOT_FOUND
     */
	public Int32 login2(BStr url, BStr user, BStr pw, BStr language);
	
	/**
	 * Returns whether the login done through the dialog succeeded.
	 */
	public VariantBool loginWithDialog();
    
    /**
     * Workaround to tell the caller whether it should raise the login dialog.
     * Typically the other methods wouldn't let the user log in but fail instead.
     */
	public VariantBool isLoginVisible();

	/**
     * Go to the object specified by objectid
     * @param id
     * @return whether the operation succeeded
     */
    public VariantBool gotoObjectId(Int32 id);

    /**
     * Go to the object specified by objectguid
     * @param guid
     * @return whether the operation succeeded
     */
    public VariantBool gotoGuid(BStr guid);

    /**
     * Go to the object specified by a ECM identifier
     * @param ecm
     * @return whether the operation succeeded
     */
    public VariantBool gotoEcd(BStr ecm);

	/**
     * Shows VIEW_APPOINTMENT in the main window.
     */
    public void showAppointmentView();

    /**
     * Shows VIEW_ARCHIVE in the main window.
     */
    public void showArchiveView();

    /**
     * Shows VIEW_CHECKOUT in the main window.
     */
    public void showCheckoutView();
    
    /**
     * Shows VIEW_CLIPBOARD in the main window.
     */
    public void showClipboardView();

    /**
     * Shows VIEW_INTRAY in the main window.
     */
    public void showIntrayView();

    /**
     * Shows VIEW_SEARCH in the main window.
     */
    public void showSearchView();

    /**
     * Shows VIEW_MY_ELO in the main window.
     */
    public void showMyEloView();

    /**
     * Execute a custom-scripted function.
     * 
     * @param functionId
     * @deprecated
     */
    @Deprecated
    public void startFunction(Int32 functionId);

    /**
     * Execute a custom-scripted function.
     * 
     * @param functionName of the function
     */
    public void startFunction(BStr functionName);

    /**
     * Start program install.
     * 
     * @param input unused
     */
    void startInstall(BStr input);

    /**
     * Update keyword list.
     */
    void updateKeywords();

    /**
     * Update mask list.
     * 
     * Only affects an Ajax component on the main screen at this time
     */
    void updateMasks();

    /**
     * Update user/group list.
     * 
     * Light trigger for reloading the instance's list cache, only affects open archives
     */
	void updateUsers();
	
    /**
     * Get the current archive's display name.
     * 
     * @return archive name
     */
    BStr getArchiveName();
    
    /**
     * Get path to the current archive.
     * 
     * @return client URL to the archive
     */
    BStr getArchiveLocation();
    
    /**
     * Switch to the archive with the specified name.
     * 
     * @param archiveName
     * @return success code
     */
    public Int32 switchToArchive(BStr archiveName);

    /**
     * Reserved.
     * 
     * @return delimiter
     */
    public BStr getDelimiter();
    
    /**
     * Minimizes the main window; toFront brings it back to the front.
     */
    void minimize();
	
	/**
	 * Get the ID of the view that's currently active.
	 * 
	 * @return view ID
	 */
	Int32 getActiveView();

	public void toFront();

    /**
     * Starts a JavaScript function depending on a successful login and returns its
     * return value.
     * 
     * @param functionName
     * @param parameterValue the text parameter value
     * @return success code
     */
	public Int32 runScriptFunction(BStr functionName, BStr parameterValue);

    /**
     * Starts a JavaScript function depending on a successful login and returns its
     * return value.
     * 
     * @param functionName
     * @param parameterValue the text parameter value
     * @return return value
     */
	public BStr runScriptFunctionEx(final BStr functionName, final BStr parameterValue);

	/**
	 * Result of the last runScriptFunction* call.
	 */
	public BStr getLastScriptResult();

    /** Design-time client version */
    BStr getVersion();

    /** 
     * @return if we're currently expecting a login to happen (i.e. not if we smoothly logged in at startup, but if we're in the process of doing it manually)
     */
    VariantBool awaitLogin();
}
