/*
 * Builds an options page where the user chooses either system number separators or custom thousand
 * and decimal separator characters, and checks custom entries as they are typed. A radio group
 * stores the chosen mode under the first key. Picking the system mode locks both text fields, and
 * picking the custom mode unlocks them and runs the checks. Key and focus listeners on each field
 * call a check method that colours the field, shows or hides its balloon tips, records failing
 * fields in the shared static wrongFields set and writes single-character, digit-free values into
 * the local options. updateStatusAndOk adds that set to DateFormatConfigPanel's set to drive the
 * dialog status. Components must be built in the order createComponents uses, because the checks
 * and setSystemSeparator touch fields and tips that must already exist.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.functionshelper.BalloonTipHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import net.java.balloontip.BalloonTip;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The SeparatorConfigPanel provides functionality of the panel, where user can set separators options
 * @see ConfigurationPanel
 *
 */
public class SeparatorConfigPanel extends ConfigurationPanel
{
  private static final long serialVersionUID = -3512143953996118169L;
  private static final Log log = LogFactory.getLog(SeparatorConfigPanel.class);
  /**
   * Texts for the dialog status line that updateStatusAndOk builds.
   */
  private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
  private Workspace workspace;
  private Options localOptions;
  private NewOptionsDialog optionsDialog;
  private ResourceBundle resources;
  /**
   * One instance is reused for every add call; each xy, xyw or xywh call sets its values for that
   * single add.
   */
  private CellConstraints cc = new CellConstraints();
  private JTextField thousandSeparatorTextField;
  private JTextField decimalSeparatorTextField;
  /**
   * Thousand field tips: Separator for equal values, NoNum for digits, ToLong for length. The
   * decimal field also has NotNull for empty input.
   */
  private BalloonTip thousandSeparatorBalloonTip;
  private BalloonTip decimalSeparatorBalloonTip;
  private BalloonTip thousandSeparatorBalloonTipNoNum;
  private BalloonTip decimalSeparatorBalloonTipNoNum;
  private BalloonTip thousandSeparatorBalloonTipToLong;
  private BalloonTip decimalSeparatorBalloonTipToLong;
  private BalloonTip decimalSeparatorBalloonTipNotNull;
  /**
   * Static, so it is shared by all instances. It holds the text fields whose current value fails a
   * check. Because it is a set, adding a field twice still counts once, which keeps the status
   * count per field. It is cleared in createComponents and setSystemSeparator.
   */
  public static HashSet<JTextField> wrongFields = new HashSet<JTextField>();
  /**
   * keys[0] is the integer option behind the radio buttons, and keys[1] and keys[2] are the label
   * resource prefixes of the two fields. The whole array is handed to AdminSetByPanel.
   */
  private String[] keys = new String[]{"EloJ.I.UseDefaultSystemSeparator", "EloJ.S.ThousandSeparator", "EloJ.S.DecimalSeparator", "EloJ.S.Separator",};
  /**
   * constant determines system separator
   */
  public static final int SYSTEM_SEPARATOR = 0;
  /**
   * constant determines max length of separator
   */
  public static final int MAX_SEPARATOR_LENGTH = 1;


  /**
   * Built in createAdminCheckBox. The radio listener calls updateSetBy on it after each change.
   */
  private AdminSetByPanel adminCheckBoxPanel;


  /**
   * Creates a page with all relevant separator modification options.
   * @param workspace
   * @param localOptions local option set to be modified
   * @param optionsDialog object where panel p is contained in
   * @param resources resource bundle with the texts of the panel
   * @see de.brivetor.client.newoptiondialog.NewOptionsDialog
   */


