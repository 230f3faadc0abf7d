/*
 * Serializes WorkerMemoryUsage as four inline longs in the fixed order committed, init, max, used.
 * It reads them back in that same order into the given or a newly created object. Because the
 * values sit inline rather than as references, prepareForLazyLoading has nothing to forward.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_490586229 extends BSerializer {

    /**
     * Shared instance bound to serializer ID 490586229.
     */
    public final static BSerializer instance = new BSerializer_490586229();
    
    public BSerializer_490586229() {
        super(490586229);
    }

    public BSerializer_490586229(int serID) {
        super(serID);
    }

    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.WorkerMemoryUsage obj = (de.brivetor.ix.ocr.WorkerMemoryUsage)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
        // This order is the wire layout. read assigns the first long to committed and the fourth
        // to used, so writing max before init on one side only would swap those two fields.
        bbuf.putLong(obj.committed);
        bbuf.putLong(obj.init);
        bbuf.putLong(obj.max);
        bbuf.putLong(obj.used);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        de.brivetor.ix.ocr.WorkerMemoryUsage obj = (de.brivetor.ix.ocr.WorkerMemoryUsage)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.WorkerMemoryUsage()));

        BBufferBin bbuf = _objIn.bbuf;
        // Mirrors write exactly: 32 bytes' worth of longs consumed in committed, init, max, used
        // order.
        obj.committed = bbuf.getLong();
        obj.init = bbuf.getLong();
        obj.max = bbuf.getLong();
        obj.used = bbuf.getLong();
        
        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.WorkerMemoryUsage obj = (de.brivetor.ix.ocr.WorkerMemoryUsage)_obj;
        
    }

}
