/*
 * Feedback dialog that loads its title from a resource bundle, shows a UserFeedbackPanel in a
 * scrolling area and starts with OK disabled. The DocumentListener callbacks only log, and so does
 * OK, while ABORT hides the dialog. Hiding, by any path, first calls clearUserFeedbackDialog on
 * the user feedback function.
 */
package de.brivetor.client.guiutil.userfeedback;

import de.brivetor.client.function.FctUserFeedback;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserFeedbackDialog extends ELODialog implements DocumentListener {

	private static final long serialVersionUID = -8443337274807307149L;
	
    private static Log log = LogFactory.getLog(UserFeedbackDialog.class);

	protected UserFeedbackPanel userFeedbackPanel;
	
    private final ResourceBundle feedbackResources;
    
    public UserFeedbackDialog(Workspace workspace, Object actDialog) throws RemoteException {
        
    	super(workspace, DialogSize.SQUARE);
    	
        // getBundle throws MissingResourceException if the bundle is absent, and getString below
        // does the same for a missing key.
        this.feedbackResources = java.util.ResourceBundle.getBundle("de.brivetor.client.translate.UserFeedbackDialog");

        setTitle(this.feedbackResources.getString("feedbackDialogTitle"));
        
        // Create the user feedback panel
        this.userFeedbackPanel = new UserFeedbackPanel(this, workspace, actDialog);
        this.setScrollingPanel(this.userFeedbackPanel);
        this.getButtonOk().setEnabled(false);
    }

    @Override
	public String getHelpIDString() {
        return "UserFeedbackDialog";
    }

	
	
	/**
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent documentEvent) {
		
		log.debug("called");

	}

	
	/**
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent documentEvent) {
		
		log.debug("called");
		
	}

	
	/**
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent documentEvent) {
		
		log.debug("called");
		
	}

	
	public void actionPerformed(ActionEvent actionEvent) {
		
		log.debug("called");
    	
        switch (this.checkButton(actionEvent.getSource())) {
            case ABORT:
            	
                log.debug("ABORT");
                this.setVisible(false);
                break;
                
            case OK:

            	log.debug("Feedback sent");
            	// Unlike ABORT, OK leaves the dialog visible.
            	break;
                
            default:
            	
            	log.debug("nothing to do");
            	break;
        }
	}


	/**
	 * @see java.awt.Dialog#hide()
	 */
	public void hide() {
		
		// 65 is the function id of the user feedback function
		FctUserFeedback fctUserFeedback = (FctUserFeedback) this.workspace.getFunctionManager().getFunction(65);
		// If the function under that id is not an FctUserFeedback, the cast throws
		// ClassCastException and super.hide is never reached. AWT routes setVisible(false) through
		// hide(), so the ABORT branch also runs this cleanup.
		fctUserFeedback.clearUserFeedbackDialog();

		super.hide();
	}

	
	public ELODialog.RemoteControl getRemoteControl() {
    	
    	// Returns the base RemoteControl, with no dialog-specific accessors.
    	return new ELODialog.RemoteControl();
    }
}
