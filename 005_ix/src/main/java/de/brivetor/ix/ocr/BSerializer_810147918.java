/*
 * Converts a testAdapter request to and from the binary stream: write emits the function name as a
 * string and then the parameter array, and read fills the same two fields in that same order, so a
 * change to one method must be mirrored in the other.
 */
package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

public class BSerializer_810147918 extends BSerializer {
    
    /**
     * The class declares no instance fields, so callers share this one object.
     */
    public static final BSerializer instance = new BSerializer_810147918();
    
    
    public BSerializer_810147918(int classid) {
        super(classid);
    }

    public BSerializer_810147918() {
        this(810147918);
    }

    public void write(Object _target, BOutput _out, long _clientVersion) throws BException {
        BRequest_EloFRSrvPortType_testAdapter target = (BRequest_EloFRSrvPortType_testAdapter)_target;
        BOutputBin out = (BOutputBin)_out;
        BBufferBin bbuf = out.bbuf;

        bbuf.putString(target.fnct);
        // The params array goes through BSerializer_1888107655 with the same flag that the read
        // side uses, and read casts the result to String[].
        out.writeObj(target.params, true, BSerializer_1888107655.instance);
    }

    public Object read(Object _target, BInput _in, long _clientVersion) throws BException {
        BInputBin in = (BInputBin)_in;

        BRequest_EloFRSrvPortType_testAdapter target = _target != null ? (BRequest_EloFRSrvPortType_testAdapter)_target : (BRequest_EloFRSrvPortType_testAdapter)in.onObjectCreated(new BRequest_EloFRSrvPortType_testAdapter());
        BBufferBin bbuf = in.bbuf;

        target.fnct = bbuf.getString();
        target.params = (String[])in.readObj(true, BSerializer_1888107655.instance);

        return target;
    }

    @Override
    public void prepareForLazyLoading(Object _target, BInput _in, long _clientVersion) throws BException {
        BRequest_EloFRSrvPortType_testAdapter target = (BRequest_EloFRSrvPortType_testAdapter)_target;

    }

}
