/*
 * Deserializes the getVersion request in the byps binary format. The request has no fields, so
 * reading only supplies the object, and lazy-loading preparation does nothing.
 */
package de.brivetor.ix.ocr;

import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BSerializer;

public class BSerializer_389003091 extends BSerializer {

    public final static BSerializer instance = new BSerializer_389003091();
    
    public BSerializer_389003091() {
        super(389003091);
    }

    public BSerializer_389003091(int serID) {
        super(serID);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        // A caller-supplied object is reused as is. Otherwise a new instance is handed to the
        // binary input's onObjectCreated and its result is returned.
        de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getVersion obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getVersion)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getVersion()));

        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
    }

}
