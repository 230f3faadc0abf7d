package de.brivetor.client.workflow.listener;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.actions.DeleteWorkflowTemplateAction;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteFlowTemplatesKeyListener implements KeyListener {

	private static final Log	log				= LogFactory
														.getLog(DeleteFlowTemplatesKeyListener.class);

	private Workspace			workspace;
	private FlowDesignDialog	flowDesignDlg;

	/**
	 * Constructor of DeleteFlowTemplatesKeyListener.
	 * 
	 * @param flowDesignDlg
	 *            FlowDesignDialog instance
	 * @param workspace
	 *            Workspace instance
	 */
	public DeleteFlowTemplatesKeyListener(Workspace workspace,
			FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
	}

	/**
	 * Invoked when a key has been pressed.
	 */
	@Override
	public void keyPressed(KeyEvent ke) {
		log.debug("called");

		int keyCode = ke.getKeyCode();
		int keyModif = ke.getModifiersEx();

		// delete the template on Ctrl + Delete
		if (keyCode == KeyEvent.VK_DELETE
				&& keyModif == KeyEvent.CTRL_DOWN_MASK) {
			// The action is created new on every key press. It gets no ActionEvent, so it must not
			// depend on one.
			new DeleteWorkflowTemplateAction(workspace, flowDesignDlg)
					.actionPerformed(null);
		}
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

}
