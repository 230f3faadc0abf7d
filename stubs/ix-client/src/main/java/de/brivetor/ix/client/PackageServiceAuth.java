// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.lang.reflect.Type;

import de.brivetor.utils.net.RemoteException;

/** The server's package service (calls {@code PackageService.*}). */
public class PackageServiceAuth {

  private final IXConnection conn;

  PackageServiceAuth(IXConnection conn) {
    this.conn = conn;
  }

  public PackageResult checkoutPackages(PackageCheckoutInfo info, PackageDataZ packageDataZ, LockZ lockZ)
      throws RemoteException {
    return (PackageResult) conn.callService("PackageService.checkoutPackages", PackageResult.class,
        new Type[] { PackageCheckoutInfo.class, PackageDataZ.class, LockZ.class }, info, packageDataZ, lockZ);
  }
}
