/*
 * Converts a BResult_1888107655 wrapper whose result field is a String array, delegating the array
 * itself to BSerializer_1888107655. write and read pass the same pair of arguments, true and that
 * serializer's instance, so the layout that is written is the one that is read.
 * prepareForLazyLoading forwards nothing.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_351701055 extends BSerializer {

    /**
     * Shared instance bound to serializer ID 351701055.
     */
    public final static BSerializer instance = new BSerializer_351701055();
    
    public BSerializer_351701055() {
        super(351701055);
    }

    public BSerializer_351701055(int serID) {
        super(serID);
    }

    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.BResult_1888107655 obj = (de.brivetor.ix.ocr.BResult_1888107655)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
        // The second argument is true here, where the object fields in the sibling serializers use
        // false. read passes the same flag and serializer, which keeps both sides aligned.
        _objOut.writeObj(obj.result, true, BSerializer_1888107655.instance);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        de.brivetor.ix.ocr.BResult_1888107655 obj = (de.brivetor.ix.ocr.BResult_1888107655)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.BResult_1888107655()));

        BBufferBin bbuf = _objIn.bbuf;
        // The cast relies on the array serializer returning a String array, as its read method
        // does.
        obj.result = (java.lang.String[]) _objIn.readObj(true, BSerializer_1888107655.instance);
        
        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.BResult_1888107655 obj = (de.brivetor.ix.ocr.BResult_1888107655)_obj;
        
    }

}