  public SeparatorConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog, ResourceBundle resources)
  {
    // Layout specs: row 2 holds the admin panel and the radio group, and rows 4 and 6 hold the
    // thousand and decimal labels in column 3 and their fields in column 5.
    super("default, 30dlu, 100dlu, 5dlu, 20dlu, 50dlu, 5dlu:grow", "0dlu,  pref, 5dlu,  pref, 5dlu, pref, 5dlu");
    this.workspace = workspace;
    this.localOptions = localOptions;
    this.optionsDialog = optionsDialog;
    this.resources = resources;

    // Runs after the arguments are stored, since component creation reads localOptions, resources
    // and optionsDialog.
    createComponents();

  }


  /**
   * creates all necessary elements of the panel
   */
  private void createComponents()
  {
    log.debug("called");
    // Both shared sets are emptied so that marks left by an earlier panel instance do not count in
    // this panel's status.
    DateFormatConfigPanel.wrongFields.clear();
    wrongFields.clear();
    createAdminCheckBox();
    createThousandSeparatorTextField();
    createDecimalSeparatorTextField();
    // Tips are created after the fields they attach to and before the listeners and radio buttons,
    // since those call the checks that show and hide the tips.
    createDecimalSeparatorBalloonTip(decimalSeparatorTextField);
    createThousandSeparatorBalloonTip(thousandSeparatorTextField);
    createListner();
    // Comes last because selecting a stored system mode calls setSystemSeparator, which needs both
    // fields and all tips.
    createRadioButton();
  }

  private void createAdminCheckBox()
  {
    log.debug("called");
    JPanel panel = new EloPanel("default", "3dlu, default, fill:default:grow");
    panel.setOpaque(false);
    adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, keys);
    panel.add(adminCheckBoxPanel, cc.xy(1, 2));
    // The admin panel spans column 1 across rows 2 to 6.
    add(panel, cc.xywh(1, 2, 1, 5));
  }

  /**
   * creates keyListeners and focusListener
   */
  public void createListner()
  {
    log.debug("called");
    createThousandSeparatorKeyListener();
    createDecimalSeparatorKeyListener();
    createThousandSeparatorFocusListener();
    createDecimalSeparatorFocusListener();
  }


  /**
   * creates radio button with action listener
   */
  public void createRadioButton()
  {
    log.debug("called");
    String identifier = keys[0];
    // Inner rows: 2 holds the heading, and 4, 6 and so on hold the buttons.
    JPanel radioButtonPanel = new EloPanel(" 5dlu, 10dlu, fill:pref, 5dlu", " 5dlu, pref, 3dlu, pref, 2dlu, pref, 5dlu ");
    radioButtonPanel.setOpaque(false);
    radioButtonPanel.add(new JLabel(resources.getString(identifier + ".Name")), cc.xyw(2, 2, 3));

    ButtonGroup bgroup = new ButtonGroup();
    // The ".List" text is split on "|" and its first entry is skipped, so each later entry becomes
    // one button. For example "x|System|Custom" gives two buttons: "System" with command "0" and
    // "Custom" with "1".
    String[] radioButtonText = resources.getString(identifier + ".List").split("\\|");
    JRadioButton[] radioButtons = new JRadioButton[radioButtonText.length - 1];

    for (int i = 0; i < radioButtonText.length - 1; i++) {
      // The button whose index equals the stored integer starts selected. If that index is 0, both
      // fields are locked right away.
      if (localOptions.getInteger(identifier) == i) {
        radioButtons[i] = new JRadioButton(radioButtonText[i + 1], true);
        if (i == SYSTEM_SEPARATOR)
          setSystemSeparator();
      }
      else
        radioButtons[i] = new JRadioButton(radioButtonText[i + 1], false);

      // The action command carries the index, which the action listener parses back into the
      // stored integer.
      radioButtons[i].setActionCommand(Integer.toString(i));
      bgroup.add(radioButtons[i]);
      radioButtons[i].addActionListener(createActionListner());
      radioButtons[i].addKeyListener(optionsDialog);
      // Row (i + 1) * 2 + 2 puts index 0 on row 4 and index 1 on row 6, leaving row 5 as a gap.
      radioButtonPanel.add(radioButtons[i], cc.xy(3, (i + 1) * 2 + 2));
    }
    // The radio group spans columns 2 to 6 of row 2.
    add(radioButtonPanel, cc.xyw(2, 2, 5));
  }


  /**
   * creates an action listener, which is executed when user tries to set ons of the separator options
   * @return action listener
   */
  public ActionListener createActionListner()
  {
    log.debug("called");
    return new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          log.debug("modified");
          AbstractButton selectedButton = (AbstractButton) actionEvent.getSource();
          // The selected index becomes the stored mode. As with every separator change in this
          // class, the combined Separator option is then reset to empty.
          localOptions.setInteger(keys[0], Integer.parseInt(selectedButton.getActionCommand()));
          localOptions.setString("EloJ.S.Separator", "");
          adminCheckBoxPanel.updateSetBy();
          if (Integer.parseInt(selectedButton.getActionCommand()) == SYSTEM_SEPARATOR)
            setSystemSeparator();
          else {
            // Fields are made editable before the checks run, since both checks do nothing on a
            // read-only field.
            setEditable(thousandSeparatorTextField, true);
            setEditable(decimalSeparatorTextField, true);
            checkThousandSeparatorTextField();
            checkDecimalSeparatorTextField();

            // The checks may have shown tips, and they are hidden so that switching modes pops up
            // none. Backgrounds and wrongFields marks set by the checks remain and still count in
            // the status.
            setAllBalloonTipInvisible();
            updateStatusAndOk();
          }

        }
      };
  }


  /**
   * Sets system separator. decimal and thousand separators are set to non-editable.
   * @see #setEditable(JTextField, boolean)
   */
  public void setSystemSeparator()
  {
    log.debug("called");
    setEditable(thousandSeparatorTextField, false);
    setEditable(decimalSeparatorTextField, false);
    setAllBalloonTipInvisible();
    // With system separators, neither field counts as wrong. The status is then recomputed,
    // so entries in DateFormatConfigPanel.wrongFields still count.
    wrongFields.clear();
    updateStatusAndOk();
  }


  /**
   * Sets the field editable or non editable.
   * @param editable is chosen if user do not use system separator
   */
  public void setEditable(JTextField textField, boolean editable)
  {
    log.debug("editable=" + editable);
    textField.setEditable(editable);
    // Editable fields get the normal background and locked ones the disabled background. A later
    // check may replace the normal colour with the unfinished one.
    if (editable)
      textField.setBackground(ELOColors.normalBackground);
    else
      textField.setBackground(ELOColors.disabledBackground);
  }


  /**
   * sets all balloontips invisible
   */
  public void setAllBalloonTipInvisible()
  {
    log.debug("called");
    setThousandSeparatorBalloonTipInvisible();
    setDecimalSeparatorBalloonTipInvisible();
  }


  /**
   * sets all balloontips invisible, that are used in thousandsSeparatorFocusLostListener
   */
  public void setThousandSeparatorBalloonTipInvisible()
  {
    log.debug("called");
    // Hides all three thousand tips. It is called on focus loss and on mode changes.
    thousandSeparatorBalloonTip.setVisible(false);
    thousandSeparatorBalloonTipNoNum.setVisible(false);
    thousandSeparatorBalloonTipToLong.setVisible(false);
  }


  /**
   * sets all balloontips invisible, that are used in decimalsSeparatorFocusLostListener
   */
  public void setDecimalSeparatorBalloonTipInvisible()
  {
    log.debug("called");
    decimalSeparatorBalloonTip.setVisible(false);
    decimalSeparatorBalloonTipNoNum.setVisible(false);
    decimalSeparatorBalloonTipToLong.setVisible(false);
    // Includes NotNull, which only the decimal field has.
    decimalSeparatorBalloonTipNotNull.setVisible(false);
  }


  /**
   * creates thousandsTextfield and its descriptorLabel
   */
  public void createThousandSeparatorTextField()
  {
    log.debug("called");
    JLabel thousandSeparatorLabel = new JLabel(resources.getString(keys[1] + ".Name"));
    add(thousandSeparatorLabel, cc.xy(3, 4));
    // Starts with the stored value, which is not checked until focus gain, a key release or a
    // switch to custom mode.
    thousandSeparatorTextField = new SelectedTextField(localOptions.getString("EloJ.S.ThousandSeparator"));
    thousandSeparatorLabel.setLabelFor(thousandSeparatorTextField);
    add(thousandSeparatorTextField, cc.xy(5, 4));
  }


  /**
   * creates a KeyListener for checking the entries in the thousandsSeaparatorTextField
   */
  public void createThousandSeparatorKeyListener()
  {
    log.debug("called");
    thousandSeparatorTextField.addKeyListener(new KeyListener()
      {
        public void keyPressed(KeyEvent keyEvent)
        {
        }


        public void keyReleased(KeyEvent keyEvent)
        {
          // Escape closes through checkCloseOptionsDialog only while the status text is empty,
          // which updateStatusAndOk sets when no field is counted wrong. The early return means
          // Escape never runs a check.
          if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
            if (optionsDialog.getStatusText().equals("")) {
              optionsDialog.checkCloseOptionsDialog();
            }
            return;
          }
          // Delete writes the raw text to the option before any check, so a value the check
          // rejects, for example two characters, is still stored on this key. Other keys store
          // only through the check.
          if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
            localOptions.setString("EloJ.S.ThousandSeparator", thousandSeparatorTextField.getText());
            localOptions.setString("EloJ.S.Separator", "");
          }

          // Every other key release, plain typing included, re-runs the check and the status.
          checkThousandSeparatorTextField();
          updateStatusAndOk();
        }


        public void keyTyped(KeyEvent keyEvent)
        {
        }
      });
  }


  /**
   * creates a FocusListener to make sure that all BalloonTips are visible when needed and no other
   */
  public void createThousandSeparatorFocusListener()
  {
    log.debug("called");
    thousandSeparatorTextField.addFocusListener(new FocusListener()
      {
        public void focusGained(FocusEvent e)
        {
          // Gaining focus re-checks the field, so tips for a value that is still wrong reappear.
          checkThousandSeparatorTextField();
          updateStatusAndOk();

        }


        public void focusLost(FocusEvent e)
        {
          // Only this field's tips are hidden; its background and wrongFields mark stay.
          setThousandSeparatorBalloonTipInvisible();
        }
      });
  }


  /**
   * creates a FocusListener to make sure that all BalloonTips are visible when needed and no other
   */
  public void createDecimalSeparatorFocusListener()
  {
    log.debug("called");
    decimalSeparatorTextField.addFocusListener(new FocusListener()
      {
        public void focusGained(FocusEvent e)
        {
          checkDecimalSeparatorTextField();
          updateStatusAndOk();

        }


        public void focusLost(FocusEvent e)
        {
          setDecimalSeparatorBalloonTipInvisible();
        }
      });
  }


  /**
   * Checks the entries in the field
   * Only one char allowed
   * not empty
   * not numbers
   * not same like thousandSeparator
   */
  public void checkDecimalSeparatorTextField()
  {
    log.debug("called");
    // A read-only field means system mode. Then nothing is checked and the set stays as
    // setSystemSeparator left it.
    if (decimalSeparatorTextField.isEditable()) {
      // Checks run in this order: too long, empty, digit, equal to the thousand value. The first
      // failure wins. Examples: "12" fails as too long, "1" as a digit, and "," fails as a
      // duplicate when the thousand field also holds ",".
      if (decimalSeparatorTextField.getText().length() > MAX_SEPARATOR_LENGTH) {
        wrongFields.add(decimalSeparatorTextField);
        decimalSeparatorBalloonTipNoNum.setVisible(false);
        decimalSeparatorTextField.setBackground(ELOColors.unfinishedBackground);
        decimalSeparatorBalloonTipToLong.setVisible(true);
      }
      else if (decimalSeparatorTextField.getText().length() == 0) {
        wrongFields.add(decimalSeparatorTextField);
        decimalSeparatorBalloonTipNoNum.setVisible(false);
        decimalSeparatorTextField.setBackground(ELOColors.unfinishedBackground);
        decimalSeparatorBalloonTipNotNull.setVisible(true);
      } else {
        decimalSeparatorBalloonTipToLong.setVisible(false);
        decimalSeparatorBalloonTipNotNull.setVisible(false);

        // The mark is removed first and re-added by any later failing test, so the set ends up
        // reflecting only the final outcome.
        wrongFields.remove(decimalSeparatorTextField);
        decimalSeparatorTextField.setBackground(ELOColors.normalBackground);

        // Any digit anywhere rejects the value. By this point the length is exactly 1, so this
        // catches a single 0–9 character.
        if (decimalSeparatorTextField.getText().matches(".*\\d.*")) {
          decimalSeparatorBalloonTip.setVisible(false);
          wrongFields.add(decimalSeparatorTextField);
          decimalSeparatorTextField.setBackground(ELOColors.unfinishedBackground);
          decimalSeparatorBalloonTipNoNum.setVisible(true);
        } else {
          wrongFields.remove(decimalSeparatorTextField);
          decimalSeparatorTextField.setBackground(ELOColors.normalBackground);


          decimalSeparatorBalloonTipNoNum.setVisible(false);
          if (decimalSeparatorTextField.getText().equals(thousandSeparatorTextField.getText())) {
            wrongFields.add(decimalSeparatorTextField);
            decimalSeparatorTextField.setBackground(ELOColors.unfinishedBackground);
            decimalSeparatorBalloonTip.setVisible(true);
            // A value equal to the thousand separator is still written to the option. Only
            // too-long, empty and digit values are not written by this method.
            localOptions.setString("EloJ.S.DecimalSeparator", decimalSeparatorTextField.getText());
            localOptions.setString("EloJ.S.Separator", "");

          }
          else {
            // The thousand field's duplicate tip is hidden because the two values now differ.
            thousandSeparatorBalloonTip.setVisible(false);
            // When the two values differ, the thousand field's duplicate error is cleared here
            // too. It is cleared only if its value passes its own length and digit checks, so a
            // separate error on that field survives.
            if (thousandSeparatorTextField.getText().length() <= MAX_SEPARATOR_LENGTH && !thousandSeparatorTextField.getText().matches(".*\\d.*")) {
              wrongFields.remove(thousandSeparatorTextField);
              thousandSeparatorTextField.setBackground(ELOColors.normalBackground);
            }
            wrongFields.remove(decimalSeparatorTextField);
            decimalSeparatorTextField.setBackground(ELOColors.normalBackground);
            decimalSeparatorBalloonTip.setVisible(false);
            // A valid decimal value is stored, and the combined Separator option is reset.
            localOptions.setString("EloJ.S.DecimalSeparator", decimalSeparatorTextField.getText());
            localOptions.setString("EloJ.S.Separator", "");
          }
        }
      }
    }
  }


  /**
   * Checks the entries in the field
   * Only one char allowed
   * not numbers
   * not same like decimalSeparator
   */
  private void checkThousandSeparatorTextField()
  {
    log.debug("called");
    // Same structure as the decimal check but with no empty test. An empty thousand separator
    // passes and is stored, unless the decimal field is empty too, which counts as a duplicate.
    if (thousandSeparatorTextField.isEditable()) {
      if (thousandSeparatorTextField.getText().length() > MAX_SEPARATOR_LENGTH) {
        wrongFields.add(thousandSeparatorTextField);
        thousandSeparatorBalloonTipNoNum.setVisible(false);
        thousandSeparatorTextField.setBackground(ELOColors.unfinishedBackground);
        thousandSeparatorBalloonTipToLong.setVisible(true);
      } else {
        thousandSeparatorBalloonTipToLong.setVisible(false);

        wrongFields.remove(thousandSeparatorTextField);
        thousandSeparatorTextField.setBackground(ELOColors.normalBackground);

        // Any digit rejects the value, as in the decimal check.
        if (thousandSeparatorTextField.getText().matches(".*\\d.*")) {
          thousandSeparatorBalloonTip.setVisible(false);
          wrongFields.add(thousandSeparatorTextField);
          thousandSeparatorTextField.setBackground(ELOColors.unfinishedBackground);
          thousandSeparatorBalloonTipNoNum.setVisible(true);
        } else {
          wrongFields.remove(thousandSeparatorTextField);
          thousandSeparatorTextField.setBackground(ELOColors.normalBackground);

          thousandSeparatorBalloonTipNoNum.setVisible(false);

          // When the two values differ, the decimal field's duplicate mark is cleared here too, but
          // only if its value passes its own length and digit checks.
          if (decimalSeparatorTextField.getText().equals(thousandSeparatorTextField.getText())) {
            wrongFields.add(thousandSeparatorTextField);
            thousandSeparatorTextField.setBackground(ELOColors.unfinishedBackground);
            thousandSeparatorBalloonTip.setVisible(true);
            // A duplicate value is still written to the option, as in the decimal check.
            localOptions.setString("EloJ.S.ThousandSeparator", thousandSeparatorTextField.getText());
            localOptions.setString("EloJ.S.Separator", "");
          }
          else {
            thousandSeparatorTextField.setBackground(ELOColors.normalBackground);
            wrongFields.remove(thousandSeparatorTextField);
            thousandSeparatorBalloonTip.setVisible(false);
            decimalSeparatorBalloonTip.setVisible(false);
            // The decimal mark is cleared only if the decimal value is itself non-empty, one
            // character long and digit-free. For example, with thousand "." and decimal "" the
            // decimal field stays marked.
            if (decimalSeparatorTextField.getText().length() > 0 && decimalSeparatorTextField.getText().length() <= MAX_SEPARATOR_LENGTH
                && !decimalSeparatorTextField.getText().matches(".*\\d.*")) {
              wrongFields.remove(decimalSeparatorTextField);
              decimalSeparatorTextField.setBackground(ELOColors.normalBackground);
            }
            localOptions.setString("EloJ.S.ThousandSeparator", thousandSeparatorTextField.getText());
            localOptions.setString("EloJ.S.Separator", "");
          }
        }
      }
    }
  }

  private void updateStatusAndOk()
  {
    log.debug("called");
    // Counts both shared sets. For example, one wrong separator field and two wrong date format
    // fields give 3, which shows the MultipleFieldsWrong text with 3 inserted and YELLOW status.
    int wrongFieldsCnt = wrongFields.size() + DateFormatConfigPanel.wrongFields.size();
    if (wrongFieldsCnt == 0) {
      // No wrong fields gives an empty status text with NORMAL status.
      optionsDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
    }
    else if (wrongFieldsCnt == 1) {
      // Exactly one wrong field gives a generic text with no count.
      String text = indexDialogText.getString("UnknownFieldWrong");
      optionsDialog.setStatusAndOk(text, StatusInterface.Status.YELLOW);
    } else {
      String text = indexDialogText.getString("MultipleFieldsWrong");
      text = StringUtils.insertParameter(text, wrongFieldsCnt);
      optionsDialog.setStatusAndOk(text, StatusInterface.Status.YELLOW);
    }
  }


  /**
   * creates decimalSeparatorTextField and its label
   */
  public void createDecimalSeparatorTextField()
  {
    log.debug("called");
    JLabel decimalSeperatorTextFieldLabel = new JLabel(resources.getString(keys[2] + ".Name"));
    add(decimalSeperatorTextFieldLabel, cc.xy(3, 6));
    decimalSeparatorTextField = new SelectedTextField(localOptions.getString("EloJ.S.DecimalSeparator"));
    decimalSeperatorTextFieldLabel.setLabelFor(decimalSeparatorTextField);
    add(decimalSeparatorTextField, cc.xy(5, 6));
  }


  /**
   * Creates a KeyListener for checking the entries in the decimalSeaparatorTextField
   */
  public void createDecimalSeparatorKeyListener()
  {
    log.debug("called");
    decimalSeparatorTextField.addKeyListener(new KeyListener()
      {
        public void keyPressed(KeyEvent keyEvent)
        {
        }


        public void keyReleased(KeyEvent keyEvent)
        {
          if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
            if (optionsDialog.getStatusText().equals("")) {
              optionsDialog.checkCloseOptionsDialog();
            }
            return;
          }

          if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
            localOptions.setString("EloJ.S.DecimalSeparator", decimalSeparatorTextField.getText());
            localOptions.setString("EloJ.S.Separator", "");
          }

          checkDecimalSeparatorTextField();

          updateStatusAndOk();
        }


        public void keyTyped(KeyEvent keyEvent)
        {
        }
      });
  }


  /**
   * creates decimalSeparatorTextField balloonTip
   */
  public void createDecimalSeparatorBalloonTip(JTextField textField)
  {
    log.debug("called");
    // Decimal tips are placed below the field; thousand tips use createBallonTip. All four are
    // hidden by the call at the end.
    decimalSeparatorBalloonTip = BalloonTipHelper.createBallonTipBelow(textField, resources.getString("BalloonTip.Sparator"));
    decimalSeparatorBalloonTipToLong = BalloonTipHelper.createBallonTipBelow(textField, StringUtils.insertParameter(resources.getString("BalloonTip.ToLong"), MAX_SEPARATOR_LENGTH));
    decimalSeparatorBalloonTipNoNum = BalloonTipHelper.createBallonTipBelow(textField, resources.getString("BalloonTip.NoNum"));
    decimalSeparatorBalloonTipNotNull = BalloonTipHelper.createBallonTipBelow(textField, resources.getString("BalloonTip.DecimalSeparatorNotNull"));
    setDecimalSeparatorBalloonTipInvisible();
  }


  /**
   * creates thousandSeparatorTextField balloonTip
   */
  public void createThousandSeparatorBalloonTip(JTextField textField)
  {
    log.debug("called");
    // No NotNull tip is created, since the thousand check accepts empty input.
    thousandSeparatorBalloonTip = BalloonTipHelper.createBallonTip(textField, resources.getString("BalloonTip.Sparator"));
    thousandSeparatorBalloonTipToLong = BalloonTipHelper.createBallonTip(textField, StringUtils.insertParameter(resources.getString("BalloonTip.ToLong"), MAX_SEPARATOR_LENGTH));
    thousandSeparatorBalloonTipNoNum = BalloonTipHelper.createBallonTip(textField, resources.getString("BalloonTip.NoNum"));
    setThousandSeparatorBalloonTipInvisible();
  }


  /**
   * Does nothing; the panel works from its own keys array.
   */
  @Override
  public void setIdentifier(String identifier)
  {
  }


  @Override
  public String getHelpIDString()
  {
    // The same help ID for every instance.
    return "Options-View";
  }


  @Override
  public void loadWorkspaceOption() throws RemoteException
  {
    // Replaces the localOptions field. Listeners read the field when events fire, so later writes
    // from this panel go to the new object.
    localOptions = new Options(workspace.getConnectionInfo());
  }

}
