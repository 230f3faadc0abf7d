/*
 * Serializes OutputFormat as the single int in its value field. There are no version checks, so
 * the layout is the same for every peer.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1611217026 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_1611217026();
  
  
  public BSerializer_1611217026() {
    super(1611217026);
  }
  
  public BSerializer_1611217026(int buid) {
    super(buid);
  }
  
  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {
    de.brivetor.ix.ocr.OutputFormat param = (de.brivetor.ix.ocr.OutputFormat) responseObj;

    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    bbuf.putInt(param.value);


  }




  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    // Reuses resultObj when one is given, else fills the new OutputFormat returned by
    // onObjectCreated.
    de.brivetor.ix.ocr.OutputFormat result = resultObj!=null ? (de.brivetor.ix.ocr.OutputFormat) resultObj : (de.brivetor.ix.ocr.OutputFormat) bin.onObjectCreated(new de.brivetor.ix.ocr.OutputFormat());

    BBufferBin bbuf = bin.bbuf;
    // The (int) cast has no effect on the int that getInt returns.
    result.value = (int) bbuf.getInt();

    return result;
  }


  /**
   * There are no object-valued fields, so nothing is forwarded for lazy loading.
   */
  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {
    de.brivetor.ix.ocr.OutputFormat result = (de.brivetor.ix.ocr.OutputFormat) resultObj;
  }


}
