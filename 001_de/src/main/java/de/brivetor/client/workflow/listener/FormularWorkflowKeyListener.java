package de.brivetor.client.workflow.listener;

import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.eloview.contentpanels.FormularPanel;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * All state is static, so the most recently built listener sets the workspace and appointment list
 * for every instance.
 */
public class FormularWorkflowKeyListener implements KeyListener {

	private static Log				log					= LogFactory
																.getLog(FormularWorkflowKeyListener.class);

	private static Workspace		workspace;
	private static AppointmentList	appointmentList;

	/**
	 * Constructor of FormularWorkflowKeyListener.
	 * 
	 * @param workspace
	 *            Workspace instance
	 * @param appointmentList
	 *            AppointmentList instance
	 */
	public FormularWorkflowKeyListener(Workspace workspace,
			AppointmentList appointmentList) {

		FormularWorkflowKeyListener.workspace = workspace;
		FormularWorkflowKeyListener.appointmentList = appointmentList;
	}

	/**
	 * Invoked when a key has been pressed.
	 */
	@Override
	public void keyPressed(KeyEvent keyEvent) {
		log.debug("called");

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

	private static void checkPressedKey(KeyEvent keyEvent) {

		log.debug("called");

		// we need at least a valid workspace, appointment list and event
		if (workspace == null || appointmentList == null || keyEvent == null)
			return;

		int keyCode = keyEvent.getKeyCode();
		int keyModifiers = keyEvent.getModifiersEx();
		Object source = keyEvent.getSource();

		// Alt+K switches the focus between the appointment list and the form browser. Other
		// modifiers held down as well do not block this.
		if (keyCode == KeyEvent.VK_K
				&& (keyModifiers & KeyEvent.ALT_DOWN_MASK) != 0) {

			if (source instanceof AppointmentList)
				setFocusInFormular();

			if (source instanceof BrowserComponent)
				setFocusInAppointmentList();
		}
	}

	private static void setFocusInFormular() {
		log.debug("called");

		FormularPanel formularPanel = workspace.getView().getFormularPanel();

		// activate formular panel for Notes client ...
		if (workspace.isNotesClient()) {

			InternetExplorerComponent ieComponent = formularPanel
					.getIEComponent();

			if (ieComponent != null) {
				// The component is made focusable before the request, or requestFocus would have
				// no effect.
				ieComponent.setFocusable(true);
				ieComponent.requestFocus();
			}

		} else {

			// use java browser component otherwise ...
			BrowserComponent browserComponent = formularPanel
					.getBrowserComponent();

			if (browserComponent != null) {
				browserComponent.setFocusable(true);
				browserComponent.requestFocus();
			}
		}
	}

	/**
	 * Set the focus in the AppointmentList.
	 */
	private static void setFocusInAppointmentList() {
		log.debug("called");

		appointmentList.requestFocus();
	}

}
