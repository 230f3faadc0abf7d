/*
 * Builds the tree icons for each object type (level) and keeps them. On first use it fetches every
 * sord type from the connection's list cache once. It decodes each type's ICO bytes into low- and
 * high-detail images with retina variants, and stores them as the base icons for mode 0. For other
 * modes it wraps the base icon in overlay layers, or fades it for the empty bit, and memoizes the
 * result under a key built from level, detail and mode. Static helpers create named icons through
 * one shared IconFactory.
 */
package de.brivetor.client.imagecache;

import de.brivetor.client.imagecache.tile.AllTileIconLoader;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.SordType;
import de.brivetor.plaf.ELOColors;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;

import net.sf.image4j.codec.ico.ICODecoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageCache {
	private static final Log log = LogFactory.getLog(ImageCache.class);

	private static final Log timelog = LogFactory.getLog("time." + ImageCache.class.getCanonicalName());

	/**
	 * Key format from getLvlIconId, e.g. level 12, mode 5, low detail gives "0012l5".
	 */
	private final HashMap<String, ELOImageIcon> levelIcons = new HashMap<String, ELOImageIcon>();

	/**
	 * Built with no workspace, so workflow tile files are never used here, and script buttons use
	 * the current global workspace.
	 */
	private static IconFactory iconFactory = new IconFactory(null);

	/**
	 * Bit flags that can be combined in a mode; ENCRYPTED_REFERENCE is REFERENCE plus ENCRYPTED, 1
	 * + 4 = 5.
	 */
	public final static int ICON_MODE_NORMAL = 0;
	public final static int ICON_MODE_REFERENCE = 1;
	public final static int ICON_MODE_EMPTY = 2;
	public final static int ICON_MODE_ENCRYPTED = 4;
	public final static int ICON_MODE_DYNAMICFOLDER = 8;
	public final static int ICON_MODE_CHECKEDOUT = 16;
	public final static int ICON_MODE_ENCRYPTED_REFERENCE = 5;

	private ConnectionInfo connection;
	private SordType[] sordTypes;

	private static final ELOImageIcon isReferenceLowDPI = new ELOImageIcon(iconFactory, "isReference_16", 16);
	private static final ELOImageIcon isReferenceHiDPI = new ELOImageIcon(iconFactory, "isReference_32", 32);

	private static final ELOImageIcon isEncryptedLowDPI = new ELOImageIcon(iconFactory, "isEncryptedDocument_16", 16);
	private static final ELOImageIcon isEncryptedHiDPI = new ELOImageIcon(iconFactory, "isEncryptedDocument_32", 32);

	/**
	 * The dynamic-folder and checked-out pairs each name the same resource at the same size, so
	 * for these overlays size 16 and size 32 get identical icons.
	 */
	private static final ELOImageIcon isDynmicFolderLowDPI = new ELOImageIcon(iconFactory, "isDynamicFolder_16", 32);
	private static final ELOImageIcon isDynmicFolderHiDPI = new ELOImageIcon(iconFactory, "isDynamicFolder_16", 32);

	private static final ELOImageIcon isCheckedOutLowDPI = new ELOImageIcon(iconFactory, "isCheckedOut_16", 32);
	private static final ELOImageIcon isCheckedOutHiDPI = new ELOImageIcon(iconFactory, "isCheckedOut_16", 32);

	public ImageCache(ConnectionInfo connection) {
		this.connection = connection;

		// Starts loading the tile icons for this connection as soon as the cache is created.
		new AllTileIconLoader(connection).execute();
	}

	/**
	 * A size of -1 means the icon's natural width, scaled for DPI.
	 */
	public static ImageIcon getImageIcon(String name) {
		return getImageIcon(name, -1);
	}

	public static IconFactory getFactory() {
		return iconFactory;
	}

	public static ELOImageIcon getImageIcon(String name, int size) {
		log.debug("getImageIcon : " + name);
		return new ELOImageIcon(iconFactory, name, size);
	}
	
	public static ImageIcon getImageIcon(String name, boolean inverted) {
		log.debug("getImageIcon : " + name);
		return new ELOImageIcon(iconFactory, name, -1, false, inverted);
	}

	public static ImageIcon getDisabledImageIcon(String name) {
		return new ELOImageIcon(iconFactory, name, -1, true);
	}

	public static ImageIcon getDisabledImageIcon(String name, int size) {
		return new ELOImageIcon(iconFactory, name, size, true);
	}

	/**
	 * The JPG is found relative to this class. Any exception, such as one from a missing resource,
	 * is logged and gives null.
	 */
	public static ImageIcon getJPGImageIcon(String name) {
		log.debug("getImageIcon : " + name);
		try {
			ImageIcon ic = new ImageIcon(ImageCache.class.getResource("images/" + name + ".jpg"));

			return ic;
		} catch (Exception ex) {
			log.warn("getImage failed : " + name);
		}

		return null;
	}

	public ImageIcon getLevelIcon(int level, int mode) throws Exception {
		return this.getLevelIcon(level, mode, 16);
	}

	public ImageIcon getLevelIcon(int level, int mode, int size) throws Exception {
		int index = calcLevel(level);
		return getIconForLevel(index, mode, size);
	}

	/**
	 * Only the memoized icons and the loaded types are dropped; the static overlay icons and the
	 * factory stay.
	 */
	public void dispose() {
		log.debug("clear");

		this.levelIcons.clear();
		this.connection = null;
		this.sordTypes = null;
	}

	/**
	 * Level 9999 and level 0 share one slot, both being treated as the archive.
	 */
	private static int calcLevel(int objType) {
		if (objType == 9999) {
			return 0;
		} else {
			return objType;
		}
	}

	/**
	 * Pads the level to four digits and appends "h" or "l" and the mode, e.g. (7, 1, true) gives
	 * "0007h1".
	 */
	private static String getLvlIconId(int level, int mode, boolean highDetail) {
		final String detail = highDetail ? "h" : "l";
		return String.format("%04d", level) + detail + mode;
	}

	/**
	 * The first call loads and decodes every sord type. Only size 32 uses high-detail keys; any
	 * other size, e.g. 24, reads low-detail base icons, while the generic fallback icons are built
	 * at the requested size itself.
	 */
	private ImageIcon getIconForLevel(int level, int mode, int size) throws Exception {
		if (this.sordTypes == null)
			this.fillIconArrays(this.loadSordTypes());

		boolean highDetail = size == 32;
		ELOImageIcon icon = this.levelIcons.get(getLvlIconId(level, mode, highDetail));

		if (icon != null)
			return icon;

		// Mode 0 holds the decoded type icon. A type without one falls back to the generic
		// archive, folder or document icon, chosen by level.
		ELOImageIcon baseIcon = this.levelIcons.get(getLvlIconId(level, 0, highDetail));

		if (baseIcon != null) { // existing icon
		} else if (isArchive(level))
			baseIcon = getImageIcon("archive", size);
		else if (!SordUtil.isDocument(level, this.connection))
			baseIcon = getImageIcon("folder", size);
		else
			baseIcon = getImageIcon("document", size);

		ELOImageIcon composed = baseIcon;

		// Overlays are added in a fixed order, checked out, reference, encrypted, dynamic folder,
		// each wrapping the result so far; the 16-pixel set is used only for size 16.
		if ((mode & ICON_MODE_CHECKEDOUT) == ICON_MODE_CHECKEDOUT) {
			ELOImageIcon overlayIcon;
			if (size == 16)
				overlayIcon = isCheckedOutLowDPI;
			else
				overlayIcon = isCheckedOutHiDPI;
			composed = addOverlay(composed, overlayIcon);
		}

		if ((mode & ICON_MODE_REFERENCE) == ICON_MODE_REFERENCE) {
			ELOImageIcon overlayIcon;
			if (size == 16)
				overlayIcon = isReferenceLowDPI;
			else
				overlayIcon = isReferenceHiDPI;
			composed = addOverlay(composed, overlayIcon);
		}

		if ((mode & ICON_MODE_ENCRYPTED) == ICON_MODE_ENCRYPTED) {
			ELOImageIcon overlayIcon;
			if (size == 16)
				overlayIcon = isEncryptedLowDPI;
			else
				overlayIcon = isEncryptedHiDPI;
			composed = addOverlay(composed, overlayIcon);
		}

		if ((mode & ICON_MODE_DYNAMICFOLDER) == ICON_MODE_DYNAMICFOLDER) {
			ELOImageIcon overlayIcon;
			if (size == 16)
				overlayIcon = isDynmicFolderLowDPI;
			else
				overlayIcon = isDynmicFolderHiDPI;
			composed = addOverlay(composed, overlayIcon);
		}

		// Fading comes last, so it acts on the icon with its overlays already applied.
		if ((mode & ICON_MODE_EMPTY) == ICON_MODE_EMPTY)
			composed = createEmptyIcon(composed);

		// Stored under the full mode key, so the next identical request returns at the early
		// lookup.
		String mapId = getLvlIconId(level, mode, highDetail);
		composed.setDescription(mapId);
		this.levelIcons.put(mapId, composed);

		return composed;
	}

	private static boolean isArchive(int level) {
		return ((level == 9999) || (level == 0));
	}

	/**
	 * Decodes each type's ICO four times (low/high detail, each with and without retina). A
	 * high-detail entry is stored only when the low-detail decode succeeded.
	 */
	private void fillIconArrays(SordType[] sordTypes) {
		long startTime = System.currentTimeMillis();
		for (SordType sordType : sordTypes) {
			log.debug(sordType.getId() + " : " + sordType.getName());
			int id = calcLevel(sordType.getId());
			FileData iconData = sordType.getIcon();
			if (iconData == null)
				log.info("missing icon sordType " + sordType.getId());
			else {
				BufferedImage imageLowDetail = this.getLevelIconFromICO(iconData.getData(), true, false);
				BufferedImage imageHighDetail = this.getLevelIconFromICO(iconData.getData(), false, false);
				BufferedImage imageLowDetailRetina = null;
				BufferedImage imageHighDetailRetina = null;


				imageLowDetailRetina = this.getLevelIconFromICO(iconData.getData(), true, true);
				imageHighDetailRetina = this.getLevelIconFromICO(iconData.getData(), false, true);
				if (imageLowDetail != null) {
					String mapId = getLvlIconId(id, 0, false);
					ELOImageIcon normalIcon = createNormalIcon(id, imageLowDetail, imageLowDetailRetina);
					normalIcon.setDescription(mapId);
					this.levelIcons.put(mapId, normalIcon);
					if (imageHighDetail != null) {
						mapId = getLvlIconId(id, 0, true);
						normalIcon = createNormalIcon(id, imageHighDetail, imageHighDetailRetina);
						normalIcon.setDescription(mapId);
						this.levelIcons.put(mapId, normalIcon);
					}
				}
			}
		}
		timelog.debug((System.currentTimeMillis() - startTime) + " ms creating icons for " + sordTypes.length + " sord types");
	}

	/**
	 * Output sizes are 16, 32, 32 and 64 for low, low retina, high and high retina. The entry
	 * searched for is 16 for low, 32 for low retina and 64 for both high variants.
	 */
	private BufferedImage getLevelIconFromICO(byte[] data, boolean lowDetail, boolean retina) {
		BufferedImage foundImage = null;
		int bestFitWidth = 0;
		int size = lowDetail ? 16 : 32;
		if(retina)
			size = size * 2;
		int searchSize = size;
		if(lowDetail && size > 32)
			searchSize = 32;

		if(!lowDetail && !retina)
			searchSize = searchSize * 2;

		if(!lowDetail & size < 64)
			searchSize = 64;

		try {
			List<BufferedImage> images = ICODecoder.read(new ByteArrayInputStream(data));
			for (BufferedImage image : images) {
				// bestFitWidth starts at 0, so an entry is taken only if it is closer than
				// searchSize. E.g. for 16, a 48-wide entry (distance 32) is never picked, and if
				// all entries are that far the result is null.
				if (Math.abs(image.getWidth() - searchSize) < Math.abs(bestFitWidth - searchSize)) {
					bestFitWidth = image.getWidth();
					foundImage = image;
				}
			}
		} catch (Exception ex) {
			// A decode error is logged, and whatever was picked before it, possibly null, is
			// returned.
			log.error("could not read ico : ", ex);
		}

		if (foundImage != null && size != bestFitWidth) {
			// The result is always square at the output size and keeps the source's image type.
			final BufferedImage newImage = new BufferedImage(size, size, foundImage.getType());
			Graphics2D g = newImage.createGraphics();
			Object interpolationType = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
			// An exact 2:1 shrink, e.g. a 64 entry drawn at 32, uses nearest neighbour; other
			// ratios use bicubic.
			if((double)bestFitWidth / (double) size == 2d) {
				interpolationType = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
			}
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolationType);
			g.drawImage(foundImage, 0, 0, size, size, null);
			foundImage = newImage;
		}

		return foundImage;
	}

	/**
	 * The returned icon redraws the customized image through the alpha06 composite onto a
	 * transparent ARGB image, fading the whole icon.
	 */
	private static final ELOImageIcon createEmptyIcon(ELOImageIcon basicIcon) {
		return new ELOImageIcon(basicIcon) {
			private static final long serialVersionUID = -8554344660612879310L;

			@Override
			protected BufferedImage customizeImage(BufferedImage loadedIcon, float isRetina) {
				loadedIcon = super.customizeImage(loadedIcon, isRetina);

				BufferedImage faded = new BufferedImage(loadedIcon.getWidth(null), loadedIcon.getHeight(null), BufferedImage.TYPE_INT_ARGB);
				Graphics2D g2 = (Graphics2D) faded.getGraphics();
				g2.setComposite(ELOColors.alpha06);
				g2.drawImage(loadedIcon, 0, 0, null);
				g2.dispose();

				return faded;
			}
		};
	}

	private static final ELOImageIcon createNormalIcon(int id, BufferedImage imageNormal, final BufferedImage imageRetina) {
		ELOImageIcon normal = new ELOImageIcon(imageNormal, imageRetina);
		return normal;
	}

	private static ELOImageIcon addOverlay(ELOImageIcon basicIcon, ELOImageIcon overlay) {
		return new LayeredIcon(basicIcon, overlay);
	}

	/**
	 * Also sets the sordTypes field, which is what keeps getIconForLevel from loading and decoding
	 * again.
	 */
	private SordType[] loadSordTypes() throws RemoteException {
		log.debug("oh no! don't make me load all the images (again).");
		this.sordTypes = this.connection.getListCache().getSordTypes();
		return this.sordTypes;
	}

}
