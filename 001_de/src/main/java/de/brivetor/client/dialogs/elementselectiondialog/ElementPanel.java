/*
 * Lays out the body of the element dialogs in a form grid. The question icon and heading sit at
 * the top, the optional text below them, then an HTML bullet list of the elements under a header
 * line that carries their count. Elements come either as names or as object ids; for ids, the
 * names are fetched through the workspace's list cache, at first only for the first three. With
 * more than three elements, the list stops after three rows and a link rebuilds it in full. An
 * optional switch check box can go at the bottom.
 */
package de.brivetor.client.dialogs.elementselectiondialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.LinkButton;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

public class ElementPanel extends EloPanel {  
  
  
  private static final long serialVersionUID = -740293549837118000L;
  private final static Log log = LogFactory.getLog(ElementPanel.class);
  private final ResourceBundle elemSelDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.ElementSelectionDialog");
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  
  private Workspace workspace;
  private AbstractElementDialog elemSelDialog;
  private String[] selElemNames;
  /**
   * Count from the names or ids array; it drives the header text and the list length even when
   * fewer names were loaded.
   */
  private int selElemCount = 0;
  
  private JLabel dlgIconLabel;
  private JLabel selElemLabel;
  private LinkButton showAllSelElemLinkButton;
  private JCheckBox switchCheckBox;
  private CellConstraints cc = new CellConstraints();
  private AbstractElementDialog.ElementSelectionText text;
  /**
   * Set only by the id constructor; while it is null, setSelElemText never loads names.
   */
  private int[] selElemObjIds;
  

  
  public ElementPanel(Workspace workspace,
      AbstractElementDialog elemSelDialog, 
      AbstractElementDialog.ElementSelectionText text, 
      String[] selElemNames) {
    
    this(workspace, elemSelDialog, text);
    this.selElemNames = selElemNames;
    selElemCount = selElemNames.length;
    createComponents();
  }
  

  public ElementPanel(Workspace workspace,
      AbstractElementDialog elemSelDialog, 
      AbstractElementDialog.ElementSelectionText text, 
      String[] selElemNames,
      String textLabel) {
    
    this(workspace, elemSelDialog, text);
    this.selElemNames = selElemNames;
    selElemCount = selElemNames.length;
    createComponents();
    createTextLabel(textLabel);
  }
  
  
  public ElementPanel(Workspace workspace, 
      AbstractElementDialog elemSelDialog, 
      AbstractElementDialog.ElementSelectionText text, 
      int[] selElemObjIds) {
    
    this(workspace, elemSelDialog, text);
    this.selElemObjIds = selElemObjIds;
    selElemCount = selElemObjIds.length;
    createComponents();
  }
  
  
  /**
   * Columns: margin, icon, gap, growing text, margin. Rows in use: 2 for icon and heading, 3 for
   * text, 6 for the element list, 8 for the show-all link, 10 for the switch check box. Row 9
   * takes the spare height.
   */
  private ElementPanel(Workspace workspace,
      AbstractElementDialog elemSelDialog, 
      AbstractElementDialog.ElementSelectionText text) {
    super(
        "5dlu, default, 5dlu, fill:min:grow, 5dlu", 
        "5dlu, default, default, default, 5dlu, default, 0dlu, default, 5dlu:grow, default"
        );
    this.workspace = workspace;
    this.elemSelDialog = elemSelDialog;
    this.text = text;
  }

  
  private void createComponents() {
    log.debug("called");
    createDlgIconLabel();
    createHeadingLabel();
    createTextLabel();
    createSelElemLabel();
    // Matches the cut in setSelElemText, which lists three rows until the link is pressed.
    if (selElemCount > 3) {
      createShowAllElementsPanel();
    }
  }
  
  
  private void createDlgIconLabel() {
    log.debug("called");
    dlgIconLabel = new JLabel();
    dlgIconLabel.setIcon(ImageCache.getImageIcon("messageDialogQuestion", ELODPIScaler.getScaled(60)));
    // Each component gets the dialog as key listener, so key presses reach the dialog whichever
    // component has focus.
    dlgIconLabel.addKeyListener(elemSelDialog);
    add(dlgIconLabel, cc.xy(2, 2));
  }
  
  
  private void createHeadingLabel() {
    log.debug("called");
    JLabel headingLabel = new JLabel("<html><h3>" + text.getHeading() + "</h3></html>");
    headingLabel.addKeyListener(elemSelDialog);
    add(headingLabel, cc.xy(4, 2));
  }
  
  
  private void createTextLabel() {
    log.debug("called");
    // An empty bundle text adds no label, and row 3 stays empty.
    if (text.getText().length() > 0) {
      JLabel textLabel = new JLabel("<html><p>" + text.getText() + "</p></html>");
      textLabel.addKeyListener(elemSelDialog);
      add(textLabel, cc.xy(4, 3));
    }
  }
  
  
  /**
   * Goes into row 3, column 4, the same cell the bundle text uses.
   */
  private void createTextLabel(String text) {
    log.debug("called");
    JLabel textLabel = new JLabel("<html><p>" + text + "</p></html>");
    textLabel.addKeyListener(elemSelDialog);
    add(textLabel, cc.xy(4, 3));
  }
  
  
  private void createSelElemLabel() {
    log.debug("called");
    selElemLabel = new JLabel();
    selElemLabel.addKeyListener(elemSelDialog);
    // Fills the label with at most the first three elements.
    setSelElemText(false);
    add(selElemLabel, cc.xy(4, 6));
  }
  

