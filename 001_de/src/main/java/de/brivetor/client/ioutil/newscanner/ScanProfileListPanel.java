/*
 * Shows the current user's scan profiles in a selectable list with add, delete and
 * print-separator-page buttons, and keeps the dialog's detail panel in step with the selection.
 * setUser must run first: it loads profiles through the ScanProfileManager into a working list and
 * keeps a deep-cloned snapshot. isDirty compares the working list against that snapshot, and store
 * writes the working list back unless the load failed. Adding and removing edit the working list
 * and then push the whole list into the list model, whose data listeners swap between the list and
 * an empty-state panel and re-check edit rights. Selection changes choose between the
 * single-profile detail panel and a multi-selection notice.
 */
package de.brivetor.client.ioutil.newscanner;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.newscanner.actions.AddScanProfileAction;
import de.brivetor.client.ioutil.newscanner.actions.DeleteScanProfileAction;
import de.brivetor.client.ioutil.newscanner.actions.PrintSeparatorPageAction;
import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.listener.ScanProfileListMouseListener;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelImpl;
import de.brivetor.client.ioutil.newscanner.persister.ScanProfileManager;
import de.brivetor.client.ioutil.newscanner.renderer.ScanProfileListRenderer;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScanProfileListPanel extends EloPanel {

  private static final long serialVersionUID = -2146130462694131609L;
  private final CellConstraints cc = new CellConstraints();
  private final ResourceBundle textLabels = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");
  private static final Log logger = LogFactory.getLog(ScanProfileListPanel.class);
  /**
   * Profiles as currently edited; every add or remove changes this list first and then hands the
   * whole list to listModel.setData.
   */
  private List<ScanProfileModel> profileListWorking;
  /**
   * Deep-cloned snapshot taken in setUser and used only as the baseline for isDirty; it stays null
   * until setUser has run.
   */
  private List<ScanProfileModel> profileListInital;
  private AbstractListListModel<ScanProfileModel> listModel = new AbstractListListModel<ScanProfileModel>();
  private final JList<ScanProfileModel> profileListComponent;

  private JScrollPane listScroller;
  private final ScanProfilePanel scanProfilePanel;
  private final ScanProfilesDialog scanProfilesDialog;
  private JButton addProfileButton;
  private JButton deleteProfileButton;
  private JButton printSeparPageButton;
  private EloPanel profileListComponentPanel;
  private EloPanel profileViewPanel = new EloPanel("fill:pref:grow", "fill:pref:grow");
  private ScanProfileContextMenu contextMenu;
  private DeleteScanProfileAction deleteProfileAction;
  private AddScanProfileAction addProfileAction;
  private PrintSeparatorPageAction printSeparatorPageAction;
  private final Workspace workspace;
  private ScanProfileManager scanProfileManager;
  private UserName user;
  /**
   * Set when the last setUser load threw, so that store skips writing.
   */
  private boolean loadFailed;

  /**
   * Constructs an ScanProfilesPanel containing a scan profiles component.
   *
   * @param workspace
   * @param mgr
   * The ScanProfileManager
   */
  public ScanProfileListPanel(final Workspace workspace, final ScanProfileManager mgr,
                              final ScanProfilePanel scanProfilePanel, final ScanProfilesDialog scanProfilesDialog) {
    // FormLayout specs: column 1 and rows 1 and 5 are 5dlu margins, and row 3 is a 3dlu gap, so
    // the list view goes into cell (2,2) and the button panel into (2,4).
    super("5dlu,fill:min(260;pref):grow", "5dlu,fill:pref:grow,3dlu,default,5dlu");

    profileViewPanel.setOpaque(false);

    profileListComponentPanel = new EloPanel("fill:pref:grow", "default,3dlu,fill:pref:grow");
    profileListComponentPanel.setBackground(ELOColors.DIALOG_SUBPANEL);

    // The overridden locationToIndex returns -1 for points outside every cell, whereas JList's
    // default returns the nearest index. For example, in a three-row list a click in the blank
    // space below the last row gets index 2 from super, fails the bounds check, and so hits no
    // profile.
    profileListComponent = new RolloverList<ScanProfileModel>(listModel) {
      private static final long serialVersionUID = -6396706723296496266L;

      @Override
      public int locationToIndex(Point location) {
        int index = super.locationToIndex(location);
        if (index != -1 && !getCellBounds(index, index).contains(location)) {
          return -1;
        }
        else {
          return index;
        }
      }

    };

    this.scanProfilePanel = scanProfilePanel;
    this.workspace = workspace;

    // The actions must exist before the context menu is built, because ScanProfileContextMenu
    // fetches them through this panel's getters.
    deleteProfileAction = new DeleteScanProfileAction(this);
    printSeparatorPageAction = new PrintSeparatorPageAction(workspace);
    addProfileAction = new AddScanProfileAction(this);
    contextMenu = new ScanProfileContextMenu(this);

    // if this list is not opaque the rollover effect won't work
    setOpaque(true);
    setBackground(ELOColors.DIALOG_SUBPANEL);
    this.scanProfileManager = mgr;
    this.scanProfilesDialog = scanProfilesDialog;

    profileListComponent.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    profileListComponent.setCellRenderer(new ScanProfileListRenderer(workspace));
    // One listener instance handles both clicks and mouse movement on the list, and it is given
    // this panel and the detail panel to act on.
    final ScanProfileListMouseListener listListener = new ScanProfileListMouseListener(workspace, this, scanProfilePanel);

    profileListComponent.addMouseListener(listListener);
    profileListComponent.addMouseMotionListener(listListener);

    // Delete-key handling is attached to the list itself, so the list needs keyboard focus; the
    // requestFocus calls after selection changes and removals keep that focus.
    profileListComponent.addKeyListener(getDeleteProfileListener());

    // JScrollBars for the JScrollPane for the JList
    listScroller = new AdvancedJScrollPane(profileListComponent, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    listScroller.getVerticalScrollBar().setUnitIncrement(20);
    listScroller.getHorizontalScrollBar().setUnitIncrement(20);
    listScroller.setMinimumSize(new Dimension(80, 40));
    listScroller.setBorder(EloBorders.getLineBorder());

    // Only the working list exists at this point; the snapshot is created by setUser.
    profileListWorking = new ArrayList<ScanProfileModel>();

    profileListComponent.addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(final ListSelectionEvent e) {
        // permit or prohibit editing the detail panel
        final boolean detailPanelEnabled = ScanProfileHelper.checkEditRight(workspace, profileListComponent);
        // The edit right is recomputed from the whole current selection on every selection change,
        // and the same flag then drives the detail panel and the delete action.
        scanProfilesDialog.setDetailPanelEnabled(detailPanelEnabled);

        // just one profile selected -> show details
        if (profileListComponent.getSelectedValuesList().size() <= 1) {
          ScanProfileListPanel.this.scanProfilesDialog.setDataPanel(ScanProfileListPanel.this.scanProfilePanel);

          final ScanProfileModel scanProfileModel = profileListComponent.getSelectedValue();

          ScanProfileListPanel.this.scanProfilePanel.setEnabled(detailPanelEnabled);
          ScanProfileListPanel.this.scanProfilePanel.setData(scanProfileModel);
        } else {
          // multiple profiles selected
          ScanProfileListPanel.this.scanProfilesDialog.setDataPanel(new MultipleSelectedPanel());
        }

        ScanProfileListPanel.this.deleteProfileAction.setEnabled(detailPanelEnabled);

        // set the status of the transfer button
        if (ScanProfileListPanel.this.scanProfilesDialog.getTransferProfileButton() != null) {
          ScanProfileListPanel.this.scanProfilesDialog.getTransferProfileButton().setEnabled(
              checkTransferButtonEnabled());
        }

        profileListComponent.requestFocus();
      }
    });

    listModel.addListDataListener(new ListDataListener() {

      @Override
      public void intervalRemoved(ListDataEvent paramListDataEvent) {
        // Additions and removals are routed to contentsChanged, so all three kinds of model change
        // go through the same size checks.
        this.contentsChanged(paramListDataEvent);
      }

      @Override
      public void intervalAdded(ListDataEvent paramListDataEvent) {
        this.contentsChanged(paramListDataEvent);
      }

      @Override
      public void contentsChanged(ListDataEvent paramListDataEvent) {

        // With an empty model the detail panel is reset to a blank, disabled profile and the list
        // area is replaced by the "no profiles" notice.
        if (ScanProfileListPanel.this.listModel.getSize() == 0) {
          scanProfilesDialog.setDetailPanelEnabled(false);
          ScanProfileListPanel.this.scanProfilesDialog.setDataPanel(ScanProfileListPanel.this.scanProfilePanel);
          ScanProfileListPanel.this.scanProfilePanel.setEnabled(false);
          ScanProfileListPanel.this.scanProfilePanel.setData(new ScanProfileModelImpl());
          ScanProfileListPanel.this.deleteProfileAction.setEnabled(false);

          setProfileViewPanel(new NoProfilesAvailiblePanel());
        }
        else if (ScanProfileListPanel.this.listModel.getSize() == 1) {
          setProfileViewPanel(profileListComponentPanel);
          profileListComponentPanel.repaint();
        }
      }
    });

    // create label and list
    final JLabel availibleProfiles = new JLabel(textLabels.getString("availibleProfiles"));
    availibleProfiles.setFont(EloFonts.BOLD);
    profileListComponentPanel.add(availibleProfiles, cc.xy(1, 1));

    profileListComponentPanel.add(listScroller, cc.xy(1, 3));
    profileViewPanel.add(profileListComponentPanel, cc.xy(1, 1));

    this.add(profileViewPanel, cc.xy(2, 2));
    this.add(createButtonPanel(), cc.xy(2, 4));
  }

  /**
   * Select the first profile in the list (if there is more than 0 profile)
   */
  private void selectFirstProfile() {
    if (!profileListWorking.isEmpty()) {
      profileListComponent.setSelectedIndex(0);
    }
  }

  /**
   * Iterates over all selected profiles to check if the transfer button has to
   * be enabled or disabled
   *
   * @return Whether the transfer button should be enabled or not
   */
  private boolean checkTransferButtonEnabled() {
    boolean enabled = true;
    for (final ScanProfileModel profile : profileListComponent.getSelectedValuesList()) {
      if (profile.getUserId() == 9999 || profile.isOptionsGroupProfile()) {
        enabled = false;
      }
    }
    return enabled;
  }

  /**
   * Creates the panel with the add, delete and print separator page buttons
   */
  private EloPanel createButtonPanel() {
    logger.debug("called");

    // Two growing columns of at least pref or 120 pixels with a 5dlu gap between them, and two
    // button rows separated by a 5dlu gap.
    final EloPanel buttonPanel = new EloPanel("min(pref;120):grow, 5dlu," + "min(pref;120):grow", "pref, 5dlu, pref");
    buttonPanel.setOpaque(true);
    buttonPanel.setBackground(ELOColors.DIALOG_SUBPANEL);

    // Ensure that the first row has the same button width.
    buttonPanel.setColumnGroups(new int[][]{{1, 3}});

    // The add button's enabled state depends only on the workspace's add right and is set once,
    // when the panel is built.
    addProfileButton = new JButton(this.addProfileAction);
    buttonPanel.add(addProfileButton, cc.xy(1, 1));
    this.addProfileAction.setEnabled(ScanProfileHelper.checkAddRight(workspace));

    deleteProfileButton = new JButton(this.deleteProfileAction);
    buttonPanel.add(deleteProfileButton, cc.xy(3, 1));

    printSeparPageButton = new JButton(printSeparatorPageAction);
    // The print button spans columns 1 to 3, so it is as wide as both buttons above it together
    // with the gap.
    buttonPanel.add(printSeparPageButton, cc.xyw(1, 3, 3));

    // This second data listener re-checks the edit right on every model change, so the delete
    // action and detail panel follow the rows that are selected after the model changes.
    listModel.addListDataListener(new ListDataListener() {

      @Override
      public void intervalRemoved(ListDataEvent paramListDataEvent) {
        this.contentsChanged(paramListDataEvent);

      }

      @Override
      public void intervalAdded(ListDataEvent paramListDataEvent) {
        this.contentsChanged(paramListDataEvent);
      }

      @Override
      public void contentsChanged(ListDataEvent paramListDataEvent) {
        // permit or prohibit editing the detail panel
        final boolean detailPanelEnabled = ScanProfileHelper.checkEditRight(workspace, profileListComponent);
        scanProfilesDialog.setDetailPanelEnabled(detailPanelEnabled);
        ScanProfileListPanel.this.deleteProfileAction.setEnabled(detailPanelEnabled);
      }
    });

    return buttonPanel;
  }

  /**
   * Activates/deactivates all components dependent on passed value
   *
   * @param enabled
   */
  @Override
  public void setEnabled(final boolean enabled) {
    // Only the direct children are switched, without calling super, so the panel's own enabled
    // flag stays as it was.
    for (final Component c : this.getComponents()) {
      c.setEnabled(enabled);
    }
  }

  /**
   * Add a new default profile
   */
  public void addNewProfile() {
    // user must already have been set by setUser, otherwise user.getId() fails.
    logger.debug("called");
    final ScanProfileModel scanProfileModel = new ScanProfileModelImpl();
    scanProfileModel.setProfileName(textLabels.getString("newScanProfile"));
    scanProfileModel.setUserId(user.getId());

    // A user whose flags equal Integer.MIN_VALUE gets a new profile marked as an options-group
    // profile, and such profiles keep the transfer button disabled.
    if (user.getFlags() == Integer.MIN_VALUE) {
      scanProfileModel.setOptionsGroupProfile(true);
    }

    // Passing true selects the new row and puts the cursor into the name field, ready for
    // renaming.
    addModel(scanProfileModel, true);
  }

  /**
   * Add a new scan profile to the GUI list
   *
   * @param newModel       The new profile
   * @param onlyOneProfile Whether the profile should be selected and shown in the detail panel
   */

  private void addModel(final ScanProfileModel newModel, final boolean onlyOneProfile) {
    logger.debug("called");
    // The model is refreshed with the whole working list, not just the new entry.
    profileListWorking.add(newModel);
    listModel.setData(profileListWorking);

    if (onlyOneProfile) {
      scanProfilePanel.setEnabled(true);

      scanProfilePanel.setData(newModel);
      // The new profile is always appended, so its index is size - 1; with three existing profiles
      // it lands at index 3, which is selected and scrolled into view. Selecting it also fires the
      // selection listener.
      profileListComponent.setSelectedIndex(profileListWorking.size() - 1);
      profileListComponent.ensureIndexIsVisible(profileListWorking.size() - 1);
      scanProfilePanel.focusAndMarkProfileNameField();
    }
  }

  private void addScanProfiles(final List<ScanProfileModel> currModels) {
    logger.debug("called");
    // Validate.notNull throws a NullPointerException for a null list; during setUser this is
    // caught there and marks the load as failed.
    Validate.notNull(currModels, "CurrModels must not be null");

    // add the profiles to the list
    for (final ScanProfileModel currModel : currModels) {
      addModel(currModel, false);
    }
  }

  /**
   * Remove selected profiles from the list
   */
  public void removeSelectedProfiles() {
    logger.debug("called");
    if (profileListWorking.size() > 0) {
      // The values are read before anything is removed; List.remove(Object) then removes the first
      // entry equal to each one.
      final List<ScanProfileModel> objectsToDelete = profileListComponent.getSelectedValuesList();

      for (final ScanProfileModel profileToDelete : objectsToDelete) {
        profileListWorking.remove(profileToDelete);
      }

      final int newIndex;
      // getSelectedIndex gives the lowest selected row from before the model refresh. For example,
      // with five profiles and rows 3 and 4 deleted, the size drops to 3, so 3 >= 3 gives newIndex
      // 2 (the new last row). Deleting only row 1 of five keeps newIndex 1, which now holds the
      // former row 2.
      if (profileListComponent.getSelectedIndex() >= profileListWorking.size()) {
        newIndex = profileListWorking.size() - 1;
      }
      else {
        newIndex = profileListComponent.getSelectedIndex();
      }
      listModel.setData(profileListWorking);
      profileListComponent.setSelectedIndex(newIndex);

      // The detail panel is only refreshed while profiles remain; the empty case is handled by the
      // model's data listener.
      if (profileListWorking.size() > 0) {
        final boolean detailPanelEnabled = ScanProfileHelper.checkEditRight(workspace, profileListComponent);
        scanProfilesDialog.setDetailPanelEnabled(detailPanelEnabled);
        scanProfilePanel.setEnabled(detailPanelEnabled);
        scanProfilePanel.setData(profileListComponent.getSelectedValue());
      }

      profileListComponent.requestFocus();
    }
  }

  /**
   * Reads the scan profiles considering passed login information. Sets internal
   * user value to passed object.
   *
   * @param user
   */
  public void setUser(final UserName user) {
    logger.debug("called");
    this.user = user;
    // On a load failure the list is left empty and storing is skipped; the selection and detail
    // panel below are still reset.
    try {
      // The flag is reset before each attempt, so a later successful load allows storing again.
      loadFailed = false;
      // clear profile list for a new user
      profileListWorking.clear();
      listModel.clearData();

      // Admin and non-admin users load with opposite values of the manager's boolean argument.
      if (workspace.getConnectionInfo().hasAdminRight()) {
        addScanProfiles(scanProfileManager.load(user, false));
      } else {
        addScanProfiles(scanProfileManager.load(user, true));
      }

      profileListInital = new ArrayList<ScanProfileModel>();
      // The snapshot holds clones, so later edits to the working models do not reach it and
      // isDirty can detect them.
      profileListInital = cloneList(profileListWorking); // make a deep clone
    } catch (final Exception exc) {
      logger.warn("Could not add the scan profiles: ", exc);
      loadFailed = true;
      profileListWorking.clear();
      listModel.clearData();
      profileListInital = cloneList(profileListWorking);
    }

    // The selection is cleared and the detail panel disabled first; selectFirstProfile then fires
    // the selection listener, which re-enables things according to the edit right of the first
    // profile.
    profileListComponent.clearSelection();
    deleteProfileAction.setEnabled(false);
    scanProfilePanel.setData(new ScanProfileModelImpl());
    scanProfilePanel.setEnabled(false);

    // disable the transfer button
    if (scanProfilesDialog.getTransferProfileButton() != null) {
      scanProfilesDialog.getTransferProfileButton().setEnabled(false);
    }

    selectFirstProfile();
  }

  /**
   * Writes the working list for the current user, but does nothing after a failed load, so the
   * empty list left behind by the failure never reaches the manager.
   */
  protected void store() {
    logger.debug("called");
    if (loadFailed) {
      return;
    }
    scanProfileManager.store(profileListWorking, user);
  }

  public void repaintList() {
    logger.debug("called");
    profileListComponent.repaint();
  }

  /**
   * Order counts: the two lists are compared position by position using ScanProfileModel.equals.
   * Adding one profile to three gives sizes 4 and 3, so the result is dirty. Adding a profile and
   * deleting it again restores equal sizes and equal elements, so the result is clean.
   */
  protected boolean isDirty() {
    logger.debug("called");

    boolean dirty = false;

    // Throws NullPointerException if setUser was never called.
    if (profileListInital.size() != profileListWorking.size()) {
      dirty = true;
      return dirty;
    }

    // check if any of the profils are modified
    for (int i = 0; i < profileListInital.size(); i++) {
      final ScanProfileModel initalModel = profileListInital.get(i);
      final ScanProfileModel workingModel = profileListWorking.get(i);

      if (!(initalModel.equals(workingModel))) {
        dirty = true;
        return dirty;
      }
    }

    return dirty;
  }

  /**
   * Removes all Components from this panel and sets the passed Component
   * instead
   *
   * @param c Component to set at the "list" position
   */
  private void setProfileViewPanel(final Component c) {
    // The view panel only ever holds one component, which is either the list panel or the
    // empty-state notice.
    profileViewPanel.removeAll();
    profileViewPanel.add(c, cc.xy(1, 1));
  }

  /**
   * Each element is cloned with its own clone method, so the copy does not share model objects
   * with the source list; a CloneNotSupportedException becomes an InternalError.
   */
  private static List<ScanProfileModel> cloneList(final List<ScanProfileModel> scanProfileList) {
    logger.debug("called");
    final List<ScanProfileModel> clone = new ArrayList<ScanProfileModel>(scanProfileList.size());
    for (final ScanProfileModel item : scanProfileList) {
      try {
        clone.add(item.clone());
      } catch (final CloneNotSupportedException e) {
        // this should never happen!
        throw new InternalError();
      }
    }
    return clone;
  }

  /**
   * If the ribbon gets displayed these profiles should also be in the selectbox
   */
  protected void refreshRibbon() {
    logger.debug("called");
    // Tells the ribbon's profile selection box to reload its profiles, so that it shows the
    // current list.
    workspace.getRibbon().getProfileSelectionBox().updateProfiles();
  }

  public List<ScanProfileModel> getSelectedProfiles() {
    return profileListComponent.getSelectedValuesList();
  }

  /**
   * @return the ProfileListComponent
   */
  public JList<ScanProfileModel> getProfileListComponent() {
    return profileListComponent;
  }

  /**
   * @return the contextMenu
   */
  public ScanProfileContextMenu getScanProfileContextMenu() {
    return contextMenu;
  }

  /**
   * @return the deleteProfileAction
   */
  public DeleteScanProfileAction getDeleteProfileAction() {
    return deleteProfileAction;
  }

  /**
   * @return the addProfileAction
   */
  public AddScanProfileAction getAddProfileAction() {
    return addProfileAction;
  }

  /**
   *
   * @return the printSeparatorPageAction
   */
  public PrintSeparatorPageAction getPrintSeparatorPageAction() {
    return printSeparatorPageAction;
  }

  /**
   * @return a listener removing the selected profiles when the delete key is pressed
   */
  private KeyListener getDeleteProfileListener() {
    logger.debug("called");
    return new KeyAdapter() {
      @Override
      public void keyPressed(final KeyEvent ke) {
        // The Delete key only removes profiles while the delete action is enabled, so keyboard
        // deletion is subject to the same edit-right check as the button.
        if (ke.getKeyCode() == KeyEvent.VK_DELETE && deleteProfileAction.isEnabled()) {
          removeSelectedProfiles();
        }
      }
    };
  }

  public JButton getAddProfileButton() {
    return addProfileButton;
  }

  public JButton getDeleteProfileButton() {
    return deleteProfileButton;
  }

  public JButton getPrintSeparPageButton() {
    return printSeparPageButton;
  }

  /**
   * Panel with a centered text, shown instead of the list when no profiles are available
   */
  class NoProfilesAvailiblePanel extends JPanel {

    private static final long serialVersionUID = 7362665927416766487L;

    public NoProfilesAvailiblePanel() {
      this.setOpaque(true);
      this.setBackground(ELOColors.DIALOG_SUBPANEL);
      this.setLayout(new BorderLayout());
      final String noProfilesText = textLabels.getString("noScanProfilesAvailible");
      // The HTML paragraph lets the label wrap long text and centre each line.
      final JLabel text = new JLabel("<html><p align=center>" + noProfilesText + "</p></html>");
      text.setFont(EloFonts.MESSAGE_BIG);
      text.setHorizontalAlignment(SwingConstants.CENTER);
      this.add(text, BorderLayout.CENTER);
    }
  }
  /**
   * Notice shown in place of the detail panel while more than one profile is selected.
   */
  class MultipleSelectedPanel extends JPanel {

    private static final long serialVersionUID = -1990506611641012342L;

    public MultipleSelectedPanel() {
      this.setLayout(new BorderLayout());
      // The count is taken when the panel is constructed and inserted into the translated message
      // template as its parameter.
      final int selViewsCount = profileListComponent.getSelectedIndices().length;

      final String multSelText = StringUtils.insertParameter(textLabels.getString("multipleSelection"), selViewsCount);
      final JLabel text = new JLabel("<html><p align=center>" + multSelText + "</p></html>");
      text.setFont(EloFonts.MESSAGE_BIG);
      text.setHorizontalAlignment(SwingConstants.CENTER);
      this.add(text, BorderLayout.CENTER);
    }
  }
}
