package de.brivetor.client.workflow.departmentgroup;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.departmentgroup.actions.GotoSelectedDepGrpNodeAction;
import de.brivetor.client.workflow.departmentgroup.actions.RemoveSelectedDepGrpNodeAction;
import de.brivetor.client.workflow.departmentgroup.helper.DepartmentGroupHelper;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel zum Anzeigen einer Departmentgruppen-Liste (Liste der Fluss Elemente einer abgeschlossenen 
 * Aufgabenergruppe).
 */
public class DepartmentGroupPanel extends EloPanel implements ListSelectionListener {
  
  private static final long serialVersionUID = -453610304519840718L;

  /** Log */
  private static final Log log = LogFactory.getLog(DepartmentGroupPanel.class);
  
  private final ResourceBundle wfDlgText =
        ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

  /** das Workspace Ã¼ber das ELO Hauptfenster */
  private Workspace workspace;
  
  /** Departmentgruppen dialog */
  private DepartmentGroupDialog departmentGrpDialog;
  
  /** Flussdialog (nur nötig, um in DepartmentGroup Dialog auf Flussdaten zugreifen zu können). */
  private FlowDesignDialog  flowDesignDialog;
  
  /** model der linkliste */
  private AbstractListListModel<FlowDisplayItem> linkListModel = new AbstractListListModel<FlowDisplayItem>();
  
  
  /* Elemente im Dialog "Departmentgruppe" */
  
  private JButton addButton;
  private JLabel infoTextLabel;
  private JButton removeButton;
  private JButton gotoButton;

  private JLabel linkLabel;
  /** Liste mit den Records, die in FlowDisplayItems sind */
  private JList<FlowDisplayItem> linkList;

  private DepartmentGroupPopupMenu popupMenu;

  private CellConstraints cc = new CellConstraints();

  
  public DepartmentGroupPanel(Workspace workspace, DepartmentGroupDialog departmentGrpDlg, 
      		FlowDesignDialog flowDesdlg) {
    // Column and row specs fix the grid positions used below: list at column 6 spanning 3 columns,
    // buttons at row 9, add button at column 3, row 6.
    super("5dlu, fill:max(5dlu;pref), fill:max(30dlu;pref), fill:max(5dlu;pref), 5dlu, fill:default:grow, 2dlu, fill:default:grow,5dlu", 
          "5dlu,fill:pref:grow, 5dlu, default, fill:default:grow, fill:max(30dlu;pref), fill:default:grow, 3dlu, default, 5dlu, 10dlu, 5dlu");
    this.workspace = workspace;
    this.departmentGrpDialog = departmentGrpDlg;
    this.flowDesignDialog = flowDesdlg;
    
    // Textzeile
    infoTextLabel = new JLabel(this.wfDlgText.getString("DepartmentGroupInfo"));
    add(infoTextLabel, cc.xyw(2, 2, 7));
    
    // add link label
    linkLabel = new JLabel(wfDlgText.getString("Links"));
    add(linkLabel, cc.xyw(2, 4, 3));

    // add RolloverList
    linkList = new RolloverList<FlowDisplayItem>();
    // The dialog also receives key events from the list and the buttons.
    linkList.addKeyListener(departmentGrpDialog);
    linkList.setModel(linkListModel);
    // renderer and colors
    linkList.setCellRenderer(new DepartmentGroupCellRenderer(departmentGrpDlg));
    linkList.addListSelectionListener(this);
    // add key and mouslisteners
    linkList.addKeyListener(createKeyListener());
    linkList.addMouseListener(createMouseListener());
   
    // add the link list to a scroll pane
    JScrollPane scroller = new JScrollPane(linkList);
    this.add(scroller, cc.xywh(6, 4, 3, 4));

    // create popup menu (shown on right click)
    popupMenu = new DepartmentGroupPopupMenu(flowDesdlg, this);
    
    //add Button (left side)
    ImageIcon icon;
    // The arrow points from the flow graphic toward the list, mirrored for right-to-left layouts.
    if (LayoutUtils.isLeft2Right()) {
        icon = ImageCache.getImageIcon("arrow-right");
    } else {
        icon = ImageCache.getImageIcon("arrow-left");
    }
    addButton = new JButton(icon);
    addButton.setToolTipText(wfDlgText.getString("AddNewLink"));
    addButton.addKeyListener(departmentGrpDialog);
    this.add(addButton, cc.xy(3, 6));

    // Goto button
    gotoButton = new JButton();
    gotoButton.setAction(new GotoSelectedDepGrpNodeAction(flowDesdlg, this, true));
    gotoButton.addKeyListener(departmentGrpDialog);
    // Goto and Remove start disabled and are switched by valueChanged as the list selection
    // changes.
    gotoButton.setEnabled(false);
    this.add(gotoButton, cc.xy(6, 9));
    
    // Remove button
    removeButton = new JButton();
    removeButton.setAction(new RemoveSelectedDepGrpNodeAction(this, true));
    removeButton.addKeyListener(departmentGrpDialog);
    removeButton.setEnabled(false);
    this.add(removeButton, cc.xy(8, 9));
    
  }
  
