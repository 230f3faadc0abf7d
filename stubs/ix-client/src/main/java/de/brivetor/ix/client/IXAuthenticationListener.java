// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import byps.BAsyncResult;
import byps.BClient;

/**
 * Gets told when a connection had to log in again (its session had expired): the result is null after a
 * successful new login (there is no byps client in this stand-in), or the exception of a failed one.
 */
public abstract class IXAuthenticationListener implements BAsyncResult<BClient> {

  @Override
  public abstract void setAsyncResult(BClient result, Throwable exception);
}
