package de.brivetor.client.scripting.interfaces;

import com.google.gson.JsonObject;

import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.items.IntrayDocument;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.Sord;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

/**
 * Scripting access to an index dialog.
 */
public class IndexDialogAdapter extends KeywordingAdapter implements DialogActionInterface {
	/**
	 * Script-facing wrapper around one IndexDialog. Field and tab handling are inherited from
	 * KeywordingAdapter, which gets the dialog's own field factory, manager, data IO, checker,
	 * mode and tabs.
	 */
	private static Log log = LogFactory.getLog(IndexDialogAdapter.class);
	
	private final Workspace workspace;
	private final IndexDialog indexDialog;

	
	public IndexDialogAdapter(Workspace workspace, IndexDialog indexDialog) {
		super(workspace, indexDialog.getFieldFactory(), indexDialog.getFieldManager(),
				 indexDialog.getDataIO(), indexDialog.getFieldChecker(),
				 indexDialog.getIndexDialogMode(), indexDialog.getTabs(), indexDialog);
		this.workspace = workspace;
		this.indexDialog = indexDialog;
	}
	

	/**
	 * Returns a File object of the file that is edited or null.
	 */
	public File getFile() {
		return indexDialog.getFile();
	}
	
	public void setXDate(String isoDate) {
		log.debug("xDate="+isoDate);
		indexDialog.getFieldManager().setValue("Date", isoDate);
		indexDialog.repaint();
	}
	
	public String getXDate() {
		log.debug("called");
		return indexDialog.getFieldManager().getValue("Date");
	}
	
	public void setXDateSearch(String isoDateFrom, String isoDateTo) throws Exception {
		setSearchDate("Date", isoDateFrom, "Date-to", isoDateTo);
	}
	
	public void setIDateSearch(String isoDateFrom, String isoDateTo) throws Exception {
		setSearchDate("InternalDate", isoDateFrom, "InternalDate-to", isoDateTo);	
	}
	
	public void setDelDateSearch(String isoDateFrom, String isoDateTo) throws Exception {
		setSearchDate("search-DelDate", isoDateFrom, "search-DelDate-to", isoDateTo);	
	}
	
	/**
	 * Both bounds are written only in search mode; otherwise an exception is thrown and neither
	 * field changes. Field names are the dialog's internal ids, e.g. "Date" and "Date-to".
	 */
	private void setSearchDate(String fieldFrom, String isoDateFrom, String fieldTo, String isoDateTo) throws Exception {
		if (!isSearch())
			throw new Exception("tried to set search fields while not in search mode");
		
		indexDialog.getFieldManager().setValue(fieldFrom, isoDateFrom);
		indexDialog.getFieldManager().setValue(fieldTo, isoDateTo);
	}	
	
	public void setDocMask(DocMask docMask) {
		log.debug("docMask="+docMask);
		// Only the mask id is passed on. A null DocMask, such as one not found by name or id in
		// the list cache, throws NullPointerException here.
		indexDialog.changeDocMask(docMask.getId());
	}
	
	public void setFocusToObjKey(int objKeyId) {
		log.debug("objKeyId="+objKeyId);
		indexDialog.setFocusToField(FieldManager.getObjKeyIdString(objKeyId));
	}
	
	public void setFocusToName() {
		log.debug("called");
		indexDialog.setFocusToField("Name");
	}
	
	public void setFocusToXDate() {
		log.debug("called");
		indexDialog.setFocusToField("Date");
	}	
	
	public void setDocMask(String maskName) throws Exception {
		log.debug("maskName="+maskName);
		DocMask docMask = workspace.getConnectionInfo().getListCache().getDocMask(maskName);
		setDocMask(docMask);
	}	
	
	public void setDocMask(int maskId) throws Exception {
		log.debug("maskId="+maskId);
		DocMask docMask = workspace.getConnectionInfo().getListCache().getDocMask(maskId);
		setDocMask(docMask);
	}
	
	/**
	 * Opens the Index dialog with a document, so that the user can edit it. 
	 * 
	 * @param sord - the document to edit
	 * @param modal - set to true to get a modal dialog
	 * @param title - use a custom title for the dialog
	 */
	public boolean editSord(Sord sord, boolean modal, String title) throws Exception {
		log.debug("sord="+sord+", modal="+modal+", title="+title);
		return indexDialog.showDialogSord(sord, modal, title);
	}
	