  // -------------------------------------- Methoden --------------------------------------------
 
  /**
   * return a key listener for the list where all relevant keys are handled.
   * @return the KeyListener
   */
  private KeyListener createKeyListener() {
    log.debug("called");
      return new KeyListener() {
          @Override                                              
        public void keyPressed(KeyEvent keyEvent) {
  
          // Delete removes the selection directly, the same as the Remove button.
          if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {   
              RemoveSelectedDepGrpNodeAction removeLinkAction = new RemoveSelectedDepGrpNodeAction(DepartmentGroupPanel.this, false);
              removeLinkAction.removeSelectedLinks();
          } 
          }
          @Override                                     
          public void keyReleased(KeyEvent ke) {
            // not interested
          }
          @Override                                    
          public void keyTyped(KeyEvent ke) {
            // not interested
          }
        };
    }
  
  /**
   * return a mouse listener for the list where all relevant elements are handled.
   * These are: 
   * <ul>
   * <li>double click to go to the selected entry
   * <li>right click to open popup menu
   * </ul>
   * @return the MouseListener
   */
  private MouseListener createMouseListener() {
    log.debug("called");

    return new MouseAdapter() {
      
        @Override                             
        public void mouseClicked(MouseEvent event) {
          log.debug("called");
    
          // Every click clears an earlier warning in the status line.
          departmentGrpDialog.setStatus("", StatusInterface.Status.NORMAL);   // to reset the status line

          // double click: 
          if (event.getButton()==MouseEvent.BUTTON1 && event.getClickCount() == 2) {
              GotoSelectedDepGrpNodeAction openLinkAction = new GotoSelectedDepGrpNodeAction(flowDesignDialog, DepartmentGroupPanel.this, false);
              openLinkAction.gotoSelectedLink();
          }
         
          // Right click keeps a multi-selection so the popup acts on all of it; otherwise it
          // selects the row under the pointer first.
          if (event.getButton()==MouseEvent.BUTTON3) {
            // if more than one entry is selected: do not change the selection
             if (linkList.getSelectedValuesList().size() > 1) {
              // selection is unchanged 
            }
            // change selection to the one captured
            else {
                linkList.requestFocus();
                int indexToSelect = linkList.locationToIndex(event.getPoint());
                // locationToIndex returns the nearest row when clicking below the last entry, and
                // -1 only on an empty list, which clears the selection.
                linkList.setSelectedIndex(indexToSelect);
              }
            
            // show popup menu
            popupMenu.updateMenuItems();
            popupMenu.show(linkList, event.getX(), event.getY());
          }
        }
      
      };
  }

 
  public void addActionListener(ActionListener actListener){
    log.debug("called");
    addButton.addActionListener(actListener);
  }
  
  /*
   * Getters
   */
  public JButton getAddButton() {
      return addButton;
  }
  
  public JButton getRemoveButton() {
      return removeButton;
  }
  
  public JButton getGotoButton() {
      return gotoButton;
  }

  /**
   * return the selected linkList items as a List
   * @return
   */
  public List<FlowDisplayItem> getSelectedNodeLinks() {
    return linkList.getSelectedValuesList();
  }
  
  /**
   * return the number of link entries in the linkList
   * @return
   */
  protected int getLinkCount() {
    // Counts only the pending additions, which is exactly what the list model shows.
    return departmentGrpDialog.getLinksToAdd().size();
  }
  
  /**
   * return linkList object
   */
  public JList<FlowDisplayItem> getLinkList(){
    return this.linkList;
  }
  
