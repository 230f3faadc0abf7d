/*
 * Produces OCR results for one zero-based page of an image file and turns them into an OcrPage.
 * ocrPage reuses a cached .ocr result unless the image is newer; otherwise extractPage may cut the
 * page out into a temp file, and runOcr sends it to the ioutil OcrHelper instance, retrying while
 * no worker is free. The read result is then fitted to the previewer's page size by combining the
 * OCR skew with the page orientation into a rotation and per-axis scale factors.
 */
package de.brivetor.client.eloview.ocr;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;

import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.model.Rotation;
import de.brivetor.client.intray.OcrDaemon;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.ix.ocr.data.OcrCharPos;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;
import de.brivetor.ix.ocr.utils.RecognizeResultReader;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.multipdf.Splitter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.color.PDOutputIntent;

public class OcrHelper {

	/**
	 * What is really sent to OCR: the whole file with the caller's page number, or a one-page
	 * extract with page 0, plus a name used only in logs.
	 */
	private class ExtractResult {
		public File pageFile;
		public String displayFileName;
		public int pageNumber;
	}

	private static final Log log = LogFactory.getLog(OcrHelper.class);

	private final OcrOptions ocrOptions;
	private static String[] ocrExtensions = { "bmp", "dcx", "pcx", "png",
			"jp2", "jpc", "jpg", "jpeg", "jfif", "pdf", "tif", "tiff", "gif",
			"djvu", "djv", "jb2", "wdp" };

	public OcrHelper(OcrOptions ocrOptions) {
		this.ocrOptions = ocrOptions;
	}

	/**
	 * Pages are zero-based here but ImageState looks them up one-based, hence each pageNumber + 1.
	 */
	OcrPage ocrPage(File imageFile, int pageNumber, ImageState imageState)
			throws IOException, InterruptedException {

		File ocrFile = OcrFile.fromImageFile(imageFile).numberedFile(
				pageNumber);
		// A missing result file reports lastModified 0, so it also counts as changed and its
		// delete does nothing.
		boolean imageFileChanged = ocrFile.lastModified() < imageFile
				.lastModified();
		if (imageFileChanged) {
			log.debug("image file changed, redo ocr: " + imageFile.getName());
			FileUtil.deleteIfExists(ocrFile, "deleting old ocr result");
		}
		if (!ocrFile.exists() || imageFileChanged) {
			ExtractResult fileInfo = extractPage(imageFile, pageNumber);
			runOcr(fileInfo, ocrFile);
		}
		// Waits up to about 10 s while the result file exists but is still empty, as when the
		// background intray OCR has just created it.
		waitForIntrayOCR(ocrFile);
		assert ocrFile.exists();

		// readList fills this one-element array with the file's header, the source of the OCR page
		// size and skew used below.
		RecognizeResultReader.Header[] header = new RecognizeResultReader.Header[1];
		List<OcrCharPos> page = RecognizeResultReader.readList(ocrFile, header);
		assert header[0] != null;

		Point2D.Double rescaleDPI = new Point2D.Double(1.0, 1.0);

		Rotation skewAngle = skewAngle(header);
		log.debug("previewer imageSize="
				+ imageState.getOriginalPageSize(pageNumber + 1, false));
		log.debug("orc page=" + pageNumber + " size: width="
				+ header[0].width + " height=" + header[0].height + " skew="
				+ skewAngle.getAngle());

		if (imageState.pageOrientation.get(pageNumber + 1) != null) {
			ImageState.PageOrientation orientationOp = imageState.pageOrientation
					.get(pageNumber + 1);
			// Rotations and their matching flips add 90, 180 or 270 degrees to the skew; any other
			// orientation leaves it unchanged.
			switch (orientationOp) {
			case ROTATE_90:
			case FLIP_ANTIDIAGONAL:
				skewAngle = skewAngle.add(new Rotation(90));
				break;
			case ROTATE_180:
			case FLIP_VERTICAL:
				skewAngle = skewAngle.add(new Rotation(180));
				break;
			case ROTATE_270:
			case FLIP_DIAGONAL:
				skewAngle = skewAngle.add(new Rotation(270));
				break;
			default:
				break;
			}

		}
		Dimension imageSize = imageState.getOriginalPageSize(pageNumber + 1,
				false);
		imageSize = skewAngle.getRotatedSize(imageSize);

		// Factors map OCR coordinates onto the rotated original page size per axis; e.g. an OCR
		// page 2480 wide against 1240 wide gives x factor 0.5.
		rescaleDPI.y = imageSize.getHeight() / header[0].height;
		rescaleDPI.x = imageSize.getWidth() / header[0].width;

		return OcrTokenizer.parse(page, skewAngle, rescaleDPI);
	}

