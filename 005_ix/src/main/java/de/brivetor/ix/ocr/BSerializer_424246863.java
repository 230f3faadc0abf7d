/*
 * Converts OcrFileData to and from the byps binary stream. contentType goes as an inline string,
 * data as a byte array handled by BSerializer_1374008726, and stream as an InputStream reference.
 * The stream is written, read and prepared only when the client smart version is at least 3000008,
 * so other clients get a layout without it. write and read test the same threshold and keep the
 * same field order.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

import java.io.InputStream;

public class BSerializer_424246863 extends BSerializer {

    public final static BSerializer instance = new BSerializer_424246863();
    
    public BSerializer_424246863() {
        super(424246863);
    }

    public BSerializer_424246863(int serID) {
        super(serID);
    }

    @Override
    public void write(Object _obj, BOutput _out, long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.OcrFileData obj = (de.brivetor.ix.ocr.OcrFileData)_obj;
        BOutputBin _objOut = (BOutputBin) _out;
        
        BBufferBin bbuf = _objOut.bbuf;
        bbuf.putString(obj.contentType);
        // data uses a fixed serializer rather than null, and read passes the same one.
        _objOut.writeObj(obj.data, false, BSerializer_1374008726.instance);
        // With version 3000008, contentType, data and stream are written. With 3000007, writing
        // stops after data.
        if (_clientSmartVersion >= 3000008L) {
            _objOut.writeObj(obj.stream, false, null);
        }
    }

    @Override
    public Object read(Object _obj, BInput _in, long _clientSmartVersion) throws BException {
        BInputBin _objIn = (BInputBin) _in;
        de.brivetor.ix.ocr.OcrFileData obj = (de.brivetor.ix.ocr.OcrFileData)(_obj != null ? _obj : _objIn.onObjectCreated(new de.brivetor.ix.ocr.OcrFileData()));

        BBufferBin bbuf = _objIn.bbuf;
        obj.contentType = bbuf.getString();
        obj.data = (byte[]) _objIn.readObj(false, BSerializer_1374008726.instance);
        // The same threshold as write. When it is not met, no stream is read and this call leaves
        // obj.stream untouched.
        if (_clientSmartVersion >= 3000008L) {
            obj.stream = (InputStream) _objIn.readObj(false, null);
        }
        
        return obj;
    }
    
    @Override
    public void prepareForLazyLoading(Object _obj, BInput _in,
            long _clientSmartVersion) throws BException {
        de.brivetor.ix.ocr.OcrFileData obj = (de.brivetor.ix.ocr.OcrFileData)_obj;
        // Lazy-loading preparation follows the same version gate, so a stream that was not
        // transferred is not prepared.
        if (_clientSmartVersion >= 3000008L) {
            _in.prepareForLazyLoading(obj.stream, null);
        }
    }

}
