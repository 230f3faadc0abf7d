/*
 * Renders pages of an MMF file, a header followed by tagged records, by drawing each page's
 * embedded WMF metafile over a background image fetched from the repository. The constructor
 * parses the whole file at once: WMF records are collected, and a page-info record names three
 * background images (first, inner, last page) and turns the collected metafiles into numbered
 * pages. Backgrounds and their files are cached in static maps shared by all instances and keyed
 * by an eight-digit name, so a background already in the map is not fetched again. getPage,
 * loadImage and getImageSize then draw only from this parsed state.
 */
package de.brivetor.client.eloview.preview.io;

import com.aspose.metafiles.MetafilesException;
import com.aspose.metafiles.WmfMetafile;

import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.EloImageException;
import de.brivetor.client.ioutil.ByteUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MmfImageIO extends EloImageIO implements MultipageImageIO {

	private static Log log = LogFactory.getLog(MmfImageIO.class);

	/**
	 * Parsed pages keyed by 1-based page number.
	 */
	private HashMap<Integer, WmfMetafile> WMFpages = new HashMap<Integer, WmfMetafile>();
	/**
	 * Static caches shared by every instance and keyed by getImageName; the image map and the file
	 * map are filled together.
	 */
	private static Map<String, BufferedImage> mapBgImages = new HashMap<String, BufferedImage>();
	private static Map<String, File> mapBgFiles = new HashMap<String, File>();
	/**
	 * Number of pages in WMFpages and also the highest key, because pages are added under
	 * ++pageCnt.
	 */
	private int pageCnt = 0;
	/**
	 * Backgrounds for the first, inner and last pages, set by loadBackgroundImages; they stay null
	 * if no page-info record is parsed.
	 */
	private BufferedImage firstImage = null;
	private BufferedImage innerImage = null;
	private BufferedImage lastImage = null;
	/**
	 * WMF payloads waiting for the page-info record that turns them into pages.
	 */
	private ArrayList<byte[]> byteList = new ArrayList<byte[]>();
	/**
	 * File of the background most recently resolved by getBackgroundImage.
	 */
	private File imageFile;

	/**
	 * Parsing runs in the constructor, so a malformed record or a failed background fetch makes
	 * construction throw.
	 */
	public MmfImageIO(File file, Workspace workspace) throws Exception {
		this.file = file;
		this.workspace = workspace;
		loadFile();
	}

	@Override
	public Dimension getImageResolution() throws Exception {
		// imageFile is null when no background was fetched, e.g. when the header check made
		// loadFile return early.
		if(imageFile != null) {
			return JAIImageIO.getImageResolution(imageFile);
		} else {
			log.warn("imageFile is null, using default dpi");
			return DEFAULT_DPI;
		}
	}

	/**
	 * Decides by file extension only, ignoring case; the content is not checked.
	 */
	public static boolean isMmf(File file) throws IOException {
		return FileUtil.getExt(file).equalsIgnoreCase("MMF");		
	}

	private static void closeInputStream(InputStream fis) {
		if (fis != null ) {
			try {
				fis.close();
			} catch (Exception exc) {
				log.warn("Exception closing the input stream: ", exc);
			}
		}
	}

	private void loadFile() throws Exception {
		try (FileInputStream fis = new FileInputStream(file)) {
			// The license is set before any metafile is built from the payloads below.
			WmfImageIO.setLicense();
			byte[] byteArray = new byte[(int) file.length()];
			fis.read(byteArray);

			// The four header bytes must exist before the two header words are read.
			if (byteArray.length < 4) {
				throw new IOException("file too short for MMF header");
			}

			byte[] first2bytes = { byteArray[0], byteArray[1] };
			int nRet = ByteUtil.unsignedShortToInt(first2bytes);
			// A file with either header word wrong is left unparsed, and the constructor succeeds
			// with zero pages.
			if (nRet != 34952) {
				// 0x8888
				closeInputStream(fis);
				return;
			}

			byte[] second2bytes = { byteArray[2], byteArray[3] };
			int nVersion = ByteUtil.unsignedShortToInt(second2bytes);
			if (nVersion != 39321) {
				// 0x9999
				closeInputStream(fis);
				return;
			}

			byteList.clear();

			int pos = 4;
			// Each record is a 2-byte type, a 4-byte payload length and the payload; pos += length
			// at the end moves to the next record.
			while (pos < byteArray.length) {
				// Six bytes are needed for type and length; e.g. 3 bytes left after the last
				// record throw instead of reading past the end.
				if (byteArray.length - pos < 6) {
					throw new IOException("truncated MMF record header at position " + pos);
				}
				int type = ByteUtil.unsignedShortToInt(byteArray, pos);
				log.debug("type=" + type);
				pos += 2;

				int length = ByteUtil.unsignedShortToInt4(byteArray, pos);
				log.debug("length=" + length);
				pos += 4;

				// Comparing length with byteArray.length - pos avoids the int overflow that pos +
				// length could cause; e.g. in a 100-byte file with pos 50, any length above 50 is
				// rejected.
				if (length < 0 || length > byteArray.length - pos) {
					throw new IOException("invalid MMF record length " + length + " at position " + pos);
				}

				if (type == 4096) {
					// DirectoryInfo_Tag
					log.debug("DirectoryInfo_Tag");
				} else if (type == 4097) {
					// Wmf_Tag
					log.debug("Wmf_Tag");
					// The copy holds exactly the payload, from pos inclusive to pos + length
					// exclusive.
					byte[] newArray = ArrayUtils.subarray(byteArray, pos, length + pos);
					byteList.add(newArray);
				} else if (type == 4098) {
					// Directory_Tag
					log.debug("Directory_Tag");
				} else if (type == 8193) {
					// PageInfo_Tag
					log.debug("PageInfo_Tag");
					// The payload holds three 4-byte background numbers at offsets 0, 4 and 8.
					if (length < 12) {
						throw new IOException("invalid MMF page info length " + length + " at position " + pos);
					}
					int first = ByteUtil.unsignedShortToInt4(byteArray, pos);
					log.debug("  first=" + first);
					int inner = ByteUtil.unsignedShortToInt4(byteArray, pos + 4);
					log.debug("  inner=" + inner);
					int last = ByteUtil.unsignedShortToInt4(byteArray, pos + 8);
					log.debug("  last=" + last);

					// Backgrounds are fetched before the metafiles become pages, so drawWmfImage
					// finds them set.
					loadBackgroundImages(first, inner, last);

					// Each payload collected so far becomes the next page, numbered from pageCnt +
					// 1 upward.
					for (int i = 0; i < byteList.size(); i++) {
						ByteArrayInputStream bis = new ByteArrayInputStream(byteList.get(i));
						WmfMetafile wmfFile = new WmfMetafile(bis);
						WMFpages.put(++pageCnt, wmfFile);
						if (bis != null)
							bis.close();
					}
				} else if (type == 8194) {
					// DocInfo_Tag
					log.debug("DocInfo_Tag");
				}
				// Unknown types and the tags that are only logged are skipped by their length.
				pos += length;

			}
		} catch (Exception ex) {
			// Logged here and rethrown, so the constructor fails with the same exception.
			log.warn("Exception loading MMF-file : ", ex);
			throw ex;
		}
	}
	
	/**
	 * Lade ein Background Image. Das Image wird nur 1x gelesen.
	 * Anschliessend kommt eine Referenz zurück.
	 *  
	 * @param imageNo
	 * @return Referenz auf <code>BufferedImage</code>
	 * @throws Exception
	 */
	private BufferedImage getBackgroundImage(int imageNo) throws Exception {
		String imageName = getImageName(imageNo);
		// A hit in the static map skips the repository and only restores imageFile from the file
		// map.
		BufferedImage img = mapBgImages.get(imageName);
		if (img == null) {
			ConnectionInfo connect = workspace.getConnectionInfo();
			IXConnIXServicePortIF_2 ix = connect.getIx();
			EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
			String arcPath = "ARCPATH[(E10E1000-E100-E100-E100-E10E10E10E14)]:\\" + imageName;
			// The background is checked out by an archive path built from the padded name, without
			// a lock, and its first document version is downloaded through the document cache.
			EditInfo edi = ix.checkoutDoc(arcPath, null, editInfoC.getMbDocument(), LockC.NO);
			Document doc = edi.getDocument();
			if (doc == null || doc.getDocs() == null || doc.getDocs().length == 0) {
				throw new IllegalStateException(
						"COLD background image " + arcPath + " does not have a file version.");
			}
			DocVersion dv = doc.getDocs()[0];
			// imageFile ends up as the file of the most recently requested background;
			// getImageResolution uses it.
			imageFile = connect.getDocumentCache().getDocumentFile(-1, dv, null);
			img = ImageIO.read(imageFile);
			mapBgImages.put(imageName, img);
			mapBgFiles.put(imageName, imageFile);
		} else {
			imageFile = mapBgFiles.get(imageName);
		}
		return img;
	}

	private void loadBackgroundImages(int first, int inner, int last) throws Exception {
		firstImage = getBackgroundImage(first);
		innerImage = getBackgroundImage(inner);
		lastImage = getBackgroundImage(last);
	}

	/**
	 * Left-pads with zeros and keeps the last eight characters; e.g. 42 gives "000000042", cut to
	 * "00000042"; 5 gives "00000005" unchanged; and 123456789 gives "23456789".
	 */
	private static String getImageName(int i) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("0000000" + i);
		if (buffer.length() > 8)
			return buffer.substring(buffer.length() - 8, buffer.length());
		return buffer.toString();
	}

	/**
	 * Draws the metafile of a page onto a copy of its background image.
	 * 
	 * @param pageNo
	 * @param wmfFile
	 * @throws MetafilesException
	 */
	private BufferedImage drawWmfImage(int pageNo, WmfMetafile wmfFile) throws MetafilesException {
		log.debug("draw page " + pageNo);
		BufferedImage bgImage = null;
		// Page 1 uses the first background, pages strictly between 1 and the page count use
		// the inner one, and the last page uses the last one. A one-page document takes the
		// first-page branch.
		if(pageNo == 1 ) {
			// The background is copied into a new RGB image, so drawing the metafile never changes
			// the cached background shared through the static map.
			bgImage =  new BufferedImage(firstImage.getWidth(), firstImage.getHeight(), BufferedImage.TYPE_INT_RGB);
			bgImage.getGraphics().drawImage(firstImage,0,0,null);
		}else if( pageNo >1 && pageNo < pageCnt){
			bgImage =  new BufferedImage(innerImage.getWidth(), innerImage.getHeight(), BufferedImage.TYPE_INT_RGB);
			bgImage.getGraphics().drawImage(innerImage,0,0,null);
			
		}else if ( pageNo == pageCnt){
			bgImage =  new BufferedImage(lastImage.getWidth(), lastImage.getHeight(), BufferedImage.TYPE_INT_RGB);
			bgImage.getGraphics().drawImage(lastImage,0,0,null);
		}
		Graphics2D graphics = bgImage.createGraphics();
		Map<RenderingHints.Key,Object> map = new HashMap<RenderingHints.Key,Object>();
		map.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		map.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graphics.addRenderingHints(map);
		// The antialiasing hints just set on graphics become the metafile's default hints.
		wmfFile.setDefaultRenderingHints((RenderingHints) graphics.getRenderingHints().clone());
		// Background size over metafile size, taken per axis, stretches the metafile to cover the
		// whole background.
		double scalex = bgImage.getWidth() / wmfFile.getWidth();
		double scaley = bgImage.getHeight() / wmfFile.getHeight();
		wmfFile.playMetafile(graphics, AffineTransform.getScaleInstance(scalex, scaley));
		return bgImage;
	}

	@Override
	public BufferedImage getPage(int pageNo) throws IndexOutOfBoundsException, MetafilesException {
		// Keys run from 1 to pageCnt; any other number, including 0, throws.
		WmfMetafile wmfFile = WMFpages.get(pageNo);
		if (wmfFile == null) {
			throw new IndexOutOfBoundsException("could not get page " + pageNo);
		}
		return drawWmfImage(pageNo, wmfFile);
	}

	@Override
	public int getNumberOfPages() throws EloImageException {
		// Zero when the header check failed or no page-info record was found.
		return pageCnt;
	}

	/**
	 * Pages are held in memory after parsing, and nothing is released here.
	 */
	@Override
	public void closeDocument() {
		// do nothing
	}

	@Override
	public RenderedImage loadImage(Dimension size, int page) throws EloImageException {
		try {
			// The page is stretched to exactly size onto a fresh RGB image, without keeping its
			// aspect ratio.
			BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			image.getGraphics().drawImage(getPage(page),0,0,size.width, size.height, null);
			return image;
		} catch (Exception ex) {
			log.warn("error loading image, page " + page + " : ", ex);
			// The cause is only logged; the thrown exception carries a fixed message.
			throw new EloImageException("error loading image");
		}
	}

	@Override
	public Dimension getImageSize(ImageState imageState) {
		// in the moment we return the firstImages size
		if (firstImage != null) {
			log.debug("use dimension of first image");
			return new Dimension(firstImage.getWidth(), firstImage.getHeight());
		}
		log.warn("image size not ready yet, try a default");
		// Returned while no page-info record has set firstImage.
		return new Dimension(1680, 2376);
	}
}
