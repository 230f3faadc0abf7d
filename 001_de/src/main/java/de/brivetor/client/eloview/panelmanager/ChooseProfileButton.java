/*
 * A button that opens a popup listing every preview profile stored in the connection options, with
 * buttons to create, edit or manage profiles. actionPerformed handles both the button's own click,
 * which refills the list and shows the popup, and the three popup buttons, which hide the popup
 * and save splitters before acting. Choosing a list entry records a tracking point, stores the
 * profile GUID under an id for the active navigation view, then applies the profile to the view.
 * The isUpdating flag keeps selection events raised during the refill from applying a profile.
 */
package de.brivetor.client.eloview.panelmanager;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.eloview.panelmanager.conf.ProfileListCellRenderer;
import de.brivetor.client.eloview.panelmanager.conf.managepreviewprofiles.ManagePreviewProfilesDialog;
import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.function.FctAddAttachment;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.internal.tree.ExtraNavigationView;
import de.brivetor.client.webview.teamroom.TeamroomView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChooseProfileButton
  extends JButton
  implements ActionListener, ListSelectionListener
{

  private static final long serialVersionUID = 9015275843529135348L;
  private static final Log log = LogFactory.getLog(FctAddAttachment.class);
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private Workspace workspace;
  private JPopupMenu popup;
  private DefaultListModel<PreviewProfile> listModel;
  private RolloverList<PreviewProfile> profileList;

  private JButton buttonNew;
  private JButton buttonEdit;
  private JButton buttonManage;
  private EloPanel popupPanel;
  /**
   * A single CellConstraints instance is reused for every placement in createPopupPanel.
   */
  private CellConstraints cc;

  public ChooseProfileButton(Workspace workspace) {
    listModel = new DefaultListModel<PreviewProfile>();
    profileList = new RolloverList<PreviewProfile>();

    cc = new CellConstraints();
    this.workspace = workspace;
    setName("ChooseProfileButton");

    // Must run before the popup is built, because popupPanel is only assigned there.
    createPopupPanel();

    popup = new JPopupMenu();
    popup.add(popupPanel);
    addActionListener(this);
  }

  /**
   * Returns the fixed name regardless of any later setName call.
   */
  @Override
  public String getName() {
    return "ChooseProfileButton";
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("called");
    Object source = e.getSource();
    if (source == this) {
      // Refilled on each click so profiles added or removed elsewhere appear, with the current
      // profile preselected.
      updateProfilelist();

      popup.setLightWeightPopupEnabled(false);
      // Placed just below the button in the parent's coordinates. For example, a button at y 10
      // with height 24 opens the popup at y 34.
      popup.show(this.getParent(), this.getX(), this.getY()
        + this.getHeight());
    } else {
      popup.setVisible(false);
      // Splitter positions are saved before each popup button action, just as before applying a
      // selected profile.
      workspace.getView().saveSplitters();
      if (source == buttonEdit) {
        workspace.getView().enableEditMode(true);
      } else if (source == buttonNew) {
        createProfile();
      } else if (source == buttonManage) {
        workspace.getView().getPanelManager().showManageProfilesDialog();
      }
    }
  }

  @Override
  public void valueChanged(ListSelectionEvent lse) {
    log.debug("isUpdating=" + isUpdating);
    // Events fired while updateProfilelist refills the list are ignored, so reselecting the
    // current profile there does not reapply it.
    if (isUpdating) return;
    
    // Only a final selection made while the popup is open counts. Adjusting events and changes
    // made with the popup hidden are skipped.
    if (!lse.getValueIsAdjusting() && popup.isVisible()) {
      PreviewProfile selectedProfile = profileList.getSelectedValue();
      // The selection can be empty, for example after the model was cleared.
      if (selectedProfile == null) {
        log.debug("no profile selected, execution will be aborted");
        return;
      }
      workspace.getView().saveSplitters();
      selectProfile(selectedProfile);
      popup.setVisible(false);
    }
  }
  
  /**
   * True only while updateProfilelist runs. Read by valueChanged to ignore programmatic selection
   * changes.
   */
  boolean isUpdating = false;

  private void updateProfilelist() {
    log.debug("called");
    // Set before clearing the model, because removing elements also fires selection events.
    isUpdating = true;
    listModel.removeAllElements();
    // Taken from a TreeMap, so entries appear in that map's key order.
    Collection<PreviewProfile> profiles =
      PreviewProfileOptionsHelper
        .get(workspace.getConnectionInfo().getOptions()).getAllProfiles()
        .values();

    for (PreviewProfile previewProfile : profiles) {
      listModel.addElement(previewProfile);
    }

    // Selects the current profile and scrolls it into view.
    profileList.setSelectedValue(workspace.getView().getPanelManager().getCurrentProfile(),
      true);
    isUpdating = false;
  }

  private void selectProfile(PreviewProfile selectProfile) {
    log.debug("called");
    workspace.getUserTracking().addTrackpoint(
      UserTracking.UserTrackEvent.PreviewProfileChanged, UserTracking.FctCaller.Viewer,
      selectProfile.getName());

    NavigationView view = workspace.getNavigationBar().getActive();

    // The view id starts with the view type. A view of type 5 gives "5", and an
    // ExtraNavigationView of type 5 with view id x gives "5.x".
    String viewId = Integer.toString(view.getType());
    if (view instanceof ExtraNavigationView) {
      ExtraNavigationView extraView = (ExtraNavigationView) view;
      viewId = viewId + "." + extraView.getViewId();
    } else if (view instanceof TeamroomView) {
      TeamroomView tv = (TeamroomView) view;
      // Teamroom views other than the workspace base add their space GUID, so each space keeps its
      // own profile.
      if (tv.getViewType() != SelectionInfo.ViewType.WorkspaceBase) {
        viewId = viewId + "." + tv.getSpaceGuid();
      }
    }
    // The view-to-profile mapping is written to the options before the view switches to the
    // profile.
    PreviewProfileOptionsHelper.get(workspace.getConnectionInfo().getOptions()).setProfileForView(viewId, selectProfile.getGuid());

    workspace.getView().updateProfile(selectProfile);
  }

  private void createProfile() {
    log.debug("called");
    String newProfileName = commonText.getString("NewPreviewProfile");

    Options options = workspace.getConnectionInfo().getOptions();
    TreeMap<String, PreviewProfile> allProfiles =
      PreviewProfileOptionsHelper.get(options).getAllProfiles();
    // create a name without duplicates in the profile name
    if (ManagePreviewProfilesDialog.containsProfileName(allProfiles, newProfileName)) {
      // If the base name and the base name with " 1" are both taken, the loop stops at 2 and the
      // name gets " 2".
      int i = 1;
      while (ManagePreviewProfilesDialog.containsProfileName(allProfiles, newProfileName + " " + i)) {
        i++;
      }
      newProfileName = newProfileName + " " + i;
    }

    PreviewProfile newProfile = new PreviewProfile();
    newProfile.setName(newProfileName);
    // Marked temporary. Nothing here stores it in the options; it is only applied to the view and
    // opened for editing.
    newProfile.setTemporary(true);

    // Called before updateProfile, so the panel manager still sees the profile in use.
    workspace.getView().getPanelManager().saveRestoreProfile();
    workspace.getView().updateProfile(newProfile);
    workspace.getView().enableEditMode(true);
  }

  private void createPopupPanel() {
    log.debug("called");
    // The list spans columns 2 to 3 of row 2. The three buttons take rows 4, 6 and 8, separated by
    // 2dlu gaps.
    popupPanel = new EloPanel("2dlu, fill:pref:grow, 0dlu, 2dlu",
      "2dlu, fill:pref:grow, 3dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu");

    profileList.setModel(listModel);
    // This button is the list's selection listener, so choices arrive in valueChanged.
    profileList.addListSelectionListener(this);

    // A prototype value lets the list size rows without measuring every profile. The width is
    // fixed to 300 pixels below.
    profileList.setPrototypeCellValue(PreviewProfile.renderPrototype);
    profileList.setCellRenderer(new ProfileListCellRenderer());
    // Single selection ensures getSelectedValue always refers to the one chosen profile.
    profileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    profileList.setFixedCellWidth(300);

    buttonNew = new JButton(commonText.getString("NewPreviewProfile"));
    buttonNew.setToolTipText(commonText.getString("NewPreviewProfileTooltip"));
    buttonNew.setIcon(ImageCache.getImageIcon("iconNew"));
    buttonNew.setHorizontalAlignment(SwingConstants.LEFT);
    buttonNew.addActionListener(this);
    ButtonHelper.formatButtonBorder(buttonNew);

    buttonEdit = new JButton(commonText.getString("GenericEdit"));
    buttonEdit.setToolTipText(commonText.getString("EditPreviewProfileTooltip"));
    buttonEdit.setIcon(ImageCache.getImageIcon("iconEdit"));
    buttonEdit.setHorizontalAlignment(SwingConstants.LEFT);
    buttonEdit.addActionListener(this);
    ButtonHelper.formatButtonBorder(buttonEdit);

    buttonManage = new JButton(commonText.getString("ManageProfiles"));
    buttonManage.setToolTipText(commonText.getString("ManageProfilesTooltip"));
    buttonManage.setIcon(ImageCache.getImageIcon(
      "fctIconManagePreviewProfiles", 16));
    buttonManage.setHorizontalAlignment(SwingConstants.LEFT);
    buttonManage.addActionListener(this);
    ButtonHelper.formatButtonBorder(buttonManage);

    AdvancedJScrollPane profilesListScroll =
      new AdvancedJScrollPane(profileList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    popupPanel.add(profilesListScroll, cc.xyw(2, 2, 2));
    popupPanel.add(buttonNew, cc.xy(2, 4));
    popupPanel.add(buttonEdit, cc.xy(2, 6));
    popupPanel.add(buttonManage, cc.xy(2, 8));
  }
}
