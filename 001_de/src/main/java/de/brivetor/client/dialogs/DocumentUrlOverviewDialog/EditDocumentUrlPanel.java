/*
 * Builds the edit form for one public download link. It holds a label with the document name, a
 * choice between an expiry date and no time limit, an optional maximum download count, and the
 * read-only URL. The widgets are filled from the download object passed in, and the owning dialog
 * reads them back through the protected getters when OK is pressed. Every radio click, checkbox
 * click and text edit in the date field or spinner runs updateDialogState, which validates the
 * whole form and sets the dialog's status.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.IntegerSpinner;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.PublicDownload;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

public class EditDocumentUrlPanel extends EloPanel implements DocumentListener {
  private static final long serialVersionUID = 4493878983310110240L;

  private static final Log log = LogFactory.getLog(EditDocumentUrlPanel.class);

  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private final ResourceBundle indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

  private Workspace workspace;
  private EditDocumentUrlDialog editDocUrlDialog;

  private JLabel docUrlNameLabel;
  private JRadioButton timeLimitRB;
  private DateTextField timeLimitTextField;
  private JRadioButton noTimeLimitRB;
  private JCheckBox maxDownloadCheckBox;
  private IntegerSpinner maxDownloadSpinner;

  private PublicDownload downloadCopy;

  private CellConstraints cc = new CellConstraints();

  public EditDocumentUrlPanel(Workspace workspace, EditDocumentUrlDialog editDocUrlDialog,
      PublicDownload downloadCopy) {
    // These are JGoodies FormLayout specs for five columns and nine rows. Content sits in columns
    // 2 to 4 and rows 2, 4, 6 and 8, and the growing row 7 pushes the URL field to the bottom.
    super("5dlu, min, min, fill:min:grow, 5dlu", "5dlu, default, 10dlu, default, 7dlu, default, 5dlu:grow, pref, 5dlu");

    this.workspace = workspace;
    this.editDocUrlDialog = editDocUrlDialog;
    this.downloadCopy = downloadCopy;
    createComponents();
  }

  private void createComponents() {
    log.debug("called");
    // Order matters: updateDialogState reads both the date field and the spinner, so nothing may
    // trigger it before createMaxDownloadPanel has created the spinner.
    createDocUrlNameLabel();
    createTimeLimitPanel();
    createMaxDownloadPanel();
    createUrlField();
  }

  private void createDocUrlNameLabel() {
    log.debug("called");
    docUrlNameLabel = new JLabel();
    String selDocsText = commonText.getString("SelDocumentLabel");

    // Only an ID above zero is looked up. Otherwise, or if the lookup throws, the label keeps the
    // plain text without a document name.
    int selObjId = downloadCopy.getObjId();
    log.debug("selObjId=" + selObjId);
    if (selObjId > 0) {
      try {
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selObjId, false, false);
        String selDocsDescr = editInfo.getSord().getName();
        // The name is escaped because the label renders HTML, so a name containing < or & would
        // otherwise be read as markup.
        selDocsDescr = StringEscapeUtils.escapeHtml4(selDocsDescr);

        selDocsText = "<html>" + selDocsText + " <b>" + selDocsDescr + "</b></html>";
      } catch (Exception exc) {
        log.warn("Exception while reading the archive element: ", exc);
      }
    }

    docUrlNameLabel.setText(selDocsText);
    add(docUrlNameLabel, cc.xy(2, 2));
  }

  private void createTimeLimitPanel() {
    log.debug("called");
    EloPanel timeLimitPanel = new EloPanel("10dlu, default, 3dlu, 85dlu, default:grow", "default, 3dlu, default");
    timeLimitPanel.addKeyListener(editDocUrlDialog);

    /********************************************************************************************
     * Declaration: Time limitation panel
     ********************************************************************************************/
    ButtonGroup buttonGroup = new ButtonGroup();
    // Both radio buttons share this listener, and the group keeps at most one of them selected, so
    // switching between them revalidates the form.
    ActionListener rbListener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        updateDialogState();
      }
    };

    timeLimitRB = new JRadioButton(commonText.getString("ValidToDate"));
    timeLimitRB.addKeyListener(editDocUrlDialog);
    timeLimitRB.addActionListener(rbListener);
    buttonGroup.add(timeLimitRB);
    timeLimitPanel.add(timeLimitRB, cc.xy(2, 1));

    timeLimitTextField = new DateTextField(workspace);
    timeLimitTextField.addKeyListener(editDocUrlDialog);
    String expiration = downloadCopy.getExpiration();
    timeLimitTextField.setIsoDate(expiration);
    // The listener is added only after the initial value is set. Filling the field therefore does
    // not run updateDialogState while the spinner, which that method reads, does not yet exist.
    timeLimitTextField.getDocument().addDocumentListener(this);
    timeLimitPanel.add(timeLimitTextField, cc.xy(4, 1));

    noTimeLimitRB = new JRadioButton(commonText.getString("WithoutTimeLimit"));
    noTimeLimitRB.addKeyListener(editDocUrlDialog);
    noTimeLimitRB.addActionListener(rbListener);
    buttonGroup.add(noTimeLimitRB);
    timeLimitPanel.add(noTimeLimitRB, cc.xyw(2, 3, 4));

    add(timeLimitPanel, cc.xy(2, 4));

    /********************************************************************************************
     * Initialization: Time limitation panel
     ********************************************************************************************/
    if ((expiration != null) && !expiration.equals("")) {
      // A non-empty expiration selects the date option, and null or empty, which the dialog saves
      // for no limit, selects the other. setSelected fires no action event, so no validation runs
      // here.
      timeLimitRB.setSelected(true);
    } else {
      noTimeLimitRB.setSelected(true);
    }
  }

  private void createMaxDownloadPanel() {
    log.debug("called");
    // max Download
    EloPanel maxDownloadPanel = new EloPanel("10dlu, default, 3dlu, default, 5dlu", "default");
    maxDownloadPanel.addKeyListener(editDocUrlDialog);

    /********************************************************************************************
     * Declaration: Max download panel
     ********************************************************************************************/
    maxDownloadCheckBox = new JCheckBox(commonText.getString("MaxDownloadCount"));
    maxDownloadCheckBox.addKeyListener(editDocUrlDialog);
    maxDownloadCheckBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        log.debug("called");
        // The spinner is usable only while the box is ticked, and the dialog takes its value on OK
        // only in that case.
        maxDownloadSpinner.setComponentsEnabled(maxDownloadCheckBox.isSelected());
        updateDialogState();
      }
    });
    maxDownloadPanel.add(maxDownloadCheckBox, cc.xy(2, 1));

    // The numbers 1 and 1000 are also the hard-coded bounds in updateDialogState, and 5 is the
    // value shown when no limit is set, so keep these in step.
    maxDownloadSpinner = new IntegerSpinner(5, 1, 1000);
    maxDownloadSpinner.addKeyListener(editDocUrlDialog);
    maxDownloadSpinner.addDocumentListener(this);
    maxDownloadSpinner.setComponentsEnabled(false);
    maxDownloadPanel.add(maxDownloadSpinner, cc.xy(4, 1));

    /********************************************************************************************
     * Initialization: Max download panel
     ********************************************************************************************/
    int remaining = downloadCopy.getRemaining();
    // only if remaining is bigger than 0 and smaller than Integer.MAX_VALUE
    // maxDownloadeCheckBox is selected
    if ((remaining > 0) && (remaining < Integer.MAX_VALUE)) {
      maxDownloadCheckBox.setSelected(true);
      // The spinner is enabled to match the checked box.
      maxDownloadSpinner.setValue(remaining);
      maxDownloadSpinner.setComponentsEnabled(true);
    } else {
      // Zero, negative values and Integer.MAX_VALUE all land here. For example, a remaining count
      // of 0 shows a cleared box and a disabled spinner holding 5, and saving without ticking the
      // box writes Integer.MAX_VALUE.
      maxDownloadSpinner.setValue(5);
      maxDownloadSpinner.setComponentsEnabled(false);
    }

    add(maxDownloadPanel, cc.xyw(2, 6, 3));
  }

  private void createUrlField() {
    SelectedTextArea docUrl = new SelectedTextArea();
    docUrl.setLineWrap(true);
    // With word wrapping off, a long URL without spaces breaks at any character instead of
    // overflowing the area.
    docUrl.setWrapStyleWord(false);
    docUrl.setBackground(ELOColors.disabledBackground);
    docUrl.setEditable(false);
    docUrl.setText(downloadCopy.getUrl());

    add(docUrl, cc.xyw(2, 8, 3));
  }

  /**
   * Returns the copy the panel was built from, while the dialog writes its changes to the original
   * download.
   */
  protected PublicDownload getPublicDownload() {
    return downloadCopy;
  }

  protected JRadioButton getTimeLimitRB() {
    return timeLimitRB;
  }

  protected JRadioButton getNoTimeLimitRB() {
    return noTimeLimitRB;
  }

  protected DateTextField getTimeLimitTextField() {
    return timeLimitTextField;
  }

  protected JCheckBox getMaxDownloadCheckBox() {
    return maxDownloadCheckBox;
  }

  protected IntegerSpinner gettMaxDownloadSpinner() {
    return maxDownloadSpinner;
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    log.debug("called");
    updateDialogState();
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    log.debug("called");
    // Insert and remove both forward to changedUpdate, so every edit of the date or spinner text
    // revalidates the whole form.
    changedUpdate(e);
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    log.debug("called");
    changedUpdate(e);
  }

  private void updateDialogState() {
    log.debug("called");

    // Check if the time limit field (selected)
    if (timeLimitRB.isSelected()) {
      // check if the input is valid
      if (!timeLimitTextField.isValidDate()) {
        timeLimitTextField.setBackground(ELOColors.unfinishedBackground);
        // show message and return
        editDocUrlDialog.setStatusAndOk(indexDlgText.getString("OnlyDate"), StatusInterface.Status.RED);
        return;
      } else {
        // reset coloring if the TimeLimitTextField has a valid content
        timeLimitTextField.setBackground(ELOColors.normalBackground);
      }

    } else { // If the Time Limit Radio button is not selected, we have to greyed out the textfeld
      // With no time limit chosen, the date is not validated and only the field's background
      // changes.
      timeLimitTextField.setBackground(ELOColors.disabledBackground);
    }

    // The count is validated whether or not the max-download box is ticked.
    String maxDownloadText = maxDownloadSpinner.getCurrentValue();
    int currValue = 0;

    try {
      final int minDownValue = 1;
      final int maxDownValue = 1000;
      // Empty text leaves currValue at 0, which fails the lower bound and shows the range message.
      // "1500" fails the upper bound the same way, while "12a" makes Integer.valueOf throw and
      // leads to the OnlyInteger message instead.
      if (maxDownloadText.length() > 0) {
        currValue = Integer.valueOf(maxDownloadText);
      }

      if (currValue < minDownValue || currValue > maxDownValue) {
        String dlgState = StringUtils.insertParameter(indexDlgText.getString("InputBetween"),
            Integer.valueOf(minDownValue), Integer.valueOf(maxDownValue));
        editDocUrlDialog.setStatusAndOk(dlgState, StatusInterface.Status.RED);
        return;
      }
    } catch (Exception exc) {
      log.warn("Parse Exception: " + exc);
      editDocUrlDialog.setStatusAndOk(indexDlgText.getString("OnlyInteger"), StatusInterface.Status.RED);
      return;
    }

    // if no failure, thus enable the OK button
    editDocUrlDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);

  }

}
