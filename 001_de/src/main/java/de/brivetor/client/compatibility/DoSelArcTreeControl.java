/*
 * Turns the numeric control argument into a TreeSelectDialog configuration. The control value is
 * read once in the constructor. createDialog maps it to the dialog's target selection and, when a
 * file is given, attaches a HintManager built from that file.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.guiutil.hints.HintManager;
import de.brivetor.client.treeselectdialog.TreeSelectDialog;

import java.io.File;

class DoSelArcTreeControl {
  private static final int FOLDERS = 1;

  private final int control;

  DoSelArcTreeControl(final Int32 nCtrl) {
    control = (int) nCtrl.getValue();
  }

  /**
   * Control value 1 maps to 1; every other value, including 0 or negatives, maps to 3.
   */
  private int createTargetSelection() {
    if (control == FOLDERS) {
      return 1;
    } else {
      return 3;
    }
  }

  TreeSelectDialog createDialog(final Globals globals, final String dialogTitle, final int rootId,
      final int selectedNode, final File file) {
    // Stays null when no file is given, so the dialog receives no hint data.
    HintManager data = null;
    if (file != null) {
      data = new HintManager(globals.workspace, file);
    }
    return new TreeSelectDialog(globals.workspace, dialogTitle, "", rootId, createTargetSelection(),
        0, selectedNode, true, true, true, "TreeSelectDialog", data);
  }
}
