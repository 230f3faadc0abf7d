/*
 * Swing icon that builds its bitmap from one of three sources chosen at construction: a named
 * image in the icon factory, a file on disk, or caller-supplied normal and high-resolution
 * buffers. Each load requests the logical size times the display scale, then applies disabled
 * styling, any parent customization and, when requested, inversion of gray images. The loaded
 * image, the scale it was made for and the inversion flag are set together under the icon's lock.
 * paintIcon compares them with the current scale and request to decide on a reload. On the event
 * dispatch thread that reload runs in a SwingWorker that repaints the component when done, so the
 * previous image is painted until then.
 */
package de.brivetor.client.imagecache;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.eloview.preview.io.SVGImageIO;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.plaf.components.RetinaCapableIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ELOImageIcon extends ImageIcon implements RetinaCapableIcon
{
	private static final long serialVersionUID = 8167409388796269450L;
	private static final Log log = LogFactory.getLog(ELOImageIcon.class);

	/**
	 * Display scale the current image was loaded for; needsReload compares it with the component's
	 * scale on every paint.
	 */
	protected float isRetina = 1.0f;

	/**
	 * Name of the Image in Cache
	 */
	protected String name;
	/**
	 * Logical width in pixels that getIconWidth reports; init replaces negative values once an
	 * image is loaded.
	 */
	protected int size;
	/**
	 * the IconFactory that handles the Image to file association.
	 */
	protected IconFactory iconFactory;

	protected boolean isDisabled = false;

	/**
	 * Inversion state of the loaded image, as opposed to requestInverted, the wanted state; a
	 * mismatch makes paintIcon reload.
	 */
	private boolean isInverted = false;

	protected boolean requestInverted = false;

	/**
	 * Source buffers for BUFFERED mode; they also decide, in isRetinaDrawing, which paint path is
	 * used.
	 */
	private BufferedImage normalSize = null;
	private BufferedImage retinaSize = null;
	private final Mode mode;
	/**
	 * Whether the image is gray, computed on the first inverted load and reused afterwards; only
	 * gray images get inverted.
	 */
	protected Boolean isGray = null;

	private File file = null;

	/**
	 * Set by the copy constructor; customizeImage then routes each load through this icon.
	 */
	protected ELOImageIcon parent = null;

	/**
	 * Selects which loader loadImage calls; it is fixed per instance.
	 */
	private enum Mode
	{
		CACHE, FILE, BUFFERED
	}

	public ELOImageIcon(IconFactory iconFactory, String name, int size)
	{
		this(iconFactory, name, size, false);
	}

	public ELOImageIcon(IconFactory iconFactory, String name, int size, boolean disabled)
	{
		this(iconFactory, name, size, disabled, false);
	}

	public ELOImageIcon(IconFactory iconFactory, String name, int size, boolean disabled, boolean inverted)
	{
		this.name = name;
		mode = Mode.CACHE;
		this.size = size;
		this.iconFactory = iconFactory;
		isDisabled = disabled;
		requestInverted = inverted;
		isInverted = inverted;
		init();
	}

	/**
	 * normalSize is dereferenced for its width, so it must not be null.
	 */
	public ELOImageIcon(BufferedImage normalSize, BufferedImage retinaSize)
	{
		this(normalSize, retinaSize, normalSize.getWidth());
	}

	public ELOImageIcon(BufferedImage normalSize, BufferedImage retinaSize, int size)
	{
		this.normalSize = normalSize;
		this.retinaSize = retinaSize;
		mode = Mode.BUFFERED;
		this.size = size;
		init();
	}

	public ELOImageIcon(File file, int size)
	{
		this.file = file;
		mode = Mode.FILE;
		this.size = size;
		init();
	}

	/**
	 * Shares the parent's source, size and buffers; it does not copy the inversion request, so
	 * requestInverted stays false.
	 */
	public ELOImageIcon(ELOImageIcon parent)
	{
		this.parent = parent;
		this.name = parent.name;
		this.mode = parent.mode;
		this.size = parent.size;
		this.iconFactory = parent.iconFactory;
		this.isDisabled = parent.isDisabled;
		this.normalSize = parent.normalSize;
		this.retinaSize = parent.retinaSize;
		this.file = parent.file;
		init();
	}

	public ELOImageIcon(BufferedImage normalSize)
	{
		this(normalSize, null);
	}

	/**
	 * Example for a negative size: -24 with a loaded 64x32 image gives 64 / 32 * 24 = 48, and the
	 * image is reloaded at that width. If nothing could be loaded, the negative size is kept.
	 */
	protected void init()
	{

		loadImage(EloLookAndFeel.getRetinaScale(null));

		// negative size: -1 takes the loaded width, other values are a height to keep the aspect ratio for
		if (size < 0)
		{
			if (getImage() == null)
				return;
			if (size == -1)
				size = Math.round(1f * getImage().getWidth(null) / isRetina);
			else
			{
				size = Math.round(1f * getImage().getWidth(null) / getImage().getHeight(null) * -size);
				loadImage(EloLookAndFeel.getRetinaScale(null));
			}
		}
	}

	@Override
	public void loadImage(float retina)
	{
		loadImage(retina, requestInverted);
	}

	public void loadImage(float retina, boolean loadInverted)
	{
		BufferedImage loadedIcon = null;

		// Every negative size reaches the loaders as -1, so only -1 means natural size there.
		int technicalSize = size < 0 ? -1 : size;

		// On a scaled display the pixel size is the logical size times the scale, e.g. 16 at 2.0
		// gives 32; an unknown size gives -2, which the loaders read as twice the natural size.
		if (retina > 1.0)
			technicalSize = Math.round(technicalSize * retina);
		try
		{
			switch (mode)
			{
			case CACHE:
				loadedIcon = getFromCache(name, technicalSize, isDisabled);
				break;
			case FILE:
				loadedIcon = getFromFile(file, technicalSize, isDisabled);
				break;
			case BUFFERED:
				loadedIcon = getFromBuffer(normalSize, retinaSize, technicalSize, isDisabled);
				break;
			}
			// Runs after the disabled styling from the loaders and before inversion, so a parent
			// chain sees the plain loaded image.
			loadedIcon = customizeImage(loadedIcon, retina);

			if (loadInverted)
			{
				if (isGray == null)
					isGray = JAIHelper.isGray(loadedIcon);
				if (isGray)
					loadedIcon = JAIHelper.invert(loadedIcon);
			}

			// paintIcon is synchronized on the same object, so it never paints with an image whose
			// scale or inversion flag is not yet updated.
			synchronized (this)
			{
				isRetina = retina;
				isInverted = loadInverted;
				setImage(loadedIcon);
			}
		}
		catch (Exception ex)
		{
			// On failure the previous image, scale and inversion flag stay in place.
			log.warn("loading failed. [" + (mode == Mode.CACHE ? name : file) + "]", ex);
		}
	}

	protected BufferedImage getFromCache(String name, int size, boolean isDisabled) throws IOException
	{
		BufferedImage loadedIcon = iconFactory.getFromICO("images/" + name, size, isDisabled);
		return loadedIcon;
	}

	/**
	 * Picks the low buffer when its width matches, else the high buffer when its width matches,
	 * else rescales the high buffer if present, otherwise the low one. Example: 16 and 32 wide
	 * buffers at size 48 rescale the 32 wide one.
	 */
	protected BufferedImage getFromBuffer(BufferedImage lowDpi, BufferedImage highDPI, int size, boolean isDisabled)
	{
		final BufferedImage loadedIcon;
		if (size != lowDpi.getWidth())
			if (highDPI != null && size == highDPI.getWidth())
				loadedIcon = highDPI;
			else
			{
				BufferedImage sourceImg = highDPI != null ? highDPI : lowDpi;
				loadedIcon = rescaleImage(sourceImg, size);
			}
		else
			loadedIcon = lowDpi;
		if (isDisabled)
		{
			return ButtonHelper.createDisabledImage(loadedIcon);
		}

		return loadedIcon;

	}

	/**
	 * The extension decides the decoder. ICO and SVG get the size passed in, while other formats
	 * are read at natural size and rescaled only for a positive size that differs from the width.
	 */
	protected BufferedImage getFromFile(File file, int size, boolean isDisabled) throws IOException
	{
		BufferedImage loadedIcon;
		switch (FileUtil.getExt(file).toLowerCase(Locale.ENGLISH))
		{
		case "ico":
			try (FileInputStream fis = new FileInputStream(file))
			{
				loadedIcon = IconFactory.getFromIco(fis, size);
			}
			break;
		case "svg":
			loadedIcon = SVGImageIO.read(file, size);
			break;
		default:
			loadedIcon = ImageIO.read(file);
			if (loadedIcon.getWidth() != size && size > 0)
				loadedIcon = rescaleImage(loadedIcon, size);
			break;
		}
		if (isDisabled)
		{
			return ButtonHelper.createDisabledImage(loadedIcon);
		}
		return loadedIcon;

	}

	/**
	 * final, so every subclass rescales with the same factory routine.
	 */
	protected final BufferedImage rescaleImage(BufferedImage sourceImg, int size)
	{
		return IconFactory.getRescaledImage(sourceImg, size);
	}

	/**
	 * With a parent, the parent first reloads at the same scale and then customizes the image, so
	 * the call walks up the chain to the root, which returns the image unchanged.
	 */
	protected BufferedImage customizeImage(BufferedImage loadedIcon, float isRetina)
	{
		if (parent != null)
		{
			parent.loadImage(isRetina);
			return parent.customizeImage(loadedIcon, isRetina);
		}
		return loadedIcon;
	}

	/**
	 * Most recent background load; its scale and inversion flag are compared before starting
	 * another.
	 */
	private LoadAsnycWorker worker = null;

	private void loadImageAsync(final Component c, final float retinaScale, boolean inverted)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			// Reuses the running or finished worker when the scale differs by at most 0.01 and the
			// inversion matches, e.g. 1.0 against 1.005. This stops every repaint from starting a
			// new load.
			if (worker == null || Math.abs(worker.loadScale - retinaScale) > 0.01 || worker.loadInverted != inverted)
			{
				worker = new LoadAsnycWorker(c, retinaScale, inverted);
				worker.execute();
			}
		}
		else
			loadImage(retinaScale, inverted);
	}

	/**
	 * Passes no component, so the worker repaints nothing. It waits at most 100 ms and only logs a
	 * timeout, leaving the load running.
	 */
	public void awaitLoad(Component c)
	{
		final float newRetina = EloLookAndFeel.getRetinaScale(c);
		loadImageAsync(null, newRetina, requestInverted);
		// off the event dispatch thread the image was loaded synchronously and no worker may exist
		if (worker == null)
			return;
		try
		{
			worker.get(100, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException | ExecutionException | TimeoutException exc)
		{
			log.debug("failed to load icon", exc);
		}
	}

	public boolean needsReload(final float newRetina)
	{
		return isRetina != newRetina || requestInverted != isInverted;
	}

	@Override
	public synchronized void paintIcon(Component c, Graphics g, int x, int y)
	{
		// A reload is only started here; the image read below is still the old one until the
		// worker finishes and repaints.
		final float newRetina = EloLookAndFeel.getRetinaScale(c);
		if (needsReload(newRetina))
			loadImageAsync(c, newRetina, requestInverted);
		Image image = getImage();
		if (image == null)
			return;

		ImageObserver obs = getImageObserver();
		if (obs == null)
			obs = c;

		// Smooth scaling into the icon's bounds, used at scale 1.0 and for buffers without a
		// high-resolution image.
		if (!isRetinaDrawing())
		{
			Graphics2D g2d = (Graphics2D) g.create();
			try
			{
				g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
				g2d.drawImage(image, x, y, getIconWidth(), getIconHeight(), obs);
			}
			finally
			{
				g2d.dispose();
			}
			return;
		}
		else
		{
			// The graphics are clipped to the icon rectangle and scaled down by icon width over
			// image width, e.g. 16 / 32 = 0.5, so a scaled display receives the full pixel
			// density.
			Graphics2D g2d = (Graphics2D) g.create(x, y, getIconWidth(), getIconHeight());

			double factor = ((double) getIconWidth()) / image.getWidth(null);
			g2d.scale(factor, factor);

			g2d.setColor(Color.red);

			g2d.drawImage(image, 0, 0, null);
			g2d.setComposite(new Composite()
			{
				@Override
				public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
				{
					return null;
				}
			});
			g2d.dispose();
		}
	}

	@Override
	public int getIconHeight()
	{
		// Height follows the loaded image's aspect ratio, e.g. size 16 with a 64x32 image gives 8.
		return Math.round((float) (size * super.getIconHeight()) / super.getIconWidth());
	}

	@Override
	public int getIconWidth()
	{
		return size;
	}

	/**
	 * normalSize is null outside BUFFERED mode, so cache and file icons use the high-density path
	 * whenever the scale exceeds 1.0.
	 */
	private boolean isRetinaDrawing()
	{
		return isRetina > 1.0 && (retinaSize != null || normalSize == null);
	}

	/**
	 * Only stores the buffer; it takes effect on the next load and on the choice of paint path.
	 */
	public void setRetinaImage(BufferedImage retinaImage)
	{
		retinaSize = retinaImage;
	}

	public BufferedImage getRetinaImage()
	{
		return retinaSize;
	}

	public BufferedImage getNormalImage()
	{
		return normalSize;
	}

	public void setNormalImage(BufferedImage normalImage)
	{
		normalSize = normalImage;
	}

	@SuppressWarnings("unused")
	protected static BufferedImage invertImage(Image inputImage)
	{

		BufferedImage invertedImage = new BufferedImage(inputImage.getWidth(null), inputImage.getHeight(null),
				BufferedImage.TYPE_INT_ARGB);

		Graphics g = invertedImage.getGraphics();
		g.drawImage(inputImage, 0, 0, null);

		WritableRaster r = invertedImage.getRaster();
		int in[] = new int[4];
		for (int x = 0; x < invertedImage.getWidth(); x++)
		{
			for (int y = 0; y < invertedImage.getHeight(); y++)
			{
				int[] data = r.getPixel(x, y, in);
				data[0] = 255 - data[0];
				data[1] = 255 - data[1];
				data[2] = 255 - data[2];
				r.setPixel(x, y, data);
			}
		}

		return invertedImage;
	}

	/**
	 * Only records the request; the next paint sees it differ from isInverted and reloads.
	 */
	public void setInverted(boolean inverted)
	{
		requestInverted = inverted;
	}

	/**
	 * Runs loadImage off the event dispatch thread and repaints the requesting component on
	 * completion.
	 */
	private class LoadAsnycWorker extends SwingWorker<Void, Void>
	{
		public boolean loadInverted;
		private float loadScale;
		private ImageObserver observer;

		private LoadAsnycWorker(ImageObserver imageObserver, float scale, boolean inverted)
		{
			loadScale = scale;
			loadInverted = inverted;
			observer = imageObserver;
		}

		@Override
		protected Void doInBackground() throws Exception
		{
			loadImage(loadScale, loadInverted);
			return null;
		}

		@Override
		protected void done()
		{
			try
			{
				get();
				// Only a component is repainted; awaitLoad passes null, so nothing is repainted
				// for its loads.
				if (observer instanceof Component)
					((Component) observer).repaint();
			}
			catch (InterruptedException | ExecutionException exc)
			{
				log.debug("failed to load icon", exc);
			}
		}
	}

}
