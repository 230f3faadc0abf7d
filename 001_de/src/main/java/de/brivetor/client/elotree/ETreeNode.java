/*
 * Wraps a Sord as a Swing tree node and derives its label, icon, leaf state and script arguments
 * from that Sord and the workspace options. Constructors either take a Sord from the server,
 * deciding allowsChildren from its kind and child count, or build a minimal Sord from single
 * fields. getTitle assembles the label from a version prefix, the date, the name with or without
 * lock and deleted marks, and priority index values, and toString returns it. Flags on a parent
 * node (last used, favorite) change how its children's titles are drawn, and getUserObject returns
 * the node itself.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.appointment.AppointmentTableModel;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Aspect;
import de.brivetor.ix.client.AspectAssoc;
import de.brivetor.ix.client.AspectLine;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.IndexValue;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Node of the tree.<br>
 * Warning: It is possible to modify the data in an ETreeNode. If the node is
 * modified, the changes are generally not saved in the server. Therefore, it is
 * recommended to modify the data on the server and then refresh the node in the
 * tree.
 */
public class ETreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 4987564386231681323L;
	private static final Log log = LogFactory.getLog(ETreeNode.class);
	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");
	private Sord sord; // objid == id;
	/**
	 * Stays -1 unless the three-argument constructor sets it; it is passed to
	 * SordUtil.getTypeOverlay when the icon is chosen.
	 */
	private int parentId = -1;
	/**
	 * This flag and favoriteNode are read through the children's isLastUsedChildNode and
	 * isFavoriteChildNode to drop lock and deleted marks from their titles.
	 */
	private boolean lastUsedNode = false;
	private boolean favoriteNode = false;
	private boolean hintNode = false;

	private Workspace workspace;

	/**
	 * Builds a Sord from the given fields with lockId -1 and childCount 1; allowsChildren keeps
	 * the DefaultMutableTreeNode default of true.
	 */
	public ETreeNode(Workspace workspace, int objId, String guid, String title,
			int colorNo, int typeNo, int sortOrder) {
		this.workspace = workspace;
		sord = new Sord();
		sord.setId(objId);
		sord.setGuid(guid);
		sord.setName(title);
		sord.setKind(colorNo);
		sord.setType(typeNo);
		sord.setLockId(-1);
		sord.setChildCount(1); // this is used for showing the folder icon even
		// if nothing is inserted into it.
		sord.getDetails().setSortOrder(sortOrder);
	}

	/**
	 * With a null sord, allowsChildren keeps its default of true. For example, a document with
	 * childCount 0 becomes a leaf, while a folder with childCount 0 allows children only when the
	 * show-deleted option is on.
	 */
	public ETreeNode(Workspace workspace, Sord sord) {
		this.workspace = workspace;
		this.sord = sord;
		if (sord != null) {
			boolean showDelElements = workspace.getConnectionInfo()
					.getOptions().getBoolean("EloJ.B.ShowDeletedElements");
			boolean isFolder = !SordUtil.isDocument(sord);
			int childCount = sord.getChildCount();
			log.debug(sord.getName() + " objId=" + sord.getId() + " isFolder="
					+ isFolder + " childCount=" + childCount);
			// when deleted elements are displayed, every structure may have
			// children; otherwise only nodes with existing children
			setAllowsChildren((showDelElements && isFolder) || childCount > 0);
		}
	}

	public ETreeNode(Workspace workspace, Sord sord, int parentId) {
		this(workspace, sord);
		this.parentId = parentId;
	}

	/**
	 * Returns true only if the node had no loaded children and the new Sord is a structure with
	 * childCount above 0, for example a leaf refreshed with a folder of 3 children. A node that
	 * already has children keeps its state and returns false.
	 */
	public boolean setData(Sord sord) {
		boolean hadChildren = getAllowsChildren() && (getChildCount() > 0);
		this.sord = sord;
		if (!hadChildren) {
			if (SordUtil.isStructure(sord) && (sord.getChildCount() > 0)) {
				setAllowsChildren(true);
				return true;
			}
		}
		return false;
	}

	public Sord getSord() {
		return sord;
	}

	/**
	 * Leaves workspace null, so getTitle skips every option-dependent part and shows just the name
	 * with lock and deleted marks.
	 */
	public ETreeNode() {
		sord = new Sord();
		sord.setLockId(-1);
	}

	/**
	 * Parts are appended in a fixed order: version prefix, date, name, then priority fields. With
	 * ShowVersionInfo 2 and a document with histCount 3, the title starts "[3] ".
	 */
	public String getTitle() {
		StringBuffer sb = new StringBuffer();
		if (workspace != null) {
			boolean isDoc = SordUtil.isDocument(sord);
			int showVersion = workspace.getConnectionInfo().getOptions()
					.getInteger("EloJ.I.ShowVersionInfo");
			if ((showVersion == 1) && isDoc) {
				appendVersion(sb);
			} else if ((showVersion == 2) && isDoc) {
				appendVersionCount(sb);
			}
			boolean showDocDate = workspace.getConnectionInfo().getOptions()
					.getBoolean(
							isDoc ? "EloJ.B.ShowDocDateInTree"
									: "EloJ.B.ShowFolderDateInTree");
			if (showDocDate) {
				appendDocDate(sb);
			}
		}
		// don't show lock and deleted marks in front of the name if we are a
		// child of the last used or favorite node
		if (isLastUsedChildNode() || isFavoriteChildNode()) {
			sb.append(sord.getName());
		} else {
			sb.append(SordUtil.getNameWithLockAndDeleted(sord, commonText));
		}
		if (workspace != null) {
			boolean showPrioFields = workspace.getConnectionInfo().getOptions()
					.getBoolean("EloJ.B.ShowPrioFieldInTree");
			if (showPrioFields) {
				appendPrioFields(sb);
			}
		}
		return sb.toString();
	}

	private void appendDocDate(StringBuffer sb) {
		String docDate = sord.getXDateIso();
		// only the date part of the iso string is used
		if ((docDate != null) && (docDate.length() >= 8)) {
			Date date = DateUtil.dateFromIso(docDate.substring(0, 8));
			docDate = workspace.getDateFormat().format(date);
			sb.append(docDate);
			sb.append(": ");
		}
	}

	private void appendVersion(StringBuffer sb) {
		String version = sord.getSReg();
		if ((version != null) && (version.length() > 0)) {
			sb.append("[");
			sb.append(version);
			sb.append("] ");
		}
	}

	private void appendVersionCount(StringBuffer sb) {
		int version = sord.getHistCount();
		// A count of 1 or less adds nothing, so documents with a single version get no prefix.
		if (version > 1) {
			sb.append("[");
			sb.append(version);
			sb.append("] ");
		}
	}

	/**
	 * Without aspect organisation, each ObjKey is matched to its mask line by id, and the value of
	 * an important, non-empty line is appended after " / ", formatted as a date, a number or plain
	 * text. With organisation 2, values come from the Sord's aspects instead. Any exception, such
	 * as an unknown mask, is logged and ends the appending.
	 */
	private void appendPrioFields(StringBuffer sb) {
		try {
			DocMask docMask = workspace.getConnectionInfo().getListCache()
					.getDocMask(sord.getMask());
			ObjKey[] objKeys = sord.getObjKeys();
			// data organisation 2: index data is kept in aspects
			if ((objKeys != null)
					&& (docMask.getDataOrganisation() != 2)) {
				for (ObjKey objKey : objKeys) {
					for (DocMaskLine docMaskLine : docMask.getLines()) {
						if (docMaskLine.getId() != objKey.getId()) {
							continue;
						}
						if (docMaskLine.isImportant()) {
							String value = IndexDataIO.objKeyValues2String(
									objKey, SordUtil.isRelation(docMaskLine));
							if (value.length() > 0) {
								sb.append(" / ");
								if (SordUtil.isIsoDate(docMaskLine)) {
									sb.append(workspace.getDateFormat().format(
											DateUtil.dateFromIso(value)));
								} else if (SordUtil.isNumber(docMaskLine
										.getType())) {
									sb.append(workspace.getNumberFormat()
											.formatFromIx(value,
													docMaskLine.getType()));
								} else {
									sb.append(value);
								}
							}
						}
						// The loop stops at the first line whose id matches, whether or not that
						// line is important.
						break;
					}
				}
			} else if (docMask.getDataOrganisation() == 2) {

				Map<String, AspectAssoc> aspectAccosMap = docMask
						.getAspectAssocs();
				if (aspectAccosMap == null) {
					return;
				}
				Set<String> aspectAssocKeySet = aspectAccosMap.keySet();
				for (String aspectKey : aspectAssocKeySet) {
					boolean append = false;
					AspectAssoc aspectAccos = aspectAccosMap.get(aspectKey);
					Aspect aspect = workspace.getConnectionInfo()
							.getListCache().getMaskCache()
							.getAspects(sord.getMask())
							.get(aspectAccos.getAspectId());
					Map<String, AspectLine> linesMap = aspect.getLines();
					Set<String> linesKeySet = linesMap.keySet();
					// Raw cast of the aspect entry to a list of value maps; it is null when the
					// Sord has no data for this aspect, and then no line is appended.
					List<Map<String, IndexValue>> aspectList = (List) sord.getAspects()
							.get(aspectKey);
					for (String lineKey : linesKeySet) {
						AspectLine line = linesMap.get(lineKey);
						if (line.isImportant() && (aspectList != null)) {
							// Only the first entry of the aspect list is read for each line.
							IndexValue value = aspectList.get(0).get(lineKey);
							if (value != null) {
								String textToAppend = AppointmentTableModel
										.formatIndexValue(workspace, value);
								// The first non-empty value starts with " / " and later ones with
								// ", ". Empty values add nothing.
								if (!append && !textToAppend.isEmpty()) {
									sb.append(" / " + textToAppend);
									append = true;
								} else if (!textToAppend.isEmpty()) {
									sb.append(", " + textToAppend);
								}
							}
						}
					}
					// Stops after the first aspect that added text, so at most one aspect shows in
					// the title.
					if (append) {
						break;
					}
				}
			}
		} catch (Exception ex) {
			log.warn("could not get mask for objId " + sord.getId() + " : ",
					ex);
		}
	}

	public String getOnlyTitle() {
		return sord.getName();
	}

	public int getColorNo() {
		return sord.getKind();
	}

	public int getTypeNo() {
		return sord.getType();
	}

	public ImageIcon getTypeIcon() {
		try {
			// Any failure while looking up the overlay mode or the image is logged, and null is
			// returned.
			int mode = SordUtil.getTypeOverlay(sord, parentId,
					workspace.getConnectionInfo());
			return workspace.getConnectionInfo().getImageCache()
					.getLevelIcon(sord.getType(), mode);
		} catch (Exception ex) {
			log.info("Cannot read icon image: " + ex);
		}
		return null;
	}

	/**
	 * objid of the object
	 * 
	 * @return objId
	 */
	public int getObjId() {
		return sord.getId();
	}

	/**
	 * item is in the trash?
	 * 
	 * @return boolean
	 */
	public boolean isDeleted() {
		return sord.isDeleted();
	}

	/**
	 * Title of the node
	 */
	public String toString() {
		return getTitle();
	}

	public void setLastUsedNode(boolean lastUsedNode) {
		this.lastUsedNode = lastUsedNode;
	}

	public boolean isLastUsedNode() {
		return lastUsedNode;
	}

	public boolean isLastUsedChildNode() {
		// True only when the parent is an ETreeNode marked as a last-used node; a root or a plain
		// parent node gives false.
		if ((getParent() != null) && (getParent() instanceof ETreeNode)) {
			ETreeNode parent = ((ETreeNode) getParent());
			return parent.isLastUsedNode();
		}
		return false;
	}

	public void setFavoriteNode(boolean favoriteNode) {
		this.favoriteNode = favoriteNode;
	}

	public boolean isFavoriteNode() {
		return favoriteNode;
	}

	public boolean isFavoriteChildNode() {
		if ((getParent() != null) && (getParent() instanceof ETreeNode)) {
			ETreeNode parent = ((ETreeNode) getParent());
			return parent.isFavoriteNode();
		}
		return false;
	}

	public void setHintNode(boolean hintNode) {
		this.hintNode = hintNode;
	}

	public boolean isHintNode() {
		return hintNode;
	}

	/**
	 * Returns the node itself instead of a separate user object, so code reading the user object
	 * gets the ETreeNode and its title through toString.
	 */
	public Object getUserObject() {
		return this;
	}

	public int getParentId() {
		return parentId;
	}

	public boolean isEmpty() {
		return SordUtil.isEmptyStructure(sord);
	}
	
	/**
	 * Returns {objId, childList}, where childList is null when the list cache limits this folder's
	 * children. ETreeModel passes this array to the collect-list start and end scripts.
	 */
	public Object[] scriptParameters() {
		int objectId = getObjId();
		boolean isLimited = workspace.getConnectionInfo()
			.getListCache().isLimitChildrenFolder(objectId);
		Sord[] childList =isLimited? null : workspace.getConnectionInfo().getListCache().getChildList(objectId);
		return new Object[]{objectId, childList};
	}

}
