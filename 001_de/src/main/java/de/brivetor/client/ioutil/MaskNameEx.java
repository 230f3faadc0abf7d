package de.brivetor.client.ioutil;

import de.brivetor.ix.client.MaskName;

import java.text.Collator;

/**
 * A mask name of the document server that sorts by its name (in the order of the default locale)
 * and shows its name in lists.
 */
public class MaskNameEx extends MaskName implements Comparable<MaskNameEx> {
	private static final long serialVersionUID = 1L;

	public MaskNameEx(MaskName maskName) {
		setAccess(maskName.getAccess());
		setDataOrganisation(maskName.getDataOrganisation());
		setGuid(maskName.getGuid());
		setId(maskName.getId());
		setName(maskName.getName());
		setDocumentMask(maskName.isDocumentMask());
		setFolderMask(maskName.isFolderMask());
		setSearchMask(maskName.isSearchMask());
		setBarcodeMask(maskName.isBarcodeMask());
	}

	@Override
	public int compareTo(MaskNameEx other) {
		String a = getName() != null ? getName() : "";
		String b = other.getName() != null ? other.getName() : "";
		int result = Collator.getInstance().compare(a, b);
		return result != 0 ? result : Integer.compare(getId(), other.getId());
	}

	@Override
	public String toString() {
		return getName();
	}
}
