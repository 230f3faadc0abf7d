/*
 * Holds the page texts of the last OCR read and hands them out by index as native strings. The
 * no-argument constructor gives an empty set.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class OcrTexts {
	private static final Log logger = LogFactory.getLog(OcrTexts.class);
	private static final BStr ERROR = new BStr();
	private static final ArrayList<String> EMPTY = new ArrayList<>(0);
	
	private final List<String> texts;
	
	OcrTexts(List<String> texts) {
		this.texts = texts;
	}
	
	OcrTexts() {
		this(EMPTY);
	}
	
	BStr get(Int32 textNo) {
		int index = (int) textNo.getValue();
		// A negative or too large index is logged and answered with the shared empty BStr ERROR.
		if (!isValidIndex(index)) {
			logger.warn("Invalid index: " + index);
			return ERROR;
		}
		return new BStr(texts.get(index));
	}
	
	private boolean isValidIndex(int index) {
		return index >= 0 && index < texts.size();
	}
	

}
