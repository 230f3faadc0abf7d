package de.brivetor.client.guiutil.virtualtree;

import byps.RemoteException;

import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceETreeEventListener;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.ArcPath;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordDetails;
import de.brivetor.ix.client.SordZ;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds a VirtualTree from a FindResult, either as archive paths (the "OrderStructure" view) or
 * grouped by index field values.
 */
public class VirtualTreeHelper {
	private static Log log = LogFactory.getLog(VirtualTreeHelper.class);

	private ResourceBundle virtualTreeText = ResourceBundle
			.getBundle("de.brivetor.client.translate.VirtualTree");

	private Workspace workspace;

	private TreeViewObject treeView;

	private VirtualTree virtualTree;

	private String UNKNOWN_VALUE = "<...>";

	private FindResult findResult;

	public VirtualTreeHelper(Workspace workspace, TreeViewObject treeView, FindResult findResult) {
		this.workspace = workspace;
		this.treeView = treeView;
		this.findResult = findResult;
	}

	/**
	 * On any exception the tree is still returned, possibly only partly filled, and the cursor is
	 * reset on both paths.
	 */
	public VirtualTree createVirtualTree() {
		log.debug("called");
		try {
			workspace.setWaitCursor();

			NavigationView currView = workspace.getNavigationBar().getActive();
			WorkspaceETreeEventListener eventListener = new WorkspaceETreeEventListener(workspace,
					currView);
			virtualTree = new VirtualTree(workspace, eventListener, findResult);
			Vector<String> ids = new Vector<String>();

			// Object id 1 is used as the archive root here and in addElementPaths.
			ids.add(Integer.toString(1));
			virtualTree.prepare(ids.toArray(new String[ids.size()]));
			// The choice of layout rests on comparing the view name with the localized text.
			if (treeView.getViewName().equals(virtualTreeText.getString("OrderStructure"))) {
				addElementPaths();
			} else {
				addArchiveElements();
			}
			workspace.setNormalCursor();
			log.debug("finished");
			return virtualTree;
		} catch (Exception exc) {
			log.warn("Exception creating the virtual tree: ", exc);
			workspace.setNormalCursor();
			return virtualTree;
		}
	}

	private void addElementPaths() throws Exception {
		log.debug("called");
		Vector<Sord> archiveElements = getSearchResult();

		if (archiveElements == null) {
			return;
		}
		// Last node which was added (or found) in treemodel. Used to add the
		// first element after the root.
		ETreeModel treeModel = (ETreeModel) virtualTree.getModel();

		VirtualTreeNode parentNode = null;

		// HashMap of all refpaths of search elements
		HashMap<Integer, ArcPath[]> refPaths = getRefPaths(archiveElements);

		HashMap<Integer, Sord> parentMap = getPrimaryPathSords(archiveElements, refPaths);

		// add all paths into the virtual Tree
		// i: index of the current element in the result
		for (int i = 0; i < archiveElements.size(); i++) {
			parentNode = ((VirtualTreeNode) treeModel.getRoot());

			// currSord: Current searchoutput sord
			Sord currSord = archiveElements.get(i);
			// integer list containing the primary path for the sord
			IdName[] primaryPath;

			// This assumes every hit has an entry in refPaths. A hit missing from the refpath
			// search would raise a NullPointerException here.
			if (refPaths.get(currSord.getId()).length > 0) {
				// Always uses the first refPath
				primaryPath = refPaths.get(currSord.getId())[0].getPath();
			} else {
				log.info("no path for " + currSord.getId());
				// With no refpath, one default IdName stands in as the path, so the hit still
				// hangs under a single placeholder level.
				primaryPath = new IdName[] { new IdName() };
			}

			// The array holds the root, then the path, then the hit itself. For example, path [5,
			// 9] for hit 42 gives [1, 5, 9, 42].
			int fullPath[] = new int[primaryPath.length + 2];
			fullPath[0] = 1;

			for (int j = 0; j < primaryPath.length; j++) {
				fullPath[j + 1] = primaryPath[j].getId();
			}
			// adds the sord into the integer Array fullPath, that the sord
			// itself is part of the path
			fullPath[primaryPath.length + 1] = currSord.getId();

			// id: id if the current element in the fullPath
			for (int id : fullPath) {
				Sord parentSord = parentMap.get(id);

				// The hit itself is usually not in parentMap, because that map only holds path
				// ancestors plus the root.
				if (parentSord == null && id == currSord.getId()) {
					parentSord = currSord;
				}
				if (parentSord == null) {
					parentSord = createEmptyElement();
				}

				// Lock and kind are cleared on the root Sord so it shows as an ordinary, unlocked
				// folder.
				if (parentSord.getId() == 1) {
					// Do not check if the rootNode "is editable", because it is
					// the root node
					// So sord has to be deeply modified.
					parentSord.setLockId(-1);
					parentSord.setLockName(null);
					parentSord.setKind(0);
				}
				VirtualTreeNode childNode = new VirtualTreeNode(workspace, parentSord, false);
				// Nodes are matched by object id among the current parent's children, so hits that
				// share ancestors merge into one branch.
				if (!containsChildNode(parentNode, childNode)) {
					parentNode.add(childNode);
					treeModel.nodeStructureChanged(parentNode);
					parentNode = childNode;
				} else {
					parentNode = getTreeNode(parentNode, parentSord.getId());
				}
				// An ancestor that is also a hit is marked when passed through as well.
				if (parentNode.getSord().getId() == currSord.getId()) {
					parentNode.setSearchResult(true);
				}
			}
		}
	}

