/*
 * Builds the list of signature file extensions from the options. If the enabling boolean option is
 * set, the comma-separated string option is split, each piece is passed through
 * removeFrontAndEndSpaces, and non-empty pieces are kept. "p7s" is then appended unless already
 * present.
 */
package de.brivetor.client.newoptiondialog.helper;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.Options;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SignatureExtensionsHelper {

	private static final Log log = LogFactory.getLog(SignatureExtensionsHelper.class);
	
	public static final String SEPARATOR = ",";

	public static Vector<String> getSignatureExtensions(Options options) {
		log.debug("called");
		// add all custom extensions from the options
		Vector<String> signatureFileExtensions = new Vector<String>();
		if (options.getBoolean("EloJ.B.SignatureExtensions")) {
			String signatureString = options.getString("EloJ.S.SignatureExtensions");
			String[] signatureExtensions = signatureString.split(SignatureExtensionsHelper.SEPARATOR);
			for (int i = 0; i < signatureExtensions.length; ++i) {
				String extension = StringUtils.removeFrontAndEndSpaces(signatureExtensions[i]);
				// A blank piece, such as the middle of "a,,b", is skipped here.
				if (!StringUtils.isEmpty(extension)) 
					signatureFileExtensions.add(extension);
			}
		}

		// add always '*.p7s'
		if (!signatureFileExtensions.contains("p7s")) signatureFileExtensions.add("p7s");
		
		// Duplicate custom entries are kept, since only "p7s" is checked before adding.
		return signatureFileExtensions;
	}
}
