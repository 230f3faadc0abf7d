/*
 * Builds the import settings panel of the import dialog and hands its choices back to that dialog
 * through getters and setters. The constructor resolves the preselected object into a target
 * folder before any component is created, because the target path field reads that target while it
 * is being built. Edits to the source path field reset the option to take the target from the
 * export file and notify an optional change listener. The browse buttons open a file chooser or a
 * structure selection dialog. Package dependencies read from the import file are listed with a
 * state icon, and while any of them is missing from the package cache a block is set on the
 * dialog's status checker.
 */
package de.brivetor.client.dialogs.importdialog;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.exportdialog.EncryptionSetsPanel;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloFileChooser;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FileExtensionsFilter;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.PackageCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.PackageDependency;
import de.brivetor.ix.client.PackageLevelData;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.Borders;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Serves as action listener for the two browse buttons and as document listener for the source
 * path field, while the key listeners on every component forward to the owning dialog.
 */
public class ImportPanel extends EloPanel implements ActionListener, DocumentListener {

  private static final long serialVersionUID = 7336514190969668222L;

  private static Log log = LogFactory.getLog(ImportPanel.class);

  /**
   * Labels, tooltips and the key of the dependency block on the status checker all come from this
   * bundle.
   */
  private final ResourceBundle importText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");

  private ImportDialog importDialog;

  /**
   * Null when no usable target is known: setTarget clears it for an object lacking the 0x10 access
   * bit, and the selection dialog only replaces it with an object that has that bit.
   */
  private Sord targetSord;    // alternative Ziel für den Import

  private JLabel sourceLabel;
  private JTextField sourcePathTF;
  private JButton sourceChooserButton;
  private JRadioButton importTargetRB;
  private JRadioButton otherTargetRB;
  private JTextField targetPathTF;
  private JButton targetChooserButton;
  private JCheckBox keepFilingDateCB;
  private JCheckBox keywordListsCB;

  private GuidMethodPanel guidMethodPanel;

  private EncryptionSetsPanel<ImportDialog> encryptionSetsPanel;

  /**
   * Optional; changedUpdate checks it for null, so without a listener edits of the source path are
   * simply not reported.
   */
  private ChangeListener fieldChangeListener;

  private CellConstraints cc = new CellConstraints();

  private Workspace workspace;

  private JLabel dependencyLabel;

  private EloPanel dependencyPanel;

  /**
   * One model serves both the visible dependency list and checkDependencies, so the display and
   * the block decision always work on the same data.
   */
  private AbstractListListModel<PackageDependency> dependencyListModel = new AbstractListListModel<>();


  public ImportPanel(
      Workspace workspace,
      ImportDialog impDialog,
      Sord selectedSord) {

    // Nine columns and seventeen rows, addressed below by 1-based index; for example cc.xyw(4,2,3)
    // for the source field spans columns 4 to 6 (pref, 200dlu and the growing column), and the
    // browse buttons sit in column 8 after the 3dlu gap.
    super(
        // Spaltenbezeichnungen
        "5dlu, " +
        "pref, " +
        "12dlu, " +
        "pref, " +
        "200dlu, " +
        "fill:pref:grow, "+
        "3dlu, " +
        "default, " +
        "5dlu",
        // Zeilenbezeichnungen
        "9dlu, " +
        "pref, " +
        "12dlu, " +
        "pref, " +
        "2dlu, " +
        "pref, " +
        "12dlu, " +
        "fill:default, " +
        "12dlu, " +
        "pref, " +
        "2dlu, " +
        "pref, " +
        "default, " +
        "fill:default, " +
        "2dlu, " +
        "pref, " +
        "5dlu");

    this.workspace = workspace;
    this.importDialog = impDialog;

    // setTarget must run before createComponents, since createTargetPathTextField calls
    // setTargetPath, which reads targetSord.
    setTarget(selectedSord);
    createComponents();
  }


  /**
   * Order matters: sourceLabel must exist before the source field it labels, and importTargetRB is
   * created before setImportArchivePath configures it.
   */
  private void createComponents() {

    log.debug("called");

    createSourceLabel();
    createSourcePathTextField();
    createSelectSourceButton();

    createImportTargetLabel();
    createImportTargetRadioButtons();
    createTargetPathTextField();
    createTargetPathSelectionButton();

    createGuidMethodPanel();

    createImportOptionsLabel();
    createKeepFillingDateCheckBox();
    createImportKeywordListsCheckBox();

    createEncryptionSetsPanel();
    createDependencyPanel();
  }


