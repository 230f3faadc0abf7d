/*
 * Holds one recently used archive entry: its ids, last-used date and pinned flag, plus display
 * data that updateData copies from a Sord. The Sord constructor fills both at once. The id
 * constructor leaves the name empty and the type at -1 until updateData runs. Equality compares
 * only objId and parentId, so two records for the same entry under the same parent are equal
 * whatever their dates or pins.
 */
package de.brivetor.client.maindialog.ribbon.lastuseddocuments;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.Sord;

import java.util.Date;

public class LastUsedDocument {

	private int		objId;

	private String	documentName	= "";

	private int		documentType	= -1;

	private int		parentId;

	private Date	lastUsedDate;

	/**
	 * isDocLocked treats any value of 0 or more as locked, and -1 or lower as unlocked.
	 */
	private int	lockIdDoc;

	private int	encryptSet;

	private boolean	pinned;

	private boolean empty;

	public LastUsedDocument(int objId, int parentId, Date lastUsedDate, boolean pinned) {
		this.objId = objId;
		this.parentId = parentId;
		this.lastUsedDate = lastUsedDate;
		this.pinned = pinned;
	}

	/**
	 * The Sord and its details must be non-null, because updateData reads
	 * sord.getDetails().getEncryptionSet().
	 */
	public LastUsedDocument(Sord sord, Date lastUsedDate, boolean pinned) {
		this(sord.getId(), sord.getParentId(), lastUsedDate, pinned);
		updateData(sord);
	}

	public void updateData(Sord sord) {
		setDocumentName(sord.getName());
		setDocumentType(sord.getType());
		this.lockIdDoc = sord.getLockIdDoc();
		// Marked empty only for a non-document that has no children.
		setEmpty(!SordUtil.isDocument(sord) && sord.getChildCount() == 0);
		setEncryptionSet(sord.getDetails().getEncryptionSet());
	}

	public int getObjId() {
		return this.objId;
	}

	public boolean isDocLocked() {
		return lockIdDoc > -1;
	}
	
	public String getDocumentName() {
		return this.documentName;
	}

	public void setDocumentName(String docName) {
		this.documentName = docName;
	}

	public int getDocumentType() {
		return this.documentType;
	}

	public void setDocumentType(int docType) {
		this.documentType = docType;
	}

	public int getParentId() {
		return this.parentId;
	}

	public Date getLastUsedDate() {
		return this.lastUsedDate;
	}

	public int getEncryptionSet() {
		return this.encryptSet;
	}

	public void setEncryptionSet(int encryptSet) {
		this.encryptSet = encryptSet;
	}

	public boolean getPinned() {
		return this.pinned;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public boolean isEmpty() {
		return empty;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
	
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof LastUsedDocument)) {
			return false;
		}

		LastUsedDocument lastUsedDoc = (LastUsedDocument) object;

		return this.objId == lastUsedDoc.getObjId() && this.parentId == lastUsedDoc.getParentId();
	}
}
