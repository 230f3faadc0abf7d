/*
 * Holds the settings an index dialog is opened with: mode, mask type, closing action and a set of
 * flags. Most of these are plain fields with getters and setters. Two values are derived.
 * isReadOnly combines the read-only flag with an access mask that setActiveDocMask obtains from
 * the server. setMode overwrites the additional-info flag. Callers should therefore set the active
 * mask before asking isReadOnly, and call setHasAdditionalInfo after setMode if they want a
 * different value.
 */
package de.brivetor.client.indexdialog;

import byps.RemoteException;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclAccessInfo;
import de.brivetor.ix.client.DocMask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexDialogMode {
	private static final Log log = LogFactory.getLog(IndexDialogMode.class);
	
	public static enum Mode {EDIT, NEW, SEARCH};
	public static enum MaskType {DOCUMENT, FOLDER, SEARCH};

	private boolean readOnly = false;
	private boolean canChangeMask = true;
	private boolean canChangePermissions = false;
	private boolean hasOcrList = false;
	private boolean hasAdditionalInfo = false;
	private DocMask activeDocMask;

	private Mode mode = Mode.EDIT;
	/**
	 * Stays 0 until setActiveDocMask gets an answer, so outside search mode the dialog reports
	 * read-only until a mask is set.
	 */
	private int accessMask = 0;
	public static enum ClosingAction {SAVE_SORD, SAVE_INTRAY, SAVE_INTRAY_FIRE_CHANGE, SET_DATA};
	private MaskType maskType = MaskType.DOCUMENT;
	private ClosingAction closingAction = ClosingAction.SAVE_SORD;	

	private boolean canEditKeywording;	
	private boolean modal;
	private boolean multipleInsert;
	private boolean multipleInsertDnD;
	private boolean allowEmpty;
	private boolean showOnlyBasicData;
	
	public IndexDialogMode() {
		super();
	}

	public boolean isModeSearch() {
		return mode == Mode.SEARCH;
	}

	public boolean isModeEdit() {
		return mode == Mode.EDIT;
	}
	
	public boolean isModeNew() {
		return mode == Mode.NEW;
	}
	
	/**
	 * The && binds tighter than the ||. Example: accessMask 3 in EDIT mode is writable unless the
	 * flag is set; accessMask 0 in EDIT mode is read-only; accessMask 0 in SEARCH mode depends
	 * only on the flag.
	 */
	public boolean isReadOnly() {
		// access bit 2 missing on the mask means no write access
		return readOnly || (accessMask & 2) == 0 && mode != Mode.SEARCH;
	}
	
	public void setReadOnly(boolean readOnly) {
		log.debug("readOnly: " + readOnly);
		
		this.readOnly = readOnly;
	}
	
	public boolean canChangeMask() {
		return canChangeMask;
	}
	
	public void setCanChangeMask(boolean canChangeMask) {
		this.canChangeMask = canChangeMask;
	}

	public void setAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}
	
	public boolean isAllowEmpty() {
		return allowEmpty;
	}
	
	public boolean canChangePermissions() {
		return canChangePermissions;
	}
	
	public void setCanChangePermissions(boolean canChangePermissions){
		this.canChangePermissions = canChangePermissions;
	}
	
	public boolean hasOcrList(){
		return hasOcrList;
	}
	
	public void setHasOcrList(boolean hasOcrList){
		this.hasOcrList = hasOcrList;
	}
	
	public boolean hasAdditionalInfo(){
		return hasAdditionalInfo;
	}
	
	public void setHasAdditionalInfo(boolean hasAdditionalInfo){
		this.hasAdditionalInfo = hasAdditionalInfo;
	}
	
	public DocMask getActiveDocMask() {
		return activeDocMask;
	}
	
	/**
	 * Sends the mask's ACL items to the server to get the current user's access bits. A
	 * RemoteException sets the mask to 0, which makes isReadOnly true in any mode except search.
	 */
	public void setActiveDocMask(Workspace workspace, DocMask activeDocMask) {
		this.activeDocMask = activeDocMask;
		
		AclAccessInfo aai = new AclAccessInfo();
		aai.setAclItems(activeDocMask.getAclItems());
		try {
			accessMask = workspace.getConnectionInfo().getIx().getAclAccess(aai).getAccess();
		} catch (RemoteException ex) {
			log.warn("Cannot evaluate access mask", ex);
			accessMask = 0;
		}
	}
	
	public Mode getMode() {
		return mode;
	}
	
	/**
	 * EDIT turns additional info on and every other mode turns it off, replacing any earlier
	 * setHasAdditionalInfo call.
	 */
	public void setMode(Mode mode) {
		this.mode = mode;
		if(mode == Mode.EDIT){
			setHasAdditionalInfo(true);
		}else{
			setHasAdditionalInfo(false);
		}
	}
	
	public MaskType getMaskType() {
		return maskType;
	}

	public void setMaskType(MaskType maskType) {
		this.maskType = maskType;
	}
	
	public boolean isSearchMask(){
		return maskType == MaskType.SEARCH;
	}
	
	public boolean isFolderMask(){
		return maskType == MaskType.FOLDER;
	}
	
	public boolean isDocumentMask(){
		return maskType == MaskType.DOCUMENT;
	}

	public void setClosingAction(ClosingAction closingAction) {
		this.closingAction = closingAction;
	}
	
	public ClosingAction getClosingAction() {
		return closingAction;
	}

	public void setCanEditKeywording(boolean canEditKeywording){
		this.canEditKeywording = canEditKeywording;
	}
	
	public boolean canEditKeywording(){
		return canEditKeywording;
	}
	
	public void setModal(boolean modal) {
		this.modal = modal;
		log.debug("modal=" + modal);
	}
	
	public void setMultipleInsert(boolean multipleInsert) {
		this.multipleInsert = multipleInsert;
		log.debug("multipleInsert=" + multipleInsert);
	}
	
	public void setMultipleDocsInsertDnD(boolean multipleInsertDnD) {
		this.multipleInsertDnD = multipleInsertDnD;
		log.debug("multipleInsertDnD=" + multipleInsertDnD);
	}

	public boolean isModal() {
		return modal;
	}
	
	public boolean isMultipleInsert() {
		return multipleInsert;
	}	

	public boolean isMultipleInsertDnD() {
		return multipleInsertDnD;
	}

	public boolean isShowOnlyBasicData() {
		return showOnlyBasicData;
	}

	public void setShowOnlyBasicData(boolean showOnlyBasicData) {
		this.showOnlyBasicData = showOnlyBasicData;
	}
}
