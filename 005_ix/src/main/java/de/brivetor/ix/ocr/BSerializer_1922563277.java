/*
 * Serializes a LanguageName as two inline strings, external then internal, written straight into
 * the binary buffer rather than as object references. read restores them in the same order, into
 * the passed object or into a new one registered with onObjectCreated.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_1922563277 extends BSerializer {

    public final static BSerializer instance = new BSerializer_1922563277();
    
    public BSerializer_1922563277() {
        super(1922563277);
    }

    public BSerializer_1922563277(int serID) {
        super(serID);
    }

    
    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.LanguageName obj = (de.brivetor.ix.ocr.LanguageName)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
        // read takes the first string as external and the second as internal. Reordering only one
        // side would swap the two values.
        bbuf.putString(obj.external);
        bbuf.putString(obj.internal);
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        de.brivetor.ix.ocr.LanguageName obj = (de.brivetor.ix.ocr.LanguageName)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.LanguageName()));

        BBufferBin bbuf = _objIn.bbuf;
        obj.external = bbuf.getString();
        obj.internal = bbuf.getString();
        
        return obj;
    }
    
    /**
     * Neither field is an object reference, so there is nothing to forward to the input; the
     * method only casts.
     */
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.LanguageName obj = (de.brivetor.ix.ocr.LanguageName)_obj;
        
    }

}
