/*
 * Declares the COM calls for one form region shown in an item window: re-layout, control binding,
 * selection, and properties such as expansion, names, language, auto layout and visibility.
 * getItem and getInspector lead back to the item and the window that host the region. Paired get
 * and set methods use VariantBool for flags and BStr for text.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Representation of the Outlook _FormRegion interface.
 */
public interface _FormRegion extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{0006305A-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Methods

	void reflow() throws ComException;

	/**
	 * Binds a control to a named property of the item shown in the region; the property name is
	 * passed as a BStr.
	 */
	void setControlItemProperty(
		IDispatch control,
		BStr propertyName
		) throws ComException;

	void select() throws ComException;

	////////////////////////////////////
	// Properties

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	VariantBool getIsExpanded() throws ComException;

	IDispatch getForm() throws ComException;

	BStr getDetail() throws ComException;

	void setDetail(
		BStr html
		) throws ComException;

	IDispatch getItem() throws ComException;

	_Inspector getInspector() throws ComException;

	OlFormRegionMode getFormRegionMode() throws ComException;

	/**
	 * Language comes back as an Int32 locale identifier, not as a language name.
	 */
	Int32 getLanguage() throws ComException;

	BStr getDisplayName() throws ComException;

	BStr getInternalName() throws ComException;

	/**
	 * SuppressControlReplacement, EnableAutoLayout and Visible are each read and written through a
	 * VariantBool get and set pair.
	 */
	VariantBool getSuppressControlReplacement() throws ComException;

	void setSuppressControlReplacement(
		VariantBool suppressControlReplacement
		) throws ComException;

	VariantBool getEnableAutoLayout() throws ComException;

	void setEnableAutoLayout(
		VariantBool enableAutoLayout
		) throws ComException;

	VariantBool getVisible() throws ComException;

	void setVisible(
		VariantBool visible
		) throws ComException;
}
