/*
 * Holds an object id and links it to one destination object through ix linkSords.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

class LinkObjId {
  private long objId;

  LinkObjId(Int32 objId) {
    this.objId = objId.getValue();
  }

  void linkTo(LinkObjId destinationObjId, Globals globals) throws RemoteException {
    // The destination is passed as a one-element id array, and the third argument is null.
    globals.ix().linkSords(Long.toString(objId), new String[] {
                                   Long.toString(destinationObjId.objId)
                                 },
                           null);
}

}
