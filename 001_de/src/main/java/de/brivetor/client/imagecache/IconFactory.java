/*
 * Turns icon names into images. Plain function names get the prefix and are read as class-path
 * PNGs or as ICO/SVG/PNG with size picking. "ScriptButton<n>" names are first sent to the
 * scripting button manager, and workflow tile names are first looked up as files in the tile-icon
 * temp directory. Decoded results are memoized by resource path, or by name, size and disabled
 * flag. User profile pictures are downloaded once to a per-user file by a SwingWorker and handed
 * back through a repaint callback rather than the return value.
 */
package de.brivetor.client.imagecache;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.io.SVGImageIO;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;
import java.util.concurrent.ExecutionException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

import net.sf.image4j.codec.ico.ICODecoder;

import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads and caches icons, images and cursors from class-path resources, workflow tile icons on
 * disk and script buttons. The caches are plain HashMaps with no locking; getUserImage's map
 * is written only on the event thread.
 */
public class IconFactory {
	private static final Log log = LogFactory.getLog(IconFactory.class);

	private enum ButtonState {
		Normal, Rollover, Pressed, Disabled
	}

	/**
	 * Resources are looked up relative to this class, so a path such as "images/x.png" resolves
	 * inside its package unless it starts with a slash.
	 */
	private Class<?> parent;

	/**
	 * PNGs read by getImage, keyed by the full resource path; entries are never evicted.
	 */
	private HashMap<String, BufferedImage> images = new HashMap<String, BufferedImage>();
	/**
	 * Keyed as "name:size:disabled", e.g. "images/fctIconOpen:16:false", so each size and the
	 * disabled variant are cached separately; sizes of 128 and up are not stored.
	 */
	private HashMap<String, BufferedImage> icoCache = new HashMap<String, BufferedImage>();

	/**
	 * Keyed as "userId_iconSize". A null value marks a load that has started, or one that produced
	 * no icon.
	 */
	private HashMap<String, ImageIcon> profileImages = new HashMap<String, ImageIcon>();

	private Workspace workspace;

	/**
	 * Put in front of function names by getIcon and getFunctionICO, e.g. "Open" becomes
	 * "images/fctIconOpen.png".
	 */
	private String iconPrefix = "fctIcon";

	public IconFactory(Class<?> parent, Workspace workspace) {
		this.parent = parent;
		this.workspace = workspace;
	}

	public IconFactory(Workspace workspace) {
		this(IconFactory.class, workspace);
	}

	public void setIconPrefix(String prefix) {
		this.iconPrefix = prefix;
	}

	public ImageIcon createNormalIcon(String function) {
		return createIcon(function, ButtonState.Normal);
	}

	public ImageIcon createDisabledIcon(String function) {
		return createIcon(function, ButtonState.Disabled);
	}

	/**
	 * Only Disabled changes the result; Normal, Rollover and Pressed all give the same
	 * non-disabled 16-pixel TextIcon.
	 */
	private ImageIcon createIcon(String function, ButtonState buttonState) {
		if (buttonState == ButtonState.Disabled) {
			return new TextIcon(this, function, 16, true);
		}
		return new TextIcon(this, function, 16, false);
	}

	/**
	 * Catches any exception, including a NumberFormatException from a script-button name. It then
	 * falls back to the "unknown" icon at the same size, and returns null only if that fails too.
	 */
	public BufferedImage getIconSave(String fctName, int size) {
		try {
			return getFunctionICO(fctName, size);
		} catch (Exception e) {
			log.warn("could not get icon : " + fctName + " : " + e);
			try {
				return getFromICO("images/unknown", size, false);
			} catch (IOException ex) {
				log.warn("could not get unknown icon : ", ex);
			}
		}
		return null;
	}

	/**
	 * The name is taken as a PNG under images/ without the function prefix. The fallback uses size
	 * -1, which for an ICO means its natural width scaled for DPI.
	 */
	public BufferedImage getImageSave(String imageName) {
		try {
			StringBuffer name = new StringBuffer(32);
			name.append("images/");
			name.append(imageName);
			name.append(".png");
			return getImage(name.toString());
		} catch (Exception e) {
			log.warn("could not get icon [" + imageName + "] : ", e);
			try {
				return getFromICO("images/unknown", -1, false);
			} catch (IOException ex) {
				log.warn("could not get unknown icon : ", ex);
			}
		}
		return null;
	}

