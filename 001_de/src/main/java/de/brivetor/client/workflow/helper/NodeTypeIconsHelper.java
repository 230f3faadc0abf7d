package de.brivetor.client.workflow.helper;

import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.guiutils.FlowIcons;
import de.brivetor.client.workflow.guiutils.WorkflowNodeIcon;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.WFNode;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NodeTypeIconsHelper {

	private static Log log = LogFactory.getLog(NodeTypeIconsHelper.class);

	/** The icons which are used in the flow design dialog */
	private static Vector<WorkflowNodeIcon> workflowNodeIcons;

	private static final String BMP_FILE_EXTENSION = "bmp";

	private static final int ICON_SIZE = 24;

	/**
	 * Get the icons for the possible node types.
	 * 
	 * @param workspace
	 *            the workspace object.
	 * @param workflowText
	 *            the workflow resources.
	 * @return the icons for the possible node types.
	 */
	public static Vector<WorkflowNodeIcon> getNodeTypeIcons(
			Workspace workspace, ResourceBundle workflowText) {
		log.debug("called");
		// A null result means the search failed; an empty folder yields an empty array, which is
		// not null and leads to an icon list holding only defaults.
		Sord[] flowIconElements = getWorkflowIconElements(workspace);
		if (flowIconElements == null) {
			log
					.info("no user defined node icons found, default node icons will be used: ");
			return getDefaultNodeIcons(workflowText);
		}

		// The static cache is assigned before the defaults are merged, because
		// addMissingDefaultIcons works on this field directly.
		workflowNodeIcons = getIconsFromElements(workspace, flowIconElements);
		addMissingDefaultIcons(workflowText);
		return workflowNodeIcons;
	}

	/**
	 * Create the default icons - create them from the client.
	 * 
	 * @param workflowText
	 *            the workflow resources.
	 * @return the default icons.
	 * 
	 * @see FlowIcons
	 */
	public static Vector<WorkflowNodeIcon> getDefaultNodeIcons(
			ResourceBundle workflowText) {
		log.debug("called");
		Vector<WorkflowNodeIcon> defaultNodeIcons = new Vector<WorkflowNodeIcon>();

		// Order differs from the numeric type order; the dialog lists icons in exactly this
		// sequence, and type 1 is left out of this default set.
		defaultNodeIcons.add(getDefaultNodeIcon(2, workflowText));
		defaultNodeIcons.add(getDefaultNodeIcon(5, workflowText));
		defaultNodeIcons.add(getDefaultNodeIcon(3, workflowText));
		defaultNodeIcons.add(getDefaultNodeIcon(7, workflowText));
		defaultNodeIcons.add(getDefaultNodeIcon(4, workflowText));
		defaultNodeIcons.add(getDefaultNodeIcon(8, workflowText));
		defaultNodeIcons.add(getDefaultNodeIcon(6, workflowText));
		defaultNodeIcons.add(getDefaultNodeIcon(9, workflowText));
		defaultNodeIcons.add(getDefaultNodeIcon(10, workflowText));
		
		return defaultNodeIcons;
	}

	/**
	 * Add the default icons for the possible node types if a user defined icon
	 * is not available.
	 * 
	 * @param workflowText
	 *            the workflow resources.
	 */
	private static void addMissingDefaultIcons(ResourceBundle workflowText) {
		log.debug("called");
		// Types 1 to 10 are checked, including 1, which getDefaultNodeIcons leaves out, so type 1
		// appears here only when user icons exist.
		if (containsDefaultNodeIcon(1) == false) {
			workflowNodeIcons.add(getDefaultNodeIcon(1,
					workflowText));
		}
		if (containsDefaultNodeIcon(2) == false) {
			workflowNodeIcons.add(getDefaultNodeIcon(2,
					workflowText));
		}
		if (containsDefaultNodeIcon(3) == false) {
			workflowNodeIcons.add(getDefaultNodeIcon(3,
					workflowText));
		}
		if (containsDefaultNodeIcon(4) == false) {
			workflowNodeIcons.add(getDefaultNodeIcon(4,
					workflowText));
		}
		if (containsDefaultNodeIcon(5) == false) {
			workflowNodeIcons.add(getDefaultNodeIcon(5,
					workflowText));
		}
		if (containsDefaultNodeIcon(7) == false) {
			workflowNodeIcons.add(getDefaultNodeIcon(7,
					workflowText));
		}
		if (containsDefaultNodeIcon(8) == false) {
			workflowNodeIcons.add(getDefaultNodeIcon(8,
					workflowText));
		}
		if (containsDefaultNodeIcon(6) == false) {
			workflowNodeIcons.add(getDefaultNodeIcon(6,
					workflowText));
		}
		if (containsDefaultNodeIcon(9) == false) {
			workflowNodeIcons.add(getDefaultNodeIcon(9,
					workflowText));
		}
		if (containsDefaultNodeIcon(10) == false) {
			workflowNodeIcons.add(getDefaultNodeIcon(10,
					workflowText));
		}
	}

	/**
	 * Check if for the specified node type the default icon is available.
	 * 
	 * @param nodeType
	 *            the workflow node type.
	 * @return true if for the specified node type the default icon is
	 *         available.
	 */
	private static boolean containsDefaultNodeIcon(int nodeType) {
		log.debug("nodeType=" + nodeType);
		String nodeTypeGuid = getGuidForNodeType(nodeType);
		WorkflowNodeIcon currWorkflowNodeIcon;
		for (int i = 0; i < workflowNodeIcons.size(); i++) {
			currWorkflowNodeIcon = workflowNodeIcons.get(i);
			String currNodeTypeGuid = currWorkflowNodeIcon.getNodeIconGuid();
			// endsWith is used rather than equals, so a user element whose GUID ends in the
			// default GUID counts as already present.
			if (currNodeTypeGuid.endsWith(nodeTypeGuid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get the GUID of the default node for the specified node type.
	 * 
	 * @param nodeType
	 *            the workflow node type.
	 * @return the GUID of the default node for the specified node type.
	 */
	private static String getGuidForNodeType(int nodeType) {
		log.debug("nodeType=" + nodeType);
		switch (nodeType) {
		case 1:
			return "(E10E1000-E100-E100-E100-E10E10E10EE1)";
		case 2:
			return "(E10E1000-E100-E100-E100-E10E10E10EE2)";
		case 3:
			return "(E10E1000-E100-E100-E100-E10E10E10EE9)";
		case 4:
			return "(E10E1000-E100-E100-E100-E10E10E10EE3)";
		case 5:
			return "(E10E1000-E100-E100-E100-E10E10E10EE4)";
		case 6:
			return "(E10E1000-E100-E100-E100-E10E10E10EE5)";
		case 7:
			return "(E10E1000-E100-E100-E100-E10E10E10EE6)";
		case 8:
			return "(E10E1000-E100-E100-E100-E10E10E10EE8)";
		case 9:
			return "(E10E1000-E100-E100-E100-E10E10E10EEB)";
		case 10:
			return "(E10E1000-E100-E100-E100-E10E10E10EEC)";
		}
		// Returned for any type outside 1 to 10; the GUID strings here must stay in step with
		// those in getDefaultNodeIcon.
		return "";
	}

	/**
	 * Create the workflow node icons from the elements which reference to
	 * image.
	 * 
	 * @param workspace
	 *            the workspace object.
	 * @param flowIconElements
	 *            the elements which reference to images.
	 * @return the workflow node icons.
	 */
	private static Vector<WorkflowNodeIcon> getIconsFromElements(
			Workspace workspace, Sord[] flowIconElements) {
		log.debug("called");
		ImageIcon flowIconImage;
		Vector<WorkflowNodeIcon> nodeIcons = new Vector<WorkflowNodeIcon>();
		for (int i = 0; i < flowIconElements.length; i++) {
			Sord flowIconElem = flowIconElements[i];
			// Folders and other non-document children of the icon folder are skipped; elements
			// whose image cannot be read are skipped as well.
			if (SordUtil.isDocument(flowIconElem) == true) {
				flowIconImage = getIconFromElement(workspace, flowIconElem);
				if (flowIconImage != null) {
					WorkflowNodeIcon workflowNodeIcon = new WorkflowNodeIcon(
							flowIconImage, flowIconElem.getGuid(), flowIconElem
									.getName());
					nodeIcons.add(workflowNodeIcon);
				}
			}
		}
		return nodeIcons;
	}

	/**
	 * Get an icon from the specified element.
	 * 
	 * @param workspace
	 *            the workspace object.
	 * @param iconElement
	 *            the element which has an icon.
	 * @return the icon from the specified element.
	 */
	private static ImageIcon getIconFromElement(Workspace workspace,
			Sord iconElement) {
		log.debug("called");
		ImageIcon iconImage = null;
		try {
			DocVersion docVersion = iconElement.getDocVersion();
			if (docVersion == null) {
				log.warn("No document for icon: " + iconElement.getName());
				return null;
			}
			File flowIconFile = workspace.getConnectionInfo()
					.getDocumentCache().getDocumentFile(iconElement.getId(),
							docVersion);
			if (isBmpFile(flowIconFile)) {
				BufferedImage readedIconImage = ImageIO.read(flowIconFile);
				// Only images no larger than 24 by 24 on both sides get the corner-colour
				// transparency; larger bitmaps are shown unchanged.
				if (readedIconImage.getHeight() <= ICON_SIZE
						&& readedIconImage.getWidth() <= ICON_SIZE) {
					readedIconImage = setTransparent(readedIconImage);
				}
				iconImage = new ImageIcon(readedIconImage);
			} else {
				iconImage = new ELOImageIcon(flowIconFile, -1);
			}
		} catch (Exception exc) {
			log.warn("Exception while reading the icon image: ", exc);
		}

		return iconImage;
	}

	/**
	 * Sets the color of pixel 0,0 as transparent color.
	 * 
	 * @param image
	 *            The image.
	 * @return A {@link BufferedImage} with transparency.
	 */
	public static BufferedImage setTransparent(BufferedImage image) {
		log.debug("called");
		int w = image.getWidth();
		int h = image.getHeight();
		BufferedImage transparentImage = new BufferedImage(w, h,
				BufferedImage.TYPE_4BYTE_ABGR);
		WritableRaster wr = transparentImage.getRaster();
		// The top-left pixel sets the key colour, so every pixel of exactly that ARGB value
		// becomes fully transparent, wherever it sits.
		int transparentColor = image.getRGB(0, 0);
		int[] transparentPixel = { 0, 0, 0, 0 };
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				int color = image.getRGB(x, y);
				if (color == transparentColor) {
					// Writes all four ABGR bands as zero, giving alpha 0; the other pixels are
					// copied with their colour unchanged.
					wr.setPixel(x, y, transparentPixel);
				} else {
					transparentImage.setRGB(x, y, color);
				}
			}
		}

		return transparentImage;
	}

	/**
	 * Check if the specified file has the file extension "bmp".
	 * 
	 * @param file
	 *            the checked file.
	 * @return true if the specified file has the file extension "bmp".
	 */
	private static boolean isBmpFile(File file) {
		log.debug("file=" + file);
		if (file == null) {
			return false;
		}
		// Compared without regard to case, so "BMP" and "bmp" are treated the same.
		return FileUtil.getExt(file).equalsIgnoreCase(BMP_FILE_EXTENSION);
	}

	/**
	 * Get the elements which reference to icon images.
	 * 
	 * @param workspace
	 *            the workspace object.
	 * @return the elements which reference to icon images.
	 */
	private static Sord[] getWorkflowIconElements(Workspace workspace) {
		log.debug("called");
		ConnectionInfo connect = workspace.getConnectionInfo();
		SordC sordC = connect.getConst().getSORD();
		Sord[] sords = null;
		FindResult findResult = null;
		try {
			SordZ sordZ = new SordZ(sordC.getMbName()
					| sordC.getMbDocVersionMembers());
			// Small document content is requested only on the first load while the cache is still
			// empty.
			if (workflowNodeIcons == null) {
				sordZ.add(sordC.getMbSmallDocumentContent());
			}
			FindInfo findInfo = createWorkflowIconsFindInfo();
			// At most 100 children are fetched; any icons beyond the first 100 are not loaded.
			findResult = connect.getIx().findFirstSords(findInfo, 100, sordZ);
			sords = findResult.getSords();
		} catch (Exception exc) {
			log.warn("Exception while searching the workflow icons: ", exc);
		} finally {
			// Runs even when the search throws, so the server-side search is released whenever it
			// was opened.
			closeFindResult(workspace, findResult);
		}
		return sords;

	}

	/**
	 * Release the specified find result.
	 * 
	 * @param workspace
	 *            the workspace object.
	 * @param findResult
	 *            the find result which should be released.
	 */
	private static void closeFindResult(Workspace workspace,
			FindResult findResult) {
		log.debug("called");
		if (findResult != null) {
			try {
				workspace.getConnectionInfo().getIx().findClose(
						findResult.getSearchId());
			} catch (Exception exc) {
				log.warn("Exception while closing the search: ", exc);
			}
		}
	}

	/**
	 * Create the find info to search for the elements which reference to icon
	 * images.
	 * 
	 * @return the created find info.
	 */
	private static FindInfo createWorkflowIconsFindInfo() {
		log.debug("called");
		FindChildren findChildren = new FindChildren();
		// The icon folder is addressed by this fixed GUID; each default icon GUID differs from it
		// only in the last characters.
		findChildren.setParentId("(E10E1000-E100-E100-E100-E10E10E10EE0)");
		FindInfo findInfo = new FindInfo();
		findInfo.setFindChildren(findChildren);
		return findInfo;
	}

	/**
	 * Get the default icon for the specified node type.
	 * 
	 * @param nodeType
	 *            the node type of the node.
	 * @param workflowText
	 *            the workflow resources.
	 * @return the default icon for the specified node type.
	 */
	public static WorkflowNodeIcon getDefaultNodeIcon(int nodeType,
			ResourceBundle workflowText) {
		log.debug("nodeType=" + nodeType);
		ImageIcon defaultNodeIcon = getDefaultIconFromClient(nodeType);
		String nodeIconGuid = null;
		String nodeIconDescr = null;
		switch (nodeType) {
		case 1:
			nodeIconGuid = "(E10E1000-E100-E100-E100-E10E10E10EE1)";
			nodeIconDescr = workflowText.getString("HintStartNode");
			break;
		case 2:
			nodeIconGuid = "(E10E1000-E100-E100-E100-E10E10E10EE2)";
			nodeIconDescr = workflowText.getString("HintUser");
			break;
		case 3:
			nodeIconGuid = "(E10E1000-E100-E100-E100-E10E10E10EE9)";
			nodeIconDescr = workflowText.getString("HintScatter");
			break;
		case 4:
			nodeIconGuid = "(E10E1000-E100-E100-E100-E10E10E10EE3)";
			nodeIconDescr = workflowText.getString("HintIf");
			break;
		case 5:
			nodeIconGuid = "(E10E1000-E100-E100-E100-E10E10E10EE4)";
			nodeIconDescr = workflowText.getString("HintGather");
			break;
		case 6:
			nodeIconGuid = "(E10E1000-E100-E100-E100-E10E10E10EE5)";
			nodeIconDescr = workflowText.getString("HintEnd");
			break;
		case 7:
			nodeIconGuid = "(E10E1000-E100-E100-E100-E10E10E10EE6)";
			nodeIconDescr = workflowText.getString("HintCycle");
			break;
		case 8:
			nodeIconGuid = "(E10E1000-E100-E100-E100-E10E10E10EE8)";
			nodeIconDescr = workflowText.getString("HintServerTransfer");
			break;
		case 9:
			nodeIconGuid = "(E10E1000-E100-E100-E100-E10E10E10EEB)";
			nodeIconDescr = workflowText.getString("HintCallSubworkflow");
			break;
		case 10:
			nodeIconGuid = "(E10E1000-E100-E100-E100-E10E10E10EEC)";
			nodeIconDescr = workflowText.getString("HintFlow");
			break;
		default:
			break;
		}
		// For a type outside 1 to 10, both the GUID and the description stay null, while the image
		// still comes from FlowIcons.
		return new WorkflowNodeIcon(defaultNodeIcon, nodeIconGuid,
				nodeIconDescr);
	}

	/**
	 * Get the default icons from the client.
	 * 
	 * @param nodeType
	 *            the node type of the node.
	 * @return the default icons from the client.
	 */
	private static ImageIcon getDefaultIconFromClient(int nodeType) {
		log.debug("nodeType=" + nodeType);
		ImageIcon defaultNodeIcon = FlowIcons.getInstance().getTypeIcon(
				nodeType, false, false, false);
		return defaultNodeIcon;
	}

	/**
	 * Get an icon for the specified node.
	 * 
	 * @param workspace
	 *            the workspace object.
	 * @param node
	 *            the node which icon is needed.
	 * @param workflowText
	 *            the workflow resources.
	 * @return the icon for the specified node.
	 */
	public static WorkflowNodeIcon getImageIconForNode(Workspace workspace,
			WFNode node, ResourceBundle workflowText) {
		log.debug("called");
		// Builds the shared icon cache lazily on the first call; later calls reuse it until the
		// field is reassigned.
		if (workflowNodeIcons == null) {
			workflowNodeIcons = getNodeTypeIcons(workspace, workflowText);
		}
		if (workflowNodeIcons != null) {
			String nodeIconGuid = node.getIconId();
			WorkflowNodeIcon currWorkflowNodeIcon;
			String currIconGuid;
			for (int i = 0; i < workflowNodeIcons.size(); i++) {
				currWorkflowNodeIcon = workflowNodeIcons.get(i);
				currIconGuid = currWorkflowNodeIcon.getNodeIconGuid();
				// Matches the node's icon ID exactly, unlike containsDefaultNodeIcon; when nothing
				// matches, the default for the node's type is returned.
				if (currIconGuid.equals(nodeIconGuid) == true) {
					return currWorkflowNodeIcon;
				}
			}
		}
		WorkflowNodeIcon defaultNodeIcon = getDefaultNodeIcon(node.getType(),
				workflowText);
		return defaultNodeIcon;
	}

	/**
	 * Get an icon for the specified node type.
	 * 
	 * @param workspace
	 *            the workspace object.
	 * @param nodeType
	 *            the node type.
	 * @param workflowText
	 *            the workflow resources.
	 * @return the icon for the specified node type.
	 */
	public static WorkflowNodeIcon getImageIconForNodeType(Workspace workspace,
			int nodeType, ResourceBundle workflowText) {
		log.debug("nodeType=" + nodeType);
		if (workflowNodeIcons == null) {
			workflowNodeIcons = getNodeTypeIcons(workspace, workflowText);
		}
		if (workflowNodeIcons != null) {
			// Looks up the default GUID for the type, so a user icon replaces a default only when
			// it has that same GUID.
			String nodeGuid = getGuidForNodeType(nodeType);
			WorkflowNodeIcon currWorkflowNodeIcon;
			String currIconGuid;
			for (int i = 0; i < workflowNodeIcons.size(); i++) {
				currWorkflowNodeIcon = workflowNodeIcons.get(i);
				currIconGuid = currWorkflowNodeIcon.getNodeIconGuid();
				if (currIconGuid.equals(nodeGuid) == true) {
					return currWorkflowNodeIcon;
				}
			}
		}
		WorkflowNodeIcon defaultNodeIcon = getDefaultNodeIcon(nodeType,
				workflowText);
		return defaultNodeIcon;
	}

}
