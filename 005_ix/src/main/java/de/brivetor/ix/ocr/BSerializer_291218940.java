/*
 * Reads a BRequest_EloFRSrvPortType_getWorkerInfos request that carries no fields. It returns the
 * supplied object or a new one passed through onObjectCreated. write is not overridden here, so
 * the BSerializer base class behaviour applies, and prepareForLazyLoading is empty.
 */
package de.brivetor.ix.ocr;

import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BSerializer;

public class BSerializer_291218940 extends BSerializer {

    public final static BSerializer instance = new BSerializer_291218940();
    
    public BSerializer_291218940() {
        super(291218940);
    }

    public BSerializer_291218940(int serID) {
        super(serID);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        // No bytes are consumed; the only work is reusing or creating and registering the request
        // object.
        de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getWorkerInfos obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getWorkerInfos)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getWorkerInfos()));

        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
    }

}
