/*
 * Shows a titled text, plain or rendered HTML, in a read-only TextAreaPanel with only an OK
 * button; ABORT and OK both just hide the dialog. The help id passed in backs getHelpIDString, and
 * RemoteControl exposes the shown text through the panel's getText.
 */
package de.brivetor.client.guiutil.userfeedback;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TextAreaDialog extends ELODialog {

	private static final long serialVersionUID = -4225624138329185246L;
	
    private static Log log = LogFactory.getLog(TextAreaDialog.class);
	
    // The panel with the editor
    protected TextAreaPanel previewPanel;
    
    // The panel with the rendered html
    protected JTextPane htmlPreviewPanel;
    
    // The help id of this dialog
    private String helpId;
    
    
    public TextAreaDialog(Workspace workspace, String dialogTitle, String label, String text, String helpId, boolean htmlText) {
    	
    	super(workspace);
        
        this.setTitle(dialogTitle);
        this.helpId = helpId;
        this.initHelp();
        
        // The panel reduces this dialog's buttons to OK and forwards its key events here.
        this.previewPanel = new TextAreaPanel(this, label, text, htmlText);
        this.setWorkPanel(this.previewPanel);
        
        if (htmlText == false) {
        	
        	// Only in the plain-text variant does Enter trigger OK, because only there is OK made
        	// the root pane's default button.
        	this.getRootPane().setDefaultButton(buttonOk);
        }
    }

    @Override
	public String getHelpIDString() {
		return this.helpId;
	}

	
	public void actionPerformed(ActionEvent actionEvent) {
		
		log.debug("called");
    	
        switch (this.checkButton(actionEvent.getSource())) {
            case ABORT:
            case OK:
            	
                this.setVisible(false);
                break;
                
            default:
            	
            	log.debug("nothing to do");
            	break;
        }
	}

	
	public RemoteControl getRemoteControl() {
		
		// Each call creates a new RemoteControl, which reads the panel's current text.
		return new RemoteControl();
	}
	
	
	public class RemoteControl extends ELODialog.RemoteControl {

		public RemoteControl() {
			super();
		}

		/**
		 * @return the text of the preview text area
		 */
		public String getText() {
			return TextAreaDialog.this.previewPanel.getText();
		}

	}
}
