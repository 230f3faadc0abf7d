/*
 * Swing action that asks for a target file in a save dialog and writes the profiles of the panel's
 * list, in list order, into an A4 PDF as a table of number, name and first index server URL. The
 * chooser comes from DirectoryForSavingFiles for the dialog's workspace and proposes the localized
 * "archiveProfiles" text plus ".pdf". Cancelling writes nothing; a failure while writing is logged
 * and shown in a message dialog, and the document and stream are closed in every case.
 */
package de.brivetor.client.main.archiveprofiles;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.workflow.helper.PdfHelper;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveProfilesAsPdfAction extends AbstractAction {

  private static final long serialVersionUID = -1953392543105989169L;

  private static Log log = LogFactory.getLog(SaveProfilesAsPdfAction.class);

  private final ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");
  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

  private final ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");

  private ArchiveProfilesDialog archiveProfilesDlg;

  private ArchiveProfilesPanel archProfilesPanel;

  public SaveProfilesAsPdfAction(ArchiveProfilesDialog archiveProfilesDlg, ArchiveProfilesPanel archProfilesPanel, boolean showTooltipText) {
    putValue(AbstractAction.NAME, loginText.getString("SaveProfilesAsPdf"));
    if (showTooltipText) {
      putValue(AbstractAction.SHORT_DESCRIPTION, loginText.getString("SaveProfilesAsPdfTooltip"));
    }
    putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconSaveTemplatePdf", 24));
    putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconSaveTemplatePdf", 16));

    this.archiveProfilesDlg = archiveProfilesDlg;
    this.archProfilesPanel = archProfilesPanel;

  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    log.debug("called");
    // The localized label serves as the proposed file name; a null result means the user
    // cancelled.
    File selPdfFile = choosePdfDirectory(loginText.getString("archiveProfiles"), workflowText);
    if (selPdfFile == null) {
      log.debug("Excecution was aborted by user");
      return;
    }
    this.printArchiveProfiles(selPdfFile);
  }

  /*****
   * Opens the file chooser dialog for the pdf file
   * 
   * @param fileName
   * @param currWorkflowText
   * @return
   ***/
  private File choosePdfDirectory(String fileName, ResourceBundle currWorkflowText) {
    log.debug("called");
    final DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(this.archiveProfilesDlg.getWorkspace());
    JFileChooser saveAs = directoryForSavingFiles.createFileChooser();
    saveAs.setDialogTitle(currWorkflowText.getString("SaveAsPdfFile"));

    saveAs.setSelectedFile(new File(FileUtil.stripPath(fileName + ".pdf")));

    // The panel is the dialog's parent; any result other than APPROVE_OPTION, such as cancel or an
    // error, returns null.
    int result = saveAs.showSaveDialog(this.archProfilesPanel);
    if (result == JFileChooser.APPROVE_OPTION) {
      // The chosen file is not checked for existence; the FileOutputStream opened later truncates
      // an existing file.
      return saveAs.getSelectedFile();
    }
    log.debug("cancel saving the file: " + fileName);
    return null;
  }


  /*****
   * Print the archive profiles pdf file
   * 
   * @param pdfFile
   ***/
  private void printArchiveProfiles(File pdfFile) {
    log.debug("pdfFile=" + pdfFile);
    Document document = null;
    FileOutputStream fos = null;
    try {

      // Step 1: Create a new Document object
      document = new Document();
      // Step 2: Create a new FileOutputStream object for writing
      fos = new FileOutputStream(pdfFile);
      // Step 3: Create a new PdfWriter object for writing
      // attached to Step 1 and Step 2
      PdfWriter.getInstance(document, fos);

      // Step 4: Set the default page size
      document.setPageSize(PageSize.A4);
      // The page size is set before opening, so it applies to the first page.
      document.open();
      document.newPage();

      // Relative widths 25:50:50 give the number column one fifth of the table width and the name
      // and URL columns two fifths each.
      PdfPTable archProfilesPDFTable = new PdfPTable(new float[] { 25, 50, 50 });
      archProfilesPDFTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
      archProfilesPDFTable.getDefaultCell().setBorderColor(Color.WHITE);

      addTableHeader(archProfilesPDFTable);

      JList<ArchiveProfile> archiveProfilesList = this.archProfilesPanel.getArchiveProfilesList();
      // The list model must be an AbstractListListModel; otherwise the cast throws and the error
      // dialog below is shown.
      AbstractListListModel<ArchiveProfile> archProfilesListModel = (AbstractListListModel<ArchiveProfile>) archiveProfilesList.getModel();

      int archProfilesCount = archProfilesListModel.getSize();

      for (int i = 0; i < archProfilesCount; i++) {
        ArchiveProfile currArchProfile = archProfilesListModel.getElementAt(i);
        // Rows are numbered from 1 in model order, so the third element is printed as 3.
        addArchiveProfile(archProfilesPDFTable, i + 1, currArchProfile);
      }

      // The table is added to the document only after every row is built, so a failure in the loop
      // adds no rows.
      document.add(archProfilesPDFTable);

    } catch (Exception exc) {
      log.warn("Exception while writing the pdf file: ", exc);
      String dialogTitel = this.messageDlgText.getString("SaveArchiveProfilesPdfFileErrorTitel");
      String dialogText = StringUtils.insertParameter(this.messageDlgText.getString("SaveArchiveProfilesPdfFileErrorText"), exc);
      MessageDialog.createDialog(this.archiveProfilesDlg.getParent(), dialogTitel, dialogText, DialogIcons.ICON_EXCLAMATION, 0).doDialog();
    } finally {
      // The document is closed before the stream so the writer can finish the PDF while the stream
      // is still open; a stream close error is only logged.
      if (document != null)
        document.close();
      try {
        if (fos != null)
          fos.close();
      } catch (IOException exc) {
        log.warn("error closing stream:", exc);
      }
    }
  }

  /*****
   * Add the table header to the pdf file
   * 
   * @param table
   * @throws DocumentException
   * @throws IOException
   ***/
  private void addTableHeader(PdfPTable table) throws DocumentException, IOException {
    log.debug("called");
    // Header cells use the three-argument createPhrase, row cells the one-argument form.
    table.addCell(PdfHelper.createPhrase(this.loginText.getString("HeaderProfileNumber"), 1, 16));
    table.addCell(PdfHelper.createPhrase(this.loginText.getString("HeaderProfileName"), 1, 16));
    table.addCell(PdfHelper.createPhrase(this.loginText.getString("HeaderProfileIxUrl"), 1, 16));

    // The table has three columns, so these three empty cells form one blank row between the
    // header and the first profile.
    table.addCell("");
    table.addCell("");
    table.addCell("");
  }

  /*****
   * Add an archive profile to the pdf file
   * 
   * @param table
   * @param profileNumber
   * @param archiveProfile
   * @throws DocumentException
   * @throws IOException
   ***/
  private void addArchiveProfile(PdfPTable table, int profileNumber, ArchiveProfile archiveProfile) throws DocumentException, IOException {
    log.debug("called");

    table.addCell(PdfHelper.createPhrase(Integer.toString(profileNumber)));
    table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    table.addCell(PdfHelper.createPhrase(archiveProfile.getProfileName()));
    table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    // Only the first index server URL is printed; the alternate URL is not part of the PDF.
    table.addCell(PdfHelper.createPhrase(archiveProfile.getProfileIndexServerUrl()));
    table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

  }

}