	/**
	 * Placeholder for a path entry that the list cache did not return. Its id is left at the Sord
	 * default.
	 */
	private Sord createEmptyElement() {
		log.debug("called");

		Sord sord = new Sord();
		sord.setLockId(-1);
		sord.setName(UNKNOWN_VALUE);
		return sord;
	}

	/**
	 * Returns the treeNode of a specific element
	 * 
	 * @param parentNode
	 *            The parentNode of the child you are looking for
	 * @param childObjId
	 *            The object id of the child
	 * @return The childNode, if it exists in the tree. Else, returns null
	 */
	private static VirtualTreeNode getTreeNode(VirtualTreeNode parentNode, int childObjId) {
		log.debug("parentNode=" + parentNode + ", childObjId=" + childObjId);

		@SuppressWarnings("unchecked")
		Enumeration<TreeNode> children = parentNode.children();

		while (children.hasMoreElements()) {
			VirtualTreeNode currChild = (VirtualTreeNode) children.nextElement();
			if (currChild.getObjId() == childObjId) {
				return currChild;
			}
		}
		return null;
	}

	/**
	 * Checks if the node already contains a child with the same object id
	 * 
	 * @param parentNode
	 *            The node which children are getting checked
	 * @param childNode
	 *            The node you are looking for
	 * @return True, if there is already a child with the same object id
	 */
	private static boolean containsChildNode(VirtualTreeNode parentNode, VirtualTreeNode childNode) {
		log.debug("parentNode=" + parentNode + ", childNode=" + childNode);

		if (parentNode != null && childNode != null) {
			boolean containsChild = false;

			@SuppressWarnings("unchecked")
			Enumeration<TreeNode> children = parentNode.children();

			while (children.hasMoreElements()) {
				VirtualTreeNode currChild = (VirtualTreeNode) children.nextElement();
				if (currChild.getObjId() == childNode.getObjId()) {
					containsChild = true;
					break;
				}
			}
			return containsChild;
		} else {
			return false;

		}
	}

