/*
 * Produces thumbnails for list entries on a shared thread pool and keeps them as PNG files named
 * after the document id in the workspace thumbnail directory. addThumb queues a LoadingTask, which
 * first tries the PNG cache and otherwise calls createThumbnail. createThumbnail picks a reader
 * class from ioMap by file extension, falling back to the document's preview file, and builds that
 * reader reflectively. It then scales the image to fit maxThumbSize through loadImage and getScale
 * and writes the PNG. Results go back through DataInterface.setImage, so callers never wait, and
 * every task of one instance shares the extension map and the decryption-canceled flag.
 */
package de.brivetor.client.eloview.preview.io;

import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.guiutil.clusteredlist.DataInterface;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates thumbnails in a thread pool and caches them as PNG files
 */
@SuppressWarnings("restriction")
public final class ThumbnailDaemon {
	
	private static Log log = LogFactory.getLog(ThumbnailDaemon.class);
	/**
	 * Timing lines go to a separate logger under the "time." prefix, so they can be enabled apart
	 * from the normal debug output.
	 */
	private static Log timelog = LogFactory.getLog("time." + ThumbnailDaemon.class.getCanonicalName());

	private Workspace workspace;

	/**
	 * Upper bound for the scale factor; at 1.0 getScale never enlarges an image.
	 */
	private static final float MAX_SCALE = 1.0f;
	/**
	 * Maps lower-case file extensions to reader classes with a public (File, Workspace)
	 * constructor; createThumbnail adds entries at run time and locks this map for every access
	 * because tasks run on pool threads.
	 */
	private HashMap<String, Class<?>> ioMap = new HashMap<String, Class<?>>();
	
	private final String PNG_EXTENSION = "png";
	
	/**
	 * Volatile because pool threads set and read it; once true, encrypted documents are skipped
	 * until setDecryptionCanceled(false) is called.
	 */
	private volatile boolean decryptionCanceled = false;

	/**
	 * Longest edge in pixels a thumbnail may have, read once from the workspace options in the
	 * constructor.
	 */
	private int maxThumbSize;

	/**
	 * Unit of work queued by addThumb; it runs on the shared pool and writes its result into the
	 * given DataInterface.
	 */
	private class LoadingTask implements Callable<Void> {

		DataInterface data;

		public LoadingTask(DataInterface data) {
			this.data = data;
		}

		/**
		 * loads the cached thumbnail or creates a new one
		 */
		public Void call() throws Exception {
			if (!ThumbnailDaemon.this.loadCacheImage(data)) {
				// if no cache image was found, create new thumbnail
				BufferedImage thumb = ThumbnailDaemon.this.createThumbnail(data.getSord());
				// setImage is called even when createThumbnail returned null, so the entry
				// receives a result either way.
				data.setImage(thumb);
			}
			return null;
		}

	}
	
	/**
	 * One shared pool sized to the processor count serves all daemon instances; task results are
	 * not read here, so failures inside tasks only surface through logging.
	 */
	static ExecutorService threadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
	
	/**
	 * defined case-dependent extension to class associations
	 */
	public ThumbnailDaemon(Workspace workspace) {
		this.workspace = workspace;
		ioMap.put("pdf", PdfImageIO.class);
		ioMap.put("wmf", WmfImageIO.class);
		ioMap.put("emf", WmfImageIO.class);
		ioMap.put("mmf", MmfImageIO.class);
		ioMap.put("tiff", TiffImageIO.class);
		ioMap.put("tif", TiffImageIO.class);
		ioMap.put("jpeg",JAIImageIO.class);
		ioMap.put("jpg", JAIImageIO.class);
		ioMap.put("bmp", JAIImageIO.class);
		ioMap.put("gif", JAIImageIO.class);
		ioMap.put("png", JAIImageIO.class);
		ioMap.put("svg", SVGImageIO.class);
		maxThumbSize = ArchiveThumbnail.getMaxThumbSizeFromOptions(workspace);
	}

