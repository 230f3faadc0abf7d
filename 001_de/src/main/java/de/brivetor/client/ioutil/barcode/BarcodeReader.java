package de.brivetor.client.ioutil.barcode;

import Softek.Barcode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the barcodes of a document file with a configured barcode engine.
 */
public class BarcodeReader {

    private static final Log logger = LogFactory.getLog(BarcodeReader.class);

    private final Barcode barcode;

    public BarcodeReader(Barcode barcode) {
        this.barcode = barcode;
    }

    /**
     * @return the barcodes found, in the engine's order
     * @throws ScanBarCodeException if the engine could not read the file
     */
    public List<BarcodeData> read(File file) throws ScanBarCodeException {
        int count = barcode.ScanBarCode(file.getAbsolutePath());
        logger.debug("barcodes found in " + file + ": " + count);
        if (count < 0) {
            throw new ScanBarCodeException("The barcodes of " + file.getName() + " could not be read (" + count + ")");
        }
        List<BarcodeData> result = new ArrayList<>(count);
        for (int i = 1; i <= count; i++) {
            result.add(new BarcodeData(barcode.GetBarString(i)));
        }
        return result;
    }
}
