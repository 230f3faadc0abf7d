/*
 * Exposes an index-field panel to scripts: enabling toggles the helper's read-only mode, and
 * writeChangesToSord pushes the edited field values through the helper's data IO. Validation
 * messages go to the nested StatusInterface, which can forward each one to an enclosing dialog, to
 * a script callback, to both, or to neither. The constructor registers the panel with its status
 * interface, so every callback receives this panel as its first argument. The relay to the parent
 * dialog can only be set once the panel sits inside an ELODialog hierarchy.
 */
package de.brivetor.client.scripting.dialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.indexdialog.IndexFieldsHelper;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.constants.CONSTANTS;

import java.awt.Container;

import javax.swing.SwingUtilities;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class KeywordingPanel {

  private IndexFieldsHelper indexFieldHelper;

  private EloPanel indexPanel;

  private StatusInterface statusInterface;


  protected KeywordingPanel(IndexFieldsHelper indexFieldHelper, EloPanel indexPanel,
      StatusInterface statusInterface) {
    this.indexFieldHelper = indexFieldHelper;
    this.indexPanel = indexPanel;
    this.statusInterface = statusInterface;

    // Registering here is what lets the status interface pass this panel, not the raw Swing panel,
    // to the script callback.
    statusInterface.setControl(this);
  }

  public void setEnabled(boolean enabled) {
    this.indexFieldHelper.setReadOnly(!enabled);
  }

  public void writeChangesToSord() {
    this.indexFieldHelper.getIndexDataIO().setDataInSord(false);
  }

  public void setValidationStateCallback(BaseFunction callback, ScriptableObject thisScope) {
    // Wraps the script function in a callback context from the runner's current context, tagged
    // "Keywording_validation"; a later call replaces the earlier callback, because the status
    // interface holds only one.
    statusInterface.setCallback(ScriptRunner.currentContext.get().createCallback(callback, thisScope, "Keywording_validation"));
  }

  public void setRelayValidationStateToParent() throws Exception {
    // getAncestorOfClass returns null when the panel has not yet been added to any ELODialog, so
    // this must run after the panel is placed in its dialog.
    Container dialog = SwingUtilities.getAncestorOfClass(
        ELODialog.class, indexPanel);
    // instanceof is false for null, so a panel with no dialog ancestor ends in the exception,
    // whose message then reports the parent as null.
    if (dialog instanceof ELODialog) {
      statusInterface.setRelayTo((ELODialog) dialog);
    } else {
      throw new Exception(
          "parent must be a standard ELODialog, e.g GridPanels from FlowConfirmDialogAdapter or GridDialog. Parent is "
              + (dialog == null ? null : dialog.getClass()));
    }
  }

  /**
   * Holds up to two targets, a relay dialog and a script callback; each stays null until its
   * setter runs, and each setStatus variant skips whichever is null.
   */
  static class StatusInterface implements de.brivetor.client.guiutil.StatusInterface {
    private ELODialog dialog;

    private ScriptRunner.CallbackContext callbackContext;

    private KeywordingPanel parentControl;

    public void setRelayTo(ELODialog dialog) {
      this.dialog = dialog;
    }

    public void setControl(KeywordingPanel keywordingPanel) {
      this.parentControl = keywordingPanel;
    }

    public void setCallback(ScriptRunner.CallbackContext callbackContext) {
      this.callbackContext = callbackContext;
    }

    @Override
    public void setStatus(String text) {
      if (dialog != null) {
        dialog.setStatus(text);
      }
      if (callbackContext != null) {
        // The mode-less variant passes null as the third callback argument, so the script must
        // handle a missing state.
        ScriptRunner.runCallback(callbackContext, new Object[]{parentControl, text, null});
      }
    }

    @Override
    public Status setStatus(String text, Status mode) {
      if (dialog != null) {
        dialog.setStatus(text, mode);
      }
      if (callbackContext != null) {
        ScriptRunner.runCallback(callbackContext, new Object[]{parentControl, text,
        		CONSTANTS.DIALOG_STATE.fromInternal(mode)});
      }
      // Returns the mode it was given unchanged, whether or not any target was set.
      return mode;
    }

    @Override
    public void setStatusAndOk(String text, Status mode) {
      if (dialog != null) {
        dialog.setStatusAndOk(text, mode);
      }
      if (callbackContext != null) {
        ScriptRunner.runCallback(callbackContext, new Object[]{parentControl, text,
        		CONSTANTS.DIALOG_STATE.fromInternal(mode)});
      }
    }
  }

}
