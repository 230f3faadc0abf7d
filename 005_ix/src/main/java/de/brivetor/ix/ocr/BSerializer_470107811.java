/*
 * Serializes MessagesLanguage as a single int, its value field, written directly into the binary
 * buffer. read stores that int into the given object or into a new one registered with
 * onObjectCreated. There are no nested references, so prepareForLazyLoading only casts.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_470107811 extends BSerializer {

    /**
     * Shared instance bound to serializer ID 470107811.
     */
    public final static BSerializer instance = new BSerializer_470107811();
    
    public BSerializer_470107811() {
        super(470107811);
    }

    public BSerializer_470107811(int serID) {
        super(serID);
    }

    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.MessagesLanguage obj = (de.brivetor.ix.ocr.MessagesLanguage)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
        // The whole state is this one int, so value round-trips unchanged, including 0 and
        // negative numbers.
        bbuf.putInt(obj.value);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        // Reuses the caller's object if given, otherwise creates one and registers it before the
        // int is read.
        de.brivetor.ix.ocr.MessagesLanguage obj = (de.brivetor.ix.ocr.MessagesLanguage)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.MessagesLanguage()));

        BBufferBin bbuf = _objIn.bbuf;
        obj.value = bbuf.getInt();
        
        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.MessagesLanguage obj = (de.brivetor.ix.ocr.MessagesLanguage)_obj;
        
    }

}
