// Stand-in for Softek.Barcode's file reading: the pages of an image or PDF file as images.
package Softek;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.w3c.dom.NodeList;

final class PageImages {
    private static final float PDF_DPI = 200f;

    /** A page image and its resolution (0 if unknown). */
    record Page(BufferedImage image, double dotsPerMillimetre) {
    }

    private PageImages() {
    }

    static List<Page> read(File file) throws IOException {
        if (file.getName().toLowerCase().endsWith(".pdf")) {
            return readPdf(file);
        }
        List<Page> pages = new ArrayList<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + file);
            }
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                throw new IOException("no image reader for " + file);
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                int count = reader.getNumImages(true);
                for (int i = 0; i < count; i++) {
                    pages.add(new Page(reader.read(i), dotsPerMillimetre(reader.getImageMetadata(i))));
                }
            } finally {
                reader.dispose();
            }
        }
        return pages;
    }

    private static List<Page> readPdf(File file) throws IOException {
        List<Page> pages = new ArrayList<>();
        try (PDDocument document = Loader.loadPDF(file)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                pages.add(new Page(renderer.renderImageWithDPI(i, PDF_DPI, ImageType.GRAY), PDF_DPI / 25.4));
            }
        }
        return pages;
    }

    /** Reads the pixel size from the standard image metadata. */
    private static double dotsPerMillimetre(IIOMetadata metadata) {
        if (metadata == null || !metadata.isStandardMetadataFormatSupported()) {
            return 0;
        }
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree("javax_imageio_1.0");
        NodeList sizes = root.getElementsByTagName("HorizontalPixelSize");
        if (sizes.getLength() == 0) {
            return 0;
        }
        try {
            double millimetresPerPixel = Double.parseDouble(((IIOMetadataNode) sizes.item(0)).getAttribute("value"));
            return millimetresPerPixel > 0 ? 1 / millimetresPerPixel : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