	private void addArchiveElements() throws Exception {
		log.debug("called");
		ConnectionInfo connect = workspace.getConnectionInfo();
		String maskId;
		boolean fillEmptyValues;

		Vector<Sord> archiveElements = getSearchResult();

		if (archiveElements == null) {
			return;
		}

		maskId = treeView.getMaskId();
		fillEmptyValues = treeView.getFillEmptyValues();

		DocMask mask = connect.getListCache().getDocMask(maskId);
		Vector<String> indexRows = treeView.getIndexRows();

		// If no index rows are configured, the tree keeps just its root.
		if (indexRows == null || indexRows.size() == 0) {
			return;
		}

		// <indexRowsValues, elements>
		HashMap<Vector<String>, Vector<Sord>> allValues = new HashMap<Vector<String>, Vector<Sord>>();

		// i: index of the current element in the result
		for (int i = 0; i < archiveElements.size(); i++) {
			Sord sord = archiveElements.get(i);
			// The corresponding sord of a IndexRowValues list
			Vector<Sord> currSords = new Vector<Sord>();
			currSords.add(sord);

			Vector<String> indexRowsValues = new Vector<String>(); // The
																	// current
																	// structure
																	// in the
																	// virtual
																	// tree
			// count: index of the current element in the structure
			for (int count = 0; count < indexRows.size(); count++) {
				String objKeyData = getObjKeyData(mask, sord, indexRows.get(count));

				// Without fillEmptyValues a missing value stays null. A list of only nulls hangs
				// the hits directly under the root.
				if (objKeyData == null && fillEmptyValues) {
					objKeyData = UNKNOWN_VALUE;
				}
				indexRowsValues.add(objKeyData);
			}

			if (allValues.containsKey(indexRowsValues)) {
				Vector<Sord> currElements = allValues.get(indexRowsValues);
				currElements.add(sord);
			} else {
				allValues.put(indexRowsValues, currSords);
			}
		}

		createTreeFromIndexRows(allValues);
	}

	/**
	 * This method will search the data of a element for a specific field
	 * 
	 * @param mask
	 * @param sord
	 * @param indexRowId
	 * @return
	 */
	private static String getObjKeyData(DocMask mask, Sord sord, String indexRowId) {

		log.debug("mask=" + mask + ", sord=" + sord + ", indexRowId=" + indexRowId);

		DocMaskLine[] maskLines = mask.getLines();

		ObjKey[] objKeys = sord.getObjKeys();

		if (objKeys != null) {
			for (int i = 0; i < maskLines.length; i++) {
				DocMaskLine currMaskLine = maskLines[i];
				String currMaskLineId = Integer.toString(currMaskLine.getId());
				if (currMaskLineId.equals(indexRowId)) {
					// currMaskLine is the defined index field
					for (int j = 0; j < objKeys.length; j++) {
						ObjKey objKey = objKeys[j];
						String objKeyName = objKey.getName();

						if (objKeyName.equals(currMaskLine.getKey())) {
							// Field to get looks for name and data of a objkey
							// in the mask-definition

							String[] data = objKey.getData();
							if (data != null && data.length > 0) {
								return data[0];
							}
						}
					}
					return null;
				}
			}
			return null;
		}

		return null;

	}

	/**
	 * Finds out the name, which the root element of the virtual tree should
	 * have
	 * 
	 * @return The selected view
	 */
	private String getCurrentViewName() {
		log.debug("called");
		SearchView searchView = searchView();
		return searchView.getButton().getText();
	}

	private SearchView searchView() {
		// If no search view exists, get(0) throws and the tree build fails.
		NavigationView currView = workspace.getNavigationBar().getActive();
		if (currView instanceof SearchView) {
			// Current view is a search view
			return (SearchView) currView;
		}
		// Current view is not a search view. Show elements of first search view
		// in navigationbar.
		return workspace.getNavigationBar().getSearchViews().get(0);
	}

