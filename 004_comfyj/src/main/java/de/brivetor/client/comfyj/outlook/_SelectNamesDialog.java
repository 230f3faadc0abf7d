/*
 * Declares the dispatch interface for a name-selection dialog. A caller sets its caption, labels,
 * selection options, recipient selectors and starting address list through get and set pairs, then
 * calls display, which returns a VariantBool. The chosen recipients are read back through
 * getRecipients. Every call may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _SelectNamesDialog extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630C8-0000-0000-C000-000000000046}";

	/**
	 * display returns an automation boolean, not void, so the caller must check it before using
	 * getRecipients.
	 */
	public VariantBool display()throws ComException;

	/**
	 * The default display mode has a setter but no getter here, so it cannot be read back through
	 * this interface.
	 */
	public void setDefaultDisplayMode(OlDefaultSelectNamesDisplayMode lpv)throws ComException;

	public _Application getApplication()throws ComException;

	public OlObjectClass getClassProperty()throws ComException;

	public _NameSpace getSession()throws ComException;

	public IDispatch getParent()throws ComException;

	public BStr getCaption()throws ComException;

	public void setCaption(BStr lpSz)throws ComException;

	public Recipients getRecipients()throws ComException;

	/**
	 * setRecipients takes a Recipients object, matching the getter's type, so a list taken from
	 * another object can be passed in before display.
	 */
	public void setRecipients(Recipients lpold)throws ComException;

	/**
	 * The Bcc, Cc and To labels are independent BStr properties, each with its own getter and
	 * setter.
	 */
	public BStr getBccLabel()throws ComException;

	public void setBccLabel(BStr lpSz)throws ComException;

	public BStr getCcLabel()throws ComException;

	public void setCcLabel(BStr lpSz)throws ComException;

	public BStr getToLabel()throws ComException;

	public void setToLabel(BStr lpSz)throws ComException;

	public VariantBool getAllowMultipleSelection()throws ComException;

	public void setAllowMultipleSelection(VariantBool lpgf)throws ComException;

	public VariantBool getForceResolution()throws ComException;

	public void setForceResolution(VariantBool lpgf)throws ComException;

	public VariantBool getShowOnlyInitialAddressList()throws ComException;

	public void setShowOnlyInitialAddressList(VariantBool lpgf)throws ComException;

	/**
	 * The number of recipient selectors is an OlRecipientSelectors value, not an integer count.
	 */
	public OlRecipientSelectors getNumberOfRecipientSelectors()throws ComException;

	public void setNumberOfRecipientSelectors(OlRecipientSelectors lpol)throws ComException;

	public AddressList getInitialAddressList()throws ComException;

	/**
	 * setInitialAddressList takes an AddressList object, the same type getInitialAddressList
	 * returns.
	 */
	public void setInitialAddressList(AddressList lpoal)throws ComException;
}
