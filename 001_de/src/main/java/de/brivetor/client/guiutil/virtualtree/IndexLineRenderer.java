/*
 * Supplies the text BaseRenderer shows for each DocMaskLine cell: the line's name.
 */
package de.brivetor.client.guiutil.virtualtree;

import de.brivetor.ix.client.DocMaskLine;

public class IndexLineRenderer  extends BaseRenderer<DocMaskLine>{

	private static final long serialVersionUID = 4151111364422788396L;

	@Override
	public String getText(DocMaskLine cellValue) {
		// Expects a non-null cell value, since getName is called on it directly.
		return cellValue.getName();
	}

}