	/**
	 * Saves one zero-based page of sourceDoc as page-<index>.pdf, skipping pages already on disk;
	 * Splitter counts from 1, hence pageIndex + 1, and metadata and output intents are copied onto
	 * the single page.
	 */
	private void extractPDFPage(File pagesDir, PDDocument sourceDoc,
			int pageIndex) throws IOException {
		File tempFile = new File(pagesDir, "page-" + pageIndex + ".pdf");
		if (tempFile.exists()) {
			return;
		}

		Splitter splitter = new Splitter();
		splitter.setStartPage(pageIndex + 1);
		splitter.setEndPage(pageIndex + 1);
		List<PDDocument> documents = splitter.split(sourceDoc);

		Iterator<PDDocument> iterator = documents.listIterator();
		try (PDDocument singlePageDoc = iterator.next()) {
			singlePageDoc.getDocumentCatalog().setMetadata(
					sourceDoc.getDocumentCatalog().getMetadata());
			List<PDOutputIntent> intents = sourceDoc.getDocumentCatalog()
					.getOutputIntents();
			if (intents != null) {
				for (PDOutputIntent intent : intents) {
					singlePageDoc.getDocumentCatalog().addOutputIntent(intent);
				}
			}
			singlePageDoc.save(tempFile);
		}
	}

	private static void waitForIntrayOCR(File ocrFile)
			throws InterruptedException {
		if (ocrFile.exists() && ocrFile.length() == 0) {
			// Polls every 200 ms for at most 10000 ms and returns either when the file gains
			// content or when time runs out, without saying which.
			int maxWait = 10000;
			long s = System.currentTimeMillis();
			while (ocrFile.length() == 0
					&& System.currentTimeMillis() - maxWait < s) {
				// intray hat die datei gerade angelegt und wartet
				// auf den ersten job
				Thread.sleep(200);
			}
		}
	}

	/**
	 * Returns the whole original file with the caller's page number when no temp dir is set, the
	 * file is neither PDF nor TIFF, or extraction fails.
	 */
	private ExtractResult extractPage(File imageFile, int pageNumber) {
		ExtractResult result = new ExtractResult();
		result.pageFile = imageFile;
		result.pageNumber = pageNumber;
		result.displayFileName = imageFile.getName();

		if (ocrOptions.hasTempDir()) {
			if (FileUtil.isPdfFile(imageFile)) {
				try ( PDDocument sourceDoc = Loader.loadPDF(imageFile)) {
					int pageCount = sourceDoc.getNumberOfPages();
					File pagesDir = getOcrTempPagesDir(imageFile);
					File pageFile = new File(pagesDir, "page-" + pageNumber
							+ ".pdf");
					// Cached pages older than the image were split from an earlier version and are
					// dropped.
					if (pageFile.exists()
							&& pageFile.lastModified() < imageFile.lastModified()) {
						FileUtils.cleanDirectory(pagesDir);
					}
					// A one-page PDF is copied whole rather than split.
					if (!pageFile.exists() && pageCount == 1) {
						FileUtils.copyFile(imageFile, pageFile,
								StandardCopyOption.REPLACE_EXISTING);
					} else if (!pageFile.exists()) {
						// Otherwise pages up to the limit are split in one pass so later requests
						// hit the cache; e.g. limit 5 on 20 pages writes pages 0 to 4, and asking
						// for page 7 also writes page 7.
						int maxPages = ocrOptions.getMaxOcrPages();
						if (pageCount > maxPages) {
							pageCount = maxPages;
						}
						for (int i = 0; i < pageCount; i++) {
							extractPDFPage(pagesDir, sourceDoc, i);
						}
						if (pageNumber >= maxPages) {
							// extract additional page
							extractPDFPage(pagesDir, sourceDoc, pageNumber);
						}
					}
					// Giving the extract the image's time keeps the staleness check above from
					// dropping it for this image version.
					pageFile.setLastModified(imageFile.lastModified());
					result.pageFile = pageFile;
					// The extract holds only the wanted page, so OCR is asked for page 0 of it.
					result.pageNumber = 0;
					result.displayFileName += ("/" + pageFile.getName());
					return result;
				} catch (Exception ex) {
					log.info("cannot extract page, send complete file:"
							+ ex.getMessage());
				}
			} else if (FileUtil.isTiffFile(imageFile)) {
				File pagesDir = getOcrTempPagesDir(imageFile);
				File pageFile = new File(pagesDir, "page-" + pageNumber
						+ ".tiff");
				try {
					// Unlike the PDF branch, the TIFF page is rewritten on every call; a page
					// number past the last page throws and falls back to the whole file.
					try (FileChannel nonLockingChannel = FileChannel.open(
							imageFile.toPath(), StandardOpenOption.READ)) {
						try (InputStream is = Channels
								.newInputStream(nonLockingChannel)) {
							try (ImageInputStream iis = ImageIO
									.createImageInputStream(is)) {
								try (ImageOutputStream ios = ImageIO
										.createImageOutputStream(pageFile)) {
									TIFFUtilities.TIFFPage page = TIFFUtilities
											.getPages(iis).get(pageNumber);
									TIFFUtilities.writePages(ios,
											Arrays.asList(page));
									ios.flush();
									pageFile.setLastModified(imageFile
											.lastModified());
									result.pageFile = pageFile;
									result.pageNumber = 0;
									result.displayFileName += ("/" + pageFile
											.getName());
									return result;
								}
							}
						}
					}
				} catch (Exception ex) {
					log.info("cannot extract page, send complete file:"
							+ ex.getMessage());
				}
			}
		}

		return result;
	}

