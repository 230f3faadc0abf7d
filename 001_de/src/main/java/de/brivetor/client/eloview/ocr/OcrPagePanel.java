/*
 * Transparent overlay panel that reports a point as outside itself when a selectable stamp
 * annotation lies there. Because Swing hit testing relies on contains, clicks at such points reach
 * the annotation instead of the OCR words. All other points use the normal JPanel bounds check.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

public class OcrPagePanel extends JPanel {

	private static final long serialVersionUID = -3302274914800394841L;
	private ImageDisplay imageDisplay;

	public OcrPagePanel(ImageDisplay imageDisplay) {
		this.imageDisplay = imageDisplay;
	}

	@Override
	public boolean contains(int x, int y) {
		if (!checkAnnotation(x, y)) {
			return false;
		}
		return super.contains(x, y);
	}

	/**
	 * @return false if the point hits a selectable stamp annotation
	 */
	private boolean checkAnnotation(int x, int y) {
		// The check only applies when the current preview is an image preview showing annotations;
		// otherwise every point passes.
		DocumentPreview view = imageDisplay.getWorkspace().getView().getDocumentPanel().getDocumentPreview();
		if (view instanceof AbstractImagePreview) {
			AbstractImagePreview view2 = (AbstractImagePreview)view;
			AnnotationIO annotationIO = view2.getImageToolbar().getAnnotationIO();
			if (annotationIO != null && annotationIO.isShowAnnotations()) {
				ArrayList<ExtendedNote> extNotes = annotationIO.getNotes();
				// Converts the panel point into image coordinates, the space the notes are tested
				// in.
				java.awt.Point point = imageDisplay.getAnnotationRenderer().getImagePoint(new java.awt.Point(x, y));
				// An 8-pixel screen tolerance converted to image units: scale 2.0 gives 4, scale
				// 0.5 gives 16.
				int tolerance = Math.round(8 / imageDisplay.getState().getScale().getScale());
				for (ExtendedNote note : extNotes) {
					// type 20: stamp annotation
					if (note.getNote().getType() == 20 && note.isSelectableAtPoint(point, tolerance)) {
						return false;
					}
				}
			}
		}
		return true;
	}
}
