/*
 * Presents the details of the mask in globals.oleEditInfo as one packed integer of flags, so
 * callers can read and write them as a single Property value. get passes the details to
 * DetailUtils.getDocMaskFlags to build the integer. set splits an integer through the matching
 * DetailUtils accessors into the same DocMaskDetails object. That object is fetched once in the
 * constructor, so writes go to the mask that was current then, not to a later oleEditInfo.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMaskDetails;
import de.brivetor.utils.data.DetailUtils;

import org.apache.commons.lang3.Validate;

class MaskFlags implements Property<Integer>{

    private final DocMaskDetails docMaskDetails;

    MaskFlags(Globals globals) {
        // Each link in the chain, from globals to oleEditInfo to mask to details, is checked in
        // turn. A null anywhere fails at construction with a NullPointerException naming that
        // link, rather than later inside get or set.
        Validate.notNull(globals, "Globals must not be null");
        Validate.notNull(globals.oleEditInfo, "EditInfo must not be null");
        Validate.notNull(globals.oleEditInfo.getMask(), "Mask must not be null");
        Validate.notNull(globals.oleEditInfo.getMask().getDetails(), "Details must not be null");
        this.docMaskDetails = globals.oleEditInfo.getMask().getDetails();
    }

    @Override
    public Integer get() {
        // The arguments are positional, so their order must follow the parameter order of
        // DetailUtils.getDocMaskFlags.
        return DetailUtils.getDocMaskFlags(
                docMaskDetails.isFulltext(),
                docMaskDetails.getArchivingMode(),
                docMaskDetails.getSortOrder(),
                docMaskDetails.getEncryptionSet(), 
                docMaskDetails.isDocumentMask(), 
                docMaskDetails.isSearchMask(),
                docMaskDetails.isFolderMask(),
                docMaskDetails.isCreateIndexPath(),
                docMaskDetails.isCreateIndexReferencesPaths(),
                docMaskDetails.isReleaseDocument(),
                docMaskDetails.isDocumentContainer(),
                docMaskDetails.isTranslateSordName(),
                docMaskDetails.isEnabledByParent(),
                docMaskDetails.isInheritAclDisabled(),
                docMaskDetails.isKeywordingRelationAllowed(),
                docMaskDetails.isRegion()
        );
    }

    @Override
    public void set(Integer flags) {
        // Each setter decodes its own part of the same flags integer, so the order of these calls
        // does not matter.
        docMaskDetails.setFulltext(DetailUtils.isFulltext(flags));
        docMaskDetails.setArchivingMode(DetailUtils.getArchivingMode(flags));
        docMaskDetails.setSortOrder(DetailUtils.getSortOrder(flags));
        docMaskDetails.setEncryptionSet(DetailUtils.getEncryptionSet(flags));
        docMaskDetails.setDocumentMask(DetailUtils.isDocumentMask(flags));
        docMaskDetails.setSearchMask(DetailUtils.isSearchMask(flags));
        docMaskDetails.setFolderMask(DetailUtils.isFolderMask(flags));
        docMaskDetails.setCreateIndexPath(DetailUtils.isCreateIndexPath(flags));
        docMaskDetails.setCreateIndexReferencesPaths(DetailUtils.isCreateIndexReferencesPaths(flags));
        docMaskDetails.setReleaseDocument(DetailUtils.isReleaseDocument(flags));
        docMaskDetails.setDocumentContainer(DetailUtils.isDocumentContainer(flags));
        docMaskDetails.setTranslateSordName(DetailUtils.isTranslateSordName(flags));
        docMaskDetails.setEnabledByParent(DetailUtils.isEnabledByParent(flags));
        docMaskDetails.setInheritAclDisabled(DetailUtils.isInheritPermisionsDisalbed(flags));
        docMaskDetails.setKeywordingRelationAllowed(DetailUtils.isKeywwordingRelationAllowed(flags));
    }
}
