/*
 * Parses a checkin file name that encodes an object id and a document id; callers check
 * isValidName before fileIds, which throws on a mismatch.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter class for checkin file name parameter.
 *
 */
class CheckinFile {
	/**
	 * Requires a name, two dashes, the object id digits, a dash, the document id digits, a dot and
	 * an extension, so Invoice--1234-5678.pdf gives object 1234 and document 5678.
	 */
	private static final String FILE_NAME_PATTERN = ".+\\-\\-(\\d+)\\-(\\d+)[.].+";

	private final String fileName;

	CheckinFile(final BStr sFileName) {
		fileName = sFileName.getValue();
	}

	FileIds fileIds() {
		final Matcher matcher = Pattern.compile(FILE_NAME_PATTERN).matcher(fileName);
		if (matcher.matches()) {
			String objectId = matcher.group(1);
			String docId = matcher.group(2);
			return new FileIds(objectId, docId);
		} else {
			throw new RuntimeException("Filename does not match");
		}
	}
	
	File getFile() {
		return new File(fileName);
	}

	boolean isValidName() {
		return fileName != null && fileName.matches(FILE_NAME_PATTERN);
	}

	@Override
	public String toString() {
		return fileName;
	}
	
}
