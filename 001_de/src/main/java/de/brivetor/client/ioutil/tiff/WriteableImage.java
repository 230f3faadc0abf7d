/*
 * Holds one page image with its ImageMetadata and keeps the two in step when the page is rotated,
 * written or inspected. Indexed-colour images deeper than one bit are turned into RGB on
 * construction, so none of them reaches the writer or the painter. write adds one page to a writer
 * sequence the caller has already prepared, with compression and metadata taken from the
 * ImageMetadata.
 */
package de.brivetor.client.ioutil.tiff;

import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.function.FctStapleBySeparatingPages;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;

public class WriteableImage
{

    private BufferedImage renderedImage;
    private final ImageMetadata metadata;

    public WriteableImage(BufferedImage image, ImageMetadata metadata)
    {
        this.renderedImage = mustBeConverted(image) ? indexedToRGB(image) : image;
        this.metadata = metadata;
    }

    public BufferedImage getImage()
    {
        return renderedImage;
    }

    /**
     * Pixels and stored resolution are rotated together, so the horizontal resolution used as dpi
     * keeps matching the image width.
     */
    public void rotate(int angle)
    {
        renderedImage = JAIHelper.rotate(renderedImage, angle);
        metadata.rotateResolution(angle);
    }

    /**
     * The recognizer gets the monochrome conversion of the image and the horizontal resolution as
     * its dpi.
     */
    public boolean isSeparatorPage(SeparatorPageRecognitionAlgorithm algorithm)
    {
        BufferedImage monochomeImage = FctStapleBySeparatingPages.convertMonochrome(renderedImage);
        return algorithm.isSeparatorPage(monochomeImage, metadata.getResolution().width);
    }

    /**
     * Must be called between prepareWriteSequence and endWriteSequence on writer. Compression goes
     * into the params first, because the default image metadata is derived from the image type and
     * those params; ImageMetadata then fills that metadata in.
     */
    public void write(ImageWriter writer) throws IOException
    {
        ImageWriteParam writeParam = writer.getDefaultWriteParam();

        metadata.writeCompression(writeParam);
        IIOMetadata iioMetadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(renderedImage), writeParam);
        metadata.writeMetadata(iioMetadata);
        writer.writeToSequence(new IIOImage(renderedImage, null, iioMetadata), writeParam);
    }

    public int getOrientation()
    {
        return metadata.getOrientation();
    }

    /**
     * Only indexed models with more than one bit per pixel are converted; a 1-bit palette image is
     * kept as it is and stays bilevel.
     */
    private boolean mustBeConverted(BufferedImage image)
    {
        ColorModel colorModel = image.getColorModel();
        return colorModel instanceof IndexColorModel && colorModel.getPixelSize() > 1;
    }

    private BufferedImage indexedToRGB(BufferedImage input)
    {
        // The target keeps an alpha channel only when the palette has one: ARGB then, RGB
        // otherwise.
        boolean alpha = input.getColorModel().hasAlpha();

        BufferedImage dest =
                new BufferedImage(input.getWidth(), input.getHeight(), alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        ColorConvertOp cco = new ColorConvertOp(input.getColorModel().getColorSpace(), dest.getColorModel().getColorSpace(), null);
        cco.filter(input, dest);
        return dest;
    }

    /**
     * Every band is checked, so three 1-bit bands also pass, while any 8-bit band fails.
     */
    public boolean isOneBitPerSample()
    {
        int[] sampleSizeAllBands = renderedImage.getSampleModel().getSampleSize();
        for (int sampleSize : sampleSizeAllBands)
        {
            if (sampleSize != 1)
            {
                return false;
            }
        }
        return true;
    }

    public void drawImage(Graphics g, Rectangle bounds)
    {
        // TODO optimize performance;
        WriteableImagePainter painter = new WriteableImagePainter(renderedImage);
        painter.drawImage(g, bounds);
    }

    public Dimension getImageSize()
    {
        return new Dimension(renderedImage.getWidth(), renderedImage.getHeight());
    }

}
