/*
 * Keeps the viewer's page navigation bar and two shared models, NumberOfPages and
 * ActivePageNumber, in step. Buttons and the text field write to ActivePageNumber, while any
 * change of either model calls propertyChange, which rewrites the field, the maximum label and the
 * button states. The internalChange and externalChange flags stop these two paths from feeding
 * each other. On the first or last page the static helpers instead move the selection in the
 * active navigation view by one entry, storing a page hint in PageSelectionCache first.
 */
package de.brivetor.client.eloview.preview.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.PageSelectionCache;
import de.brivetor.client.eloview.preview.model.ActivePageNumber;
import de.brivetor.client.eloview.preview.model.NumberOfPages;
import de.brivetor.client.guiutil.EloToolBar;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.clusteredlist.ClusteredList;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PageNumberPanel 
extends EloToolBar
implements PropertyChangeListener {
	
	private static final long serialVersionUID = -3628296363975909073L;
	private static Log log = LogFactory.getLog(PageNumberPanel.class);
	
    /**
     * Resource bundle used for translation of the button texts
     */
    private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	
	/** TextField with current page number 
	 */
    private JTextField	 		pageNoField;  
    
    /**
     * Shows the page count as "/ n"; only propertyChange sets its text.
     */
    private MaximumPageLabel	maximumPageLabel = new MaximumPageLabel();
    
    /** Stores the number of pages of the image preview and
     *  notifies listeners via a propertyChangeEvent if it changes.
     */
    private NumberOfPages numberOfPages;
    
    /** Goes to the previous page
     */    
    private JButton 			pageUpButton;
    
    /** Goes to the next page
     */       
    private JButton  			pageDownButton; 
    
    /**
     * The preview shares this model, so setting a page here also reaches this panel back through
     * propertyChange.
     */
    private ActivePageNumber    activePageNumber;
    
    /*  internalChange is set true when the propertyChange() was invoked by
     *  a internal change. This is necessary to avoid endless notifications
     */
    private boolean             internalChange = false;
    
    /*  externalChange is set true when the propertyChange() was invoked by
     *  a external change. This is necessary to avoid endless notifications
     */
    private boolean             externalChange;

    private Workspace workspace;
    /**
     * Key under which propertyChange records the current page in PageSelectionCache.
     */
    private Integer objectId;
    
    public PageNumberPanel(Workspace workspace,
    		AbstractImagePreview imagePreview) {
		
    	this.workspace = workspace;
        this.numberOfPages = imagePreview.getImageState().getNumberOfPages();
        // The panel listens to both models; the constructor does not call propertyChange, so the
        // field and label get their first text only with the first such call.
        this.numberOfPages.addPropertyChangeListener(this);
        this.objectId = imagePreview.getObjectId();
		paintBottomLine = false;
        this.activePageNumber = imagePreview.getImageState().getActivePageNumber();
        this.activePageNumber.addPropertyChangeListener(this);
        setBorder(null);
        
    	// Layout definieren
    	FormLayout layout = new FormLayout(
    	     "1dlu,pref,1dlu,pref,1dlu,24dlu,3dlu,24dlu,0dlu",
    	     "0dlu,fill:pref:grow,0dlu" 							   
        );
        // Columns 2 and 4 hold the up and down buttons, column 6 the 24dlu page field and column 8
        // the "/ n" label.
        setLayout(layout);
        CellConstraints cc = new CellConstraints();
        
        // A JButton built from an Action takes its enabled state from the action's isEnabled,
        // which PageUpAction overrides.
        pageUpButton = new JButton(new PageUpAction());
        ButtonHelper.formatButton(pageUpButton, imagePreview.getIconFactory(), "PageUp", resources);
        
        
        add(pageUpButton, cc.xy(2,2));
        
        pageDownButton = new JButton(new PageDownAction());
        ButtonHelper.formatButton(pageDownButton, imagePreview.getIconFactory(), "PageDown", resources);
        add(pageDownButton, cc.xy(4,2));

        pageNoField = new SelectedTextField();
        // Every edit reaches updatePageNo, including setText from propertyChange; setText removes
        // the old text before inserting the new one, and updatePageNo ignores the empty text in
        // between.
        pageNoField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				updatePageNo();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				updatePageNo();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				updatePageNo();
			}
        });
        pageNoField.setHorizontalAlignment(JTextField.CENTER);
        add(pageNoField, cc.xy(6,2));
        
        add(maximumPageLabel, cc.xy(8,2));        
    }
    
    /** Action to go to the previous page or the previous document
    */
	class PageUpAction extends AbstractAction {

		private static final long serialVersionUID = 427869704810872549L;

		public void actionPerformed(ActionEvent e) {
			// Rechecks the overridden isEnabled, so on page 1 with no reachable previous entry the
			// action does nothing.
			if (isEnabled()) {
				if (activePageNumber.getActivePageNumber() > 1) {
					log.debug("setTopOfPage");
					activePageNumber.setTopOfPage(true);
					activePageNumber.setActivePageNumber(activePageNumber.getActivePageNumber()-1);
					workspace.getUserTracking().addTrackpoint(
							UserTracking.UserTrackEvent.ViewerPageUp,
							UserTracking.FctCaller.Viewer);
				} else {
					// On page 1 the previous entry of the navigation view is selected instead of a
					// page.
					selectSibling(workspace, true);
				}
			}
		}
		
		/**
		 * Computed afresh on each call from the current page and navigation state;
		 * AbstractAction's stored enabled flag is not consulted.
		 */
		public boolean isEnabled() {
			return ((activePageNumber.getActivePageNumber() > 1)
					|| canBrowseToSibling(workspace, true));
		}
    }
    
    /** Action to go to the next page or the next document
    */
	class PageDownAction extends AbstractAction {

		private static final long serialVersionUID = -1904419241431896286L;

		public void actionPerformed(ActionEvent e) {

			if (isEnabled()) {
				log.debug("setTopOfPage");
				// Example: on page 3 of 3 this test fails and the next entry of the navigation
				// view is selected.
				if (activePageNumber.getActivePageNumber() < numberOfPages.getNumberOfPages()) {
					activePageNumber.setTopOfPage(true);
					activePageNumber.setActivePageNumber(activePageNumber.getActivePageNumber()+1);
					workspace.getUserTracking().addTrackpoint(
							UserTracking.UserTrackEvent.ViewerPageDown,
							UserTracking.FctCaller.Viewer);
				} else {
					selectSibling(workspace, false);
				}
			}
		}
		
		public boolean isEnabled() {
			return ((activePageNumber.getActivePageNumber() < numberOfPages.getNumberOfPages())
					|| canBrowseToSibling(workspace, false));
		}
    }
    
    /** Re-adjust enabled/disabled states of buttons
     */
    public void propertyChange(PropertyChangeEvent evt) {
        log.debug("called");
        // Runs for changes of either model; the maximum label is refreshed every time, the rest
        // only when updatePageNo is not the one setting the page.
        int maxPage = numberOfPages.getNumberOfPages();

        maximumPageLabel.setMaximumPage(maxPage);
        log.debug("  maxPage=" + maxPage);
        
        // change bei pagenumber
        if (!internalChange) {
            // Marks the setText below as coming from the model, so updatePageNo returns early
            // instead of writing the page back.
            externalChange = true;
            int page = activePageNumber.getActivePageNumber();
            log.debug("  page=" + page);
            
            // A call with a null event only refreshes the display and stores nothing in the cache.
            if ((evt != null) && (evt.getSource() != null)) {
                PageSelectionCache.setPage(objectId, Integer.valueOf(page));
            }
            
            pageNoField.setText(Integer.toString(page));

            // Buttons stay enabled at the first or last page when browsing to a neighbouring entry
            // is possible.
            pageUpButton.setEnabled((page > 1) || canBrowseToSibling(workspace, true));
    		pageDownButton.setEnabled((page < maxPage) || canBrowseToSibling(workspace, false));
    		
            externalChange = false;
        }
    }
    
    public static boolean canBrowseToSibling(Workspace workspace, boolean previous) {
    	// The option is tested first, so with it off the navigation view is never inspected.
    	return workspace.getConnectionInfo().getOptions().getBoolean(
    			"EloJ.B.BrowseOverDocumentBoundaries")
    			&& hasSibling(workspace, previous);
    }
    
    /**
     * Finds the component shown by the active view (tiles or list display, archive table, or the
     * view's own component) and asks whether a neighbour exists in the given direction; display
     * types without a case leave the component null and yield false.
     */
    private static boolean hasSibling(Workspace workspace, boolean previous) {
    	JComponent displayComponent = null;
    	NavigationView view = workspace.getNavigationBar().getActive();
        if (view instanceof ArchiveViewTreeAndTable) {
            DisplaySetting.DISPLAY_TYPE displayType = view.getDisplaySetting().getDisplayType();
    		switch (displayType) {
    		case TILES:
    		case LIST: { 
    			displayComponent = ((ArchiveViewTreeAndTable)view).getTilesDisplay().getDisplayComponent();
    			break;
    		}
    		case TABLE: {
    			displayComponent = ((ArchiveViewTreeAndTable)view).getArchiveTable();
    			break;
    		}   		
    		default:
    			break;
    		}        	
        } else {
        	displayComponent = view.getDisplayComponent();
        }

        if (displayComponent instanceof EloTable) {
        	EloTable table = (EloTable)displayComponent;
        	int row = table.getSelectedRow();
        	int rowCount = table.getRowCount();
        	// Example: row 2 of 3 has a previous entry (2 > 0) but no next one (3 < 3 fails).
        	return (previous && row > 0) || (!previous && row + 1 < rowCount);
        } else if (displayComponent instanceof ETree) {
        	ETree tree = (ETree)displayComponent;
        	// Without a selected tree node there is no sibling.
        	ETreeNode selectedNode = (ETreeNode)tree.getSelectedTreeNode();
        	if (selectedNode == null)
        		return false;
        	DefaultMutableTreeNode node = null;
        	if (previous)
        		node = selectedNode.getPreviousSibling();
        	else
        		node = selectedNode.getNextSibling();
        	return node != null;
        } else if (displayComponent instanceof ClusteredList) {
        	ClusteredList list = (ClusteredList)displayComponent;
        	// Same rule as for tables, using the first selected index of the list.
        	int row = list.getFirstSelectedIndex();
        	int rowCount = list.getElementCount();
        	return (previous && row > 0) || (!previous && row + 1 < rowCount);        	
        } else {
        	return false;
        }
    }

    /**
     * Resolves the display component exactly as hasSibling does, moves its selection one step and
     * writes -1 (backward) or 1 (forward) into PageSelectionCache for the newly selected object
     * before the selection changes.
     */
    public static void selectSibling(Workspace workspace, boolean previous) {
    	JComponent displayComponent = null;
    	NavigationView view = workspace.getNavigationBar().getActive();
        if (view instanceof ArchiveViewTreeAndTable) {
            DisplaySetting.DISPLAY_TYPE displayType = view.getDisplaySetting().getDisplayType();
    		switch (displayType) {
    		case TILES:
    		case LIST: { 
    			displayComponent = ((ArchiveViewTreeAndTable)view).getTilesDisplay().getDisplayComponent();
    			break;
    		}
    		case TABLE: {
    			displayComponent = ((ArchiveViewTreeAndTable)view).getArchiveTable();
    			break;
    		}   		
    		default:
    			break;
    		}        	
        } else {
        	displayComponent = view.getDisplayComponent();
        }
        
        boolean changedSelection = false;
        if (displayComponent instanceof EloTable) {
        	EloTable table = (EloTable)displayComponent;
        	int row = table.getSelectedRow();
        	// newIdx stays equal to row at a boundary, e.g. row 0 moving backward, so the test
        	// below then changes nothing.
        	int newIdx = row;
        	if (row > 0 && previous)
        		newIdx = row-1;
        	else if (row+1 < table.getRowCount() && !previous)
        		newIdx = row+1;
        	if (row != newIdx) {
        		// Stays -1 when the row item is none of the handled types, and the cache entry is
        		// then written under -1.
        		int objectId = -1;
        		// column 1002 delivers the data object of the row
        		Object item = table.getModel().getValueAt(
        				newIdx, 1002);
        		if (item instanceof IntrayData) {
        			EditInfo ei = ((IntrayData)item).getEditInfo();
        			if (ei != null) {
	        			Sord sord = ei.getSord();
	        			if (sord != null) {
	        				objectId = sord.getId();
	        				// A negative Sord id with a file attached is replaced by the pseudo id
	        				// derived from that file.
	        				if (objectId < 0 && (((IntrayData)item).getFile() != null)) {
	        					objectId = AbstractImagePreview.getPseudoId(
	        							((IntrayData)item).getFile());
	        				}
        				}
        			}
        		}
        		// An appointment is unwrapped to its Sord, so the Sord check below handles it.
        		if (item instanceof AppointmentData) {
        			item = ((AppointmentData)item).getSord();
        		}
        		if (item instanceof Sord) {
        			objectId = ((Sord)item).getId();
        		}
        		
        		PageSelectionCache.setPage(Integer.valueOf(objectId), 
        				previous ? -1 : 1);
    			table.getSelectionModel().setSelectionInterval(newIdx, newIdx);
        		changedSelection = true;
        		
        	}
        } else if (displayComponent instanceof ETree) {
        	ETree tree = (ETree)displayComponent;
        	ETreeNode selectedNode = (ETreeNode)tree.getSelectedTreeNode();
        	ETreeNode node = null;
        	if (previous)
        		node = (ETreeNode)selectedNode.getPreviousSibling();
        	else
        		node = (ETreeNode)selectedNode.getNextSibling();

        	// No sibling in that direction leaves the tree selection as it is.
        	if (node != null) {
        		PageSelectionCache.setPage(
        				Integer.valueOf(node.getSord().getId()), 
        				previous ? -1 : 1);
        		tree.setSelectionPath(new TreePath(node.getPath()));
        		changedSelection = true;
        	}
        } else if (displayComponent instanceof ClusteredList) {
        	ClusteredList list = (ClusteredList)displayComponent;
        	int row = list.getFirstSelectedIndex();
        	int newIdx = row;
        	if (row > 0 && previous)
        		newIdx = row-1;
        	else if (row+1 < list.getElementCount() && !previous)
        		newIdx = row+1;

        	if (row != newIdx) {
        		PageSelectionCache.setPage(
        				Integer.valueOf(list.getItemAt(newIdx).getId()), 
        				previous ? -1 : 1);
        		list.getItemAt(newIdx).getId();
    			list.setSelectedIndex(newIdx);
        		changedSelection = true;
        	}
        } else {
        	log.debug("can't select sibling in displayComponent of type="
        			+ ((displayComponent == null) ? "null" :
        				displayComponent.getClass().getName()));
        }

        // Only set when one of the branches above actually moved the selection.
        if (changedSelection) {
        	
			PropertyChangeListener obs = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Removing itself first makes the listener act on a single notification only.
					workspace.getView().getViewData().removePropertyChangeListener(this);
					DocumentPreview preview = workspace.getView().getDocumentPanel().getDocumentPreview();
					if (preview instanceof AbstractImagePreview)
						((AbstractImagePreview)preview).setFocusInImage();
				}
			};
	    	// A new listener is added on every successful move and removes itself on its first notification.
	    	workspace.getView().getViewData().addPropertyChangeListener(obs);
        }
    }
    
    
    private class MaximumPageLabel 
    extends JLabel {

		private static final long serialVersionUID = -5039968486884226592L;

		/**
		 * Example: 12 pages gives "/ 12".
		 */
		private void setMaximumPage(int page) {
			setText("/ " + page);
    	}
    }
    
    /** Update the active page according to the data in textfield.
     *  If the page number is out of range, set the text field to a corrected
     *  value
     */
    private void updatePageNo() {
        log.debug("called");
        
        // Text written by propertyChange already matches the model, so it is not parsed again.
        if (externalChange) {
            log.debug("  skipped");
            return;
        }
        
        // An empty field, for example after the user deletes its text, leaves the page unchanged.
        if (pageNoField.getText().length() > 0) {
            try {
                // Non-numeric input ends in the catch below: it is only logged, the page stays and
                // the field keeps the text.
                int pageNo = Integer.parseInt(pageNoField.getText());
                log.debug("  pageNo=" + pageNo);
                
                // nur wenn Seitennummer geaendert
                if (pageNo != activePageNumber.getActivePageNumber()) {
                    
                    // Keeps propertyChange from rewriting the field while this method sets the
                    // page.
                    internalChange = true;
                    boolean modified = false;
                    
                    if (pageNo < 1) {
                        modified = true;
                        pageNo = 1;
                    }
                    // Example: 0 with 8 pages becomes 1; with 0 pages, 0 is first raised to 1 and
                    // then lowered back to 0.
                    if (pageNo > numberOfPages.getNumberOfPages()) {
                        modified = true;
                        pageNo = numberOfPages.getNumberOfPages(); 
                    }
                    final int pageNoToSet = pageNo;
                    activePageNumber.setActivePageNumber(pageNoToSet);
                    log.debug("setTopOfPage");
                    activePageNumber.setTopOfPage(true);
                    internalChange = false;

                    if (modified) {
                        log.debug("  modified to " + pageNo);
                        Runnable modifyNumber = new Runnable() {
                            public void run() {
                                pageNoField.setText(Integer.toString(pageNoToSet));
                            }
                        };
                        // Swing forbids changing a document inside its own listener, so the
                        // corrected number is written after this notification; the resulting edit
                        // then matches the model and changes nothing.
                        SwingUtilities.invokeLater(modifyNumber);
                    }
					workspace.getUserTracking().addTrackpoint(
							UserTracking.UserTrackEvent.ViewerJumpPage,
							UserTracking.FctCaller.Viewer);
                }
            }
            catch (NumberFormatException ex) {
                log.debug("exception parsing pageNo-input : ", ex);
            }
        }
    }
    
    /**
     * Writes only the field; the document listener then passes the number to updatePageNo, which
     * updates the model if it differs and externalChange is false.
     */
    public void setActivePage(int pageNr) {
		pageNoField.setText(Integer.toString(pageNr));
    }
}
