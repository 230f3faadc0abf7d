/*
 * Builds the header bar above the document preview: a FormLayout row holding a navigation-hide
 * arrow, a title area, a panel for subclass buttons, tab headers, a profile button and a
 * preview-minimize arrow, with a small version line above them. The title area lives in
 * previewDesc and shows either the read-only previewLabel or the breadcrumpNavigation, never both.
 * setTitle, setRoot and addBreadcrump decide which one is shown by checking which of the two
 * currently has a parent. Breadcrumb clicks flow back through the listener into eView.setData, and
 * an empty path restores the plain title.
 */
package de.brivetor.client.eloview;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.eloview.panelmanager.ChooseProfileButton;
import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.breadcrump.BreadcrumpLeaf;
import de.brivetor.client.guiutil.breadcrump.BreadcrumpNavigation;
import de.brivetor.client.guiutil.layout.OverlappingFlowLayout;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.ELOComponentSizes;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ArrowButton;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractPreviewToolbar extends EloPanel {
  private static final long serialVersionUID = 42153481913495374L;
  private static Log log = LogFactory.getLog(AbstractPreviewToolbar.class);
  /**
   * Tooltips and the profile button's texts are all looked up in this bundle, so each key used
   * below must exist there.
   */
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  
  protected EView eView;
  protected final Workspace workspace;
  protected JLabel previewIcon = new JLabel();
  /**
   * Editable field used as a label so the title can be selected and copied; it is swapped in and
   * out of previewDesc with the breadcrumb bar.
   */
  protected SelectedTextField previewLabel = new SelectedTextField();  
  private ArrowButton deactivatePreview;
  private ArrowButton deactivateNavigation;  
  private JButton chooseProfile;
  private SelectedTextField versionDescLabel = new SelectedTextField();  
  /**
   * Remembered so setTabHeaders can remove the previous tab panel before adding a new one into the
   * same cell.
   */
  private JPanel currentTabHeaderPanel;
  private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));  
  /**
   * Holds the optional icon in column 1, a gap in column 2 that is resized between 0dlu, 2dlu and
   * 4px, and the label or breadcrumb in column 3.
   */
  private EloPanel previewDesc;
  private BreadcrumpNavigation breadcrumpNavigation;

  public AbstractPreviewToolbar(Workspace workspace, EView eView) {
    // Thirteen columns: 2 holds the navigation arrow, 4 the title, 6 the button panel, 8 the tab
    // headers, 10 the profile button and 12 the preview arrow; the odd ones are spacers.
    super(
      "2dlu, pref, 5dlu, 100px:grow, 5dlu, pref, 8dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu", 
      ELOComponentSizes.getViewHeaderRowSpec());
    this.workspace = workspace;
    this.eView = eView;
    
    setOpaque(true);
    setBackground(ELOColors.VIEW_HEADER);
    setBorder(Borders.BOTTOM_LINE_BORDER);
       
    createDeactivateNavigationButton();
    
    
    this.versionDescLabel.setEditable(false);
    this.versionDescLabel.setBorder(null);
    this.versionDescLabel.setFont(EloFonts.SMALL);
    this.versionDescLabel.setOpaque(false);
    // Spans columns 4 to 8 of row 2, so the version text sits above the title, button panel and
    // tab headers.
    this.add(this.versionDescLabel, CC.xywh(4, 2, 5, 1));
 
    this.previewLabel.setEditable(false);
    this.previewLabel.setBorder(null);
    this.previewLabel.setFont(EloFonts.MESSAGE_BIG);;
    this.previewLabel.setOpaque(false);    
    this.previewLabel.setForeground(ELOColors.textHeader);
    this.previewLabel.addFocusListener(new FocusListener() {
      @Override
      public void focusGained(FocusEvent e) {
        // Focusing the title drops any row selection in the sub-items table.
        eView.getSubItemsTable().clearSelection();
      }//end focusGained
      @Override
      public void focusLost(FocusEvent e) {
      }//end focusLost      
    });    
    
    previewDesc = new EloPanel("pref,0dlu,fill:50dlu:grow", "pref:grow");
    previewDesc.setOpaque(false);
    previewDesc.add(this.previewIcon, CC.xy(1,1));    
    previewDesc.add(this.previewLabel, CC.xy(3,1, CC.LEFT, CC.FILL));         
    this.add(previewDesc, CC.xy(4,4));
    breadcrumpNavigation = new BreadcrumpNavigation(workspace);
    // Breadcrumb clicks reload the view: the root entry uses the stored root data, any other entry
    // is read fresh by the clicked Sord's id.
    breadcrumpNavigation.addListener(evt -> {
       log.debug (evt.getSord() != null ? evt.getSord().getName() : "null");
       EViewData viewData;
       if (evt.isRoot()) {
         viewData = breadcrumpNavigation.getRoot();
       }//end if
       else {
         viewData = EViewData.read(workspace, evt.getSord().getId());
       }//end else
       
       // A null result from EViewData.read leaves the current view data unchanged.
       if (viewData != null) {
         eView.setData(viewData, false);
       }//end if       

       // Once the path is empty, setTitle with the current text puts the plain label back in place
       // of the breadcrumb bar.
       if (!breadcrumpNavigation.hasPath()) {
         this.setTitle(this.getTitle());
       }//end if
    });

    
    
    buttonPanel.setOpaque(false);
    this.add(this.buttonPanel, CC.xy(6,4, CellConstraints.RIGHT, CellConstraints.CENTER));    
    
    IconFactory icons = new IconFactory(workspace);
    icons.setIconPrefix("");
    chooseProfile = new ChooseProfileButton(workspace);
    chooseProfile.setName("ManagePreviewProfiles");
    ButtonHelper.formatButton(chooseProfile, icons, "ManagePreviewProfiles", commonText);
    this.add(chooseProfile, CC.xy(10,4));
    
    // Created after the other cells so it lands in column 12 at the far right.
    createDeactivatePreviewButton();

    setNormalSize();
    
  }
 

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    // Height is fixed to the scaled value of 72 whatever the layout asks for; only the width comes
    // from the layout.
    d.height = EloFonts.getScaled(72);
    return d;
  }//end getPreferredSize

  /**
   * Creates the left button to hide the navigation panel.
   */
  private void createDeactivateNavigationButton() {
    log.debug("called");
    deactivateNavigation = new ArrowButton(
      new DeactivateNavigationAction(workspace),
      ArrowButton.Direction.LEFT);
    deactivateNavigation.setToolTipText(commonText.getString("MinimizeNavigationTooltip"));
    this.add(deactivateNavigation, CC.xy(2, 4));
  }
  
  /**
   * Create the deactivate preview button.
   */
  private void createDeactivatePreviewButton() {
    log.debug("called");
    deactivatePreview = new ArrowButton(
      new DeactivatePreviewAction(workspace),
      ArrowButton.Direction.RIGHT);
    deactivatePreview.setToolTipText(commonText.getString("MinimizeDocumentPreviewTooltip"));
    this.add(this.deactivatePreview, CC.xy(12,4));
  }

  /**
   * Sets the preferred height of the toolbar to the scaled normal height.
   */
  private void setNormalSize(){
    log.debug("called");
    Dimension dim = getPreferredSize();
    dim.height = ELODPIScaler.getScaled(28);
    setPreferredSize(dim); 
  }
  
  public void setTitle(String title) {     
    
    // Region entries get their breadcrumb icon and a 4px gap before the text; any other entry,
    // including one with no Sord, gets no icon and no gap.
    if (eView.getViewData().getSord() != null && eView.getViewData().getSord().getDetails().isRegion()) {
      previewIcon.setIcon(new BreadcrumpLeaf(eView.getViewData().getSord()).getElementIcon(workspace.getConnectionInfo().getImageCache()));
      previewDesc.getLayout().setColumnSpec(2, ColumnSpec.decode("4px"));
    }//end if
    else {
      previewIcon.setIcon(null);
      previewDesc.getLayout().setColumnSpec(2, ColumnSpec.decode("0dlu"));
    }//end else
    
    previewLabel.setText(title);
    // Caret moved to the start so a long title shows its beginning rather than its end.
    previewLabel.setCaretPosition(0);
    
    // A label with no parent means the breadcrumb bar is showing; it is cleared and replaced by
    // the label.
    if (previewLabel.getParent() == null) {
      breadcrumpNavigation.clear();
      previewDesc.remove(breadcrumpNavigation);
      previewDesc.add(previewLabel, CC.xy(3,1, CC.LEFT, CC.FILL));      
    }//end if
  }//end setTitle
  
  /**
   * Sets the breadcrumb root and, if the plain label is showing, swaps it out for the breadcrumb
   * bar filling column 3 and drops the icon.
   */
  public void setRoot(EViewData viewData) {
    this.breadcrumpNavigation.setRoot(viewData);    
    if (breadcrumpNavigation.getParent() == null) {
      previewIcon.setIcon(null);
      previewDesc.getLayout().setColumnSpec(2, ColumnSpec.decode("0dlu"));      
      previewDesc.remove(previewLabel);
      previewDesc.add(breadcrumpNavigation, CC.xy(3,1, CC.FILL, CC.FILL));
    }//end if
  }//end setRoot
  
  public void addBreadcrump(Sord sord) {
    // When the plain label is still shown, the breadcrumb is first rooted at the workspace view
    // data; events are off meanwhile so the listener does not reload the view.
    if (this.previewLabel.getParent() != null) {
      breadcrumpNavigation.setFireEvents(false);
      setRoot(workspace.getView().getViewData());
      breadcrumpNavigation.setFireEvents(true);
    }//end if
    
    breadcrumpNavigation.appendPath(sord);      
  }//end addBreadcrump
  
  public BreadcrumpNavigation getBreadcrumpNavigation() {
    return breadcrumpNavigation;
  }//end getBreadcrumpNavigation
 
  /**
   * Bold text marks the focused view; the breadcrumb is told as well so both title forms match.
   */
  public void setShowFocus(boolean showFocus) {
    previewLabel.setFont(previewLabel.getFont().deriveFont(showFocus ? Font.BOLD : Font.PLAIN));
    breadcrumpNavigation.setShowFocus(showFocus);
  }//end setShowFocus

  /**
   * True only while the breadcrumb bar is installed and holds a path beyond its root.
   */
  public boolean hasBreadcrumpPath() {
    return breadcrumpNavigation.getParent() != null && breadcrumpNavigation.hasPath();
  }//end hasBreadcrumpPath
  
  protected void setVersionDesc(String desc) {
    versionDescLabel.setText(desc);
  }//end setVersionDesc

  public void setTitleIcon(boolean synchronPreview) {
    log.debug("synchronPreview=" + synchronPreview);
    // Synchronous preview restores the plain look; otherwise a warning icon with a 2dlu gap,
    // tooltips and a yellow background flag the preview as out of sync.
    if (synchronPreview) {
      this.previewIcon.setIcon(null);
      this.previewIcon.setToolTipText(null); 
      ((FormLayout)previewIcon.getParent().getLayout()).setColumnSpec(2, ColumnSpec.decode("0dlu"));
      this.previewLabel.setToolTipText(null);
      this.setBackground(ELOColors.VIEW_HEADER);
    }//end if
    else {
      this.previewIcon.setIcon(ImageCache.getImageIcon("balloonTipIcon_16"));
      this.previewIcon.setToolTipText(commonText.getString("AsynchronDocPreview_Tooltip"));
      ((FormLayout)previewIcon.getParent().getLayout()).setColumnSpec(2, ColumnSpec.decode("2dlu"));      
      this.previewLabel.setToolTipText(commonText.getString("AsynchronDocPreview_Tooltip"));
      this.setBackground(ELOColors.STATUS_YELLOW);
    }//end else
  }//end setTitleIcon

  public String getTitle() {
    return this.previewLabel.getText();
  }//end getTitle

  /**
   * Sets the arrowButton for the navigation. The button can hide the 
   * navView, when the navView is not hidden.
   * When the navView is hidden it shows it when the button is clicked.
   *
   */
  public void updateArrowButtons() {
    log.debug("called");
    // The arrow is shown unless the active navigation view has its own header and is visible, in
    // which case column 2 collapses to 0dlu and the arrow is hidden.
    boolean navViewHasHeader = workspace.getNavigationBar().getActive() != null && workspace.getNavigationBar().getActive().getHeaderPanel() != null;
    boolean navViewHidden = !workspace.isNavigationVisible();
    boolean showNavButton = !navViewHasHeader || navViewHidden;

    this.getLayout().setColumnSpec(2, ColumnSpec.decode(showNavButton ? "5dlu" : "0dlu"));
    this.deactivateNavigation.setVisible(showNavButton);
    // The arrow points right to offer showing a hidden navigation, left to offer hiding a visible
    // one.
    if (navViewHidden) {
      //Shows the navView
      deactivateNavigation.setDirection(ArrowButton.Direction.RIGHT);
      deactivateNavigation.setToolTipText(commonText.getString("MaximizeNavigationTooltip"));
    }else{
      deactivateNavigation.setDirection(ArrowButton.Direction.LEFT);
      deactivateNavigation.setToolTipText(commonText.getString("MinimizeNavigationTooltip"));
    }//end else
  }//end updateArrowbuttons

  /**
   * Action with switches visibility of navigation.
   * 
   */
  public static class DeactivateNavigationAction implements ActionListener {
    private Workspace workspace;

    public DeactivateNavigationAction(Workspace workspace) {
      this.workspace = workspace;
    }//end con
    @Override
    public void actionPerformed(ActionEvent ae) {
      boolean navigationMinimized = workspace.isNavigationMinimized();
      // Toggles: a minimized navigation is made visible, a shown one is hidden.
      workspace.setNavigationVisible(navigationMinimized);
    }//end actionPerformed
  }//end inner class

  /**
   * Action that minimizes the preview view when the button is pressed.
   * 
   */
  public static class DeactivatePreviewAction implements ActionListener {
     private Workspace workspace;

     public DeactivatePreviewAction(Workspace workspace) {
       this.workspace = workspace;
     }//end con

     @Override
     public void actionPerformed(ActionEvent ae) {
       // Only minimizes; restoring the preview is handled elsewhere.
       workspace.getView().setMinimized(true);
     }//end actionPerformed
  }//end innerclass
  
  /**
   * Replaces any earlier tab header panel in column 8 with a new one holding the given buttons in
   * list order.
   */
  protected void setTabHeaders (List<AbstractButton> list) {
    if (currentTabHeaderPanel != null) {
      this.remove(currentTabHeaderPanel);
    }//end if
    
    JPanel newHeaderPanel = new JPanel(new OverlappingFlowLayout());
    newHeaderPanel.setOpaque(false);
    for (JComponent jComponent : list) {
      newHeaderPanel.add(jComponent);
    }//end for
        
    this.add (newHeaderPanel, CC.xy(8, 4));
    currentTabHeaderPanel = newHeaderPanel;
  }//end setTabHeaders
  
  /**
   * Buttons go into the centered flow panel in column 6, in the order they are added.
   */
  protected void addButton(JComponent comp) {
    buttonPanel.add(comp);    
  }//end addButton
  
  public void setChooseProfilesEnabled(boolean enabled) {
    this.chooseProfile.setEnabled(enabled);
  }//end setChooseProfilesEnabled
  
}//end class
