/*
 * Builds the body of an element-count dialog in a JGoodies forms grid: a read-only source field,
 * progress widgets, five count-option checkboxes, select-all and deselect-all buttons, an HTML
 * result pane and a PDF export button. The owning dialog is registered as key listener on each
 * control. Checkbox changes call back into the dialog's updateResultTable. Toggling the references
 * option also restarts the count with stopElemCount followed by startElemCount. The dialog reads
 * the options through the protected getters and pushes results, progress text and progress mode
 * back in through the setters.
 */
package de.brivetor.client.dialogs.elementcountdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.SelectedTextPane;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ElemCountPanel extends EloPanel implements ActionListener, ChangeListener {

  private static final long serialVersionUID = -305530454148280343L;
  private static final Log log = LogFactory.getLog(ElemCountPanel.class);


  private final ResourceBundle elemCountText = ResourceBundle.getBundle("de.brivetor.client.translate.ElemCountDialog");
  private final ResourceBundle reportDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.ReportConfigurationDialog");

  private Workspace workspace;
  private JLabel sourceLabel;
  private JTextField sourceTextField;
  private JLabel countOptLabel;
  private JCheckBox documentsCheckBox;
  private JCheckBox foldersCheckBox;
  private JCheckBox attachmentsCheckBox;
  private JCheckBox allVersionsCheckBox;
  private JCheckBox withRefsCheckBox;
  /**
   * Static, so it is shared by every instance; it is read when the references checkbox is built,
   * so a newly opened panel starts with the choice last made through actionPerformed.
   */
  private static boolean withRefsMemo = false;
  private JLabel countResultLabel;
  private JEditorPane countResultTextArea;
  private JScrollPane countResultScroller;
  private JButton selAllOptButton;
  private JButton deselAllOptButton;
  private ElemCountDialog elemCountDlg;
  private JLabel progressLabel;
  private JLabel progressInfo;
  private JProgressBar progressBar;
  private JButton pdfExportButton;
  /**
   * One constraints object is reused for every add call in this class, including the adds into the
   * nested option and button panels.
   */
  private CellConstraints cc = new CellConstraints();


  public ElemCountPanel(Workspace workspace, ElemCountDialog elemCountDialog) {
    // Seven columns: labels sit in column 2, and fields span columns 4 to 6 with a width of 3. The
    // last of these columns grows. Of the sixteen rows, row 9 (70dlu) gives the options panel its
    // height, and row 13 grows so the result pane takes the spare vertical space.
    super("5dlu, default, 5dlu, default, 5dlu, fill:default:grow, 5dlu",
        "5dlu, default, 7dlu, default, 5dlu, default, 7dlu, default, 70dlu, default, 8dlu, default, fill:default:grow, 5dlu, default, 5dlu");
    this.workspace = workspace;
    this.elemCountDlg = elemCountDialog;
    // Must run after elemCountDlg is assigned, because every create method registers that dialog
    // as a key listener.
    initMainPanel();
  }


  /**
   * Only the name of the Sord is shown; the field is not editable, so the user cannot change it.
   */
  public void setSord(Sord selSord) {
    sourceTextField.setText(selSord.getName());
  }


  private void initMainPanel() {
    log.debug("called");
    this.addKeyListener(elemCountDlg);
    // Creation order does not decide placement; each component gets explicit grid constraints. The
    // order only fixes when the fields are assigned.
    createSourceLabel();
    createSourceTextField();
    createProgressLabel();
    createProgressInfoLabel();
    createProgressBar();
    createCountOptionsLabel();
    createOptionsPanel();
    createSelButtonsPanel();
  }


  private void createSourceLabel() {
    log.debug("called");
    sourceLabel = new JLabel(elemCountText.getString("ChoiceLabel"));
    sourceLabel.addKeyListener(elemCountDlg);
    this.add(sourceLabel, cc.xy(2, 2));
  }


  private void createSourceTextField() {
    log.debug("called");
    sourceTextField = new SelectedTextField();
    sourceTextField.addKeyListener(elemCountDlg);
    sourceTextField.setEditable(false);
    this.add(sourceTextField, cc.xywh(4, 2, 3, 1));
  }


  private void createProgressLabel() {
    log.debug("called");
    progressLabel = new JLabel();
    progressLabel.setText(elemCountText.getString("CountProcess"));
    progressLabel.addKeyListener(elemCountDlg);
    this.add(progressLabel, cc.xy(2, 4));
  }


  private void createProgressInfoLabel() {
    log.debug("called");
    progressInfo = new JLabel();
    // The progress text starts out with 0 inserted as the count of processed objects.
    final String infoText = StringUtils.insertParameter(elemCountText.getString("ProcessedObjects"), 0);
    progressInfo.setText(infoText);
    progressInfo.addKeyListener(elemCountDlg);
    this.add(progressInfo, cc.xyw(4, 6, 3));
  }


  private void createProgressBar() {
    log.debug("called");
    progressBar = new JProgressBar();
    progressBar.addKeyListener(elemCountDlg);
    this.add(progressBar, cc.xywh(4, 4, 3, 1));
  }


  private void createCountOptionsLabel() {
    log.debug("called");
    countOptLabel = new JLabel(elemCountText.getString("OptionsLabel"));
    countOptLabel.addKeyListener(elemCountDlg);
    this.add(countOptLabel, cc.xy(2, 8));
  }


  private void createSelButtonsPanel() {
    log.debug("called");
    EloPanel buttonsPanel = new EloPanel("default, 2dlu, default, default:grow", "default");
    // Grouping columns 1 and 3 makes both buttons equally wide, whatever their translated labels
    // are.
    buttonsPanel.setColumnGroups(new int[][] { { 1, 3 } });
    selAllOptButton = new JButton();
    selAllOptButton.addKeyListener(elemCountDlg);
    selAllOptButton.addActionListener(this);
    selAllOptButton.setText(reportDlgText.getString("button.selectAllReportOptions"));
    selAllOptButton.setIcon(ImageCache.getImageIcon("fctIconSelectAll", 16));
    deselAllOptButton = new JButton();
    deselAllOptButton.addKeyListener(elemCountDlg);
    deselAllOptButton.addActionListener(this);
    deselAllOptButton.setText(reportDlgText.getString("button.unselectAllReportOptions"));
    deselAllOptButton.setIcon(ImageCache.getImageIcon("fctIconDeselectAll", 16));

    buttonsPanel.add(selAllOptButton, cc.xy(1, 1));
    buttonsPanel.add(deselAllOptButton, cc.xy(3, 1));

    this.add(buttonsPanel, cc.xywh(4, 10, 3, 1));
  }


  private void createOptionsPanel() {
    log.debug("called");
    // Single stretching column; the checkboxes go in rows 1, 3, 5, 7 and 9, with 1dlu gaps between
    // them.
    EloPanel optionsPanel = new EloPanel("fill:pref:grow", "pref, 1dlu, pref, 1dlu, pref, 1dlu, pref, 1dlu, pref");
    optionsPanel.addKeyListener(elemCountDlg);
    optionsPanel.setBorder(EloBorders.getEmptySimpleBorder());

    createFoldersCheckBox(optionsPanel);
    createDocumentsCheckBox(optionsPanel);
    createAttachmensCheckBox(optionsPanel);
    createAllVersionsCheckBox(optionsPanel);
    createWithRefsCheckBox(optionsPanel);
    // These three add themselves to the main panel, not to optionsPanel, despite being created
    // here.
    createCountResultLabel();
    createCountResultTextArea();
    createPdfExportButton();

    // Spans rows 8 and 9, so the fixed 70dlu row gives the checkbox list its room.
    this.add(optionsPanel, cc.xywh(4, 8, 3, 2));
  }


  private void createWithRefsCheckBox(EloPanel optionsPanel) {
    withRefsCheckBox = new JCheckBox(elemCountText.getString("ReferencesLabel"));
    // Restores the references choice from the shared memo instead of a fixed default.
    withRefsCheckBox.setSelected(withRefsMemo);
    withRefsCheckBox.addKeyListener(elemCountDlg);
    withRefsCheckBox.addActionListener(this);
    withRefsCheckBox.addChangeListener(this);
    optionsPanel.add(withRefsCheckBox, cc.xy(1, 9));
  }


  private void createFoldersCheckBox(EloPanel optionsPanel) {
    log.debug("called");
    foldersCheckBox = new JCheckBox(elemCountText.getString("FolderLabel"));
    // Folders, documents and attachments start selected; all-versions is left at the JCheckBox
    // default of unselected.
    foldersCheckBox.setSelected(true); // from start initialized
    foldersCheckBox.addKeyListener(elemCountDlg);
    foldersCheckBox.addActionListener(this);
    foldersCheckBox.addChangeListener(this);
    optionsPanel.add(foldersCheckBox, cc.xy(1, 1));
  }


  private void createDocumentsCheckBox(EloPanel optionsPanel) {
    log.debug("called");
    documentsCheckBox = new JCheckBox(elemCountText.getString("DocumentsLabel"));
    documentsCheckBox.setSelected(true); // from start initialized
    documentsCheckBox.addKeyListener(elemCountDlg);
    documentsCheckBox.addActionListener(this);
    documentsCheckBox.addChangeListener(this);
    optionsPanel.add(documentsCheckBox, cc.xy(1, 3));
  }


  private void createAttachmensCheckBox(EloPanel optionsPanel) {
    log.debug("called");
    attachmentsCheckBox = new JCheckBox(elemCountText.getString("CountElemDialogAttachmentsLabel"));
    attachmentsCheckBox.setSelected(true); // from start initialized
    attachmentsCheckBox.addKeyListener(elemCountDlg);
    attachmentsCheckBox.addActionListener(this);
    attachmentsCheckBox.addChangeListener(this);
    optionsPanel.add(attachmentsCheckBox, cc.xy(1, 5));
  }


  private void createAllVersionsCheckBox(EloPanel optionsPanel) {
    log.debug("called");
    allVersionsCheckBox = new JCheckBox(elemCountText.getString("AllVersionsLabel"));
    allVersionsCheckBox.addKeyListener(elemCountDlg);
    allVersionsCheckBox.addActionListener(this);
    allVersionsCheckBox.addChangeListener(this);
    optionsPanel.add(allVersionsCheckBox, cc.xy(1, 7));
  }


  private void createCountResultLabel() {
    log.debug("called");
    countResultLabel = new JLabel(elemCountText.getString("ResultLabel"));
    countResultLabel.addKeyListener(elemCountDlg);
    this.add(countResultLabel, cc.xy(2, 12));
  }


  private void createCountResultTextArea() {
    log.debug("called");
    countResultTextArea = new SelectedTextPane();
    countResultTextArea.setBorder(EloBorders.getEmptySimpleBorder());
    countResultTextArea.setEditable(false);
    countResultTextArea.addKeyListener(elemCountDlg);
    countResultScroller = new JScrollPane(countResultTextArea);
    countResultScroller.addKeyListener(elemCountDlg);

    // Spans rows 12 and 13; row 13 grows, so the scroll pane takes the leftover height.
    this.add(countResultScroller, cc.xywh(4, 12, 3, 2));
  }


  private void createPdfExportButton() {
    log.debug("called");
    pdfExportButton = new JButton();
    pdfExportButton.setIcon(ImageCache.getImageIcon("iconSaveTemplatePdf"));
    pdfExportButton.setText(elemCountText.getString("SaveAsPdf"));
    pdfExportButton.addActionListener(this);
    pdfExportButton.addKeyListener(elemCountDlg);
    // Placed in row 15 of the main panel, below the result pane.
    this.add(pdfExportButton, cc.xy(4, 15));
  }


  /**
   * The checks are independent ifs, so each event runs only the branch matching its source. The
   * references box restarts the count because it changes what is counted; the other four boxes
   * only refresh the table and the button states. The select and deselect buttons set the button
   * states themselves. Their table refresh comes through stateChanged, which fires as the
   * checkboxes change.
   */
  @Override
  public void actionPerformed(ActionEvent actEvent) {
    log.debug("called");
    Object source = actEvent.getSource();

    if(source.equals(withRefsCheckBox)) {
      // The memo is saved before the restart, so later panels see the new value even if the
      // restart fails.
      withRefsMemo = withRefsCheckBox.isSelected();
      // The running count is stopped before a new one starts, so two counts never run at the same
      // time from this path.
      elemCountDlg.stopElemCount();
      elemCountDlg.startElemCount();
      updateCountResultAndButtons();
    }

    if(source.equals(selAllOptButton)) {
      selectAllCheckBoxes();
    }

    if(source.equals(deselAllOptButton)) {
      deselectAllCheckBoxes();
    }

    if(source.equals(foldersCheckBox) || source.equals(documentsCheckBox) || source.equals(attachmentsCheckBox)
        || source.equals(allVersionsCheckBox)) {
      updateCountResultAndButtons();
    }

    if(source.equals(pdfExportButton)) {
      // The export takes its data from the dialog and its texts from the element-count bundle;
      // this panel only triggers it.
      ElementCountPdfHelper.saveCountResultInPdfFile(workspace, elemCountDlg, elemCountText);
    }
  }


  private void selectAllCheckBoxes() {
    log.debug("called");
    setCheckboxesSelected(true);
    // After selecting everything, only deselect-all stays useful, so select-all is disabled.
    selAllOptButton.setEnabled(false);
    deselAllOptButton.setEnabled(true);
  }


  private void deselectAllCheckBoxes() {
    log.debug("called");
    setCheckboxesSelected(false);
    deselAllOptButton.setEnabled(false);
    selAllOptButton.setEnabled(true);
  }


  /**
   * Refreshes the result table, then enables the buttons by the five checkboxes. All five selected
   * enables only deselect-all, and none selected enables only select-all. Any mix enables both;
   * for example, folders cleared and the other four checked leaves both buttons enabled.
   */
  private void updateCountResultAndButtons() {
    log.debug("called");
    elemCountDlg.updateResultTable();
    if(foldersCheckBox.isSelected() && documentsCheckBox.isSelected() && attachmentsCheckBox.isSelected()
        && allVersionsCheckBox.isSelected() && withRefsCheckBox.isSelected()) {
      selAllOptButton.setEnabled(false);
      deselAllOptButton.setEnabled(true);
    } else {
      if(!foldersCheckBox.isSelected() && !documentsCheckBox.isSelected() && !attachmentsCheckBox.isSelected()
          && !allVersionsCheckBox.isSelected() && !withRefsCheckBox.isSelected()) {
        selAllOptButton.setEnabled(true);
        deselAllOptButton.setEnabled(false);
      } else {
        selAllOptButton.setEnabled(true);
        deselAllOptButton.setEnabled(true);
      }
    }
  }


  /**
   * A JCheckBox fires ChangeEvents for pressed, armed and rollover changes as well as selection,
   * and for programmatic setSelected calls. So this may refresh the table several times for one
   * click and also runs during select-all or deselect-all.
   */
  @Override
  public void stateChanged(ChangeEvent event) {
    log.debug("called");
    final Object source = event.getSource();
    if(     source.equals(foldersCheckBox)
         || source.equals(documentsCheckBox)
         || source.equals(attachmentsCheckBox)
         || source.equals(withRefsCheckBox)
         || source.equals(allVersionsCheckBox)
       ) {
      elemCountDlg.updateResultTable();
      // The empty status clears any earlier message once the options have changed.
      elemCountDlg.setStatus("");
    }
  }


  private void setCheckboxesSelected(boolean selected) {
    log.debug("selected=" + selected);
    // Compared before any box changes, because afterwards the references box always equals
    // selected. Example: references unchecked and select-all pressed gives false != true, so the
    // count restarts; references already checked gives no restart.
    final boolean refsChanged = withRefsCheckBox.isSelected() != selected;
    documentsCheckBox.setSelected(selected);
    foldersCheckBox.setSelected(selected);
    attachmentsCheckBox.setSelected(selected);
    allVersionsCheckBox.setSelected(selected);
    withRefsCheckBox.setSelected(selected);
    if(refsChanged) {
      elemCountDlg.stopElemCount();
      elemCountDlg.startElemCount();
    }
  }


  /**
   * Read by the dialog to decide what the result table includes.
   */
  protected boolean isDocuments() {
    return documentsCheckBox.isSelected();
  }


  protected boolean withRefs() {
    return withRefsCheckBox.isSelected();
  }


  /**
   * Changing the selection here also fires stateChanged, which refreshes the table; the
   * select/deselect button states are not recalculated.
   */
  protected void setDocCheckBoxSelected(boolean selected) {
    log.debug("selected=" + selected);
    documentsCheckBox.setSelected(selected);
  }


  protected boolean isFolders() {
    return foldersCheckBox.isSelected();
  }


  protected void setFolderCheckBoxSelected(boolean selected) {
    log.debug("selected=" + selected);
    foldersCheckBox.setSelected(selected);
  }


  protected boolean isAttachments() {
    return attachmentsCheckBox.isSelected();
  }


  protected void setAttachCheckBoxSelected(boolean selected) {
    log.debug("selected=" + selected);
    attachmentsCheckBox.setSelected(selected);
  }


  protected boolean isAllVersions() {
    return allVersionsCheckBox.isSelected();
  }


  protected void setAllVersionsCheckBoxSelected(boolean selected) {
    log.debug("selected=" + selected);
    allVersionsCheckBox.setSelected(selected);
  }


  /**
   * doClick goes through the normal action path, so actionPerformed runs exactly as for a user
   * click, including the button enabling.
   */
  protected void clickSelectAllOptions() {
    log.debug("called");
    selAllOptButton.doClick();
  }


  protected void clickDeselectAllOptions() {
    log.debug("called");
    deselAllOptButton.doClick();
  }


  protected void clickPdfOutputButton() {
    log.debug("called");
    pdfExportButton.doClick();
  }


  protected void setResultText(String text) {
    // The content type is set before the text, so the string is parsed and shown as HTML.
    countResultTextArea.setContentType("text/html");
    countResultTextArea.setText(text);
  }


  protected void setProgressInfoText(String infoText) {
    progressInfo.setText(infoText);
  }


  protected String getCurrentCountResult() {
    // Returns the pane's current content. After setResultText this is the HTML produced by the
    // editor kit, which may differ in form from the string passed in.
    return countResultTextArea.getText();
  }


  protected void setProgressbarIndeterminate(boolean indeterminate) {
    // Indeterminate mode shows activity without a known total, for example while the number of
    // objects to count is not yet known.
    progressBar.setIndeterminate(indeterminate);
  }
}
