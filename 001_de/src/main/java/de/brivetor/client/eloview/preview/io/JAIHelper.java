/*
 * Static image helpers for the preview: loading and saving through ImageIO, rotating by right
 * angles, colour tests and inversions, colour-space conversion, and coordinate mapping between
 * rotated views and stored pages. getImage and getImageArea are the main entry points. They take
 * pages or page areas from an EloImageIO, choose between vector rendering, strip-wise area reads
 * and whole-page loading, then scale and rotate the result. Area reads use rotateArea to map a
 * view rectangle back onto the stored page before it is clamped and read. The only shared state is
 * the lazily built inversion table and the two loggers.
 */
package de.brivetor.client.eloview.preview.io;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;
import com.twelvemonkeys.imageio.ImageReaderBase;
import com.twelvemonkeys.imageio.ImageWriterBase;

import de.brivetor.client.eloview.preview.model.ImageState.PageOrientation;
import de.brivetor.client.eloview.preview.renderer.AdaptiveScalingAlgorithm;
import de.brivetor.client.eloview.preview.renderer.AreaUpScalingAlgorithm;
import de.brivetor.client.eloview.preview.renderer.MultiThreadedImageScaler;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SysInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JAIHelper {
    private static Log log = LogFactory.getLog(JAIHelper.class);
    /**
     * Timing messages go to their own category, "time." plus the class name, so they can be
     * switched on separately from the general debug log.
     */
    private static Log timelog = LogFactory.getLog("time." + JAIHelper.class.getCanonicalName());
    /**
     * Built lazily by initLUT and shared by every inversion call; volatile so a thread that sees
     * the reference also sees the filled table.
     */
    private static volatile short[] invertLUT;

    /**
     * Reads only image index 0, so a multi-page file yields its first page; the reader comes from
     * getReader.
     */
    public static BufferedImage loadImage(File file) throws IOException {
        ImageInputStream imageInput = null;
        ImageReader reader = null;
        try {
            imageInput = ImageIO.createImageInputStream(file);
            reader = getReader(imageInput);
            reader.setInput(imageInput);
            return reader.read(0);
        } finally {
            // The reader is disposed and the stream closed even when reading throws; a failure on
            // close is only logged, so the original exception still propagates.
            if (reader != null)
                reader.dispose();
            if (imageInput != null)
                try {
                    imageInput.close();
                } catch (IOException exc) {
                    log.warn("error closing input stream:", exc);
                }
        }
    }

    public static void saveImage(RenderedImage image, File target) throws IOException {
        String format;
        // The output format is chosen from the file extension, whatever its case: "scan.JPG" gives
        // "jpeg", "a.png" gives "png", and an unknown or missing extension such as "a.gif" falls
        // through to "tiff".
        switch (FileUtil.getExt(target).toLowerCase(Locale.ENGLISH)) {
        case "bmp":
        case "png":
            format = FileUtil.getExt(target).toLowerCase(Locale.ENGLISH);
            break;
        case "jpg":
        case "jpeg":
            format = "jpeg";
            break;
        case "tiff":
        default:
            format = "tiff";
        }

        // getWriter prefers a TwelveMonkeys writer for the chosen format.
        ImageWriter writer = getWriter(format);
        ImageOutputStream imageOutput = null;
        try {
            imageOutput = ImageIO.createImageOutputStream(target);
            writer.setOutput(imageOutput);
            writer.write(image);
        } finally {
            if (imageOutput != null)
                try {
                    imageOutput.close();
                } catch (IOException exc) {
                    log.warn("error closing output stream:", exc);
                }
        }
    }

    /**
     * Rotates clockwise in right angles by mapping each angle onto a TIFF orientation value and
     * applying it with TIFFUtilities.
     */
    public static BufferedImage rotate(BufferedImage image, int angle) {
        int matchingTIFFOrientation = 1;
        // The angle is reduced modulo 360, so 450 becomes 90; a negative angle keeps its sign, so
        // -90 stays -90.
        angle = angle % 360;
        switch (angle) {
            case 0:
                // Angle 0 returns the same instance, not a copy.
                return image;
            case 90:
                matchingTIFFOrientation = 6;
                break;
            case 180:
                matchingTIFFOrientation = 3;
                break;
            case 270:
                matchingTIFFOrientation = 8;
                break;
            // Any angle other than 0, 90, 180 or 270 after reduction gives null, and callers
            // receive that null.
            default:
                return null;
        }
        return TIFFUtilities.applyOrientation(image, matchingTIFFOrientation);
    }
    
    /**
     * True only when every pixel is pure white or pure black; the first other pixel ends the scan,
     * and a null image gives false.
     */
    public static boolean isMonochrome(BufferedImage image) {
        if (image==null) return false;
        int h = image.getHeight();
        int w = image.getWidth();
        int x,y;
        int rgb;
        for(y=0;y<h;y++) {
            for(x=0;x<w;x++) {
                rgb = image.getRGB(x, y);
                // Setting the alpha byte to full makes transparency irrelevant, so a
                // half-transparent black pixel still counts as black.
                rgb = rgb | 0xFF000000;
                if (rgb!=0xFFFFFFFF && rgb!=0xFF000000)
                    return false;
            }
        }
        return true;
    }

    /**
     * A pixel counts as grey when green and blue each lie within 2 of red. For example,
     * (100,102,101) passes and (100,103,100) fails, which ends the scan with false.
     */
    public static boolean isGray(BufferedImage image) {
        if (image==null) return false;
        int h = image.getHeight();
        int w = image.getWidth();
        int x, y;
        int rgb;
        int[] color = new int[3];

        for(y=0; y<h; y++) {                
            for(x=0; x<w; x++) {
                rgb = image.getRGB(x, y);
                // Channel values are read as unsigned values from 0 to 255.
                color[0] = ((rgb & 0x00FF0000) >> 16);
                color[1] = ((rgb & 0x0000FF00) >> 8);
                color[2] = ((rgb & 0x000000FF) >> 0);
                // Green and blue are not compared with each other directly, so they may differ by
                // up to 4, as in (100,98,102).
                if (Math.abs(color[0]-color[1])>2 || Math.abs(color[0]-color[2])>2)
                    return false;
            }
        }
        return true;        
    }

    /**
     * Synchronized, with the null check repeated inside, so concurrent first callers build the
     * table once. The table is filled completely before it is published, so readers never see a
     * partial table.
     */
    static synchronized void initLUT() {
        if (invertLUT!=null) return;
        short[] lut = new short[256];
        // Entry i holds 255 - i: 0 maps to 255, 200 to 55 and 255 to 0.
        for(int i=0;i<256;i++) lut[i] = (short)(255 - i); 
        invertLUT = lut;
    }

    /**
     * Inverts red, green and blue through the lookup table and keeps alpha. The result is always a
     * new TYPE_INT_ARGB image, whatever the source type.
     */
    public static BufferedImage invert(BufferedImage image) {
        if (invertLUT==null) initLUT();
        BufferedImage output = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for(int x=0; x<image.getWidth(); x++)
            for(int y=0; y<image.getHeight(); y++) {
                Color col = new Color(image.getRGB(x, y), true);
                Color inv = new Color(invertLUT[col.getRed()],
                                invertLUT[col.getGreen()],
                                        invertLUT[col.getBlue()],
                                        col.getAlpha());
                output.setRGB(x, y, inv.getRGB());
            }
        return output;
    }

    /**
     * Like invert, but a pixel whose channels differ by more than 2 is copied unchanged, so only
     * pixels judged grey are inverted. Channels are cast to byte before the comparison.
     */
    public static BufferedImage invertGray(BufferedImage image) {
        if (invertLUT==null) initLUT();
        BufferedImage output = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for(int x=0; x<image.getWidth(); x++)
            for(int y=0; y<image.getHeight(); y++) {
                int[] color = new int[3];
                int rgb = image.getRGB(x, y);
                color[0] = (byte)((rgb & 0x00FF0000) >> 16);
                color[1] = (byte)((rgb & 0x0000FF00) >> 8);
                color[2] = (byte)((rgb & 0x000000FF) >> 0);
                Color col = new Color(image.getRGB(x, y), true);
                if (Math.abs(color[0]-color[1])>2 || Math.abs(color[0]-color[2])>2)
                    output.setRGB(x, y, col.getRGB());
                else {
                    Color inv = new Color(invertLUT[col.getRed()],
                                    invertLUT[col.getGreen()],
                                            invertLUT[col.getBlue()],
                                            col.getAlpha());
                    output.setRGB(x, y, inv.getRGB());
                }
            }
        return output;
    }

    /**
     * Maps a rectangle given in oriented page coordinates back onto the stored page, where
     * pageSize is the size of the stored page. The input is not modified, because getBounds
     * returns a new Rectangle. Orientations not listed here return that copy unchanged.
     */
    public static Rectangle inverseRectangleTranspose(Rectangle rect, Dimension pageSize,
        PageOrientation pageOrientation) {
        Rectangle inverse = rect.getBounds();
        if (pageOrientation==PageOrientation.FLIP_HORIZONTAL) {
            // Mirror in x: on a page 1000 wide, x=100 with width 200 becomes 1000-200-100 = 700.
            inverse.x = pageSize.width - inverse.width - inverse.x;
        }
        else if (pageOrientation==PageOrientation.FLIP_VERTICAL) {
            inverse.y = pageSize.height - inverse.height - inverse.y;
        }
        else if (pageOrientation==PageOrientation.ROTATE_270) {
            // Width and height swap. With pageSize 1000x800 and rect (100,50,200,30), the result
            // is (800-50-30, 100, 30, 200) = (720,100,30,200).
            inverse.setRect(pageSize.height - inverse.y - inverse.height, inverse.x,
                    inverse.height, inverse.width);
        }
        else if (pageOrientation==PageOrientation.ROTATE_180) {
            // Both axes are mirrored and the size is kept.
            inverse.setRect(pageSize.width - inverse.x - inverse.width, pageSize.height - inverse.y - inverse.height,
                    inverse.width, inverse.height);
        }
        else if (pageOrientation==PageOrientation.ROTATE_90) {
            // With pageSize 1000x800 and rect (100,50,200,30), the result is (50, 1000-100-200,
            // 30, 200) = (50,700,30,200).
            inverse.setRect(inverse.y, pageSize.width - inverse.x - inverse.width,
                    inverse.height, inverse.width);
        }
        else if (pageOrientation == PageOrientation.FLIP_DIAGONAL) {
            // A vertical mirror first, followed by the ROTATE_270 mapping applied to the mirrored
            // y.
            inverse.y = pageSize.height - inverse.height - inverse.y;
            inverse.setRect(pageSize.height - inverse.y - inverse.height, inverse.x,
                    inverse.height, inverse.width);
        }
        else if (pageOrientation == PageOrientation.FLIP_ANTIDIAGONAL) {
            // A vertical mirror first, followed by the ROTATE_90 mapping applied to the mirrored
            // y.
            inverse.y = pageSize.height - inverse.height - inverse.y;
            inverse.setRect(inverse.y, pageSize.width - inverse.x - inverse.width,
                    inverse.height, inverse.width);
        }
        return inverse;
    }


    /**
     * Returns TYPE_INT_RGB and TYPE_BYTE_BINARY images as they are. Any other type is converted
     * into a new image compatible with the default screen, with the source's transparency.
     */
    public static BufferedImage convert2color(BufferedImage originalImage) {
        log.debug( "type=" + originalImage.getType() );
        if (originalImage.getType() == BufferedImage.TYPE_INT_RGB) {
            log.debug( "type is rgb" );
        } else if (originalImage.getType() == BufferedImage.TYPE_BYTE_BINARY) {
            log.debug( "type is binary" );
        } else {
            log.debug( "type needs conversion" );
            long start = System.currentTimeMillis();

            BufferedImage compatible = GraphicsEnvironment.getLocalGraphicsEnvironment()
                    .getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage( originalImage.getWidth(),
                            originalImage.getHeight(), originalImage.getTransparency() );
            // The conversion runs from the source colour space to the compatible image's colour
            // space, so pixel values are converted rather than copied.
            ColorConvertOp op = new ColorConvertOp( originalImage.getColorModel().getColorSpace(),
                    compatible.getColorModel().getColorSpace(), null );
            op.filter( originalImage, compatible );
            originalImage = compatible;
            long end = System.currentTimeMillis();
            log.debug( "Convert image to CompatibleImage [milliseconds]: " + (end - start) );
        }

        return originalImage;
    }

    // read CMYK jpg images as raw raster
    public static BufferedImage readCMYKImage(File file) throws Exception {
        // Takes the first JPEG reader that can read rasters; if none can, the loop leaves the last
        // reader listed.
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName( "JPEG" );
        ImageReader reader = null;
        while (readers.hasNext()) {
            reader = readers.next();
            if (reader.canReadRaster()) {
                break;
            }
        }

        FileInputStream fis = new FileInputStream( file );
        ImageInputStream input = null;
        try {
            input = ImageIO.createImageInputStream( fis );
            reader.setInput( input );

            // The image is read with the reader's CMYK colour space (YCCK and inverted Adobe data
            // turned into CMYK), so that convertCMYK2RGB converts it.
            BufferedImage image = reader.read( 0 );

            return image;
        } finally {
            try {
                fis.close();
            } catch (Exception any) {
            }
            try {
                input.close();
            } catch (Exception any) {
            }
        }
    }

    /**
     * Converts into a new TYPE_INT_RGB image. A ColorConvertOp without a target colour space
     * converts from the source colour space to the destination image's colour space. A null image
     * is returned as null.
     */
    public static BufferedImage convertCMYK2RGB(BufferedImage img) {
        if (img != null) {
            BufferedImage dst = new BufferedImage( img.getWidth(), img.getHeight(),
                    BufferedImage.TYPE_INT_RGB );
            ColorConvertOp op = new ColorConvertOp( null );
            op.filter( img, dst );
            img = dst;
        }
        return img;
    }

    /**
     * TYPE_CUSTOM is replaced by TYPE_INT_RGB, because the BufferedImage constructor that takes a
     * type rejects TYPE_CUSTOM. The result can therefore be used to create a new image.
     */
    public static int getType(BufferedImage image) {
        int type  = image.getType();
        log.debug("type:" + type);
        if (type == BufferedImage.TYPE_CUSTOM) type = BufferedImage.TYPE_INT_RGB;
        return type;
    }

    /**
     * Logs the elapsed milliseconds with the message appended, as in "120 ms loading", and passes
     * the same value to SysInfo.IX.addPreviewTime.
     */
    private static void writeTiming(long startTime, String msg) {
        long tm = System.currentTimeMillis() - startTime;
        timelog.debug(tm + msg);
        SysInfo.IX.addPreviewTime(tm);
    }
    
    /**
     * Returns the page at the given scale and clockwise angle along one of three paths: unscaled
     * loading, vector rendering, or raster loading with scaling. Raster pages are split into
     * strips when they are large and the source supports area reads. originalPageSize is the
     * unrotated page size in pixels.
     */
    public static RenderedImage getImage(EloImageIO imageIO, int pageNo, 
            Dimension originalPageSize, float scale, int angle) throws Exception {
        log.debug( "pageNo=" + pageNo + " scale=" + scale + " angle=" + angle );
            
        long startTime = System.currentTimeMillis();
        // At scale 1 the page is only rotated, with no scaling step.
        if ( scale == 1 ) {
            BufferedImage image = imageIO.getPage(pageNo);
            image = rotate( image, angle );
            
            writeTiming(startTime, " ms loading unscaled");
            return image;
        }
        
        // A vector source renders at the target scale and angle itself, so no raster scaling or
        // rotation is done here.
        if (imageIO instanceof VectorIO) {
            RenderedImage image = ((VectorIO) imageIO).loadImage(scale, pageNo, angle);
            
            writeTiming(startTime, " ms loading using vectorIO");
            return image;
        }
        
		log.debug("page dim: " + originalPageSize);
		// The pixel count decides whether the page is big; the threshold is 40,000,000 pixels, as
		// checked in isBigPage.
		int pageSize = originalPageSize.width * originalPageSize.height;
		BufferedImage scaledImage = null;
		// special treatment for large pages
		if (isBigPage(pageSize) && imageIO instanceof AreaIO) {
			// divide big page in parts before loading
			int partCnt = pageSize/(10000*4000) + 1;
			// Part count is pageSize/40,000,000 + 1. A 12000x5000 page (60,000,000 pixels) gives 2
			// parts of 2500 rows each.
			log.debug("loading " + pageSize 
				+ " pixel image in " 
				+ partCnt + " parts");
			// Strips are horizontal bands of full page width. Each band is read and scaled
			// separately, so the whole page is never loaded at once.
			int ph, partHeight = originalPageSize.height/partCnt;
			BufferedImage[] scaledParts = new BufferedImage[partCnt];
			for (int i=0; i<partCnt; ++i) {
				ph = partHeight;
				// Every strip except the last reaches round(2/scale) source rows into the next
				// one; at scale 0.5 that is 4 rows, giving 2504. The scaled strips then overlap by
				// about 2 pixels, so rounding leaves no gap where they meet.
				if (i+1 < partCnt) {
					// overlapping parts by 2 pixel
					ph += Math.round(2f / scale);
				} else {
					// The last strip takes all remaining rows, including those lost when the
					// height was divided down, for example 5000 - 1*2500 = 2500.
					ph = originalPageSize.height - i*partHeight;
				}
				Rectangle partArea = new Rectangle(0, i*partHeight,  
						originalPageSize.width, ph);
				log.debug("part " + i + " area: " + partArea);
				// Strips are read in unscaled page coordinates with angle 0; rotation is applied
				// once to the assembled page at the end.
				scaledParts[i] = getImageArea(imageIO, originalPageSize, pageNo, 
						scale, partArea, false, 0);
			}
			
			// The canvas size is the page size times the scale, rounded, and the canvas uses the
			// pixel type of the first strip.
			Dimension scaledDim = getScaledPageSize(originalPageSize, scale);
			log.debug("scaled dim: " + scaledDim);
			scaledImage = new BufferedImage(scaledDim.width, scaledDim.height,  
					scaledParts[0].getType());
			Graphics g = scaledImage.getGraphics();
			for (int i=0; i<partCnt; ++i) {
				// Each strip is drawn at its scaled start row; with partHeight 2500 and scale 0.5,
				// strip 1 starts at row 1250. A later strip overdraws the overlap of the one
				// before it.
				int sy = Math.round(scale*i*partHeight);
				g.drawImage(scaledParts[i], 0, sy, null);
			}
		} else {
			log.debug("load and scale");
			// Otherwise the whole page is loaded and scaled with one thread per CPU.
			BufferedImage originalImage = imageIO.getPage(pageNo);
			MultiThreadedImageScaler scaler = new MultiThreadedImageScaler(
					originalImage, scale, scale);
			scaler.setOneThreadPerCpu();
			scaledImage = scaler.getScaledImage();
		}

    	writeTiming(startTime, " ms loading");
        return rotate(scaledImage, angle);
    }

    /**
     * A page counts as big above 10000*4000 = 40,000,000 pixels.
     */
    private static boolean isBigPage(int pageSize) {
    	boolean bigPage = pageSize > 10000*4000;
    	return bigPage;
	}

	/**
	 * Each side is scaled and rounded on its own: 1001x2001 at scale 0.5 gives 501x1001.
	 */
	private static Dimension getScaledPageSize(Dimension size, float scale) {
    	int width = Math.round(size.width * scale);
    	int height = Math.round(size.height * scale);
		return new Dimension(width, height);
	}

	/**
	 * Returns one area of a page, scaled and rotated. When areaIsScaled is true, area is in scaled
	 * view coordinates; otherwise it is in unscaled page pixels. resolutionScaledPageSize is the
	 * unrotated page size, used to map and clamp the read area.
	 */
	public static BufferedImage getImageArea(
            EloImageIO imageIO,
            Dimension resolutionScaledPageSize,
            int pageNo,
            final float scale,
            Rectangle area, boolean areaIsScaled,
            int angle) throws Exception {
        // Dividing by the scale turns view coordinates into page pixels. The origin is rounded,
        // but width and height are rounded up so the read covers the whole request. Area
        // (101,50,75,33) at scale 2 gives x=51, y=25, w=38, h=17.
        log.debug( "pageNo=" + pageNo + " scale=" + scale + " area: " + area );

        // read smaller area or scale up?
        float areaScale = 1f;
        if (areaIsScaled) areaScale = scale;

        // correct rounding errors
        int x = Math.round(area.x / areaScale);
        int y = Math.round(area.y / areaScale);
        int w = (int)Math.ceil(area.width / areaScale);
        int h = (int)Math.ceil(area.height / areaScale);
        BufferedImage originalImage;
        boolean onlyAreaLoaded = false;
        // A source that supports area reads loads only the needed rectangle. Any other source
        // loads the full page, and the area is cut out later.
        if (imageIO instanceof AreaIO) {
            Rectangle readArea = new Rectangle( x, y, w, h );
            // The rectangle is first mapped from rotated view coordinates onto the unrotated
            // stored page, so the read hits the right pixels.
            readArea = rotateArea(resolutionScaledPageSize, pageNo, readArea, angle);
            
            // A negative origin is moved to 0 and the size shrunk by the same amount: x=-10 with
            // width 50 becomes x=0 with width 40.
            if (readArea.x < 0) {
                readArea.width += readArea.x;
                readArea.x = 0;
            }
            if (readArea.y < 0) {
                readArea.height += readArea.y;
                readArea.y = 0;
            }
            
            // The far edges are clipped to the page, so the reader is never asked for pixels
            // beyond it.
            if (readArea.x + readArea.width > resolutionScaledPageSize.width) {
            	readArea.width = resolutionScaledPageSize.width - readArea.x;
            }
            if (readArea.y + readArea.height > resolutionScaledPageSize.height) {
            	readArea.height = resolutionScaledPageSize.height - readArea.y;
            }
            
            log.debug( "area to read: " + readArea );
            originalImage = (((AreaIO) imageIO).getImageArea( pageNo, readArea ));
            onlyAreaLoaded = true;
        } else {
            originalImage = imageIO.getPage( pageNo );
        }

        // The loaded pixels are rotated to match the view before scaling.
        BufferedImage targetImage = rotate( originalImage, angle );
        // At scale 1 with the area starting at the origin, the rotated read is returned with no
        // further cropping or scaling.
        if ( scale == 1 && area.x == 0 && area.y == 0 ) {
            return targetImage;
        }
        // From scale 2 upward, AreaUpScalingAlgorithm writes into a target the size of the
        // requested area, not the read size.
        if (scale >= 2) {
            Raster rotatedRaster = targetImage.getData();
            int type = originalImage.getType();
            log.debug("type:" + type);
            // TYPE_CUSTOM cannot be used to create the target, so a concrete type is chosen. Byte
            // data gives 3-byte BGR for 24-bit pixels and 4-byte ABGR otherwise. Int data gives
            // RGB for 3 components and ARGB otherwise. Any other transfer type gives ARGB or RGB
            // depending on alpha.
            if (type==BufferedImage.TYPE_CUSTOM) {
                int transferType = originalImage.getData().getTransferType();
                log.debug("TransferType=" + transferType);
                ColorModel colorModel = originalImage.getColorModel();
                switch (transferType) {
                case DataBuffer.TYPE_BYTE:
                    if (colorModel.getPixelSize() == 24)
                        type = BufferedImage.TYPE_3BYTE_BGR;
                    else
                        type = BufferedImage.TYPE_4BYTE_ABGR;
                    break;
                case DataBuffer.TYPE_INT:
                    if (colorModel.getNumComponents() == 3)
                        type = BufferedImage.TYPE_INT_RGB;
                    else
                        type = BufferedImage.TYPE_INT_ARGB;
                    break;
                default:
                    log.warn("Can't decide DataType: " +
                            "TransferType=" + transferType +
                            " PixelSize=" + colorModel.getPixelSize() +
                            " NumComponents=" + colorModel.getNumComponents());
                    type = colorModel.hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
                }
            }

            // A binary image keeps its index colour model, so the target uses the same two-colour
            // palette.
            if (type == BufferedImage.TYPE_BYTE_BINARY)
                targetImage = new BufferedImage( area.width, area.height, type, (IndexColorModel) originalImage.getColorModel());
            else
                targetImage = new BufferedImage( area.width, area.height, type );
            
            // When only the area was read, the whole raster is scaled. When the full page was
            // read, scaleImageArea scales just the requested area out of it.
            if (onlyAreaLoaded )
                return AreaUpScalingAlgorithm.scaleImage( rotatedRaster, targetImage, scale, scale );
            else
                return AreaUpScalingAlgorithm.scaleImageArea( rotatedRaster, targetImage, area, scale, scale );

        }

        // Below scale 2, the source is rotated again here, and the crop and scale below work on
        // this result.
        originalImage = rotate( originalImage, angle );

        // A full-page read is cut down to the requested rectangle; the width and height are
        // shortened where they would pass the right or bottom edge.
        if ( !onlyAreaLoaded ) {
            // Clips the crop to the image.
            if (x + w > originalImage.getWidth()) w = originalImage.getWidth() - x;
            if (y + h > originalImage.getHeight()) h = originalImage.getHeight() - y;
            // getSubimage shares pixel data with the full page rather than copying it.
            originalImage = originalImage.getSubimage( x, y, w, h );
        }

        // Scales below 2 use AdaptiveScalingAlgorithm with the same factor on both axes.
        AdaptiveScalingAlgorithm scaler = new AdaptiveScalingAlgorithm();
        return ( scaler.scaleImage( originalImage, scale, scale ) );
    }
    
    /**
     * Maps a rectangle from a view rotated clockwise by angle onto the unrotated page of size
     * originalPageSize; pageNo is used only by the caller. Angle 0 returns the same instance, not
     * a copy.
     */
    public static Rectangle rotateArea(Dimension originalPageSize, int pageNo, Rectangle area,int angle) {
        log.debug("area=" + area);
        log.debug("originalPageSize=" + originalPageSize);
        Rectangle rect = area;
        if (angle!=0) {
            if ( angle == 90 ) {
                // Width and height swap. With page 1000x800 and area (100,50,200,30), the result
                // is (50, 800-100-200, 30, 200) = (50,500,30,200).
                rect = new Rectangle( area.y, originalPageSize.height - area.x - area.width,
                        area.height, area.width );
            } else if ( angle == 180 ) {
                // Both axes are mirrored: with page 1000x800 and area (100,50,200,30), the result
                // is (700,720,200,30).
                rect = new Rectangle( originalPageSize.width - area.width - area.x,
                        originalPageSize.height - area.height - area.y,
                        area.width, area.height);
            } else if ( angle == 270 ) {
                // With page 1000x800 and area (100,50,200,30), the result is (1000-50-30, 100, 30,
                // 200) = (920,100,30,200).
                rect = new Rectangle( originalPageSize.width - area.y - area.height,
                        area.x, area.height, area.width );
            } else {
                // Any other angle is logged as an error, and the area is returned unchanged.
                log.error("unsupported angle: " + angle);
            }
        }
        log.debug("rect: " + rect);
        return rect;
    }

    /**
     * Among the readers ImageIO offers for the stream, the first TwelveMonkeys reader is taken. If
     * there is none, the last reader listed is returned, and null if there are none at all.
     */
    public static ImageReader getReader(ImageInputStream input) {
        Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
        ImageReader reader = null;
        while (readers.hasNext()) {
            reader = readers.next();
            if (reader instanceof ImageReaderBase ) {
                break;
            }
        }
        return reader;
    }

    /**
     * Picks a writer for the format the same way getReader picks a reader: the first TwelveMonkeys
     * writer, else the last one listed, else null.
     */
    public static ImageWriter getWriter(String formatName) {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName( formatName );
        ImageWriter writer = null;
        while (writers.hasNext()) {
            writer = writers.next();
            if ( writer instanceof ImageWriterBase ) {
                break;
            }
        }
        return writer;
    }
    
    /**
     * Reads resolution from the standard "javax_imageio_1.0" metadata tree, where the pixel size
     * is given in millimetres per pixel.
     */
    public static int getDPI(IIOMetadata metaData) {
        IIOMetadataNode root = (IIOMetadataNode)metaData.getAsTree("javax_imageio_1.0");
        NodeList nodes = root.getElementsByTagName("HorizontalPixelSize");
        if (nodes.getLength()>0) {
            IIOMetadataNode dpcWidth = (IIOMetadataNode)nodes.item(0);
            NamedNodeMap nnm = dpcWidth.getAttributes();
            Node item = nnm.item(0);
            // Reads the node's first attribute. 25.4 mm per inch divided by millimetres per pixel
            // gives dots per inch: 0.0847 gives 25.4/0.0847 ≈ 299.9, which rounds to 300.
            return Math.round( 25.4f / (Float.parseFloat(item.getNodeValue())) );
        }
        // The vertical size is used only when no horizontal size is present.
        nodes = root.getElementsByTagName("VerticalPixelSize");
        if (nodes.getLength()>0) {
            IIOMetadataNode dpcHeight = (IIOMetadataNode)nodes.item(0);
            NamedNodeMap nnm = dpcHeight.getAttributes();
            Node item = nnm.item(0);
            return Math.round( 25.4f / (Float.parseFloat(item.getNodeValue())) );
        }
        // Metadata without either pixel size gives 72 dpi.
        return 72;
    }
}
