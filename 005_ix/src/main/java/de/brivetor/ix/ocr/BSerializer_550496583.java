/*
 * Converts a WorkerInfo to and from the binary stream through its getters and setters: pid as a
 * long, workerId as a string, then heap and non-heap usage as WorkerMemoryUsage references. read
 * replays the setters in the same order. prepareForLazyLoading forwards both usage objects to the
 * input.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_550496583 extends BSerializer {

    /**
     * Shared instance bound to serializer ID 550496583.
     */
    public final static BSerializer instance = new BSerializer_550496583();
    
    public BSerializer_550496583() {
        super(550496583);
    }

    public BSerializer_550496583(int serID) {
        super(serID);
    }

    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.WorkerInfo obj = (de.brivetor.ix.ocr.WorkerInfo)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
        // The primitive and string fields go inline first and the two nested objects follow as
        // references. read consumes them in exactly this sequence.
        bbuf.putLong(obj.getPid());
        bbuf.putString(obj.getWorkerId());
        _objOut.writeObj(obj.getHeapUsage(), false, null);
        _objOut.writeObj(obj.getNonHeapUsage(), false, null);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        // Fills the caller's object or a new one registered with onObjectCreated, then sets each
        // property from the stream.
        de.brivetor.ix.ocr.WorkerInfo obj = (de.brivetor.ix.ocr.WorkerInfo)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.WorkerInfo()));

        BBufferBin bbuf = _objIn.bbuf;
        obj.setPid(bbuf.getLong());
        obj.setWorkerId(bbuf.getString());
        // Heap usage is read before non-heap usage, mirroring write. Reordering one side would
        // exchange the two measurements.
        obj.setHeapUsage((de.brivetor.ix.ocr.WorkerMemoryUsage) _objIn.readObj(false, null));
        obj.setNonHeapUsage((de.brivetor.ix.ocr.WorkerMemoryUsage) _objIn.readObj(false, null));
        
        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.WorkerInfo obj = (de.brivetor.ix.ocr.WorkerInfo)_obj;
        
        _in.prepareForLazyLoading(obj.getHeapUsage(), null);
        _in.prepareForLazyLoading(obj.getNonHeapUsage(), null);
    }

}