  private void createSourceLabel() {

    log.debug("called");
    sourceLabel = new JLabel(importText.getString("Source"));
    sourceLabel.addKeyListener(importDialog);

    add(sourceLabel, cc.xy(2,2));
  }


  private void createSourcePathTextField() {

    log.debug("called");
    sourcePathTF = new SelectedTextField();
    sourceLabel.setLabelFor(sourcePathTF);
    sourcePathTF.addKeyListener(importDialog);
    // Every insert, removal or attribute change of the source path text ends up in changedUpdate.
    sourcePathTF.getDocument().addDocumentListener(this);
    // Focus changes of the source field are also reported to the dialog's status checker.
    sourcePathTF.addFocusListener( importDialog.getStatusChecker() );
    sourceLabel.setLabelFor(sourcePathTF);

    add(sourcePathTF, cc.xyw(4,2, 3));
  }


  private void createSelectSourceButton() {

    log.debug("called");
    sourceChooserButton =
      new JButton(importText.getString("BrowseSource"));
    sourceChooserButton.setIcon(ImageCache.getImageIcon("iconSelectDirectory"));
    sourceChooserButton.setToolTipText(
        importText.getString("BrowseSourceTooltip"));
    sourceChooserButton.addActionListener(this);
    sourceChooserButton.addKeyListener(importDialog);

    add(sourceChooserButton, cc.xy(8,2));
  }


  private void createImportTargetLabel() {

    log.debug("called");

    JLabel importTargetLabel =
      new JLabel(importText.getString("ImportTarget"));
    importTargetLabel.addKeyListener(importDialog);
    add(importTargetLabel, cc.xy(2,4));
  }


  private void createImportTargetRadioButtons() {

    log.debug("called");

    // Die zwei Dateiauswahlmöglichkeiten in eine Buttongroup integrieren
    // damit immer nur einer der beiden gewählt sein kann.

    ButtonGroup targetOptionsBG = new ButtonGroup();

    otherTargetRB = new JRadioButton();
    otherTargetRB.addKeyListener(importDialog);
    // The alternative target is the default choice; the button group deselects it when
    // importTargetRB is chosen.
    otherTargetRB.setSelected(true);
    targetOptionsBG.add(otherTargetRB);
    add(otherTargetRB, cc.xy(4,4));

    importTargetRB = new JRadioButton();
    importTargetRB.addKeyListener(importDialog);
    targetOptionsBG.add(importTargetRB);
    // Starts with an empty export path, which shows the plain label and disables this option until
    // a non-empty path is supplied.
    setImportArchivePath("");
    add(importTargetRB, cc.xyw(4,6,4));
  }


  private void createTargetPathTextField() {

    log.debug("called");
    targetPathTF = new SelectedTextField();
    targetPathTF.addKeyListener(importDialog);
    targetPathTF.setEditable(false);
    Dimension size = targetPathTF.getPreferredSize();
    // Fixing the preferred width at 100 pixels keeps a long target path from widening the layout;
    // the visible width then comes from columns 5 and 6, which the field spans.
    size.setSize(100, size.height);
    targetPathTF.setPreferredSize(size);
    add(targetPathTF, cc.xyw(5,4,2));
    // Shows the target resolved in the constructor, or clears the field when there is none.
    setTargetPath();
  }


  private void createTargetPathSelectionButton() {

    log.debug("called");
    targetChooserButton = new JButton(importText.getString("BrowseTarget"));
    targetChooserButton.setToolTipText(importText.getString("BrowseTargetTooltip"));
    targetChooserButton.setIcon(ImageCache.getImageIcon("iconSelectDirectory"));
    targetChooserButton.addActionListener(this);
    targetChooserButton.addKeyListener(importDialog);

    add(targetChooserButton, cc.xy(8,4));
  }


