/*
 * Holds the settings of a selection dialog as a fluent builder: build() returns defaults and each
 * setter returns this for chaining. Defaults are mode All, a fixed help id, no title or message,
 * every show flag false, and rootID and selectedNodeId at -1.
 */
package de.brivetor.client.dialogs.selectionDialog;

public class SelectionDialogParams {
	
	public enum SelectionMode{
		Documents, Structures, All
	}
	
	/**
	 * Structures mode suppresses the open button in the panel, and Documents mode suppresses the
	 * add favorite button.
	 */
	private SelectionMode mode = SelectionMode.All;
	
	private String helpId = "TreeSelectDialog";
	private String title;
	private String message;
	
	/**
	 * Even when set, the panel shows this button only if the related function is activated for the
	 * connection.
	 */
	private boolean showAddFolderButton = false;
	
	private boolean showOpenButton = false;
	private boolean showLastUsedObjects = false;
	/**
	 * Also controls the favorites view button and whether the extra button row is built.
	 */
	private boolean showFavoriteObjects = false;
	
	/**
	 * The panel treats any value above -1 as a root. In that case it hides the view list and the
	 * last used and favorites buttons.
	 */
	private int rootID = -1; // display this id as top-level element (no root if -1)
	
	private int selectedNodeId = -1;
	
	public static SelectionDialogParams build() {
		return new SelectionDialogParams();
	}
	
	public SelectionMode getMode() {
		return mode;
	}
	
	public SelectionDialogParams setMode(SelectionMode mode) {
		this.mode = mode;
		return this;
	}
	
	public String getHelpId() {
		return helpId;
	}
	
	public SelectionDialogParams setHelpId(String helpId) {
		this.helpId = helpId;
		return this;
	}
	
	public String getTitle() {
		return title;
	}
	
	public SelectionDialogParams setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getMessage() {
		return message;
	}


	public SelectionDialogParams setMessage(String message) {
		this.message = message;
		return this;
	}
	
	public boolean isShowLastUsedObjects() {
		return showLastUsedObjects;
	}

	public SelectionDialogParams setShowLastUsedObjects(boolean showLastUsedObjects) {
		this.showLastUsedObjects = showLastUsedObjects;
		return this;
	}

	public boolean isShowFavoriteObjects() {
		return showFavoriteObjects;
	}

	public SelectionDialogParams setShowFavoriteObjects(boolean showFavoriteObjects) {
		this.showFavoriteObjects = showFavoriteObjects;
		return this;
	}

	public boolean isShowOpenButton() {
		return showOpenButton;
	}
	
	public SelectionDialogParams setShowOpenButton(boolean showOpenButton) {
		this.showOpenButton = showOpenButton;
		return this;
	}

	public boolean isShowAddFolderButton() {
		return showAddFolderButton;
	}

	public SelectionDialogParams setShowAddFolderButton(boolean showAddFolderButton) {
		this.showAddFolderButton = showAddFolderButton;
		return this;
	}

	public int getRootID() {
		return rootID;
	}

	public SelectionDialogParams setRootID(int rootID) {
		this.rootID = rootID;
		return this;
	}

	public int getSelectedNodeId() {
		return selectedNodeId;
	}

	public SelectionDialogParams setSelectedNodeId(int selectedNodeId) {
		this.selectedNodeId = selectedNodeId;
		return this;
	}
	
}