	/**
	 * Creates a tree from a set of values
	 * 
	 * @param values
	 *            <indexRowsValues,elements>
	 */
	private void createTreeFromIndexRows(HashMap<Vector<String>, Vector<Sord>> values) {
		log.debug("called");

		ETreeModel treeModel = (ETreeModel) virtualTree.getModel();
		VirtualTreeNode root = (VirtualTreeNode) treeModel.getRoot();

		// The visible root is renamed to the active search view's button text.
		root.getSord().setName(getCurrentViewName());
		virtualTree.setRootVisible(true);

		// HashMap iteration order is not defined, but the inserts re-sort the children anyway.
		for (Map.Entry<Vector<String>, Vector<Sord>> entry : values.entrySet()) {
			Vector<String> indexRowsValues = entry.getKey();
			VirtualTreeNode parentNode = root;
			if (!emptyList(indexRowsValues)) {

				// i: index of the current element in the indexRowsValue
				for (int i = 0; i < indexRowsValues.size(); i++) {

					Sord sord = createStructure(indexRowsValues.get(i));
					VirtualTreeNode treeNode = new VirtualTreeNode(workspace, sord, true);
					treeNode.setAllowsChildren(true);

					// A null or empty value never counts as already present, so each such level
					// adds a fresh node.
					if (!containsChildNode(parentNode, indexRowsValues.get(i))) {
						parentNode.add(treeNode);
						parentNode = treeNode;
					} else {
						// Structure nodes are matched by title, unlike path nodes, which are
						// matched by object id.
						parentNode = getTreeNode(parentNode, indexRowsValues.get(i));
					}
				}
			}

			Vector<Sord> sords = entry.getValue();

			if (sords == null) {
				continue;
			}

			for (int i = 0; i < sords.size(); i++) {
				VirtualTreeNode treeNode = new VirtualTreeNode(workspace, sords.get(i), false);
				treeNode.setSearchResult(true);
				treeNode.setAllowsChildren(false);
				parentNode.add(treeNode);
			}
		}

		treeModel.nodeStructureChanged(root);
	}

	/**
	 * Checks if the node already contains a child with a childName
	 * 
	 * @param parentNode
	 *            The node which children are getting checked
	 * @param childName
	 *            The name of the node you are looking for
	 * @return True, if there is already a child with the same name
	 */
	private static boolean containsChildNode(VirtualTreeNode parentNode, String childName) {
		log.debug("parentNode=" + parentNode + ", childName=" + childName);
		if (parentNode != null && childName != null && childName.length() != 0) {

			boolean containsChild = false;
			@SuppressWarnings("unchecked")
			Enumeration<TreeNode> children = parentNode.children();

			while (children.hasMoreElements()) {
				VirtualTreeNode childNode = (VirtualTreeNode) children.nextElement();
				if (childNode.getTitle().equals(childName)) {
					return true;
				}
			}
			return containsChild;
		} else {
			return false;
		}
	}

	/**
	 * Returns the treeNode of a specific element
	 * 
	 * @param parentNode
	 *            The parentNode of the child you are looking for
	 * @param childName
	 *            The childs IndexRowValue
	 * @return The childNode, if it exists in the tree. Else, returns null
	 */
	private static VirtualTreeNode getTreeNode(VirtualTreeNode parentNode, String childName) {
		log.debug("parentNode=" + parentNode + ", childName=" + childName);

		@SuppressWarnings("unchecked")
		Enumeration<TreeNode> children = parentNode.children();

		while (children.hasMoreElements()) {
			VirtualTreeNode currChild = (VirtualTreeNode) children.nextElement();
			if (currChild.getTitle().equals(childName)) {
				return currChild;
			}
		}
		return null;
	}

	/**
	 * Checks, if the list of indexrows does not contain a value
	 * 
	 * @param indexRows
	 *            The list of indexrowsValues which should be checked
	 * @return True, if there is no value in the list. Even if the list is not
	 *         null.
	 */
	private static boolean emptyList(Vector<String> indexRows) {
		boolean empty = true;
		log.debug("called");

		for (int i = 0; i < indexRows.size(); i++) {
			if (indexRows.get(i) != null) {
				empty = false;
				break;
			}
		}
		return empty;
	}

	/**
	 * Creates a treeNode with the content of a structurename
	 * 
	 * @param name
	 *            The name of the new node
	 * @return The new Node, with no other values that the name
	 */
	private static Sord createStructure(String name) {
		log.debug("structure name=" + name);
		Sord sord = new Sord();

		sord.setName(name);
		sord.setLockId(-1);
		sord.setLockName(null);
		// Type 3 is used for structure nodes. The value comes from the archive type scheme.
		sord.setType(3);

		SordDetails sordDetails = new SordDetails();
		sord.setDetails(sordDetails);

		return sord;
	}

