/*
 * A Swing action that moves the main view to the archive object linked to the single workflow
 * selected in the flow design dialog. A start script event runs first and may cancel the action.
 * Otherwise FctGoto jumps to the last selected object id, and any exception is logged and shown in
 * an error dialog. An end script event follows. isEnabled limits the action to modes other than
 * template editing, exactly one selection, and a selected active flow whose object the user may
 * read.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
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
 * An action for showing the documet for the selected workflow 
 * in the main ELO window.
 */
public class GotoActiveFlowAction  extends AbstractAction {

  private static final long serialVersionUID = -1269174975860475706L;

  private static Log log = LogFactory.getLog(GotoActiveFlowAction.class);

	private final ResourceBundle commonText	= ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;

	/**
	 * CTOR
	 */
	public GotoActiveFlowAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
    putValue(Action.NAME, commonText.getString("GotoButtonLabel"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconGoto", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconGoto", 16));
	}

	/**
	 * Handles the event when the user selects the menu option for the
	 * current action or the button in the the toolbar.
	 */
	@Override
  public void actionPerformed(ActionEvent e) {

	  log.debug("called");

		// A true result from the start event script cancels the action at once, so the end event
		// is not raised either.
		boolean skip = workspace.
				getScripting().
				callEventScript(DialogScriptEvent.eloFlowDialogGotoStart, false);

		if (skip) {
			return;
		}

		// Only ids of 0 or above lead to a jump. A negative id skips FctGoto silently, but the end
		// event still fires below.
		int objId = flowDesignDlg.getFlowListPanel().getLastSelectedObjId();

		try {

			if (objId > -1) {
				FctGoto fctGoTo = new FctGoto(workspace);
				fctGoTo.gotoId(objId, true);
			}

		} catch (Exception exc) {
			log.warn("Exception in the function goto archive element with id ["+ objId + "]");

			// These two strings go to MessageDialog.showException as the title and text arguments,
			// together with the caught exception.
			String dlgTitle = "GotoNoParentTitle";
			String dlgText = "GotoNotParentText";
  		MessageDialog.showException(workspace, exc, dlgTitle, dlgText);
		}

		// Reached both after a successful jump and after a caught exception, so a script that saw
		// the start event also gets the end event in both cases.
		workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogGotoEnd, false);

  }

	/**
	 * Determines when the action is enabled or disabled.
	 */
	@Override
	public boolean isEnabled() {

		// The && chain is evaluated left to right, so getSord is only called on a non-null flow
		// and getAccess only on a non-null object. For example, two selected workflows, or
		// template editing mode, return false before any flow is inspected.
		if (flowDesignDlg.getDialogMode() != FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE && flowDesignDlg.getSelectionCount() == 1) {

			return flowDesignDlg.getFlowListPanel().getSelectedActiveFlow() != null &&
			       flowDesignDlg.getFlowListPanel().getSelectedActiveFlow().getSord() != null &&
                   AclUtil.
                     canRead(flowDesignDlg.getFlowListPanel().getSelectedActiveFlow().getSord().getAccess());

		}

		return false;
	}
}
