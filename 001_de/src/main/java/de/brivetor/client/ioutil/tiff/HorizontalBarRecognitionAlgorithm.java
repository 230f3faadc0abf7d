/*
 * Crops the page by the settings border and builds a line projection of the crop. It derives the
 * bar edges from the projection and checks for a horizontal bar, logging the elapsed time at debug
 * level. The same crop goes to both steps, so the edges and the check share coordinates.
 */
package de.brivetor.client.ioutil.tiff;

import java.awt.image.BufferedImage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HorizontalBarRecognitionAlgorithm implements SeparatorPageRecognitionAlgorithm {

    private static final Log log = LogFactory.getLog(HorizontalBarRecognitionAlgorithm.class);

    private BarRecognitionAlgorithm.Settings settings;

    public HorizontalBarRecognitionAlgorithm(BarRecognitionAlgorithm.Settings settings) {
	this.settings = settings;
    }

    @Override
    public boolean isSeparatorPage(BufferedImage page, int dpi) {
	log.debug("start horizontalSeparatorPage");
	long start = System.currentTimeMillis();
	BufferedImage crop = new CropFunction(settings.border).crop(page);
	Projection lineProjection = Projection.lineProjection(crop);
	boolean result = lineProjection.barPosition(settings).hasHorizontalBar(crop);
	log.debug("end horizontalSeparatorPage, time: " + (System.currentTimeMillis() - start) + ", result: " + result);
	return result;
    }

}