	/**
	 * Loads the image once at natural size to learn its dimensions, asks the toolkit for the
	 * closest supported cursor size, and then reloads it at that width. If the ICO/SVG path fails,
	 * the PNG from getImageSave is used instead.
	 */
	public BufferedImage getCursorSave(String imageName, Toolkit toolkit) {
		BufferedImage icon = null;
		// get default width & height
		try {
			icon = getFromICO("images/" + imageName, -1, false);
		} catch (Exception e) {
			icon = getImageSave(imageName);
		}
		Dimension dim = toolkit.getBestCursorSize(icon.getWidth(), icon.getHeight());
		BufferedImage cIcon;
		try {
			cIcon = getFromICO("images/" + imageName, dim.width, false);
		} catch (Exception e) {
			cIcon = getImageSave(imageName);
		}

		return cIcon;
	}

	/**
	 * Script buttons resolve through the scripting manager when scripting is available. A missing
	 * large icon falls back to the generic script button PNG, while a missing small one throws so
	 * callers can choose their own fallback. Other names are read as prefixed PNGs.
	 */
	public BufferedImage getIcon(String fctName, int size) throws IOException, MissingResourceException {

		if (fctName.startsWith("ScriptButton")) {
			EloScript elos = this.workspace.getScripting();
			if (elos != null) {

				// Strips the prefix and any "_16" suffix, e.g. "ScriptButton3_16" gives "3".
				String scriptButtonNr = fctName.substring("ScriptButton".length(), fctName.endsWith("_16") ? fctName.length() - 3 : fctName.length());

				// The manager's button number is the name's number plus 9000, so "3" looks up
				// button 9003.
				int fctNr = Integer.parseInt(scriptButtonNr) + 9000;

				RibbonScriptButton b = elos.getScriptButtonManager().getButton(fctNr);
				if (b != null) {
					String path = b.getIconPath();
					if (fctName.endsWith("_16"))
						path = path + "_16";
					BufferedImage icon = elos.getScriptButtonManager().getIcon(path, size);
					if (icon != null)
						return icon;
				}
				// TODO missing big icon
				if (!fctName.endsWith("_16"))
					return this.getImage("images/fctIconScriptButton.png");
				else
					throw new MissingResourceException("(small) ScriptButton not found", "IconFactory", fctName);

			}
		}

		StringBuffer name = new StringBuffer(32);
		name.append("images/");
		name.append(this.iconPrefix);
		name.append(fctName);
		name.append(".png");
		return this.getImage(name.toString());
	}

	/**
	 * Looks in the path cache first, then reads from the class path. A missing resource throws
	 * MissingResourceException instead of returning null.
	 */
	private BufferedImage getImage(String name) throws IOException, MissingResourceException {
		BufferedImage image = this.images.get(name);
		if (image == null) {
			URL url = this.parent.getResource(name.toString());
			if (url == null) {
				throw new MissingResourceException("icon missing: " + name.toString(), URL.class.toString(), name.toString());
			}
			image = ImageIO.read(url);
			this.images.put(name, image);
		}
		return image;
	}

	public BufferedImage getFunctionICO(String fctName, int size) throws IOException, MissingResourceException {
		return this.getFunctionICO(fctName, size, false);
	}

