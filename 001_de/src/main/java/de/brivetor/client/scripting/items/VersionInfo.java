/*
 * Carries one version-number change: the kind of object being versioned, its Sord, and the old and
 * new numbers. Only the new number can be replaced after construction.
 */
package de.brivetor.client.scripting.items;

import de.brivetor.ix.client.Sord;

public class VersionInfo {

	/**
	 * Distinguishes a first document, a further version of a document and a workflow template;
	 * StructureElement.addDocument uses NEW_DOCUMENT.
	 */
	public static enum VersionInfoType {
		NEW_DOCUMENT,
		NEW_DOCUMENT_VERSION,
		NEW_WF_TEMPLATE		
	}
	private VersionInfoType type;	
	private Sord sord;
	private String oldVersionNumber;
	private String newVersionNumber;	

	public VersionInfo(VersionInfoType type, Sord sord, String oldVersionNumber, String newVersionNumber) {
		this.type = type;
		this.sord = sord;
		this.oldVersionNumber = oldVersionNumber;
		this.newVersionNumber = newVersionNumber;
	}
	
	public VersionInfoType getType() {
		return type;
	}

	public Sord getSord() {
		return sord;
	}

	public String getOldVersionNumber() {
		return oldVersionNumber;
	}

	public String getNewVersionNumber() {
		return newVersionNumber;
	}

	public void setNewVersionNumber(String newVersionNumber) {
		this.newVersionNumber = newVersionNumber;
	}
	
}