  private void createShowAllElementsPanel() {
    log.debug("called");
    EloPanel showAllSelElementsPanel = new EloPanel(
        "20dlu, default", 
        "default");
    showAllSelElementsPanel.addKeyListener(elemSelDialog);
    
    showAllSelElemLinkButton = new LinkButton(
        elemSelDlgText.getString("ShowAllButton"), false);
    showAllSelElemLinkButton.setBlue(true);
    showAllSelElemLinkButton.addKeyListener(elemSelDialog);
    showAllSelElemLinkButton.addActionListener(new ShowAllElementsAction());
    showAllSelElementsPanel.add(showAllSelElemLinkButton, cc.xy(2, 1));
    
    add(showAllSelElementsPanel, cc.xy(4, 8));
  }
  
  
  private void setSelElemText(boolean showAllElements) {
    log.debug("showAllElements=" + showAllElements);
    // Names are loaded when none were given, or when fewer names than ids are held. Example: 10
    // ids and no names load 3 names first; after the link is pressed, 3 < 10 holds, so all 10 are
    // loaded.
    if (selElemNames == null || (selElemObjIds != null && selElemNames.length < selElemObjIds.length)) {
      log.debug("load sords to get names, selElemObjIds: " + selElemObjIds.length);
      // unless all elements are shown, only the names of the first three are loaded
      int[] idsToLoad = null;
      // With four or more ids, only ids 0 to 2 are fetched, matching the three rows shown.
      if (showAllElements == false && selElemObjIds.length >= 4) {
        idsToLoad = new int[3];
        idsToLoad[0] = selElemObjIds[0];
        idsToLoad[1] = selElemObjIds[1];
        idsToLoad[2] = selElemObjIds[2];
      } else {
        idsToLoad = selElemObjIds;
      }
      try {
        log.debug("load " + idsToLoad.length + " sords");
        Vector<Sord> sords = workspace.getConnectionInfo().getListCache().getSords(idsToLoad);
        selElemNames = new String[sords.size()];
        for (int i = 0; i < sords.size(); i++) {
          Sord sord = sords.get(i);
          // A missing entry leaves a null slot; its row then shows the id in the CouldNotReadEntry
          // message instead.
          if (sord != null) {
            selElemNames[i] = sord.getName();
          } else {
            selElemNames[i] = StringUtils.insertParameter(
                elemSelDlgText.getString("CouldNotReadEntry"), Integer.valueOf(idsToLoad[i]));
          }
        }
      } catch (RemoteException ex) {
        // If loading fails the names stay as before, which may be null or fewer than the rows.
        log.warn("could not load sords: ", ex);
      }
    }
    StringBuffer selElemText = new StringBuffer();
    selElemText.append("<html><body>");

    // Header line; with more than one element it carries selElemCount.
    selElemText.append(text.getSelected(selElemCount));
    
    selElemText.append("<ul style=\"list-style-type:disc\">");
    for (int i = 0; i < selElemCount; i++) {     
      // Without showAllElements the loop stops after index 2, so at most three rows appear.
      if (showAllElements || i < 3) {
        // Element names are escaped, unlike the heading and texts, as they come from the stored
        // entries. A row whose name could not be loaded shows its id in a message instead.
        String name = StringEscapeUtils.escapeHtml4(selElemNames != null && i < selElemNames.length ? selElemNames[i]
            : StringUtils.insertParameter(elemSelDlgText.getString("CouldNotReadEntry"), Integer.valueOf(selElemObjIds[i])));
        // The last flag compares against selElemCount, so in a list cut to three of ten, the third
        // row still gets a bottom margin.
        appendTableRow(selElemText, name, i == (selElemCount - 1));
      } else {
        break;
      }
    }
    selElemText.append("</ul></body></html>");
    
    selElemLabel.setText(selElemText.toString());    
  }
  
  
  /**
   * Every row except the last gets a bottom margin of a third of the font size, for example 4 px
   * at size 12; integer division drops any remainder.
   */
  private static void appendTableRow(StringBuffer selElemText, String rowContent, boolean isLast) {
    log.debug("called");
    int fontSize = EloFonts.FONT_SIZE;
    if (isLast) {
      selElemText.append("<li>");
    } else {
      selElemText.append("<li style=\"margin-bottom:" + (fontSize/3) + "px;\">");
    }
    selElemText.append(rowContent);
    selElemText.append("</li>");
  }
  
  
  /**
   * Placed in row 10 across columns 3 and 4. Each call adds another check box, and only the newest
   * is read by isSwitchCheckBoxSelected.
   */
  public void addSwitchCheckBox() {
    log.debug("called");
    switchCheckBox = new JCheckBox(commonText.getString("SwitchDialogShortText"));
    switchCheckBox.addKeyListener(elemSelDialog);
    EloPanel panel = new EloPanel(
        "default", "default,5dlu");
    panel.addKeyListener(elemSelDialog);
    panel.add(switchCheckBox, cc.xy(1,1));
    add(panel, cc.xyw(3, 10, 2));
  }

  
  public boolean isSwitchCheckBoxSelected() {
    // Returns false while no check box has been added.
    return switchCheckBox != null && switchCheckBox.isSelected();
  }
  
  
  /**
   * Rebuilds the list with every element, loading any missing names, and hides the link because
   * nothing is left to reveal.
   */
  class ShowAllElementsAction implements ActionListener {   
    @Override
    public void actionPerformed(ActionEvent e) {
      setSelElemText(true);
      showAllSelElemLinkButton.setVisible(false);
    }   
  }
  
  
}
