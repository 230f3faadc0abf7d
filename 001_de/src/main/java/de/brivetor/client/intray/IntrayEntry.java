/*
 * Holds one intray entry: the document file and its esw, index and json companion files, all fixed
 * at construction. The FileData and EditInfo stay null until they are filled in later through the
 * setters.
 */
package de.brivetor.client.intray;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FileData;

import java.io.File;

public class IntrayEntry{

	private File intrayFile;
	private File eswFile;
	private File jsonFile;
	
	/**
	 * This field and editInfo are the only mutable state and are null until their setters run.
	 */
	private FileData fileData;
	private EditInfo editInfo;
	private File indexFile;
	
	
	public IntrayEntry(File intrayFile, File eswFile, File indexFile, File jsonFile) {
		this.intrayFile=intrayFile;
		this.eswFile=eswFile;
		this.indexFile=indexFile;
		this.jsonFile=jsonFile;
	}
	
	public File getIntrayFile() {
		return intrayFile;
	}
	
	public File getEswFile() {
		return eswFile;
	}
	
	public File getJsonFile() {
		return jsonFile;
	}
	
	public FileData getFileData() {
		return fileData;
	}
	
	public EditInfo getEditInfo() {
		return editInfo;
	}
	
	public File getIndexFile() {
		return indexFile;
	}
	
	public void setFileData(FileData fileData) {
		this.fileData=fileData;
	}
	
	public void setEditInfo(EditInfo editInfo) {
		this.editInfo=editInfo;
	}
}
