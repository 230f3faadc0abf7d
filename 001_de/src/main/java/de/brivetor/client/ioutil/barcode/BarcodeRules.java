package de.brivetor.client.ioutil.barcode;

import Softek.Barcode;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The barcode rules of a document mask.
 * <p>
 * Each line of the rules text is a rule group; a group reads one barcode and fills index fields
 * from it. A group is made of these parts:
 * <ul>
 * <li><code>T(n)</code>: the barcode types and reading options as a decimal bit mask (see
 * {@link TPattern}); the collapse options of the first T(n) of the text apply to all groups</li>
 * <li><code>R(x,y,w,h)</code>: the area of the page that is searched, in tenths of a millimetre
 * (the whole page without it)</li>
 * <li><code>V(n='c')</code>: the barcode must have the character c at position n (1 based)</li>
 * <li><code>F(id)</code>, <code>F(id,start)</code>, <code>F(id,start,length)</code>: the index
 * field with this id gets the barcode, or the part of it from start (0 based) with length
 * characters</li>
 * </ul>
 */
public class BarcodeRules {

    static final String R_PATTERN = "R\\((-?\\d+),(-?\\d+),(\\d+),(\\d+)\\)";
    static final String F_PATTERN = "F\\((\\d+)(?:,(\\d+))?(?:,(\\d+))?\\)";

    private final String rulesText;
    private final MatcherFactory factory;
    private final TPattern tPattern;

    public BarcodeRules(String rulesText) {
        this.rulesText = rulesText != null ? rulesText.trim() : "";
        this.factory = new MatcherFactory(this.rulesText);
        this.tPattern = new TPattern(factory);
    }

    /**
     * The rule groups, one for each non-empty line.
     */
    public List<BarcodeRules> getRGroups() {
        List<BarcodeRules> groups = new ArrayList<>();
        for (String line : rulesText.split("\\R")) {
            if (!line.isBlank()) {
                groups.add(new BarcodeRules(line));
            }
        }
        return groups;
    }

    public boolean collapseNoBarcode() {
        return tPattern.collapseNoBarcode();
    }

    public boolean collapseMisformedBarcode() {
        return tPattern.collapseMisformedBarcode();
    }

    public boolean collapseIdenticalBarcode() {
        return tPattern.collapseIdenticalBarcode();
    }

    public BarcodeValidator getBarcodeValidator() {
        return new VPattern(factory).getBarcodeValidator();
    }

    /**
     * The target fields of all groups, in their order.
     */
    public List<BarcodeTarget> getBarcodeTargets() {
        List<BarcodeTarget> targets = new ArrayList<>();
        Matcher m = factory.matcher(F_PATTERN);
        while (m.find()) {
            int start = m.group(2) != null ? Integer.parseInt(m.group(2)) : 0;
            int length = m.group(3) != null ? Integer.parseInt(m.group(3)) : 0;
            targets.add(new BarcodeTarget(Integer.parseInt(m.group(1)), start, length));
        }
        return targets;
    }

    /**
     * The area that is searched, in tenths of a millimetre; an empty rectangle for the whole page.
     */
    public Rectangle rect() {
        Matcher m = factory.matcher(R_PATTERN);
        if (m.find()) {
            return new Rectangle(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
        }
        return new Rectangle();
    }

    /**
     * Creates a barcode engine set up for these rules; the caller closes it.
     */
    public Barcode createBarcode() {
        Barcode barcode = new Barcode();
        barcode.ReadCodabar = flag(tPattern.readCodabar());
        barcode.ReadCode128 = flag(tPattern.readCode128());
        barcode.ReadCode25 = flag(tPattern.readCode25());
        barcode.ReadCode39 = flag(tPattern.readCode39());
        barcode.ReadEAN13 = flag(tPattern.readCodeEAN13());
        barcode.ReadEAN8 = flag(tPattern.readCodeEAN8());
        barcode.ReadUPCA = flag(tPattern.readCodeUPCA());
        barcode.ReadUPCE = flag(tPattern.readCodeUPCE());
        barcode.ReadDataMatrix = flag(tPattern.readDataMatrix());
        barcode.ReadQRCode = flag(tPattern.readQRCode());
        barcode.ReadPDF417 = flag(tPattern.readPdf417());
        barcode.ReadDatabar = flag(tPattern.readDatabar());
        barcode.ShowCheckDigit = flag(tPattern.showCheckDigit());
        barcode.Despeckle = flag(tPattern.despeckle());
        barcode.MedianFilter = flag(tPattern.medianFilter());
        barcode.UseOverSampling = flag(tPattern.useOverSampling());
        barcode.QuietZoneSize = tPattern.smallQuietZone() ? 1 : 0;
        barcode.SkewTolerance = tPattern.hugeSkewFactor() ? 1 : 0;
        barcode.ScanDirection = tPattern.getScanDirection();
        Rectangle scanRect = new WinClientScanRect(rect()).computeScanRect();
        barcode.SetScanRect(scanRect.x, scanRect.y, scanRect.width, scanRect.height);
        return barcode;
    }

    private static int flag(boolean value) {
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        return rulesText;
    }
}
