/*
 * Stacks one MaskPairPanel per mapped file extension above a button row for restoring defaults and
 * adding a row, and listens to every row's combo box. A combo selection change, a row removal or
 * an explicit save rebuilds the model from the rows and stores it to local options. Restoring
 * defaults or loading workspace options changes the model first and then rebuilds all rows from
 * it. The pairPanels list mirrors the row children and is kept in step by add, remove and update.
 */
package de.brivetor.client.newoptiondialog.mask;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.ix.client.MaskName;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaskConfigurationPanel extends ConfigurationPanel implements ActionListener {

  private static final long serialVersionUID = -1588720756333047872L;
  private static final Log log = LogFactory.getLog(MaskConfigurationPanel.class);
  private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");
  private NewOptionsDialog optionsDialog;
  private Workspace workspace;
  /**
   * Rows in display order, read by saveConfiguration; a row in the container but missing here
   * would not be saved.
   */
  private Vector<MaskPairPanel> pairPanels = new Vector<MaskPairPanel>();
  private MaskMappingModel model;
  private CellConstraints cc = new CellConstraints();
  private MaskPanel maskPanel;

  public MaskConfigurationPanel(Workspace workspace, Options localOptions, NewOptionsDialog optDialog,
      MaskPanel maskPanel) {
    optionsDialog = optDialog;
    this.workspace = workspace;
    this.maskPanel = maskPanel;

    Validate.notNull(localOptions, "localOptions must not be null");

    // The model reads the current mappings from localOptions as it is built, so the rows added
    // next show the stored state.
    model = new MaskMappingModel(localOptions, workspace.getConnectionInfo());

    setOpaque(false);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    addPairPanels(model);
    addButtonPanel();
  }

  @Override
  public void loadWorkspaceOption() {
    log.debug("called");

    // Workspace mappings are loaded into the model and then stored into local options, replacing
    // the local mappings.
    model.load(workspace.getConnectionInfo().getOptions());
    model.store();
    update();
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called");

    saveConfiguration();
  }

  /**
   * Only this two-argument add records rows; addPairPanels uses the one-argument form and records
   * its rows itself.
   */
  public Component add(Component c, int index) {
    if (c instanceof MaskPairPanel) {
      pairPanels.add((MaskPairPanel) c);
    }

    return super.add(c, index);
  }

  public void remove(Component c) {
    super.remove(c);

    // The row is dropped from the list before saving, so its extension is gone from the stored
    // options.
    pairPanels.remove(c);

    saveConfiguration();
    revalidate();
    repaint();
  }

  public void addMaskPairPanel() {
    log.debug("called");

    // A new row starts with an empty extension, which setMaskForFileExtension ignores, so nothing
    // is stored until text is typed.
    MaskPairPanel maskPairPanel = new MaskPairPanel("", this, model, optionsDialog);
    maskPairPanel.addActionListener(this);

    // The button panel is always the last child, so inserting at the row count puts the new row
    // just above it; with three rows the buttons sit at index 3 and the new row takes that place.
    add(maskPairPanel, pairPanels.size());

    revalidate();
    repaint();

    maskPairPanel.getFileExtensionField().requestFocus();
  }

  private void addPairPanels(MaskMappingModel mappingModel) {
    log.debug("called");

    for (String fileExtension : mappingModel.getFileExtensions()) {
      MaskPairPanel ppp = new MaskPairPanel(fileExtension, this, mappingModel, optionsDialog);

      ppp.addActionListener(this);

      pairPanels.add(ppp);
      add(ppp);
    }
  }

  private void addButtonPanel() {
    log.debug("called");

    EloPanel buttonPanel = new EloPanel("5dlu, default, 5dlu, default, pref:grow", "3dlu, pref, 3dlu");
    buttonPanel.setColumnGroups(new int[][] { { 2, 4 } });
    buttonPanel.setOpaque(false);
    buttonPanel.addKeyListener(optionsDialog);

    JButton restoreDefaultsButton = new JButton(ImageCache.getImageIcon("restoreDefaults"));
    restoreDefaultsButton.setText(resources.getString("restoreDefaultPreviews"));
    restoreDefaultsButton.setToolTipText(resources.getString("restoreDefaultPreviewsTooltip"));
    restoreDefaultsButton.addKeyListener(optionsDialog);
    restoreDefaultsButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        restoreDefaultMaskMappings();
      }
    });
    buttonPanel.add(restoreDefaultsButton, cc.xy(2, 2));

    JButton insertButton = new JButton(resources.getString("newPreviewMapping"));
    insertButton.setIcon(ImageCache.getImageIcon("iconNew"));
    insertButton.setToolTipText(resources.getString("newExtensionMappingTooltip"));
    insertButton.addKeyListener(optionsDialog);
    insertButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        addMaskPairPanel();
      }
    });
    buttonPanel.add(insertButton, cc.xy(4, 2));

    add(buttonPanel);
  }

  @Override
  public void setIdentifier(String identifier) {
    // The identifier is not used; the model is reloaded from local options and all rows are
    // rebuilt.
    model.load();
    update();
  }

  @Override
  public String getHelpIDString() {
    return "Options-Indexing";
  }

  private void update() {
    log.debug("called");

    // Removes every child, the buttons included, so both rows and buttons are recreated from the
    // current model.
    removeAll();
    pairPanels.clear();
    addPairPanels(model);
    addButtonPanel();

    revalidate();
    repaint();
  }

  public MaskMappingModel getMaskMappingModel() {
    return model;
  }

  /**
   * Restores the default mappings between masks and file extensions.
   */
  private void restoreDefaultMaskMappings() {
    log.debug("called");

    // The defaults are stored before the rows are rebuilt, so the view and the options match.
    model.restoreDefaultMaskMappings();
    model.store();
    update();
  }

  /**
   * In order to save the configuration we clear the model and create file
   * extension to document mask mappings from the pair panels.
   */
  public void saveConfiguration() {
    log.debug("called");

    ArrayList<MaskPairPanel> panels = new ArrayList<MaskPairPanel>(pairPanels);

    // The model is emptied first, so an extension whose row was removed is not carried over.
    model.clear();
    for (MaskPairPanel maskPairPanel : panels) {
      String fileExtension = maskPairPanel.getFileExtension();
      MaskName maskName = maskPairPanel.getSelectedMaskName();
      // The model trims and lower-cases keys, so rows "PDF " and "pdf" end up on one key and the
      // later row's mask wins; rows with empty text are skipped.
      model.setMaskForFileExtension(fileExtension, maskName);
    }
    model.store();
    // The admin set-by panel of the owning MaskPanel is refreshed after every save.
    maskPanel.getAdminCheckBoxPanel().updateSetBy();
  }
}
