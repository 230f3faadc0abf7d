/*
 * Supplies one shared 1-bit palette where index 0 is white and index 1 is black, tests whether an
 * image already uses that layout, and redraws any other image into it. convert decides on padding
 * to a multiple of 8 pixels before it tests the layout, so an image that already fits but has an
 * odd width is still copied. When it fits and needs no padding, the caller's own image is
 * returned.
 */
package de.brivetor.client.ioutil.imaging.colorspace;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;

public class MonochromeMinIsWhiteColorModel extends IndexColorModel {
    private static final int[] MONO_PALETTE = new int[]{0xffffffff, 0xff000000};
    private static MonochromeMinIsWhiteColorModel sInstance = new MonochromeMinIsWhiteColorModel();

    private MonochromeMinIsWhiteColorModel() {
        // The transparent index -1 lies outside the two-entry palette, so neither colour is
        // transparent.
        super(1, 2, MONO_PALETTE, 0, false, 0xffffffff, DataBuffer.TYPE_BYTE);
    }

    public static IndexColorModel getInstance() {
        return sInstance;
    }

    @Override
    public synchronized Object getDataElements(int rgb, Object pixel) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        // Weighted luminance in 0..255, with weights that sum to 1000; mid grey 0x808080 gives
        // 128*1000/1000 = 128 and therefore counts as black. Alpha is ignored.
        int gray = (222 * r + 707 * g + 71 * b) / 1000;
        byte[] ret;
        // A caller-supplied array must be a byte[] with at least one element.
        if (pixel != null) {
            ret = (byte[]) pixel;
        } else {
            ret = new byte[1];
        }
        if (gray <= 128) {
            ret[0] = (byte) 1;
        } else {
            ret[0] = (byte) 0;
        }
        return ret;
    }

    public static boolean isMinIsWhite(RenderedImage page) {
        ColorModel colorModel = page.getColorModel();
        return colorModel.getPixelSize() == 1
                && colorModel instanceof IndexColorModel
                && ((IndexColorModel)colorModel).getRGB(0) == 0xffffffff
                && ((IndexColorModel)colorModel).getRGB(1) == 0xff000000;
    }

    public static BufferedImage convert(BufferedImage page, boolean fillTo8) {
        int w = page.getWidth();
        boolean needsResize = fillTo8 && (w % 8 != 0);
        if (isMinIsWhite(page) && !needsResize) {
            return page;
        }

        if (needsResize) {
            // Rounds the width up: 1001 % 8 = 1, so 1001 becomes 1008. The added columns keep
            // sample 0, which this palette shows as white.
            w += 8 - (w % 8);
        }

        BufferedImage dst = new BufferedImage(w, page.getHeight(), BufferedImage.TYPE_BYTE_BINARY, getInstance());
        Graphics2D g = dst.createGraphics();
        try {
            // copy source pixels directly, without dithering
            g.setComposite(AlphaComposite.Src);
            g.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DISABLE);

            g.drawRenderedImage(page, new AffineTransform());
        } finally {
            g.dispose();
        }
        return dst;
    }
}
