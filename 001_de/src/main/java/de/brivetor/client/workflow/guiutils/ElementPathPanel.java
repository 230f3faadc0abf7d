/*
 * Builds a breadcrumb bar for a workflow element. It shows a clickable button for each ancestor,
 * starting at the workflow selected in the active navigation view, and a plain label for the
 * element itself. Everything is created once in the constructor. Each name is read from the
 * connection's list cache, and each button receives the path prefix up to its own element.
 */
package de.brivetor.client.workflow.guiutils;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.elotree.PathElement;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.layout.WrapFlowLayout;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ElementPathPanel extends EloPanel {

  private static final long serialVersionUID = 1171872908287259977L;
  
  private static Log log = LogFactory.getLog(ElementPathPanel.class);
  
  private Workspace workspace;
  private int objId;
  private int[] elementPath;
  
  private JPanel elementsPanel;
  
  private CellConstraints cc = new CellConstraints();

  public ElementPathPanel(Workspace workspace, int objId, int[] elementPath) {
    // The margins are 5dlu and 6dlu around one growing centre cell. elementsPanel is placed in
    // that cell at column 2, row 2.
    super("5dlu, fill:pref:grow, 5dlu",
      "6dlu, fill:pref:grow, 6dlu");
    this.workspace = workspace;
    this.objId = objId;
    this.elementPath = elementPath;
    createComponents();
  }
  
  private void createComponents() {
    log.debug("called");
    elementsPanel = new JPanel();
    elementsPanel.setLayout(new WrapFlowLayout(elementsPanel, 
        ELODPIScaler.getScaled(2), ELODPIScaler.getScaled(4), ELODPIScaler.getScaled(18)));
    add(elementsPanel, cc.xy(2, 2)); 
    elementsPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
    
    int baseId = getSelectedWorkflowObjId();
    log.debug("baseId=" + baseId);
    // With a negative base id, only the empty elementsPanel remains: no buttons and no label for
    // the element.
    if (baseId < 0) {
      log.debug("No workflow selected, execution will be aborted");
      return;
    }
    addFormWorkflowPathButtons(baseId);
    addSelectedElement();
  }
  
  private void addFormWorkflowPathButtons(int baseId) {
    log.debug("flowObjectId=" + baseId);
    if (elementPath == null) {
      log.debug("element path is null, execution will be aborted");
      return;
    }
    
    log.debug("element path " + Arrays.toString(elementPath));
    
    int start = 0;
    // Searches backwards for the last occurrence of baseId, and index 0 is never compared. If
    // nothing is found, start stays 0. For the path [5,9,12,40] with baseId 9, start becomes 1.
    for (int i = elementPath.length - 1; i > 0; i--) {
      int currParentId = elementPath[i];
      if (currParentId == baseId) {
        start = i;
        log.debug("parent found : " + i);
        break;
      }
    }
    
    ArrayList<Integer> currElemPath = new ArrayList<Integer>();
    // The last path entry is skipped. Continuing the example, buttons are made for 9 and 12 but
    // not for 40, and they receive the prefixes [9] and [9,12].
    for (int i = start; i < elementPath.length - 1; i++) {
      int currParentId = elementPath[i];
      Sord currParentSord = workspace.getConnectionInfo().
              getListCache().getEditInfo(currParentId, false).getSord();
      String currParentName = currParentSord.getName();
      
      PathElement pathElement = new PathElement(currParentName, currParentId);
      currElemPath.add(Integer.valueOf(currParentId));
      // A new array is built on each pass, so every button keeps its own prefix, unaffected by
      // later additions to the list.
      int[] currElemPathArray = new int[currElemPath.size()];
      for (int count = 0; count < currElemPath.size(); count++) {
        currElemPathArray[count] = currElemPath.get(count).intValue();
      }
      
      FormWorkflowPathButton pathButton = new FormWorkflowPathButton(
              workspace, pathElement, currElemPathArray);
      elementsPanel.add(pathButton);
      
      // A separator follows every button, including the last, so one always sits before the label
      // added by addSelectedElement.
      JLabel separatorLabel = new JLabel(" // ");
      elementsPanel.add(separatorLabel);
    }
  }
  
  private void addSelectedElement() {
    log.debug("called");
    String clickedElementName = workspace.getConnectionInfo().
            getListCache().getEditInfo(objId, false).getSord().getName();
    JLabel clickedElementLabel = new JLabel(clickedElementName);
    elementsPanel.add(clickedElementLabel);
  }
  
  private int getSelectedWorkflowObjId() {
    log.debug("called");
    NavigationView activeView = workspace.getNavigationBar().getActive();
    // Takes the first selected id of the active view. An empty selection array would throw
    // ArrayIndexOutOfBoundsException.
    return activeView.getSelectedIds()[0];
  }
  
  @Override
  public void paintBorder(Graphics g) {
    g.setColor(ELOColors.DIALOG_SUBPANEL);
    int x = getWidth() - 1;
    int y = getHeight() - 1;
    g.drawLine(0, y, x, y);
  }
  
  public int getLastParentId() {
    return objId;
  }

  public int[] getElementPath() {
    return elementPath;
  }
}
