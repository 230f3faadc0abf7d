package de.brivetor.client.comfyj.dsoframer;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * @jniwrapper.generated
 */ 
public class dsoFrameHookPolicy extends ComEnumeration {

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoNormalBehavior =  0;

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoSetOnFirstOpen =  1;

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoResetNow =  2;

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoDisableHook =  -1;

    public dsoFrameHookPolicy() {
    }

    public dsoFrameHookPolicy(long value) {
 		super(value);
    }

    public dsoFrameHookPolicy(IntegerParameter param) {
 		super(param);
    }

    public Object clone() {
        return new dsoFrameHookPolicy(this);
    }
}
