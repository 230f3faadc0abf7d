/*
 * Counts scans locally and reports the total to the server through the IX connection's
 * notifyServer call, always with an OCR count of zero.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.NotifyServerInfo;
import de.brivetor.utils.net.RemoteException;

public class NotifyServer {
  private int scanCounter = 0;
  private ConnectionInfo ixCon;

  
  public NotifyServer(ConnectionInfo ixConnection) {
    ixCon = ixConnection;
  }
  
  public void tickScanner() {
    scanCounter++;
  }


  public void persist() throws RemoteException {
    NotifyServerInfo msg = new NotifyServerInfo();
    msg.setOcrCount(0);
    msg.setScanCount(scanCounter);
    ixCon.getIxConnection().ix().notifyServer(msg);
    // The counter resets only after notifyServer returns; if it throws, the count is kept for the
    // next persist.
    scanCounter = 0;
  }

}
