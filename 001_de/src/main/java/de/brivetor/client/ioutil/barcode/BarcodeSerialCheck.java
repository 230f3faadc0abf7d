package de.brivetor.client.ioutil.barcode;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import Softek.Barcode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The licence of the barcode engine: the serial number that the options dialog stores in the
 * client's registry settings ("barcodeserno"), checked by the engine.
 */
public class BarcodeSerialCheck {

    private static final Log logger = LogFactory.getLog(BarcodeSerialCheck.class);

    private static final String PREFERENCES_KEY = "Software\\JavaSoft\\Prefs\\elo digital office\\eloenterprise";
    private static final String SERIAL_VALUE = "barcodeserno";
    /** KEY_READ access */
    private static final int KEY_READ = 131097;

    private BarcodeSerialCheck() {
    }

    /**
     * Reads the stored serial number.
     *
     * @return the serial, an empty string if none is stored
     */
    public static String getBarcodeSerial() throws RegistryErrorException {
        Regor regor = new Regor();
        Key key = regor.openKey(Regor.HKEY_CURRENT_USER, PREFERENCES_KEY, KEY_READ);
        if (key == null) {
            return "";
        }
        try {
            String serial = Regor.parseValue(regor.readValue(key, SERIAL_VALUE));
            return serial != null ? serial.trim() : "";
        } finally {
            regor.closeKey(key);
        }
    }

    /**
     * Whether the stored serial number licenses the barcode engine. Without a serial, or if it
     * cannot be read, the engine runs as a demo.
     */
    public static boolean isValidBarcodeSerial() {
        String serial;
        try {
            serial = getBarcodeSerial();
        } catch (RegistryErrorException e) {
            logger.info("barcode serial not available: " + e.getMessage());
            return false;
        }
        if (serial.isEmpty()) {
            return false;
        }
        try (Barcode barcode = new Barcode()) {
            barcode.LicenseKey = serial;
            return barcode.IsLicensed();
        }
    }
}