  private void createGuidMethodPanel() {

    JLabel importLabel = new JLabel(importText.getString("ImportMode"));
    importLabel.addKeyListener(importDialog);

    // The label gets its own panel whose second row grows, so it stays at the top of its cell
    // beside the taller mode panel in the fill row 8.
    EloPanel labelPanel = new EloPanel(
      "pref",
      "pref,fill:default:grow");

    labelPanel.add(importLabel, cc.xy(1,1));
    add(labelPanel, cc.xy(2,8));

    guidMethodPanel = new GuidMethodPanel(importDialog);
    add(guidMethodPanel, cc.xyw(4,8,3));
  }


  private void createImportOptionsLabel() {

    log.debug("called");

    JLabel importOptionsLabel =
        new JLabel(importText.getString("Options"));
    importOptionsLabel.addKeyListener(importDialog);
    add(importOptionsLabel, cc.xy(2,10));
  }


  private void createKeepFillingDateCheckBox() {

    log.debug("called");
    keepFilingDateCB =
        new JCheckBox(importText.getString("Keep_Filingdate"));
    keepFilingDateCB.addKeyListener(importDialog);
    add(keepFilingDateCB, cc.xyw(4,10,2));
  }


  private void createImportKeywordListsCheckBox() {

    log.debug("called");

    EloPanel keywordListPanel = new EloPanel(
      "default, 3dlu, default",
      "default");

    keywordListsCB = new JCheckBox(importText.getString("ImportKeywords"));
    keywordListsCB.addKeyListener(importDialog);
    keywordListPanel.add(keywordListsCB, cc.xy(1,1));

    QuickInfoLabel keywordQuickInfoLabel = new QuickInfoLabel(importText.getString("Keywords"), importText.getString("Keywords.Desc.Import"));
    keywordQuickInfoLabel.addKeyListener(importDialog);
    keywordListPanel.add(keywordQuickInfoLabel, cc.xy(3,1));

    add(keywordListPanel, cc.xyw(4,12,2));
  }


  private void createDependencyPanel() {

    dependencyLabel = new JLabel(importText.getString("PackageDependencies"));
    dependencyLabel.addKeyListener(importDialog);
    add(dependencyLabel, cc.xy(2, 14, CC.LEFT, CC.TOP));

    RolloverList<PackageDependency> dependencyList = new RolloverList<>();
    ImageIcon reloadIcon = ImageCache.getImageIcon("fctIconRefreshView", 16);
    JButton reloadDependencyButton = new JButton(importText.getString("CheckPackageDependencies"), reloadIcon);
    // The button stays disabled until the asynchronous package cache reload calls back, so this
    // button cannot start overlapping reloads. The callback repaints the list because the renderer
    // picks each icon from the cache, then recomputes the status block.
    reloadDependencyButton.addActionListener(e -> {
      reloadDependencyButton.setEnabled(false);
      workspace.getConnectionInfo().getPackageCache().asyncReload(() -> {
        dependencyList.repaint();
        checkDependencies();
        reloadDependencyButton.setEnabled(true);
      });
    });

    PackageDependencyRenderer cellRenderer = new PackageDependencyRenderer(workspace);
    cellRenderer.setBorder(Borders.COMBOBOX_CELL_RENDERER);
    dependencyList.setCellRenderer(cellRenderer);
    dependencyList.setModel(dependencyListModel);

    dependencyPanel = new EloPanel("pref, default:grow", "default, 3dlu, fill:default:grow");
    dependencyPanel.add(reloadDependencyButton, cc.xy(1, 1));
    dependencyPanel.add(dependencyList, cc.xyw(1, 3, 2));
    add(dependencyPanel, cc.xyw(4, 14, 2));
  }


  private void createEncryptionSetsPanel() {

    log.debug("called");

    // The last argument is the column specification for the encryption panel's own layout.
    encryptionSetsPanel = new EncryptionSetsPanel<>(
        workspace,
        importDialog,
        importDialog.getStatusChecker(),
        "0dlu, 10dlu, fill:pref:grow, 180dlu, fill:2dlu:grow");

    // Row 13 lies between the keyword list option in row 12 and the dependency row 14.
    add(encryptionSetsPanel, cc.xyw(4,13,3));
  }


  public void setFieldChangeListener(ChangeListener listener) {

    log.debug("called");
    fieldChangeListener = listener;
  }


