package de.brivetor.client.guiutil.virtualtree;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.exportdialog.DocMaskNameRenderer;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.virtualtree.actions.AddIndexRowsAction;
import de.brivetor.client.guiutil.virtualtree.actions.MoveDownIndexRowAction;
import de.brivetor.client.guiutil.virtualtree.actions.MoveUpIndexRowAction;
import de.brivetor.client.guiutil.virtualtree.actions.RemoveIndexRowsAction;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.MaskName;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The TreeViewOptionsPanel is the options panel in the tree view details panel.
 * All necessary components are shown in the panel (textfields, checkbox, comboboxes, list).
 */
public class TreeViewOptionsPanel extends EloPanel
               implements ItemListener, DocumentListener, ListDataListener, ListSelectionListener {

  private static final long serialVersionUID = -7546690779208494340L;
  //workspace
  private Workspace workspace;
  //Logging
  private static Log log = LogFactory.getLog(TreeViewOptionsPanel.class);
  //translation of virtual tree dialog
  private final ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
  //translation of index dialog
  private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
  //reference to the parent
  private EditTreeViewDialog editTreeViewDlg;
  //Gui components
  private JLabel nameLabel;
  private JTextField nameTextField;
  private JLabel masksLabel;
  private JComboBox<MaskName> masksComboBox;
  private JLabel fillOptionsLabel;
  private JCheckBox fillEmptyValuesCB;
  private JLabel indexRowsLabel;
  private EloPanel levelPanel;
  private RolloverList<DocMaskLine> indexRowsList;
  private JScrollPane indexRowsScroller;
  private AbstractListListModel<DocMaskLine> indexRowsListModel = new AbstractListListModel<DocMaskLine>();
  private JButton addIndexRowsButton;
  private JButton removeIndexRowsButton;
  private JButton moveUpButton;
  private JButton moveDownButton;
  private RolloverList<DocMaskLine> selectionList;
  private MoveButtonsHelper moveButtonsHelper;
  private AbstractListListModel<DocMaskLine> selectionListModel = new AbstractListListModel<DocMaskLine>();
  private JScrollPane selectionListScroller;
  private EloPanel selectionListPanel;
  /**
   * False until the dialog sets it; while false, edits in this panel are not written to the
   * selected tree view.
   */
  private boolean updateTreeView = false;
  //names of the lists (used for identification)
  private final String INDEX_ROWS_LIST_NAME = "IndexRowsList";
  private final String SELECTION_LIST_NAME = "SelectionList";
  //cell constraints
  private CellConstraints cc = new CellConstraints();

  public TreeViewOptionsPanel(EditTreeViewDialog editTreeViewDlg, Workspace workspace) {
    //layout parts
    super("5dlu, default, 5dlu, fill:default:grow, 5dlu",
          "5dlu, default, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu, fill:default:grow, 5dlu");
    this.editTreeViewDlg = editTreeViewDlg;
    this.workspace = workspace;
    //create the gui components
    createComponents();
  } //TreeViewOptionsPanel

  //Creates the tree options panel
  private void createComponents() {
    log.debug("called");
    addKeyListener(editTreeViewDlg);

    nameLabel = new JLabel(virtualTreeText.getString("FilterName"));
    nameLabel.addKeyListener(editTreeViewDlg);

    nameTextField = new SelectedTextField();
    nameTextField.addKeyListener(editTreeViewDlg);
    nameTextField.getDocument().addDocumentListener(this);

    masksLabel = new JLabel(virtualTreeText.getString("MaskTitel"));

    fillOptionsLabel = new JLabel(virtualTreeText.getString("OptionsLabel"));
    fillOptionsLabel.addKeyListener(editTreeViewDlg);

    fillEmptyValuesCB = new JCheckBox();
    fillEmptyValuesCB.setText(virtualTreeText.getString("FillEmptyValues"));
    fillEmptyValuesCB.addKeyListener(editTreeViewDlg);
    fillEmptyValuesCB.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        updateTreeView();
      }
    });

    indexRowsLabel = new JLabel();
    indexRowsLabel.setText(virtualTreeText.getString("IndexLinesDescription"));
    indexRowsLabel.addKeyListener(editTreeViewDlg);

    //create the panel with the two index rows lists;
    createLevelPanel();
    //create the masks combo box
    createMasksComboBox();

    add(nameLabel, cc.xy(2,2));
    add(nameTextField, cc.xy(4,2));
    add(masksLabel, cc.xy(2,4));
    add(masksComboBox, cc.xy(4,4));
    add(fillOptionsLabel, cc.xy(2,6));
    add(fillEmptyValuesCB, cc.xy(4,6));
    add(indexRowsLabel, cc.xy(2,8));
    add(levelPanel, cc.xywh(4,8,1,3));
  } //createComponents

  //Creates the masks combo box (mask names)
  private void createMasksComboBox() {
    log.debug("called");
    masksComboBox = new JComboBox<MaskName>();
    masksComboBox.addKeyListener(editTreeViewDlg);
    masksComboBox.addItemListener(this);
    masksComboBox.setRenderer(new DocMaskNameRenderer());
    //read the masks of the workspace and select the first one
    MaskName[] maskNames = workspace.getConnectionInfo().getListCache().getMaskNames();
    for (int i=0; i<maskNames.length; i++) {
      masksComboBox.addItem(maskNames[i]);
    } //for
    if (maskNames.length > 0) {
      masksComboBox.setSelectedIndex(0);
    }
  } //createMasksComboBox

  /**
   * A new mask name is selected in the masks combo box.
   * All index rows of the selected mask are loaded and shown in the left list.
   * @param e the event
   */
  public void itemStateChanged(ItemEvent e) {
    log.debug("called");
    MaskName selValue = null;
    try {
       // Also called with the deselect event of the old item, so one combo change reloads the
       // lists twice; the second call sees the same selection and gives the same result.
       selValue = (MaskName)masksComboBox.getSelectedItem();
       // Selected index -1, from clearComponentContent or selectMask with no id, lands here: both
       // lists are emptied and no update is sent.
       if (selValue == null) {
         indexRowsListModel.clearData();
         selectionListModel.clearData();
         return;
       }
       //get the whole mask; an mask object with the index rows
       DocMask selMask = workspace.getConnectionInfo().getListCache().getDocMask(selValue.getId());
       // An unknown mask empties both lists, and updateTreeView still runs with the new mask id.
       if (selMask != null) {
         //get the index rows and set them in the list model
         DocMaskLine[] maskLines = selMask.getLines();
         Vector<DocMaskLine> maskLinesVector = new Vector<DocMaskLine>();
         for (int i = 0; i<maskLines.length; i++) {
           maskLinesVector.add(maskLines[i]);
         } //for
         indexRowsListModel.clearData();
         indexRowsListModel.setData(maskLinesVector);
         // The old selection indices would point at rows of the new mask, so they are dropped.
         indexRowsList.getSelectionModel().clearSelection();
         //an new mask is selected therefore clear the selection list
         selectionListModel.clearData();
       } //if
       else {
         indexRowsListModel.clearData();
         selectionListModel.clearData();
       } //else
       //update tree view object
       updateTreeView();
    } catch (Exception exc) {
      log.warn("Exception by loading the index rows of mask: "+selValue, exc);
    }
  } //itemStateChanged

  /**
   * The document of the name text field is changed.
   * The consistency of the view name is checked.
   * @param e the document event
   */
  public void changedUpdate(DocumentEvent e) {
    log.debug("called");
    String currText = nameTextField.getText();
    checkUserInput(currText);
    updateTreeView();
  }

  /**
   * The user input is changed.
   * The consistency of the view name is checked.
   * @param e the document event
   */
  public void insertUpdate(DocumentEvent e) {
    log.debug("called");
    changedUpdate(e);
  }

  /**
   * The user input is changed.
   * @param e the document event
   */
  public void removeUpdate(DocumentEvent e) {
    log.debug("called");
    changedUpdate(e);
  }
  
  /**
   * Update the tree view object of the selected tree view list item.
   * This method is called every time when a component of the tree option
   * panel (text field, combo box, checkbox, selection list) is changed.
   * The panel only sends updates to the editing dialog while the
   * update state is set (see setUpdateTreeView).
   */
  private void updateTreeView() {
    log.debug("called");
    // Nothing reaches the dialog while the flag is false, so setTreeView can fill the components
    // without writing each intermediate state back to the selected tree view.
    if (updateTreeView) {
      String viewName = nameTextField.getText();
      MaskName maskName = (MaskName)masksComboBox.getSelectedItem();
      boolean fillEmptyValues = fillEmptyValuesCB.isSelected();
      Vector<String> selIndexRows = getSelectedIndexRows();
      // Fires while the mask selection is cleared (index -1) unless updates are off, so
      // setUpdateTreeView(false) must come before clearComponentContent; with no mask selected
      // the view keeps no mask id.
      String maskId = (maskName != null) ? Integer.toString(maskName.getId()) : null;
      editTreeViewDlg.getTreeViewListPanel().updateTreeView(viewName, maskId, fillEmptyValues, selIndexRows);
    } //if
  } //updateTreeView

  private Vector<String> getSelectedIndexRows() {
    log.debug("called");
    int elemCount = selectionListModel.getSize();
    Vector<String> selIndexRows = new Vector<String>();
    for (int i=0; i<elemCount; i++) {
      DocMaskLine maskLine = selectionListModel.getElementAt(i);
      selIndexRows.add(Integer.toString(maskLine.getId()));
    } //for
    return selIndexRows;
  }

  //Checks the view name text
  private void checkUserInput(String text) {
    log.debug("text="+text);
    int MIN_LENGTH = 1;
    // Upper bound comes from the server constant for the name length, so it may differ per
    // connection.
    int MAX_LENGTH = workspace.getConnectionInfo().getConst().getSORD().getLnName();
    //length = number of characters from the string
    int textLength = text.length();
    JList<TreeViewObject> treeViewsList = editTreeViewDlg.getTreeViewListPanel().getTreeViewsList();
    int selIndex = treeViewsList.getSelectedIndex();
    int listElementCount = treeViewsList.getModel().getSize();
    //the selected index lies outside of the list
    if (selIndex < 0 || selIndex >= listElementCount) {
      return;
    } //if
    // A tree view is selected here, so getSelectedValue is not null.
    TreeViewObject treeViewObject = editTreeViewDlg.getTreeViewListPanel().getTreeViewsList().getSelectedValue();
    // The entry whose name equals the translated "OrderStructure" text is exempt from name
    // validation and keeps its current status.
    if (treeViewObject.getViewName().equals(virtualTreeText.getString("OrderStructure"))) {
      return;
    } //if
    //the view name is to short
	if (textLength < MIN_LENGTH) {
	  setErrorState(StringUtils.insertParameter(indexDialogText.getString("ToShort"),
	        Integer.valueOf(MIN_LENGTH)));
      return;
	} //if
	//the view name is to long
	if (textLength > MAX_LENGTH) {
	  setErrorState(StringUtils.insertParameter(indexDialogText.getString("ToLong"),
	        Integer.valueOf(MAX_LENGTH)));
      return;
	} //if
	//the name contains only space characters
	boolean onlySpaceChars = true;
	for (int i=0; i<textLength; i++) {
	  if (text.charAt(i) != ' ') {
	  	onlySpaceChars = false;
	  	break;
	  } //if
	} //for
	// All-spaces is reported as too short with the minimum 1, the same text as an empty name.
	if (onlySpaceChars) {
	  setErrorState(StringUtils.insertParameter(indexDialogText.getString("ToShort"),
					Integer.valueOf(1)));
	} //if
	else {
	  setNormalState();
	} //else
  } //checkUserInput
  
  //Sets the error state of the dialog if the name is invalid.
  private void setErrorState(String errorMessage) {
	// Turns the name field to the unfinished colour and passes RED to the dialog with the message;
	// setStatusAndOk decides what happens to OK.
	log.debug("errorMessage="+errorMessage);
    nameTextField.setBackground(ELOColors.unfinishedBackground);
    editTreeViewDlg.setStatusAndOk(errorMessage, StatusInterface.Status.RED);
  } //setErrorState
  
  //Sets the normal state of the name input text field.
  private void setNormalState() {
	log.debug("called");
	nameTextField.setBackground(ELOColors.normalBackground);
	// Clears the status message, so a later valid name removes an earlier error.
	editTreeViewDlg.setStatusAndOk("", StatusInterface.Status.NORMAL);
  } //setNormalState
  
  //Creates the level panel of the left and right list with index rows.
  private void createLevelPanel() {
	log.debug("called");
	levelPanel = new EloPanel(
				"fill:100dlu:grow, 4dlu, default, 4dlu, fill:100dlu:grow",
			    "fill:default:grow, fill:max(30dlu;default):none, 3dlu, fill:max(30dlu;default):none, 2dlu, fill:default:grow");
	
	indexRowsList = new RolloverList<DocMaskLine>();
	indexRowsList.setName(INDEX_ROWS_LIST_NAME);
	indexRowsList.setModel(indexRowsListModel);
	indexRowsList.addKeyListener(editTreeViewDlg);
	indexRowsList.addListSelectionListener(this);
	indexRowsList.addMouseListener(createMouseListenerIndexRowsList());
	indexRowsList.setCellRenderer(new IndexLineRenderer());
	// Both lists get the same transfer handler so rows can be dragged between them.
	indexRowsList.setTransferHandler(new DocMaskLineTransferHandler(true, this));
	indexRowsList.setDragEnabled(true);

	indexRowsScroller = new JScrollPane(indexRowsList);

	addIndexRowsButton = new JButton();
	// The add action reads the left list's selection and writes into the right model directly.
	addIndexRowsButton.setAction(new AddIndexRowsAction(indexRowsList, selectionListModel));
	addIndexRowsButton.addKeyListener(editTreeViewDlg);
	// Starts disabled; valueChanged enables it once the left list has a selection.
	addIndexRowsButton.setEnabled(false);
	
	removeIndexRowsButton = new JButton();
	removeIndexRowsButton.setAction(new RemoveIndexRowsAction(this));
	removeIndexRowsButton.addKeyListener(editTreeViewDlg);
	removeIndexRowsButton.setEnabled(false);
	
	selectionListPanel = createSelectionListPanel();
	
	levelPanel.add(indexRowsScroller, cc.xywh(1, 1, 1, 6));
	levelPanel.add(addIndexRowsButton, cc.xy(3, 2));
	levelPanel.add(removeIndexRowsButton, cc.xy(3, 4));
	levelPanel.add(selectionListPanel, cc.xywh(5, 1, 1, 6));
  } //createLevelPanel
  
  private EloPanel createSelectionListPanel() {
	log.debug("called");
	//create an panel with a list with selected index rows and
	//two buttons for move up and down the selected index row
	EloPanel panel = new EloPanel("fill:default:grow, 2dlu, fill:default:grow",
								  "fill:default:grow, 2dlu, default");
	
	selectionList = new RolloverList<DocMaskLine>();
	selectionList.setName(SELECTION_LIST_NAME);
	selectionList.addKeyListener(editTreeViewDlg);
	selectionList.addListSelectionListener(this);
	selectionList.addMouseListener(createMouseListenerSelectionRowsList());
	selectionList.setCellRenderer(new IndexLineRenderer());
	selectionList.setModel(selectionListModel);
	selectionList.setTransferHandler(new DocMaskLineTransferHandler(true, this));
	selectionList.setDragEnabled(true);

	selectionListScroller = new JScrollPane(selectionList);
	
	// Only contentsChanged reaches updateTreeView; changes that fire just intervalAdded or
	// intervalRemoved on this model are not sent to the dialog.
	selectionListModel.addListDataListener(this);
	
	moveUpButton = new JButton();
	moveUpButton.addKeyListener(editTreeViewDlg);
	moveUpButton.setEnabled(false);
	
	moveDownButton = new JButton();
	moveDownButton.addKeyListener(editTreeViewDlg);
	moveDownButton.setEnabled(false);
	
	// The helper enables the move buttons from the right list's selection; both buttons must exist
	// before it is created and before their actions are set.
	moveButtonsHelper = new MoveButtonsHelper(selectionList, moveUpButton, moveDownButton);
	
	moveUpButton.setAction(new MoveUpIndexRowAction(moveButtonsHelper));
	moveDownButton.setAction(new MoveDownIndexRowAction(moveButtonsHelper));
	
	panel.add(selectionListScroller, cc.xywh(1,1,3,1));
	panel.add(moveUpButton, cc.xy(1,3));
	panel.add(moveDownButton, cc.xy(3,3));
	
	return panel;
  } //createSelectionListPanel
  
  //Creates a mouse listener for the index rows list in the left panel.
  //If the user double clicks an item the item is added to the
  //selected index rows list in the right panel.
  private MouseListener createMouseListenerIndexRowsList() {
    log.debug("called");
    MouseListener mouseListener = new MouseAdapter() {
      public void mouseClicked(MouseEvent me) {
        int pressedButton = me.getButton();
        int clickCount = me.getClickCount();
        // Double left click copies the selected row into the right list unless one with the same
        // name is there; setData then fires contentsChanged, which updates the tree view.
        if (pressedButton == MouseEvent.BUTTON1 && clickCount == 2) {
          Object selValue = indexRowsList.getSelectedValue();
          if (selValue == null) {
        	return;
          }//if
          DocMaskLine selDocMaskLine = (DocMaskLine)selValue;
          int selDocMaskLinesCount = selectionListModel.getSize();
          Vector<DocMaskLine> currSelectedMaskLines = new Vector<DocMaskLine>();
          for (int i=0; i<selDocMaskLinesCount; i++) {
            currSelectedMaskLines.add(selectionListModel.getElementAt(i));
          } //for
          if (!containsDocMaskLine(currSelectedMaskLines, selDocMaskLine)) {
        	currSelectedMaskLines.add(selDocMaskLine);
        	selectionListModel.setData(currSelectedMaskLines);
          } //if
        } //if
        //select the current item by right mouse buton
    	if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) {
          indexRowsList.requestFocus();
          int indexToSelect = indexRowsList.locationToIndex(me.getPoint());
          indexRowsList.setSelectedIndex(indexToSelect);
    	} //if
      } //mouseClicked
    }; //mouseListener

    return mouseListener;
  } //createMouseListenerIndexRowsList
  
  //Creates a mouse listener for the selected index rows list in the right panel.
  //If the user double click on an item the item is removed from the right panel.
  private MouseListener createMouseListenerSelectionRowsList() {
    log.debug("called");
    MouseListener mouseListener = new MouseAdapter() {
      public void mouseClicked(MouseEvent me) {
        if (me.getButton() == MouseEvent.BUTTON1
        	&& me.getClickCount() == 2) {
          Object selValue = selectionList.getSelectedValue();
          if (selValue == null) {
        	return;
          }//if
          DocMaskLine selDocMaskLine = (DocMaskLine)selValue;
          int selDocMaskLinesCount = selectionListModel.getSize();
          Vector<DocMaskLine> currSelectedMaskLines = new Vector<DocMaskLine>();
          for (int i=0; i<selDocMaskLinesCount; i++) {
            currSelectedMaskLines.add(selectionListModel.getElementAt(i));
          } //for
          // Vector.remove(Object) uses equals, so only the first equal entry is removed.
          currSelectedMaskLines.remove(selDocMaskLine);
          selectionListModel.setData(currSelectedMaskLines);
          // Clearing the selection fires valueChanged, which turns the remove and move buttons off
          // again.
          selectionList.getSelectionModel().clearSelection();
        } //if
      } //mouseClicked
    }; //mouseListener
    return mouseListener;
  } //createMouseListenerSelectionRowsList
  
  /**
   * Checks if the given selected vector of doc mask lines contains
   * the given doc mask line.
   * 
   * @param maskLines all selected doc mask lines
   * @param maskLine the doc mask line to check
   * @return true if in the given maskLines the given doc mask line
   * is selected
   */
   private static boolean containsDocMaskLine(Vector<DocMaskLine> maskLines, DocMaskLine maskLine) {
     log.debug("maskLine="+maskLine);
     if (maskLines == null) {
       log.debug("maskLines is null");
       return false;
     } //if
     boolean containsMaskLine = false;   
     for (int i=0; i<maskLines.size(); i++) {
   	   // Rows are matched by name, not id; a row with the same name as one already chosen is never
   	   // added twice by double click.
   	   if (maskLines.get(i).getName().equals(maskLine.getName())) {
   	     containsMaskLine = true;
   	     break;
   	   } //if
     } //for
   	 return containsMaskLine;
     } //containsDocMaskLine

   //Clears the component content of the tree option panel.
   public void clearComponentContent() {
     log.debug("called");
     nameTextField.setText("");
     // Index -1 deselects the mask, which fires itemStateChanged and empties both lists before the
     // explicit clears below.
     masksComboBox.setSelectedIndex(-1);
     fillEmptyValuesCB.setSelected(false);
     indexRowsListModel.clearData();
     selectionListModel.clearData();
   } //clearComponentContent
   
   //Sets the enable state of all components of the tree view options panel.
   //@param enabled true if the options panel should be enabled
   protected void setComponentsEnabled(boolean enabled) {
	 log.debug("enabled="+enabled);
     nameTextField.setEnabled(enabled);
     masksComboBox.setEnabled(enabled);
     fillEmptyValuesCB.setEnabled(enabled);
     indexRowsList.setEnabled(enabled);
     selectionList.setEnabled(enabled);
     // Buttons are only forced off; on enable they stay off until a list selection turns them on
     // in valueChanged.
     if (!enabled) {
    	 addIndexRowsButton.setEnabled(enabled);
    	 removeIndexRowsButton.setEnabled(enabled);
    	 moveUpButton.setEnabled(enabled);
    	 moveDownButton.setEnabled(enabled);
     }
   }//setComponentsEnabled

   /* Sets the update state of the tree view option panel.
    * After setting this state to true any changes in the option panel will
    * effect the associated tree view object. After setting the state to false
    * no changes are reflected.
    *  
    * @param updateTreeView true if the update should be reflect to the associated tree view
    */
   public void setUpdateTreeView(boolean updateTreeView) {
     log.debug("updateTreeView="+updateTreeView);
     this.updateTreeView = updateTreeView;
   } //setUpdateTreeView

   /**
    * Sets the given tree view object in the components of the tree view options panel.
    * It enters the tree view name in the name text field and searches the associated
    * mask with the mask id in the mask combo box. Also the fill empty values check box
    * is initialized from the tree view objects fill empty values state. And all selected
    * index rows are used to create the input for the selected index rows (right) list.
    * 
    * @param treeViewObject the virtual tree view object for setting the tree view component state
    */
   public void setTreeView(TreeViewObject treeViewObject) {
	 log.debug("called");
	 if (treeViewObject == null) {
	   log.warn("TreeViewObject is null");
	   return;
	 } //if
	 
	 log.debug("now set the tree view object: "+treeViewObject.getViewName());
	 // Setting the text fires the document listener, so the name is validated again and the status
	 // updated.
	 nameTextField.setText(treeViewObject.getViewName());
	 String maskId = treeViewObject.getMaskId();
	 boolean selResult = selectMask(maskId);
	 if (!selResult) {
	   //Mask is not found
	   log.debug("Mask not found: "+maskId);
	 }
	 fillEmptyValuesCB.setSelected(treeViewObject.getFillEmptyValues());
	 // Ids not found among the mask's lines are dropped, and the right list keeps the order of the
	 // given ids.
	 setSelectedIndexRows(maskId, treeViewObject.getIndexRows());
   } //setTreeView
   
   /**
   * Selects the mask with the given mask id in the mask combo box.
   * 
   * @param maskId the id (or name) of the mask to select
   * @return true if the mask id exists
   */
   protected boolean selectMask(String maskId) {
	 log.debug("maskId="+maskId);
	 // The text "null" is treated like a missing id, because the id may arrive as a string built
	 // from a null value.
	 if ((maskId != null) && !maskId.equals("null")) {
	   ComboBoxModel<MaskName> model = masksComboBox.getModel();
	   for (int i=0; i<model.getSize(); i++) {
		 MaskName currMask = model.getElementAt(i);
		 // An entry matches by name or by its numeric id as text, e.g. "12" selects the mask with
		 // id 12.
		 if (currMask.getName().equals(maskId) || Integer.toString(currMask.getId()).equals(maskId)) {
		   masksComboBox.setSelectedIndex(i);
		   return true;
		 } //if
	   } //for
	 } //if
	 else {
	//no mask id given: clear the selection of the mask combo box
	   masksComboBox.setSelectedIndex(-1);
	   return false;
	 } //else
	 // An unknown, non-null id keeps the previous mask selected and only returns false.
	 return false;
   } //selectMask
	
   /** 
    * Sets the mask with selected index rows,
    * therefor take the index row ids and put a list with all index row objects
    * in the selection list model.
    * 
    * @param maskId the id (or name) of the mask (is used to get the index rows)
    * @param indexRows a list (vector) with the ids of the index rows (sub level elements)
    */ 
   public void setSelectedIndexRows(String maskId, Vector<String> indexRows) {
	 log.debug("maskId="+maskId);
	 if (indexRows == null) {
	   log.warn("index rows is null");
	   return;
	 }
	 try {
	   // Cleared first, so if the mask can't be read the right list stays empty; the failure is
	   // only logged.
	   selectionListModel.clearData();
	   //update index rows list
	   DocMask mask = workspace.getConnectionInfo().getListCache().getDocMask(maskId);
	   DocMaskLine[] maskLines = mask.getLines();
	   Vector<DocMaskLine> newMaskLines = new Vector<DocMaskLine>();
	   for (int i=0; i<indexRows.size(); i++) {
		 String searchedIndexRowId = indexRows.get(i);
		 // Inner break keeps at most one line per id; repeated ids in the input give repeated
		 // lines.
		 for (int j=0; j<maskLines.length; j++) {
		   String currLineId = Integer.toString(maskLines[j].getId());
		   if (currLineId.equals(searchedIndexRowId)) {
		     newMaskLines.add(maskLines[j]);
		     break;
		   }
		 } //for
	   } //for
	   selectionListModel.setData(newMaskLines);
	 
	 } catch (Exception exc) {
	   log.warn("Exception reading docmask "+maskId);
	 }
   } //setSelectedIndexRows
   
   /**
    * Gets the selection list with the selected index rows.
    * @return JList with doc mask lines
	*/
   public JList<DocMaskLine> getSelectionList() {
	 return selectionList;
   }
   
   /**
    * Gets the model of the selection list. The model contains all
    * selected index rows.
    * 
    * @return the list model with the selected index rows
    */
   public AbstractListListModel<DocMaskLine> getSelectionListModel() {
     return selectionListModel;
   }
   
   /**
    * Gets the index rows list all available index rows of current selected
    * mask are shown in this list.
    * 
    * @return the index list with all available index rows of selected mask
    */
   public JList<DocMaskLine> getIndexRowsList() {
     return indexRowsList;
   }
   
   //Selects the text in the name text field and gives it the focus.
   public void selectViewNameText() {
     log.debug("called");
     nameTextField.requestFocus();
     String currentText = nameTextField.getText();
     // Nothing is selected on an empty text.
     if (currentText.length() > 0) {
       nameTextField.select(0, currentText.length());
     }
   }
   
   //Sets the background color of the name text field to normal.
   public void setViewNameNormalBackground() {
     nameTextField.setBackground(ELOColors.normalBackground);
   }

   //A list item is added or removed the content of the list changes.
   public void contentsChanged(ListDataEvent e) {
	 log.debug("selected index rows changed ");
	 updateTreeView();
   }

   //Do nothing here. Using the contentsChanged instead.
   public void intervalAdded(ListDataEvent e) { }
   
   //Do nothing here. Using the contentsChanged instead.
   public void intervalRemoved(ListDataEvent e) { }

   //-- ListSelectionListener interface --------------------------------------
   /**
   * Handle a selection change.
   * Enables or disables the buttons for add and remove index rows.
   * @param event the list selection event
   */
   public void valueChanged(ListSelectionEvent event) {
	 log.debug("called");
	 Object source = event.getSource();
     if (source instanceof JList<?>) {
	   JList<?> list = (JList<?>) source;
	   String listName = list.getName();
	   // Lists are told apart by their names; getName returns null for other lists, which would
	   // fail here.
	   if (listName.equals(INDEX_ROWS_LIST_NAME)) {
		 //disable the item for removing here
	     removeIndexRowsButton.setEnabled(false);
	     // Selecting in one list clears the other, so only one of add or remove is enabled at a
	     // time.
	     if (!list.isSelectionEmpty()) {
	       // This clear fires valueChanged for the right list, which turns add off; add is set
	       // again on the next line after that.
	       selectionList.clearSelection();
		 } //if
	     //enable the add index rows button: if any item in the left list is selected
	     addIndexRowsButton.setEnabled(!list.isSelectionEmpty());
		}
	   if (listName.equals(SELECTION_LIST_NAME)) {
		 //disable the add item here because the current
		 //index rows list is the right list
         addIndexRowsButton.setEnabled(false);
         if (!list.isSelectionEmpty()) {
           indexRowsList.clearSelection();
         } //if
         //enable the remove index rows button: if an item is selected in the right list
         removeIndexRowsButton.setEnabled(!list.isSelectionEmpty());
         //update the move up/ move down buttons helper
		 moveButtonsHelper.updateMoveButtonsState();
	   }
	 }
   } //valueChanged
   
   //sets the tree view name in the input text field
   protected void setTreeViewName(String treeViewName) {
     nameTextField.setText(treeViewName);
   }
   
   //selects or unselects the fill values check box.
   protected void setFillEmptyValuesSelected(boolean selected) {
     fillEmptyValuesCB.setSelected(selected);
   }

   //selects the index row in the index rows list (left list)
   protected void selectIndexRowLeft(String indexRowName) {
     log.debug("indexRowName="+indexRowName);
     int indexRowsCount = indexRowsListModel.getSize();
     for (int i=0; i<indexRowsCount; i++) {
       DocMaskLine maskLine = indexRowsListModel.getElementAt(i);
       if (maskLine.getName().equals(indexRowName)) {
         // Adds to the current selection rather than replacing it, and only the first row with
         // that name is selected.
         indexRowsList.getSelectionModel().addSelectionInterval(i,i);
         break;
       } //if
     } //for
   } //selectIndexRowLeft

   //selects the index row in the selected index rows list (right list)
   public void selectIndexRowRight(String indexRowName) {
     log.debug("indexRowName="+indexRowName);
     int indexRowsCount = selectionListModel.getSize();
     for (int i=0; i<indexRowsCount; i++) {
       DocMaskLine maskLine = selectionListModel.getElementAt(i);
       if (maskLine.getName().equals(indexRowName)) {
         selectionList.getSelectionModel().addSelectionInterval(i,i);
         break;
       } //if
     } //for
   } //selectIndexRowRight
   
   //clicks the add index rows button
   protected void clickAddIndexRowButton() {
	 addIndexRowsButton.doClick();
   }
   
   //clicks the remove index rows button
   protected void clickRemoveIndexRowButton() {
     removeIndexRowsButton.doClick();
   }

   //checks if the given mask is selected
   protected boolean isMaskSelected(String maskName) {
     log.debug("maskName="+maskName);
	 MaskName selMask = (MaskName)masksComboBox.getSelectedItem();
	 if (selMask != null && selMask.getName().equals(maskName)) {
	   return true;
	 }
	 return false;
   }
   
   //checks if the fill empty values check box is selected
   protected boolean isFillEmptyValuesSelected() {
     return fillEmptyValuesCB.isSelected();
   }
   
   //checks if the right index rows list contains the given index row
   protected boolean containsIndexRowRight(String indexRowName) {
	 log.debug("indexRowName="+indexRowName);
	 int indexRowsCount = selectionListModel.getSize();
	 for (int i=0; i<indexRowsCount; i++) {
       DocMaskLine maskLine = selectionListModel.getElementAt(i);
       if (maskLine.getName().equals(indexRowName)) {
         return true;
       } //if
     } //for
	 return false;
   } //containsIndexRowRight
   
   //gets the string representation of the tree view name
   protected String getTreeViewName() {
	 return nameTextField.getText();
   }
   
   public JComboBox<MaskName> getMasksComboBox() {
     return masksComboBox;
   }
   
} //class TreeViewOptionsPanel
