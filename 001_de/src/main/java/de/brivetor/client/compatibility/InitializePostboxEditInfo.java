/*
 * Creates a new document EditInfo through the server's createDoc and can name its Sord after a
 * file's base name. A negative mask id selects the mask configured in EloJ.I.NewDocumentMask. A
 * parent id of zero or less is passed as null.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.utils.net.RemoteException;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

class InitializePostboxEditInfo {
  private final Globals globals;

  InitializePostboxEditInfo(Globals globals) {
    this.globals = globals;
  }

  EditInfo execute(int parentId, int maskId, File file) throws RemoteException {
    EditInfo ed = createDoc(parentId, maskId);
    // The base name drops the directory and the last extension, so "scan.page.pdf" becomes
    // "scan.page".
    ed.getSord().setName(FilenameUtils.getBaseName(file.getName()));
    return ed;
  }

  EditInfo execute(int parentId, int maskId) throws RemoteException {
    EditInfo ed = createDoc(parentId, maskId);
    ed.getSord().setName("");
    return ed;
  }

  private EditInfo createDoc(int parentId, int maskId) throws RemoteException {
    // Mask 0 stays an explicit id, and only negative values fall back to the default option.
    String internalMaskId = (maskId >= 0) ? String.valueOf(maskId) : defaultDocumentMaskId();
    String internalParentId = (parentId > 0) ? String.valueOf(parentId) : null;
    EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst()
        .getEDIT_INFO();
    // The full Sord member set is requested, so the returned Sord can be named and edited.
    return globals.ix().createDoc(internalParentId, internalMaskId, null, editInfoC.getMbSord());
  }

  private String defaultDocumentMaskId() {
    int value = globals.workspace.getConnectionInfo().getOptions()
        .getInteger("EloJ.I.NewDocumentMask");
    return String.valueOf(value);
  }

}
