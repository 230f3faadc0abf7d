/*
 * Decides whether a page is a separator page by looking for a vertical bar. The border given in
 * the settings is cropped away, the remaining pixels are summed per column, and the settings pick
 * a bar position from those sums.
 */
package de.brivetor.client.ioutil.tiff;

import java.awt.image.BufferedImage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Detects a vertical bar on a page.
 *
 */
public class VerticalBarRecognitionAlgorithm implements SeparatorPageRecognitionAlgorithm
{

    private static final Log log = LogFactory.getLog(VerticalBarRecognitionAlgorithm.class);
    private BarRecognitionAlgorithm.Settings settings;

    public VerticalBarRecognitionAlgorithm(BarRecognitionAlgorithm.Settings settings)
    {
        this.settings = settings;
    }

    @Override
    public boolean isSeparatorPage(BufferedImage src, int dpi)
    {

        log.debug("start verticalSeparatorPage");
        long start = System.currentTimeMillis();

        BufferedImage crop = new CropFunction(settings.border).crop(src);
        Projection columnSum = Projection.columnProjection(crop);
        // The projection and the bar test both work on the cropped image, so bar positions are in
        // crop coordinates.
        boolean result = columnSum.barPosition(settings).hasVerticalBar(crop);

        log.debug("end verticalSeparatorPage, time: " + (System.currentTimeMillis() - start) + ", result: " + result);

        return result;
    }


}