  private void setTarget(Sord targetSord) {

    // A null argument leaves the target null.
    if (targetSord != null) {
      log.debug("target id=" + targetSord.getId());

      // Das an diesen Dialog übergebe alternative Ziel wird auf gültigkeit
      // geprüft. Es muß sich um einen Ordner oder Register handeln. Falls
      // das an diesen Dialog übergebene Ziel kein Verzeichnis ist muß das
      // übergeordnete Verzeichnis (Ordner) des Dokuments ermittelt werden.

      if (SordUtil.isDocument(targetSord)) {
        // A document cannot be a target, so it is replaced by its parent, looked up through the
        // list cache.
        int parentId = targetSord.getParentId();
        targetSord = workspace.getConnectionInfo()
          .getListCache().getEditInfo(parentId, false).getSord();
      }

      if (targetSord != null) {
        // An object lacking the 0x10 bit in its access mask is rejected, leaving targetSord null
        // so the target field stays empty.
        if ((targetSord.getAccess() & 0x10) == 0) {
          targetSord = null;
        }
      }
    }
    this.targetSord = targetSord;
  }


  // Den kompletten Pfad des alternativ gewählten Ziels im entsprechenden Textfeld
  // anzeigen.
  //
  private void setTargetPath() {

    if (targetSord == null) {
      targetPathTF.setText("");
      return ;
    }

    String path =
      StatusMsgHelper.getElementPath(workspace, targetSord.getId());
    log.debug("setting as alternative path : "
        + targetSord.getId());

    // Falls back to the object's bare name when no element path can be built.
    if (path != null) {
      targetPathTF.setText(path);
    }
    else {
      targetPathTF.setText(targetSord.getName());
    }
  }


  public boolean isKeepFilingDate() {

    return keepFilingDateCB.isSelected();
  }


  public boolean isImportKeywordListsSelected() {

    return keywordListsCB.isSelected();
  }


  public int getGuidMethod() {

    return guidMethodPanel.getGuidMethod();
  }


  /**
   * True when the target is to be taken from the export file rather than from the chosen object.
   */
  public boolean isUseImportPath() {

    return importTargetRB.isSelected();
  }


  protected JTextField getSourcePathTextField() {

    return sourcePathTF;
  }


  public String getSourcePath() { return sourcePathTF.getText(); }


  /**
   * Changing the text fires changedUpdate, which resets the export path option and notifies the
   * change listener.
   */
  protected void setImportFilePath(String importFilePath) {

    log.debug("importFilePath=" + importFilePath);
    sourcePathTF.setText(importFilePath);
  }


  /**
   * Within their button group, selecting one of the two radio buttons deselects the other.
   */
  public void setTargetFromImportFileSelected(boolean selected) {

    log.debug("selected=" + selected);
    importTargetRB.setSelected(selected);
  }


  public void setOtherTargetButtonSelected(boolean selected) {

    otherTargetRB.setSelected(selected);
  }


  public void setKeepFilingDateCheckBoxSelected(boolean selected) {

    log.debug("selected=" + selected);
    keepFilingDateCB.setSelected(selected);
  }


  public void setGuidMethod(int method) {

    guidMethodPanel.setGuidMethod(method);

  }


  public EncryptionSetsPanel<ImportDialog> getEncryptionSetsPanel() {

    log.debug("called");
    return encryptionSetsPanel;
  }


  public String getTargetPath() {

    log.debug("called");
    return targetPathTF.getText();
  }


  /**
   * Dereferences targetSord, so callers must only use it once a target has been set.
   */
  public int getTargetId() {

    log.debug("called");
    return targetSord.getId();
  }


  /**
   * Insertions and removals go through changedUpdate, so every edit of the source path is handled
   * in one place.
   */
  @Override
  public void insertUpdate(DocumentEvent e) { changedUpdate(e); }


  @Override
  public void removeUpdate(DocumentEvent e) { changedUpdate(e); }


  @Override
  public void changedUpdate(DocumentEvent e) {

    log.debug("called");

    // Only documents of the source field reach the reset below.
    if (e.getDocument() == sourcePathTF.getDocument()) {
      log.debug("SourcPathTF action");
      // A new source makes a path previously read from an export file meaningless, so the option
      // is emptied and disabled until setImportArchivePath receives a non-empty path again.
      setImportArchivePath("");
      if (fieldChangeListener != null) {
        fieldChangeListener.stateChanged(new ChangeEvent(sourcePathTF));
      }
    }
  }


