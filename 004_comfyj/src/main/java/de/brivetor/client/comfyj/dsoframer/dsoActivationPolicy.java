package de.brivetor.client.comfyj.dsoframer;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * @jniwrapper.generated
 */ 
public class dsoActivationPolicy extends ComEnumeration {

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoDefaultBehavior =  0;

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoKeepUIActiveOnAppDeactive =  1;

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoCompDeactivateOnLostFocus =  2;

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoIPDeactivateOnCompDeactive =  4;

    public dsoActivationPolicy() {
    }

    public dsoActivationPolicy(long value) {
 		super(value);
    }

    public dsoActivationPolicy(IntegerParameter param) {
 		super(param);
    }

    public Object clone() {
        return new dsoActivationPolicy(this);
    }
}
