/*
 * Writes the shortcut assignments of the shortcut configuration panel to a PDF file the user
 * picks. The action asks for a target file and returns quietly on cancel. It then builds an A4
 * document with the panel's header text and a numbered page footer, fills one three-column table
 * from the panel's sort model and adds it. The panel's addShortcut decides the cell content. Any
 * failure is logged and shown in a dialog, and the document and stream are closed in every case.
 */
package de.brivetor.client.newoptiondialog.functionlist.actions;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.functionlist.FunctionListConfigurationHelper;
import de.brivetor.client.newoptiondialog.functionlist.FunctionListConfigurationPanel;
import de.brivetor.client.newoptiondialog.functionlist.ShortcutData;
import de.brivetor.client.workflow.helper.PdfHelper;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportPdfAction extends AbstractAction {

	private static final long serialVersionUID = 5617262271830300639L;
	private static final Log log = LogFactory.getLog(ExportPdfAction.class);

	private final ResourceBundle editOptionsText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"); //$NON-NLS-1$
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); //$NON-NLS-1$
	private final ResourceBundle toolbar = ResourceBundle.getBundle("de.brivetor.client.translate.ToolbarConfigurationPanel"); //$NON-NLS-1$

	/**
	 * Parent for the file chooser and for the error dialog.
	 */
	private Workspace workspace;
	private FunctionListConfigurationPanel fctListConfigPanel;

	public ExportPdfAction(Workspace workspace, FunctionListConfigurationPanel fctListConfigPanel) {
		this.workspace = workspace;
		this.fctListConfigPanel = fctListConfigPanel;

		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconSaveTemplatePdf")); //$NON-NLS-1$
		putValue(Action.SHORT_DESCRIPTION, editOptionsText.getString("shortcutConfigPanel.buttonSaveAsPdfTooltipText")); //$NON-NLS-1$
		putValue(Action.NAME, editOptionsText.getString("shortcutConfigPanel.buttonSaveAsPdfText")); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called"); //$NON-NLS-1$
		printShortcutsInPdfFile();
	}

	private void printShortcutsInPdfFile() {
		log.debug("called"); //$NON-NLS-1$

		// A null result means the user cancelled the chooser, so nothing is written.
		final File selPdfFile = PdfHelper.choosePdfDirectory(workspace, toolbar.getString("multipleShortcuts"), workflowText); //$NON-NLS-1$
		if (selPdfFile == null) {
			return;
		}

		printShortcuts(selPdfFile);
	}

	private void printShortcuts(File pdfFile) {

		log.debug("pdfFile=" + pdfFile); //$NON-NLS-1$

		Document document = null;
		FileOutputStream fos = null;

		final EloSortTableModel<ShortcutData> sortModel = fctListConfigPanel.getShortcutConfigPanel().getSortModel();

		try {

			document = new Document();
			fos = new FileOutputStream(pdfFile);
			// Binds the writer to the stream so that content added to the document goes to the
			// file.
			PdfWriter.getInstance(document, fos);

			// Page size, header and footer are set before open() so they already apply to the
			// first page.
			document.setPageSize(PageSize.A4);

			HeaderFooter header = new HeaderFooter(PdfHelper.createPhrase(fctListConfigPanel.getHeaderText()), false);
			header.setBorder(0);

			// The true flag makes iText append the page number after the "page" text; the header
			// passes false and stays unnumbered.
			HeaderFooter footer = new HeaderFooter(PdfHelper.createPhrase(editOptionsText.getString("page") + "  "), true); //$NON-NLS-1$ //$NON-NLS-2$
			footer.setBorder(0);

			document.setHeader(header);
			document.setFooter(footer);

			document.open();
			document.newPage();

			// Relative widths 10:70:30 split the full table width into about 9%, 64% and 27% for
			// the three columns.
			PdfPTable shortcutsPDFTable = new PdfPTable(new float[] { 10, 70, 30 });
			shortcutsPDFTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			// White borders hide the cell grid on the default white page.
			shortcutsPDFTable.getDefaultCell().setBorderColor(Color.WHITE);

			for (ShortcutData currFct : sortModel.getRows()) {

				// isEmpty skips functions whose shortcut is null or empty, so only assigned
				// shortcuts are listed; a shortcut made only of spaces still counts as assigned.
				if (!StringUtils.isEmpty(currFct.shortcut)) {
					fctListConfigPanel.addShortcut(shortcutsPDFTable, currFct.fctId, currFct.shortcut);
				}
			}
			shortcutsPDFTable.setWidthPercentage(100f);
			document.add(shortcutsPDFTable);

		} catch (Exception exc) {
			log.warn("Exception while writing the pdf file: ", exc); //$NON-NLS-1$
			// The return only ends the method; the finally block still closes the document and
			// stream.
			MessageDialog.showException(workspace, exc, "SavePdfFileErrorTitel", "SavePdfFileErrorText"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		} finally {
			FunctionListConfigurationHelper.closeObjects(document, fos);
		}
	}

}
