/*
 * Converts a BResult_1452447736 wrapper whose result is a List of WorkerInfo. write, read and
 * prepareForLazyLoading all delegate the list to BSerializer_1452447736. read fills the given
 * object or creates and registers a new one first.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_709213439 extends BSerializer {

    /**
     * Shared instance bound to serializer ID 709213439.
     */
    public final static BSerializer instance = new BSerializer_709213439();
    
    public BSerializer_709213439() {
        super(709213439);
    }

    public BSerializer_709213439(int serID) {
        super(serID);
    }

    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.BResult_1452447736 obj = (de.brivetor.ix.ocr.BResult_1452447736)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
        // Naming the list serializer here, with read passing the same one, keeps the list layout
        // identical on both sides.
        _objOut.writeObj(obj.result, false, BSerializer_1452447736.instance);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        de.brivetor.ix.ocr.BResult_1452447736 obj = (de.brivetor.ix.ocr.BResult_1452447736)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.BResult_1452447736()));

        BBufferBin bbuf = _objIn.bbuf;
        // The cast to List<WorkerInfo> is unchecked because of generic erasure. Element types are
        // not verified here, so a wrong element type surfaces only when that element is used.
        obj.result = (java.util.List<de.brivetor.ix.ocr.WorkerInfo>) _objIn.readObj(false, BSerializer_1452447736.instance);
        
        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.BResult_1452447736 obj = (de.brivetor.ix.ocr.BResult_1452447736)_obj;
        
        // Passes the same list serializer as write and read rather than null.
        _in.prepareForLazyLoading(obj.result, BSerializer_1452447736.instance);
    }

}
