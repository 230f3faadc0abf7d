package de.brivetor.client.workflow.formulardesignerdialog;

import de.brivetor.client.function.FctShowFormularDesigner;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The formular designer dialog
 */
public class FormularDesignerDialog extends ELODialog {

    private static final long serialVersionUID = -1873741183280740536L;
    private static Log log = LogFactory.getLog(FormularDesignerDialog.class);
    private final ResourceBundle workflowText = ResourceBundle
	    .getBundle("de.brivetor.client.translate.Workflow");
    private FormularDesignerPanel formularDesignerPanel;

    /**
     * Creates a new <code>FormularDesignerDialog</code> instance.
     * 
     * @param workspace
     * @param modal
     */
    public FormularDesignerDialog(Workspace workspace, boolean modal) {
	// The dialog is fully built here, so the work panel and its deferred browser creation exist
	// before any caller can show it.
	super(workspace, DialogSize.LARGE);
	initializeDialog(modal);
    }

    /**
     * Initializes the formular designer dialog.
     * 
     * @param modal
     */
    private void initializeDialog(boolean modal) {
	log.debug("modal=" + modal);
	setModal(modal);
	setTitle(workflowText.getString("FormularDesigner"));
	getButtonOk().setVisible(false);
	getStatusPanel().setOnlyOkButton();

	// The panel's constructor schedules the browser creation with invokeLater, so the browser
	// component is still null when this returns.
	formularDesignerPanel = new FormularDesignerPanel(workspace, this);
	setWorkPanel(formularDesignerPanel);
    }

    /**
     * Clears the formular designer dialog function of the workspace.
     */
    private void clearFormularDesignerDialog() {
	log.debug("called");
	// 160 is the function id of the show formular designer function
	FctShowFormularDesigner fctShowFormDesigner = (FctShowFormularDesigner) workspace
		.getFunctionManager().getFunction(160);
	// The cast fails with a ClassCastException if function 160 is not a FctShowFormularDesigner,
	// and a null result throws here.
	fctShowFormDesigner.clearFormDesignerDialog();
    }

    /**
     * Returns the formular designer panel.
     * 
     * @return
     */
    public FormularDesignerPanel getFormularDesignerPanel() {
	return this.formularDesignerPanel;
    }

    /**
     * Closes the dialog pressing an ESC-key and clicks the OK button pressing
     * the Enter-key.
     * 
     * @param ke
     *            the corresponding <code>KeyEvent</code>
     */
    @Override
    public void keyPressed(KeyEvent ke) {
	log.debug("called");
	// Events already handled by a child component are ignored, so a single key press cannot both
	// act there and close or confirm the dialog.
	if (ke.isConsumed()) {
	    log.debug("consumed, execution will be aborted");
	    return;
	}

	// escape
	if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
	    log.debug("Escape pressed");
	    setVisible(false);
	}

	// enter
	if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
	    log.debug("Enter pressed");
	    Object source = ke.getSource();
	    // Buttons, combo boxes and text areas use Enter themselves (press, select, new line), so
	    // the OK click is not triggered from them.
	    if (source instanceof AbstractButton
		    || source instanceof JComboBox
		    || source instanceof JTextArea) {
		// do nothing
	    } else {
		// The OK button is hidden but still clickable programmatically, so Enter still runs the OK
		// action.
		getButtonOk().doClick();
	    }
	}
    }

    /**
     * Does nothing.
     */
    @Override
    public void keyReleased(KeyEvent ke) {
    }

    /**
     * Does nothing.
     */
    @Override
    public void keyTyped(KeyEvent ke) {
    }

    /**
     * Hides the formular designer dialog and closes the corresponding browser
     * component.
     */
    @Override
    public void hide() {
	// The dialog is hidden first; closing the browser and clearing the workspace function are
	// deferred to a later event so they run after hiding completes.
	super.hide();

	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		// This must run after the deferred browser creation; if hide runs before that, the
		// component field is still null here and nothing is closed.
		try {
		    formularDesignerPanel.closeBrowserComponent();
		} finally {
		    clearFormularDesignerDialog();
		}
	    }
	});
    }

    /**
     * Returns this helpId String for the help Button.
     */
    @Override
    public String getHelpIDString() {
	return "FormularDesignerDialog";
    }

}
