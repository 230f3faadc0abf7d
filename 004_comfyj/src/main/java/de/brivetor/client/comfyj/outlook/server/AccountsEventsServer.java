/*
 * Receives account events as a dispatch server and passes each auto-discover completion to an
 * overridable handler.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.AccountsEvents;
import de.brivetor.client.comfyj.outlook._Account;

/**
 * COM server for the Outlook event interface <i>AccountsEvents</i>.
 */
public class AccountsEventsServer extends IDispatchServer implements AccountsEvents
{
  public AccountsEventsServer(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);

    // Registering these methods is what routes incoming calls to autoDiscoverComplete.
    registerMethods(AccountsEvents.class);
  }


  public void autoDiscoverComplete(_Account account)
  {
    // to be overridden
  }
}
