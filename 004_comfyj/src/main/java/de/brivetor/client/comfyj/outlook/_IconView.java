/*
 * Declares a COM view that lays items out as icons: it applies, copies, saves, resets or deletes
 * the view, and exposes its name, language, filter, XML definition, sort fields and icon settings.
 * Property changes such as a new filter or XML are shown through apply and kept through save.
 * goToDate moves the view to a given COM Date.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

/**
 * Representation of the Outlook _IconView interface.
 */
public interface _IconView extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{00063097-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Methods

	void apply() throws ComException;

	/**
	 * Both copy overloads return the new View; the one-argument form omits the save option.
	 */
	View copy(
		BStr bstrName,
		OlViewSaveOption saveOption
		) throws ComException;

	View copy(
		BStr bstrName
		) throws ComException;

	void delete() throws ComException;

	void reset() throws ComException;

	void save() throws ComException;

	void goToDate(
		Date dt
		) throws ComException;

	////////////////////////////////////
	// Properties

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	BStr getLanguage() throws ComException;

	void setLanguage(
		BStr bstrLanguage
		) throws ComException;

	VariantBool getLockUserChanges() throws ComException;

	void setLockUserChanges(
		VariantBool lock
		) throws ComException;

	BStr getName() throws ComException;

	void setName(
		BStr bstrName
		) throws ComException;

	/**
	 * No setter is declared for the save option here; it is passed as an argument to copy instead.
	 */
	OlViewSaveOption getSaveOption() throws ComException;

	VariantBool getStandard() throws ComException;

	OlViewType getViewType() throws ComException;

	BStr getXML() throws ComException;

	void setXML(
		BStr XML
		) throws ComException;

	BStr getFilter() throws ComException;

	void setFilter(
		BStr filter
		) throws ComException;

	/**
	 * Sort fields come back as their own collection, so sorting is changed through that object
	 * rather than through a setter on this view.
	 */
	_OrderFields getSortFields() throws ComException;

	OlIconViewType getIconViewType() throws ComException;

	void setIconViewType(
		OlIconViewType iconViewType
		) throws ComException;

	OlIconViewPlacement getIconPlacement() throws ComException;

	void setIconPlacement(
		OlIconViewPlacement placement
		) throws ComException;
}
