/*
 * Supplies a JAI-based renderer to AbstractImagePreview and adds keyboard focus and page jumps on
 * that renderer's display component.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.eloview.preview.renderer.ImageRenderer;
import de.brivetor.client.eloview.preview.renderer.JAIRenderer;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;

public class ImagePreview extends AbstractImagePreview {
	private static final long serialVersionUID = 4858897849118364460L;

	public ImagePreview(EViewData viewData, Workspace workspace, IconFactory iconFactory,
			boolean enableAnnotations) {
		super(viewData, workspace, iconFactory, enableAnnotations);
	}
	
	@Override
	protected ImageRenderer createRenderer() {
		// Stores the new renderer in the inherited field as well as returning it, so the methods
		// below can reach its display.
		return renderer = new JAIRenderer(workspace, this, true);
	}

	/**
	 * Sets the focus in the image display to make keyboard shortcuts work
	 */
	@Override
	public void setFocusInImage() {
		final Component comp = renderer.getDisplayComponent();
        comp.requestFocus();
	}

	@Override
	public boolean gotoPage(int pageNo) {
        // The display component is cast to ImageDisplay; any exception, including a
        // ClassCastException when it is another type, makes gotoPage return false instead of
        // throwing.
        try {
        	((ImageDisplay) renderer.getDisplayComponent()).getState()
        	.getActivePageNumber().setTopOfPage(true);
        	((ImageDisplay) renderer.getDisplayComponent()).getState()
        	.getActivePageNumber().setActivePageNumber(pageNo);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
	}
}
