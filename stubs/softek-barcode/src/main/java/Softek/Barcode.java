// Stand-in for Softek.Barcode: the barcode recognition engine; it reads barcodes with ZXing and accepts no licence key.
package Softek;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the recognition settings (public fields, 1 = on) and finds the barcodes of the pages of
 * an image or PDF file. A licence key is never valid here.
 */
public class Barcode implements AutoCloseable {
    /** Result of a scan when the file cannot be read. */
    public static final int SCAN_ERROR = -1;

    public String LicenseKey = "";
    public int MultipleRead;
    public int ReadCodabar;
    public int ReadCode128;
    public int ReadCode25;
    public int ReadCode39;
    public int ReadEAN13;
    public int ReadEAN8;
    public int ReadUPCA;
    public int ReadUPCE;
    public int ReadDataMatrix;
    public int ReadQRCode;
    public int ReadPDF417;
    public int ReadDatabar;
    public int ScanDirection = 15;
    public int ShowCheckDigit;
    public int Despeckle;
    public int MedianFilter;
    public int UseOverSampling;
    public int QuietZoneSize;
    public int SkewTolerance;

    /** Area searched, in millimetres (left, top, right, bottom); -1 everywhere means the whole page. */
    private final int[] scanRect = { -1, -1, -1, -1 };
    private String[] barStrings = new String[0];

    /** Restricts the scan to a rectangle (left, top, right, bottom) in millimetres. */
    public void SetScanRect(int left, int top, int right, int bottom) {
        scanRect[0] = left;
        scanRect[1] = top;
        scanRect[2] = right;
        scanRect[3] = bottom;
    }

    /** Whether the licence key is valid: no key is, for this stand-in. */
    public boolean IsLicensed() {
        return false;
    }

    /**
     * Scans the pages of an image file (TIFF, JPEG, PNG, ...) or PDF file for barcodes of the
     * chosen types; without MultipleRead only the first barcode found counts.
     *
     * @return the number of barcodes found, or {@link #SCAN_ERROR}
     */
    public int ScanBarCode(String fileName) {
        barStrings = new String[0];
        List<PageImages.Page> pages;
        try {
            pages = PageImages.read(new File(fileName));
        } catch (IOException | RuntimeException e) {
            return SCAN_ERROR;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        Set<BarcodeFormat> formats = formats();
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<String> found = new ArrayList<>();
        for (PageImages.Page page : pages) {
            BufferedImage image = crop(page);
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            BinaryBitmap bitmap = new BinaryBitmap(
                    new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
            MultiFormatReader reader = new MultiFormatReader();
            try {
                if (MultipleRead == 1) {
                    for (Result result : new GenericMultipleBarcodeReader(reader).decodeMultiple(bitmap, hints)) {
                        found.add(result.getText());
                    }
                } else {
                    found.add(reader.decode(bitmap, hints).getText());
                    break;
                }
            } catch (NotFoundException e) {
                // no barcode on this page
            }
        }
        barStrings = found.toArray(new String[0]);
        return barStrings.length;
    }

    private Set<BarcodeFormat> formats() {
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        add(formats, ReadCodabar, BarcodeFormat.CODABAR);
        add(formats, ReadCode128, BarcodeFormat.CODE_128);
        add(formats, ReadCode25, BarcodeFormat.ITF);
        add(formats, ReadCode39, BarcodeFormat.CODE_39);
        add(formats, ReadEAN13, BarcodeFormat.EAN_13);
        add(formats, ReadEAN8, BarcodeFormat.EAN_8);
        add(formats, ReadUPCA, BarcodeFormat.UPC_A);
        add(formats, ReadUPCE, BarcodeFormat.UPC_E);
        add(formats, ReadDataMatrix, BarcodeFormat.DATA_MATRIX);
        add(formats, ReadQRCode, BarcodeFormat.QR_CODE);
        add(formats, ReadPDF417, BarcodeFormat.PDF_417);
        add(formats, ReadDatabar, BarcodeFormat.RSS_14);
        return formats;
    }

    private static void add(Set<BarcodeFormat> formats, int flag, BarcodeFormat format) {
        if (flag == 1) {
            formats.add(format);
        }
    }

    /** The part of the page inside the scan rectangle, if one is set and the resolution is known. */
    private BufferedImage crop(PageImages.Page page) {
        BufferedImage image = page.image();
        if (scanRect[2] <= scanRect[0] || scanRect[3] <= scanRect[1] || page.dotsPerMillimetre() <= 0) {
            return image;
        }
        double dpmm = page.dotsPerMillimetre();
        int x = clamp((int) Math.round(scanRect[0] * dpmm), image.getWidth());
        int y = clamp((int) Math.round(scanRect[1] * dpmm), image.getHeight());
        int right = clamp((int) Math.round(scanRect[2] * dpmm), image.getWidth());
        int bottom = clamp((int) Math.round(scanRect[3] * dpmm), image.getHeight());
        if (right - x < 1 || bottom - y < 1) {
            return image;
        }
        return image.getSubimage(x, y, right - x, bottom - y);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    /** The text of the n-th barcode (1 based) of the last scan. */
    public String GetBarString(int n) {
        return n >= 1 && n <= barStrings.length ? barStrings[n - 1] : "";
    }

    /** Frees the results of the last scan. */
    @Override
    public void close() {
        barStrings = new String[0];
    }
}
