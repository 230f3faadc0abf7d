/*
 * Interprets a status bit field that controls which document versions are returned and how the
 * file is handed out. docVersion picks the attachment, signature or plain document version of a
 * sord. getDocVersionsInclDeleted lists document or attachment versions, with or without deleted
 * ones. tempFile copies the file when write access is requested. The status is read once in the
 * constructor, and each method tests only its own bits.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

class DocumentPathVersionStatus {

  /**
   * Single-bit flags that combine freely; for example, a status of 0x000A sets AUTO_USEATTACH and
   * AUTO_DOCIDS.
   */
  private static final int AUTO_WRITEACCESS = 0x0001;
  private static final int AUTO_USEATTACH = 0x0002;
  private static final int AUTO_USEVTREP = 0x0004;
  private static final int AUTO_DOCIDS = 0x0008;
  private static final int AUTO_WITHDELETED = 0x0010;
  private static final int AUTO_USESIG = 0x0020;

  private final int status;

  DocumentPathVersionStatus(Int32 status) {
    this.status = (int) status.getValue();
  }

  boolean isReturnVersionIds() {
    return (status & AUTO_DOCIDS) != 0;
  }

  /**
   * The checks run in a fixed order, so when both the attachment and signature bits are set, the
   * attachment version wins. With none of the three bits set, the plain document version is
   * returned.
   */
  DocVersion docVersion(Sord sord) {
    if (isReturnAttachment()) {
      return sord.getAttVersion();
    } else if (isReturnSignature()) {
      return sord.getDocVersion().getSig();
    } else if (isReturnFulltextRepresentation()) {
      // Reached only when the fulltext bit is set and neither the attachment nor the signature bit
      // is.
      throw new UnsupportedOperationException();
    } else {
      return sord.getDocVersion();
    }
  }

  private boolean isReturnFulltextRepresentation() {
    return (status & AUTO_USEVTREP) != 0;
  }

  private boolean isReturnSignature() {
    return (status & AUTO_USESIG) != 0;
  }

  private boolean isReturnAttachment() {
    return (status & AUTO_USEATTACH) != 0;
  }

  private boolean isInclDeleted() {
    return (status & AUTO_WITHDELETED) != 0;
  }

  private boolean isWriteAccess() {
    return (status & AUTO_WRITEACCESS) != 0;
  }

  DocVersion[] getDocVersionsInclDeleted(EditInfo ei) {
    Document document = ei.getDocument();
    // The attachment bit chooses the list here just as it does in docVersion, so both methods work
    // on the same kind of version.
    DocVersion[] dvs = isReturnAttachment() ? document.getAtts() : document.getDocs();
    if (isInclDeleted()) {
      return dvs;
    } else {
      return removeDeleted(dvs);
    }
  }

  /**
   * Keeps the original order and drops each version whose deleted flag is set.
   */
  private DocVersion[] removeDeleted(DocVersion[] dvs) {
    List<DocVersion> result = new ArrayList<DocVersion>();
    for (DocVersion dv : dvs) {
      if (!dv.isDeleted()) {
        result.add(dv);
      }
    }
    return result.toArray(new DocVersion[result.size()]);
  }

  /**
   * Without write access the given file is returned as is. With write access, a copy with the same
   * extension is created in the default temp directory, and copyFile with true keeps the file's
   * date.
   */
  File tempFile(File file) throws IOException {
    if (!isWriteAccess()) {
      return file;
    } else {
      String extension = FilenameUtils.getExtension(file.getName());
      File tempFile = File.createTempFile("temp", "." + extension);
      FileUtils.copyFile(file, tempFile, true);
      return tempFile;
    }
  }
}
