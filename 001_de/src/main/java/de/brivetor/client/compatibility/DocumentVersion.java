/*
 * Downloads a sord's document version into the checkout directory under a name derived from its
 * metadata. download starts from the original file name (object key 51, else the sord name) and
 * appends a version suffix unless this is the work version. It then adds the extension, creates a
 * LockFile in the checkout directory and downloads the version's URL to that file.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.rmi.RemoteException;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides access to a document version.
 */
class DocumentVersion {

  private final static Log logger = LogFactory.getLog(DocumentVersion.class);

  private final Sord sord;
  private final Globals globals;

  DocumentVersion(Sord sord, Globals globals) {
    this.sord = sord;
    this.globals = globals;
  }

  File download() throws RemoteException {
    String cacheFileName = internalMakeCacheFileName(sord);
    String fileNameWithExtension = fileNameWithExtension(cacheFileName, sord);
    File file = fileInCheckoutDir(fileNameWithExtension);
    globals.workspace.getConnectionInfo().getIxConnection().download(url(sord), file);
    return file;
  }

  /**
   * With extension "pdf", "Report-2" becomes "Report-2.pdf".
   */
  private String fileNameWithExtension(String fileName, Sord sord) {
    String ext = sord.getDocVersion().getExt();
    return fileName + "." + ext;
  }

  private File fileInCheckoutDir(String cacheFileName) {
    File checkoutDir = globals.workspace.getConnectionInfo().getDirectories().getCheckOutDir();
    // The lock file is created on every download, before the target File is built.
    new LockFile(checkoutDir).create();
    return new File(checkoutDir, cacheFileName);
  }

  /**
   * A work version keeps the bare name. Otherwise version "2" turns "Report" into "Report-2", and
   * an empty version string gives "Report-version".
   */
  private String internalMakeCacheFileName(Sord sord) {
    String name = originalFileName(sord);
    DocVersion docVersion = sord.getDocVersion();
    if (docVersion.isWorkVersion()) {
      return name;
    }
    String version = docVersion.getVersion();
    if (StringUtils.isEmpty(version)) {
      return name + "-version";
    }
    return name + "-" + version;
  }

  private String url(Sord sord) {
    return sord.getDocVersion().getUrl();
  }

  private String originalFileName(Sord sord) {
    // Falls back to the sord name when key 51 is absent, which is also logged, or when its first
    // value is empty.
    ObjKey objKey = locateObjectKey(sord.getObjKeys(), 51);
    if (objKey == null) {
      logger.warn("ObjKey not found.");
      return sord.getName();
    }
    String name = value(objKey);
    if (!StringUtils.isEmpty(name)) {
      return name;
    } else {
      return sord.getName();
    }
  }

  /**
   * Returns the first key whose id matches, or null when none does.
   */
  private ObjKey locateObjectKey(ObjKey[] objKeys, int maskLineId) {
    for (ObjKey o : objKeys) {
      if (o.getId() == maskLineId) {
        return o;
      }
    }
    return null;
  }

  /**
   * Null or empty data counts as no value, which sends originalFileName to its fallback.
   */
  private String value(ObjKey objKey) {
    String[] data = objKey.getData();
    if (ArrayUtils.isEmpty(data)) {
      return "";
    } else {
      return data[0];
    }
  }
}
