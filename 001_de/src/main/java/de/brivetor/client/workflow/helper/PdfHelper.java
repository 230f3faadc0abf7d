package de.brivetor.client.workflow.helper;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.FlowViewPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTimeLimit;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: helper class for saving workflow-diagram as a pdf-file
 * <BR>
 */
public class PdfHelper {
	private static Log log = LogFactory.getLog(PdfHelper.class);

	// pdf extension without dot!!!
	public static final String PDF_EXTENSION = "pdf";

	private static final String ID_STRING = "Id";

	private static FontMapper fontMapper = null;

	private static Method mFontgetFont2D;
	private static Method mPhysicalFontcanDisplay;
	private static Field fPhysicalFontplatName;
	private static Method mCompositeFontgetNumSlots;
	private static Method mCompositeFontgetSlotFont;

    // reflective access to the internal font classes, used to find a physical font that can display a text
    static {
        // Each lookup depends on the one before it, so a failure leaves the later members null.
        // getFont catches the resulting exception and falls back to Helvetica.
        try {
            Class<?> cFont2D = Class.forName("sun.font.Font2D");
            mFontgetFont2D = Font.class.getDeclaredMethod("getFont2D");
            mFontgetFont2D.setAccessible(true);
            Class<?> cPhysicalFont = Class.forName("sun.font.PhysicalFont");
            fPhysicalFontplatName = cPhysicalFont.getDeclaredField("platName");
            fPhysicalFontplatName.setAccessible(true);
            // canDisplay is looked up on Font2D and invoked on the physical slot fonts that
            // getSlotFont returns.
            mPhysicalFontcanDisplay = cFont2D.getDeclaredMethod("canDisplay", char.class);
            Class<?> cCompositeFont = Class.forName("sun.font.CompositeFont");
            mCompositeFontgetNumSlots = cCompositeFont.getDeclaredMethod("getNumSlots");
            mCompositeFontgetSlotFont = cCompositeFont.getDeclaredMethod("getSlotFont", int.class);
        } catch (NoSuchMethodException | SecurityException | NoSuchFieldException | ClassNotFoundException exc) {
            log.warn("failed to initialize font loading", exc);
        }
    }

	/**
	 * Create a {@link FontMapper} to use unicode fonts when writing
	 * strings to the pdf document.
	 * <p>
	 * Use a standard base font or a truetype font that contains the required character
	 * (for instance Arial) if it exists in the file system.
	 */
	private static void createDefaultFont() {
		log.debug("called");
		try {
			String plainFont = "Helvetica";
			String boldFont = "Helvetica-Bold";
			String italicFont = "Helvetica-Oblique";
			String boldItalicFont = "Helvetica-BoldOblique";
			String[] tryFonts =          {"Arial.ttf",   "c:/windows/fonts/arial.ttf",   "/Library/Fonts/Arial.ttf"};
			String[] tryFontsBold =      {"Arialbd.ttf", "c:/windows/fonts/arialbd.ttf", "/Library/Fonts/Arial Bold.ttf"};
			String[] tryFontsItalic =    {"ariali.ttf",  "c:/windows/fonts/ariali.ttf",  "/Library/Fonts/Arial Italic.ttf"};
			String[] tryFontsBoldItalic= {"arialbi.ttf", "c:/windows/fonts/arialbi.ttf", "/Library/Fonts/Arial Bold Italic.ttf"};
			// The whole list is scanned and every existing path overwrites the earlier one, so the
			// last existing entry wins. If no entry exists, the built-in Helvetica name stays.
			for (String fontPath : tryFonts) {
				if ((new File(fontPath)).exists()) plainFont = fontPath;
			}
			for (String fontPath : tryFontsBold) {
				if ((new File(fontPath)).exists()) boldFont = fontPath;
			}
			for (String fontPath : tryFontsItalic) {
				if ((new File(fontPath)).exists()) italicFont = fontPath;
			}
			for (String fontPath : tryFontsBoldItalic) {
				if ((new File(fontPath)).exists()) boldItalicFont = fontPath;
			}

			// Create the FontMapper. The mapper decides for each AWT font, which
			// truetype font will be entered into the Pdf document.
			final String[] fontNames = new String[] {plainFont, boldFont, italicFont, boldItalicFont};
			// The style picks one of the four names: plain is index 0, bold 1, italic 2 and bold
			// plus italic 3. Every font is embedded with Identity-H encoding, so Unicode text is
			// kept.
			fontMapper = new FontMapper() {
				@Override
				public BaseFont awtToPdf(Font font) {
					BaseFont bf;
					try {
						switch (font.getStyle()) {
						case Font.BOLD: bf = BaseFont.createFont(fontNames[1], BaseFont.IDENTITY_H, BaseFont.EMBEDDED); break;
						case Font.ITALIC: bf = BaseFont.createFont(fontNames[2], BaseFont.IDENTITY_H, BaseFont.EMBEDDED); break;
						case Font.BOLD + Font.ITALIC: bf = BaseFont.createFont(fontNames[3], BaseFont.IDENTITY_H, BaseFont.EMBEDDED); break;
						default: bf = BaseFont.createFont(fontNames[0], BaseFont.IDENTITY_H, BaseFont.EMBEDDED); break;
						}
						return bf;
					} catch (Exception e) {
						log.warn("Exception while creating font mapper", e);
						return null;
					}
				}

				@Override
				public Font pdfToAwt(BaseFont font, int size) {
					return null; // This method is not needed here
				}
			};
		} catch (Exception e) {
			log.warn("Exception while creating font", e);
		}
	}


	/**
	 * Description: choose a file, where the workflow-template should be saved
	 *
	 * @param workspace        parent
	 * @param flowDialog       flowDialog which will be saved as a pdf-file
	 * @param workflowText     resourcebundle with workflow texts
	 * @param commonText       resourcebundle MID Common
	 *
	 */
	public static void saveWorkflowAsPdf(Workspace workspace, FlowDesignDialog flowDialog, ResourceBundle workflowText, ResourceBundle commonText) {
		log.debug("called");
		FlowPanel flowPanel = flowDialog.getFlowPanel();
		String currentFlowName = flowPanel.getFlow().getWorkflow().getName();
		File selFile = choosePdfDirectory(workspace, currentFlowName, workflowText);
		if (selFile == null)
			// nothing to do
			return;
		// The mapper is rebuilt before every export, because the font files are checked on each
		// run.
		createDefaultFont();
		createPdfDocument(workspace, flowPanel, selFile, workflowText, commonText);
	}

