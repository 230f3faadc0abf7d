package de.brivetor.client.newoptiondialog.annotations;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.components.toolbar.AnnotationToolsManager;
import de.brivetor.client.eloview.preview.components.toolbar.StampComparator;
import de.brivetor.client.eloview.preview.components.toolbar.StampToolSelectionButton;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.actions.CreateNewStampAction;
import de.brivetor.client.newoptiondialog.annotations.actions.DeleteSelectedStampAction;
import de.brivetor.client.newoptiondialog.annotations.actions.EditSelectedStampAction;
import de.brivetor.ix.client.NoteTemplate;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * StampsConfigPanel
 * 
 * Panel with all needed components for creating, updating and deleting of the
 * user's stamps
 * 
 * @see StampsConfigDialog
 * 
 * 
 */
public class StampsConfigPanel extends EloPanel implements ListSelectionListener {

	private static final long serialVersionUID         = 7488047380566582100L;
	private static final Log log = LogFactory.getLog(StampsConfigPanel.class);

	// Locale for the translations
	private final ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

	private Workspace workspace;
	private StampsConfigDialog stampsConfigDialog;

	private JLabel stampsLabel;
	private RolloverList<NoteTemplate> stampsList;
	private JScrollPane stampsListScroller;
	private AbstractListListModel<NoteTemplate> stampsListModel = new AbstractListListModel<>();

	private EloPanel buttonsPanel;
	private JButton addNewStampButton;
	private JButton editStampButton;
	private JButton deleteStampButton;

	private Vector<NoteTemplate> currentStamps  = new Vector<>();
	private Vector<NoteTemplate> newStamps      = new Vector<>();
	private Vector<NoteTemplate> changedStamps  = new Vector<>();
	private Vector<NoteTemplate> stampsForDelete	= new Vector<>();
	
	private StampCellRenderer stampCellRenderer;
	private StampsListPopupMenu popupMenu;

	private CellConstraints cc = new CellConstraints();

	/**
	 * Constructor
	 * 
	 * @param workspace
	 * @param stampsConfigDialog
	 */
	public StampsConfigPanel(Workspace workspace, StampsConfigDialog stampsConfigDialog) {
		// Columns and rows are JGoodies Forms specs; the label, list and button rows are placed
		// into rows 2, 4 and 6.
		super("5dlu, default, fill:default:grow, 5dlu", "5dlu, default, 2dlu, fill:default:grow, 3dlu, default, 5dlu");
		this.workspace = workspace;
		this.stampsConfigDialog = stampsConfigDialog;
		// Clears the four tracking lists before the components are built, because building the
		// list fills currentStamps.
		clearStampsList();
		createComponents();
	}

	/**
	 * clearStampsList
	 * 
	 * Clears all stamp-lists
	 */
	private void clearStampsList() {
		
		log.debug("called");
		currentStamps.clear();
		newStamps.clear();
		changedStamps.clear();
		stampsForDelete.clear();
	}
	

	/**
	 * createComponents
	 * 
	 * Creates all subcomponents for this panel
	 */
	private void createComponents() {
		log.debug("called");
		createStampsLabel();
		createStampsList();
		createStampsListScroller();
		createButtonsPanel();
		createAddNewStampButton();
		createEditStampButton();
		createDeleteStampButton();
	}

	/**
	 * createStampsLabel
	 * 
	 * Creates the label above the stamps-list
	 */
	private void createStampsLabel() {
		log.debug("called");
		stampsLabel = new JLabel();
		stampsLabel.setText(imagePreviewText.getString("STAMP_Tooltip"));
		stampsLabel.addKeyListener(stampsConfigDialog);
		add(stampsLabel, cc.xy(2, 2));
	}

	/**
	 * createStampsList
	 * 
	 * Creates the list with all current available stamps for the user
	 */
	private void createStampsList() {
		log.debug("called");

		stampsList = new RolloverList<>();
		stampsList.setModel(stampsListModel);

		// Renderer for the image and string-elements of the stamps-list entries
		stampCellRenderer = new StampCellRenderer(workspace);
		stampsList.setCellRenderer(stampCellRenderer);

		// Add a key-listener to the list (need for the delete-button)
		stampsList.addKeyListener(createKeyListenerForStampsList());

		// Selection mode
		stampsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Add a list-selection-listener to the list
		stampsList.getSelectionModel().addListSelectionListener(this);
		
		// Add a mouse-listener to the list
		stampsList.addMouseListener(createMouseListenerForStampsList());

		// Copy current stamps to the current-user-stamp-list
		ListCache listCache = workspace.getConnectionInfo().getListCache();
		// The cache is cleared first so the list shows the templates currently stored on the
		// server rather than a cached copy.
		listCache.clearNoteTemplatesCache();
		
		NoteTemplate[] noteTemplates = listCache.getNoteTemplates();
		for (int i = 0; i < noteTemplates.length; i++) {
			currentStamps.add(noteTemplates[i]);
		}

		// Sort current-stamps-list-entries with the stamp comparator
		Collections.sort(currentStamps, new StampComparator());

		// Display user's stamp-name-list
		stampsListModel.setData(currentStamps);
		popupMenu = new StampsListPopupMenu(workspace, this);
	}

