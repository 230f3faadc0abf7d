/*
 * Maps key presses in the flow designer dialog to node actions: delete, select all, copy,
 * duplicate, paste, save as template, and close. Modifier tests use Cmd on macOS and Ctrl
 * elsewhere. Keys typed into text components are left to those components. Each action that
 * changes the diagram needs the edit-workflow right and edit-flow mode. Every action is a fresh
 * action object built from the workspace and dialog.
 */
package de.brivetor.client.workflow.listener;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.actions.CopyCurrentSelectionAction;
import de.brivetor.client.workflow.actions.DeleteCurrentSelectionAction;
import de.brivetor.client.workflow.actions.DuplicateNodesAction;
import de.brivetor.client.workflow.actions.PasteCurrentSelectionAction;
import de.brivetor.client.workflow.actions.SaveNodeAsTemplateAction;
import de.brivetor.client.workflow.actions.SelectAllNodesAction;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowDesignDialogKeyListener implements KeyListener {

	private static Log			log					= LogFactory
															.getLog(FlowDesignDialogKeyListener.class);

	private Workspace			workspace;
	private FlowDesignDialog	flowDesignDialog;

	/**
	 * Constructor of FlowDesignDialogKeyListener.
	 * 
	 * @param workspace
	 *            Workspace instance
	 * @param flowDesignDialog
	 *            FlowDesignDialog instance
	 */
	public FlowDesignDialogKeyListener(Workspace workspace,
			FlowDesignDialog flowDesignDialog) {
		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDialog;
	}

	/**
	 * Invoked when a key has been pressed.
	 */
	@Override
	public void keyPressed(KeyEvent keyEvent) {
		log.debug("called");

		// All handling happens on key press, so shortcuts fire once per press plus any auto-repeat
		// presses.
		checkPressedKey(keyEvent);
	}

	/**
	 * Invoked when a key has been released.
	 */
	@Override
	public void keyReleased(KeyEvent ke) {
	}

	/**
	 * Invoked when a key has been typed. <br>
	 * This event occurs when a key press is followed by a key release.
	 */
	@Override
	public void keyTyped(KeyEvent ke) {
	}

	/* HELPER METHODS */

	public void checkPressedKey(KeyEvent keyEvent) {
		log.debug("called");

		int keyCode = keyEvent.getKeyCode();
		Object source = keyEvent.getSource();
		int modifiers = keyEvent.getModifiersEx();

		// Rights and mode are read again on each event, so changes take effect without rebuilding
		// the listener.
		boolean canEditWorkflow = workspace.getConnectionInfo()
				.hasEditWorkflowRight();
		boolean editFlowMode = flowDesignDialog.getFlowPanel().getEditFlow();

		// Delete checks no modifiers, so Shift+Delete also deletes the selected nodes.
		if (keyCode == KeyEvent.VK_DELETE && !(source instanceof JTextComponent)
				&& canEditWorkflow && editFlowMode) {

			deleteSelectedNodes();
			return;
		}

		// The test is a bit test, so extra modifiers still match. For example, Ctrl+Shift+C on
		// Windows gives modifiers with CTRL_DOWN_MASK (128) set, 128 & 128 > 0 is true, and the
		// nodes are copied.
		boolean ctrlOreCmdPressed = !EloLookAndFeel.isMacOSX() ? (modifiers & KeyEvent.CTRL_DOWN_MASK) > 0
				: (modifiers & KeyEvent.META_DOWN_MASK) > 0;

		// Select all and copy only read the diagram, so they need neither the edit right nor
		// edit-flow mode.
		if (ctrlOreCmdPressed && keyCode == KeyEvent.VK_A
				&& !(source instanceof JTextComponent)) {

			selectAllNodes();
			return;
		}

		if (ctrlOreCmdPressed && keyCode == KeyEvent.VK_C
				&& !(source instanceof JTextComponent)) {

			copySelectedNodes();
			return;
		}

		if (ctrlOreCmdPressed && keyCode == KeyEvent.VK_D
				&& !(source instanceof JTextComponent)
				&& !(source instanceof JTextArea) && canEditWorkflow
				&& editFlowMode) {

			duplicateSelectedNodes();
			return;
		}

		if (ctrlOreCmdPressed && keyCode == KeyEvent.VK_V
				&& !(source instanceof JTextComponent)
				&& !(source instanceof JTextArea) && canEditWorkflow
				&& editFlowMode) {

			pasteNodesFromClipboard();
			return;
		}

		// No return follows this branch, but VK_K can never equal VK_ESCAPE, so the Escape check
		// below cannot fire as well.
		if (ctrlOreCmdPressed && keyCode == KeyEvent.VK_K
				&& !(source instanceof JTextComponent)
				&& !(source instanceof JTextArea) && canEditWorkflow
				&& editFlowMode) {

			saveNodeAsTemplate();
		}

		// Escape has no source or rights check, so it closes the dialog even from a text field.
		if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {

			closeFlowDesignerDialog();
		}
	}

	private void deleteSelectedNodes() {
		log.debug("called");

		DeleteCurrentSelectionAction delSelectionAction = new DeleteCurrentSelectionAction(
				workspace, flowDesignDialog);

		delSelectionAction.deleteCurrentSelection();
	}

	private void selectAllNodes() {
		log.debug("called");

		SelectAllNodesAction selectAllNodesAction = new SelectAllNodesAction(
				workspace, flowDesignDialog);
		selectAllNodesAction.selectAllNodes();
	}

	private void copySelectedNodes() {
		log.debug("called");

		CopyCurrentSelectionAction copyNodesAction = new CopyCurrentSelectionAction(
				workspace, flowDesignDialog);
		copyNodesAction.copyCurrentSelection();
	}

	private void duplicateSelectedNodes() {
		log.debug("called");

		DuplicateNodesAction duplNodesAction = new DuplicateNodesAction(
				workspace, flowDesignDialog);
		duplNodesAction.duplicateSelectedNodes(null);
	}

	private void pasteNodesFromClipboard() {
		log.debug("called");

		PasteCurrentSelectionAction pasteAction = new PasteCurrentSelectionAction(
				workspace, flowDesignDialog);
		pasteAction.copyCurrSelectionFromBuffer(null);
	}

	private void saveNodeAsTemplate() {
		log.debug("called");

		SaveNodeAsTemplateAction saveNodeTemplAction = new SaveNodeAsTemplateAction(
				workspace, flowDesignDialog);
		saveNodeTemplAction.saveSelectedNodeAsTemplate();
	}

	private void closeFlowDesignerDialog() {
		log.debug("called");

		// Clicking the abort button runs the same path as a user cancel rather than closing the
		// window directly.
		flowDesignDialog.getButtonAbort().doClick();
	}

}
