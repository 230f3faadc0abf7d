/*
 * Serializes RecognizeContext: seven plain settings always, then pageTimeout and the spaces enum
 * ordinal for newer peers, and finally the messagesLanguage object. read repeats write's order and
 * version checks value by value, and prepareForLazyLoading forwards the one object field.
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

public class BSerializer_1732030808 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_1732030808();
  
  
  public BSerializer_1732030808() {
    super(1732030808);
  }
  
  public BSerializer_1732030808(int buid) {
    super(buid);
  }
  
  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {
    de.brivetor.ix.ocr.RecognizeContext param = (de.brivetor.ix.ocr.RecognizeContext) responseObj;

    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    bbuf.putBoolean(param.fastMode);
    bbuf.putInt(param.minCharConfidence);
    bbuf.putString(param.recognizeLanguages);
    bbuf.putInt(param.replaceChar);
    bbuf.putBoolean(param.singleColumnMode);
    bbuf.putInt(param.timeoutSeconds);
    bbuf.putString(param.workDir);
    // A peer below 3000001 gets neither optional value, and one at 3000001 or 3000002 gets
    // pageTimeout only. From 3000003 on, both follow, pageTimeout first.
    if (bversion>=3000001) {
      bbuf.putInt(param.pageTimeout);
    }
    if (bversion>=3000003) {
      // A null spaces is written as 0, the same int as the first constant's ordinal, so null does
      // not survive a round trip.
      bbuf.putInt(param.spaces!=null ? param.spaces.ordinal() : 0);
    }


    // messagesLanguage goes after all plain values, without an explicit serializer.
    bout.writeObj(param.messagesLanguage, false, null);


  }




  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    de.brivetor.ix.ocr.RecognizeContext result = resultObj!=null ? (de.brivetor.ix.ocr.RecognizeContext) resultObj : (de.brivetor.ix.ocr.RecognizeContext) bin.onObjectCreated(new de.brivetor.ix.ocr.RecognizeContext());

    BBufferBin bbuf = bin.bbuf;
    result.fastMode = (boolean) bbuf.getBoolean();
    result.minCharConfidence = (int) bbuf.getInt();
    result.recognizeLanguages = (java.lang.String) bbuf.getString();
    result.replaceChar = (int) bbuf.getInt();
    result.singleColumnMode = (boolean) bbuf.getBoolean();
    result.timeoutSeconds = (int) bbuf.getInt();
    result.workDir = (java.lang.String) bbuf.getString();
    // Values a peer does not send are left as they were on the object.
    if (bversion>=3000001) {
      result.pageTimeout = (int) bbuf.getInt();
    }
    if (bversion>=3000003) {
      // The ordinal is turned back into an OcrSpacesC constant through BEnumHelper.fromOrdinal
      // over values().
      result.spaces = (de.brivetor.ix.ocr.OcrSpacesC) BEnumHelper.fromOrdinal(de.brivetor.ix.ocr.OcrSpacesC.values(), (int)bbuf.getInt());
    }

    result.messagesLanguage = (de.brivetor.ix.ocr.MessagesLanguage) bin.readObj(false, null);

    return result;
  }


  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {
    de.brivetor.ix.ocr.RecognizeContext result = (de.brivetor.ix.ocr.RecognizeContext) resultObj;

    bin.prepareForLazyLoading(result.messagesLanguage, null);
  }


}
