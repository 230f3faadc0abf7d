/*
 * Serializes EloFRSrvPortTypeC objects with no field data. write only casts and writes nothing.
 * read returns the passed object or a new one registered with onObjectCreated.
 * prepareForLazyLoading does nothing beyond the cast.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_2110496290 extends BSerializer {

    /**
     * Shared instance bound to serializer ID 2110496290.
     */
    public final static BSerializer instance = new BSerializer_2110496290();
    
    public BSerializer_2110496290() {
        super(2110496290);
    }

    public BSerializer_2110496290(int serID) {
        super(serID);
    }

    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        // The cast makes an argument of the wrong type fail with ClassCastException, even though
        // nothing is written afterwards.
        de.brivetor.ix.ocr.EloFRSrvPortTypeC obj = (de.brivetor.ix.ocr.EloFRSrvPortTypeC)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        // Because nothing is stored, the returned object is either the caller's own or a freshly
        // constructed one.
        de.brivetor.ix.ocr.EloFRSrvPortTypeC obj = (de.brivetor.ix.ocr.EloFRSrvPortTypeC)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.EloFRSrvPortTypeC()));

        BBufferBin bbuf = _objIn.bbuf;
        
        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.EloFRSrvPortTypeC obj = (de.brivetor.ix.ocr.EloFRSrvPortTypeC)_obj;
        
    }

}
