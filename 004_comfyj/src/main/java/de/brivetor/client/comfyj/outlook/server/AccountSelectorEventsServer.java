/*
 * Receives account-selection events as a dispatch server and hands each one to an overridable Java
 * handler.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.AccountSelectorEvents;
import de.brivetor.client.comfyj.outlook._Account;

/**
 * COM server for the Outlook event interface <i>AccountSelectorEvents</i>.
 */
public class AccountSelectorEventsServer extends IDispatchServer implements AccountSelectorEvents
{
  public AccountSelectorEventsServer(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);

    // Registering the interface's methods is what lets incoming dispatch calls reach
    // selectedAccountChange.
    registerMethods(AccountSelectorEvents.class);
  }


  public void selectedAccountChange(_Account prevSelected)
  {
    // to be overridden
  }
}
