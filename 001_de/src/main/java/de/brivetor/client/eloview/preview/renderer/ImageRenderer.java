/*
 * Displays a document image as a Swing component and keeps its zoom in step with a shared image
 * state. The constructor registers for scale, rotation, inversion and active-page changes, and
 * each such change calls the subclass's renderImage. Page-fit and rotation changes also reach a
 * scale computer that writes a new scale back into the state, and that scale change then triggers
 * another render. The scale comes from fit-size, fit-width, 100 percent or the stored scale. Fit
 * scales use the scroll pane's size when a subclass supplies one, or the viewport size otherwise,
 * and are capped at MAX_SCALE.
 */
package de.brivetor.client.eloview.preview.renderer;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ImageRenderer extends JComponent implements PropertyChangeListener {
	private static final long serialVersionUID = 4041649748567527863L;
	private static Log log = LogFactory.getLog(ImageRenderer.class);
	protected final ImageState imageState;
	protected final AbstractImagePreview imagePreview;
	/**
	 * doLayout lowers this counter on every call and fits the layout only when it reads 1, so only
	 * the second layout pass runs fitLayout; later passes go below 1 and never fit again.
	 */
	private int startup = 2;
	private static final float MAX_SCALE = 4f;
	protected Workspace workspace;

	public ImageRenderer(AbstractImagePreview imagePreview,
			Workspace workspace) {
		super();
		this.imageState = imagePreview.getImageState();
		this.imagePreview = imagePreview;
		this.workspace = workspace;
		imageState.getScale().addPropertyChangeListener(this);
		imageState.getRotation().addPropertyChangeListener(this);
		imageState.getInversion().addPropertyChangeListener(this);
		imageState.getActivePageNumber().addPropertyChangeListener(this);
		// A single listener serves both page-fit and rotation, because rotating by 90° swaps width
		// and height and so changes any fit scale.
		GeneralScaleComputer generalScaleComputer = new GeneralScaleComputer();
		imageState.getPageFit().addPropertyChangeListener(
				generalScaleComputer);
		imageState.getRotation().addPropertyChangeListener(generalScaleComputer);
	}

	/**
	 * call renderImage if propertychange
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		log.debug("called");
		// Rendering errors are logged and swallowed here, so the code that fired the property
		// change never sees them.
		try {
			renderImage();
		} catch (Exception ex) {
			log.error("Error while rendering image", ex);
		}
	}

	/**
	 * Base version only logs; subclasses that support OCR override it.
	 */
	public void updateOcr(int mode) {
		log.info("implement in subclass");
	}

	protected void fitLayout() {
		log.debug("called");
		imageState.getScale().setScale(new GeneralScaleComputer().computeScale());
	}

	/**
	 * compute scale for computer rendering at proper size on display
	 *
	 */
	interface ScaleComputer {
		float computeScale();
	}

	/**
	 * uses all scale computer and selects the correct one depending on pageFit
	 *
	 */
	class GeneralScaleComputer implements ScaleComputer, PropertyChangeListener {

		@Override
		public float computeScale() {
			if (imageState.getPageFit().isFitSize()) {
				return new FitSizeScaleComputer().computeScale();
			}
			if (imageState.getPageFit().isFitWidth()) {
				return new FitWidthScaleComputer().computeScale();
			}
			if (imageState.getPageFit().is100Percent()) {
				return 1.0f;
			}
			// A stored scale of 0, such as the fit computers return while no image size is known,
			// falls back to 1.0 in this last branch only.
			float currentScale = imageState.getScale().getScale();
			return currentScale == 0 ? 1.0f : currentScale;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			log.debug("called");
			imageState.getScale().setScale(computeScale());
		}

	}

	/**
	 * fit whole page in view
	 *
	 */
	class FitSizeScaleComputer implements ScaleComputer {

		public float computeScale() {
			Dimension viewportSize = getViewportSize();
			log.debug("viewportSize : " + viewportSize);
			if (!imageState.hasOriginalSize()) {
				log.debug("size not valid");
				// Fit-size returns this 0 straight through GeneralScaleComputer without the 1.0
				// fallback.
				return 0.0f;
			}
			// get correct image size for rotation 90°/270°
			Dimension imageSize = imageState.getRotatedSize();
			log.debug("imageSize : " + imageSize);
			if (imageSize.width == 0) {
				return 0.0f;
			}

			if (hasScroller()) {
				JScrollPane scroller = ImageRenderer.this.getScroller();
				viewportSize = scroller.getSize();
				// With a scroller, 40 is removed from the height, and 20 plus the vertical
				// scrollbar width from the width, but the scrollbar only counts for multi-page
				// documents. Example: a 820x640 scroller on one page gives 800x600.
				viewportSize.height -= 40;
				int scollbarWidth = (imageState
						.getNumberOfPages().getNumberOfPages() > 1) ? scroller
						.getVerticalScrollBar().getPreferredSize().width : 0;
						viewportSize.width -= (20 + scollbarWidth);
						log.debug("  viewportSize : " + viewportSize);
			}

			return calcScale(viewportSize, imageSize);
		}

		private float calcScale(Dimension viewportSize, Dimension imageSize) {
			float scaleWidth = (float) (viewportSize.getWidth() / imageSize
					.getWidth());
			float scaleHeight = (float) (viewportSize.getHeight() / imageSize
					.getHeight());
			// The smaller ratio makes the whole page fit. A 1600x1200 image in 800x600 gives 0.5,
			// and a 400x300 image gives 2.0, which is still under the cap of 4.
			float scalef = Math.min(scaleWidth, scaleHeight);
			log.debug("  viewportSize : "+viewportSize.getWidth()+" x "+viewportSize.getHeight());
			return Math.min(scalef, MAX_SCALE);
		}

	}

	/**
	 * Selects scale for full width of document
	 * 
	 *
	 */
	class FitWidthScaleComputer implements ScaleComputer {

		public float computeScale() {
			Dimension viewportSize = getViewportSize();
			log.debug("viewportSize : " + viewportSize);
			Dimension imageSize = imageState.getRotatedSize();
			log.debug("image : " + imageSize);
			if (imageSize.width == 0) {
				return 0.0f;
			}

			float scaleWidth = 1.0f;
			if (hasScroller()) {
				JScrollPane scroller = ImageRenderer.this.getScroller();
				int border = 20;
				// Unlike fit-size, this always subtracts the scrollbar width, whatever the page
				// count. Example: width 1000, scrollbar 15, border 20 leaves 965, so a 965-wide
				// image gets scale 1.0.
				viewportSize.width = scroller.getSize().width - scroller.getVerticalScrollBar().getPreferredSize().width - border;
				log.debug("  scrollerSiz0e : " + viewportSize);
				scaleWidth = (float) (viewportSize.getWidth() / imageSize
						.getWidth());
				log.debug("  scaleWidth : " + scaleWidth);
			} else {
				scaleWidth = (float) (viewportSize.getWidth() / imageSize
						.getWidth());
			}
			// A scroller narrower than its border and scrollbar gives a negative ratio, which is
			// clamped to 0.
			if (scaleWidth <= 0) {
				scaleWidth = 0.0f;
			}
			return Math.min(scaleWidth, MAX_SCALE);
		}

	}

	@Override
	public void doLayout() {
		log.debug("LAYOUT");
		if(startup==1){
			fitLayout();
		}
		startup--;
		super.doLayout();
	}

	public abstract JScrollPane getScroller();

	public boolean hasScroller() {
		return getScroller() != null;
	}

	/**
	 * Empty hook; subclasses with annotations override it.
	 */
	public void setAnnotationIO(AnnotationIO annotationIO) {
	}

	public abstract EloImageIO getImageIO();

	/**
	 * render the image
	 * 
	 * @throws Exception
	 */
	public abstract void renderImage() throws Exception;
	
	public void setImageCursor(Cursor cursor) {
	}

	public abstract void setFile(File file) throws Exception;

	public abstract Dimension getViewportSize();

	public abstract Component getDisplayComponent();

	public abstract Dimension getImageSize() throws Exception;

	public abstract int getNumberOfPages();

	/**
	 * get rendered page as image
	 * 
	 * @param pageNumber
	 * @throws Exception
	 */
	public abstract RenderedImage getRenderedPage(int pageNumber)
			throws Exception;

	/**
	 * Empty by default; subclasses that start background work override it.
	 */
	public void stopBackgroundProcesses() {
	}

}
