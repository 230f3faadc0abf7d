/*
 * Answers barcode-reading option queries from a numeric bit mask written as T(<digits>) in the
 * input that the MatcherFactory's matchers read. Each public flag query passes one constant to
 * isSet. isSet and getScanDirection each ask the factory for a fresh matcher and re-parse the
 * first T(...) group, so nothing is cached between calls. Without a T(...) group, every flag query
 * returns true and the scan direction falls back to 15.
 */
package de.brivetor.client.ioutil.barcode;

import java.util.regex.Matcher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class TPattern {

    private static final Log logger = LogFactory.getLog(TPattern.class);
    /**
     * Each constant is a distinct power of two, so options combine by adding them in the T(...)
     * number; for example, T(6) sets CODE128 (2) and CODE39 (4).
     */
    private static final int CODABAR = 0x01;
    private static final int CODE128 = 0x02;
    private static final int CODE39 = 0x04;
    private static final int CODE25 = 0x08;
    private static final int EAN13 = 0x10;
    private static final int EAN8 = 0x20;
    private static final int UPCA = 0x40;
    private static final int UPCE = 0x80;
    @Deprecated
    private static final int UCCEAN128 = 0x100;
    private static final int QR_CODE = 0x200;
    @Deprecated
    private static final int CODE35 = 0x0400;
    private static final int DATA_MATRIX = 0x0800;
    private static final int COLLAPSE_NOBARCODE = 0x1000;
    private static final int COLLAPSE_IDENTICAL = 0x2000;
    private static final int SHOW_CHECK_DIGIT = 0x4000;
    /**
     * No method here tests these direction bits one by one; getScanDirection hands the whole mask
     * to ScanDirection instead.
     */
    public static final int READ_LEFT_TO_RIGHT = 0x10000;
    public static final int READ_RIGHT_TO_LEFT = 0x20000;
    public static final int READ_BOTTOM_TO_TOP = 0x40000;
    public static final int READ_TOP_TO_BOTTOM = 0x80000;
    private static final int COLLAPSE_MISFORMED = 0x1000000;
    private static final int DESPECKLE = 0x2000000;
    private static final int MEDIAN_FILTER = 0x4000000;
    private static final int OVERSAMPLING = 0x8000000;
    private static final int SMALL_QUIETZONE = 0x10000000;
    private static final int PDF_417 = 0x20000000;
    private static final int DATABAR = 0x40000000;
    /**
     * This is Integer.MIN_VALUE, so a mask with this bit set is written as its unsigned decimal
     * value like T(2147483648), because the pattern accepts digits only.
     */
    private static final int HUGE_SKEW_FACTOR = 0x80000000;
    /**
     * Only the first T(...) in the string is used. A digit run beyond the unsigned int range makes
     * Integer.parseUnsignedInt throw NumberFormatException.
     */
    public static final String T_PATTERN = "T\\((\\d+)\\)";
    /**
     * Source of every matcher; its input is the only text the queries read.
     */
    private final MatcherFactory factory;

    public TPattern(MatcherFactory factory) {
        this.factory = factory;
    }

    // Every flag counts as set when the barcode string has no T pattern.
    private boolean isSet(int flag) {
        Matcher m = factory.matcher(T_PATTERN);
        if (m.find()) {
            // Unsigned parsing maps digit runs up to 4294967295 onto all 32 bits, including the
            // sign bit.
            int code = Integer.parseUnsignedInt(m.group(1));
            // Any overlap with the flag counts as set; with T(16), EAN13 (0x10) gives a nonzero
            // result, so readCodeEAN13 is true while readCodeEAN8 (0x20) is false.
            return (code & flag) != 0;
        } else {
            logger.warn("Could not find T_PATTERN in barcodeString");
            return true;
        }
    }

    /**
     * True when the T(...) number is 2147483648 or more, the only range that sets bit 31, and also
     * when no T(...) group is present.
     */
    public boolean hugeSkewFactor() {
        return isSet(HUGE_SKEW_FACTOR);
    }

    public boolean collapseNoBarcode() {
        return isSet(COLLAPSE_NOBARCODE);
    }

    public boolean collapseIdenticalBarcode() {
        return isSet(COLLAPSE_IDENTICAL);
    }

    public boolean collapseMisformedBarcode() {
        return isSet(COLLAPSE_MISFORMED);
    }

    public boolean readCodabar() {
        return isSet(CODABAR);
    }

    public boolean readCode128() {
        return isSet(CODE128);
    }

    public boolean readCode25() {
        return isSet(CODE25);
    }

    public boolean readCode39() {
        return isSet(CODE39);
    }

    public boolean readCodeEAN13() {
        return isSet(EAN13);
    }

    public boolean readCodeEAN8() {
        return isSet(EAN8);
    }

    public boolean readCodeUPCA() {
        return isSet(UPCA);
    }

    public boolean readCodeUPCE() {
        return isSet(UPCE);
    }

    public boolean readDataMatrix() {
        return isSet(DATA_MATRIX);
    }

    public boolean readQRCode() {
        return isSet(QR_CODE);
    }

    /**
     * Unlike the flag queries, this repeats the parse itself and passes the entire mask to
     * ScanDirection rather than testing a single bit.
     */
    public int getScanDirection() {
        Matcher m = factory.matcher(T_PATTERN);
        if (m.find()) {
            int code = Integer.parseUnsignedInt(m.group(1));
            return new ScanDirection(code).getScanDirection();
        }
        logger.warn("Could not find scan direction. Using default value");
        // Reached only when no T(...) group is found.
        return 15;
    }

    public boolean smallQuietZone() {
        return isSet(SMALL_QUIETZONE);
    }

    public boolean despeckle() {
        return isSet(DESPECKLE);
    }

    public boolean medianFilter() {
        return isSet(MEDIAN_FILTER);
    }

    public boolean useOverSampling() {
        return isSet(OVERSAMPLING);
    }

    public boolean readPdf417() {
        return isSet(PDF_417);
    }

    public boolean readDatabar() {
        return isSet(DATABAR);
    }

    public boolean showCheckDigit() {
        return isSet(SHOW_CHECK_DIGIT);
    }
}
