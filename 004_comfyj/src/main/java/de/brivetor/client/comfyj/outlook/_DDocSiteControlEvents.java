/*
 * Holds only the interface ID of the document-site control's event interface and declares no event
 * methods.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface _DDocSiteControlEvents extends IDispatch {

   public static final String INTERFACE_IDENTIFIER = "{50BB9B50-811D-11CE-B565-00AA00608FAA}";

}
