/*
 * Declares COM calls for one window showing a single item: closing with a save choice, modal or
 * modeless display, form pages and form regions, scheduling start time, and position, size and
 * editor properties. getCurrentItem returns the shown item as IDispatch. getWordEditor and
 * getHTMLEditor return the editor object for whichever editor getEditorType reports.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.office._CommandBars;

/**
 * Representation of the Outlook _Inspector interface.
 */
public interface _Inspector extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{00063005-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Methods

	void close(
		OlInspectorClose saveChanges
		) throws ComException;

	/**
	 * The Variant chooses modal or modeless display; the no-argument overload omits it.
	 */
	void display(
		Variant modal
		) throws ComException;

	void display() throws ComException;

	/**
	 * hideFormPage, showFormPage and setCurrentFormPage pick pages by name, so the BStr must match
	 * a page name on the item's form.
	 */
	void hideFormPage(
		BStr pageName
		) throws ComException;

	VariantBool isWordMail() throws ComException;

	void setCurrentFormPage(
		BStr pageName
		) throws ComException;

	void showFormPage(
		BStr pageName
		) throws ComException;

	void activate() throws ComException;

	void setControlItemProperty(
		IDispatch Control,
		BStr propertyName
		) throws ComException;

	/**
	 * Form regions pass as plain IDispatch; the region returned by newFormRegion or openFormRegion
	 * can be given to saveFormRegion together with an id.
	 */
	IDispatch newFormRegion() throws ComException;

	IDispatch openFormRegion(
		BStr internalName
		) throws ComException;

	void saveFormRegion(
		IDispatch formRegion,
		BStr id
		) throws ComException;

	void setSchedulingStartTime(
		Date date
		) throws ComException;

	////////////////////////////////////
	// Properties

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	/**
	 * Command bars come from the office package, shared with the explorer window type.
	 */
	_CommandBars getCommandBars() throws ComException;

	IDispatch getCurrentItem() throws ComException;

	OlEditorType getEditorType() throws ComException;

	IDispatch getModifiedFormPages() throws ComException;

	IDispatch getHTMLEditor() throws ComException;

	IDispatch getWordEditor() throws ComException;

	BStr getCaption() throws ComException;

	Int32 getHeight() throws ComException;

	void setHeight(
		Int32 height
		) throws ComException;

	Int32 getLeft() throws ComException;

	void setLeft(
		Int32 left
		) throws ComException;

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

	_AttachmentSelection getAttachmentSelection() throws ComException;
}
