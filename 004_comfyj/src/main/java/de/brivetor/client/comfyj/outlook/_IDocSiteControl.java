/*
 * Declares two COM properties of a document-site control, read-only and suppress-attachments, each
 * as a get and set pair.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int8;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Representation of the Outlook _IDocSiteControl interface.
 */
public interface _IDocSiteControl extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{43507DD0-811D-11CE-B565-00AA00608FAA}"; //$NON-NLS-1$

	////////////////////////////////////
	// Properties

	Int8 getReadOnly() throws ComException;

	/**
	 * Flags travel as Int8 rather than VariantBool, so callers pass the raw byte value.
	 */
	void setReadOnly(
		Int8 readOnly
		) throws ComException;

	Int8 getSuppressAttachments() throws ComException;

	void setSuppressAttachments(
		Int8 suppressAttachments
		) throws ComException;
}
