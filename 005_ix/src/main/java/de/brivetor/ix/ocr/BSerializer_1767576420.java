/*
 * Reads a result wrapper that carries no data on the wire: read consumes nothing from the buffer
 * and only yields the object.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BSerializer;

public class BSerializer_1767576420 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_1767576420();
  
  
  public BSerializer_1767576420() {
    super(1767576420);
  }
  
  public BSerializer_1767576420(int buid) {
    super(buid);
  }
  
  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    // Either the passed resultObj or a new BResult_19 handed to onObjectCreated is returned
    // unchanged, since read fills no fields.
    de.brivetor.ix.ocr.BResult_19 result = resultObj!=null ? (de.brivetor.ix.ocr.BResult_19) resultObj : (de.brivetor.ix.ocr.BResult_19) bin.onObjectCreated(new de.brivetor.ix.ocr.BResult_19());

    BBufferBin bbuf = bin.bbuf;

    return result;
  }


  /**
   * Nothing is forwarded for lazy loading, because read fills no fields.
   */
  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {
    de.brivetor.ix.ocr.BResult_19 result = (de.brivetor.ix.ocr.BResult_19) resultObj;
  }


}
