package de.brivetor.client.dialogs.favorites;

import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog to enter a name for a search favorite
 * 
 */
public class RenameFavoriteDialog extends InputDlg {

  private static final long serialVersionUID = 7057136018186563808L;

  private static Log log = LogFactory.getLog(RenameFavoriteDialog.class);

  private FavoritesTableModel favorTableModel;

  private int minLength = 1;

  private int maxLength = 1;

  private boolean renameFavorit;

  private String defaultValue;

  /**
   * Creates the dialog
   * 
   * @param workspace
   *          client context the dialog will act in
   * @param headerResource
   *          resourcename for dialog headline
   * @param descriptionResource
   *          resourcename for info text on dialog
   * @param defaultValue
   *          initial value for dialogs input textfield
   * @param favorTableModel
   *          table model holding the existing favorites
   * @param renameFavorit
   *          checks the entered name against the existing favorite names
   */
  public RenameFavoriteDialog(Workspace workspace, String headerResource, String descriptionResource, String defaultValue,
      FavoritesTableModel favorTableModel, boolean renameFavorit) {
    super(workspace, headerResource, descriptionResource, defaultValue, -1, false);
    this.workspace = workspace;
    this.favorTableModel = favorTableModel;
    this.renameFavorit = renameFavorit;
    this.defaultValue = defaultValue;
    // The name length is capped so that the profile key, made of the fixed prefix, the name and 20
    // spare characters, fits in the key length the server reports. Example: a key length of 255
    // minus the 35-character prefix minus 20 gives 200, which the next line lowers to 50.
    maxLength = workspace.getConnectionInfo().getConst().getUSER_PROFILE().getLnKey() - "Client.1440.1.0.Options.ISearchFav.".length() - 20;
    maxLength = Math.min(maxLength, 50);
    // Run once at construction so the OK button and status match the default value before the user
    // types.
    this.checkUserInput();
  }

  /**
   * Returns a string that identifies the client module and the dialog handled by the help system.
   * 
   */
  public String getHelpIDString() {
    return "RenameFavoriteDialog";
  }
  
  protected void checkUserInput() {
    log.debug("called");
    JTextField inputField = this.getInputTextField();
    String changedValue = inputField.getText();
    int length = changedValue.length();
    boolean minok, maxok, ok, isEmpty, isContainsStar;
    // -1 switches either bound off; both are set here and never -1.
    minok = (length >= this.minLength || this.minLength == -1);
    maxok = (length <= this.maxLength || this.maxLength == -1);
    isEmpty = StringUtils.isEmpty(changedValue);
    // A '*' is rejected outright.
    isContainsStar = changedValue.contains("*");
    ok = minok && maxok && !isEmpty && !isContainsStar;
    // prüfen ob es diesen Namen schon für einen Favoriten gibt
    if (this.renameFavorit && !changedValue.equals(defaultValue)) {
      ok = ok && !this.containsFavoriteName(inputField.getText());
    }
    super.enableOkButton(ok);
    if (ok) {
      inputField.setBackground(ELOColors.normalBackground);
      setStatus("", StatusInterface.Status.NORMAL);
    } else {
      inputField.setBackground(ELOColors.unfinishedBackground);
      // Hinweistexte ausgeben
      if (!minok) {
        setStatus(StringUtils.insertParameter(this.inputDlgText.getString("min_length_error"), Integer.valueOf(this.minLength)), StatusInterface.Status.RED);
      } else if (!maxok) {
        setStatus(StringUtils.insertParameter(this.inputDlgText.getString("max_length_error"), Integer.valueOf(this.maxLength)), StatusInterface.Status.RED);
      } else if (this.renameFavorit && this.containsFavoriteName(inputField.getText()) && !changedValue.equals(defaultValue)) {
        setStatus(this.inputDlgText.getString("FavoritNameExists"), StatusInterface.Status.RED);
      } else if(isContainsStar) {
        setStatus(this.inputDlgText.getString("FavoritNameNoStar"), StatusInterface.Status.RED);
      }
    }
  }

  /**
   * Überprüft ob ein übergebener FavoritName schon vergeben wurde
   * 
   * @param favoriteName
   * @return
   */
  private boolean containsFavoriteName(String favoriteName) {
    log.debug("favoriteName=" + favoriteName);
    int favoritesCount = this.favorTableModel.getRowCount();
    for (int i = 0; i < favoritesCount; i++) {
      // Compares exactly, so names differing only in case count as distinct.
      String currFavoriteName = (String) this.favorTableModel.getValueAt(i, 0);
      if (currFavoriteName.equals(favoriteName)) {
        return true;
      }
    }
    return false;
  }
}
