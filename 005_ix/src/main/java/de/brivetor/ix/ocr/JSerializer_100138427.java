/*
 * Writes and reads RectangleUnit as JSON: every written object carries four fixed unit constants
 * next to its value, while reading restores only value.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;
import byps.JSerializer_Object;

public class JSerializer_100138427 extends JSerializer_Object {
    
    public static final BSerializer instance = new JSerializer_100138427();
    
    
    public JSerializer_100138427(int classid) {
        super(classid);
    }

    public JSerializer_100138427() {
        this(100138427);
    }

    public void internalWrite(Object _target, BOutputJson out, BBufferJson bbuf) throws BException {
         
        RectangleUnit target = (RectangleUnit)_target;
      
        // These four keys are written whatever the target holds, and internalRead never reads them
        // back.
        bbuf.putInt("ELOFR_inch", 3);
        bbuf.putInt("ELOFR_mm", 2);
        bbuf.putInt("ELOFR_perThousand", 4);
        bbuf.putInt("ELOFR_pt", 1);
        bbuf.putInt("value", target.value);
    }


    public Object internalRead(Object _target, BInputJson in) throws BException {
        // A passed-in target is filled in place; otherwise a new RectangleUnit is created and
        // registered with the input before its field is set.
        RectangleUnit target = _target != null ? (RectangleUnit)_target : (RectangleUnit)in.onObjectCreated(new RectangleUnit());
        
        BJsonObject json = in.currentObject;

        // Read 'value'
        target.value = (int)json.getInt("value");

        
        return target;
    }

    @Override
    public void prepareForLazyLoading(Object _target, BInput _in, long _clientVersion) throws BException {
        RectangleUnit target = (RectangleUnit)_target;

    }

}
