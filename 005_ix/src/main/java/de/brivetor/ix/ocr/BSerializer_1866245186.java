/*
 * Converts a BResult_1352120475 result wrapper to and from the byps binary stream. Its single
 * field, result, a RecognizeFileResult, goes through writeObj and readObj with no fixed
 * serializer. read fills the object passed in or creates one through onObjectCreated.
 * prepareForLazyLoading forwards result to the input.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1866245186 extends BSerializer {

    /**
     * Shared instance bound to serializer ID 1866245186.
     */
    public final static BSerializer instance = new BSerializer_1866245186();
    
    public BSerializer_1866245186() {
        super(1866245186);
    }

    /**
     * Lets the same layout be reused under another serializer ID.
     */
    public BSerializer_1866245186(int serID) {
        super(serID);
    }

    
    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.BResult_1352120475 obj = (de.brivetor.ix.ocr.BResult_1352120475)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
        _objOut.writeObj(obj.result, false, null);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        // Reuses the given object when there is one, otherwise creates a new wrapper and passes it
        // to onObjectCreated before reading its field.
        de.brivetor.ix.ocr.BResult_1352120475 obj = (de.brivetor.ix.ocr.BResult_1352120475)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.BResult_1352120475()));

        BBufferBin bbuf = _objIn.bbuf;
        // The cast throws ClassCastException if the stream yields an object of another type at
        // this position.
        obj.result = (de.brivetor.ix.ocr.RecognizeFileResult) _objIn.readObj(false, null);
        
        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.BResult_1352120475 obj = (de.brivetor.ix.ocr.BResult_1352120475)_obj;
        
        _in.prepareForLazyLoading(obj.result, null);
    }

}
