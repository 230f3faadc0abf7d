/*
 * Serializes a result wrapper holding one String, written and read as a plain string with no
 * version checks and no nested objects.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1767576411 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_1767576411();
  
  
  public BSerializer_1767576411() {
    super(1767576411);
  }
  
  public BSerializer_1767576411(int buid) {
    super(buid);
  }
  
  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {
    de.brivetor.ix.ocr.BResult_10 param = (de.brivetor.ix.ocr.BResult_10) responseObj;

    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    // The value goes straight into the buffer as a string rather than through writeObj.
    bbuf.putString((java.lang.String) param.result);


  }




  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    // Reuses resultObj when one is given, else fills the wrapper returned by onObjectCreated.
    de.brivetor.ix.ocr.BResult_10 result = resultObj!=null ? (de.brivetor.ix.ocr.BResult_10) resultObj : (de.brivetor.ix.ocr.BResult_10) bin.onObjectCreated(new de.brivetor.ix.ocr.BResult_10());

    BBufferBin bbuf = bin.bbuf;
    result.result = bbuf.getString();

    return result;
  }


  /**
   * Nothing to prepare, because the only field is a plain string.
   */
  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {
    de.brivetor.ix.ocr.BResult_10 result = (de.brivetor.ix.ocr.BResult_10) resultObj;
  }


}
