package de.brivetor.ribbon.utils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.sf.image4j.codec.ico.ICODecoder;

import org.apache.logging.log4j.LogManager;

/**
 * An {@link ImageIcon} implementation that draws an icon of the specified size to the
 * {@link Graphics} that is passed when painting the icon.
 */
public class ResizingImageIcon extends ImageIcon {

  private static final long serialVersionUID = -6270026278335933315L;
  private int size;
  private final URL icoFile;
  private float scale;

  /**
   * Constructor that is used when a specific size to scale to is unknown
   *
   * @param path - the path of the icon File
   */
  public ResizingImageIcon(URL path) {
    icoFile = path;
    // unknown size: take it from the first image in the file
    size = -1;
    if (size == -1) {
      loadImage(1);
      if (getImage() == null) {
        return;
      }
      size = getImage().getWidth(null);
    }
  }

  /**
   * Constructor that sets the maximum size of the icon that should be drawn.
   *
   * @param path - the path of the icon File
   * @param size - the maximum size to resize to
   */
  public ResizingImageIcon(URL path, int size) {
    icoFile = path;
    this.size = size;
  }

  @Override
  public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
    float paintingScale = RenderingUtils.getRetinaScale(c);
    // On the event dispatch thread, loading runs in the background and the current image is
    // painted meanwhile. The image may be stale or null until done() repaints. Until scale is set,
    // each paint can start another worker.
    if (paintingScale != scale) {
      if (SwingUtilities.isEventDispatchThread())
        new ImageLoadWorker(this, paintingScale, c).execute();
      else loadImage(paintingScale);
    }
    Image image = getImage();
    if (image == null) {
      return;
    }

    // The clip uses logical icon size. The image, which holds paintingScale times as many pixels,
    // is drawn under an inverse scale so it fills exactly that area.
    Graphics2D g2d = (Graphics2D) g.create(x, y, getIconWidth(), getIconHeight());
    g2d.scale(1.0/paintingScale, 1.0/paintingScale);
    g2d.drawImage(image, 0, 0, c);
    g2d.dispose();
  }

  protected void loadImage(float retina) {
    // Requested pixel width for the given painting scale, for example a scale of 1.5 and a size of
    // 32 give 48. A negative size is replaced by the first image's width inside the loop.
    int loadSize = Math.round(retina * size);
    try (InputStream icoStream = icoFile.openStream()) {
      BufferedImage image = null;
      int bestFitWidth = 0;
      List<BufferedImage> images = ICODecoder.read(icoStream);
      for (BufferedImage possible : images) {
        // Reached only from the one-argument constructor. The first image in the file fixes the
        // logical size for good.
        if (size < 0) {
          size = possible.getWidth();
          loadSize = Math.round(retina * size);
        }
        // Picks the image whose width is closest to loadSize. The first image always wins when the
        // list is empty so far, and on ties the earlier one is kept.
        if (image == null
            || Math.abs(possible.getWidth() - loadSize) < Math.abs(bestFitWidth - loadSize)) {
          bestFitWidth = possible.getWidth();
          image = possible;
        }
      }

      // A file with no images leaves image null here, and the rescale then throws. That exception
      // is caught below, so the icon keeps its previous image.
      if (loadSize != bestFitWidth) {
        image = getRescaledImage(image, loadSize);
      }

      setImage(image);
      // Scale is recorded only after a successful load, so a failed load is retried on the next
      // paint.
      scale = retina;
    } catch (Exception ex) {
      LogManager.getLogger().warn(icoFile, ex);
    }
  }

  @Override
  public int getIconHeight() {
    // Keeps the loaded image's aspect ratio at the logical width. This divides by zero if the
    // image width is zero.
    return (size * super.getIconHeight()) / super.getIconWidth();
  }

  @Override
  public int getIconWidth() {
    return size;
  }

  /**
   * A convenience method to scale the given image to the specified size.
   *
   * @param image - the {@link BufferedImage} that should be resized
   * @param size - the size to scale to
   * @return a new image that was scaled to the specified size
   */
  public static BufferedImage getRescaledImage(BufferedImage image, int size) throws IOException {
    // Halves repeatedly while the target is below half of the current width, so bilinear filtering
    // never has to skip source pixels. For example, 256 to 32 goes through 128 and 64, then draws
    // at 32.
    if ((float) size / image.getWidth() < 0.5) {
      image = getRescaledImage(image, (int) Math.ceil(image.getWidth() / 2.));
    }

    int w = size;
    // The height keeps the aspect ratio. For example, a 64 by 48 image scaled to 32 becomes 32 by
    // 24.
    int h = (int) Math.round(image.getHeight() * ((double) size / image.getWidth()));
    int type = image.getTransparency() == BufferedImage.OPAQUE ? BufferedImage.TYPE_INT_RGB
        : BufferedImage.TYPE_INT_ARGB;

    BufferedImage scaled = new BufferedImage(w, h, type);
    Graphics2D g = scaled.createGraphics();

    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
        RenderingHints.VALUE_INTERPOLATION_BILINEAR);

    g.drawImage(image, 0, 0, w, h, null);
    g.dispose();
    return scaled;
  }

  private static class ImageLoadWorker extends SwingWorker<Void, Void> {
    ResizingImageIcon parent;
    Component observer;
    float retina;

    private ImageLoadWorker(ResizingImageIcon resizingImageIcon, float retina,
        Component observer) {
      this.parent = resizingImageIcon;
      this.retina = retina;
      this.observer = observer;
    }

    @Override
    protected Void doInBackground() throws Exception {
      // Writes the parent's image and scale off the event dispatch thread, holding the parent's
      // lock that paintIcon also holds while reading them.
      synchronized (parent) {
        parent.loadImage(retina);
      }
      return null;
    }

    @Override
    protected void done() {
      if (observer != null)
        observer.repaint();
    }
  }
}
