/*
 * Rotates the pages of an image file by a given number of degrees. RotateFileName resolves the
 * name to a File and RotateFileDegrees does the rotation. Any exception from either step is logged
 * and becomes -1; success gives 1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RotateFile {

	private static final Log logger = LogFactory.getLog(RotateFile.class);

	private static final Int32 OK = new Int32(1);

	private static final Int32 ERROR = new Int32(-1);

	private final RotateFileName fileName;

	private final RotateFileDegrees degrees;

	private final Globals globals;

	RotateFile(BStr fileName, Int32 degrees, Globals globals) {
		this.fileName = new RotateFileName(fileName);
		this.degrees = new RotateFileDegrees(degrees, globals);
		this.globals = globals;
	}

	Int32 execute() {
		try {
			File file = fileName.getFile(globals);
			degrees.rotateFile(file);
			return OK;
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}
	}
}
