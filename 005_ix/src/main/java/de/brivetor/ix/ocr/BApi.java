/*
 * Holds the API's name and version string as constants, marked with the byps.gen.BApi annotation.
 */
package de.brivetor.ix.ocr;

import java.io.Serializable;

@byps.gen.BApi
public class BApi implements Serializable {

	private static final long serialVersionUID = 1349127100L;

	public static final String VERSION = "0.0.7.0";
	public static final String NAME = "EloixOcr";

}
