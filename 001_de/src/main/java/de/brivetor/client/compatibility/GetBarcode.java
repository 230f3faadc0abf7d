/*
 * Returns the barcode at an index in the shared barcode box in its string form, or a
 * default-constructed BStr with a warning when the box is missing or the index is invalid.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.barcode.BarcodeData;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetBarcode {
    private static final Log logger = LogFactory.getLog(GetBarcode.class);
    private static final BStr ERROR = new BStr();
    private final int index;
    private final Globals globals;

    GetBarcode(Int32 index, Globals globals) {
        this.index = (int) index.getValue();
        this.globals = globals;
    }

    BStr execute() {
        if (globals.barcodeBox == null) {
            logger.warn("barcode box is null");
            return ERROR;
        }
        // The asserts restate the conditions checked just above, so the code after each check can
        // rely on them.
        assert globals.barcodeBox != null;
        if (!globals.barcodeBox.isValidIndex(index)) {
            logger.warn("invalid index: " + index);
            return ERROR;
        }
        assert globals.barcodeBox.isValidIndex(index);
        BarcodeData barcode = globals.barcodeBox.get(index);
        String value = barcode.toString();
        return new BStr(value);
    }

}
