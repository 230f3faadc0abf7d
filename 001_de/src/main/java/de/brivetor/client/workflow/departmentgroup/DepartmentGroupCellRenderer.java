/*
 * Renders each entry of the department group link list as an HTML label made of the bold,
 * HTML-escaped node name, the node id caption with the id, and optional add or delete markers. The
 * text colour starts as the normal label colour and turns blue for nodes without a department
 * group yet. It switches to the deleted colour for items the parent dialog has queued for removal.
 * Removal state is read live from the dialog through willBeDeleted each time a row is painted.
 */
package de.brivetor.client.workflow.departmentgroup;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

/**
 * Renderer zur Anzeige des Linklisten-Eintrags
 */
class DepartmentGroupCellRenderer extends LabelCellRenderer<FlowDisplayItem> {
  
  private static final long serialVersionUID = -2134376620283394590L;
  
  private static final Log log =
                        LogFactory.getLog(DepartmentGroupCellRenderer.class);
  
  // ----------------------------------- Instanzvariablen -------------------------------------------

  /** to get text from for dialog */
  private final ResourceBundle wfDlgText =
        ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

  /** to get text from for dialog */
  private final ResourceBundle commonText =
        ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  
  /** parent Dialog */
  private final DepartmentGroupDialog parentDlg;
  
  private final String willBeAddedText;
  private final String willBeDeletedText;
  private final String nodeIdText;
  
  // -------------------------------- Methoden --------------------------------------------
  
  public DepartmentGroupCellRenderer(DepartmentGroupDialog parentDlg) {
    super();
    // Kept so that each painted row can ask the dialog whether its item is queued for deletion.
    this.parentDlg = parentDlg;
    
    // The captions are read once here and reused for every row instead of being looked up on each
    // paint.
    willBeAddedText = commonText.getString("WillBeAdded");
    willBeDeletedText = commonText.getString("DueForDeletion");
    nodeIdText = wfDlgText.getString("NodeId");
  }

  /**
   * Builds the HTML text for the node of the given value (name, node id and
   * add/delete state) and returns the label set up to display it.
   */
  @Override
  public Component getListCellRendererComponent(JList<? extends FlowDisplayItem> list, FlowDisplayItem value, int index,
      boolean isSelected,boolean cellHasFocus) {
    // The superclass call runs first, so the text and foreground set below override whatever it
    // applied to this label.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (value instanceof FlowDisplayItem) {
      FlowDisplayItem link = value;
      
      Color textColor = ELOColors.label;
      StringBuilder buf = new StringBuilder();
      buf.append("<html>");
      buf.append("<b>");
      // Nametext für Node:
      buf.append(StringEscapeUtils.escapeHtml4(link.getNode().getName()));
      buf.append("</b>&nbsp;&nbsp;&nbsp;");
      
      // Zusaetzliche Infos anfügen

      buf.append(nodeIdText);
      buf.append(" ");
      buf.append(link.getNode().getId());
      
      // Department group 0 means the node belongs to no group yet, so it can only be in the list
      // as a pending addition.
      if (link.getNode().getDepartmentGroup() == 0) {
        buf.append(" ");
        buf.append(willBeAddedText);
        textColor = ELOColors.TEXTCOLOR_BLUE;
      }
      
      // Checked after the add marker, so an item that is both unassigned and queued for removal
      // shows both texts and ends up in the deleted colour.
      if (parentDlg.willBeDeleted(link)) {
        buf.append(" ");  
        buf.append(willBeDeletedText);
        // In contrast mode the colour chosen so far is kept, either the label colour or blue.
        if (!ELOColors.mode.isContrast())
          textColor = ELOColors.textDeleted;      
      }

      
      buf.append("</html>");
      setText(buf.toString());
      setForeground(textColor); 
    }
    
    else {
      // A null value also lands here, because instanceof is false for null.
      log.error("cannot render the object: unsupported class: " + value);
      setText("unknown");
    }

    return this;
  }


}
