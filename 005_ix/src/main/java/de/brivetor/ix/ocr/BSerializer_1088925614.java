/*
 * Converts RecognizeParams objects to and from the byps binary buffer, and passes their
 * object-valued fields on for lazy loading. write and read must visit the fields in exactly the
 * same order and under the same version checks, because the buffer carries no field names. Plain
 * values go first, then the version-gated values in rising version order, then the nested objects.
 * Enum fields travel as their ordinal ints.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BEnumHelper;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1088925614 extends BSerializer {
  
  /**
   * Shared instance, of the kind other serializers pass explicitly to writeObj and readObj.
   */
  public static final BSerializer instance = new BSerializer_1088925614();
  
  
  public BSerializer_1088925614() {
    super(1088925614);
  }
  
  /**
   * Registers the same field layout under a caller-chosen id instead of the fixed one.
   */
  public BSerializer_1088925614(int buid) {
    super(buid);
  }
  
  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {
    de.brivetor.ix.ocr.RecognizeParams param = (de.brivetor.ix.ocr.RecognizeParams) responseObj;

    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    bbuf.putBoolean(param.detectInvertedImage);
    bbuf.putBoolean(param.detectOrientation);
    bbuf.putString(param.inFName);
    bbuf.putString(param.outFName);
    bbuf.putInt(param.pageNo);
    bbuf.putBoolean(param.recognizeImage);

    // Fields added in later versions are only written if the peer's version supports them
    if (bversion>=3000000) {
      bbuf.putString(param.ocrProfile);
    }
    if (bversion>=3000004) {
      // A null encoding is written as 0, the same int as the first constant's ordinal, so the
      // reader cannot tell null from that constant.
      bbuf.putInt(param.encoding!=null ? param.encoding.ordinal() : 0);
    }
    if (bversion>=3000005) {
      bbuf.putInt(param.pdfCompliance!=null ? param.pdfCompliance.ordinal() : 0);
      bbuf.putInt(param.pdfQuality!=null ? param.pdfQuality.ordinal() : 0);
    }
    if (bversion>=3000007) {
      bbuf.putString(param.originalFName);
    }
    if (bversion>=3000009) {
      bbuf.putInt(param.whitespace!=null ? param.whitespace.ordinal() : 0);
    }


    // Object fields follow all plain values. outputFormat and rectangleUnit go without an explicit
    // serializer, while rc names BSerializer_809220911.instance explicitly.
    bout.writeObj(param.outputFormat, false, null);
    bout.writeObj(param.rc, false, BSerializer_809220911.instance);
    bout.writeObj(param.rectangleUnit, false, null);

    // fileData is gated on a lower version than the plain optional values but is still written
    // last, so its position depends on order, not on version. A peer at 3000009 reads it after
    // rectangleUnit.
    if (bversion>=2000000) {
      bout.writeObj(param.fileData, false, null);
    }

  }



  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    // Fills resultObj when one is given. Otherwise a new RecognizeParams is passed to
    // onObjectCreated, and the object that call returns is filled.
    de.brivetor.ix.ocr.RecognizeParams result = resultObj!=null ? (de.brivetor.ix.ocr.RecognizeParams) resultObj : (de.brivetor.ix.ocr.RecognizeParams) bin.onObjectCreated(new de.brivetor.ix.ocr.RecognizeParams());

    BBufferBin bbuf = bin.bbuf;
    result.detectInvertedImage = bbuf.getBoolean();
    result.detectOrientation = bbuf.getBoolean();
    result.inFName = bbuf.getString();
    result.outFName = bbuf.getString();
    result.pageNo = bbuf.getInt();
    result.recognizeImage = bbuf.getBoolean();

    if (bversion>=3000000) {
      result.ocrProfile = bbuf.getString();
    }
    // Example: at bversion 3000004, encoding is read but pdfCompliance, pdfQuality, originalFName
    // and whitespace are skipped, and they keep whatever values the object already held.
    if (bversion>=3000004) {
      result.encoding = (de.brivetor.ix.ocr.OcrEncodingE) BEnumHelper.fromOrdinal(de.brivetor.ix.ocr.OcrEncodingE.values(), bbuf.getInt());
    }
    if (bversion>=3000005) {
      result.pdfCompliance = (de.brivetor.ix.ocr.OcrPdfComplianceE) BEnumHelper.fromOrdinal(de.brivetor.ix.ocr.OcrPdfComplianceE.values(), bbuf.getInt());
      result.pdfQuality = (de.brivetor.ix.ocr.OcrPdfQualityE) BEnumHelper.fromOrdinal(de.brivetor.ix.ocr.OcrPdfQualityE.values(), bbuf.getInt());
    }
    if (bversion>=3000007) {
      result.originalFName = bbuf.getString();
    }
    if (bversion>=3000009) {
      result.whitespace = (de.brivetor.ix.ocr.WhitespaceE) BEnumHelper.fromOrdinal(de.brivetor.ix.ocr.WhitespaceE.values(), bbuf.getInt());
    }

    result.outputFormat = (de.brivetor.ix.ocr.OutputFormat) bin.readObj(false, null);
    result.rc = (de.brivetor.ix.ocr.OcrRectangle[]) bin.readObj(false, BSerializer_809220911.instance);
    result.rectangleUnit = (de.brivetor.ix.ocr.RectangleUnit) bin.readObj(false, null);
    if (bversion>=2000000) {
      result.fileData = (de.brivetor.ix.ocr.OcrFileData) bin.readObj(false, null);
    }

    return result;
  }


  /**
   * Visits the same object fields as read, with the same serializer choices and the same fileData
   * version check, so each nested object gets its lazy-loading step.
   */
  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {
    de.brivetor.ix.ocr.RecognizeParams result = (de.brivetor.ix.ocr.RecognizeParams) resultObj;

    bin.prepareForLazyLoading(result.outputFormat, null);
    bin.prepareForLazyLoading(result.rc, BSerializer_809220911.instance);
    bin.prepareForLazyLoading(result.rectangleUnit, null);
    if (bversion>=2000000) {
      bin.prepareForLazyLoading(result.fileData, null);
    }
  }


}
