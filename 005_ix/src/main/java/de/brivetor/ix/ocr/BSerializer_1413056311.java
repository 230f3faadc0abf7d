/*
 * Serializer for a remote interface. Instead of reading fields, its internalCreate builds the
 * service stub over the given BTransport.
 */
package de.brivetor.ix.ocr;

import byps.BException;
import byps.BRemote;
import byps.BSerializer;
import byps.BSerializer_16;
import byps.BTransport;

public class BSerializer_1413056311 extends BSerializer_16 {
  
  public static final BSerializer instance = new BSerializer_1413056311();
  
  
  public BSerializer_1413056311() {
    super(1413056311);
  }
  
  @Override
  public BRemote internalCreate(BTransport bio) throws BException {
    return new BStub_EloFRSrvPortType(bio);
  }
}
