// Stand-in for de.brivetor.helpers.functions (desktop helper library, not served): print settings.
package de.brivetor.helpers.functions.print;

import java.io.File;

public class PrintOptions {

	private File binDir;
	private File stampDir;
	private boolean printAnnotations;

	public File getBinDir() {
		return binDir;
	}

	public void setBinDir(File binDir) {
		this.binDir = binDir;
	}

	public File getStampDir() {
		return stampDir;
	}

	public void setStampDir(File stampDir) {
		this.stampDir = stampDir;
	}

	public boolean isPrintAnnotations() {
		return printAnnotations;
	}

	public void setPrintAnnotations(boolean printAnnotations) {
		this.printAnnotations = printAnnotations;
	}
}
