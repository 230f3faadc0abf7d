/*
 * Serializes OcrRectangle as four ints in the order bottom, left, right, top, independent of
 * bversion. read must take them back in that same order.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_170005477 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_170005477();
  
  
  public BSerializer_170005477() {
    super(170005477);
  }
  
  public BSerializer_170005477(int buid) {
    super(buid);
  }
  
  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {
    de.brivetor.ix.ocr.OcrRectangle param = (de.brivetor.ix.ocr.OcrRectangle) responseObj;

    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    // Order matters. Swapping two puts here without swapping the matching gets in read would
    // silently exchange coordinates: a rectangle with left 10 and right 200 would come back with
    // left 200 and right 10.
    bbuf.putInt(param.bottom);
    bbuf.putInt(param.left);
    bbuf.putInt(param.right);
    bbuf.putInt(param.top);


  }




  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    // Reuses resultObj when one is given, else fills the new rectangle returned by
    // onObjectCreated.
    de.brivetor.ix.ocr.OcrRectangle result = resultObj!=null ? (de.brivetor.ix.ocr.OcrRectangle) resultObj : (de.brivetor.ix.ocr.OcrRectangle) bin.onObjectCreated(new de.brivetor.ix.ocr.OcrRectangle());

    BBufferBin bbuf = bin.bbuf;
    result.bottom = (int) bbuf.getInt();
    result.left = (int) bbuf.getInt();
    result.right = (int) bbuf.getInt();
    result.top = (int) bbuf.getInt();

    return result;
  }


  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {
    de.brivetor.ix.ocr.OcrRectangle result = (de.brivetor.ix.ocr.OcrRectangle) resultObj;
  }


}