	/**
	 * createMouseListenerForStampsList
	 * 
	 * @return a mouse-listener for the stamps-list
	 */
	private MouseListener createMouseListenerForStampsList() {
		
		log.debug("called");

		StampsConfigPanel myself = this;
	
	  return new MouseAdapter() {
	    @Override
	    public void mouseClicked(MouseEvent e) {
	      int pressedButton = e.getButton();
	      
	      // left
	      int MOUSE_BUTTON_1 = MouseEvent.BUTTON1;
	      int CLICK_COUNT_1 = 1;
	      
	      // right
	      int MOUSE_BUTTON_3 = MouseEvent.BUTTON3;
	      
	      int clickCount = e.getClickCount();
	      
	      // A double left click edits only when the edit button is enabled, which means the stamp
	      // belongs to the active user.
	      if (pressedButton == MOUSE_BUTTON_1 && clickCount == CLICK_COUNT_1 * 2) {
	    	  if (editStampButton.isEnabled()) {
		      //Edit selected stamp
		      new EditSelectedStampAction(workspace, myself, false).editSelectedStamp();   
	    	  }
	      }
	      
	      // A right click first selects the row under the pointer, so the popup menu items are
	      // updated for that stamp.
	      if (pressedButton == MOUSE_BUTTON_3 && clickCount == CLICK_COUNT_1) {
	        stampsList.requestFocus();
	        
	        // On an empty list locationToIndex returns -1, and selecting -1 clears the selection.
	        int indexToSelect = stampsList.locationToIndex(e.getPoint());
	        stampsList.setSelectedIndex(indexToSelect);
	        
	        popupMenu.updateMenuItems();
	        popupMenu.show(stampsList, e.getX() , e.getY());
	      }
	      
	    }
	  };
	}
	
	/**
	 * createKeyListenerForStampsList
	 * 
	 * @return a key-listener for the stamps-list
	 */
	private KeyListener createKeyListenerForStampsList() {
	  
	  log.debug("called");
	  
	  StampsConfigPanel myself = this;
	  
		// Create the delete-listener
		KeyListener keyListener = new KeyListener() {
	    
			@Override
	    public void keyTyped(KeyEvent e) {
	    }
			@Override
	    public void keyReleased(KeyEvent e) {
	    }

			@Override
	    public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
				
				//delete key
				if (keyCode == KeyEvent.VK_DELETE) {
					// Delete follows the same ownership rule as the delete button.
					if (deleteStampButton.isEnabled()) {
			      //delete selected stamp
			      new DeleteSelectedStampAction(workspace, myself, false).deleteSelectedStamp();   
					}
				}
				
				//escape key
				if (keyCode == KeyEvent.VK_ESCAPE) {
					stampsConfigDialog.setVisible(false);
				}
	    }
	  };
	  
