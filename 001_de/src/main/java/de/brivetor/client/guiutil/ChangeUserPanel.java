/*
 * Shows a one-row strip with a caption, the currently chosen user and a button that opens a user
 * chooser; the logged-in user appears with the myself icon and name. Both constructors funnel into
 * init and buildPanel, which store the workspace and dialog and then create the three components
 * in layout order. A button press runs through actionPerformed, optionally showSaveChangesDialog,
 * then changeUser. changeUser picks either from a fixed candidate list (when possibleNames was
 * supplied) or from the full user selection dialog filtered by the admin flags. A chosen user
 * updates the label and is passed, as the event source, to the single registered ChangeListener.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.utils.net.RemoteException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChangeUserPanel extends EloPanel implements ActionListener
{
   private static final long serialVersionUID = 3342973602383278088L;
   private static Log log = LogFactory.getLog(ChangeUserPanel.class);

   private final ResourceBundle userSelText = ResourceBundle.getBundle("de.brivetor.client.translate.UserSelectionPanel");
   private final ResourceBundle optionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

   private Workspace workspace;
   private ELODialog parentDialog;

   private JLabel userLabel;
   private JLabel activeUserLabel;
   private JButton selectUser;

   private ChangeListener changeListener;

   private String buttonText;
   private String userMessage;
   private String toolTipMessage;

   private boolean isAdmin;
   private boolean isSubadmin;
   private boolean isSuperior;

   /**
    * Non-null switches doUserSelection to the command-link list; only the second constructor sets
    * it, so the first constructor always uses the full user dialog.
    */
   private List<UserName> possibleNames = null;
   private String selectHeader = "";
   private String selectText = "";

   /**
    * Set from outside via setHasUnsavedChange; when true, pressing the select button asks about
    * saving before the chooser opens.
    */
   private boolean hasUnsavedChange = false;

   /**
    * One CellConstraints is reused for every add; cc.xy reconfigures and returns this same object,
    * so each add must consume it before the next xy call.
    */
   private CellConstraints cc = new CellConstraints();

   public final ImageIcon ICON_MYSELF_16 = ImageCache.getImageIcon("MyselfIcon_16");
   public final ImageIcon ICON_USER_16 = ImageCache.getImageIcon("UserIcon_16");

   /**
    * Create a change user panel with admin/subadmin constraints.
    * 
    * @param workspace The current workspace
    * @param parentDialog The parent dialog
    * @param initialId The id of the active user
    * @param isAdmin Is the active user an admin?
    * @param isSubadmin Is the active user a subadmin?
    * @param isSuperior Is the active user a superior?
    */
   public ChangeUserPanel(Workspace workspace, ELODialog parentDialog, int initialId, boolean isAdmin, boolean isSubadmin,
         boolean isSuperior)
   {
      // The columns are padding, caption (column 2), gap, user name (column 4), a growing filler
      // (column 5), button (column 6) and padding. The single content row is row 2, between 5dlu
      // margins.
      super("5dlu, default, 5dlu, default, fill:default:grow,  default, 5dlu", "5dlu, default, 5dlu");

      init(workspace, parentDialog, initialId, isAdmin, isSubadmin, isSuperior);
   }

   /**
    * Create a change user panel with possible names constraints.
    * 
    * @param workspace The current workspace
    * @param parentDialog The parent dialog
    * @param userId The initial user ID
    * @param possibleNames List with possible names
    */
   public ChangeUserPanel(Workspace workspace, ELODialog parentDialog, int userId, List<UserName> possibleNames,
         String selectHeader, String selectText)
   {
      super("5dlu, default, 5dlu, default, fill:default:grow,  default, 5dlu", "5dlu, default, 5dlu");

      // The admin flags are passed as false below; they only matter in doAllUserSelection, which
      // this mode reaches only when possibleNames is null, and then it runs unfiltered.
      this.possibleNames = possibleNames;
      this.selectHeader = selectHeader;
      this.selectText = selectText;

      init(workspace, parentDialog, userId, false, false, false);
   }

   private void init(Workspace workspace, ELODialog parentDialog, int initialId, boolean isAdmin, boolean isSubadmin,
         boolean isSuperior)
   {
      this.isAdmin = isAdmin;
      this.isSubadmin = isSubadmin;
      this.isSuperior = isSuperior;

      String buttonText = optionsDlgText.getString("SelectUserButton");
      String userMessage = userSelText.getString("actUserMessage");

      // Neither constructor path gives the button a tooltip.
      buildPanel(workspace, parentDialog, initialId, buttonText, userMessage, null);
   }

   private void buildPanel(Workspace workspace, ELODialog parentDialog, int userId, String buttonText, String userMessage,
         String toolTipMessage)
   {
      this.workspace = workspace;
      this.parentDialog = parentDialog;
      this.buttonText = buttonText;
      this.userMessage = userMessage;
      this.toolTipMessage = toolTipMessage;

      // Contrast mode adds a bottom line border under the strip.
      setBackground(ELOColors.WORKSPACE_TOP);
      if (ELOColors.mode.isContrast())
         setBorder(Borders.BOTTOM_LINE_BORDER);

      createUserLabel();
      createActiveUserLabel(userId);
      createSelectUserButton();
   }

   /**
    * Only the select button is toggled here and in disable; the labels stay as they are.
    */
   public void enable()
   {
      log.debug("called");
      selectUser.setEnabled(true);
   }

   public void disable()
   {
      log.debug("called");
      selectUser.setEnabled(false);
   }

   public boolean hasUnsavedChange()
   {
      log.debug("called");
      return hasUnsavedChange;
   }

   /**
    * The flag is stored exactly as passed: true means a change is pending and makes the next
    * button press ask about saving first.
    */
   public void setHasUnsavedChange(boolean saved)
   {
      log.debug("called");
      hasUnsavedChange = saved;
   }

   private void createUserLabel()
   {
      log.debug("called");

      userLabel = new JLabel(userMessage);
      userLabel.setForeground(ELOColors.getText(ELOColors.WORKSPACE_TOP));
      userLabel.setFont(EloFonts.BIG);

      add(userLabel, cc.xy(2, 2));
   }

   /**
    * Replaces the caption that createUserLabel took from the actUserMessage resource.
    */
   public void setUserLabel(String labelText)
   {
      this.userLabel.setText(labelText);
   }

   private void createActiveUserLabel(int userId)
   {
      log.debug("called");

      activeUserLabel = new JLabel();
      activeUserLabel.setForeground(ELOColors.getText(ELOColors.WORKSPACE_TOP));
      activeUserLabel.setFont(EloFonts.BIG_BOLD);
      setUserName(userId);

      add(activeUserLabel, cc.xy(4, 2));
   }

   /**
    * Compares the id with the logged-in user's id. A match shows the myself icon and the
    * connection's own user name. Any other id is looked up in the list cache and shows an empty
    * name when the cache does not know it.
    */
   private void setUserName(int userId)
   {
      log.debug("userName=" + userId);

      if (userId == workspace.getConnectionInfo().getActiveUserId())
      {
         activeUserLabel.setIcon(ICON_MYSELF_16);
         activeUserLabel.setText(workspace.getConnectionInfo().getActiveUserName());
      }
      else
      {
         activeUserLabel.setIcon(ICON_USER_16);
         UserName userName = workspace.getConnectionInfo().getListCache().getUserName(userId);
         activeUserLabel.setText(userName != null ? DisplayMapper.map(userName) : "");
      }
   }

   private void createSelectUserButton()
   {
      log.debug("called");

      selectUser = new JButton(buttonText);
      selectUser.setIcon(ImageCache.getImageIcon("UserIcon_16"));
      selectUser.setToolTipText(toolTipMessage);
      // Key presses on the button are also delivered to the parent dialog.
      selectUser.addKeyListener(parentDialog);
      selectUser.addActionListener(this);

      add(selectUser, cc.xy(6, 2));
   }

   /**
    * Holds only one listener, so a second call replaces the first; with none set, changeUser drops
    * any selection without updating the label.
    */
   public void addChangeListener(ChangeListener listener)
   {
      log.debug("called");
      changeListener = listener;
   }

   public void actionPerformed(ActionEvent ae)
   {
      log.debug("called");
      // Events from any other source are ignored.
      if (ae.getSource() == selectUser)
      {
         log.debug("Change user triggered");
         if (hasUnsavedChange())
         {
            // ask the user whether the unsaved changes should be saved before changing the user
            showSaveChangesDialog();
         }
         else
            changeUser();
      }
   }

   public void showSaveChangesDialog()
   {
      log.debug("called");
      MessageDialog saveChangesDlg = MessageDialog.createDialog(workspace, optionsDlgText.getString("SelectUserButton"),
            optionsDlgText.getString("ChangeUserSaveChangesText"), DialogIcons.ICON_QUESTION, 4);
      saveChangesDlg.show();

      ELODialog.Button pressedButton = saveChangesDlg.getButtonPressed();
      // OK clicks the parent dialog's third button and then opens the chooser. ABORT opens the
      // chooser without that click. Any other result hides the question and leaves the current
      // user unchanged.
      if (pressedButton == ELODialog.Button.OK)
      {
         parentDialog.buttonThree.doClick();
         changeUser();
      }
      else if (pressedButton == ELODialog.Button.ABORT)
      {
         changeUser();
      }
      else
         saveChangesDlg.setVisible(false);
   }

   /**
    * Any exception from either chooser, including remote errors, is logged and shown in an error
    * dialog with the substitution error texts instead of being propagated.
    */
   private void changeUser()
   {
      try
      {
         UserName newSelection = doUserSelection();
         // Nothing changes when the chooser returned null or no listener is registered. Otherwise
         // the label is updated before the listener sees the new user as the event source.
         if (newSelection != null && changeListener != null)
         {
            log.info("Change User Selection to user: " + newSelection.getName());
            setUserName(newSelection.getId());
            changeListener.stateChanged(new ChangeEvent(newSelection));
         }
      }
      catch (Exception exc)
      {
         log.warn("Exception while showing the user selection dialog: ", exc);
         MessageDialog.showException(workspace, exc, "saveSubstitutionErrorTitle", "saveSubstitutionErrorText");
      }
   }

   private UserName doUserSelection() throws Exception
   {
      if (possibleNames != null)
         return doLimitedUserSelection();
      else
         return doAllUserSelection();
   }

   private UserName doLimitedUserSelection() throws Exception
   {
      // Display strings are built in list order, so position i in the dialog maps back to
      // possibleNames.get(i).
      String[] names = new String[possibleNames.size()];
      for (int i = 0; i < names.length; i++)
         names[i] = DisplayMapper.map(possibleNames.get(i));
      ImageIcon folderIcon = ImageCache.getImageIcon("UserIcon", 32);

      CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(workspace, buttonText, selectHeader, selectText, names,
            new String[] {}, new ImageIcon[]
            {
                  folderIcon
            });

      // The returned command is 1-based: result 3 maps to possibleNames.get(2). Zero or a negative
      // value means no choice and yields null.
      int result = commandLinkDialog.showAndGetCommand();
      if (result > 0)
      {
         // return selected user
         return possibleNames.get(result - 1);
      }
      return null;
   }

   private UserName doAllUserSelection() throws RemoteException
   {
      log.debug("called");
      UserSelectionParameters userSelParam = new UserSelectionParameters();
      userSelParam.addUsers();
      // Exactly one user must be chosen, so getSelected().get(0) below is the whole result.
      userSelParam.setMinSelectionCount(1).setMaxSelectionCount(1).setSingleSelection();
      // A subadmin who is not an admin sees only the users they own, and a superior who is not an
      // admin sees only subordinates. A user with both flags gets both filters; an admin gets
      // neither.
      if (!isAdmin && isSubadmin)
         userSelParam.hideUnowned();
      if (!isAdmin && isSuperior)
         userSelParam.onlySubordinates();

      UserSelectionDialog userSelDialog = new UserSelectionDialog(workspace, userSelParam);
      // OK starts disabled. The result is read once setVisible(true) returns, and only an OK close
      // yields a user.
      userSelDialog.getButtonOk().setEnabled(false);
      userSelDialog.requestFocusInFilter();
      userSelDialog.setVisible(true);

      if (userSelDialog.wasClosedByOK())
         return userSelDialog.getSelected().get(0);
      return null;
   }
}
