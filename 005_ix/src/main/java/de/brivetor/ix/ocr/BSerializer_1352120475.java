/*
 * Serializes RecognizeFileResult. Four plain values (height, resultHandle, skewAngle, width) are
 * always present, exception and pageCount are added for newer peers, and the fileData object comes
 * last. read mirrors write step for step, and prepareForLazyLoading repeats the fileData version
 * check.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1352120475 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_1352120475();
  
  
  public BSerializer_1352120475() {
    super(1352120475);
  }
  
  public BSerializer_1352120475(int buid) {
    super(buid);
  }
  
  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {
    de.brivetor.ix.ocr.RecognizeFileResult param = (de.brivetor.ix.ocr.RecognizeFileResult) responseObj;

    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    bbuf.putInt(param.height);
    bbuf.putInt(param.resultHandle);
    bbuf.putDouble(param.skewAngle);
    bbuf.putInt(param.width);
    // The checks run in rising version order, so each added value follows the older ones. A peer
    // at 3000001 gets exception but not pageCount.
    if (bversion>=3000001L) {
      bbuf.putString(param.exception);
    }
    if (bversion>=4000000L) {
      bbuf.putInt(param.pageCount);
    }


    // fileData is gated on the lowest version of all yet placed after pageCount. For a peer at
    // 4000000 the buffer order is the four values, then exception, then pageCount, then fileData.
    if (bversion>=2000000L) {
      bout.writeObj(param.fileData, false, null);
    }

  }


  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    de.brivetor.ix.ocr.RecognizeFileResult result = resultObj!=null ? (de.brivetor.ix.ocr.RecognizeFileResult) resultObj : (de.brivetor.ix.ocr.RecognizeFileResult) bin.onObjectCreated(new de.brivetor.ix.ocr.RecognizeFileResult());

    BBufferBin bbuf = bin.bbuf;
    result.height = bbuf.getInt();
    result.resultHandle = bbuf.getInt();
    result.skewAngle = bbuf.getDouble();
    result.width = bbuf.getInt();
    if (bversion>=3000001L) {
      result.exception = bbuf.getString();
    }
    // Below 4000000, pageCount is not read and keeps its existing value.
    if (bversion>=4000000L) {
      result.pageCount = bbuf.getInt();
    }

    if (bversion>=2000000L) {
      result.fileData = (de.brivetor.ix.ocr.OcrFileData) bin.readObj(false, null);
    }

    return result;
  }


  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {
    de.brivetor.ix.ocr.RecognizeFileResult result = (de.brivetor.ix.ocr.RecognizeFileResult) resultObj;

    if (bversion>=2000000L) {
      bin.prepareForLazyLoading(result.fileData, null);
    }
  }

}
