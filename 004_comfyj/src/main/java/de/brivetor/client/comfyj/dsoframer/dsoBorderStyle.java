package de.brivetor.client.comfyj.dsoframer;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * @jniwrapper.generated
 */ 
public class dsoBorderStyle extends ComEnumeration {

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoBorderNone =  0;

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoBorderFlat =  1;

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoBorder3D =  2;

    ////////////////////////////////////////////////////////
    ////  @jniwrapper.field type = "const"
    ////////////////////////////////////////////////////////
    public static final int dsoBorder3DThin =  3;

    public dsoBorderStyle() {
    }

    public dsoBorderStyle(long value) {
 		super(value);
    }

    public dsoBorderStyle(IntegerParameter param) {
 		super(param);
    }

    public Object clone() {
        return new dsoBorderStyle(this);
    }
}
