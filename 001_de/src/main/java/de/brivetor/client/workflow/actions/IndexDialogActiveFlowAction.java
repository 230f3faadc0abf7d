/*
 * A Swing action that opens the workspace's index dialog for the object of the last selected
 * workflow, so its keywording can be edited. A true result from the start script event cancels the
 * action. A user cancel arrives as ShowIndexDialogCanceledException and is only logged. Any other
 * exception is logged with the object id and shown in an error dialog. The end script event runs
 * after each of these outcomes. The enable rules match the goto action: not template editing, one
 * selection, and a readable object.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action for editing  the keywording of the documet which is attached 
 * to the selected workflow in the main ELO window.
 */
public class IndexDialogActiveFlowAction extends AbstractAction {

  private static final long serialVersionUID = 5189785385197466181L;

  private static Log log = LogFactory.getLog(IndexDialogActiveFlowAction.class);

	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;

	/**
	 * CTOR
	 */
	public IndexDialogActiveFlowAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		putValue(Action.NAME, indexDialogText.getString("DialogTitleIndex"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconIndexDialog", 24));
	}

	/**
	 * Handles the event when the user selects the menu option for the
	 * current action or the button in the the toolbar.
	 */
	@Override
  public void actionPerformed(ActionEvent e) {

	  log.debug("called");

		// Initialised before the try block so the generic catch can log a value even when reading
		// the selection throws.
		int objId = -1;

		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogEditIndexStart, false);

		if (skip) {
			return;
		}

		try {
			objId = flowDesignDlg.getFlowListPanel().getLastSelectedObjId();
			IndexDialog indexDlg = workspace.getIndexDialog();
			// The object id and the three flags are passed straight to the index dialog, with no
			// check here that the id is non-negative.
			indexDlg.showDialog(objId, true, false, false);

		} catch (ShowIndexDialogCanceledException cex) {
			log.info("Edit keywording canceled by user");

		} catch (Exception exc) {
			log.warn("Exception while showing the index dialog for objId ["+ objId + "]", exc);

			// The two string arguments are passed to showException as the title and text for the
			// error dialog.
			MessageDialog.showException(workspace, exc, "EditError", "EditIndexError");
		}

		// Runs after success, cancel or error alike, but not when the start event skipped the
		// action.
		workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogEditIndexEnd, false);

	}

	/**
	 * Determines when the action is enabled or disabled.
	 */
	@Override
	public boolean isEnabled() {

		// Left-to-right && evaluation guards each dereference, so a null flow or null object gives
		// false instead of an exception.
		if (flowDesignDlg.getDialogMode() != FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE && flowDesignDlg.getSelectionCount() == 1) {

			return flowDesignDlg.getFlowListPanel().getSelectedActiveFlow() != null &&
			       flowDesignDlg.getFlowListPanel().getSelectedActiveFlow().getSord() != null &&
                   AclUtil.
                     canRead(flowDesignDlg.getFlowListPanel().getSelectedActiveFlow().getSord().getAccess());

		}

		return false;
	}

}
