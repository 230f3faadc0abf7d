/*
 * Builds and runs a modal dialog that wraps a UserSelectionPanel and returns the users and groups
 * the panel has selected. The constructor creates the panel first, then wires the OK and Abort
 * buttons, and only then sets the panel's status text, so anything that touches the panel must
 * come after construction. doShow blocks until a button hides the dialog and reads the modified
 * flag that only the OK path sets. The last-used option key is loaded when it is set and saved
 * again when the dialog hides.
 */
package de.brivetor.client.userselection;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionPanel;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.UserName;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserSelectionDialog extends ELODialog {
  private static final long serialVersionUID = 5933743665138233187L;
  private static final Log log = LogFactory.getLog(UserSelectionDialog.class);
  private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.UserSelectionPanel");
  private UserSelectionParameters userSelectionParameters;
  private UserSelectionPanel userSelectionPanel;
  // Gibt an, ob im Dialog etwas veraendert wurde und vom Anwender mit "OK"
  // bestaetigt wurde
  private boolean modified = false;

  private CellConstraints cc = new CellConstraints();
  private String helpID = "UserSelectionDialog";

  private String lastUsedOption;

  public UserSelectionDialog(Workspace workspace, UserSelectionParameters userSelectionParameters) {
    super(workspace);
    setLocationRelativeTo(workspace.getRootPane());

    this.userSelectionParameters = userSelectionParameters;

    // The caller's parameters object is changed here, not a copy, so the admin setting stays on it
    // after the dialog is gone.
    if (workspace.getConnectionInfo().hasAdminRight()) {
      //show invisible users for admins
      this.userSelectionParameters.showInvisible();
    }

    createContent();
    installButtons();

    // Dialog-Titel setzen
    this.setTitle(resources.getString("Header"));

    if (userSelectionParameters.isSingleSelection()) //set info text for single selection dialogs
    {
      String textKey = "single";
      Boolean users = userSelectionParameters.isUsers();
      Boolean groups = userSelectionParameters.isGroups();
      Boolean optionGroups = userSelectionParameters.isOptionGroups();

      // Order decides the key when several flags are true, e.g. groups, optionGroups and users all
      // true give "singleUserOrGroupSelection", because the groups and users test comes first;
      // with no flag set the status text is left unchanged.
      if (groups && users)
        textKey += "UserOrGroup";
      else if (optionGroups && users)
        textKey += "UserOrOptionGroup";
      else if (groups)
        textKey += "Group";
      else if (optionGroups)
        textKey += "OptionGroup";
      else if (users)
        textKey += "User";
      else
        return;

      textKey += "Selection";

      userSelectionPanel.setStandartStatus(resources.getString(textKey));
    }
  }

  /**
   * The key is kept so hide can store the current choice under the same key.
   */
  public void setLastUsedOption(String optionKey) {
    lastUsedOption = optionKey;
    userSelectionPanel.loadLastUsed(optionKey);
  }

  public String getHelpIDString() {
    return this.helpID;
  }

  public void setHelpID(String helpID) {
    this.helpID = helpID;
  }

  public void setSelectedUserNames(UserName[] selected) {
    log.debug("called");
    // selected must not be null, since Arrays.asList would throw.
    this.userSelectionPanel.setSelectedItems(Arrays.asList(selected));
  }

  /**
   * Because the dialog is modal, setVisible(true) returns only after OK or Abort has hidden it, so
   * isModified reflects which button was used.
   */
  public List<UserName> doShow() {
    log.debug("called");
    this.setModal(true);

    this.pack();
    this.requestFocusInFilter();
    this.setVisible(true);

    if (!isModified()) {
      // Abort never sets modified, so cancelling gives an empty list rather than the panel's
      // current selection.
      return Collections.emptyList();
    }

    return userSelectionPanel.getSelectedItems();
  }

  /**
   * Passes the given id on to the user selection panel.
   * 
   * @param currentUserId the id to pass on
   */
  public void setCurrentId(int currentUserId) {
    userSelectionPanel.setCurrentId(currentUserId);
  }

  @Override
  public void hide() {
    // Both buttons call setVisible(false), which in AWT goes through hide, so the last-used option
    // is stored on OK and on Abort alike.
    if (this.lastUsedOption != null)
      userSelectionPanel.storeLastUsed(this.lastUsedOption);
    super.hide();
  }

  /**
   * Unlike doShow, this ignores the modified flag and returns the panel's selection even after
   * Abort.
   */
  public List<UserName> getSelected() {
    return userSelectionPanel.getSelectedItems();
  }

  public int[] getSelectedIds() {
    // Maps each selected entry to its id, e.g. a user with id 3 and a group with id 7 give [3, 7].
    return this.userSelectionPanel.getSelectedItems().stream().mapToInt(user -> user.getId()).toArray();
  }

  public void requestFocusInFilter() {
    log.debug("called");
    this.userSelectionPanel.requestFocusInFilter();
  }

  /**
   * Erzeugt die Inhaltsliste des Dialoges
   */
  private void createContent() {
    log.debug("called");

    this.userSelectionPanel = new UserSelectionPanel(this, userSelectionParameters);

    // Arbeitsbereich festlegen
    JPanel workPanel = new EloPanel("5dlu, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu");
    // The panel sits in the middle cell (column 2, row 2, one-based), the only column and row that
    // grow, between fixed 5dlu margins.
    workPanel.add(this.userSelectionPanel, cc.xy(2, 2));

    setWorkPanel(workPanel);
  }

  protected void doOk() {
    // Dialog entlassen
    setModified(true);
    setVisible(false);
    dispose();
  }

  /**
   * Installiert die Aktionen fuer die Buttons des Dialoges
   */
  private void installButtons() {
    log.debug("called");
    this.getButtonOk().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doOk();
      }
    });

    this.getButtonAbort().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        UserSelectionDialog.this.setVisible(false);
        UserSelectionDialog.this.dispose();
      }
    });
  }

  /**
   * Stellt die gespeicherten Bildschirmkoordinaten des Dialogs ein.
   * 
   */
  protected void restoreBounds() {
    super.restoreBounds();
  }

  /**
   * Speichert die aktuellen Bildschirmkoordinaten des Dialogs.
   * 
   */
  protected void saveBounds() {
    super.saveBounds();
  }

  public void setModified(boolean modified) {
    this.modified = modified;
  }

  public boolean isModified() {
    return this.modified;
  }

  public UserSelectionPanel getUserSelectionPanel() {
    return userSelectionPanel;
  }

}
