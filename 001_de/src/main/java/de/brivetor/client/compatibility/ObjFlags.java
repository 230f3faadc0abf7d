/*
 * Maps the sord detail settings of the current edit info to and from one integer flag word packed
 * by DetailUtils.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.SordDetails;
import de.brivetor.utils.data.DetailUtils;

class ObjFlags implements Property<Integer> {

	private final SordDetails sordDetails;

	ObjFlags(Globals globals) {
		// Caches the details object at construction, so reads and writes go to the sord present
		// then, not to any edit info that later replaces it in Globals.
		sordDetails = globals.oleEditInfo.getSord().getDetails();
	}

	@Override
	public Integer get() {
		boolean incomplete = sordDetails.isIncomplete();
		boolean limitedReleaseDocument = sordDetails.isLimitedReleaseDocument();
		boolean linkedPermanent = sordDetails.isLinkedPermanent();
		boolean documentContainer = sordDetails.isDocumentContainer();
		boolean translateSordName = sordDetails.isTranslateSordName();
		boolean inheritAclDisabled = sordDetails.isInheritAclDisabled();
		return DetailUtils.getSordFlags(sordDetails.isFulltext(), sordDetails.getArchivingMode(),
				sordDetails.getSortOrder(), sordDetails.getEncryptionSet(), sordDetails.isFulltextDone(),
				sordDetails.isArcReplEnabled(), sordDetails.isReplRoot(), sordDetails.isLinked(), incomplete,
				limitedReleaseDocument, linkedPermanent, documentContainer, translateSordName, inheritAclDisabled,
				sordDetails.isWorkspace(), sordDetails.isRegion());
	}

	/**
	 * Only six of the packed settings are written back. Linked, incomplete, workspace, region and
	 * the other flags read by get keep their current values, whatever the integer holds.
	 */
	@Override
	public void set(Integer value) {
		sordDetails.setFulltext(DetailUtils.isFulltext(value));
		sordDetails.setArchivingMode(DetailUtils.getArchivingMode(value));
		sordDetails.setSortOrder(DetailUtils.getSortOrder(value));
		sordDetails.setEncryptionSet(DetailUtils.getEncryptionSet(value));
		sordDetails.setFulltextDone(DetailUtils.isFulltextDone(value));
		sordDetails.setReplRoot(DetailUtils.isReplRoot(value));
	}

}
