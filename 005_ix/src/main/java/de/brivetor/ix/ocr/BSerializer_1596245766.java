/*
 * Serializes the result wrapper whose single field is an array of LanguageName. The array is
 * written, read and lazily prepared with BSerializer_937497281.instance given explicitly.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1596245766 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_1596245766();
  
  
  public BSerializer_1596245766() {
    super(1596245766);
  }
  
  public BSerializer_1596245766(int buid) {
    super(buid);
  }
  
  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {
    de.brivetor.ix.ocr.BResult_937497281 param = (de.brivetor.ix.ocr.BResult_937497281) responseObj;

    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    // The serializer is named explicitly rather than looked up, and read and prepareForLazyLoading
    // pass the same instance, so all three treat the array alike.
    bout.writeObj(param.result, false, de.brivetor.ix.ocr.BSerializer_937497281.instance);


  }




  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    // Reuses resultObj when one is given, else fills the wrapper returned by onObjectCreated.
    de.brivetor.ix.ocr.BResult_937497281 result = resultObj!=null ? (de.brivetor.ix.ocr.BResult_937497281) resultObj : (de.brivetor.ix.ocr.BResult_937497281) bin.onObjectCreated(new de.brivetor.ix.ocr.BResult_937497281());

    BBufferBin bbuf = bin.bbuf;
    result.result = (de.brivetor.ix.ocr.LanguageName[]) bin.readObj(false, de.brivetor.ix.ocr.BSerializer_937497281.instance);

    return result;
  }


  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {
    de.brivetor.ix.ocr.BResult_937497281 result = (de.brivetor.ix.ocr.BResult_937497281) resultObj;

    bin.prepareForLazyLoading(result.result, de.brivetor.ix.ocr.BSerializer_937497281.instance);
  }


}