	/**
	 * Runs OCR only when the page has no result file yet; unlike ocrPage, it neither checks
	 * staleness nor reads the result.
	 */
	public void runOcr(File imageFile, int pageNumber) throws IOException,
			InterruptedException {
		File ocrFile = OcrFile.fromImageFile(imageFile).numberedFile(
				pageNumber);
		if (!ocrFile.exists()) {
			ExtractResult fileInfo = extractPage(imageFile, pageNumber);
			runOcr(fileInfo, ocrFile);
		}
	}

	/**
	 * Each image gets its own folder tempDir/pages/<image name>, created on demand, holding its
	 * page extracts.
	 */
	private File getOcrTempPagesDir(File imageFile) {
		File path = new File(ocrOptions.getTempDir().getPath()
				+ File.separator
				+ "pages"
				+ File.separator
				+ imageFile.getName());
		if (!path.exists()) {
			path.mkdirs();
		}
		return path;
	}

	private void runOcr(ExtractResult fileInfo, File ocrFile)
			throws IOException, InterruptedException {
		if (!fileInfo.pageFile.exists()) {
			// if user deletes the file while OCR recognizes
			// we need to end OCR recognition
			log.debug("Stop 1 OCR file deleted, nothing to do");
			return;
		}
		// The page file's time is taken before OCR and stamped on the result, so ocrPage later
		// sees a result no older than the image.
		long rememberImageFileDate = fileInfo.pageFile.lastModified();
		RecognizeContext ctxt = ocrOptions.recognizeContext();
		// Any page number of 0 or more sets a 60 s timeout; a negative one keeps the context's
		// own.
		if (fileInfo.pageNumber > -1) {
			ctxt.setTimeoutSeconds(60);
		}

		RecognizeParams params = new RecognizeParams(fileInfo.pageFile, ocrFile);
		params.setPageNo(fileInfo.pageNumber);
		params.setOutputFormat(RecognizeParams.OUTPUT_FORMAT_CHARPOS_EX);
		params.setOriginalFName(ocrFile.getName());

		log.debug("Start 1 OCR recognize file: " + fileInfo.displayFileName);
		// Up to three tries, each retry only when no OCR worker was free, waiting 500 ms between
		// them; after three busy attempts it throws an IOException.
		for (int retry = 0; retry < 3; ++retry) {
			try {
				// It might happen that the user already has removed the
				// image_file (f.e. because of a only one button-action)
				// so we must test for the file here
				if (fileInfo.pageFile.exists()) {
					de.brivetor.client.ioutil.OcrHelper.getInstance().recognizeFile(ctxt, params, null);
					// UNSAVE: ocrFile.lastModified() must appear to be a page
					// of the intrayfile (!= -1)
					ocrFile.setLastModified(rememberImageFileDate);
					log.debug("End 1 OCR recognize file: "
							+ fileInfo.displayFileName);
					return;
				} else {
					log.debug("Image file has been removed, nothing to do.");
					return;
				}
			} catch (IOException ex) {
				// Only the no-free-worker case is retried; any other IOException is logged and
				// rethrown at once.
				boolean noFreeWorker = OcrDaemon.checkNoFreeWorker(ex
						.getMessage());
				if (noFreeWorker) {
					log.info("no free worker, retry later");
					Thread.sleep(500);
					continue;
				}
				log.warn("Error 1 OCR recognize file: "
						+ fileInfo.displayFileName);
				throw ex;
			}
		}
		log.warn("Error 1 OCR recognize file, no free worker: "
				+ fileInfo.displayFileName);
		throw new IOException("no free OCR worker for file: "
				+ fileInfo.displayFileName);
	}

	private static Rotation skewAngle(RecognizeResultReader.Header[] header) {
		// The header's skew is rounded to the nearest whole degree, e.g. 1.6 becomes 2 and -0.4
		// becomes 0.
		Rotation skewAngle = new Rotation((int) Math.round(header[0].skewAngle));
		return skewAngle;
	}

	/**
	 * True when an ImageIO reader exists for the file's extension or the extension is in
	 * ocrExtensions; null gives false.
	 */
	public static boolean isOcrFile(File file) {
		log.debug("file=" + file);
		if (file == null) {
			return false;
		}

		String fileExt = FileUtil.getLowerCaseExt(file);

		if (ImageIO.getImageReadersBySuffix(fileExt).hasNext()) {
			return true;
		}

		for (String ocrExt : ocrExtensions) {
			if (ocrExt.equals(fileExt)) {
				return true;
			}
		}

		return false;
	}

}