	  return keyListener;
	}

	/**
	 * createStampsListScroller
	 * 
	 * Creates a scroller with the stamps-list
	 */
	private void createStampsListScroller() {
		log.debug("called");

		stampsListScroller = new JScrollPane(stampsList);
		stampsListScroller.addKeyListener(stampsConfigDialog);
		add(stampsListScroller, cc.xyw(2, 4, 2));
	}

	/**
	 * createButtonsPanel
	 * 
	 * Creates an panel for the three option-buttons: Add, Edit and Delete
	 */
	private void createButtonsPanel() {
		log.debug("called");
		buttonsPanel = new EloPanel("default, 2dlu, default, 2dlu, default", "default");
		// Columns 1, 3 and 5 share one width, so the three buttons are equally wide.
		buttonsPanel.setColumnGroups(new int[][] { { 1, 3, 5 } });
		buttonsPanel.addKeyListener(stampsConfigDialog);
		add(buttonsPanel, cc.xyw(2, 6, 2));
	}

	/**
	 * createAddNewStampButton
	 * 
	 * Creates the "add new stamp"-button
	 */
	private void createAddNewStampButton() {

		log.debug("called");

		CreateNewStampAction createNewStamp = new CreateNewStampAction(workspace, this, true);
		addNewStampButton = new JButton();
		addNewStampButton.setAction(createNewStamp);
		addNewStampButton.addKeyListener(stampsConfigDialog);
		buttonsPanel.add(addNewStampButton, cc.xy(1, 1));
	}

	/**
	 * createEditStampButton
	 * 
	 * Creates the "edit stamp"-button
	 */
	private void createEditStampButton() {

		log.debug("called");

		EditSelectedStampAction editStamp = new EditSelectedStampAction(workspace, this, true);

		editStampButton = new JButton();
		editStampButton.setAction(editStamp);
		editStampButton.addKeyListener(stampsConfigDialog);
		// Edit and delete start disabled and are enabled only by the selection listener for stamps
		// the active user owns.
		editStampButton.setEnabled(false);
		buttonsPanel.add(editStampButton, cc.xy(3, 1));
	}

	/**
	 * createDeleteStampButton
	 * 
	 * Creates the "delete stamp"-button
	 */
	private void createDeleteStampButton() {

		log.debug("called");
		DeleteSelectedStampAction removeStamp = new DeleteSelectedStampAction(workspace, this, true);

		deleteStampButton = new JButton();
		deleteStampButton.setAction(removeStamp);
		deleteStampButton.addKeyListener(stampsConfigDialog);
		deleteStampButton.setEnabled(false);
		buttonsPanel.add(deleteStampButton, cc.xy(5, 1));
	}

	/**
	 * setStampButtonsEnabled
	 * 
	 * Sets the "enabled"-status of the "edit stamp"- and "delete stamp"-button
	 * by the given enabled-parameter to true or false
	 * 
	 * @param enabled
	 */
	private void setStampButtonsEnabled(boolean enabled) {
		
		log.debug("enabled=" + enabled);
		editStampButton.setEnabled(enabled);
		deleteStampButton.setEnabled(enabled);
	}
	
	/**
	 * updateStampButtons
	 * 
	 * Updates the status of the "edit stamp"- and "delete stamp"-button
	 * by the given input-stamp-value. If the current user (active user of the workspace)
	 * is the also the owner of the given stamp the buttons becomes enabled, otherwise the
	 * buttons are disabled.
	 * 
	 * @param stamp
	 */
	private void updateStampButtons(NoteTemplate stamp) {
		
		log.debug("called");

		//get the id of the current user
		int activeUserId = workspace.getConnectionInfo().getActiveUserId();
    
		//get the stamp's user-id
		int stampUserId = Integer.valueOf(stamp.getUserId());
    
		//if both user-ids matches the "edit stamp"- and "delete stamp"-buttons becomes enabled
		if (activeUserId == stampUserId) {
			setStampButtonsEnabled(true);
		} else {
			//otherwise they become disabled
			setStampButtonsEnabled(false);
		}  
    
	}
	
	/**
	 * valueChanged
	 * 
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		log.debug("called");

		// A null selection, for example after clearing or on an empty list, disables both buttons.
		Object selValue = stampsList.getSelectedValue();

		if (selValue != null) {
			NoteTemplate selStamp = (NoteTemplate) selValue;
			updateStampButtons(selStamp);
		} else {
			// Disable the buttons if nothing is selected
			setStampButtonsEnabled(false);
		}	
	}
	
 /**
	* saveCurrentStamps
	* 
	* Save all changes with the changed-stamps, stamps-for-delete and the new-stamps
	* to the Elo-Server
	*/
	protected void saveCurrentStamps() {
		log.debug("called");

		try {
			
			// Order is changed, deleted, then new; if one step throws, the later steps are skipped
			// and the error is shown.
			StampsHelper.saveChangedStamps(workspace, changedStamps);
			StampsHelper.deleteStamps(workspace, stampsForDelete);
			StampsHelper.saveNewStamps(workspace, newStamps);

			// The cache and toolbar are refreshed only when something changed, and only when the
			// current preview is an image preview.
			if (changedStamps.size() > 0 || stampsForDelete.size() > 0 || newStamps.size() > 0) {
				// Only if there are stamp-changes, the stamps-cache and the
				// annotation-tool-bar should be updated
				DocumentPreview docPreview = workspace.getView().getDocumentPreview();
				if (docPreview instanceof AbstractImagePreview) {
					// Clearing the cache makes the next getNoteTemplates call return the saved
					// state, which the toolbar stamp buttons are rebuilt from.
					workspace.getConnectionInfo().getListCache().clearNoteTemplatesCache();

					ImageToolBar imageToolbar = ((AbstractImagePreview) docPreview).getImageToolbar();
					AnnotationToolsManager annoToolMan = imageToolbar.getAnnotationToolsManager();
					List<AbstractButton> prevToolbarButtons = annoToolMan.getAnnotationButtons();

					// Update the stamp-buttons of the annotation-toolbar with 
					// the new changed/deleted/added stamp list
					NoteTemplate[] newNoteTemplates = workspace.getConnectionInfo().getListCache().getNoteTemplates();
					Vector<NoteTemplate> newNoteTemplList = new Vector<>();
					for (NoteTemplate noteTemplate : newNoteTemplates) {
						newNoteTemplList.add(noteTemplate);
					}
					
					for (AbstractButton button : prevToolbarButtons) {
						if (button instanceof StampToolSelectionButton) {
							((StampToolSelectionButton) button).updateStamps(workspace,	imageToolbar, newNoteTemplList);
						}
					}
				}
			}
		}	catch (Exception exc) {
			log.warn("Exception while saving the current stamps: ", exc);
			MessageDialog.showException(workspace, exc, "SaveCurrentStampsErrorTitel", "SaveCurrentStampsErrorText");
		}
  }

	//-----------------------------------------------------------------------------
	//Methods for the combination with the RemoteControl
	//-----------------------------------------------------------------------------

	/**
	 * getStampsCount
	 * 
	 * @return the count of the displayed stamps
	 */
	protected int getStampsCount() {
		return stampsList.getModel().getSize();
	}

	/**
	 * selectStamp
	 * 
	 * Selects the stamp with the given number
	 * 
	 * @param stampNr
	 */
	protected boolean selectStamp(int stampNr) {
		
		log.debug("stampNr=" + stampNr);

		// Out-of-range numbers leave the selection as it is and return false.
		if (stampNr >= 0 && stampNr < stampsList.getModel().getSize()) {
			stampsList.getSelectionModel().setSelectionInterval(stampNr, stampNr);
			return true;
		}
		
		log.debug("Illegal input for the stamp number, execution will be aborted");
		return false;
	}
	
	/**
	 * selectStamp
	 * 
	 * Selects the given stamp
	 * 
	 * @param stamp
	 * @return	true if the stamp was selected or false otherwise
	 */
	protected boolean selectStamp(NoteTemplate stamp) {
		log.debug("called");

		if (stamp == null) {
			log.debug("stamp is null, execution will be aborted");
			return false;
		}

		int stampsCount = stampsList.getModel().getSize();
		for (int i = 0; i < stampsCount; i++) {
			NoteTemplate currStamp = stampsList.getModel().getElementAt(i);
			// Matching uses NoteTemplate.equals and selects the first equal entry.
			if (currStamp.equals(stamp)) {
				// select the stamp
				stampsList.getSelectionModel().setSelectionInterval(i, i);
				return true;
			}
		}
		
		//if the selection was not successful
		return false;
	}

	/**
	 * clickAddNewStampButton
	 */
	protected void clickAddNewStampButton() {
		log.debug("called");
		addNewStampButton.doClick();
	}

	/**
	 * clickEditStampButton
	 */
	protected void clickEditStampButton() {
		log.debug("called");
		editStampButton.doClick();
	}

	/**
	 * clickDeleteStampButton
	 */
	public void clickDeleteStampButton() {
		log.debug("called");
		deleteStampButton.doClick();
	}

	public Vector<NoteTemplate> getNewStampsList() {
		// These getters return the live vectors, so the stamp actions add to them directly and
		// saveCurrentStamps sends what they hold.
		return newStamps;
	}

	public JList<NoteTemplate> getStampsList() {
		return stampsList;
	}

	public AbstractListListModel<NoteTemplate> getStampsListModel() {
		return stampsListModel;
	}

	public Vector<NoteTemplate> getCurrentStamps() {
		return currentStamps;
	}

	public Vector<NoteTemplate> getChangedStamps() {
		return changedStamps;
	}

	public Vector<NoteTemplate> getStampsForDelete() {
		return stampsForDelete;
	}

	public StampCellRenderer getStampCellRenderer() {
		return stampCellRenderer;
	}
	
	/**
	 * stampNameExists
	 * 
	 * @param stampName
	 * @return true if the given stamp-name exists in the current stamps
	 */
	protected boolean stampNameExists(String stampName) {
		log.debug("called");
		// Only currentStamps is searched, so a name is free unless it is in that list.
		for (NoteTemplate stamp : currentStamps) {
			if (stamp.getName().equals(stampName)) {
				return true;
			}
		}
		return false;
	}
	

}
