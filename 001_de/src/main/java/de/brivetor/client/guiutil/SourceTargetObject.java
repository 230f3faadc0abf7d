/*
 * Holds an EditInfo with a source and a target File; all three are set only in the constructor and
 * read through getters.
 */
package de.brivetor.client.guiutil;

import de.brivetor.ix.client.EditInfo;

import java.io.File;

public class SourceTargetObject {

	private EditInfo editInfo;
	private File sourceFile;
	private File targetFile;

	public SourceTargetObject(EditInfo editInfo, File sourceFile,
			File targetFile) {
		this.editInfo = editInfo;
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
	}

	public EditInfo getEditInfo() {
		return editInfo;
	}

	public File getSourceFile() {
		return sourceFile;
	}

	public File getTargetFile() {
		return targetFile;
	}
}
