/*
 * Converts a BRequest_EloFRSrvPortType_recognizeFile request to and from the byps binary stream by
 * writing and reading its two object references, ctxt and then params, in one fixed order. write
 * passes each field to the output's writeObj. read fills the object it is given, or creates one,
 * and then reads the fields back. prepareForLazyLoading forwards both references to the input.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1841198273 extends BSerializer {

    /**
     * Shared instance bound to serializer ID 1841198273, for use wherever this request type is
     * written or read.
     */
    public final static BSerializer instance = new BSerializer_1841198273();
    
    public BSerializer_1841198273() {
        super(1841198273);
    }

    /**
     * Lets the same field layout be registered under a different serializer ID.
     */
    public BSerializer_1841198273(int serID) {
        super(serID);
    }

    
    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
        // ctxt is written first and params second. read consumes them in this same order, so
        // reordering only one side would put the RecognizeContext into params and fail the cast.
        _objOut.writeObj(obj.ctxt, false, null);
        _objOut.writeObj(obj.params, false, null);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        // A caller-supplied object is filled in place. Otherwise a fresh request is created and
        // handed to onObjectCreated before any field is read.
        de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile()));

        BBufferBin bbuf = _objIn.bbuf;
        obj.ctxt = (de.brivetor.ix.ocr.RecognizeContext) _objIn.readObj(false, null);
        obj.params = (de.brivetor.ix.ocr.RecognizeParams) _objIn.readObj(false, null);
        
        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile)_obj;
        
        _in.prepareForLazyLoading(obj.ctxt, null);
        _in.prepareForLazyLoading(obj.params, null);
    }

}