	/**
	 * Gets the Sords, which are the search result
	 * 
	 * @return all Sords found by the searchMask
	 */
	private Vector<Sord> getSearchResult() {
		log.debug("called");
		Vector<Sord> searchElements = new Vector<Sord>();

		if (findResult != null) {
			Sord[] sords = findResult.getSords();

			// Throws if getSords returns null. Callers' null checks never fire, because this
			// method never returns null.
			if (sords.length > 0) {
				for (Sord sord : sords) {
					searchElements.add(sord);
				}
			}
		}

		return searchElements;
	}

	/**
	 * @param sords
	 *            container for the result of findFirstSords()
	 * @return a HashMap<Integer(ID), ArcPath[]> of all the
	 *         Sords and their Refpaths
	 * @throws RemoteException
	 */
	private HashMap<Integer, ArcPath[]> getRefPaths(Vector<Sord> sords) throws RemoteException {
		ArrayList<String> ids = new ArrayList<String>();
		HashMap<Integer, ArcPath[]> sordMap = new HashMap<Integer, ArcPath[]>();

		for (Sord sord : sords) {
			ids.add(Integer.toString(sord.getId()));
		}
		// FindInfo: Includes FindByIndex and FindOptions
		FindInfo fi = new FindInfo();
		// FindByIndex: Resultsize and filters for search operation
		FindByIndex fbi = new FindByIndex();
		// The wildcard name combined with the object-id filter fetches exactly the search hits,
		// together with their refpaths.
		fbi.setName("*");
		fi.setFindByIndex(fbi);
		FindOptions findOptions = new FindOptions();
		findOptions.setObjIds(ids.toArray(new String[0]));
		Options opts = workspace.getConnectionInfo().getOptions();
		@SuppressWarnings("deprecation")
		SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
		boolean showDelElements = opts
				.getBoolean("EloJ.B.ShowDeletedElements");

		// The Searchresult includes deleted elements
		findOptions.setInclDeleted(showDelElements);

		// Settings are transferred to serverside
		fi.setFindOptions(findOptions);
		// Returns all the information about Refpaths
		FindResult findResult = workspace.getConnectionInfo().getIx().findFirstSords(fi, 10000,
				new SordZ(sordC.getMbRefPaths()));
		try {
			// map all the IDs with their refpaths
			for (Sord sord : findResult.getSords()) {
				sordMap.put(sord.getId(), sord.getRefPaths());
			}

			while (findResult.isMoreResults()) {
				findResult = workspace.getConnectionInfo().getIx().findNextSords(
						findResult.getSearchId(),
						sordMap.size(),
						10000,
						new SordZ(sordC.getMbRefPaths()));
				for (Sord sord : findResult.getSords()) {
					sordMap.put(sord.getId(), sord.getRefPaths());
				}
			}
		} finally {
			// The search is always closed, so the server does not keep the search session open.
			workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
		}
		return sordMap;
	}

	/**
	 * 
	 * @param searchSords
	 *            container for the result of findFirstSords()
	 * @param refPaths
	 *            refPaths of all found sords
	 * @return a map containing all parents from primary path of every entry in
	 *         searchSords
	 * @throws java.rmi.RemoteException
	 */
	private HashMap<Integer, Sord> getPrimaryPathSords(Vector<Sord> searchSords,
			HashMap<Integer, ArcPath[]> refPaths) throws java.rmi.RemoteException {
		HashSet<Integer> parents = new HashSet<>();

		// without the root path cannot be displayed correctly
		parents.add(1);
		for (int i = 0; i < searchSords.size(); i++) {
			Sord currSord = searchSords.get(i);

			if (refPaths.get(currSord.getId()).length != 0) {

				IdName[] primaryPath = refPaths.get(currSord.getId())[0].getPath();
				for (IdName idName : primaryPath) {
					parents.add(idName.getId());
				}
			}
		}
		// All ancestors are fetched in one list-cache call instead of one call per node.
		int[] parentsPrim = ArrayUtils.toPrimitive(parents.toArray(new Integer[0]));
		return workspace.getConnectionInfo().getListCache().getSordMap(parentsPrim, false);
	}
}
