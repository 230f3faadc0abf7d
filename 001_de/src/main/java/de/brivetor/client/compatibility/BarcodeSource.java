/*
 * Resolves a barcode source argument to a file. A value starting with # names a row of the intray
 * list; anything else is used as a file path.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import java.io.File;

class BarcodeSource {
	private final String sourceFile;

	BarcodeSource(BStr sourceFile) {
		this.sourceFile = sourceFile.getValue();
	}

	File file(Globals globals) throws NavigationViewNotFoundException {
		if (isNumber(sourceFile)) {
			int lineNumber = lineNumber(sourceFile);
			// The parsed number is used directly as the model row index.
			return intrayFile(lineNumber, globals);
		} else {
			return new File(sourceFile);
		}
	}

	private File intrayFile(int lineNumber, Globals globals) throws NavigationViewNotFoundException {
		// column 1002 holds the IntrayData of the row
		IntrayData data = (IntrayData) globals.workspace.getInTrayList().getModel().getValueAt(lineNumber, 1002);
		return data.getFile();
	}

	private int lineNumber(String sourceFile) {
		assert isNumber(sourceFile);
		// Example: "#12" and "# 12 " both give 12, since the # is dropped and the rest is trimmed.
		// Text after the # that is not an integer throws NumberFormatException.
		return Integer.parseInt(sourceFile.substring(1).trim());
	}

	private boolean isNumber(String sourceFile) {
		return sourceFile.startsWith("#");
	}
}
