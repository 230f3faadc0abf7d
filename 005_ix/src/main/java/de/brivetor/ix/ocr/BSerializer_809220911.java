/*
 * Serializes an OcrRectangle array as a length prefix followed by each element written as an
 * object reference. It reads the array back into a new array of that length, registered with
 * onObjectCreated before the elements are read. prepareForLazyLoading walks the array and forwards
 * each element to the input. Only the no-argument constructor exists.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_809220911 extends BSerializer {

    /**
     * Shared instance bound to serializer ID 809220911.
     */
    public final static BSerializer instance = new BSerializer_809220911();
    
    public BSerializer_809220911() {
        super(809220911);
    }

    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        BOutputBin _objOut = (BOutputBin) _out;
        BBufferBin bbuf = _objOut.bbuf;
        de.brivetor.ix.ocr.OcrRectangle[] array = (de.brivetor.ix.ocr.OcrRectangle[])_obj;
        int len = array.length;
        // The prefix tells read how many element references follow. An empty array writes only the
        // prefix.
        bbuf.putLength(len);
        for (int idx=0; idx<len; idx++) {
            // Elements go through writeObj without a fixed serializer. The String array
            // serializer, by contrast, writes inline strings and turns nulls into empty strings.
            _objOut.writeObj(array[idx], false, null);
        }
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        BBufferBin bbuf = _objIn.bbuf;
        int len = bbuf.getLength();
        de.brivetor.ix.ocr.OcrRectangle[] array = new de.brivetor.ix.ocr.OcrRectangle[len];
        // The array is registered before its elements are read, so the new array exists as an
        // object before any element is deserialized into it.
        _objIn.onObjectCreated(array);
        for (int idx=0; idx<len; idx++) {
            array[idx] = (de.brivetor.ix.ocr.OcrRectangle) _objIn.readObj(false, null);
        }
        return array;
    }

    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.OcrRectangle[] array = (de.brivetor.ix.ocr.OcrRectangle[])_obj;
        int len = array.length;
        // Visits every slot in index order, the same order in which read filled them.
        for (int idx=0; idx<len; idx++) {
            _in.prepareForLazyLoading(array[idx], null);
        }
    }

}