  @Override
  public void actionPerformed(ActionEvent evt) {

    log.debug("called");

    Object source = evt.getSource();

    // The reload button has its own lambda listener, so only the two browse buttons are dispatched
    // here.
    if (source == sourceChooserButton) {
      showSelectImportSourceDialog();
    }
    else if (source == targetChooserButton) {
      showSelectImportTargetDialog();
    }
  }


  private void showSelectImportSourceDialog() {

    log.debug("called");

    Options options = workspace.getConnectionInfo().getOptions();
    // The chooser opens at the path stored under this option, which each approved selection
    // overwrites.
    File file = new File(
      options.getString(
        "EloJ.S.ImportDialogSourcePath"));

    JFileChooser fc = new EloFileChooser(file);
    // Only files ending in eloexp or zip are offered.
    FileExtensionsFilter filter = new FileExtensionsFilter(
        Arrays.asList(new String[] { "eloexp", "zip" } ),
        importText.getString("ExportFiles"));

    fc.setFileFilter(filter);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fc.setApproveButtonText(importText.getString("ChooseFile"));
    int returnVal = fc.showOpenDialog(this);
    if ( returnVal == JFileChooser.APPROVE_OPTION ) {
      file = fc.getSelectedFile();
      log.debug("Using: " + file.getName());
      // Setting the text also triggers changedUpdate, with its reset and listener notification.
      sourcePathTF.setText(file.getAbsolutePath());
      options.setString(
        "EloJ.S.ImportDialogSourcePath",
        file.getAbsolutePath());
    }
    else {
      log.debug("Open command cancelled by user.");
    }
  }


  private void showSelectImportTargetDialog() {

    log.debug("called");

    // The current target, or -1 when there is none, is passed as the preselected node.
    SelectionDialog selectionDialog =
      new SelectionDialog(
        workspace,
        SelectionDialogParams.build()
        .setTitle(importText.getString("ImportTarget"))
        .setSelectedNodeId(targetSord != null ? targetSord.getId() : -1)
        .setMode(SelectionDialogParams.SelectionMode.Structures)
        .setShowLastUsedObjects(true)
        .setShowFavoriteObjects(true)
        .setShowAddFolderButton(true)
        .setHelpId("TreeSelectDialogImport"));
    selectionDialog.setVisible(true);

    // Repeats while the user confirms: an object without the 0x10 access bit produces an error and
    // reopens the dialog, and continue re-reads wasClosedByOK. Cancelling leaves the loop without
    // touching the target. An accepted object becomes the target, its path is displayed and the
    // alternative target option is selected.
    while (selectionDialog.wasClosedByOK()) {
      if ((selectionDialog.getSelectedSord().getAccess() & 0x10) == 0) {
        MessageDialog.showError(
          workspace,
          "MissingListRightErrorTitle",
          "MissingListRightErrorText");
        selectionDialog.setVisible(true);
        continue;
      }
      targetSord = selectionDialog.getSelectedSord();
      setTargetPath();
      otherTargetRB.setSelected(true);
      break;
    }
    log.debug("Canceled ineSelectionDialog");
  }


  protected void setImportArchivePath(String exportPath) {

    log.debug("exportPath=" + exportPath);

    String importPathText = null;

    // With an exportPath such as /a/b, the button reads the TakeTargetFromExport text, then ": "
    // and the path in bold, rendered as HTML. An empty path leaves only the plain text and
    // disables the button, and a null path fails at length().
    if (exportPath.length() > 0) {
      importPathText = "<html>" + importText.getString("TakeTargetFromExport") +
        ": <b>" + exportPath + "</b></html>";
    } else {
      importPathText = importText.getString("TakeTargetFromExport");
    }

    importTargetRB.setText(importPathText);
    importTargetRB.setEnabled(exportPath.length() > 0);
  }