	/**
	 * With no workspace of its own, this uses the current global workspace. A missing script icon
	 * falls back to the prefixed "ScriptButton" or "ScriptButton_16" resource. The name is passed
	 * without an extension so getFromICO can try ICO, SVG and PNG.
	 */
	public BufferedImage getFunctionICO(String fctName, int size, boolean disabled) throws IOException, MissingResourceException {
		if (fctName.startsWith("ScriptButton")) {
			EloScript elos = this.workspace != null ? this.workspace.getScripting() : GlobalInfo.getCurrentWorkspace().getScripting();
			if (elos != null) {

				String scriptButtonNr = fctName.substring("ScriptButton".length(), fctName.endsWith("_16") ? fctName.length() - 3 : fctName.length());

				int fctNr = Integer.parseInt(scriptButtonNr) + 9000;

				RibbonScriptButton b = elos.getScriptButtonManager().getButton(fctNr);
				if (b != null) {
					String path = b.getIconPath();
					if (fctName.endsWith("_16"))
						path = path + "_16";
					BufferedImage icon = elos.getScriptButtonManager().getIcon(path, size);
					if (icon != null) {
						// Script icons skip getFromICO, so the disabled look has to be applied
						// here.
						if (disabled)
							icon = ButtonHelper.createDisabledImage(icon);

						return icon;
					}
				}
				// TODO missing big icon
				if (!fctName.endsWith("_16"))
					fctName = "ScriptButton";
				else
					fctName = "ScriptButton_16";
			}
		}

		StringBuffer name = new StringBuffer(32);
		name.append("images/");
		name.append(this.iconPrefix);
		name.append(fctName);
		return this.getFromICO(name.toString(), size, disabled);
	}

	/**
	 * The name must start with "images/", which is cut off before the file lookup, e.g.
	 * "images/tile-x" is searched as tile-x.ico and then tile-x.svg in the temp dir. Returns null
	 * when neither is a regular file.
	 */
	public static File getWFIcon(Workspace workspace, String name) {
		File wfIconDir = workspace.getConnectionInfo().getDirectories().getWFIconTempDir();
		File iconFile = new File(wfIconDir, name.substring("images/".length()) + ".ico");
		File svgFile = new File(wfIconDir, name.substring("images/".length()) + ".svg");
		return iconFile.isFile() ? iconFile : (svgFile.isFile() ? svgFile : null);
	}

	/**
	 * Lookup order is the cache, then a class-path .ico, which a tile file on disk replaces, then
	 * .svg, then .png. Only the .png is returned at its stored size; the other formats are
	 * rendered or rescaled to the requested size.
	 */
	public BufferedImage getFromICO(String name, int size, boolean disabled) throws IOException, MissingResourceException {
		String key = name + ":" + size + ":" + disabled;
		if (this.icoCache.containsKey(key)) {
			return this.icoCache.get(key);
		}
		URL url = this.parent.getResource(name + ".ico");

		if (name.startsWith("images/tile-") && this.workspace != null) {
			File wfIcon = getWFIcon(workspace, name);
			if (wfIcon != null) {
				url = wfIcon.toURI().toURL();
			}
		}

		BufferedImage foundImage;
		if (url != null) {
			try (InputStream in = url.openStream()) {
				// The extension of the resolved URL picks the decoder, so an SVG tile file is
				// rendered by SVGImageIO.
				if (url.getPath().endsWith("ico")) {
					foundImage = getFromIco(in, size);
				} else {
					foundImage = SVGImageIO.read(in, size);
				}
			}
		} else {
			url = this.parent.getResource(name + ".svg");
			if (url != null) {
				try (InputStream in = url.openStream()) {
					foundImage = SVGImageIO.read(in, size);
				}
			} else {
				url = this.parent.getResource(name + ".png");
				if (url == null) {
					throw new MissingResourceException("icon missing: " + name, URL.class.toString(), name);
				}
				foundImage = ImageIO.read(url);
			}
		}

		if (disabled) {
			foundImage = ButtonHelper.createDisabledImage(foundImage);
		}

		// Large renders are not kept, so each request for 128 pixels or more decodes again.
		if (size < 128)
			this.icoCache.put(key, foundImage);

		return foundImage;
	}

	/**
	 * Picks the ICO entry whose width is closest to size and rescales it if it doesn't match
	 * exactly. A negative size is a multiplier of the first entry's DPI-scaled width, e.g. -2 with
	 * a first entry whose scaled width is 16 gives a target of 32.
	 */
	public static BufferedImage getFromIco(InputStream stream, int size) throws IOException {
		BufferedImage foundImage = null;
		int bestFitWidth = 0;
		List<BufferedImage> images = ICODecoder.read(stream);
		for (BufferedImage image : images) {
			if (size < 0) {
				// After the first pass, size is no longer negative, so the target is computed only
				// from the first entry.
				size = ELODPIScaler.getScaled(image.getWidth()) * -size;
			}
			// The strict comparison keeps the earlier entry when two are equally close.
			if (foundImage == null || Math.abs(image.getWidth() - size) < Math.abs(bestFitWidth - size)) {
				bestFitWidth = image.getWidth();
				foundImage = image;
			}
		}

		if (foundImage.getWidth() != size) {
			foundImage = getRescaledImage(foundImage, size);
		}

		return foundImage;
	}

