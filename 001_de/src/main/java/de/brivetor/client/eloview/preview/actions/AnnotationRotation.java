/*
 * Keeps page annotations in step with rotated images. Each rotation request goes to the annotation
 * store together with the page-size state, and the store is saved after each rotation. With no
 * annotation store, both rotate methods do nothing.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.model.Rotation;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;

public class AnnotationRotation {
	
	private final AnnotationIO annotationIO;
	private final ImageState imageState;
	
	public AnnotationRotation(AnnotationIO annotationIO, ImageState imageState) {
		this.annotationIO = annotationIO;
		this.imageState = imageState;
	}
	
	void rotateAllPages(int angle) {
		if (annotationIO != null) {
			annotationIO.rotateAllPages(angle, imageState, new Rotation(angle));
			annotationIO.saveAnnotations();
		}
	}

    public void rotatePage(int pageIndex, int angle) {
  		if (annotationIO != null) {
  			// A quarter turn swaps a page's width and height, so the original size is flipped
  			// before the annotations are rotated against it; 180 leaves the size as it is.
  			if (angle == 90 || angle == 270) {
  				imageState.flipOriginalPageSize(pageIndex);
        }
  			annotationIO.rotatePage(angle, imageState, pageIndex);
  			annotationIO.saveAnnotations();
      }
    }
    
    /**
     * Returns a new instance that shares the same annotation store but holds state read freshly
     * from the file; this instance is left unchanged.
     */
    public AnnotationRotation updateImageState(File file, Workspace workspace) throws Exception {
    	ImageState newState = ImageStateFactory.createImageState(file, workspace);
    			
    	return new AnnotationRotation(annotationIO, newState);
    }
	
}
