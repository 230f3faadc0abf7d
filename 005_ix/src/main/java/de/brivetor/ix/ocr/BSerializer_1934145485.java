/*
 * Converts a BRequest_EloFRSrvPortType_done request to and from the byps binary stream; the
 * request carries a single RecognizeContext in ctxt. write passes ctxt to writeObj with no fixed
 * serializer. read fills the given object, or creates and registers one, and then reads ctxt back.
 * prepareForLazyLoading forwards ctxt to the input.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1934145485 extends BSerializer {

    /**
     * Shared instance bound to serializer ID 1934145485.
     */
    public final static BSerializer instance = new BSerializer_1934145485();
    
    public BSerializer_1934145485() {
        super(1934145485);
    }

    /**
     * Allows this single-field layout to be registered under another serializer ID.
     */
    public BSerializer_1934145485(int serID) {
        super(serID);
    }

    
    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_done obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_done)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
        _objOut.writeObj(obj.ctxt, false, null);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        // The object passed in is reused when present. Otherwise a new request goes through
        // onObjectCreated before ctxt is read into it.
        de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_done obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_done)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_done()));

        BBufferBin bbuf = _objIn.bbuf;
        // The cast fails with ClassCastException if something other than a RecognizeContext
        // arrives at this position.
        obj.ctxt = (de.brivetor.ix.ocr.RecognizeContext) _objIn.readObj(false, null);
        
        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_done obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_done)_obj;
        
        _in.prepareForLazyLoading(obj.ctxt, null);
    }

}