	/**
	 * Opens a non-modal index dialog with callbacks given by name.
	 *  
	 * @param sord - the document to edit
	 * @param title - use a custom title for the dialog
	 * @param okCallbackMethod - name of javascript function found in the current scripting execution context
	 * @param cancelCallbackMethod - name of javascript function found in the current scripting execution context 
	 */
	public boolean editSord(Sord sord, String title, String okCallbackMethod, String cancelCallbackMethod) throws Exception {
		log.debug("sord="+sord+", title="+title+", okCallback="+okCallbackMethod+", cancelCallback="+cancelCallbackMethod);
		return indexDialog.showDialogSord(sord, false, title, okCallbackMethod, cancelCallbackMethod);
	}
	
	/**
	 * Opens a non-modal index dialog with javascript function callbacks.
	 * 
	 * @param sord - the document to edit
	 * @param title - use a custom title for the dialog
	 * @param okCallback - javascript function called on OK, may be null
	 * @param closeCallback - javascript function called on close, may be null
	 * @param thisScope - scope the callbacks are created with
	 */
	public boolean editSord(Sord sord, String title, BaseFunction okCallback, BaseFunction closeCallback, ScriptableObject thisScope) throws Exception {
		log.debug("sord="+sord+", title="+title+", okCallback="+okCallback+", cancelCallback="+closeCallback);
		// Callbacks are bound to the script context running on the current thread at call time, so
		// the dialog can call back into it after this method returns.
		ScriptRunner.CallbackContext dialogOkCallback = (okCallback != null) ? ScriptRunner.currentContext.get().createCallback(okCallback, thisScope, "IndexDialog_ok") : null;
		ScriptRunner.CallbackContext dialogCloseCallback = (closeCallback != null) ? ScriptRunner.currentContext.get().createCallback(closeCallback, thisScope, "IndexDialog_close") : null;
		// Always non-modal; the result reflects the opening of the dialog, not OK or cancel.
		return indexDialog.showDialogSord(sord, false, title, dialogOkCallback, dialogCloseCallback);
	}
	
	/**
	 * Edit multiple records. 
	 * 
	 * @param sord - the data to edit
	 * @param modal - set to true to get a modal dialog
	 * @param title - use a custom title for the dialog
	 */
	public boolean editMultiple(Sord sord, boolean modal, String title) throws Exception {
		log.debug("sord="+sord+", modal="+modal+", title="+title);
		// The extra true selects multiple-record editing; both callbacks are null.
		return indexDialog.showDialogSord(sord, modal, true, title, null, null);
	}
	
	/**
	 * Tells whether the dialog was closed with OK.
	 */
	public boolean wasClosedByOk() {
		return indexDialog.wasClosedByOK();
	}
	
	/**
	 * Opens the index dialog in search mode
	 */
	public boolean searchSord(Sord sord, String title) throws Exception {
		log.debug("sord="+sord+", title="+title);
		return indexDialog.showSearchDialog(sord, title);
	}
	
	/**
	 * Opens the Index dialog in a modal dialog with a document, so that the user can edit it.
	 */
	public boolean editSord(Sord sord, String title) throws Exception {
		log.debug("sord="+sord+", title="+title);
		// Modal, so this blocks until the dialog closes; the return value of showDialogSord is
		// ignored in favour of how the dialog was closed.
		indexDialog.showDialogSord(sord, true, title);
		
		return indexDialog.wasClosedByOK();
	}
	
	
	public boolean setMaskVisible(String maskName, boolean visible) {
		log.debug("maskName="+maskName+", visible="+visible);
		return indexDialog.setDocMaskVisible(maskName, visible);
	}
	
	public boolean setMaskVisible(int maskId, boolean visible) {
		log.debug("maskId="+maskId+", visible="+visible);
		return indexDialog.setDocMaskVisible(maskId, visible);
	}

	public void setMasksListVisible(boolean visible) {
		log.debug("visible="+visible);
		// The dialog API takes a "minimize" flag, so visible is inverted.
		indexDialog.minimizeMasksList(!visible);	
	}
	
	public void setFillVisible(boolean visible) {
		log.debug("visible="+visible);
		indexDialog.setFillVisible(visible);	
	}
	
	public void setFillEnabled(boolean enable) {
		log.debug("enable="+enable);
		indexDialog.setFillEnabled(enable);	
	}
	
	public void setLoadVisible(boolean visible) {
		log.debug("visible="+visible);
		indexDialog.setLoadVisible(visible);	
	}
	
	public void setLoadEnabled(boolean enable) {
		log.debug("enable="+enable);
		indexDialog.setLoadEnabled(enable);	
	}
	