  /**
   * clear the linkList selection
   */
  public void clearSelection() {
    log.debug("called");
    linkList.clearSelection();
  }
  
  /**
   * Node zum Panel hinzufügen.
   */
  public boolean addLink(FlowDisplayItem node) {
	  log.debug("called");
	  /* Prüfungen:
	   * - Node darf noch nicht in der Liste der neu hinzuzufügenden Nodes stehen.
	   * - Selektierter Node muss Gruppe sein. 
	   * - Einfügen nur zulässig, wenn Userangaben beider Nodes matchen 
	   */
	  
	  if (departmentGrpDialog.getLinksToAdd().contains(node) ||
		  (!DepartmentGroupHelper.isGroupNode(node.getNode(), workspace)) || 
		  !checkValidUser(node.getNode().getUserId()) || !checkValidUser(node.getNode().getDepartment2())) {
		  return false;
	  }
	  
	  else {
		  // Re-adding a node marked for removal cancels that removal.
		  if (departmentGrpDialog.getLinksToRemove().contains(node)) {
			  departmentGrpDialog.getLinksToRemove().remove(node);
		  }
		  departmentGrpDialog.getLinksToAdd().add(node);
	  }
	  // The model is reset from the whole additions list, so the displayed list always mirrors it.
	  linkListModel.setData(departmentGrpDialog.getLinksToAdd());
	  
	  return true;
  }
  
  /**
   * The first pending node is the reference; with none pending every user is valid, so the first
   * node sets the rule for the rest.
   */
  private boolean checkValidUser(int user) {
	  boolean valid = false;
	  
	  if (departmentGrpDialog.getLinksToAdd().size() > 0 ) {
		  int actUserId = departmentGrpDialog.getLinksToAdd().get(0).getNode().getUserId();
		  int actDepartment2Id = departmentGrpDialog.getLinksToAdd().get(0).getNode().getDepartment2();
		  // Matching either the user or the Department2 of the first node is enough.
		  if ((user == actUserId) || (user == actDepartment2Id)) {
			  valid = true;
		  }
	  }
	  else {
		  valid = true;
	  }
	  
	  return valid;
  }
  
  
  /*
   * Node aus Panel entfernen
   */
  public List<FlowDisplayItem> removeSelectedLinks() {
    log.debug("called");
    
    List<FlowDisplayItem> selectedLinks = linkList.getSelectedValuesList();

    if (selectedLinks != null) {
        List<FlowDisplayItem> removedLinks = new ArrayList<FlowDisplayItem>();
        for (Object lo : selectedLinks) {
            FlowDisplayItem l = (FlowDisplayItem)lo;
            
            // Group 0 marks a pending addition, which is simply dropped; a grouped node toggles
            // its mark for removal on each call.
            if (l.getNode().getDepartmentGroup() == 0) {
            	departmentGrpDialog.getLinksToAdd().remove(l);
            }
            else if (departmentGrpDialog.willBeDeleted(l)) {
            	departmentGrpDialog.getLinksToRemove().remove(l);
            }
            else {
            	departmentGrpDialog.getLinksToRemove().add(l);
            }
            
        }
        // A node marked for removal stays in the list and is only redrawn with the deletion text.
        linkListModel.setData(departmentGrpDialog.getLinksToAdd());
        // The returned list is always empty; callers get no record of what changed.
        return removedLinks;
    } else {
      // nothing to remove
      return null;
    }
  }    
  
  
  // Selection Changed: set Buttonstatus
  /**
   * Event der von der LinkList geworfen wird
   */
  @Override
  public void valueChanged(ListSelectionEvent e) {
    // check list selection
    int[] selIndices = linkList.getSelectedIndices();
    log.debug("selected indices length: " +  selIndices.length);
    // Goto and Remove need at least one selected entry.
    if (selIndices.length == 0) {
        setButtonsEnabled(false);
    }
    else {
        setButtonsEnabled(true);
    }
  }
  
  private void setButtonsEnabled(boolean enabled) {
    log.debug("enabled=" + enabled);
    gotoButton.setEnabled(enabled);
    removeButton.setEnabled(enabled);
  }

  // getter

  /**
   * return the Dialog instance as a ELODialog for modal dialogs.
   * @return the ELODialog instance
   */
  public ELODialog getParentDialog() {
      return departmentGrpDialog;
  }
  
  
}
