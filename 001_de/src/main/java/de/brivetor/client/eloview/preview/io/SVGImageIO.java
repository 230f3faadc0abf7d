/*
 * Renders a single-page SVG to bitmaps of a requested pixel size through an SVG ImageIO reader.
 * Each instance creates one reader and one input stream on first use and shares them across all
 * reads, guarded in the instance methods by syncReader. Before each read, the reader is reset and
 * the stream rewound. The intrinsic size is read once and cached. Static helpers render SVG
 * sources with an instance cached per thread and turn an SVG into a multi-size ICO file.
 */
package de.brivetor.client.eloview.preview.io;

import com.twelvemonkeys.imageio.plugins.svg.SVGReadParam;

import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.EloImageException;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.sf.image4j.codec.ico.ICOEncoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SVGImageIO extends EloImageIO implements MultipageImageIO, VectorIO {
  private static Log log = LogFactory.getLog(SVGImageIO.class);
  private ImageReader reader;
  /**
   * Lock guarding the reader, the stream and the shared read parameters in the instance methods.
   */
  private Object syncReader = new Object();
  private ImageInputStream iis;
  private SVGReadParam readParam = new SVGReadParam();
  /**
   * Cached intrinsic size; null means it has not been read yet.
   */
  private Dimension defaultSize = null;
  
  /**
   * SVG has no resolution. use defaults.
   */
  private static final Dimension DEFAULT_DPI = new Dimension(96, 96);

  public SVGImageIO(File file, Workspace workspace) {
    this.file = file;
    this.workspace = workspace;
  }

  @Override
  public BufferedImage loadImage(float scale, int page, int angle) throws Exception {
    // The scale is relative to the intrinsic size, so 0.5 on a 200 x 100 SVG asks for 100 x 50;
    // rotation is applied after rendering.
    Dimension defaultSize = getPageSize();
    Dimension targetSize = new Dimension(
      Math.round(scale * defaultSize.width), 
      Math.round(scale * defaultSize.height));
    BufferedImage image = loadImage(targetSize, page);
    return JAIHelper.rotate(image, angle);
  }

  @Override
  public Dimension getPageSize() {
    // On an IOException the size is cached as 0 x 0, so later calls do not retry.
    if (defaultSize == null) {
      try {
        synchronized (syncReader) {
          initReader();
          int w = reader.getWidth(0);
          int h = reader.getHeight(0);
          defaultSize = new Dimension(w, h);
        }
      }
      catch (IOException e) {
        log.debug("can't read default size");
        defaultSize = new Dimension(0, 0);
      }
    }
    return defaultSize;
  }

  @Override
  public BufferedImage getPage(int page) throws Exception {
    synchronized (syncReader) {
      initReader();
      // The page number is 1-based, and the reader's image index is 0-based.
      return reader.read(page-1);
    }
  }

  @Override
  public Dimension getImageSize(ImageState imageState) throws Exception {
    // Requires a non-null imageState, and records the single page as page 1.
    imageState.setResolution(1, DEFAULT_DPI);
    imageState.setOriginalPageSize(1, getPageSize());
    return getPageSize();
  }

  @Override
  public Dimension getImageResolution() throws Exception {
    return DEFAULT_DPI;
  }

  @Override
  public int getNumberOfPages() throws EloImageException {
    return 1;
  }

  @Override
  public BufferedImage loadImage(Dimension size, int page) throws EloImageException, InterruptedException, IOException {
    synchronized (syncReader) {
      initReader();
      // The render size is set on the shared parameter object, which is why this happens inside
      // the lock.
      readParam.setSourceRenderSize(size);
      return reader.read(page-1, readParam);
    }
  }
  
  private void initReader() throws IOException {
    synchronized (syncReader) {
      if (reader == null) {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("SVG");
        if (readers.hasNext()) {
          reader = readers.next();
        }
      }
      
      // The stream is opened from the file only when none is set yet; read() sets one beforehand,
      // so no file is needed in that case.
      if (iis == null) {
        iis = ImageIO.createImageInputStream(file);
      }
      // Resetting, reattaching and seeking to 0 makes every read start at the beginning of the
      // stream.
      reader.reset();
      reader.setInput(iis);
      iis.seek(0);
    }
  }

  @Override
  public void closeDocument() {
    synchronized(syncReader) {
      if (iis != null) {
        try { iis.close(); } catch (IOException exc) { log.warn("error while closing image stream", exc); }
        iis = null;
      }
      if (reader != null) {
        reader.dispose();
        reader = null;
      }
    }
  }
  
  public static boolean isSvgFile(File file) throws IOException {
    log.debug("file=" + file);
    return FileUtil.getExt(file).equalsIgnoreCase("SVG");
  }
  
  /**
   * One instance per thread, held weakly, so the garbage collector may drop it between calls and a
   * new one is then created.
   */
  private static ThreadLocal<WeakReference<SVGImageIO>> cachedReaderContext = new ThreadLocal<WeakReference<SVGImageIO>>();
  
  /**
   * Reads an SVG image with a reader cached per thread.
   * 
   * @param image
   *          image source, passed to ImageIO.createImageInputStream
   * @param width
   *          pixel width; if negative, the default width is multiplied by its absolute value
   * @return the rendered image
   * @throws IOException
   */
  public static BufferedImage read(Object image, int width) throws IOException {
    WeakReference<SVGImageIO> readerRef = cachedReaderContext.get();
    SVGImageIO cachedReader = null;
    
    if (readerRef != null) {
      cachedReader = readerRef.get();
    }
    if (cachedReader == null) {
      cachedReader = new SVGImageIO(null, null);
      cachedReaderContext.set(new WeakReference<>(cachedReader));
    }
    
    try {
      cachedReader.iis = ImageIO.createImageInputStream(image);
      Dimension defaultSize = cachedReader.getPageSize();
      if (width < 0) {
        // A negative width acts as a multiplier: -2 on a 100-wide SVG gives 200.
        width = -(defaultSize.width * width);
      }
      
      // The height keeps the aspect ratio: a 100 x 50 SVG at width 200 gives height 100.
      int height = Math.round(defaultSize.height * ((float)width/ defaultSize.width));
      return cachedReader.loadImage(new Dimension(width, height), 1);
    }
    catch (Exception e) {
      throw new IOException(e);
    }
    finally {
      // Clearing the stream and the cached size lets the next call on this thread measure a new
      // source.
      if (cachedReader.reader != null) {
        cachedReader.reader.reset();
      }
      if (cachedReader.iis != null) {
        cachedReader.iis.close();
      }
      cachedReader.iis = null;
      cachedReader.defaultSize = null;
    }
  }
  
  public static void convertICO(File source, File target) throws IOException {
    // The set drops repeated sizes, so the icon gets 24, 48 and 96 pixel images in ascending
    // order.
    HashSet<Integer> sizes = new HashSet<>();
    sizes.add(24);
    sizes.add(48);
    
    // add resolution dependent sizes
    sizes.add(24);
    sizes.add(48);
    sizes.add(48);
    sizes.add(96);
    
    // sorted image array
    int [] sortedSizes = sizes.stream().mapToInt(i->i).sorted().toArray();
    
    List<BufferedImage> images = new ArrayList<BufferedImage>();
    for(int size : sortedSizes) {
      images.add(read(source, size));
    }
    
    int [] bpp = null;
    boolean [] compress = new boolean[sortedSizes.length];
    Arrays.fill(compress, true);
    // Every entry is marked for compression, and bpp is passed as null.
    ICOEncoder.write(images, bpp, compress, target);
  }
}
