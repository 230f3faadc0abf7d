/*
 * Builds one editor row in a form layout: a label, an extension text field, a mask combo box and a
 * remove button. Inside a MaskConfigurationPanel, text edits and removal are passed to that panel,
 * which rebuilds the whole model from all rows. With a null parent panel, the row updates the
 * model itself and removes itself from the options dialog's combi panel. Every text edit and every
 * combo selection writes to the model and stores it to options at once.
 */
package de.brivetor.client.newoptiondialog.mask;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.ix.client.MaskName;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaskPairPanel extends EloPanel implements DocumentListener {

  private static final long serialVersionUID = -6918192522601882226L;
  private static final Log log = LogFactory.getLog(MaskPairPanel.class);
  private final ResourceBundle prevConfigText;
  private NewOptionsDialog optionsDialog;
  private static final String layoutCols = "5dlu, pref, 5dlu, 24dlu, 5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu:grow";
  private static final String layoutRows = "3dlu, pref, 3dlu";
  private JLabel extensionLabel;
  private JTextField fileExtensionField;
  private MasksComboBox masksComboBox;
  private JButton removeButton;
  private MaskConfigurationPanel maskConfigPanel;
  private CellConstraints cc = new CellConstraints();
  private MaskMappingModel maskMappingModel;
  /**
   * The key this row last wrote; without a parent panel it is the old key deleted on the next edit
   * or removal.
   */
  private String fileExtension;

  /**
   * Passing a parent panel makes edits and removal go through that panel's saveConfiguration and
   * remove.
   */
  public MaskPairPanel(String fileExtension, MaskConfigurationPanel maskConfigPanel, MaskMappingModel maskMappingModel,
      NewOptionsDialog optDialog) {
    super(layoutCols, layoutRows);

    prevConfigText = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");

    Validate.notNull(fileExtension, "The file extension must not be null");
    Validate.notNull(maskMappingModel, "The model must not be null");

    optionsDialog = optDialog;
    this.maskConfigPanel = maskConfigPanel;
    this.maskMappingModel = maskMappingModel;
    this.fileExtension = fileExtension;

    createComponents(fileExtension, maskMappingModel);
  }

  /**
   * This constructor leaves the parent panel null, so the row keeps the model up to date by
   * itself.
   */
  public MaskPairPanel(String fileExtension, MaskMappingModel maskMappingModel, NewOptionsDialog optDialog) {
    super(layoutCols, layoutRows);

    prevConfigText = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");

    Validate.notNull(fileExtension, "The file extension must not be null");
    Validate.notNull(maskMappingModel, "The model must not be null");

    optionsDialog = optDialog;
    this.maskConfigPanel = null;
    this.maskMappingModel = maskMappingModel;
    this.fileExtension = fileExtension;

    createComponents(fileExtension, maskMappingModel);
  }

  private void createComponents(String fileExtension, MaskMappingModel maskMappingModel) {
    log.debug("called");

    setOpaque(false);

    createExtensionLabel();
    createExtensionField(fileExtension);
    createMasksComboBox(fileExtension, maskMappingModel);
    createRemoveButton();
    // The row's own listener is registered first; a parent panel may add another through
    // addActionListener.
    addActionListener(createActionListener());
  }

  private void createExtensionLabel() {
    log.debug("called");

    extensionLabel = new JLabel(prevConfigText.getString("fileExtension"));
    extensionLabel.addKeyListener(optionsDialog);
    add(extensionLabel, cc.xy(2, 2));
  }

  private void createExtensionField(String fileExtension) {
    log.debug("called");

    fileExtensionField = new SelectedTextField(fileExtension);
    fileExtensionField.addKeyListener(optionsDialog);
    // Every keystroke fires a document event and so writes to the model and stores it.
    fileExtensionField.getDocument().addDocumentListener(this);
    add(fileExtensionField, cc.xy(4, 2));
  }

  private void createMasksComboBox(String fileExtension, MaskMappingModel maskMappingModel) {
    log.debug("called");

    masksComboBox = new MasksComboBox(fileExtension, maskMappingModel);
    masksComboBox.addKeyListener(optionsDialog);
    add(masksComboBox, cc.xy(6, 2));
  }

  private void createRemoveButton() {
    log.debug("called");

    removeButton = new JButton(ImageCache.getImageIcon("x"));
    removeButton.setToolTipText(prevConfigText.getString("removeExtensionMappingTooltip"));
    removeButton.addKeyListener(optionsDialog);
    // A fixed 20 by 20 preferred size keeps the icon button small in its pref column.
    removeButton.setPreferredSize(new Dimension(20, 20));
    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (maskConfigPanel != null)
          maskConfigPanel.remove(MaskPairPanel.this);
        else {
          // Relies on fileExtension holding the normalized key; it comes from the model's keys or
          // from the update in changedUpdate.
          maskMappingModel.deleteDocMask(fileExtension);
          maskMappingModel.store();
          optionsDialog.getCombiPanel().remove(MaskPairPanel.this);
          optionsDialog.getCombiPanel().revalidate();
        }
      }
    });
    add(removeButton, cc.xy(10, 2));
  }

  public void addActionListener(ActionListener al) {
    log.debug("called");

    masksComboBox.addActionListener(al);
  }

  public ActionListener createActionListener() {
    log.debug("called");

    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent actionEvent) {
        // The raw field text is deleted while the normalized form is stored, so text "PDF" deletes
        // key "PDF", which is absent, and then sets key "pdf".
        maskMappingModel.deleteDocMask(getFileExtension());
        maskMappingModel.setMaskForFileExtension(getFileExtension(), getSelectedMaskName());
        maskMappingModel.store();
      }
    };
  }

  @Override
  public void changedUpdate(DocumentEvent de1) {
    log.debug("called");

    if (maskConfigPanel != null) {
      // With a parent panel, the whole model is rebuilt from all rows instead of from this row
      // alone.
      maskConfigPanel.saveConfiguration();
    } else {
      // Deleting the previous key first keeps partial text out of the model: typing "p", "pd",
      // "pdf" removes "p" and then "pd", leaving only "pdf".
      maskMappingModel.deleteDocMask(fileExtension);
      maskMappingModel.setMaskForFileExtension(getFileExtension(), getSelectedMaskName());
      maskMappingModel.store();
      // Kept in the model's trimmed lower case form, so the next change or removal deletes that key.
      fileExtension = getFileExtension().trim().toLowerCase(Locale.ENGLISH);
    }
  }

  @Override
  public void insertUpdate(DocumentEvent de1) {
    log.debug("called");

    // Insertions and removals are handled the same as a change.
    changedUpdate(de1);
  }

  @Override
  public void removeUpdate(DocumentEvent de1) {
    log.debug("called");

    changedUpdate(de1);
  }

  public JTextField getFileExtensionField() {
    return fileExtensionField;
  }

  public String getFileExtension() {
    return fileExtensionField.getText();
  }

  public MaskName getSelectedMaskName() {
    // Returns null when nothing is selected, which store later treats as no mapping.
    return (MaskName) masksComboBox.getSelectedItem();
  }

}
