/*
 * Small abstract dialog whose work panel is an EloDatePanel. Every date method delegates to that
 * panel, so parsing, validation and formatting happen there. The constructor sets the title and
 * installs the panel; after that, the getters read whatever the panel's field currently holds.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.Workspace;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class EloDateDialog extends ELODialog {
	private static final long serialVersionUID = -850219474178184075L;
	private static Log log = LogFactory.getLog(EloDateDialog.class); 

	/**
	 * Assigned only in the constructor, so delegation after construction always reaches the same
	 * panel.
	 */
	private EloDatePanel eloDatePanel;	
	

	public EloDateDialog(Workspace workspace, String dialogTitel,
			String firstDialogText, String secondDialogText,
			ImageIcon imageIcon) {
		// The SMALL size must be chosen in the super call because it comes before the panel is
		// built.
		super(workspace, DialogSize.SMALL);  
		
		 setTitle(dialogTitel); 

		 eloDatePanel = new EloDatePanel(workspace, this, firstDialogText, secondDialogText, imageIcon);
		 setWorkPanel(eloDatePanel);

 		 log.debug("dialog was created");			
	}
	
	public void setDateLabelText(String text)
	{	
		log.debug("text=" + text);
		eloDatePanel.setDateLabelText(text);
	 }
	
	public String getIsoDate() {
		return eloDatePanel.getIsoDate();
	 }
	
	public String getIsoDateAndTime() {
		return eloDatePanel.getIsoDateAndTime();
	 }
	
	public String getDateFieldText() {
		return eloDatePanel.getDateFieldText();
	 }
	
	public void setIsoDate(String isoDate) {
		log.debug("isoDate=" + isoDate);
		eloDatePanel.setIsoDate(isoDate);
	 }
	
	/**
	 * The listener is handed to the panel, which decides which document it observes.
	 */
	public void setDocumentListener(DocumentListener docListener) {
		log.debug("called");
		eloDatePanel.setDocumentListener(docListener);
	 }
	
	/**
	 * Validity is judged by the panel on its current field text.
	 */
	public boolean isValidDate() {
		log.debug("called");
		return eloDatePanel.isValidDate();
	 }
	
	public void setDateFieldBackground(Color color) {
		log.debug("called");
		eloDatePanel.setDateFieldBackground(color);
	 }
}
