/*
 * Shows one note's text in a modal dialog and writes edits back through NotesHelper.saveNote. The
 * five-argument constructor sets up the text area, status line and layout through the inner
 * Initializer. It wires OK to SaveNoteAction and Abort to hiding the dialog. The six-argument
 * constructor runs it first, then applies edit permission, wrapping, font and the Ctrl+B link
 * shortcut. Saving copies the text into the shared ExtendedNote, marks it changed, saves it, hides
 * the dialog and calls the NotesObserver. RemoteControl gives scripts access to the text.
 */
package de.brivetor.client.eloview.notes;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.components.BrowserOpener;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NoteDialog extends ELODialog {
	
	 private static final long serialVersionUID = 7899963817052099333L;
	  
	  private static Log logger = LogFactory.getLog(NoteDialog.class);
	  
	  /**
	   * Supplies the localized type name used as the dialog title through NotesHelper.getType.
	   */
	  private final ResourceBundle notesText = ResourceBundle.getBundle("de.brivetor.client.translate.NotesMenu");

	  private NotesTextarea textArea;
	  
	  private NotesObserver notesObserver;
	  
	  private EViewData viewData;
	  
	  /**
	   * Passed to NotesHelper.saveNote, where true means addNote and false means editNote; it also
	   * decides whether a tracking point is recorded.
	   */
	  private boolean newNote = false;
	  
	  private ExtendedNote enote;
	
	  
	  /**
	   * This constructor leaves the text area editable and OK enabled; the six-argument
	   * constructor narrows both after calling it.
	   */
	  public NoteDialog(EViewData viewData, NotesObserver notesObserver, ExtendedNote enote, Workspace workspace, boolean newNote) {
	    super(workspace, DialogSize.SMALL);

	    this.viewData = viewData;
	    this.enote = enote;
	    this.textArea = new NotesTextarea(workspace, enote);
	    
	    
	    this.notesObserver = notesObserver;
	    this.newNote = newNote;
	   
	    // The status line shows the creation date and time, then " | ", then the owner name.
	    String statusText = DateUtil.displayDateFromIsoWithTime(enote.getNote().getCreateDateIso()) + " | " + 
		      enote.getNote().getOwnerName(); 
	    setStatus(statusText);
	    
	    Initializer init = new Initializer();
	    init.initialize(this,enote);
	    init.initButtons(enote);
	    // Calling super.initHelp() skips the empty override below, so help setup runs here after
	    // the Initializer has built the work panel.
	    super.initHelp();
	  }

	 
	  /**
	   * Any call dispatched to initHelp() on this dialog does nothing; help is set up by the
	   * explicit super call in the constructor.
	   */
	  @Override
	  public void initHelp() {
		// do nothing, instead of pointing to ELODialog
	  }

	  
	  /**
	   * Creates the dialog with an editable or read-only text area.
	   * 
	   * @param viewData
	   * @param notesObserver
	   * @param enote
	   * @param workspace
	   * @param canEdit
	   * @param newNote
	   */
	  public NoteDialog(EViewData viewData, NotesObserver notesObserver, ExtendedNote enote, Workspace workspace, boolean canEdit, boolean newNote) {
		  this(viewData, notesObserver, enote, workspace, newNote);
		  
		  // The Ctrl+B listener is only added on this path, so dialogs built with the
		  // five-argument constructor have no link shortcut.
		  this.textArea.addKeyListener(createKeyListener());

		  this.textArea.setEditable(canEdit);
		  this.textArea.setLineWrap(true);
		  this.textArea.setWrapStyleWord(true);
		  this.textArea.setFont(new Font("PLAIN", Font.PLAIN, 13));

		  // This runs after initButtons enabled OK, so it overrides that and a read-only dialog
		  // cannot save.
		  this.getButtonOk().setEnabled(canEdit);
		
	    // Tracking is recorded only when an existing note is opened, not when a new one is
	    // created.
	    if (!newNote) {
	    	workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.EditDocumentNote, 
		    		  UserTracking.FctCaller.Viewer);
	    }
	  }
	  
	  private KeyListener createKeyListener() {	  
		  logger.debug("called");
		  
		  KeyListener l = new KeyListener() {

			  @Override
			  public void keyPressed(KeyEvent ke) {
				  int keyCode = ke.getKeyCode();
				  int modifiers = ke.getModifiersEx();
				  
				  // The modifiers must equal exactly the Ctrl mask, so Ctrl+Shift+B or Ctrl+Alt+B
				  // does not open a link.
				  if (keyCode == KeyEvent.VK_B && (modifiers == KeyEvent.CTRL_DOWN_MASK)) {
					  // Hyperlink: Open with CTRL+B
					  openSelectedLink();					 
				  }				  
			  }

			@Override
			public void keyReleased(KeyEvent ke) {
			}

			@Override
			public void keyTyped(KeyEvent ke) {
			}
		  };
		  
		  return l;
	  }
	  
	  private void openSelectedLink() {
		  logger.debug("called");
		  
		  String selText = this.textArea.getSelectedText();
		  
		  // With no selection, or a selection starting with anything else, the method does
		  // nothing.
		  if (selText != null && (selText.startsWith("www.") || selText.startsWith("http") || selText.startsWith("https"))) {
			  // A link is selected

			  try {
				  // Add https prefix if missing:
				  if (!selText.startsWith("http")) {
					  selText = "https://" + selText;
				  }
				  
				  URI uri = new URI(selText);
				  if (uri != null) {
					  BrowserOpener.openBrowser(uri);
				  }
			  }			  
			  catch (IOException | URISyntaxException exc) {
				  // A malformed URI or a failure to open the browser is only logged, and the
				  // dialog stays open.
				  logger.warn("Exception while opening the hyper link: ", exc);
			  }		  
		  }	 
	  }

	  @Override
	  public String getHelpIDString(){
	    // Type 2 maps to the personal help page and type 3 to the permanent one; every other type
	    // falls back to the general page.
	    int type = enote.getNote().getType();
	    if(type == 2)
	      return "PersonalMarginNoteDialog";
	    else if(type == 3)
	      return "PermanentMarginNoteDialog";
	    else 
	      return "GeneralMarginNoteDialog"; 
	  }
	  
	  public void doShow(){
	    logger.debug("called");
	    
	    // Because the dialog is modal, setVisible(true) blocks until it is hidden, so the script
	    // event fires only after the dialog closes.
	    setModal(true);
	    setVisible(true);
	    workspace.executeScript(ScriptEvents.EVENT_EDIT_NOTE);
	  }
	  
	  /**
	   * 
	   *       Initializer of this dialog class.
	   *      
	   * 
	   */
	  private class Initializer {
	    
	    private void initialize(NoteDialog noteDialog, ExtendedNote enote) {   
	    	
	    	// For an unknown type, NotesHelper.getType returns an empty string, so the title is
	    	// empty.
	    	NoteDialog.this.setTitle(NotesHelper.getType(enote.getNote(), notesText));
	    	NoteDialog.this.textArea.setLineWrap(true);
	    	NoteDialog.this.textArea.setWrapStyleWord(true);
	    	NoteDialog.this.textArea.setText(enote.getNote().getDesc());
	    	// The note's own colour is used when it is non-zero; otherwise the default colour for
	    	// its type.
	    	NoteDialog.this.textArea.setBackground(NotesHelper.getColor(enote.getNote()));
	    	NoteDialog.this.textArea.setForeground(ELOColors.mode.isDark() ? ELOColors.textInvert : ELOColors.label);
	    	NoteDialog.this.textArea.addKeyListener(noteDialog);	    	
	    
	    	JScrollPane scrollPane = new JScrollPane(textArea);
	    	JPanel workPanel = new EloPanel("5dlu, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu");
	    	CellConstraints cc = new CellConstraints();
	    	workPanel.add(scrollPane, cc.xy(2, 2));
	    	NoteDialog.this.setWorkPanel(workPanel);
	    	// The caret goes to the end of the existing text, so typing appends to the note.
	    	NoteDialog.this.textArea.setCaretPosition(NoteDialog.this.textArea.getText().length());
	    	NoteDialog.this.textArea.requestFocusInWindow();
	    }
	    
	    private void initButtons(ExtendedNote enote){
	    	// Save and close
	    	NoteDialog.this.getButtonOk().addActionListener(new SaveNoteAction(enote));
	    	
	    	// Abort
	    	NoteDialog.this.getButtonAbort().addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
		              // Abort only hides the dialog; the text is not copied into the note and the
		              // observer is not called.
		              setVisible(false);
		            }
	          });
	    	NoteDialog.this.getButtonOk().setEnabled(true);
	    }
	    
	  }
	   
	  private class SaveNoteAction extends AbstractAction {
		  
		private static final long serialVersionUID = -5437077646185808835L;
		
		private ExtendedNote enoteToSave;

		public SaveNoteAction(ExtendedNote enote) {
			this.enoteToSave = enote;
		}
		 
		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// The text is written into the ExtendedNote the caller passed in, so that object
				// holds the new text even if the save below fails.
				this.enoteToSave.getNote().setDesc(textArea.getText());
				logger.debug("Saving note " + this.enoteToSave.getNote().getGuid());
				enoteToSave.setChanged();
				NotesHelper.saveNote(viewData, this.enoteToSave, newNote);
				
			} catch (RemoteException re) {
				/* Show MessageDialog only if the note to save was no permanent note.
				Otherwise only log it and do not disturb user 	
				*/
				if (this.enoteToSave.getNote().getType() != 3) {
					// For notes other than type 3, the error is shown to the user. The return does
					// not skip the finally block, so the dialog is still hidden and the observer
					// still called.
					logger.warn("Could not save note ",re);
					MessageDialog.showException(workspace , re,
							"couldNotSaveNoteTitle", 
							"couldNotSaveNoteText");
					return;
				} else {
					logger.warn("Exception: ", re);
				}
			} finally {
				setVisible(false);
				notesObserver.update();
			}
		}
	  }
	  
	  @Override
	 	public RemoteControl getRemoteControl() {
	 		// Each call returns a new RemoteControl tied to this dialog instance.
	 		return new RemoteControl();
	 	}

	  /**
	   * Allows access to the NoteDialog via the ELO Scripting.
	   * 
	   */
	  public class RemoteControl extends ELODialog.RemoteControl {
		  
	 		public RemoteControl() {
	 			super();
	 		}
	 		
	 		/**
	 		 * Sets the text of the note content.
	 		 * 
	 		 * @param noteContent new text of note
	 		 */
	 		public void setNoteContent(String noteContent) {
	 			// This only replaces the text area content; nothing is saved until the OK action
	 			// runs.
	 			textArea.setText(noteContent);
	 		}
	 		
	 		/**
	 		 * Returns the text of the note.
	 		 * 
	 		 * @return Text
	 		 */
	 		public String getNoteContent() {
	 			return textArea.getText();
	 		}
	 	}
	  
}
