/*
 * Declares get and set pairs for a recipient control's state and appearance: enabled, read-only,
 * back and fore colors, font and special effect. Flags use Int8 and colors use Int32, not the
 * VariantBool used on the other interfaces.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.Int8;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Representation of the Outlook _IRecipientControl interface.
 */
public interface _IRecipientControl extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{D87E7E16-6897-11CE-A6C0-00AA00608FAA}"; //$NON-NLS-1$

	////////////////////////////////////
	// Properties

	Int8 getEnabled() throws ComException;

	void setEnabled(
		Int8 enabled
		) throws ComException;

	Int32 getBackColor() throws ComException;

	void setBackColor(
		Int32 backColor
		) throws ComException;

	Int32 getForeColor() throws ComException;

	void setForeColor(
		Int32 foreColor
		) throws ComException;

	Int8 getReadOnly() throws ComException;

	void setReadOnly(
		Int8 readOnly
		) throws ComException;

	/**
	 * Font is a plain IDispatch, so callers query it for its font properties themselves.
	 */
	IDispatch getFont() throws ComException;

	void setFont(
		IDispatch font
		) throws ComException;

	Int32 getSpecialEffect() throws ComException;

	void setSpecialEffect(
		Int32 specialEffect
		) throws ComException;
}
