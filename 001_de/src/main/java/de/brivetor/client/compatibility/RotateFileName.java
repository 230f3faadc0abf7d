/*
 * Resolves a name argument to a File in three ways. An empty name means globals.oleActivePostFile,
 * a name starting with # is a row of the in-tray list, and any other name is a file in the in-tray
 * directory.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.navigation.NavigationViewNotFoundException;

import java.io.File;

import javax.swing.table.TableModel;

class RotateFileName {

	final String fileName;

	RotateFileName(BStr fileName) {
		this.fileName = fileName.getValue();
	}

	File getFile(Globals globals) throws NavigationViewNotFoundException {
		if (isEmpty())
			return new File(globals.oleActivePostFile);

		if (isIndex())
			return fileAtIndex(globals);

		return intrayFile(globals);
	}

	private boolean isEmpty() {
		return fileName.isEmpty();
	}

	private boolean isIndex() {
		return fileName.startsWith("#");
	}

	private File fileAtIndex(Globals globals) throws NavigationViewNotFoundException {
		if (!isIndex())
			throw new RuntimeException("The fileName is not an index");

		// "#3" gives row 3. A rest that is not numeric throws NumberFormatException, which callers
		// such as RotateFile catch as a general exception.
		int rowIndex = Integer.valueOf(fileName.substring(1));
		TableModel model = globals.workspace.getInTrayList().getModel();

		// Rows out of range throw: with 5 rows, "#4" is the last valid one and "#5" fails.
		if (rowIndex < 0 || rowIndex >= model.getRowCount())
			throw new RuntimeException("Invalid row index: " + rowIndex);

		// The path is read from column 7 of the in-tray model and cast to String.
		String filePath = (String)model.getValueAt(rowIndex, 7);
		return new File(filePath);
	}

	private File intrayFile(Globals globals) {
		File inTrayDir =
		  globals.workspace.getConnectionInfo().getDirectories().getInTrayDir();
		return new File(inTrayDir, fileName);
	}
}
