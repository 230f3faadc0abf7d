/*
 * JSON serializer for OcrProfile: write puts ten fixed profile-name strings and the object's value
 * into each JSON object, and read restores only value from it.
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

public class JSerializer_1019854183 extends JSerializer_Object {
    
    public static final BSerializer instance = new JSerializer_1019854183();
    
    
    public JSerializer_1019854183(int classid) {
        super(classid);
    }

    public JSerializer_1019854183() {
        this(1019854183);
    }

    public void internalWrite(Object _target, BOutputJson out, BBufferJson bbuf) throws BException {
         
        OcrProfile target = (OcrProfile)_target;
      
        // The ten constant pairs are emitted unchanged on every write, independent of
        // target.value; internalRead ignores them, so renaming one affects only the output.
        bbuf.putString("BARCODE_REGOG", "BarcodeRecognition");
        bbuf.putString("BOOK_ARCH_ACCURACY", "BookArchiving_Accuracy");
        bbuf.putString("BOOK_ARCH_SPEED", "BookArchiving_Speed");
        bbuf.putString("DOC_ARCH_ACCURACY", "DocumentArchiving_Accuracy");
        bbuf.putString("DOC_ARCH_SPEED", "DocumentArchiving_Speed");
        bbuf.putString("DOC_CONV_ACCURACY", "DocumentConversion_Accuracy");
        bbuf.putString("DOC_CONV_SPEED", "DocumentConversion_Speed");
        bbuf.putString("FIELD_LVL_RECOG", "FieldLevelRecognition");
        bbuf.putString("TXT_EXTRACT_ACCURACY", "TextExtraction_Accuracy");
        bbuf.putString("TXT_EXTRACT_SPEED", "TextExtraction_Speed");
        // value is written as-is, and nothing here checks that it equals one of the constant
        // strings above; for example, a value of "DocumentArchiving_Speed" is stored exactly like
        // any other text.
        bbuf.putString("value", target.value);
    }


    public Object internalRead(Object _target, BInputJson in) throws BException {
        // As in the RectangleUnit serializer, an existing target is reused, and a new one is
        // registered through onObjectCreated before value is read.
        OcrProfile target = _target != null ? (OcrProfile)_target : (OcrProfile)in.onObjectCreated(new OcrProfile());
        
        BJsonObject json = in.currentObject;

        // Read 'value'
        target.value = (String)json.getString("value");

        
        return target;
    }

    @Override
    public void prepareForLazyLoading(Object _target, BInput _in, long _clientVersion) throws BException {
        OcrProfile target = (OcrProfile)_target;

    }

}
