/*
 * Returns the page count of the document shown in the workspace preview. It returns -1 when the
 * preview is not an image preview, including when it is null, because instanceof is false for
 * null.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;

class GetPageCount {
	private static final Int32 ERROR = new Int32(-1);
	private final Globals globals;

	GetPageCount(Globals globals) {
		this.globals = globals;
	}

	Int32 execute() {
		DocumentPreview documentPreview = globals.workspace.getView().getDocumentPreview();
		if (documentPreview instanceof AbstractImagePreview) {
			AbstractImagePreview imagePreview = (AbstractImagePreview) documentPreview;
			int pageCount = imagePreview.getImageState().getNumberOfPages().getNumberOfPages();
			return new Int32(pageCount);
		} else {
			return ERROR;
		}
	}

}
