/*
 * Serializes the getRecognizeResult request object, whose only wire content is the int
 * resultHandle. write puts it with putInt and read takes it back with getInt, so both sides move
 * exactly one int regardless of bversion.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_120315616 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_120315616();
  
  
  public BSerializer_120315616() {
    super(120315616);
  }
  
  public BSerializer_120315616(int buid) {
    super(buid);
  }
  
  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {
    de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult param = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult) responseObj;

    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    bbuf.putInt(param.resultHandle);


  }


  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    // Reuses resultObj when one is given, else fills the new request object returned by
    // onObjectCreated.
    de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult result = resultObj!=null ? (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult) resultObj : (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult) bin.onObjectCreated(new de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult());

    BBufferBin bbuf = bin.bbuf;
    result.resultHandle = bbuf.getInt();

    return result;
  }


  /**
   * The request holds no object-valued field, so nothing is forwarded for lazy loading; the cast
   * only checks the type.
   */
  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {
    de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult result = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult) resultObj;
  }

}
