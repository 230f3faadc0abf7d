/*
 * Reads the pages of a multi-page image file one at a time as WriteableImage objects, each paired
 * with its metadata. The page count comes from TiffHelper before the stream opens, and JAIHelper
 * picks the reader. The iterator is its own Iterable, so it can be walked only once. The stream
 * and reader are released at most once.
 */
package de.brivetor.client.ioutil.tiff;

import de.brivetor.client.eloview.preview.io.JAIHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageIterator implements Iterator<WriteableImage>, Iterable<WriteableImage> {
    
	private static final Log logger = LogFactory.getLog(ImageIterator.class);

    private final ImageReader imageReader;
    private final ImageInputStream iis;
                    
    private final int numberOfImages;
    private int currentImageIndex = 0;
    /**
     * Both hasNext and next can trigger release, so this flag keeps the close and dispose to a
     * single run.
     */
    private boolean released = false;
        
    public ImageIterator(File file) throws IOException {
		numberOfImages = TiffHelper.getNumImages(file);
        iis = ImageIO.createImageInputStream(file);
        imageReader = JAIHelper.getReader(iis);
        imageReader.setInput(iis);	
		logger.debug("image iterator was created" + imageReader.getClass());
    }
    
    @Override
    public Iterator<WriteableImage> iterator() {
        // This returns itself rather than a fresh iterator, so a second for-each sees only the
        // pages that remain.
        return this;
    }

    @Override
    public boolean hasNext() {
        // Asking hasNext once past the last page releases the stream and reader.
        boolean more = currentImageIndex < numberOfImages;
        if (!more) {
            release();
        }
        return more;
    }

	@Override
    public WriteableImage next() {
		boolean read = false;
		try {
			BufferedImage image = imageReader.read(currentImageIndex);
			// The index advances only after the read succeeds, and the metadata uses the index
			// before the increment.
			ImageMetadata imageMetadata = metadata(imageReader, currentImageIndex++);
			WriteableImage result = new WriteableImage(image, imageMetadata);
			read = true;
			return result;
		} catch (IOException e) {
			// Iterator.next cannot throw checked exceptions, so the IOException is wrapped.
			throw new RuntimeException(e);
		} finally {
			// Resources are released as soon as the last page has been returned or a page read
			// fails; stopping early leaves the stream open.
			if (!read || !hasNext()) {
				release();
			}
		}

    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

	private void release() {
		if (released) {
			return;
		}
		released = true;
		try {
			iis.flush();
			iis.close();
			imageReader.reset();
			imageReader.dispose();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Any failure, errors included, falls back to an empty ImageMetadata, so a page with
	 * unreadable metadata still yields its image.
	 */
	private static ImageMetadata metadata(ImageReader reader, int index) {
		try {
			IIOMetadata metadata = reader.getImageMetadata (index);
			return new ImageMetadata(metadata);
		} catch (Throwable t) {
			return new ImageMetadata();
		}
    }

}
