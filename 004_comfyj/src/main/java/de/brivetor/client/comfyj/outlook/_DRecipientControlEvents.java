package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * Holds only the interface ID of the recipient control's event interface and declares no event
 * methods.
 */
public interface _DRecipientControlEvents extends IDispatch {

   public static final String INTERFACE_IDENTIFIER = "{D87E7E17-6897-11CE-A6C0-00AA00608FAA}";

}