  /**
   * Die enthaltenen PackageDependencies werden in der Anzeige gespeichert und ein dependencyBlock im StatusChecker gesetzt,
   * solange keine solche dependency z.B. in der Config bekannt ist.
   */
  public void setPackageDependencies(List<PackageDependency> readDependencies) {

    // PackageDependencies vorhanden?
    boolean hasDependencies = !readDependencies.isEmpty();

    // An empty list removes the block because nothing can be missing, and a null list fails at
    // isEmpty.
    if (!hasDependencies) {
      // dependencyBlock entfernen, weil kein Teil, kann also nicht blockieren
      String dependencyField = importText.getString("PackageDependencies");
      importDialog.getStatusChecker().removeBlock(dependencyField);
    } else {
      // A non-empty list replaces the model data before the block is re-evaluated, so the check
      // sees the new dependencies.
      dependencyListModel.setData(readDependencies);
      checkDependencies();
    }

    // Anzeigesichtbarkeit
    dependencyLabel.setVisible(hasDependencies);
    // Label and list are shown only while dependencies exist.
    dependencyPanel.setVisible(hasDependencies);
  }


  /**
   * Setzt einen dependencyBlock wenn noch fehlende PackageDependencies vorliegen.
   * Entfernt block wenn keine fehlenden Dependencies vorliegen.
   */
  private void checkDependencies() {

    // The translated label doubles as the block key and matches the key removed in
    // setPackageDependencies, so both must read the same bundle entry.
    String dependencyField = importText.getString("PackageDependencies");
    //Gibt es fehlende?
    boolean missingPackageLevel = dependencyListModel.getData().stream()
      .anyMatch(dependency -> !isKnownPackage(workspace, dependency));

    // With an empty model anyMatch yields false, so the block is removed.
    if (missingPackageLevel) {
      importDialog.getStatusChecker().addBlock(dependencyField, importText.getString("StatusMissingPackages"));
    } else {
      importDialog.getStatusChecker().removeBlock(dependencyField);
    }
  }


  /**
   * True, wenn der PackageLevel der Abhängigkeit im PackageCache bekannt ist.
   */
  public static boolean isKnownPackage(Workspace workspace, PackageDependency dependency) {
    PackageCache cache = workspace.getConnectionInfo().getPackageCache();
    // The cache is queried with both the package GUID and the level GUID.
    PackageLevelData data = cache.getPackageLevelData(dependency.getPackageGuid(), dependency.getLevelGuid());
    // A returned entry counts only if its own GUID equals the requested level GUID; a null result
    // or an entry with a different GUID means the dependency is missing.
    return data != null && dependency.getLevelGuid().equals(data.getGuid());
  }


  /**
   * Renders each dependency as one label line with a state icon, for the dependency list built in
   * createDependencyPanel.
   */
  public static class PackageDependencyRenderer extends LabelCellRenderer<PackageDependency> {

    private static final long serialVersionUID = -3447149207862748113L;

    private final ResourceBundle importText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");

    private Workspace workspace;

    public PackageDependencyRenderer(Workspace currentWorkspace) {
      workspace = currentWorkspace;
    }

    @Override
    public Component getListCellRendererComponent(
        JList<? extends PackageDependency> list,
        PackageDependency value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {

      // The base renderer runs first, and the text and icon set below are applied on top of its
      // result.
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      try {
        // Paketname, Levelname und Level in den Text einsetzen
        setText(StringUtils.insertParameter(importText.getString("PackageLabel"), value.getPackageName(), value.getLevelName(), value.getLevel()));
      } catch (Exception ex) {
        // Wir sollten nie hierhin kommen - Logging ausreichend.
        log.warn("Exception: ", ex);
      }
      // A failing cache lookup leaves the row without an icon instead of breaking list painting,
      // while a failure in building the text is only logged and keeps whatever text the base call
      // set.
      try {
        // Bestätigungs-Symbol wenn bekannt, Lösch-Symbol wenn fehlend.
        boolean isKnown = ImportPanel.isKnownPackage(workspace, value);
        // Known dependencies get the accept icon, missing ones the delete icon, using the same
        // check as the status block.
        setIcon(ImageCache.getImageIcon(isKnown ? "commandLink_accept" : "commandLinkDelete", 16));
      } catch (Exception ex) {
        // Sollte nicht passieren
        setIcon(null);
      }
      // The renderer returns itself, so one component is reconfigured and painted for every row.
      return this;
    }

  }
}
