package de.brivetor.client.guiutil.virtualtree;

import de.brivetor.ix.client.DocMaskLine;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class that contains helpful functions working with the DocMaskLines
 */
public class DocMaskLineHelper {
	private static final Log log = LogFactory.getLog(DocMaskLineHelper.class);

	/**
	 * Casts an array of Objects to an array of DocMaskLines
	 * 
	 * @param objects the Objects to be casted
	 * @return the DocMaskLines array
	 */
	public static DocMaskLine[] castToDocMaskLines(Object[] objects) {
		log.debug("called");
		// Each element is cast one by one, so an element that is not a DocMaskLine throws
		// ClassCastException; null elements pass through as null.
		DocMaskLine[] docMaskLines = new DocMaskLine[objects.length];
		for(int i = 0; i < objects.length; i++) {
			docMaskLines[i] = (DocMaskLine)objects[i];
		}
		return docMaskLines;
	}
}
