/*
 * Encodes a List of WorkerInfo as its element count followed by each element as a nested object,
 * and decodes it back into an ArrayList in the same order. prepareForLazyLoading walks the decoded
 * list and forwards every element.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1452447736 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_1452447736();
  
  
  public BSerializer_1452447736() {
    super(1452447736);
  }
  
  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    BBufferBin bbuf = bin.bbuf;
    final int LEN_0 = bbuf.getLength();
    // The count read first sizes the ArrayList. With a count of 0 the loop is skipped and an empty
    // list is returned.
    java.util.List<de.brivetor.ix.ocr.WorkerInfo> _res = new java.util.ArrayList<de.brivetor.ix.ocr.WorkerInfo>(LEN_0);
    // The list is handed to onObjectCreated before its elements are read; the value that call
    // returns is not used.
    bin.onObjectCreated(_res);
    java.util.List<de.brivetor.ix.ocr.WorkerInfo> result = _res;

    for (int i=0; i<LEN_0; i++) {
      de.brivetor.ix.ocr.WorkerInfo tmp18;
      tmp18 = (de.brivetor.ix.ocr.WorkerInfo) bin.readObj(false, null);


      result.add(tmp18);

    }

    return result;
  }


  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {

    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    java.util.List<de.brivetor.ix.ocr.WorkerInfo> arr = (java.util.List<de.brivetor.ix.ocr.WorkerInfo>) responseObj;
		// size() is taken once, and the for-each writes exactly that many elements, matching the
		// count the reader loops over.
		final int LEN_0 = arr.size();
		bbuf.putLength(LEN_0);

    for (de.brivetor.ix.ocr.WorkerInfo value : arr) {
      bout.writeObj(value, false, null);
    }

  }


  @Override
  public void prepareForLazyLoading(Object resultObj, BInput bin, long bversion) throws BException {

    java.util.List<de.brivetor.ix.ocr.WorkerInfo> lst = (java.util.List<de.brivetor.ix.ocr.WorkerInfo>) resultObj;
    for (de.brivetor.ix.ocr.WorkerInfo objInList : lst) {

      bin.prepareForLazyLoading(objInList, null);
    }

  }
}
