/*
 * PDF preview that supplies a PdfRenderer to AbstractImagePreview through createRenderer and keeps
 * its own typed reference for closing and focus handling. pdfRenderer is null until createRenderer
 * has run, which closeDocument checks before closing.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.eloview.preview.renderer.ImageRenderer;
import de.brivetor.client.eloview.preview.renderer.PdfRenderer;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

/**
 * Implements the preview for PDF documents.
 */
public class PdfImagePreview extends AbstractImagePreview {
	
	private static final long serialVersionUID = 3473568947724911871L;
	
	private PdfRenderer pdfRenderer;

	public PdfImagePreview(EViewData viewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations ) {
		super(viewData, workspace, iconFactory, enableAnnotations);
	}
	
	protected ImageRenderer createRenderer() {
		pdfRenderer = new PdfRenderer(workspace, this);
		return pdfRenderer;
	}

	public void closeDocument() {
		super.closeDocument();
		if ( pdfRenderer != null ) {
	        pdfRenderer.closeDocument();		    
		}
	}

	public void setFocusInImage() {
		pdfRenderer.getDisplayComponent().requestFocus();
	}

    @Override
    public boolean gotoPage( int pageNo ) {
        try {
            ((ImageDisplay)renderer.getDisplayComponent()).getState().getActivePageNumber().setTopOfPage( true );
            ((ImageDisplay)renderer.getDisplayComponent()).getState().getActivePageNumber().setActivePageNumber( pageNo );
            return true;
        } catch ( Exception ex ) {
            return false;
        }
    }
}
