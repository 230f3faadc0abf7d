/*
 * Lists three spacing modes; RecognizeContext stores one in its spaces field.
 */
package de.brivetor.ix.ocr;

public enum OcrSpacesC {
	NORMAL, TWOSPACES, EXACT
}
