package de.brivetor.client.dialogs.elementcountdialog;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ElementCountPdfHelper {

  private static final Log log = LogFactory.getLog(ElementCountPdfHelper.class);

  public final static void saveCountResultInPdfFile(Workspace workspace, ElemCountDialog elemCountDialog, ResourceBundle elemCountText) {
    log.debug("called");

    // The localized result name is proposed as the file name, with ".pdf" appended in the chooser.
    String fileName = elemCountText.getString("CountResult");

    File selPdfFile = choosePdfDirectory(workspace, fileName, elemCountText);

    // cancel the file saving
    if (selPdfFile == null) {
      return;
    }

    createPdfDocument(workspace, selPdfFile, elemCountDialog.getCurrentCountResult());
  }


  /**
   * Creates the pdf-document.
   *
   * @param pdfFile - the desination pdf-file
   */
  private static void createPdfDocument(Workspace workspace, File pdfFile, String countResult) {
    log.debug("pdfFile=" + pdfFile);// NOSONAR
    Document document = null;
    PdfWriter pdfWriter = null;
    PdfContentByte pdfCB = null;
    PdfTemplate pdfTM = null;

    // The stream is opened before the document, so the target file is created or truncated even if
    // writing the PDF fails later.
    try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
      document = new Document();
      pdfWriter = PdfWriter.getInstance(document, fos);
      document.setPageSize(PageSize.A4);
      document.open();

      // tmplate and text manager
      pdfCB = pdfWriter.getDirectContent();
      pdfWriter.setPageSize(PageSize.A4);
      // A template is created with the A4 page size, but the column text is drawn directly onto
      // the content byte area.
      pdfTM = pdfCB.createTemplate(PageSize.A4.getWidth(), PageSize.A4.getHeight());

      // writes the file body
      writeCurrentCountResult(document, pdfCB, pdfTM, countResult);

    } catch (DocumentException docExc) {
      handleDocumentException(docExc, workspace, document, pdfFile);

    } catch (Throwable t) {
      handleThrowable(t, workspace, document, pdfFile);
    }
  }


  /**
   * Writes the current count result in the pdf-file.
   *
   * @param document - the pdf document to write
   * @param pdfCB - the ContentByteBuffer for the result
   * @param pdfTM - the PdfTemplate for the result
   * @param countResult - the html text with the count result
   * @throws IOException
   * @throws DocumentException
   */
  private static void writeCurrentCountResult(Document document, PdfContentByte pdfCB, PdfTemplate pdfTM,
      String countResult) throws IOException, DocumentException {
    log.debug("called");

    // new page
    document.newPage();

    // parse the html result into pdf elements
    StringReader sReader = new StringReader(countResult);
    // The HTML table built by the count thread is converted into PDF elements here, so markup the
    // simple parser does not understand is lost.
    ArrayList<?> list = HTMLWorker.parseToList(sReader, null);

    // render the table
    ColumnText text = new ColumnText(pdfCB);
    // The column covers the page area inside the document margins; content beyond one page is
    // continued on new pages.
    text.setSimpleColumn(
        document.left(),
        document.bottom(),
        document.right(),
        document.top());

    for (int i = 0; i < list.size(); i++) {
      text.addElement((Element) list.get(i));
    }

    int status = text.go();
    while (ColumnText.hasMoreText(status)) {
      document.newPage();
      text.setSimpleColumn(document.left(), document.bottom(), document.right(), document.top());
      status = text.go();
    }

    // Closing the document writes the PDF trailer and must happen before the surrounding try
    // closes the output stream.
    document.close();
  }


  /**
   * The method is called when we got a DocumentException.
   *
   * @param docExc the catched exception
   * @param document the current pdf-document or <code>null</code> if no pdf-document was instantiated
   * @param pdfFile the prepared pdf-file for writing
   */
  private static void handleDocumentException(DocumentException docExc, Workspace workspace, Document document, File pdfFile) {
    log.error("Exception creating the pdf-file: [" + pdfFile + "]", docExc);
    if (document != null) {
      // The document is closed here; the stream is already closed by then, so a failure while
      // closing is only logged.
      try {
        document.close();
      } catch (RuntimeException closeExc) {
        log.warn("Closing the pdf-document failed: [" + pdfFile + "]", closeExc);
      }
    }
    MessageDialog.showException(workspace, docExc, "SaveCountResultAsPdfErrorTitle", "SaveCountResultAsPdfErrorText");
  }


  /**
   * The method is called when any other error occurred.
   *
   * @param t - the catched exception
   * @param document - the current pdf-document or <code>null</code> if no pdf-document was instantiated
   * @param pdfFile - the prepared pdf-file for writing
   */
  private static void handleThrowable(Throwable t, Workspace workspace, Document document, File pdfFile) {
    log.error("Exception creating the pdf-file: [" + pdfFile + "]", t);
    if (document != null) {
      try {
        document.close();
      } catch (RuntimeException closeExc) {
        log.warn("Closing the pdf-document failed: [" + pdfFile + "]", closeExc);
      }
    }
    // A throwable that is not an Exception is wrapped so that it can be shown.
    Exception exc = (t instanceof Exception) ? (Exception) t : new Exception(t);
    MessageDialog.showException(workspace, exc, "SaveCountResultAsPdfErrorTitle", "SaveCountResultAsPdfErrorText");
  }


  /**
   * Let the user select a target file.
   *
   * @param workspace - the active Workspace
   * @param fileName - the proposed file name without extension
   * @param elemCountText - the resource bundle with the dialog texts
   * @return the selected file to store the pdf or <code>null</code> if the user cancelled
   */
  public static File choosePdfDirectory(Workspace workspace, String fileName, ResourceBundle elemCountText) {
    log.debug("fileName=" + fileName);// NOSONAR
    DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
    final JFileChooser saveAsPdf = directoryForSavingFiles.createFileChooser();
    saveAsPdf.setDialogTitle(elemCountText.getString("SaveAsPdf"));
    // Only the file name part is kept, so the chooser opens in its own start directory.
    saveAsPdf.setSelectedFile(new File(FileUtil.stripPath(fileName + ".pdf"))); // NOSONAR
    int result = saveAsPdf.showSaveDialog(workspace.getRootPane());
    if (result == JFileChooser.APPROVE_OPTION) {
      return saveAsPdf.getSelectedFile();
    } else {
      log.debug("cancel saving the file: " + fileName);// NOSONAR
      return null;
    }
  }
}
