/*
 * For a zip-based dxl file, shows an embedded PDF named eloshowpdf.pdf when the archive holds one.
 * Otherwise it shows the description of the workspace's first selected object, wrapped in html
 * tags. Each setFile clears the last found PDF, scans the archive and extracts the matching entry
 * to a temp file. It then hands the result to a PdfImagePreview or a text component. Each of those
 * is created on first need and added to the single grid cell. closeDocument forwards only to the
 * PDF preview.
 */
package de.brivetor.client.eloview.preview;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.actions.OpenSelectedZipEntryAction;
import de.brivetor.client.eloview.preview.components.EloTextComponent;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloDxlComponent extends EloPanel {
	
	private static final long serialVersionUID = -3309877656326453736L;
	private static Log log = org.apache.commons.logging.LogFactory.getLog(EloDxlComponent.class);
	
	private Workspace workspace;
	private EloTextComponent textComponent;
	private PdfImagePreview pdfImagePreview;
	private IconFactory iconFactory;
	//this is the file name of the attachment of the dxl file that holds a pdf of its content
	private final String EMAIL_CONTENT_PDF_FILE = "eloshowpdf.pdf";
	private File mailContentPdfFile;
	private CellConstraints cc = new CellConstraints();
	
	public EloDxlComponent(Workspace workspace) {
		super("fill:default:grow", "fill:default:grow");
		this.workspace = workspace;
		iconFactory = new PreviewFactory(workspace).getIconFactory();
	}
	
	protected void setFile(File dxlFile) throws Exception {
		log.debug("dxlFile=" + dxlFile);
		showFileInComponent(dxlFile);
	}
	
	//shows the attached pdf if there is one, otherwise the html description
	private void showFileInComponent(File dxlFile) throws Exception {
		log.debug("called");

		// mailContentPdfFile is reset before each file is read, so a file without the PDF shows
		// its description.
		mailContentPdfFile = null;
		readZipContentFiles(dxlFile);
		if (mailContentPdfFile != null) {
			showFileInPdfPreview(mailContentPdfFile);
		} else {
			String htmlDescr = getHtmlDescription();
			showFileInTextComponent(htmlDescr);
		}
	}

	private String getHtmlDescription() throws Exception {
		log.debug("called");

		// The description comes from the first selected id in the workspace, not from dxlFile
		// itself, so at least one object must be selected.
		int objId = workspace.getSelectedIds()[0];
		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
		if (editInfo == null) {
			log.warn("editInfo is null, execution will be aborted");
			throw new Exception("Could not read the editinfo");
		}

		Sord sord = editInfo.getSord();
		if (sord == null) {
			log.warn("sord is null, execution will be aborted");
			throw new Exception("Could not read the sord object");
		}
		//wrap the description in html tags
		return "<html>" + sord.getDesc() + "</html>";
	}
	
	private void readZipContentFiles(File dxlFile) throws Exception {
		log.debug("called");
		ZipFile zipFile = new ZipFile(dxlFile);
		try {
		Enumeration<? extends ZipEntry> entries = zipFile.entries();
		
		// Every entry is visited. If several carry the PDF name, the last one extracted wins.
		while(entries.hasMoreElements()) {
			ZipEntry zipEntry = entries.nextElement();
			String name = zipEntry.getName();
			
			if (name.equals(EMAIL_CONTENT_PDF_FILE)) {
				// The entry is copied out to a temp file because the zip is closed before the PDF
				// is shown.
				mailContentPdfFile = OpenSelectedZipEntryAction.getTempFileFromZipEntry(workspace, zipFile, zipEntry);
			}
		}
		} finally {
			// The zip is closed even if extraction throws.
			zipFile.close();
		}
	}

	private void showFileInPdfPreview(File pdfFile) throws Exception {
		log.debug("pdfFile=" + pdfFile);
		// Created once and added at grid cell (1,1), with annotations off. Later PDFs reuse the
		// same preview.
		if (pdfImagePreview == null) {
			pdfImagePreview = new PdfImagePreview(workspace.getView().getViewData(), workspace, iconFactory, false);
			add(pdfImagePreview, cc.xy(1, 1));
		}

		pdfImagePreview.setFile(pdfFile);
	}
	
	private void showFileInTextComponent(String fileContent) {
		log.debug("called");
		
		if (textComponent == null) {
			textComponent = new EloTextComponent(workspace, iconFactory, false, false);
			add(textComponent, cc.xy(1, 1));
		}

		// The caret is moved to position 0 so a new description is shown from its start.
		textComponent.setHtmlText(fileContent, "", 0);
		textComponent.setCaretPosition(0);
	}
	
	/**
	 * Only the PDF preview holds a document to release. The text component needs no cleanup.
	 */
	protected void closeDocument() {
		log.debug("called");
		if (pdfImagePreview != null) {
			pdfImagePreview.closeDocument();
		}
	}
}
