/*
 * Declares the COM dispatch interface for a view. It offers the actions apply, copy, delete,
 * reset, save and goToDate. Name, language, lock flag, XML definition and filter each have a
 * setter, while save option, standard flag and view type have only getters. Each method declares
 * ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public interface View extends IDispatch {
	/**
	 * IID string that COM uses to match this dispatch interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063095-0000-0000-C000-000000000046}";

	public void apply() throws ComException;

	/**
	 * copy returns a separate View object, and the one-argument overload leaves out the save
	 * option.
	 */
	public View copy(BStr name, OlViewSaveOption saveOption) throws ComException;

	public View copy(BStr name) throws ComException;

	public void delete() throws ComException;

	public void reset() throws ComException;

	public void save() throws ComException;

	public void goToDate(Date date) throws ComException;

	public _Application getApplication() throws ComException;

	public OlObjectClass getClassProperty() throws ComException;

	public _NameSpace getSession() throws ComException;

	public IDispatch getParent() throws ComException;

	public BStr getLanguage() throws ComException;

	public void setLanguage(BStr language) throws ComException;

	public VariantBool getLockUserChanges() throws ComException;

	public void setLockUserChanges(VariantBool lock) throws ComException;

	public BStr getName() throws ComException;

	public void setName(BStr name) throws ComException;

	public OlViewSaveOption getSaveOption() throws ComException;

	public VariantBool getStandard() throws ComException;

	public OlViewType getViewType() throws ComException;

	/**
	 * The XML text and the filter are both plain BStr values that can be read and written.
	 */
	public BStr getXML() throws ComException;

	public void setXML(BStr xml) throws ComException;

	public BStr getFilter() throws ComException;

	public void setFilter(BStr filter) throws ComException;
}
