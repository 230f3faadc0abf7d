package de.brivetor.client.ioutil.tiff;

import com.twelvemonkeys.image.ImageUtil;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;

import org.apache.commons.lang3.Validate;

/**
 * Both margins come from the image width, so the vertical cut is also proportional to the width.
 */
class CropFunction {

    /**
     * The margin in percent on each image side that should be discarded.
     */
    private final double widthPercentMargin;

    /**
     * A function for crop images with default percentage value of 10.
     */
    public CropFunction() {
        this(0.1f);
    }

    /**
     * @param border the margin fraction of the image width to discard on each side, in [0, 0.5)
     */
    public CropFunction(double border) {
        Validate.isTrue(border >= 0, "The margin percentage must not be negative");
        Validate.isTrue(border < 0.5, "The margin percentage must not be >= 50 percent");

        widthPercentMargin = border;
    }

    /**
     * Crop rendered images by the margin on each side.
     *
     * @param image the image to crop
     *
     * @return the image without the margin on each side.
     */
    public BufferedImage crop(RenderedImage image) {
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(image);

        double margin = image.getWidth() * widthPercentMargin;
        int topLeftmx = (int) Math.round(margin);
        int topLeftmy = (int) Math.round(margin);
        // With a width of 1000 and a border of 0.1, 100 pixels come off each side, leaving 800.
        int cropWidth = (int) Math.round(image.getWidth() - 2 * margin);
        // On a page wider than it is tall, the height minus twice a width-based margin can reach
        // zero or below, and getSubimage then throws.
        int cropHeight = (int) Math.round(image.getHeight() - 2 * margin);

        return ImageUtil.toBuffered(image).getSubimage(topLeftmx, topLeftmy, cropWidth, cropHeight);
    }

    public RenderedImage horizontalCrop(RenderedImage image) {
	ParameterBlock pb = new ParameterBlock();
	pb.addSource(image);

	double margin = image.getWidth() * widthPercentMargin;
	int topLeftmx = (int) Math.round(margin);
	int cropWidth = (int) Math.round(image.getWidth() - 2 * margin);

	return ImageUtil.toBuffered(image).getSubimage(topLeftmx, 0, cropWidth, image.getHeight());
    }

    public RenderedImage verticalCrop(RenderedImage image) {
	double margin = image.getWidth() * widthPercentMargin;
	int topLeftmy = (int) Math.round(margin);
	int cropHeight = (int) Math.round(image.getHeight() - 2 * margin);

	return ImageUtil.toBuffered(image).getSubimage(0, topLeftmy, image.getWidth(), cropHeight);
    }
}
