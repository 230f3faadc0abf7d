/*
 * Asks the user how to handle a document that already exists in the archive, using a two-option
 * command-link dialog titled with the given header message. The dialog shows the file name and the
 * existing object's archive path. The answer comes back as Int32: the existing Sord id for option
 * 1, 1 (archive again) for option 2, and -2 otherwise. When the dialog reports itself deactivated,
 * the pressed button is stored in the EloJ.I.DoubletOnInsert option.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

class HeaderMessage {

  private static final Int32 ARCHIVE_AGAIN = new Int32(1);

  private static final Int32 NOT_ARCHIVED = new Int32(-2);

  private final String headerMessage;

  HeaderMessage(BStr headerMessage) {
    this.headerMessage = headerMessage.getValue();
  }

  Int32 showDialog(Globals globals, Sord sord, File file) {
    String docName = file.getName();
    String archivePath = archivePath(globals, sord);
    CommandLinkDialog dialog = createCheckDoubletDialog(globals.workspace,
        docName, archivePath);
    int pressedButton = dialog.showAndGetCommand();
    // The stored value is the raw button number, including -1 when the dialog was closed without a
    // choice.
    if (dialog.isDeactivated()) {
      globals.workspace.getConnectionInfo().getOptions()
          .setInteger("EloJ.I.DoubletOnInsert", pressedButton);
    }
    // -1: dialog closed without a choice
    if (pressedButton == -1) {
      return NOT_ARCHIVED;
    } else if (pressedButton == 1) {
      // Option 1 hands back the existing object's id, so Sord 4711 yields 4711.
      return new Int32(sord.getId());
    } else if (pressedButton == 2) {
      return ARCHIVE_AGAIN;
    }
    // Any other button number also maps to NOT_ARCHIVED.
    return NOT_ARCHIVED;
  }

  private String archivePath(Globals globals, Sord sord) {
    String archiveName = globals.workspace.getConnectionInfo().getArchiveName();
    List<String> pathElements = new ArrayList<String>();
    pathElements.add(archiveName);

    // Only the first reference path is used, and an empty getRefPaths array throws
    // ArrayIndexOutOfBoundsException.
    IdName[] path = sord.getRefPaths()[0].getPath();
    for (IdName idName : path) {
      pathElements.add(idName.getName());
    }
    // Example: archive "Main" with path elements "Invoices" and "2020" gives
    // "Main//Invoices//2020".
    return StringUtils.join(pathElements.iterator(), "//");
  }

  private CommandLinkDialog createCheckDoubletDialog(Workspace workspace,
      String firstText, String secondText) {
    CommandLinkDialog checkDoubletDialog = CommandLinkDialog.createDialog(
        workspace, "CheckDoublet", MessageDialog.ICON_QUESTION, 2);
    checkDoubletDialog.setTitle(headerMessage);
    // setIconImage addresses options 1 and 2, the same numbers showDialog maps to results.
    checkDoubletDialog.setIconImage(1, "ReferenceElement");
    checkDoubletDialog.setIconImage(2, "InsertDoublet");
    // The two texts fill the dialog's placeholders, here the document name and the archive path.
    checkDoubletDialog.replaceTextPlaceHolders(firstText, secondText);
    checkDoubletDialog.setDeactivatableSaveSelection(true);
    return checkDoubletDialog;
  }
}
