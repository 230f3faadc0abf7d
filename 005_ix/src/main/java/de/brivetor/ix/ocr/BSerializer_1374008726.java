/*
 * Encodes a byte array as its length followed by the raw bytes, and decodes it into a newly
 * allocated array of that length.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1374008726 extends BSerializer {
  
  public static final BSerializer instance = new BSerializer_1374008726();
  
  
  public BSerializer_1374008726() {
    super(1374008726);
  }
  
  @Override
  public Object read(Object resultObj, BInput _bin, long bversion) throws BException {
    BInputBin bin = (BInputBin) _bin;
    BBufferBin bbuf = bin.bbuf;
    final int LEN_0 = bbuf.getLength();
    byte[] _res = new byte[LEN_0];
    // The array is handed to onObjectCreated before its bytes are filled. Unlike the object
    // serializers, this code does not use the value that call returns.
    bin.onObjectCreated(_res);
    byte[] result = _res;
    bin.bbuf.getArrayByte(result);

    return result;
  }


  @Override
  public void write(Object responseObj, BOutput _bout, long bversion) throws BException {
    BOutputBin bout = (BOutputBin) _bout;
    BBufferBin bbuf = bout.bbuf;
    byte[] arr = (byte[]) responseObj;
    final int LEN_0 = arr.length;
    // The length must come before the bytes, since read allocates the target array from it. An
    // empty array gives length 0, and read then allocates a zero-length array.
    bbuf.putLength(LEN_0);
    bout.bbuf.putArrayByte(arr);

  }
}
