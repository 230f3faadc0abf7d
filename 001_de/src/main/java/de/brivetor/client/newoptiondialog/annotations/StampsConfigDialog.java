package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.NoteTemplate;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * StampsConfigDialog
 * 
 * Gives the user the possibility, to create, edit and delete its stamps
 * 
 */
public class StampsConfigDialog extends ELODialog {

	private static final long serialVersionUID = -8523992598765670310L;
	private static final Log log = LogFactory.getLog(StampsConfigDialog.class);

	// Locale for the translations
	private final ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

	private Workspace workspace;
	private StampsConfigPanel stampsConfigPanel;

	/**
	 * Constructor
	 * 
	 * @param workspace
	 */
	public StampsConfigDialog(Workspace workspace) {
		super(workspace, ELODialog.DialogSize.NORMAL);
		this.workspace = workspace;
		setTitle(imagePreviewText.getString("StampOverview"));
		initComponents();
	}
  
	/**
	 * getHelpIDString
	 * 
	 * @see de.brivetor.client.guiutil.ELODialog#getHelpIDString()
	 */
	@Override
	public String getHelpIDString() {
		return "StampsConfigDialog";
	}
	
	/**
	 * initComponents
	 * 
	 * Creates the StampConfigPanel with all subcomponents
	 */
	private void initComponents() {
		log.debug("called");
		stampsConfigPanel = new StampsConfigPanel(workspace, this);
		setWorkPanel(stampsConfigPanel);
	}
	
 /**
	* actionPerformed
	* 
	* @see de.brivetor.client.guiutil.ELODialog#actionPerformed(java.awt.event.ActionEvent)
	*/
  @Override
  public void actionPerformed(ActionEvent e) {
  	log.debug("called");
		
  	// The base class handles the event before the button switch below, so its handling runs for
  	// every button.
  	super.actionPerformed(e);
  	
  	Object eventSource = e.getSource();
  	
  	switch (checkButton(eventSource)) {
			case ABORT :
				log.debug("ABORT");
				setVisible(false);
				break;	
			case OK :
				log.debug("OK");
				// Only OK writes the collected new, changed and deleted stamps to the server;
				// ABORT just hides the dialog and drops them.
				stampsConfigPanel.saveCurrentStamps();
				setVisible(false);
				break;
			default :
				// Any source that is neither OK nor ABORT is only logged, and the dialog stays
				// open.
				log.error("unexpected button : " + e);
				break;
		}
  }
  
  //--------------------------------------------------------
  // Methods for the RemoteControl
  //--------------------------------------------------------
  
	/**
	 * getRemoteControl
	 * 
	 * @see de.brivetor.client.guiutil.ELODialog#getRemoteControl()
	 */
	@Override
	public StampsConfigDialog.RemoteControl getRemoteControl() {
		// A new inner instance is returned on each call; it works on this dialog's panel, so it
		// must not outlive the dialog.
		return new StampsConfigDialog.RemoteControl();
	}
  
  /**
   * Gives automated access to the stamp list and its buttons by forwarding every call to the
   * panel.
   */
  public class RemoteControl extends ELODialog.RemoteControl {
  	
		public RemoteControl() {
			super();
		}
		
		/**
		 * getStampsCount
		 * 
		 * @return the count of the displayed stamps
		 */
		public int getStampsCount() {
			return stampsConfigPanel.getStampsCount();
		}

		/**
		 * selectStamp
		 * 
		 * Selects the stamp with the given number
		 * 
		 * @param stampNr
		 */
		public boolean selectStamp(int stampNr) {
			return stampsConfigPanel.selectStamp(stampNr);
		}
		
		/**
		 * selectStamp
		 * 
		 * Selects the given stamp
		 * 
		 * @param stamp
		 * @return	true if the stamp was selected or false otherwise
		 */
		public boolean selectStamp(NoteTemplate stamp) {
			return stampsConfigPanel.selectStamp(stamp);
		}
		
		/**
		 * clickAddNewStampButton
		 */
		public void clickAddNewStampButton() {
			stampsConfigPanel.clickAddNewStampButton();
		}
		
		/**
		 * clickEditStampButton
		 */
		public void clickEditStampButton() {
			stampsConfigPanel.clickEditStampButton();
		}
		
		/**
		 * clickDeleteStampButton
		 */
		public void clickDeleteStampButton() {
			stampsConfigPanel.clickDeleteStampButton();
		}
	}
  
}
