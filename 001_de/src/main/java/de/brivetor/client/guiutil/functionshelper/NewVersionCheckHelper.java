package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.utils.io.EloFile;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NewVersionCheckHelper {
  private static final Log log = LogFactory.getLog(NewVersionCheckHelper.class);

  // Modes.
  public static final int ASK_PER_DIALOG = 0;
  public static final int ABORT_LOAD_VERSION = 1;
  public static final int LOAD_NEW_VERSION = 2;

  /**
   * Gets the option how to handle a new version that equals the archived one; asks per dialog if configured.
   * 
   * @param workspace
   * @return the desired option which must be one of "ASK_PER_DIALOG", "ABORT_LOAD_VERSION" or "LOAD_NEW_VERSION".
   *         Returns also -1 (the default value used in CommandLinkDialog) if user has pressed the "Cancel" Button.
   */
  public static int getCurrentAppendSameVersionOption(Workspace workspace) {
    log.debug("called");
    int currAppendSameVersionConfig = getAppendSameVersionOption(workspace);

    if (currAppendSameVersionConfig == ASK_PER_DIALOG) {
      CommandLinkDialog appendSameVersionDlg = createAppendSameVersionDialog(workspace);
      // The dialog yields the chosen button (1 abort, 2 load) or a value up to -1 for cancel.
      int pressedRadioButton = appendSameVersionDlg.showAndGetCommand();
      
      // Used for handling in calling method. It has same return value as dialog's "do not show again" feature.
      // "Cancel" always returns -1, then. 
      if (pressedRadioButton <= -1) {
        return -1;
      }
      
      Options options = workspace.getConnectionInfo().getOptions();
      // Unless "do not show again" is ticked, ASK_PER_DIALOG is stored so the dialog appears next
      // time.
      int newAppendSameVersionConfig = 0;
      if (appendSameVersionDlg.isDeactivated()) {
        newAppendSameVersionConfig = pressedRadioButton;
      }
      options.setInteger("EloJ.I.NewVersionCheck", newAppendSameVersionConfig);

      // Only this run uses the button choice; a stored choice is read back below from the options.
      if (newAppendSameVersionConfig == ASK_PER_DIALOG) {
        return pressedRadioButton;
      }
    }

    return getAppendSameVersionOption(workspace);
  }

  public static CommandLinkDialog createAppendSameVersionDialog(Workspace workspace) {
    log.debug("called");
    // Two command links, numbered 1 and 2 to match ABORT_LOAD_VERSION and LOAD_NEW_VERSION.
    CommandLinkDialog appendVersionDnDAskDlg = CommandLinkDialog.createDialog(workspace, "SameDocumentVersion", MessageDialog.ICON_QUESTION, 2);
    appendVersionDnDAskDlg.setIconImage(1, "AbortInsertNewVersion");
    appendVersionDnDAskDlg.setIconImage(2, "AppendNewVersion");
    appendVersionDnDAskDlg.setDeactivatableSaveSelection(true);
    return appendVersionDnDAskDlg;
  }
  
  public static int getAppendSameVersionOption(Workspace workspace) {
    log.debug("called");
    return workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.NewVersionCheck");
  }

  /**
   * Checks if file to be inserted and latest version in archive are the same. Shows dialog if this is true.
   * 
   * @param sourceFile
   * @param objId
   * @return true if version should be inserted, false if not.
   * @throws Exception
   */
  public static boolean checkAppendSameDocVersion(Workspace workspace, File sourceFile, int objId) throws Exception {
    log.debug("objId=" + objId);
    EditInfoC editinfoc = workspace.getConnectionInfo().getConst().getEDIT_INFO(); // muss immer da sein
    // Fetched without lock, only to read the version list.
    EditInfo editinfo = workspace.getConnectionInfo().getIx().checkoutDoc(Integer.toString(objId), "", editinfoc.getMbDocument(), LockC.NO); // versionen
    Document document = editinfo.getDocument();
    if (document != null) {
      DocVersion[] docVersions = document.getDocs();
      if (docVersions != null && docVersions.length != 0) {
        // Only the first entry of the version list is compared.
        boolean changed = isChanged(workspace, sourceFile, objId, docVersions[0]); // nur die letzte version checken

        // documents are the same: check the "append same version" option (may ask per dialog)
        if (!changed) {
          int appendSameVersionOption = getCurrentAppendSameVersionOption(workspace);

          // Insert document only if "append same version" mode is "load new version".
          if (appendSameVersionOption != LOAD_NEW_VERSION) {
            return false;
          }
        }
      } else {
        log.debug("DocVersions is null");
      }
    } else {
      log.debug("Document is null");
    }
    
    // Without an archived version or when content differs, the new version is always inserted.
    return true;
  }

  /**
   * Checks if the local file differs from the archived version.
   */
  public static boolean isChanged(Workspace workspace, File local, int objId, DocVersion archived) throws InvalidKeyException, DecryptCanceledException, IOException {
    EloFile eloFile = new EloFile(local);
    String md5Value = eloFile.createMd5();
    return isChanged(workspace, md5Value, objId, archived);
  }

  /**
   * Checks if the passed MD5 value differs from the archived version. Encrypted versions are decrypted via the encryption cache.
   */
  public static boolean isChanged(Workspace workspace, String fileMD5, int objId, DocVersion archived) throws InvalidKeyException, DecryptCanceledException, IOException {
    if (archived == null) {
      return true;
    }

    String docMD5;
    // An encrypted version's stored MD5 cannot be compared with the plain local file, so the
    // decrypted file is hashed.
    if (archived.getEncryptionSet() > 0) {
      File decryptedFile = workspace.getConnectionInfo().getEncryptionCache().getDocumentFile(workspace, objId, archived, null);
      docMD5 = new EloFile(decryptedFile).createMd5();
    } else {
      docMD5 = archived.getMd5();
    }

    // Any MD5 mismatch, including a differing letter case, counts as changed.
    return !docMD5.equals(fileMD5);
  }
}
