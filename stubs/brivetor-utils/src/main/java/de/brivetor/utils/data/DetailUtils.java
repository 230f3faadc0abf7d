// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): the flags word of entries and masks for the legacy automation interface.
package de.brivetor.utils.data;

/**
 * Packs the details of an entry or a mask into one int and back. Shared part: bit 0 full text,
 * bits 1-3 archiving mode, bits 4-7 sort order, bits 8-15 encryption set. Entry: 16 full text done,
 * 17 replication enabled, 18 replication root, 19 linked, 20 incomplete, 21 limited release, 22
 * linked permanent, 23 document container, 24 translate name, 25 inheritance off, 26 workspace,
 * 27 region. Mask: 16 document mask, 17 search mask, 18 folder mask, 19 create index path, 20
 * create index reference paths, 21 release document, 22 document container, 23 translate name, 24
 * enabled by parent, 25 inheritance off, 26 keywording relation allowed, 27 region.
 */
public class DetailUtils {

  private static int common(boolean fulltext, int archivingMode, int sortOrder, int encryptionSet) {
    return (fulltext ? 1 : 0) | ((archivingMode & 0x7) << 1) | ((sortOrder & 0xF) << 4) | ((encryptionSet & 0xFF) << 8);
  }

  private static int bits(boolean... flags) {
    int v = 0;
    for (int i = 0; i < flags.length; i++) {
      if (flags[i]) {
        v |= 1 << (16 + i);
      }
    }
    return v;
  }

  private static boolean bit(int flags, int n) {
    return (flags & (1 << n)) != 0;
  }

  public static int getSordFlags(boolean fulltext, int archivingMode, int sortOrder, int encryptionSet, boolean fulltextDone,
      boolean arcReplEnabled, boolean replRoot, boolean linked, boolean incomplete, boolean limitedReleaseDocument,
      boolean linkedPermanent, boolean documentContainer, boolean translateSordName, boolean inheritAclDisabled,
      boolean workspace, boolean region) {
    return common(fulltext, archivingMode, sortOrder, encryptionSet) | bits(fulltextDone, arcReplEnabled, replRoot, linked,
        incomplete, limitedReleaseDocument, linkedPermanent, documentContainer, translateSordName, inheritAclDisabled, workspace,
        region);
  }

  public static int getDocMaskFlags(boolean fulltext, int archivingMode, int sortOrder, int encryptionSet, boolean documentMask,
      boolean searchMask, boolean folderMask, boolean createIndexPath, boolean createIndexReferencesPaths,
      boolean releaseDocument, boolean documentContainer, boolean translateSordName, boolean enabledByParent,
      boolean inheritAclDisabled, boolean keywordingRelationAllowed, boolean region) {
    return common(fulltext, archivingMode, sortOrder, encryptionSet) | bits(documentMask, searchMask, folderMask,
        createIndexPath, createIndexReferencesPaths, releaseDocument, documentContainer, translateSordName, enabledByParent,
        inheritAclDisabled, keywordingRelationAllowed, region);
  }

  public static boolean isFulltext(int flags) {
    return bit(flags, 0);
  }

  public static int getArchivingMode(int flags) {
    return (flags >> 1) & 0x7;
  }

  public static int getSortOrder(int flags) {
    return (flags >> 4) & 0xF;
  }

  public static int getEncryptionSet(int flags) {
    return (flags >> 8) & 0xFF;
  }

  public static boolean isFulltextDone(int flags) {
    return bit(flags, 16);
  }

  public static boolean isReplRoot(int flags) {
    return bit(flags, 18);
  }

  public static boolean isDocumentMask(int flags) {
    return bit(flags, 16);
  }

  public static boolean isSearchMask(int flags) {
    return bit(flags, 17);
  }

  public static boolean isFolderMask(int flags) {
    return bit(flags, 18);
  }

  public static boolean isCreateIndexPath(int flags) {
    return bit(flags, 19);
  }

  public static boolean isCreateIndexReferencesPaths(int flags) {
    return bit(flags, 20);
  }

  public static boolean isReleaseDocument(int flags) {
    return bit(flags, 21);
  }

  public static boolean isDocumentContainer(int flags) {
    return bit(flags, 22);
  }

  public static boolean isTranslateSordName(int flags) {
    return bit(flags, 23);
  }

  public static boolean isEnabledByParent(int flags) {
    return bit(flags, 24);
  }

  public static boolean isInheritPermisionsDisalbed(int flags) {
    return bit(flags, 25);
  }

  public static boolean isKeywwordingRelationAllowed(int flags) {
    return bit(flags, 26);
  }
}
