/*
 * Serializes the queryLanguages request, whose sole field ctxt is a RecognizeContext. ctxt is
 * written and read as a nested object without an explicit serializer. The lazy-loading step
 * forwards that same field, so the nested context gets its own preparation.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1385116350 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_1385116350();
  
  
  public BSerializer_1385116350() {
    super(1385116350);
  }
  
  public BSerializer_1385116350(int buid) {
    super(buid);
  }
  
  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {
    de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_queryLanguages param = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_queryLanguages) responseObj;

    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    // Nothing goes through bbuf directly; the whole payload is the nested object.
    bout.writeObj(param.ctxt, false, null);


  }




  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    // Reuses resultObj when one is given, else fills the new request object returned by
    // onObjectCreated.
    de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_queryLanguages result = resultObj!=null ? (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_queryLanguages) resultObj : (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_queryLanguages) bin.onObjectCreated(new de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_queryLanguages());

    BBufferBin bbuf = bin.bbuf;
    result.ctxt = (de.brivetor.ix.ocr.RecognizeContext) bin.readObj(false, null);

    return result;
  }


  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {
    de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_queryLanguages result = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_queryLanguages) resultObj;

    bin.prepareForLazyLoading(result.ctxt, null);
  }


}