	/**
	 * Description: create a pdf-document for a workflow
	 *
	 * @param workspace        parent
	 * @param flowPanel        contains the flow data and nodes
	 * @param pdfFile          pdfFile will be created
	 * @param workflowText     resourcebundle with workflow texts
	 * @param commonText       resourcebundle MID Common
	 *
	 */
	private static void createPdfDocument(Workspace workspace, FlowPanel flowPanel, File pdfFile, ResourceBundle workflowText, ResourceBundle commonText) {
		log.debug("pdfFile="+pdfFile);
		com.lowagie.text.Document document = null;
		PdfWriter pdfWriter = null;
		PdfContentByte pdfCB = null;
		PdfTemplate pdfTM = null;
		Graphics2D graphic = null;
		FlowViewPanel flowViewPanel = flowPanel.getFlowViewPanel();
		WFDiagram wfDiagram = flowPanel.getFlow().getWorkflow();
		WFNode[] nodes = wfDiagram.getNodes();
		if (nodes.length == 0) {
    		String dlgTitle = "SaveWFTemplateAsPdfEmptyTitle";
    		String dlgText = "SaveWFTemplateAsPdfEmptyText";
            MessageDialog.showText(workspace, dlgTitle, dlgText, MessageDialog.ICON_INFO, 0);
            return;
		}

		// maximale höhe und breite
		int pageWidth = 800;
		int pageHeight = 1000;
		int maxPosX = pageWidth / 2;
		int maxPosY = pageHeight / 2;
		final int BORDER = 10;
		// If no node lies beyond 400 or 500, the first node gives the width or height that is
		// added; the loop further below widens the page to every node's right and bottom edge.
		WFNode rightNode = nodes[0];
		WFNode bottomNode = nodes[0];
		for (int i=0; i<nodes.length; i++) {

			WFNode node = nodes[i];
			int currPosX = node.getPosX();
			int currPosY = node.getPosY();

			// Only a strictly greater position moves the extreme node, so on a tie the earlier
			// node is kept.
			if (currPosX > maxPosX) {
				maxPosX = currPosX;
				rightNode = node;
			};
			if (currPosY > maxPosY) {
				maxPosY = currPosY;
				bottomNode = node;
			};
		}

		// The ids must be inserted before the sizes are read. Inserting them resizes the display
		// items, and the page must fit the wider labels.
		addOrRemoveNodeId(nodes, flowViewPanel, true);
		int rightNodeWidth = flowViewPanel.getFlowDisplayItem(rightNode).getWidth();
		int bottomNodeHeight = flowViewPanel.getFlowDisplayItem(bottomNode).getHeight();
		// The page reaches the right edge of the rightmost node plus a border. For example, a node
		// at x 650 with width 120 gives 650 + 120 + 10 = 780.
		int flowWidth = maxPosX + rightNodeWidth + BORDER;
		int flowHeight = maxPosY + bottomNodeHeight + BORDER;
		for (WFNode node : nodes) {
			FlowDisplayItem item = flowViewPanel.getFlowDisplayItem(node);
			if (item == null) continue;
			flowWidth = Math.max(flowWidth, node.getPosX() + item.getWidth() + BORDER);
			flowHeight = Math.max(flowHeight, node.getPosY() + item.getHeight() + BORDER);
		}

		pageWidth = flowWidth;
		pageHeight = flowHeight;
		Rectangle pageSize = new Rectangle(pageWidth, pageHeight);

		try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
			document = new com.lowagie.text.Document();
			pdfWriter = PdfWriter.getInstance(document, fos);
			document.setPageSize(pageSize);
			// The page size is set before open(), so the first page already has the flow size.
			document.open();

			pdfCB = pdfWriter.getDirectContent();
			pdfWriter.setPageSize(pageSize);
			// The template and its graphics cover the whole first page, and the diagram is painted
			// into it once.
			pdfTM = pdfCB.createTemplate(pageWidth, pageHeight);
			graphic = pdfTM.createGraphics(pageWidth, pageHeight, fontMapper);

			drawFlowTemplate(pdfCB, pdfTM, graphic, flowPanel);
			// die orginalgröße wieder zurücksetzen, da nun node-details geschrieben werden
			document.setPageSize(PageSize.A4);
			drawNodeDetails(workspace, pdfCB, pdfTM, document, wfDiagram, flowPanel, workflowText, commonText);

		    // Closing the document writes the PDF trailer. The stream is closed afterwards by
		    // try-with-resources.
		    document.close();

		}catch(com.lowagie.text.DocumentException docExc) {
			log.error("Exception creating the pdf-file: [" + pdfFile + "]", docExc);
			if (document != null)
				closeDocument(document);
			MessageDialog.showException(workspace,docExc,"SaveWFTemplateAsPdfErrorTitle","SaveWFTemplateAsPdfErrorText");
		} catch (Throwable t){
			log.error("Exception creating the pdf-file: [" + pdfFile + "]", t);
			if (document != null)
				closeDocument(document);
			MessageDialog.showException(workspace,(t instanceof Exception) ? (Exception)t : new Exception(t),"SaveWFTemplateAsPdfErrorTitle","SaveWFTemplateAsPdfErrorText");
		}
		// This runs after both success and failure, so the display items lose the ids again. The
		// diagram on screen then shows its normal labels.
		addOrRemoveNodeId(nodes, flowViewPanel, false);
	}

	private static void closeDocument(com.lowagie.text.Document document) {
		try {
			document.close();
		} catch (RuntimeException exc) {
			log.warn("failed to close the pdf document", exc);
		}
	}

	/**
	 * Description: add or remove the node id (used only for pdf-creation)
	 *
	 * @param nodes           array containing all nodes of flow
	 * @param flowViewPanel   panel in which node template will be painted
	 * @param addNodeId       true  add node ids
	 *                        false remove node ids
	 */
	private static void addOrRemoveNodeId(WFNode[] nodes, FlowViewPanel flowViewPanel, boolean addNodeId) {
		log.debug("addNodeId="+addNodeId);
		if (nodes == null || nodes.length == 0) return;
		for (int i=0; i<nodes.length; i++) {
			WFNode node = nodes[i];
			FlowDisplayItem flowDisplayItem = flowViewPanel.getFlowDisplayItem(node);
			if (flowDisplayItem != null) {
				if (addNodeId)
					addNodeIdText(flowDisplayItem, node.getId());
				else removeNodeIdText(flowDisplayItem, node.getId());
			}
		}
	}

	/**
	 * Description: add the id of a node to a flowDisplayItem.
	 *
	 * @param flowDisplayItem
	 * @param nodeId          id to add
	 */
	private static void addNodeIdText(FlowDisplayItem flowDisplayItem, int nodeId) {
		log.debug("nodeId="+nodeId);
		String currText = flowDisplayItem.getText();
		// The id is inserted at position 9, so a text shorter than 9 characters makes substring
		// throw. Only an empty text is skipped here.
		if (currText.length() < 1) return;
		// the id followed by ": " is inserted at position 9
		int insertNodeIdPos = 9;
		String firstPart = currText.substring(0,insertNodeIdPos);
		String secondPart = currText.substring(insertNodeIdPos, currText.length());
		StringBuffer newNodeText = new StringBuffer();
		newNodeText.append(firstPart);
		newNodeText.append(nodeId).append(": ");
		newNodeText.append(secondPart);
		flowDisplayItem.setText(newNodeText.toString());
		flowDisplayItem.setSize(flowDisplayItem.getPreferredSize());
	}

	/**
	 * Description: remove the id of a node from a flowDisplayItem.
	 *
	 * @param flowDisplayItem
	 * @param nodeId          id to delete
	 */
	private static void removeNodeIdText(FlowDisplayItem flowDisplayItem, int nodeId) {
		log.debug("nodeId="+nodeId);
		String currText = flowDisplayItem.getText();
		if (currText == null || currText.length() == 0) return;
		// The same position 9 is used as in addNodeIdText, so the insertion is undone exactly.
		int prevNodeTypeLength = 9;
		// This takes the first ": " in the text. Removal assumes that it is the separator that
		// addNodeIdText inserted.
		int indexOfIdSeparator = currText.indexOf(": ");
		// A separator at position 9 or earlier cannot follow an inserted id, so the text is left
		// unchanged.
		if (indexOfIdSeparator > prevNodeTypeLength) {
			String firstPart = currText.substring(0, prevNodeTypeLength);
			// The id and ": " are dropped, which removes everything between position 9 and the
			// separator plus 2.
			String secondPart = currText.substring(indexOfIdSeparator+2, currText.length());
			StringBuffer prevText = new StringBuffer();
			prevText.append(firstPart);
			prevText.append(secondPart);
			flowDisplayItem.setText(prevText.toString());
			flowDisplayItem.setSize(flowDisplayItem.getPreferredSize());
		}
	}

	/**
	 * Description: draw the node template
	 *
	 * @param pdfCB           a PdfContentByte-Object to draw onto the content
	 * @param pdfTM           a PdfTemplate-Object
	 * @param g               the Graphics-Object related to the template
	 * @param flowPanel       contains the flow data and nodes
	 */
	private static void drawFlowTemplate(PdfContentByte pdfCB, PdfTemplate pdfTM, Graphics2D g, FlowPanel flowPanel) {
		log.debug("called");
		FlowViewPanel flowViewPanel = flowPanel.getFlowViewPanel();
		if (flowViewPanel == null) return;
		// The panel is switched into PDF painting only for these two paint calls and reset right
		// after.
		flowViewPanel.setPaintPDF(true);
		// paintComponent draws the panel background and the connections, and paintComponents then
		// draws the child node items on top.
		flowViewPanel.paintComponent(g);
		flowViewPanel.paintComponents(g);
		flowViewPanel.setPaintPDF(false);
		// The graphics must be disposed before addTemplate, so that the drawn content is written
		// into the template.
		g.dispose();
		pdfCB.addTemplate(pdfTM, 0,0); // Draw the template at position (0,0).
	}

	/**
	 * Description: draw details for each node which is given in the array 'nodes'
	 * Create a new page for each node
	 *
	 * @param pdfCB           a PdfContentByte-Object to draw onto the content
	 * @param pdfTM           a PdfTemplate-Object
	 * @param document        a Document-Object to insert
	 * @param wfDiagram       the workflowdiagram
	 * @param flowPanel       contains the flow data and nodes
	 * @param workflowText    resourcebundle with workflow texts
	 * @param commonText      resourcebundle MID Common
	 */
	private static void drawNodeDetails(Workspace workspace, PdfContentByte pdfCB, PdfTemplate pdfTM, com.lowagie.text.Document document, WFDiagram wfDiagram, FlowPanel flowPanel, ResourceBundle workflowText, ResourceBundle commonText)
	throws DocumentException, IOException {
		log.debug("called");
		WFNode[] nodes = wfDiagram.getNodes();

		if (nodes == null || nodes.length == 0) return;
		for (int i=0; i<nodes.length; i++) {
			addNodeDetail(workspace, document, pdfCB, nodes[i], wfDiagram, flowPanel, workflowText, commonText);
		}
	}

	/**
	 * Description: add details
	 *
	 * @param workspace       parent
	 * @param pdfCB           a PdfContentByte-Object to draw onto the content
	 * @param document        a Document-Object to insert
	 * @param node            pdf will be created for this node
	 * @param wfDiagram       the workflowdiagram
	 * @param flowPanel       contains the flow data and nodes
	 * @param workflowText    resourcebundle with workflow texts
	 * @param commonText      resourcebundle MID Common
	 */
	private static void addNodeDetail(Workspace workspace, com.lowagie.text.Document document, PdfContentByte pdfCB, WFNode node, WFDiagram wfDiagram, FlowPanel flowPanel, ResourceBundle workflowText, ResourceBundle commonText)
	throws BadElementException, DocumentException, IOException {
		log.debug("called");
		int nodeType = node.getType();

		// type nothing
		if (nodeType == 0) {
			log.debug("node "+node.getId()+" is type_nothing, skipping");
			return;
		}

		// Each node that is not of type 0 starts on a new A4 page.
		document.newPage();
		// The table has two columns with relative widths 17 and 20, so every detail adds one label
		// cell and one value cell. An odd number of cells would shift all following rows.
		PdfPTable detailsTable = new PdfPTable(new float[] {17,20});
		// Only the default cell gets a white border. Cells built explicitly, as in addNodeType,
		// set it themselves.
		detailsTable.getDefaultCell().setBorderColor(Color.WHITE);
		// nodetype
		addNodeType(pdfCB, detailsTable, node, flowPanel, workflowText);
		// nodeid
		addNodeId(detailsTable, node);
		// node description
		addNodeDescription(detailsTable, node, workflowText);
		// nodestate
		addNodeState(flowPanel, detailsTable, wfDiagram, node, workflowText);
		// flowPriority
		addFlowPriority(detailsTable, wfDiagram, node, workflowText, commonText);
		// nodeuser
		addNodeUser(detailsTable, node, workflowText);
		// start- / enddate
		addStartEndTime(detailsTable, node, workflowText);
		// second group
		addSecondGroup(workspace, detailsTable, node, workflowText);
		// start script
		addStartScript(detailsTable, node, workflowText);
		// end script
		addEndScript(detailsTable, node, workflowText);
		// memo
		addMemo(detailsTable, node, workflowText);
		// user timelimit
		addOverTimeLimitUser(detailsTable, node, wfDiagram, workflowText);
		// mx time duration
		addMaxDuration(detailsTable, node, wfDiagram, workflowText, commonText);
		// first & second timeescalation
		addTimeEscalations(detailsTable, node, wfDiagram, workflowText, commonText);
		// workdays only
		addOnlyWorkDays(detailsTable, node, workflowText);
		// delay days
		addDelayDays(detailsTable, node, workflowText);
		// one successor
		addOnlyOneSuccessor(detailsTable, node, workflowText);
		// delete previous nodes
		addResetSuccessorNode(detailsTable, node, workflowText);
		// index line
		addIndexRows(detailsTable, node, workflowText);
		// form workflow
		addFormularWorkflow(detailsTable, node, workflowText);
		// action buttons
		addActionButtons(detailsTable, node, workflowText);
		// wait predecessors
		addWaitAllPredecessor(detailsTable, node, workflowText);
		// Node type 5 shows both rows for waiting on predecessors. -1 means all predecessors, and
		// a positive number is the count to wait for.
		addWaitNumberPredecessor(detailsTable, node, workflowText);
		// ignore predecessors
		addIgnorePredecessor(detailsTable, node, workflowText);
		// cycle start node
		addCycleStart(detailsTable, node, workflowText);
		// cycle end node
		addCycleEnd(detailsTable, node, workflowText);
		// offset
		addOffset(detailsTable, node, workflowText);
		// maskname
		addMaskName(detailsTable, node, workflowText);
		// state
		addState(detailsTable, node, workflowText);
		// server transfer
		addServerName(detailsTable, node, workflowText);

		document.add(detailsTable);
	}
	/**
	 * Description: add node id
	 *
	 * @param detailsTable    table with node details
	 * @param node            pdf will be created for this node
	 */
	private static void addNodeId(PdfPTable detailsTable, WFNode node)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// nodeid
		detailsTable.addCell(createPhrase(ID_STRING));
		detailsTable.addCell(createPhrase(Integer.toString(node.getId())));
	}

	/**
	 * Description: add node description
	 *
	 * @param detailsTable    table with node details
	 * @param node            pdf will be created for this node
	 * @param workflowText    resourcebundle with workflow texts
	 */
	private static void addNodeDescription(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// node description
		detailsTable.addCell(createPhrase(workflowText.getString("DetailNodeName")));
		detailsTable.addCell(createPhrase(node.getName()));
	}

	/**
	 * Description: add name of node user
	 * the user only will be written, if the
	 * node is of type workflow(1) or process(2)
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addNodeUser(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		int nodeType = node.getType();
		if (nodeType == 1 || nodeType == 2) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailUser")));
			detailsTable.addCell(createPhrase(DisplayMapper.mapUser(node)));
		}
	}

	/**
	 * Description: add node state
	 * the state only will be written, if the
	 * node is of type process(2)
	 *
	 * @param flowPanel      contains the flow data and nodes
	 * @param detailsTable   table with node details
	 * @param wfDiagram      workflow diagram
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addNodeState(FlowPanel flowPanel, PdfPTable detailsTable, WFDiagram wfDiagram, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("called");
		// workflow template shouldn't send an state!
		if (wfDiagram.getType() == WFTypeC.TEMPLATE) return;
		if (node.getType() == 2) {
			// no start and end date->node has no state
			if (node.getEnterDateIso().equals("") && node.getExitDateIso().equals("")) return;
			FlowDisplayItem item = flowPanel.getFlowViewPanel().getFlowDisplayItem(node);
			detailsTable.addCell(createPhrase(workflowText.getString("State")));
			String nodeState = null;
			// Activated and timed out give four states: active, active with escalation, finished,
			// and finished with escalation.
			if (item.isActivated())
				if (item.hasTimedOut())
					nodeState = workflowText.getString("ActiveNodeEscal");
				else nodeState = workflowText.getString("ActiveNode");
			else if (item.hasTimedOut())
				nodeState = workflowText.getString("FinishedNodeEscal");
			else nodeState = workflowText.getString("FinishedNode");
			detailsTable.addCell(createPhrase(nodeState));
		}
	}

	/**
	 * Description: add start and end time of node
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addStartEndTime(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		int nodeType = node.getType();
		// start date
		String enterDateIso = node.getEnterDateIso();
		if (enterDateIso != null && !enterDateIso.equals("")) {
			detailsTable.addCell(createPhrase(workflowText.getString("StartDate")));
			detailsTable.addCell(createPhrase(DateUtil.displayDateFromIsoWithTime(enterDateIso)));
		}
		// end date
		String endDateIso = node.getExitDateIso();
		// Type 1 nodes never show an end date, even if they have one.
		if (nodeType != 1 && endDateIso !=  null && !endDateIso.equals("")) {
			detailsTable.addCell(createPhrase(workflowText.getString("EndDate")));
			detailsTable.addCell(createPhrase(DateUtil.displayDateFromIsoWithTime(endDateIso)));
		}
	}
	/**
	 * Description: add indexline of a node
	 * only for process node(2)
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addIndexRows(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		if (node.getType() == 2) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailIndexRows")));
			String[] objKeyNames = node.getObjKeyNames();
			if (objKeyNames != null && objKeyNames.length > 0) {
				StringBuffer objKeyNamesBuffer = new StringBuffer();
				for (int i=0; i<objKeyNames.length; i++) {
					String currObjKey = objKeyNames[i];
					// Each name is followed by a space, so the value ends with a trailing space.
					objKeyNamesBuffer.append(currObjKey).append(" ");
				}
				detailsTable.addCell(createPhrase(objKeyNamesBuffer.toString()));
			} else {
				// An empty value cell keeps the two-column layout when there are no key names.
				detailsTable.addCell("");
			}
		}
	}
	/**
	 * Description: add formulartemplate of a node
	 * only for workflow nodes and process nodes
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addFormularWorkflow(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		if (node.getType() == 1 || node.getType() == 2) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailFormTemplate")));
			String formWorkflowSpec = node.getFormSpec();
			if (formWorkflowSpec != null && formWorkflowSpec.length() > 0) {
				detailsTable.addCell(createPhrase(formWorkflowSpec));
			} else {
				detailsTable.addCell("");
			}
		}
	}
	/**
	 * Description: add action buttons for process nodes
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addActionButtons(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		if (node.getType() == 2) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailActionButtons")));
			String[] actionScriptNames = node.getScriptNames();
			if (actionScriptNames != null && actionScriptNames.length > 0) {
				StringBuffer actScriptsBuffer = new StringBuffer();
				for (int i=0; i<actionScriptNames.length; i++) {
					String currScriptName = actionScriptNames[i];
					// Empty script names are skipped, and each remaining name is followed by a
					// space.
					if (currScriptName.length() > 0)
						actScriptsBuffer.append(currScriptName).append(" ");
				}
				detailsTable.addCell(createPhrase(actScriptsBuffer.toString()));
			} else {
				detailsTable.addCell("");
			}
		}
	}

	/**
	 * Description: add the configuration for waiting predecessor
	 * wait all predecessor
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addWaitAllPredecessor(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		if (node.getType() == 5) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailCollectWait")));
			// The value -1 of getNbOfDonesToExit marks waiting for all predecessors.
			boolean waitAllPredecessors = node.getNbOfDonesToExit() == -1;
			detailsTable.addCell(createPhrase(getValue(waitAllPredecessors, workflowText)));
		}
	}
	/**
	 * Description: add the configuration for waiting predecessor
	 * wait number predecessor
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addWaitNumberPredecessor(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		if (node.getType() == 5) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailCollectCountWithoutHtml")));
			int numOfDonesToExit = node.getNbOfDonesToExit();
			// Zero and -1 both count as "not active" here. Only a positive value is shown as a
			// number.
			boolean waitNumberPredec = numOfDonesToExit > 0;
			if (!waitNumberPredec) {
				detailsTable.addCell(createPhrase(getValue(waitNumberPredec, workflowText)));
			} else {
				detailsTable.addCell(createPhrase(Integer.toString(numOfDonesToExit)));
			}
		}
	}
	/**
	 * Description: add the predecessor will be ignored
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addIgnorePredecessor(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("called");
		if (node.getType() == 5) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailCollectIgnore")));
			// On type 5 nodes, the form spec field holds the value shown for ignored predecessors.
			String formWorkflowSpec = node.getFormSpec();
			if (formWorkflowSpec != null && formWorkflowSpec.length() > 0) {
				detailsTable.addCell(createPhrase(formWorkflowSpec));
			} else {
				detailsTable.addCell("");
			}
		}
	}
	/**
	 * Description: check for a cycle start node
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addCycleStart(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		if (node.getType() == 7) {
			detailsTable.addCell(createPhrase(workflowText.getString("StartCycleNode")));
			boolean cycleStart = isCycleStartNode(node);
			detailsTable.addCell(createPhrase(getValue(cycleStart, workflowText)));
		}
	}
	/**
	 * Description: check for a cycle end node
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addCycleEnd(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		if (node.getType() == 7) {
			detailsTable.addCell(createPhrase(workflowText.getString("EndCycleNode")));
			boolean cycleEnd = isCycleEndNode(node);
			detailsTable.addCell(createPhrase(getValue(cycleEnd, workflowText)));
		}
	}

	/**
	 * Flag 0x10 tells cycle nodes apart: it is clear for the start node and set for the end node.
	 * The two checks are exact opposites.
	 */
	private static boolean isCycleStartNode(WFNode node) {
		return (node.getFlags() & 0x10) == 0;
	}

	private static boolean isCycleEndNode(WFNode node) {
		return (node.getFlags() & 0x10) != 0;
	}

	/**
	 * Description: add the offset of cycle start node
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addOffset(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// only for startcyclenode
		if (node.getType() == 7 && isCycleStartNode(node)) {
			detailsTable.addCell(createPhrase(workflowText.getString("CycleOffset")));
			detailsTable.addCell(createPhrase(Integer.toString(node.getMoveCyclePosX())));
		}
	}

	/**
	 * Description: add the mask name
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addMaskName(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// cycle end node or repeat node
		if ((node.getType() == 7 && isCycleEndNode(node))
				||(node.getType() == 4)) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailIndexField")));
			// maskname
			detailsTable.addCell(createPhrase(node.getYesNoCondition()));
		}
	}

	/**
	 * Description: add the state
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addState(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		if (node.getType() == 3) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailState")));
			detailsTable.addCell(createPhrase(node.getYesNoCondition()));
		}
	}

	/**
	 * Description: get boolean value
	 *
	 * @param value   boolean value which will be translated into a string
	 * @return        depending on the value the text for active or not active is returned
	 */
	private static String getValue(boolean value, ResourceBundle workflowText) {
		if (value)
			return workflowText.getString("Active");
		return workflowText.getString("NotActive");
	}

	/**
	 * Description: add transferserver
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addServerName(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		if (node.getType() == 8) {
			detailsTable.addCell(createPhrase(workflowText.getString("ServerTransfer")));
			detailsTable.addCell(createPhrase(node.getProcessOnServerId()));
		}
	}

	/**
	 * Description: add timelimit(duration) for node
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param wfDiagram      workflow diagram
	 * @param workflowText   resourcebundle with workflow texts
	 * @param commonText     resourcebundle MID Common
	 */
	private static void addMaxDuration(PdfPTable detailsTable, WFNode node, WFDiagram wfDiagram, ResourceBundle workflowText, ResourceBundle commonText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		int nodeType = node.getType();
		if (nodeType ==	1 || nodeType == 2) {
			// timelimit from flow
			String duration = "";
			if (nodeType == 1) {
				// A type 1 node shows the time limit of the whole diagram, and a type 2 node shows
				// its own limit.
				duration = FlowDisplayItem.fmtDuration(wfDiagram.getTimeLimit());
		    // timelimit from node
			} else duration = FlowDisplayItem.fmtDuration(node.getTimeLimit());
			String durationText = workflowText.getString("DetailDuration");
			// The formatted duration is split at ":" into days, hours and minutes. With any other
			// number of parts, no duration rows are added at all.
			if (!duration.equals("")) {
				// format d:h:m
				String[] time = duration.split(":");
				// only if days,hours and minutes are given
				if (time.length == 3) {
					// max days
					detailsTable.addCell(createPhrase(durationText+" "+commonText.getString("DaysLabel")));
					String maxDurationDays = time[0];
					detailsTable.addCell(createPhrase(maxDurationDays));
					// hours
					detailsTable.addCell(createPhrase(durationText+" "+commonText.getString("HoursLabel")));
					String maxDurationHours = time[1];
					detailsTable.addCell(createPhrase(maxDurationHours));
					// minutes
					detailsTable.addCell(createPhrase(durationText+" "+commonText.getString("MinutesLabel")));
					String maxDurationMin = time[2];
					detailsTable.addCell(createPhrase(maxDurationMin));
				}
			} else {
				detailsTable.addCell(createPhrase(durationText+" "+commonText.getString("DaysLabel")));
				detailsTable.addCell("");
				detailsTable.addCell(createPhrase(durationText+" "+commonText.getString("HoursLabel")));
				detailsTable.addCell("");
				detailsTable.addCell(createPhrase(durationText+" "+commonText.getString("MinutesLabel")));
				detailsTable.addCell("");
			}
		}
	}

	/**
	 * Description: add the nodetype
	 *
	 * @param pdfCB          a PdfContentByte-Object to draw onto the content
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param flowPanel      contains the flow data and nodes
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addNodeType(PdfContentByte pdfCB, PdfPTable detailsTable, WFNode node, FlowPanel flowPanel, ResourceBundle workflowText)
	throws DocumentException, IOException {
		log.debug("node="+node);
		// nodetype name
		PdfPCell nodeTypeDefCell = new PdfPCell(createPhrase(workflowText.getString("NodeType")));
		nodeTypeDefCell.setBackgroundColor(Color.white);
		nodeTypeDefCell.setBorderColor(Color.white);
		detailsTable.addCell(nodeTypeDefCell);
		// icon+nodetypetext
		PdfPTable iconTable = new PdfPTable(new float[] {3,20});
		// nodeicon
		FlowDisplayItem flowDisplayItem = flowPanel.getFlowViewPanel().getFlowDisplayItem(node);
		ImageIcon icon = (ImageIcon) flowDisplayItem.getIcon();
		// The icon must be an ImageIcon, or the cast fails. The value 1 is passed to
		// Image.getInstance as the quality argument.
		Image image = Image.getInstance(pdfCB, icon.getImage(), 1);
		PdfPCell iconCell = new PdfPCell(image);
		iconCell.setBackgroundColor(Color.white);
		iconCell.setBorderColor(Color.white);
		iconTable.addCell(iconCell);
		// nodetypetext
		String cellContent = NodeTypeHelper.getNodeTypeDescr(node, workflowText);
		PdfPCell nodeTypeCell = new PdfPCell(createPhrase(cellContent));
		nodeTypeCell.setBackgroundColor(Color.white);
		nodeTypeCell.setBorderColor(Color.white);
		iconTable.addCell(nodeTypeCell);
		detailsTable.addCell(iconTable);
	}

	/**
	 * Description: add the flowpriority(only workflow node type)
	 *
	 * @param detailsTable   table with node details
	 * @param wfDiagram      workflow diagram
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 * @param commonText     resourcebundle MID Common
	 */
	private static void addFlowPriority(PdfPTable detailsTable, WFDiagram wfDiagram, WFNode node, ResourceBundle workflowText, ResourceBundle commonText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// only for workflow node type
		if (node.getType() == 1) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailPriority")));
			// The diagram priority is 0 for high, 1 for medium and 2 for low. Any other value adds
			// only the label cell, which leaves the row incomplete.
			final int HIGH_PRIORITY = 0;
			final int MIDDLE_PRIORITY = 1;
			final int LOW_PRIORITY = 2;
			int flowPrio = wfDiagram.getPrio();
			switch (flowPrio) {
			// high priority
			case HIGH_PRIORITY:
				   detailsTable.addCell(createPhrase(commonText.getString("PrioHigh")));
				   break;
			   // middle priority
			case MIDDLE_PRIORITY:
				   detailsTable.addCell(createPhrase(commonText.getString("PrioMedium")));
				   break;
	    	   // low priority
			case LOW_PRIORITY:
				   detailsTable.addCell(createPhrase(commonText.getString("PrioLow")));
				   break;
			default: break;
			}
		}
	}

	/**
	 * Description: add the secondgroupname
	 *
	 * @param workspace       parent
	 * @param detailsTable    table with node details
	 * @param node            pdf will be created for this node
	 * @param workflowText    resourcebundle with workflow texts
	 */
	private static void addSecondGroup(Workspace workspace, PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// only for process node type
		if (node.getType() == 2) {
			detailsTable.addCell(createPhrase(workflowText.getString("SecondGroupDescription")));
			// The second group id is resolved through the connection's list cache. If no name is
			// found, the value cell is empty.
			UserName secondGroupName = workspace.getConnectionInfo().getListCache().getUserName(node.getDepartment2());
			if (secondGroupName != null) {
				detailsTable.addCell(createPhrase(DisplayMapper.map(secondGroupName)));
			} else {
				detailsTable.addCell("");
			}
		}
	}


	/**
	 * Description: add the start script to table
	 *
	 * @param detailsTable  table with node details
	 * @param node          pdf will be created for this node
	 * @param workflowText  resourcebundle with workflow texts
	 */
	private static void addStartScript(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// start script visibility only by: start flow node,process node,cycle node
		int nodeType = node.getType();
		if (nodeType == 1 || nodeType == 2 || nodeType == 7) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailStart")));
			detailsTable.addCell(createPhrase(node.getOnEnter()));
		}
	}

	/**
	 * Description: add the end script to the table
	 *
	 * @param detailsTable  table with node details
	 * @param node          pdf will be created for this node
	 * @param workflowText  resourcebundle with workflow texts
	 */
	private static void addEndScript(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// end script visibility only by every node type except not_use,start flow node
		int nodeType = node.getType();
		// Every type except 0 and 1 shows the end script.
		if (nodeType != 0 && nodeType != 1) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailEnd")));
			detailsTable.addCell(createPhrase(node.getOnExit()));
		}
	}

	/**
	 * Description: add the memo
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addMemo(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		detailsTable.addCell(createPhrase(workflowText.getString("DetailMemo")));
		detailsTable.addCell(createPhrase(node.getComment()));
	}

	/**
	 * Description: node will be worked at workdays only
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addOnlyWorkDays(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		int nodeType = node.getType();
		if (nodeType == 1 || nodeType == 2) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailWeekend")));
			// Flag 0x80 marks work days only.
			boolean onlyWorkDays = (node.getFlags() & 0x80) != 0;
			detailsTable.addCell(createPhrase(getValue(onlyWorkDays, workflowText)));
		}
	}

	/**
	 * Description: add the overtimelimit(only for flow!)
	 *
	 * @param detailsTable    table with node details
	 * @param node            pdf will be created for this node
	 * @param wfDiagram       workflow diagram
	 * @param workflowText    resourcebundle with workflow texts
	 */
	private static void addOverTimeLimitUser(PdfPTable detailsTable, WFNode node, WFDiagram wfDiagram, ResourceBundle workflowText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		if (node.getType() == 1) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailOverTimeLimit")));
			detailsTable.addCell(createPhrase(wfDiagram.getTimeLimitUserName()));
		}
	}

	/**
	 * Description: add the  first and second timelimit escalation of node
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param wfDiagram      workflow diagram
	 * @param workflowText   resourcebundle with workflow texts
	 * @param commonText     resourcebundle MID Common
	 */
	private static void addTimeEscalations(PdfPTable detailsTable, WFNode node, WFDiagram wfDiagram, ResourceBundle workflowText, ResourceBundle commonText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		int nodeType = node.getType();
		WFTimeLimit[] timeEscalations = null;
		// Only types 1 and 2 have escalations. Type 1 takes them from the diagram, and type 2 from
		// the node.
		if (nodeType == 1)
		    timeEscalations = wfDiagram.getTimeLimitEscalations();
		if (nodeType == 2)
		    timeEscalations = node.getTimeLimitEscalations();
		// The array is expected to hold at least two entries, the first and the second escalation.
		if (timeEscalations != null) {
			// first time escalation
			WFTimeLimit firstTimeEscalation = timeEscalations[0];
			// second time escalation
			WFTimeLimit secondTimeEscalation = timeEscalations[1];
			// add first escalation to pdf
			addTimeEscalation(detailsTable, firstTimeEscalation, true, workflowText, commonText);
			// add second escalation
			addTimeEscalation(detailsTable, secondTimeEscalation, false, workflowText, commonText);
		}
	}

	/**
	 * Description: add the time escalation
	 *
	 * @param detailsTable   table with node details
	 * @param timeLimit      timelimit object containing the username and the timelimit days
	 * @param firstTimeEscal first or second escalation
	 * @param workflowText   resourcebundle with workflow texts
	 * @param commonText     resourcebundle MID Common
	 */
	private static void addTimeEscalation(PdfPTable detailsTable, WFTimeLimit timeLimit, boolean firstTimeEscal, ResourceBundle workflowText, ResourceBundle commonText)
	throws com.lowagie.text.DocumentException, IOException {
		log.debug("firstTimeEscal="+firstTimeEscal);
		String escalationString = "";
		if (firstTimeEscal)
			escalationString = workflowText.getString("FirstTimeEscalation");
		else escalationString = workflowText.getString("SecondTimeEscalation");

		// escalation user
		detailsTable.addCell(createPhrase(escalationString + " " + workflowText.getString("DetailUser")));
		detailsTable.addCell(createPhrase(timeLimit.getUserName()));

	    // escalation timelimit (max duration)
		int escalTimeLimit = timeLimit.getTimeLimit();
		// calculate the timelimit days,hours,minutes
		// timelimit as minutes
		int days = escalTimeLimit/(60*24);
		int restDays= escalTimeLimit%(60*24);
		int hours = restDays/60;
		int restHours= restDays%60;
		int minutes = restHours;
		String daysText = Integer.toString(days);
		String hoursText = Integer.toString(hours);
		String minutesText = Integer.toString(minutes);
		detailsTable.addCell(createPhrase(escalationString +  " " + commonText.getString("DaysLabel")));
		detailsTable.addCell(createPhrase(daysText));
		detailsTable.addCell(createPhrase(escalationString +  " " + commonText.getString("HoursLabel")));
		detailsTable.addCell(createPhrase(hoursText));
		detailsTable.addCell(createPhrase(escalationString +  " " + commonText.getString("MinutesLabel")));
		detailsTable.addCell(createPhrase(minutesText));
	}


	/**
	 * Description: add the number of days the node can be delayed (only for process nodes)
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addDelayDays(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
    throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// only process node
		if (node.getType() == 2) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailDue")));
			detailsTable.addCell(createPhrase(Integer.toString(node.getDelayDays())));
		}
	}

	/**
	 * Description: add the configuration for only one successor
	 * only for process nodes
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addOnlyOneSuccessor(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
    throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// only for process node type
		if (node.getType() == 2) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailSingle")));
			// Flag bit 1 marks only one successor.
			boolean onlyOneSuccessor = (node.getFlags() & 1) != 0;
			detailsTable.addCell(createPhrase(getValue(onlyOneSuccessor, workflowText)));
		}
	}

	/**
	 * Description: add the configuration of parallel successors
	 * resets the status of all parallel successor nodes if one of the parallel
	 * successors is to be started
	 *
	 * @param detailsTable   table with node details
	 * @param node           pdf will be created for this node
	 * @param workflowText   resourcebundle with workflow texts
	 */
	private static void addResetSuccessorNode(PdfPTable detailsTable, WFNode node, ResourceBundle workflowText)
    throws com.lowagie.text.DocumentException, IOException {
		log.debug("node="+node);
		// resets the status of all parallel successor nodes if one of the parallel
		// successors is to be started
		if (node.getType() == 2) {
			detailsTable.addCell(createPhrase(workflowText.getString("DetailClear")));
			// Flag 8 marks resetting the parallel successors.
			boolean resetSuccessorNode = (node.getFlags() & 8) != 0;
			detailsTable.addCell(createPhrase(getValue(resetSuccessorNode, workflowText)));
		}
	}

	/**
	 * Description: choose the directory to save the pdf-file into
	 *
	 * @param workspace       parent
	 * @param fileName        will be saved as a pdf-file
	 * @return                the selected file
	 */
	public static File choosePdfDirectory(Workspace workspace, String fileName, ResourceBundle workflowText) {
		log.debug("fileName="+fileName);
		DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
		JFileChooser saveAs = directoryForSavingFiles.createFileChooser();

		saveAs.setDialogTitle(workflowText.getString("SaveAsPdfFile"));
		// The default file name is the flow name plus ".pdf", with any path part stripped off.
		saveAs.setSelectedFile(new File(FileUtil.stripPath(fileName+".pdf")));
		int result = saveAs.showSaveDialog(workspace.getRootPane());
		if (result == JFileChooser.APPROVE_OPTION) {
			// ok
			return saveAs.getSelectedFile();
		} else {
			// cancel
			log.debug("cancel saving the file: "+fileName);
			// A null result tells the caller that the dialog was cancelled and nothing should be
			// written.
			return null;
		}
	}

    /**
     * Test if a file is a pdf file. This is only a test
     * for the file extension. The content is not really checked
     *
     * @param file  file to test
     * @return      true if file appears to be a pdf file
     */
	public static boolean isPdfSimple(File file) {
		String name = file.getName();
		int lastDot = name.lastIndexOf('.');
		// A dot at position 0 is a hidden-file name, not an extension, so such a file and a file
		// with no dot both count as not PDF.
		if (lastDot > 0) {
			String ext = name.substring(lastDot);
			return ext.equalsIgnoreCase(".pdf");
		}
		return false;
	}

	/**
	 * Return true if all files are pdf files.
	 *
	 * @param files  files to check
	 * @return       true if all are pdfs
	 * @throws IOException 
	 */
    public static boolean isAllPdfs (Iterable<File> files) throws IOException {
		// An empty collection gives true.
		for (File file : files)
			if (!isPdfSimple(file))
				return false;
		return true;
	}

	/**
	 * Get the number of pages in the pdf file.
	 *
	 * @param file  pdf file to check
	 * @return      number of pages
	 * @throws IOException
	 */
    public static int getNumPages(File file) throws IOException {
		return TiffHelper.getPdfFilePagesNum(file);
	}

    // returns the platform name of the first physical font slot that can display the whole text
    private static String getFont(String text, int fontStyle) {
        try {
            Font baseFont = EloFonts.DEFAULT;
            if (fontStyle != Font.PLAIN) {
                baseFont = baseFont.deriveFont(fontStyle);
            }
            // An empty text has no character to test, so the first slot of the composite font is
            // accepted.
            char[] chars = text.toCharArray();
            Object compositeFont = mFontgetFont2D.invoke(baseFont);
            int slots = (Integer)mCompositeFontgetNumSlots.invoke(compositeFont);
            // The slots are tried in order, and the first slot that can display every character
            // wins. A slot that fails on one character is dropped at once, and the next slot is
            // tried.
            slotloop:
            for (int i = 0; i < slots; ++i) {
                Object physicalFont = mCompositeFontgetSlotFont.invoke(compositeFont, i);
                for (char c : chars) {
                    if (!(Boolean)mPhysicalFontcanDisplay.invoke(physicalFont, c)) {
                        continue slotloop;
                    }
                }
                // The platform name of the physical font is what BaseFont.createFont receives as
                // the font file.
                return (String)fPhysicalFontplatName.get(physicalFont);
            }
        } catch (Exception exc) {
            log.info("failed to get font", exc);
        }
        // This is reached when no slot can display the whole text or when reflection fails.
        return "Helvetica";
    }

    /**
     * Create a pdf phrase with the given content.
     *
     * @param text       the content
     * @param fontStyle  awt font style
     * @param fontSize   font size
     * @return           created phrase
     * @throws DocumentException
     * @throws IOException
     */
	public static Phrase createPhrase(String text, int fontStyle, float fontSize) throws DocumentException, IOException {
        // The font file comes from getFont, so each phrase embeds a physical font that can display
        // all of its characters, with Helvetica as the fallback. Each call creates a base font
        // again, and there is no cache here.
        BaseFont pdfFont = BaseFont.createFont(getFont(text, fontStyle), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		return new Phrase(text, new com.lowagie.text.Font(pdfFont, fontSize));
	}

    /**
     * Create a pdf phrase with the given content.
     *
     * @param content  the content
     * @return         created phrase
     * @throws DocumentException
     * @throws IOException
     */
	public static Phrase createPhrase(String content) throws DocumentException, IOException {
		// This default uses the plain style at 12 points.
		return createPhrase(content, Font.PLAIN, 12);
	}

}
