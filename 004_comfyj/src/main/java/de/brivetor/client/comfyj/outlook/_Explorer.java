/*
 * Declares the COM automation calls for one Outlook explorer window: window actions, pane toggles,
 * folder and item selection, search, and position and size properties. Each method maps to one
 * dispatch member and reports a COM failure by throwing ComException rather than by returning an
 * error code. Getters typed as plain IDispatch leave the caller to query the concrete interface.
 * Selection and search act on shared window state, mainly the current folder and the current view.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.office._CommandBars;

/**
 * Representation of the Outlook _Explorer interface.
 */
public interface _Explorer extends IDispatch {

	/**
	 * GUID text of the COM interface, kept in one constant so every user of this type asks for the
	 * same interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063003-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Methods

	void close() throws ComException;

	void display() throws ComException;

	void activate() throws ComException;

	/**
	 * Boolean results come back as VariantBool, the COM true/false type, not as a Java boolean.
	 */
	VariantBool isPaneVisible(
		OlPane paneType
		) throws ComException;

	void showPane(
		OlPane paneType,
		VariantBool visible
		) throws ComException;

	/**
	 * selectFolder, deselectFolder and isFolderSelected all take a folder object and read or
	 * change one shared set of selected folders.
	 */
	void selectFolder(
		MAPIFolder pFolder
		) throws ComException;

	void deselectFolder(
		MAPIFolder pFolder
		) throws ComException;

	VariantBool isFolderSelected(
		MAPIFolder pFolder
		) throws ComException;

	void clearSearch() throws ComException;

	void search(
		BStr filter,
		OlSearchScope searchScope
		) throws ComException;

	VariantBool isItemSelectableInView(
		IDispatch Item
		) throws ComException;

	/**
	 * addToSelection and removeFromSelection change the current item selection;
	 * isItemSelectableInView can be called first to check whether the item is shown in the active
	 * view.
	 */
	void addToSelection(
		IDispatch item
		) throws ComException;

	void removeFromSelection(
		IDispatch item
		) throws ComException;

	void selectAllItems() throws ComException;

	void clearSelection() throws ComException;

	////////////////////////////////////
	// Properties

	_Application getApplication() throws ComException;

	/**
	 * Named getClassProperty because Object.getClass() is final in Java and cannot be redeclared
	 * for the COM Class property.
	 */
	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	_CommandBars getCommandBars() throws ComException;

	MAPIFolder getCurrentFolder() throws ComException;

	/**
	 * Write side of getCurrentFolder; it takes the folder object itself rather than a copied
	 * value.
	 */
	void setCurrentFolderByRef(
		MAPIFolder currentFolder
		) throws ComException;

	BStr getCaption() throws ComException;

	/**
	 * The current view arrives wrapped in a Variant, so the caller unwraps the contained object.
	 */
	Variant getCurrentView() throws ComException;

	void setCurrentView(
		Variant currentView
		) throws ComException;

	/**
	 * Height, left, top and width each have a get and set pair that go through Int32 wrappers.
	 */
	Int32 getHeight() throws ComException;

	void setHeight(
		Int32 height
		) throws ComException;

	Int32 getLeft() throws ComException;

	void setLeft(
		Int32 left
		) throws ComException;

	Panes getPanes() throws ComException;

	Selection getSelection() throws ComException;

	Int32 getTop() throws ComException;

	void setTop(
		Int32 top
		) throws ComException;

	Int32 getWidth() throws ComException;

	void setWidth(
		Int32 width
		) throws ComException;

	OlWindowState getWindowState() throws ComException;

	void setWindowState(
		OlWindowState windowState
		) throws ComException;

	IDispatch getViews() throws ComException;

	IDispatch getHTMLDocument() throws ComException;

	_NavigationPane getNavigationPane() throws ComException;

	_AccountSelector getAccountSelector() throws ComException;

	_AttachmentSelection getAttachmentSelection() throws ComException;
}
