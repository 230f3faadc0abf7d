package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;

/**
 * Lists are returned as one flattened string, each entry in the same order as the others.
 */
public interface IMask extends IDispatch {

	/**
	 * COM identity of the mask interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{9c608149-8e61-44f9-8314-6666438b37fe}";
	
	public BStr getMaskNames();
	
	public BStr getMaskIds();

	/**
	 * List all mask names and their ids together
	 */
	BStr getMaskNamesAndIds();
	
	/**
	 * List all mask fields 
	 * @param maskId
	 */
	public BStr getMaskFields(Int32 maskId);
}
