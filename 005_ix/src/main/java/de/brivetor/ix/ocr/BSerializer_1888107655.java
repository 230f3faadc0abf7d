/*
 * Writes a String array as a length prefix followed by each element as an inline string. It reads
 * the array back into a new array of that length, which is passed to onObjectCreated before its
 * elements are read. Unlike most serializers here it offers only the no-argument constructor.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1888107655 extends BSerializer {

    public final static BSerializer instance = new BSerializer_1888107655();
    
    public BSerializer_1888107655() {
        super(1888107655);
    }

    
    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        BOutputBin _objOut = (BOutputBin) _out;
        BBufferBin bbuf = _objOut.bbuf;
        java.lang.String[] array = (java.lang.String[])_obj;
        int len = array.length;
        // The length prefix tells read how many strings to consume. An empty array writes this
        // prefix and nothing else.
        bbuf.putLength(len);
        for (int idx=0; idx<len; idx++) {
            // Null elements are written as empty strings, so {"a", null} comes back as {"a", ""}.
            // A null entry does not survive the round trip.
            bbuf.putString(array[idx] != null ? array[idx] : "");
        }
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        BBufferBin bbuf = _objIn.bbuf;
        int len = bbuf.getLength();
        java.lang.String[] array = new java.lang.String[len];
        _objIn.onObjectCreated(array);
        for (int idx=0; idx<len; idx++) {
            array[idx] = bbuf.getString();
        }
        return array;
    }

}
