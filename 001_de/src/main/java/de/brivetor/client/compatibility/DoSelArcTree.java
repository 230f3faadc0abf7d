/*
 * Shows a tree selection dialog and returns the chosen object id to the caller. The four
 * constructors differ only in which optional inputs (object id, root, file) they pass to
 * DialogFactory.create. execute then builds the dialog from that factory, shows it and reads the
 * outcome once setVisible returns.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.treeselectdialog.TreeSelectDialog;

import java.io.File;

class DoSelArcTree {
  /**
   * Returned when the dialog was not closed with OK.
   */
  private static final Int32 CANCEL = new Int32(0);

  private final DialogFactory dialogFactory;

  DoSelArcTree(final Int32 hwndParent, final BStr sDlgTitle, final Int32 nCtrl,
      final Int32 nMinimize, final Globals globals) {
    dialogFactory = DialogFactory.create(hwndParent, sDlgTitle, nCtrl, nMinimize, globals);
  }

  DoSelArcTree(final Int32 hwndParent, final BStr sDlgTitle, final Int32 nCtrl,
      final Int32 nMinimize, final Int32 objId, final Globals globals) {
    dialogFactory = DialogFactory.create(hwndParent, sDlgTitle, nCtrl, nMinimize, objId, globals);
  }

  DoSelArcTree(final Int32 hwndParent, final BStr sDlgTitle, final Int32 nCtrl,
      final Int32 nMinimize, final Int32 objId, final Int32 nRoot, final Globals globals) {
    dialogFactory =
        DialogFactory.create(hwndParent, sDlgTitle, nCtrl, nMinimize, objId, nRoot, globals);
  }

  DoSelArcTree(final Int32 hwndParent, final BStr sDlgTitle, final Int32 nCtrl,
      final Int32 nMinimize, final Int32 objId, final Int32 nRoot, final Globals globals,
      final File file) {
    dialogFactory =
        DialogFactory.create(hwndParent, sDlgTitle, nCtrl, nMinimize, objId, nRoot, globals, file);
  }

  Int32 execute() {
    TreeSelectDialog dialog = dialogFactory.createDialog();
    dialog.setVisible(true);
    // The selection is read only when OK closed the dialog; any other way of closing yields
    // CANCEL.
    if (!dialog.wasClosedByOK()) {
      return CANCEL;
    } else {
      int objectId = dialog.getSelection();
      return new Int32(objectId);
    }
  }
}
