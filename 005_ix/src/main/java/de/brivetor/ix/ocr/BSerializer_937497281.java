/*
 * Serializes a LanguageName array in binary form as a length prefix followed by each element, and
 * on read rebuilds an array of exactly that length; prepareForLazyLoading visits the same elements
 * one by one.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_937497281 extends BSerializer {
    
    public static final BSerializer instance = new BSerializer_937497281();
    
    
    public BSerializer_937497281() {
        super(937497281);
    }

    public Object read(Object target_, BInput _in, long _clientVersion) throws BException {
        BInputBin in = (BInputBin)_in;

        BBufferBin bbuf = in.bbuf;
        final int len = bbuf.getLength();
        final LanguageName[] target = new LanguageName[len];
        // The array is registered with the input right after allocation and before any element is
        // read; a length of zero yields an empty array, and the loop does nothing.
        in.onObjectCreated(target);
        for (int i=0; i<len; i++) {
            target[i] = (LanguageName)in.readObj(false, null);
        }
        return target;
    }

    public void write(Object _target, BOutput _out, long _clientVersion) throws BException {
        BOutputBin out = (BOutputBin)_out;
        BBufferBin bbuf = out.bbuf;
        LanguageName target[] = (LanguageName[])_target;
        final int len = target.length;
        bbuf.putLength(len);
        for (int i=0; i<len; i++) {
            // Each element is written with a null serializer, matching the read side's
            // readObj(false, null).
            out.writeObj(target[i], false, null);
        }
    }

    @Override
    public void prepareForLazyLoading(Object _target, BInput _in, long _clientVersion) throws BException {
        LanguageName target[] = (LanguageName[])_target;
        final int len = target.length;
        for (int i=0; i<len; i++) {
            _in.prepareForLazyLoading(target[i], null);
        }
    }

}
