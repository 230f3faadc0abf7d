package de.brivetor.client.ioutil.newscanner.helper;

import de.brivetor.client.ioutil.newscanner.constants.TwainConstants;

import java.awt.Dimension;
import java.util.Map;
import java.util.TreeMap;

/**
 * Converts common page sizes to pixels for a given resolution and returns the size inside a dimension object.
 */
public class PageFormat
{
  private final Map<Integer, PaperSize> pixelMap = new TreeMap<Integer, PaperSize>();

  /**
   * Fill our map of formats with sizes in inches. int is based on de.brivetor.client.ioutil.newscanner.constants.TwainConstants
   */
  public PageFormat()
  {
    // Sizes are in inches, so pixels are inches times dpi. Other TWSS codes are not mapped and
    // give an empty dimension.
    pixelMap.put(TwainConstants.TWSS_A4, new PaperSize(8.3d, 11.7d));
    pixelMap.put(TwainConstants.TWSS_A3, new PaperSize(11.7d, 16.5d));
    pixelMap.put(TwainConstants.TWSS_USLETTER, new PaperSize(8.5d, 11.0d));
  }

  /**
   * Calculates the pixel size of a page format with a given resolution value.
   *
   * @param format TWSS value from de.brivetor.client.ioutil.newscanner.constants.TwainConstants
   * @param resolution dpi resolution
   * @return dimension (width x height), empty for unknown formats
   */
  public Dimension getPixelSize(int format, int resolution)
  {
    PaperSize paperSize = pixelMap.get(format);
    if (paperSize == null)
    {
      return new Dimension();
    }
    // The fraction is truncated. For example, A4 at 300 dpi is 8.3*300=2490 by 11.7*300=3510.
    int newWidth = (int) (paperSize.getWidth() * resolution);
    int newHeight = (int) (paperSize.getHeight() * resolution);
    return new Dimension(newWidth, newHeight);
  }

  class PaperSize
  {
    final double width;
    final double height;

    public PaperSize(double width, double height)
    {
      this.width = width;
      this.height = height;
    }

    public double getWidth()
    {
      return width;
    }

    public double getHeight()
    {
      return height;
    }
  }
}