	public void setSaveVisible(boolean visible) {
		log.debug("visible="+visible);
		indexDialog.setSaveVisible(visible);
	}
	
	/**
	 * Returns true if the index dialog is in search mode.
	 */
	public boolean isSearch() {
		log.debug("called");
		return indexDialog.getMode().isModeSearch();
	}
	
	/**
	 * Returns true if the dialog is in new-entry mode.
	 */
	public boolean isNewEntry() {
		log.debug("called");
		return indexDialog.getMode().isModeNew();
	}
	
	/**
	 * Returns true if the dialog is used for serial filing.
	 */
	public boolean isSerialFiling() {
		return indexDialog.isSerialFiling();
	}	
	
	
	/**
	 * Returns true if the dialog is in edit mode.
	 */
	public boolean isEdit() {
		return indexDialog.getMode().isModeEdit();
	}
	
	public boolean isVisible() {
		log.debug("called");
		return indexDialog.isVisible();
	}	
	
	/**
	 * True if this is an intray document
	 */
	public boolean isIntray() {
		log.debug("called");
		return getIntrayData()!=null;
	}
	
	/**
	 * returns information about the intray document, null otherwise
	 */
	public IntrayData getIntrayData(){
		log.debug("called");
		File file = getFile();
		// Without an edited file there can be no intray entry, so null is returned without asking
		// the intray manager.
		return (file!=null) ? workspace.getConnectionInfo().getIntrayManager().getIntrayData(getFile()) : null;
	}	
	
	/**
	 * get an IntrayDocument object when isIntray is true, null otherwise
	 */
	public IntrayDocument getIntrayDocument(){
		log.debug("called");
		File file = getFile();
		IntrayData intrayData = file!=null ? workspace.getConnectionInfo().getIntrayManager().getIntrayData(getFile()) : null;
		// Returns null both when no file is edited and when the file is not known to the intray
		// manager.
		return intrayData!=null ? new IntrayDocument(workspace, intrayData) : null; 
	}	
	
	
	public JsonObject getFormData() {
		return indexDialog.getDataIO().getFormData();
	}

	public void setReadOnly() {
		log.debug("called");
		indexDialog.setReadOnly(true);
	}
	
	/**
	 * Hint: Tab numbers start with 0
	 */
	public void setTabVisible(int tabNo, boolean visible) {
		log.debug("tabNo="+tabNo+", visible="+visible);
		// Tab numbers start with 0 and apply to the dialog's data tabbed pane.
		indexDialog.getTabs().setTabVisible(indexDialog.getDataTabbedPane(), tabNo, visible);
	}
	
	/**
	 * Enable or disable a tab in this dialog.
	 * Hint: Tab numbers start with 0
	 *  
	 * @param tabNo - tab number
	 * @param enabled - enabled
	 */
	public void setTabEnabled(int tabNo, boolean enabled) {
		log.debug("tabNo="+tabNo+", enabled="+enabled);
		indexDialog.getTabs().setTabEnabled(indexDialog.getDataTabbedPane(), tabNo, enabled);
	}
	
	/**
	 * Control buttons of the ACL tab of the permission panel
	 */
	public boolean setPermissionsChoiceVisible(boolean showUsers, boolean showGroups, boolean showKeys, boolean showOthers) {
		log.debug("showUsers="+showUsers+", showGroups="+showGroups+", showKeys="+showKeys+", showOthers="+showOthers);
		PermissionsPanel permissionsPanel = indexDialog.getTabs().getPermissionsPanel();
		// The permissions tab may be missing; false tells the script nothing was changed.
		if(permissionsPanel==null) {
			log.warn("no permission panel available");
			return false;
		}
		
		// Builds a bit mask for the permissions panel. For example, showUsers and showKeys alone
		// give 1 | 16 = 17.
		int userFlags = 0;
		userFlags |= (showUsers ? 1 : 0);
		userFlags |= (showGroups ? 2 : 0);
		userFlags |= (showGroups ? 8 : 0);
		userFlags |= (showKeys ? 16 : 0);
		userFlags |= (showOthers ? 256 : 0);
		permissionsPanel.setUserFlags(userFlags);
		
		return true;		
	}

	@Override
	public void pressCancel() {
		indexDialog.doCancel();
	}

	@Override
	public void pressOK() {
		// Passes true to doOK; the flow confirm adapter's doOK takes no argument.
		indexDialog.doOK(true);
	}
}
