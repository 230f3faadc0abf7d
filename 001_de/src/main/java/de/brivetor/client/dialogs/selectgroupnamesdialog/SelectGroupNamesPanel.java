/*
 * A panel that lets the user pick a document mask and one or more of its group names, then appends
 * those names to the flow designer's group-names text field. Choosing a mask in the combo box
 * fires itemStateChanged, which reloads the list from the mask's line keys and aspect lines,
 * clears the selection and disables OK. The OK button or a double click calls
 * addSelectedGroupNamesInDesigner. It skips names already present in the field, appends the rest
 * separated by spaces, records the mask as last used and hides the dialog. Components must be
 * built in a fixed order because the combo box starts loading names while it is being filled.
 */
package de.brivetor.client.dialogs.selectgroupnamesdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.exportdialog.DocMaskNameRenderer;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.listener.SearchKeyAdapter;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.helper.StartWorkflowHelper;
import de.brivetor.ix.client.Aspect;
import de.brivetor.ix.client.AspectAssoc;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.MaskName;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectGroupNamesPanel extends EloPanel implements ItemListener
{
	private static final long serialVersionUID = 1962360198091622348L;
	private static Log log = LogFactory.getLog(SelectGroupNamesPanel.class);
    
	// translation
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private final ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;		
	private SelectGroupNamesDialog selGroupNamesDlg;
	private boolean multipleSelection;	
	
	/**
	 * One CellConstraints is reused for every add; each xy or xywh call sets the target cell just
	 * before its component is added.
	 */
	private CellConstraints cc = new CellConstraints();

	// label
	private JLabel masksLabel;
	
	// combox box
	private JComboBox<MaskName> masksComboBox;
	
	// label
	private JLabel groupNamesLabel; // group names
		
	// list with group names
	private JList<String> groupNamesList; // names
	/**
	 * The model is created at field initialisation so it exists before the combo box fires its
	 * first item event.
	 */
	private AbstractListListModel<String> groupNamesModel = new AbstractListListModel<String>();
	private JScrollPane groupNamesScroller; // name list scroller
		
	// panel for group name list scroller	
	private EloPanel groupNamesListPanel;
	
	// ref to the flow design dialog
	private FlowDesignDialog flowDesignDlg;
	
	// ref to the designer group names text field 
	private JTextField groupNamesField; // GROUPNAMES field
	
	// panel with select and deselect buttons	
	private EloPanel selectButtonsPanel;
	
	// select all names button
	private JButton selectAllNamesButton;
	
	// deselect all names button
	private JButton deselectAllNamesButton;
	
	// description text label
	private JLabel descrTextLabel;
		
	//<init>
	public SelectGroupNamesPanel(
			SelectGroupNamesDialog selGroupNamesDlg,
			Workspace workspace,				
			FlowDesignDialog flowDesignDlg,
			JTextField groupNamesField,
			boolean multipleSelection)
	{
		// Column 2 holds the labels and column 4 the controls. The list spans rows 4 and 5, and
		// row 5 grows. The buttons go in row 7 and the help text in row 9.
		super("5dlu, default, 5dlu, fill:default:grow, 5dlu",				  
				  "5dlu, default, 10dlu, default, fill:default:grow, 5dlu, default, 10dlu, default, 5dlu");
		
		this.selGroupNamesDlg = selGroupNamesDlg;			
		this.workspace = workspace;	
		this.groupNamesField = groupNamesField;	
		this.flowDesignDlg = flowDesignDlg;
		this.multipleSelection = multipleSelection;
		
		createComponents();
	}
	//</init>

	//<createComponents>
	private void createComponents() {
		log.debug("called");
		// The list must exist first: filling the combo box selects an item and runs
		// itemStateChanged, which writes to groupNamesList and its model.
		createGroupNamesListPanel();
		createMasksLabel();
		createMasksComboBox();
		createGroupNamesLabel();		
		// In single-selection mode the buttons and help label are never created and stay null,
		// which is why other methods check them for null.
		if (this.multipleSelection) {
		  createSelectButtonsPanel();
		  createDescrTextLabel();
		}
	}
	//</createComponents>

  //<createMasksLabel>
  private void createMasksLabel() {
    log.debug("called");
    this.masksLabel = new JLabel(this.virtualTreeText.getString("MaskTitel"));
    this.masksLabel.addKeyListener(this.selGroupNamesDlg);
    add(this.masksLabel, this.cc.xy(2, 2));
  }
  //</createMasksLabel>

  //<createGroupNamesLabel>
  private void createGroupNamesLabel() {
    log.debug("called");
    this.groupNamesLabel = new JLabel(this.workflowText.getString("SelectGroupNamesDialogGroups"));    
    this.groupNamesLabel.addKeyListener(this.selGroupNamesDlg);
    add(this.groupNamesLabel, this.cc.xy(2, 4));
  }
  //</createGroupNamesLabel>
    
  //<createDescrTextLabel>
  private void createDescrTextLabel() {
    log.debug("called");
    this.descrTextLabel = new JLabel("<html><body><p>" +
      this.workflowText.getString("SelectGroupNamesDialogHelptext") +
      "</p></body></html>");
    this.descrTextLabel.addKeyListener(this.selGroupNamesDlg);    
    add(this.descrTextLabel, this.cc.xy(4, 9));
  }
  //</createDescrTextLabel>  

	//<createMasksComboBox>
	private void createMasksComboBox() {
		log.debug("called");
		this.masksComboBox = new JComboBox<MaskName>();
		this.masksComboBox.addKeyListener(this.selGroupNamesDlg);
		// The listener is attached before any items are added, so the automatic selection of the
		// first added item already loads its group names.
		this.masksComboBox.addItemListener(this);		
		this.masksComboBox.setRenderer(new DocMaskNameRenderer());		
		
		MaskName[] maskNames = this.workspace.getConnectionInfo().getListCache().getMaskNames();
		for (int i = 0; i < maskNames.length; i++) {
			this.masksComboBox.addItem(maskNames[i]);
		}
		
		add(this.masksComboBox, this.cc.xy(4, 2));
		
		// Preselects the last used mask if it is still among the masks, and otherwise the first
		// one. Example: masks [A, B, C] with B last used select index 1, while a null or missing
		// last mask selects index 0.
		if (maskNames.length > 0) {
		  MaskName lastUsedMaskName = StartWorkflowHelper.getLastUsedMaskName();
      if (lastUsedMaskName != null) {
        for (int i = 0; i < maskNames.length; i++) {
          if (maskNames[i].equals(lastUsedMaskName)) {
            this.masksComboBox.setSelectedIndex(i);
            // Returning here skips the fallback to index 0.
            return;
          }
        }
      }
  	  this.masksComboBox.setSelectedIndex(0);
		}
	}
	//</createMasksComboBox>
		
	//<createSelectButtonsPanel>
	private void createSelectButtonsPanel() {
		log.debug("called");
		this.selectButtonsPanel = new EloPanel("default, 2dlu, default", "default");
		// Grouping columns 1 and 3 gives both buttons the same width.
		this.selectButtonsPanel.setColumnGroups(new int[][]{{1, 3}});
		this.selectButtonsPanel.addKeyListener(this.selGroupNamesDlg);
		createSelectAllNamesButton();
		createDeselectAllNamesButton();
		add(this.selectButtonsPanel, this.cc.xy(4, 7));
	}
	//</createSelectButtonsPanel>

	//<createSelectAllNamesButton>
	private void createSelectAllNamesButton() {
		log.debug("called");
		this.selectAllNamesButton = new JButton();
		this.selectAllNamesButton.setText(this.commonText.getString("SelectAllButtonTitle"));
		this.selectAllNamesButton.setIcon(ImageCache.getImageIcon("fctIconSelectAll", 16));		
		this.selectAllNamesButton.addKeyListener(this.selGroupNamesDlg);			
		// The combo box was filled earlier, so the list already shows the initial mask's names and
		// the button is enabled only if there are any.
		this.selectAllNamesButton.setEnabled(this.groupNamesList.getModel().getSize() > 0);		
		this.selectAllNamesButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent) {
				// Selects every row from 0 to size-1 in one interval, which raises a single
				// selection event for the listener.
				groupNamesList.setSelectionInterval(0, groupNamesList.getModel().getSize()-1);
			}
		});
		this.selectButtonsPanel.add(selectAllNamesButton, this.cc.xy(1, 1));
	}
	//</createSelectAllNamesButton>
	
	//<createDeselectAllNamesButton>
	private void createDeselectAllNamesButton() {
		log.debug("called");
		this.deselectAllNamesButton = new JButton();
		this.deselectAllNamesButton.setText(this.commonText.getString("DeselectAllButtonTitle"));
		this.deselectAllNamesButton.setIcon(ImageCache.getImageIcon("fctIconDeselectAll", 16));		
		this.deselectAllNamesButton.addKeyListener(this.selGroupNamesDlg);			
		// Starts disabled because a freshly loaded list has no selection.
		this.deselectAllNamesButton.setEnabled(false);		
		this.deselectAllNamesButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent) {
				groupNamesList.clearSelection();
			}
		});
		this.selectButtonsPanel.add(deselectAllNamesButton, this.cc.xy(3, 1));
	}
	//</createDeselectAllNamesButton>
	
	//<itemStateChanged>
	public void itemStateChanged(ItemEvent e)
	{
		log.debug("called");
		MaskName selValue = null;
		try {
	    selValue = (MaskName)this.masksComboBox.getSelectedItem();
	    // The combo box has no selected item when it is empty, and then the list is emptied.
	    if (selValue == null) {
	      this.groupNamesModel.clearData();
	      this.groupNamesModel.clearData();
	    	return;
	    }
	    // If the mask cannot be found in the cache, nothing changes and the previous names stay in
	    // the list.
	    DocMask selMask = this.workspace.getConnectionInfo().getListCache().getDocMask(selValue.getId());
		 	if (selMask != null) {
		 		LinkedList<String> groupNamesVector = new LinkedList<String>();
				DocMaskLine[] maskLines = selMask.getLines();
				if (maskLines != null) {
  		 		for (int i = 0; i < maskLines.length; i++) {
  		 		  // Mask line keys come first, in the order of the mask's lines.
  		 		  groupNamesVector.add(maskLines[i].getKey());					
  					}		 				 				
				}				
				Map<String, AspectAssoc> aspectAssocs = selMask.getAspectAssocs();
				if (aspectAssocs != null) {
					// Aspects for this mask are looked up by aspect id. Every line key of each
					// associated aspect is added as association name, separator and line key.
					// Example: association "ADDR" whose aspect has lines "CITY" and "ZIP" adds two
					// entries.
					Map<Integer, Aspect> allAspects = this.workspace.getConnectionInfo().getListCache().getMaskCache().getAspects(selMask.getId());
					aspectAssocs.entrySet().forEach(
							(entry) -> {
								AspectAssoc assoc = entry.getValue();
								allAspects.get(assoc.getAspectId()).getLines().keySet().forEach(line -> {
									groupNamesVector.add(assoc.getName() + "\u00b6\u00b6" + line);									
								});
							});
				}
				// After the data is replaced, the old selection no longer applies, so the
				// selection is cleared and OK is disabled until the user picks again.
				this.groupNamesModel.clearData();				
				this.groupNamesModel.setData(groupNamesVector);
				this.groupNamesList.getSelectionModel().clearSelection();
				this.selGroupNamesDlg.getButtonOk().setEnabled(false);
				// Besides single-selection mode, the buttons are also null during the first load
				// triggered while the combo box is being filled.
				if (this.selectAllNamesButton != null && this.deselectAllNamesButton != null) {
					this.selectAllNamesButton.setEnabled(this.groupNamesList.getModel().getSize() > 0);
					this.deselectAllNamesButton.setEnabled(false);
				}
		 	}
		} catch (Exception exc) {
	    // A failure before the model is replaced is only logged, and the list keeps its previous
	    // names.
	    log.warn("Exception by loading the group names of mask: " + selValue, exc);		
		}
	}
	//</itemStateChanged>
	
	//<createGroupNamesList>
	private void createGroupNamesList()
	{
		log.debug("called");		
		this.groupNamesList = new RolloverList<String>();	
		this.groupNamesList.setModel(this.groupNamesModel);
		this.groupNamesList.addKeyListener(this.selGroupNamesDlg);
		// Lets the user type to jump to a name, and matching uses the string returned by
		// GetDisplayedString.
		this.groupNamesList.addKeyListener(new GroupNameSearchKeyListener());
		this.groupNamesList.setCellRenderer(new GroupNamesCellRenderer());
		this.groupNamesList.addListSelectionListener(
				new GroupNamesListSelectionListener(this.groupNamesList, this.selGroupNamesDlg, this));
		// In multiple-selection mode the list keeps JList's default selection mode, which allows
		// multiple selection.
		if (!this.multipleSelection) {
			this.groupNamesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		this.groupNamesList.addMouseListener(createMouseListenerGroupNames());
	}
	//</createGroupNamesList>

	//<createMouseListenerGroupNames>
	private MouseListener createMouseListenerGroupNames()
	{
		log.debug("called");		
		MouseListener mouseListener = new MouseAdapter() {                
			public void mouseClicked(MouseEvent me) {
			  int pressedButton = me.getButton();	
			  int clickCount = me.getClickCount();
			  // The first click of a double click has already selected the row, so this adds the
			  // current selection and closes the dialog if anything new was added.
			  if (pressedButton == MouseEvent.BUTTON1 && clickCount == 2) {
			    addSelectedGroupNamesInDesigner();
			  }
			  // A single right click moves focus to the list and selects the row nearest the
			  // pointer.
			  if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) {			    
			    groupNamesList.requestFocus();
			    int indexToSelect = groupNamesList.locationToIndex(me.getPoint());
			    groupNamesList.setSelectedIndex(indexToSelect);			    			    			    			    
			  }
			}
    };
    return mouseListener;
	}
	//</createMouseListenerGroupNames>
	
  //<addSelectedGroupNamesInDesigner>
  protected void addSelectedGroupNamesInDesigner() {
	  
    log.debug("called");
    
    // The mask is remembered as last used even when nothing ends up being appended.
    StartWorkflowHelper.setLastUsedMaskName((MaskName)this.masksComboBox.getSelectedItem());
    
    String selGroupNames = getSelectedUniqueGroupNames();
    // The result is empty when nothing is selected or every selected name is already in the field,
    // and the dialog then stays open.
    if (selGroupNames.length() == 0) {
      log.debug("no unique group names selected, execution will be aborted");
      return;
    }
    String designerText = this.groupNamesField.getText();
    // Adds a separating space only when needed. Example: "A" becomes "A B", while "A " becomes "A
    // B" and an empty field becomes "B".
    if (!designerText.equals("") && !designerText.endsWith(" ")) {
    	this.groupNamesField.setText(designerText + " " + selGroupNames);
    } else {
    	this.groupNamesField.setText(designerText + selGroupNames);
    }       
    // Once the field text is updated, the flow panel is asked to store its current item, and then
    // the dialog is hidden.
    this.flowDesignDlg.getFlowPanel().storeCurrentItem();
    this.selGroupNamesDlg.setVisible(false);
  }
  //</addSelectedGroupNamesInDesigner>

	//<createGroupNamesListPanel>
	private void createGroupNamesListPanel()
	{
		log.debug("called");
		this.groupNamesListPanel = new EloPanel("fill:default:grow", "fill:default:grow");
		createGroupNamesList();
		this.groupNamesScroller = new JScrollPane(this.groupNamesList);		
		this.groupNamesListPanel.add(this.groupNamesScroller, this.cc.xy(1, 1));
		// The list panel spans rows 4 and 5 so it takes up the growing row.
		add(this.groupNamesListPanel, this.cc.xywh(4, 4, 1, 2));
	}
	//</createGroupNamesListPanel>
	
	//<getSelectedUniqueGroupNames>
	private String getSelectedUniqueGroupNames()
	{
		log.debug("called");
		StringBuffer selValuesBuffer = new StringBuffer();		
		List<String> selValues = this.groupNamesList.getSelectedValuesList();
		
		int uniqueGroupNamesCount = 0;
		if (selValues != null && selValues.size() > 0) {
			for (int i = 0; i < selValues.size(); i++) {						
				String selValue = selValues.get(i);
				// Each selected name is checked only against the field's current text, not against
				// the other selected names. Example: field "a b" with selection [A, C, D] gives "C
				// D".
				if (!containsGroupName(selValue)) {						
					// Only the first unique name is written without a leading space.
					if (++uniqueGroupNamesCount > 1) {									
						selValuesBuffer.append(" " + selValue);			
					} else {							
						selValuesBuffer.append(selValue);
					}																			
				}																			
			}
		}
		return selValuesBuffer.toString();
	}
	//</getSelectedUniqueGroupNames>

	//<getSelAllGroupNamesButton>
	protected JButton getSelAllGroupNamesButton()
	{		
		return this.selectAllNamesButton;
	}
	//</getSelAllGroupNamesButton>

	//<getDesAllGroupNamesButton>
	protected JButton getDesAllGroupNamesButton()
	{		
		return this.deselectAllNamesButton;
	}
	//</getDesAllGroupNamesButton>

  //<containsGroupName>
  private boolean containsGroupName(String groupName)
	{
		log.debug("called");
    String designerText = this.groupNamesField.getText();
    // Splits on single spaces; consecutive spaces produce empty tokens, which never equal a
    // non-empty name.
    String[] parts = designerText.split(" ");
    for (String part : parts) {
      // Matching ignores case, so "Sales" in the field counts as already containing "SALES".
      if (part.equalsIgnoreCase(groupName)) {
        return true;
      }
    }
    return false;
	}
  //</containsGroupName>  

  //<selectGroupName>
  protected void selectGroupName(int groupNameNumber)
  {
    log.debug("groupNameNumber=" + groupNameNumber);
    // Selects by list position, which replaces any earlier selection.
    this.groupNamesList.setSelectedIndex(groupNameNumber);
  }
  //</selectGroupName> 

  //<selectGroupName>
  protected void selectGroupName(String groupName)
  {
    log.debug("groupName=" + groupName);    
    int groupNameCount = this.groupNamesModel.getSize();
    for (int i = 0; i < groupNameCount; i++) {
      String currGroupName = this.groupNamesModel.getElementAt(i);
      // Matching is exact and case-sensitive, and only the first match is selected. If no name
      // matches, the selection stays unchanged.
      if (currGroupName.equals(groupName)) {
        this.groupNamesList.setSelectedIndex(i);
        return;
      }
    }
  }
  //</selectGroupName>
  
  //<getGroupNamesCount>
  protected int getGroupNamesCount()
  {
    log.debug("called");
    return this.groupNamesModel.getSize();
  }
  //</getGroupNamesCount>  
  
  class GroupNameSearchKeyListener extends SearchKeyAdapter<String>
  {

    @Override
    public String GetDisplayedString(String groupName) {     
      // Search matches against the raw group name, including the separator in aspect entries.
      return groupName;
    }
  }
}
