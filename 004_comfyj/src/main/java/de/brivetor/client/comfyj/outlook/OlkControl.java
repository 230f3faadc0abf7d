/*
 * Declares paired getters and setters, called over COM, for string, integer, boolean and
 * layout-enum properties of a control. The interface carries no DISPID constants or callbacks, and
 * every accessor can throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface OlkControl extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{00067366-0000-0000-C000-000000000046}";

	/**
	 * The item property, control property and possible values are exchanged as BStr.
	 */
	public BStr getItemProperty() throws ComException;

	public void setItemProperty(BStr bStrVal) throws ComException;

	public BStr getControlProperty() throws ComException;

	public void setControlProperty(BStr bStrVal) throws ComException;

	public BStr getPossibleValues() throws ComException;

	public void setPossibleValues(BStr bStrVal) throws ComException;

	/**
	 * Format, minimum width and minimum height travel as Int32, and the interface sets no range on
	 * them.
	 */
	public Int32 getFormat() throws ComException;

	public void setFormat(Int32 pVal) throws ComException;

	/**
	 * The auto layout flag uses VariantBool rather than a Java boolean.
	 */
	public VariantBool getEnableAutoLayout() throws ComException;

	public void setEnableAutoLayout(VariantBool boolVal) throws ComException;

	public Int32 getMinimumWidth() throws ComException;

	public void setMinimumWidth(Int32 pVal) throws ComException;

	public Int32 getMinimumHeight() throws ComException;

	public void setMinimumHeight(Int32 pVal) throws ComException;

	/**
	 * Layout is set through the OlHorizontalLayout and OlVerticalLayout enum wrappers, one getter
	 * and setter pair per axis.
	 */
	public OlHorizontalLayout getHorizontalLayout() throws ComException;

	public void setHorizontalLayout(OlHorizontalLayout pVal) throws ComException;

	public OlVerticalLayout getVerticalLayout() throws ComException;

	public void setVerticalLayout(OlVerticalLayout pVal) throws ComException;
}
