package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.eloview.preview.DocumentPreview;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

class PostViewRect {
	/**
	 * Returned when there is no preview, so all four getters give -1.
	 */
	private static final Rectangle ERROR = new Rectangle(-1, -1, -1, -1);
	private final Globals globals;

	PostViewRect(Globals globals) {
		this.globals = globals;
	}
	
	Int32 getLeft() {
		return new Int32(getRect().x);
	}
	
	Int32 getTop() {
		return new Int32(getRect().y);
	}
	
	Int32 getWidth() {
		return new Int32(getRect().width);
	}
	
	Int32 getHeight() {
		return new Int32(getRect().height);
	}
	
	/**
	 * Each getter recomputes this, so the four values can disagree if the view moves between
	 * calls.
	 */
	private Rectangle getRect() {
		DocumentPreview documentPreview = globals.workspace.getView().getDocumentPreview();
		//ERROR - if the viewer is not visible, or no document is loaded
		if (documentPreview == null) {
			return ERROR;
		}
		
		Point pt = new Point(0, 0);
		// Converts the preview's own origin to screen coordinates.
		SwingUtilities.convertPointToScreen(pt, documentPreview);
		
		return new Rectangle(pt, documentPreview.getSize());
	}
}
