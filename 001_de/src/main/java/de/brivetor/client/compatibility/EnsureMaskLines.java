/*
 * Pads a document mask's line array up to 200 entries. Existing lines keep their order and may get
 * an access fix-up, and new default lines fill the remaining slots. A mask that already has 200 or
 * more lines is left unchanged.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class EnsureMaskLines  {
	private final DocMask docMask;
	private final Remote remote;

	EnsureMaskLines(DocMask docMask, Remote remote) {
		Objects.requireNonNull(docMask);
		Objects.requireNonNull(remote);
		this.docMask = docMask;
		this.remote = remote;
	}

	void ensureMaskLines() {
		DocMaskLine[] lines = docMask.getLines();
		// A null line array counts as zero, so it gets 200 new lines; e.g. 150 existing lines get
		// 50 appended.
		if (length(lines) < MAX_DOC_KEY_VISIBLE) {
			List<DocMaskLine> newLines = new ArrayList<>();
			newLines.addAll(existingMaskLines(lines));
			newLines.addAll(newMaskLines(lines));
			assert newLines.size() == MAX_DOC_KEY_VISIBLE;
			docMask.setLines(newLines.toArray(new DocMaskLine[MAX_DOC_KEY_VISIBLE]));
		}
	}

	private List<DocMaskLine> newMaskLines(DocMaskLine[] lines) {
		List<DocMaskLine> result = new ArrayList<>();
		int diff = MAX_DOC_KEY_VISIBLE - length(lines);
		for (int i=0; i < diff; i++) {
			DocMaskLine docMaskLine = createDocMaskLine();
			result.add(docMaskLine);
		}
		return result;
	}

	private List<DocMaskLine> existingMaskLines(DocMaskLine[] lines) {
		List<DocMaskLine> result = new ArrayList<>();
		if (lines == null)
			return result;
		
		for (DocMaskLine temp : lines) {
			checkAccess(temp);
			result.add(temp);
		}
		return result;
	}

	private int length(DocMaskLine[] lines) {
		return (lines != null) ? lines.length : 0;
	}

	private void checkAccess(DocMaskLine temp) {
		// Only with an old stream version is access 0 raised to 63, and the existing line object
		// itself is changed.
		if ((temp.getAccess() == 0) && remote.isOldStreamVersion())
			temp.setAccess(63);
	}

	private DocMaskLine createDocMaskLine() {
		DocMaskLine docMaskLine = new DocMaskLine();
		docMaskLine.setAccess(63);
		// Each new line carries one ACL item of type 0, id 9999, access 63.
		docMaskLine.setAclItems(new AclItem[] { aclItem() });
		return docMaskLine;
	}

	private AclItem aclItem() {
		AclItem aclItem = new AclItem();
		aclItem.setType(0);
		aclItem.setId(9999);
		aclItem.setAccess(63);
		return aclItem;
	}
	
	private static final int MAX_DOC_KEY_VISIBLE = 200;
}