	/**
	 * Keeps the aspect ratio. Shrinking below half first makes one half-width copy: 256 to 16
	 * draws 256 into a 128-wide image, then draws that straight into 16.
	 */
	public static BufferedImage getRescaledImage(BufferedImage image, int size) {
		if (((float)size/(float)image.getWidth()) < 0.5) {
			// if new size is less than 50% of the old size, rescale in halving steps
			image = getRescaledImage(image, (int) Math.ceil(image.getWidth() / 2.0));
		}

		int w = size;
		int h = (int) Math.round(image.getHeight() * ((double) size / (double) image.getWidth()));
		// Opaque sources get an RGB target; anything else gets ARGB so transparency survives.
		int type = (image.getTransparency() == Transparency.OPAQUE) ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
		BufferedImage scaled = new BufferedImage(w, h, type);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		return scaled;
	}

	/**
	 * Returns the cached icon, or null while the load is running. The finished icon reaches the
	 * caller only through repaintCallback: a JLabel gets it set as its icon, and any other
	 * component is just repainted.
	 */
	public ImageIcon getUserImage(final int userId, final String userName, final Component repaintCallback, final int iconSize, boolean useCache) {
		final String key = userId + "_" + iconSize;
		if (useCache && profileImages.containsKey(key)) {
			return profileImages.get(key);
		}

		// Storing null before starting the worker makes later cached calls for the same key return
		// null instead of starting a second download.
		profileImages.put(key, null);

		SwingWorker<ELOImageIcon, Void> worker = new SwingWorker<ELOImageIcon, Void>() {

			@Override
			protected ELOImageIcon doInBackground() throws Exception {
				Workspace localWorkspace;
				if (workspace != null) {
					localWorkspace = workspace;
				} else {
					// With no workspace of its own, the worker polls every 100 ms until a global
					// workspace exists.
					while (GlobalInfo.getCurrentWorkspace() == null)
						Thread.sleep(100);

					localWorkspace = GlobalInfo.getCurrentWorkspace();
				}

				// cache profile image
				File userImage = new File(localWorkspace.getConnectionInfo().getDirectories().getUserImagesDir(), Integer.toString(userId) + ".img");
				// The downloaded file is reused as long as it exists, so a picture is fetched only
				// when no file is on disk yet.
				if (!userImage.exists()) {
					StringBuilder sb = new StringBuilder();
					sb.append(FormWorkflowHelper.getWorkflowServerUrl(localWorkspace));
					sb.append("social/api/feed/img/users/");
					sb.append(Integer.toString(userId));
					sb.append('/');
					sb.append(new URLCodec("UTF-8").encode(userName));
					sb.append('/');
					// append current time to avoid caching
					sb.append(System.currentTimeMillis());
					try {
						FileUtils.copyURLToFile(new URI(FormWorkflowHelper.changeSocialPlugin(localWorkspace, sb.toString())).toURL(), userImage);
					} catch (IOException exc) {
						log.warn("loading profile image for " + userId + " failed:" + exc.getMessage());
					}
				}

				ELOImageIcon profileIcon = null;
				// A failed download leaves no file, length() is then 0, and no icon is built, so
				// the cache entry stays null.
				if (userImage.length() > 0) {
					profileIcon = new ELOImageIcon(userImage, iconSize);
				}
				return profileIcon;
			}

			@Override
			protected void done() {
				try {
					ELOImageIcon profileIcon = get();
					// The cache is filled on the event thread, not the worker thread.
					if (profileIcon != null)
						profileImages.put(key, profileIcon);
					// The callback is touched only when an icon was actually built.
					if (repaintCallback != null && profileIcon != null) {
						if (repaintCallback instanceof JLabel) {
							((JLabel) repaintCallback).setIcon(profileIcon);
						}
						repaintCallback.repaint();
					}
				} catch (InterruptedException | ExecutionException exc) {
					log.warn("loading failed", exc);
				}
			}
		};

		worker.execute();

		return null;
	}
}