	/**
	 * Only positive document ids are looked up; for zero or negative ids the cache is skipped and
	 * a new thumbnail is built.
	 */
	private boolean loadCacheImage(DataInterface data) {
		int docId = data.getDocId();
		if (docId > 0) {
			BufferedImage image = loadPNG(docId);
			if (image != null) {
				data.setImage(image);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when no PNG exists for the id or reading it throws, which makes the task fall
	 * back to createThumbnail.
	 */
	private BufferedImage loadPNG(int docId) {
		try {
			if (!isDocumentFileInCache(docId)) {
				return null;
			}
			File pngFile = createPngFile(docId);
			
			// the cache file is created only once; later changes of the document are not considered
			
			BufferedImage image = ImageIO.read(pngFile);
			return image;
		}
		catch (IOException exc) {
			log.debug("Exception loading the png-file for document version ["+docId+"]");
			return null;
		}
	}

	private void savePNG(int docId, BufferedImage image) throws IOException {

		// An existing file is never overwritten, so the first thumbnail written for a document id
		// stays in place.
		if (!isDocumentFileInCache(docId)) {
			File pngFile = createPngFile(docId);

			pngFile.setLastModified(System.currentTimeMillis());

			ImageIO.write(image, PNG_EXTENSION, pngFile);
		}
	}

	/**
	 * Builds the path only and creates nothing on disk; for id 4711 the result is "4711.png" in
	 * the connection's thumbnail directory.
	 */
	private File createPngFile(int docId) {
		File thumbsDir = workspace.getConnectionInfo().getDirectories()
				.getThumbsDir();
		
		String pngFileName = Integer.toString(docId) + "."
				+ PNG_EXTENSION;
		File pngFile = new File(thumbsDir, pngFileName);
		return pngFile;
	}

	private boolean isDocumentFileInCache(int docId) throws RemoteException {
		boolean cached = false;
		File pngFile = createPngFile(docId);
		if (pngFile.exists()) {
			cached = true;
		}
		return cached;
	}

	/**
	 * returns the scale to scale the image to maxThumbSize
	 * 
	 * @param origImageSize	size of the original image
	 * @return		scale
	 */
	private float getScale(Dimension origImageSize) {
		float origWidth = (float) origImageSize.getWidth();
		float origHeight = (float) origImageSize.getHeight();

		float scale = 0;

		// Computes a fit factor per axis, and the smaller one wins so both edges fit. With
		// maxThumbSize 200 and an 800 x 400 page the factors are 0.25 and 0.5, giving 0.25. A 100
		// x 50 image gives 2.0, which is capped to 1.0 below.
		float scaleWidth = MAX_SCALE * (float) maxThumbSize / origWidth;
		float scaleHeight = MAX_SCALE * (float) maxThumbSize / origHeight;
		scale = Math.min(scaleWidth, scaleHeight);

		// do not enlarge small images
		if (scale > MAX_SCALE) {
			scale = MAX_SCALE;
		}

		return scale;
	}

	
	/**
	 * public facade method
	 * 
	 * @param comp
	 */
	public void addThumb(DataInterface comp) {
		// Returns at once; the thumbnail arrives later through setImage on a pool thread.
		threadPool.submit(new LoadingTask(comp));
	}
	
	/**
	 * does nothing
	 */
	public void clearStack() {
	}

	private BufferedImage createThumbnail(Sord sord) {
		
		if(sord == null) {
			log.warn("cannot create thumbnail without sord");
			return null;
		}
		
		try {
			
			// After a decryption was canceled once, encrypted documents are skipped without asking
			// again.
			if(SordUtil.isCrypted(sord) && decryptionCanceled) {
				return null;
			}
			
			if(!SordUtil.isDocument(sord)) {
				return null;
			}

			long startTime = System.currentTimeMillis();
			
			// get translation class from external file type
			Class<?> ioClass = null;

			boolean usePreview = false;
			// Reloads the Sord through the list cache, so docVersion and the doc id used for the
			// PNG name come from this fresh copy; the catch block below also logs this reloaded
			// object.
			sord = workspace.getConnectionInfo().getListCache().getEditInfo(sord.getId(), false, false).getSord();
			DocVersion docVersion = sord.getDocVersion();
			
			String ext = "";
			String previewExt = "";
			
			if(docVersion != null) {
				ext = docVersion.getExt();
				synchronized (ioMap) {
					// Unknown extensions are resolved on first use: if any ImageIO reader accepts
					// the suffix, JAIImageIO is stored for it. When the function returns null,
					// HashMap stores nothing, so the query repeats for that extension next time.
					// Locale.ENGLISH keeps lower-casing independent of the default locale.
					ioClass = ioMap.computeIfAbsent(ext.toLowerCase(Locale.ENGLISH), k -> {
						boolean hasReader = ImageIO.getImageReadersBySuffix(k).hasNext();
						return hasReader ? JAIImageIO.class : null;
					});
					// Falls back to the document's preview rendition only when the original
					// extension has no reader; the preview extension must already be in the map,
					// since a plain get is used here.
					if(ioClass == null && docVersion.getPreview() != null){
						previewExt = docVersion.getPreview().getExt();
						log.debug("ext="+ext+" previewExt="+previewExt+" ["+sord.getName()+"]");
						if(ioMap.get(previewExt.toLowerCase(Locale.ENGLISH)) != null) {
							ext = previewExt;
							usePreview = true;
							ioClass = ioMap.get(ext.toLowerCase(Locale.ENGLISH));
						}
					}
				}
			}
			else {
				log.debug("no docVersion found for objId="+sord.getId()+" ["+sord.getName()+"]");
			}
			
			log.debug("ext="+ext+" previewExt="+previewExt);
			log.debug("ioClass:"+ioClass);
			
			
			if (ioClass == null) {
				return null;
			}

			// instantiate io class
			Class<?>[] argsClass = new Class[] { File.class, Workspace.class };
			// Every class in ioMap must offer a public (File, Workspace) constructor; otherwise
			// getConstructor throws and the catch below returns null.
			Constructor<?> constructor = ioClass.getConstructor(argsClass);

			File file;
			if(usePreview) {
				file = workspace.getConnectionInfo().getDocumentCache().getPreviewFile(docVersion);
			}
			else {
				file = SordUtil.getDocumentFile(workspace, sord.getId(), null);
			}
			
			BufferedImage image;
			// ICO files bypass the reader class and are decoded by IconFactory at maxThumbSize,
			// though the constructor lookup above still has to succeed first.
			if(FileUtil.isIcoFile(file)) {
				try (FileInputStream fis = new FileInputStream(file)) {
					image = IconFactory.getFromIco(fis, maxThumbSize);
				}
			}
			else {
				Object[] args = new Object[] { file, workspace };
				EloImageIO io = (EloImageIO) constructor.newInstance(args);
				
				image = loadImage(sord,io);
			}
			
			// Cached under the reloaded Sord's doc id; loadCacheImage later looks the file up by
			// DataInterface.getDocId.
			savePNG(sord.getDoc(), image);
			timelog.debug(System.currentTimeMillis()-startTime+" ms creating thumbnail for objId "+sord.getId());

			return image;
		} catch (Throwable ex) {
			log.info("Exception while creating thumbnail for ["+sord.getName()+"] objId="+sord.getId());
			log.debug("Exception while creating thumbnail for ["+sord.getName()+"] objId="+sord.getId()+" : ", ex);
			
			// Remembers a user cancel so later encrypted documents are not decrypted again.
			if (ex instanceof DecryptCanceledException) {
				setDecryptionCanceled(true);
			}
			
			return null;
		}
	}

	public void setDecryptionCanceled(boolean decryptionCanceled) {
		this.decryptionCanceled = decryptionCanceled;
	}

	/**
	 * loads an image from an EloImageIO with scaling, no synchronization needed
	 */
	private BufferedImage loadImage(Sord sord, EloImageIO imageIO) {
		try {
			// if vector image
			if (imageIO instanceof VectorIO) {
				// Vector formats render directly at the fit scale, with orientation 1 and rotation
				// 0.
				VectorIO vio = (VectorIO) imageIO;
				Dimension pageSize = vio.getPageSize();
				float scale = getScale(pageSize);
				return vio.loadImage(scale, 1, 0);
			}

			// if bitmap image
			Dimension origImageSize = imageIO.getImageSize(null);
			float scale = getScale(origImageSize);
			return (BufferedImage) JAIHelper.getImage(imageIO, 1, origImageSize,
					scale, 0);

		} catch (Exception ex) {
			log.warn("Exception showing the file objId="+sord.getId()+", io="+imageIO+" : ", ex);
			return null;
		} finally {
			// The reader object is discarded after one thumbnail, so multipage readers release
			// their file stream here on success and failure alike.
			if (imageIO instanceof MultipageImageIO) {
				((MultipageImageIO) imageIO).closeDocument();
			}
		}
	}
}
