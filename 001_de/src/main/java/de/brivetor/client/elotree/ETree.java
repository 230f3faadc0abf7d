/*
 * A Swing tree that shows archive entries as ETreeNode objects under a root built from a start id,
 * and links that tree to the workspace. Expanding a node loads its children through the
 * ETreeModel, and selection events are passed on to the event listener. List-cache callbacks
 * (added, removed, changed, children changed) patch the loaded nodes in place and then restore the
 * selection through gotoPath. gotoPath walks an id path down from the root, expanding nodes and
 * refreshing the cache when a child is missing. The shared gotoPathActive flag stops nested
 * callbacks from restoring the selection again, and selectionInfo caches details about the
 * selection until the next change.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.compatibility.TreeClickScriptLoader;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MenuScroller;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.PopupHelper;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.FocusHelper;
import de.brivetor.client.guiutil.functionshelper.TreeHelper;
import de.brivetor.client.guiutil.table.NavigationTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.Path;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.navigation.history.ArchiveObjectHistoryAction;
import de.brivetor.client.navigation.history.HistoryAction;
import de.brivetor.client.navigation.history.HistoryActionFactory;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.treeselectdialog.SelectDialogTree;
import de.brivetor.client.workflow.helper.DoubleclickHelper;
import de.brivetor.ix.client.ArcPath;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.ELOComponentSizes;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.OptionalInt;
import java.util.WeakHashMap;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Component to display an ELO tree structure (folder tree or table tree).
 * Connects the tree and the workspace (Workspace).
 */
public class ETree extends RolloverTree implements TreeExpansionListener, TreeSelectionListener,
		TreeWillExpandListener, NavigationActions, ChangeInfo, ActionListener, Path, Selectable, PopupRoot,
		Iterable<TreeNode>, HistoryActionFactory {

	private static final long serialVersionUID = 2535703725882052506L;

	static Log log = LogFactory.getLog(ETree.class);
	protected Workspace workspace;

	protected ETreeEventListener eventListener;
	/**
	 * Holds the last selection event so that refresh(REFRESH_VIEW) can replay it to the listener.
	 * removedFromParent sets it to null after a node was actually removed.
	 */
	protected TreeSelectionEvent lastEvent;
	protected DefaultTreeModel model;
	protected ETreeNode root;
	/**
	 * Object id of the tree's root, -1 until prepare runs. gotoPath starts matching at the first
	 * path entry equal to this id, and clear() rebuilds the tree from it.
	 */
	protected int parentId = -1;
	/**
	 * Set by removeFromLevel only when a node was really removed. removedFromParent sets it to
	 * false before the removal and reads it afterwards to decide whether to drop lastEvent.
	 */
	boolean contentChanged;
	/**
	 * While this is true, addToLevel and changeLevel do not call gotoPath to restore the
	 * selection. gotoPath, refreshModel and the root loading in prepare set it, and gotoPath and
	 * refresh set it back to false.
	 */
	protected boolean gotoPathActive = false; // flag for goto path (intermediate) action
	/**
	 * Set by updateInBackground. valueChanged swallows exactly the next selection event and resets
	 * the flag, and activate also resets it.
	 */
	private boolean suppressTreeClickEvent;
	/**
	 * Lazily built by getSelectionInfo. Any selection, expansion or list-cache change sets it to
	 * null so it is rebuilt on the next request.
	 */
	protected SelectionInfo selectionInfo = null;
    /**
     * treeWillCollapse vetoes collapsing the root unless this is true. clear() sets it only around
     * its own collapseRow(0).
     */
    boolean allowCollapseRoot = false;
	/**
	 * Set by the start-id prepare overload. clear() does nothing while it is null.
	 */
	protected String archiveName = null;

	/**
	 * Stays null until refreshPopupMenu runs, and doPopup shows nothing until then.
	 */
	private JPopupMenu popupMenu = null;
	/**
	 * Records whether fillReferences last filled this tree's own menu (true) or a preview table
	 * menu (false). actionPerformed uses it to decide whether to try this tree's gotoPath before
	 * the navigation bar.
	 */
	private boolean etreeSource = true;
	
	/**
	 * filter only structures
	 */
	protected boolean onlyStructure = false;

	/**
	 * Installs the listeners and the selection model but creates neither a root nor a model, so
	 * one of the prepare overloads must run before the tree shows data. With a null listener, drag
	 * and drop, the preview mouse adapter and the history listeners are not installed.
	 */
	public ETree (Workspace workspace, ETreeEventListener listener, int selectMode, boolean onlyStructure) {
	    this.workspace = workspace;
	    this.onlyStructure = onlyStructure;
	    addTreeSelectionListener(new TreeClickScriptLoader(workspace));
	    this.eventListener = listener;
	    if (this.eventListener != null)
	    	this.eventListener.setParentTree (this);

		DefaultTreeSelectionModel dtsm = new DefaultTreeSelectionModel ();
		dtsm.setSelectionMode (selectMode);
		setSelectionModel (dtsm);

		// remove ' ' key as key accelerator
		getInputMap(JComponent.WHEN_FOCUSED).getParent().remove (KeyStroke.getKeyStroke (KeyEvent.VK_SPACE, 0));
		// A left padding as wide as the color marker keeps the row content clear of the marker
		// strip that paintComponent draws at the edge.
		setBorder(EloPanel.flipBorderIfNeeded(BorderFactory.createEmptyBorder(0, ELOComponentSizes.getSordColorMarker(), 0, 0)));
	    if (listener != null && listener.getParentWorkspace() != null) {
	       	setDropMode(DropMode.ON);
	       	setDragEnabled(true);
	    	setTransferHandler(new ETreeTransferHandler(workspace, this, true));
	    }

    	// this class is registered as a change listener
    	getConnection().getListCache().addChangeListener (this);
		addTreeWillExpandListener (this);
		
		if (listener != null && listener.isReactivatePreview()) {
	        addMouseListener();
		}
		if (eventListener != null && eventListener.isSaveHistory()) {
			setSaveHistory();
		}
		
		// The row height is a scaled value of 32, so rows grow with the font scaling.
		setRowHeight(EloFonts.getScaled(32));
		
		addKeyListener();
		
		LayoutUtils.removeTabFocusTraversal(this);
		NavigationTable.addFocusKeyStroke(workspace, this);

		// Repaints on every focus change because paintComponent picks the active or inactive
		// selection color from hasFocus().
		addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				repaint();
			}
			
			@Override
			public void focusLost(FocusEvent e) {
				repaint();
			}
		});
	}


	/**
	 * Opens the popup for Shift+F9 or for the context-menu key pressed alone. The popup is passed
	 * no position, so doPopup places it near the tree's own origin. invokeLater delays it until
	 * the key event has been handled.
	 */
	private void addKeyListener() {
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (
					(e.getKeyCode() == KeyEvent.VK_F9 && e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) ||
					(e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU && e.getModifiersEx() == 0)) {
					log.debug("popup now");
					Object comp = e.getSource();
					if (comp instanceof ETree) {
						final ETree tree = (ETree)comp;
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								tree.doPopup(tree, null);
							}
						});
					}
				}
			}
		});
	}


	/**
	 * These fields keep the history listeners so that removeHistoryListeners can detach the same
	 * instances. Both stay null if setSaveHistory never ran, and AWT ignores a null listener on
	 * removal.
	 */
	private MouseListener mouseListener;
	private KeyListener keyListener;

	/**
	 Installs listeners that save the history on mouse and key release.
	 **/
	private void setSaveHistory()
	{
		// The tree is captured here because inside the anonymous adapter `this` refers to the
		// adapter.
		ETree myself = this;
		mouseListener = new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// History is saved on release, after the press has changed the selection, so the
				// new selection is the one recorded.
				saveHistoryAction();
			}

			@Override
			public void mousePressed(MouseEvent e) {
				log.debug("called");
				FocusHelper.clearGlobalFocusIfNeeded(workspace, myself);
			}

		};
		keyListener = new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				saveHistoryAction();
			}
		};

		addMouseListener(mouseListener);
		addKeyListener(keyListener);
	}

	/**
	 * Only has an effect after setSaveHistory has run, since the fields are null otherwise.
	 */
	public void removeHistoryListeners() {
		removeMouseListener(mouseListener);
		removeKeyListener(keyListener);
	}

	protected void addMouseListener() {
	  addMouseListener(new ETreeMouseAdapter(this));	  
	}


  /**
   * Every cache accessor below goes through the workspace's current connection info.
   */
  public ConnectionInfo getConnection() {
		return workspace.getConnectionInfo();
	}


	public Workspace getWorkspace() {
		return workspace;
	}

  private ProcessMenu processMenu;

  /**
   Update the Popup Menu for this Tree
   **/
  @Override
	public void refreshPopupMenu(ProcessMenu processMenu) {
	  this.processMenu = processMenu;
	  popupMenu = processMenu.getPopupMenu(this);
	}


  /**
   Liefert den ListCache für durchzunehmende Aktionen.
   @return durch Verbindung bestimmter ListCache
   **/
  public ListCache getListCache () {
    return getConnection().getListCache ();
  }


  public ImageCache getImageCache() {
  	return getConnection().getImageCache();
  }


  /**
   Liefert den Baum zum direkten Zugriff.
   @return Baumobjekt
   **/
  public DefaultMutableTreeNode getRoot () {
    return root;
  }


  /**
   * Descends from the root one path entry at a time, expanding each node and picking the child
   * whose id matches. Example: with parentId=1 and path {1,5,9}, i=0 and expandLength=3, so j=1
   * finds 5 and j=2 finds 9, which becomes the selection. A null or empty path clears the
   * selection. A path that never contains parentId returns false and leaves the selection
   * unchanged. Only a full match moves the selection.
   */
  @Override
	public boolean gotoPath (int[] path) {

		if (log.isDebugEnabled()) log.debug("called "+ Arrays.toString(path));
		if ((path == null) || (path.length == 0)) {
			log.debug("path is null");
			clearSelection();
			return(false);
		}
		// remove all but one user folder from the beginning of the path
		path = SordUtil.shortenUserPath(workspace.getConnectionInfo().getListCache(), path);
		path = SordUtil.shortenUserPath(workspace.getConnectionInfo().getListCache(), path);

		DefaultMutableTreeNode node;
		boolean found = false;
		gotoPathActive = true; // signalize gotoPath active; discoverys will now take into account that selectionPath is null intentionally

		TreeNode[] selectList = null;

		for (int i = 0; i < path.length; i++) {
			if (path[i] == parentId) {
				found = true;
				node = getRoot();
				if (node == null) {
					node = createRootNode(parentId, this.workspace.getConnectionInfo().getArchiveName());
				}
				selectList = node.getPath();
				// Counts the path entries from the root position to the end. For {1,5,9} with the
				// root at index 0 this gives 3, so the inner loop visits levels 1 and 2.
				int expandLength = path.length - i;
				int lastRetryLevel = -1;
				for (int j = 1; j < expandLength; j++) {
					found = false;
					TreeNode[] nodeList = node.getPath();
					TreePath actPath = new TreePath(nodeList);
					// Expanding fires treeExpanded, which asks the model to load the node's
					// children, so the child scan below can see them.
					if (!isExpanded(actPath)) {
						expandPath(actPath); // force node to be expaned
					}
					for (int childNo = 0; childNo < node.getChildCount(); childNo++) {
						ETreeNode childNode = (ETreeNode) node.getChildAt(childNo);
						if (childNode.getObjId() == path[i+j]) {
							node = childNode;
							found = true;
							// The select list is only replaced at the last level, so the target
							// node is selected and not an intermediate folder.
							if (j+1 == expandLength) {
								selectList = node.getPath();
							}
							break;
						}
					}
					if (!found) {
						// Allows one cache refresh per level. If the same level, or a shallower
						// one, misses again after a refresh, the search gives up rather than
						// looping.
						if (lastRetryLevel >= j) {
							// we do not refresh again !
							break;
						}
						lastRetryLevel = j;
						int objId = path[i+j];
						int parent = path[i+j-1];
						// refresh parent by id in listcache and repeat step
						log.debug("objId="+objId+" not found, refresh parent="+parent+" level="+j);
						try {
							// folders over the children limit only get the missing
							// entry appended, all others are reloaded completely
							if (workspace.getConnectionInfo().getListCache().isLimitChildrenFolder(parent)) {
								Sord appendSord = workspace.getConnectionInfo().getListCache().getSords(new int[]{objId}).get(0);
								workspace.getConnectionInfo().getListCache().addedToParent(parent, appendSord);
							} else {
								workspace.getConnectionInfo().getListCache().sordChildrenChanged(parent);
							}
							revalidate();
							// Setting j to 0 makes the loop's j++ resume at level 1. The descent
							// restarts from the root because the refresh may have replaced the
							// loaded nodes.
							j = 0;
							node = getRoot();
						} catch (RemoteException e) {
							log.warn("error refreshing parent="+ parent +":", e);
						}
					}
				}
				// Only the first path entry equal to parentId is used as the starting point.
				break;
			}
		}
		if (log.isDebugEnabled()) log.debug("found="+ found + " selectList="+ Arrays.toString(selectList));
		if (found) {
			final TreePath selectPath = new TreePath(selectList);
	  	setSelectionPathAndScroll(selectPath);
		}
		// Reset so that later list-cache callbacks can restore the selection again.
		gotoPathActive = false;
		return(found);
	}

  
  /**
   * Selects and reveals the path, then scrolls in two deferred passes, both with x=0 so the view
   * does not scroll sideways. The second pass moves the target rectangle down by the visible
   * height minus the row height. With 32-pixel rows and a 320-pixel viewport, the rectangle starts
   * 288 below the row, so bringing it into view puts the row near the top when there is room.
   */
  public void setSelectionPathAndScroll (TreePath selectPath) {
  	setSelectionPath(selectPath);
  	makeVisible(selectPath);
		SwingUtilities.invokeLater(new Runnable () {
			@Override
			public void run () {
				Rectangle bounds = getPathBounds(selectPath);
				if (bounds != null) {
					bounds.x = 0;
					scrollRectToVisible(bounds);
				}
        SwingUtilities.invokeLater (new Runnable () {
          @Override
					public void run () {
            Rectangle bounds = getPathBounds(selectPath);
            if (bounds != null) {
              bounds.x = 0;
              Rectangle visibleRect = getVisibleRect();
              bounds.y += visibleRect.height - bounds.height;
              scrollRectToVisible (bounds);
            }
          }
        });

			}
		});
  }


  /**
   * Uses the non-threaded variant, which holds gotoPathActive during the first root load.
   */
  public void prepare (boolean makeRootVisible, int startId, String nodeName, String newArchiveName) {
    prepare(makeRootVisible, startId, nodeName, newArchiveName, false);
  }

  /**
   * Builds the root from the list cache's edit info with lockId -1 and a child count of at least
   * 1, so a root reported empty still counts as having children. For start id 1 the archive name
   * replaces nodeName and the kind is set to 0.
   */
  protected ETreeNode createRootNode(int startId, String nodeName) {
		EditInfo ei = getConnection().getListCache().getEditInfo(startId, false);
  	Sord sord = new Sord(ei.getSord());
  	sord.setLockId(-1);
  	if (sord.getChildCount() < 1) {
    	sord.setChildCount(1);
  	}
  	if (startId == 1) {
      nodeName = this.workspace.getConnectionInfo().getArchiveName();
  	  sord.setKind(0);
  	}
  	sord.setName(nodeName);

  	return (new ETreeNode(workspace, sord));
  }

  /**
   * Sets parentId, the root, the renderer and a new model, and then waits for the component to be
   * added to a displayed hierarchy before loading the root's children. When threaded is false,
   * gotoPathActive stays true during that load. The tree registers itself for expansion and
   * selection events on each call.
   */
  public void prepare (boolean makeRootVisible, int startId, String nodeName, final String newArchiveName, final boolean threaded) {
  	parentId = startId;
    archiveName = newArchiveName;
  	
  	root = createRootNode(startId, nodeName);
    root.setAllowsChildren (true);
    setRootVisible (makeRootVisible);
    // A hidden root needs handles on the top-level nodes, otherwise they could not be expanded.
    if (!rootVisible)
      setShowsRootHandles (true);
    setCellRender();
    model = createModel(workspace, root, onlyStructure);
    model.setAsksAllowsChildren (true);
    setModel (model);
    addAncestorListener (
      new AncestorListener() {
        @Override
				public void ancestorRemoved(AncestorEvent event) {
        }
        @Override
				public void ancestorMoved(AncestorEvent event) {
        }
      	@Override
				public void ancestorAdded(AncestorEvent event) {
          log.debug ("load root");
          // Loads only while the root has no children, so adding the component again after the
          // load does not reload it. After loading, row 0 is selected.
          if (root.getChildCount () == 0) {
            if (!threaded)
              gotoPathActive = true; // suppress expandPath calls from tree model
            ((ETreeModel)model).treeExpanded (ETree.this, root, parentId);
            setSelectionRow(0);
            if (!threaded)
            	gotoPathActive = false;
          }
        }
      }
    );
    addTreeExpansionListener (this);
    addTreeSelectionListener (this);		
  }


  /**
   * Factory used by prepare, createRootElement and refreshModel, so a subclass can supply its own
   * model.
   */
  protected ETreeModel createModel(Workspace currWorkspace, ETreeNode currRoot, boolean currOnlyStructure) {
		return new ETreeModel(currWorkspace, currRoot, currOnlyStructure);
  }


  public void prepare (String itemList[]) {
    createRootElement (itemList);
    addTreeExpansionListener (this);
    addTreeSelectionListener (this);    
  }


  /**
   * itemList[0] becomes the hidden root's title, and the entries from index 1 on are object id
   * strings loaded by addNodes. The array must have at least one entry.
   */
  public void createRootElement (String itemList[]) {
    root = new ETreeNode(workspace, 0, null, itemList[0], 0, 9999, 1000);
    root.setAllowsChildren (true);
    addNodes (root, itemList, 1);
    setRootVisible (false);
    setShowsRootHandles (true);
    setCellRenderer (new ETreeRenderer(workspace));
    model = createModel(workspace, root, onlyStructure);
    model.setAsksAllowsChildren (true);
    setModel (model);
  }


  public void setCellRender() {
    ETreeRenderer renderer = new ETreeRenderer(workspace);
    setCellRenderer(renderer);
  }

  /**
   * Parses each non-null entry as an int id and appends a node for its sord. A null parent means
   * the tree root. Entries with no edit info, non-structures under onlyStructure, and any entry
   * that throws (for example a non-numeric string) are skipped with a log message. The model, if
   * set, is notified once at the end.
   */
  public void addNodes (DefaultMutableTreeNode notesRoot, String[] itemList, int firstItem) {
    ListCache lc = getListCache();
    if (notesRoot == null) {
      notesRoot = getRoot();
    }
    for (int i = firstItem; i < itemList.length; i++) {
      if (itemList[i] != null) {
      	try {
        	int nodeId = (Integer.valueOf(itemList[i]).intValue());
          EditInfo  editInfo = lc.getEditInfo (nodeId, false, false);
          if (editInfo == null) {
            log.warn ("Could not read the element with id: " + nodeId);
          } else {
            Sord sord = editInfo.getSord ();
            if (onlyStructure) {
            	if (!SordUtil.isStructure(sord))
            		continue;
            }
            if (sord != null) {
              ETreeNode node = new ETreeNode(workspace, sord);
              notesRoot.add (node);
            }
          }
      	} catch(Exception e) {
      	  log.info ("Exception adding tree node: " + e.toString());
      	}
      }
    }
    if (model != null) {
      model.nodeStructureChanged (notesRoot);
    }
  }


  /**
   * The model handles the collapse at once. Updating the viewer, clearing selectionInfo and
   * refreshing the enabled functions are deferred until the collapse event has finished. A
   * SelectDialogTree never clears the viewer.
   */
  @Override
	public void treeCollapsed (TreeExpansionEvent event){
    DefaultMutableTreeNode collapsedNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent ();
    ((ETreeModel)getModel()).treeCollapsed (this, collapsedNode);
    final ETree me = this;
    SwingUtilities.invokeLater(new Runnable() {
      @Override
			public void run() {
        if(!(me instanceof SelectDialogTree)){
          if(me.getSelectionCount() == 0){
            eventListener.updateViewer(ETreeEventListener.ViewerSelectionUpdate.CLEAR_VIEW);
          }
        }
  	    me.clearSelectionInfo();
  	    log.debug("Selection Count after tree collapsed: "+me.getSelectionCount());
  	    workspace.updateEnabledFunctions();
      }

    });
  }


  @Override
	public void treeExpanded (TreeExpansionEvent event) {
    // The model loads the children of the expanded node's id. The node is then recorded as last
    // used, and selectionInfo is reset because child counts may have changed.
    ETreeNode eloNode = (ETreeNode) event.getPath ().getLastPathComponent ();
    ((ETreeModel)getModel()).treeExpanded (this, eloNode, eloNode.getObjId());

    addToLastUsedSordsList(eloNode);

    selectionInfo = null; // reset selection info
  }


  /**
   * Adds the node only when the option value equals -1 and the main navigation panel is
   * initialized.
   */
  private void addToLastUsedSordsList (ETreeNode eloNode) {
    int lastUsedDuration = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.lastUsedDuration");
    if (lastUsedDuration == -1
        && workspace.getNavigationBar().getMainNavigationPanel().isInitialized()) {
      LastUsedSordsHelper.addLastUsedSord(workspace, eloNode.getSord());
    }
  }


  /**
   * lastEvent is stored even when the event is swallowed, so a later refresh still replays it.
   */
  @Override
  public void valueChanged (TreeSelectionEvent ev) {
    selectionInfo = null;
    lastEvent = ev;

    if (this.suppressTreeClickEvent) {
      this.suppressTreeClickEvent = false;
      return;
    }

  	if (eventListener != null)
  		eventListener.valueChanged (ev);
  }


  /**
   * REFRESH_VIEW is checked first: it replays null and then the last event so the listener
   * rebuilds its viewer. REFRESH_ARCHIVE rebuilds the model with an empty cache, reloads the root,
   * expands the rows recorded beforehand, restores the selection by id path and then refreshes the
   * view. If both bits are set, only the view branch runs. The method returns false in every case.
   */
  @Override
	public boolean refresh (int refreshAction) {
    List<Integer> exList = new ArrayList<Integer>();
    collectExpandedNodes(root, exList);
    if ((refreshAction & REFRESH_VIEW) != 0) {
      selectionInfo = null;
      if (eventListener != null) {
        eventListener.valueChanged (null);
        if (lastEvent != null) {
          eventListener.valueChanged (lastEvent);
        }
      }
    } else if ((refreshAction & REFRESH_ARCHIVE) != 0) {
      // complete tree refresh action
      ETreePathIds tpi = getPathIdsOfSelection ();
      refreshModel ();
      ((ETreeModel)getModel()).treeExpanded (ETree.this, root, parentId);
      // The rows were recorded in pre-order with the old expansions in place, so expanding them
      // top-down reproduces the same layout as long as the reloaded children are unchanged.
      exList.forEach((r) -> {expandRow(r);});
      if (tpi != null) {
        this.gotoPath(tpi.idList);
      }
      this.refresh (REFRESH_VIEW);
      // refreshModel left the flag set, so it is cleared once the selection has been restored.
      gotoPathActive = false;
    }
    return(false);
  }
  

  /**
   * Walks the loaded nodes in pre-order and records the row of each expanded node. A node under a
   * collapsed ancestor is not reported as expanded, so only visible expansions are collected.
   */
  protected void collectExpandedNodes (TreeNode node, List<Integer> list) {
    if (node.getChildCount() >= 0) {
      for (Enumeration<?> e = node.children(); e.hasMoreElements();) {
        TreeNode n = (TreeNode) e.nextElement();
        if (isExpanded(getPath(n))) {
          list.add(getRowForPath(getPath(n)));
        }
        collectExpandedNodes(n, list);
      }
    }
  }

  
  /**
   * The cache is cleared before the model is created so the new model reads fresh data. The flag
   * is left true, and callers must reset it, as refresh does.
   */
  private void refreshModel () {
  	getConnection().getListCache().clearSordListCache();
    model = createModel(workspace, root, onlyStructure);
    model.setAsksAllowsChildren (true);
    setModel (model);
    gotoPathActive = true;
  }
  
  
  /**
   * Builds the path by walking up the parent links and inserting each ancestor at the front. For a
   * node C under B under root A this gives [A, B, C]. Returns null for a null node.
   */
  public TreePath getPath (TreeNode treeNode) {
    List<Object> nodes = new ArrayList<Object>();
    if (treeNode != null) {
      nodes.add(treeNode);
      treeNode = treeNode.getParent();
      while (treeNode != null) {
        nodes.add(0, treeNode);
        treeNode = treeNode.getParent();
      }
    }

    return nodes.isEmpty() ? null : new TreePath(nodes.toArray());
  }


  /**
   * Clears the whole list cache and collapses every loaded node that has the id, because the same
   * object can appear in several places. Returns whether any node was found.
   */
  public boolean refreshFolderById (int objectId) {
    getConnection().getListCache().clearSordListCache();
    // getRoot, as the virtual tree keeps its root in a field of its own
    ETreeNode rootNode = (ETreeNode) getRoot();
    return walkRefresh(0, rootNode, objectId, new TreePath(rootNode));
  }


  /**
   * Does not descend below a match. level is increased before the check, so nodes down to depth 31
   * are compared and deeper ones never are. The results of all branches are ORed together.
   */
  private boolean walkRefresh (int level, ETreeNode node, int objectId, TreePath path) {
    boolean found = false;
    if (node.getObjId() == objectId) {
      found = true;
      collapsePath(path);
    } else {
      level++;
      if (level < 32) {
        if (node.getChildCount() == 0) {
          return(found);
        }
        for (ETreeNode child = (ETreeNode)node.getFirstChild(); child != null; child = (ETreeNode)child.getNextSibling()) {
          TreePath childPath = path.pathByAddingChild(child);
          found |= walkRefresh(level, child, objectId, childPath);
        }
      }
    }
    return(found);
  }


  @Override
	public void activate() {
    selectionInfo = null;
    suppressTreeClickEvent = false;
  }


  /**
   * Visits every loaded node. Each one whose id matches gets the new sord data and, unless its id
   * is 1, has its children reloaded through the model. The model is then told the node changed,
   * and the walk continues into the children, so every occurrence is updated.
   */
  private void updateLevel (DefaultMutableTreeNode levelRoot, Sord sord) {
    ETreeNode  eloNode = (ETreeNode)levelRoot.getUserObject ();
    if (eloNode.getObjId ()  == sord.getId ()) {
      if(sord.getId()!= 1){
        
        eloNode.setData (sord);
        log.debug ("structure expanded");
        ((ETreeModel)getModel()).treeExpanded (ETree.this, eloNode, eloNode.getObjId());
      }
    	model.nodeChanged(levelRoot);
    }
    int cnt = levelRoot.getChildCount ();
    for (int i = 0; i < cnt; i++) {
      updateLevel ((DefaultMutableTreeNode)levelRoot.getChildAt (i), sord);
    }
  }
  


  private void addToLevel (DefaultMutableTreeNode levelRoot, int addParentId, Sord sord) {
  	addToLevel(levelRoot, addParentId, sord, true);
  }

  /**
   * Adds the sord under each loaded node with id addParentId, unless it is filtered out by
   * onlyStructure or is already a child with the same id. A sort order of 1000 appends the node
   * and increments the parent's child count; any other value inserts it at the comparator's
   * position. Recursive calls pass false, so only the top call restores the selection, and only
   * when the id path has changed.
   */
  private void addToLevel (DefaultMutableTreeNode levelRoot, int addParentId, Sord sord, boolean restoreSelection) {

  	if (onlyStructure) {
  		if (!SordUtil.isStructure(sord))
        return;
  	}
  	
    if (levelRoot == null)
      return;

    // Taken before any change so it still holds the old selection when it is compared afterwards.
    ETreePathIds tpi = getPathIdsOfSelection();

  	ETreeNode eloNode = (ETreeNode)levelRoot.getUserObject ();
    if (eloNode.getObjId ()  == addParentId) {
      for (int i = 0; i < levelRoot.getChildCount (); i++) {
        if (((ETreeNode)levelRoot.getChildAt (i)).getSord ().getId () == sord.getId ()) {
          return;
        }
      }
	    ETreeNode subinfo = new ETreeNode(workspace, sord, eloNode.getObjId());
	    levelRoot.setAllowsChildren (true);
	    int sortOrder = ((ETreeNode) levelRoot).getSord().getDetails().getSortOrder ();
      int newChildIndex = levelRoot.getChildCount();
	    if (sortOrder == 1000) {
	      levelRoot.add (subinfo);
	      Sord levelRootSord = ((ETreeNode) levelRoot).getSord();
	      if (levelRootSord != null)
	        levelRootSord.setChildCount(levelRootSord.getChildCount() + 1);
	    } else {
	    	// The shared comparator is given this parent's sort order before each insert.
	    	nodeComparator.setSortOrder(sortOrder);
	      newChildIndex = TreeHelper.insertChildSorted(levelRoot, subinfo, nodeComparator);
	    }
  		// Reports the index where the node actually ended up, so the view inserts just that row.
  		model.nodesWereInserted (levelRoot, new int[] {newChildIndex});
	    return;
    }
    int cnt = levelRoot.getChildCount ();
    for (int i = 0; i < cnt; i++) {
      addToLevel ((DefaultMutableTreeNode)levelRoot.getChildAt (i), addParentId, sord, false);
    }

  	if ((tpi != null) && restoreSelection && !isGotoPathActive()) {
  		// try to restore selection
  		ETreePathIds tmp = getPathIdsOfSelection();
  		if ((tmp == null) || !org.bouncycastle.util.Arrays.areEqual(tmp.idList, tpi.idList)) {
  			gotoPath(tpi.idList);
  		}
  	}

  }



  /**
   * Removes the first child with id objId under a node with id levelParentId. It then syncs the
   * parent's child count, disallows children when the parent is empty, sets contentChanged and
   * notifies the model with the old index and node. The search continues into subtrees only when
   * levelParentId is positive. Otherwise only the given level is checked.
   */
  public void removeFromLevel (DefaultMutableTreeNode levelRoot, int levelParentId, int objId) {
    if (levelRoot == null) {
      log.info ("Missing level root, remove skipped");
      return;
    }
    ETreeNode  eloNode = (ETreeNode)levelRoot.getUserObject ();
    if (eloNode == null) {
      log.info ("Tree node without eloNode skipped.");
      return;
    }

    int cnt = levelRoot.getChildCount ();
    if (eloNode.getObjId()  == levelParentId) {
      for (int i = 0; i < cnt; i++) {
        DefaultMutableTreeNode item = (DefaultMutableTreeNode)levelRoot.getChildAt (i);
        eloNode = (ETreeNode) item.getUserObject ();
        if (eloNode != null && eloNode.getObjId () == objId) {
          levelRoot.remove (i);
          Sord levelRootSord = ((ETreeNode) levelRoot).getSord();
          levelRootSord.setChildCount(levelRoot.getChildCount());
          levelRoot.setAllowsChildren (levelRoot.getChildCount() > 0);
          contentChanged = true;
          model.nodesWereRemoved (levelRoot, new int[] {i}, new Object[] {item});
          return;
        }
      }
    }
    if (levelParentId > 0) {
      for (int i = 0; i < cnt; i++) {
        removeFromLevel ((DefaultMutableTreeNode)levelRoot.getChildAt (i), levelParentId, objId);
      }
    }
  }


  /**
   * Restores the selection after a removal. If the removed object was not the selected leaf, the
   * old path is tried first. Then the last id is dropped until gotoPath succeeds or one id
   * remains. Example: with {1,5,9} selected and 9 removed, the first try is skipped and {1,5} is
   * selected.
   */
  @Override
	public void removedFromParent(int removeParentId, int objectId) {
    selectionInfo = null;
    contentChanged = false;
    ETreePathIds tpi = getPathIdsOfSelection();
    removeFromLevel(getRoot(), removeParentId, objectId);
    if (tpi != null) {
    	int[] idList = tpi.idList;
    	boolean ok = false;
    	if (idList[idList.length-1] != objectId)
    		ok = gotoPath (idList);
    	while (!ok && (idList.length > 1)) {
    		// parent or any sub folder deleted
        int[] idList2 = new int[idList.length-1];
        for (int i = 0; i < idList2.length; i++) {
        	idList2[i] = idList[i];
        }
        idList = idList2;
        ok = gotoPath(idList);
    	}
    }
    // Drops the stored event so that a refresh does not replay a selection of the removed node.
    if (contentChanged) {
      lastEvent = null;
    }
  }


  @Override
	public void addedToParent(int addParentId, Sord sord) {
    selectionInfo = null;
    addToLevel(getRoot(), addParentId, sord);
  }

  
  @Override
	public void sordChildrenChanged(int currParentId) {
    log.debug ("called");
    selectionInfo = null;
    changeLevel(getRoot(), currParentId);
  }

  
  /**
   * Restores the selection afterwards unless a gotoPath is already running.
   */
  private void changeLevel (DefaultMutableTreeNode levelRoot, int changedParentId) {
  	changeLevel(levelRoot, changedParentId, !isGotoPathActive());
  }


  /**
   * Replaces the children of every loaded node with id changedParentId with the cache's current
   * child list, using the model's addData, and does not descend below a match. Recursive calls
   * pass false, so only the top call restores the selection.
   */
  private void changeLevel (DefaultMutableTreeNode levelRoot, int changedParentId, boolean restoreSelection) {
    ETreePathIds tpi = getPathIdsOfSelection();
    if (levelRoot == null) {
      log.warn("Missing levelRoot");
      return;
    }
    ETreeNode  eloNode = (ETreeNode)levelRoot.getUserObject ();
    if (eloNode.getObjId ()  == changedParentId) {
    	((ETreeModel) model).addData(eloNode, getConnection().getListCache().getChildList(changedParentId));
    } else {
      int cnt = levelRoot.getChildCount();
      for (int i=0; i<cnt; i++) {
        changeLevel((DefaultMutableTreeNode)levelRoot.getChildAt(i), changedParentId, false);
      }
    }
    if ((tpi != null) && restoreSelection && !isGotoPathActive()) {
    	// try to restore selection
    	gotoPath(tpi.idList);
    }
  }


  /**
   * Repaints and revalidates because a changed name or data can alter row widths and colors.
   */
  @Override
	public void sordChanged(Sord sord) {
    selectionInfo = null;
    log.debug("changed sord objId : "+sord.getId()+", name: "+sord.getName());
    updateLevel(getRoot(), sord);
    repaint();
    revalidate();
  }


  /**
   * Collapses the root (allowed only here) and rebuilds the whole tree from parentId, using the
   * archive name as both the root title and the archive name.
   */
  @Override
	public void clear() {
    if (archiveName != null) {
      allowCollapseRoot = true;
      collapseRow (0);
      prepare (true, parentId, archiveName, archiveName);
      scrollRowToVisible (0);
      allowCollapseRoot = false;
    }
  }


  /**
   * Returns null when nothing is selected. Otherwise returns the ids along the lead selection
   * path.
   */
  protected ETreePathIds getPathIdsOfSelection () {
    TreePath path = getSelectionPath ();
    if (path == null) {
      return(null);
    }
    return(getETreePathIds(path));
  }
  
  
  /**
   * Takes one id per path component, from the root down. A selection root, 5, 9 with root id 1
   * gives {1,5,9}.
   */
  public ETreePathIds getETreePathIds (TreePath path) {
    ETreePathIds tpi = new ETreePathIds();
    int cnt = path.getPathCount ();
    tpi.idList = new int[cnt];
    for (int i = 0; i < cnt; i++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getPathComponent(i);
      ETreeNode eloNode = (ETreeNode)node.getUserObject ();
      tpi.idList[i] = eloNode.getObjId();
    }
    return(tpi);
  }

  
  @Override
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {}

  
  /**
   * Vetoes any collapse of the root unless allowCollapseRoot is set.
   */
  @Override
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
    if (allowCollapseRoot)
      return;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
    if (node == root) {
      throw new ExpandVetoException (event, "cannot close root node.");
    }
  }
  
  
  /**
   * A tree whose root has id 1 gets the archive-root view type. Any other root gets the archive
   * view type.
   */
  protected SelectionInfo createSelectionInfo() {
    ETreeNode rootNode = (ETreeNode) this.getRoot().getUserObject();
		if (rootNode.getObjId() == 1) {
			return new SelectionInfo(SelectionInfo.ViewType.ArchiveRootView, this);
		}
		return new SelectionInfo(SelectionInfo.ViewType.ArchiveView, this);
	}
  

  /**
   * Get information about the selection of this tree
   * @return Selection info for this tree
   */
  @Override
	public SelectionInfo getSelectionInfo () {

    if (selectionInfo == null) {
    	SelectionInfo selInfo = createSelectionInfo();
      TreePath path = getSelectionPath ();

      if (path != null) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent ();
        ETreeNode eloNode = (ETreeNode)node.getUserObject ();

        if (SordUtil.isDocument(eloNode.getSord())) {
        	//Doc Attributes
        	selInfo.setNumDocsSelected(1);
        } else {
        	selInfo.setNumStructsSelected(1);
        }
        
        if (eloNode.isDeleted()) {
          selInfo.setNumDeletedElements(1);
          if(SordUtil.isDocument(eloNode.getSord())){
            selInfo.setNumDeletedDocuments(1);
          }
        }

        try {
          EditInfo
            editInfo = 
              workspace.getConnectionInfo().getListCache().getEditInfo(eloNode.getObjId(), false, false); 
        
          if (SordUtil.hasSignature(editInfo)){
            selInfo.setNumSignatures(1);
          }
        }catch(Exception exc) {
          log.warn ("Exception while reading the archive element: "+exc);
        }
        
        // A node whose sord parent differs from its tree parent is counted as a deletable
        // reference. This requires the parent, read fresh from the cache if possible, to have read
        // and list rights and not to be a dynamic register.
        if (eloNode.getParent() instanceof ETreeNode) {
          // aclCheck
          ETreeNode parentNode = (ETreeNode) eloNode.getParent();
          
          if(eloNode.getSord().getParentId() != parentNode.getObjId()) {
            Sord parentSord = parentNode.getSord();
            try {
              EditInfo parentEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(parentNode.getObjId(), false, false);
              if (parentEditInfo != null) {
                parentSord = parentEditInfo.getSord();
              }
            } catch (Exception exc) {
              log.warn("Exception while reading the archive element: " + exc);
            }
            
            if (parentSord != null) {
              int access = parentSord.getAccess();
              if (AclUtil.canRead(access) && AclUtil.canList(access)) {
                if (!SordUtil.isDynamicRegister(parentSord))
                  selInfo.setNumDeletableRefs(selInfo.getNumDeletableRefs() + 1);
              }
            }
          }
        }

        // Uses the loaded child count when there is one, and otherwise the child count stored in
        // the sord, so unexpanded folders still report their children.
        if(eloNode.getChildCount() > 0){
        	selInfo.setNumChildElements(eloNode.getChildCount());
        } else {
        	selInfo.setNumChildElements(eloNode.getSord().getChildCount());
        }

        selInfo.setHasNext (workspace.getHistory().hasNext());
        selInfo.setHasPrev (workspace.getHistory().hasPrevious ());
      }

      selectionInfo = selInfo;
    }
    return (selectionInfo);
  }


  /**
   * Fills the background, draws markers on every row in contrast or dark mode, and draws a
   * full-width band plus a marker for each selected row. The tree is then painted while non-opaque
   * so the inherited painting does not cover the background and bands, and opacity is restored
   * afterwards.
   */
  @Override
	protected void paintComponent(Graphics g) {
  	boolean isContrastMode = ELOColors.mode.isContrast();
  	boolean isDarkMode = ELOColors.mode.isDark();
  	int colorSordMarkerWidth = ELOComponentSizes.getSordColorMarker();
	  g.setColor (getBackground ());
	  g.fillRect (0, 0, getWidth (), getHeight ());

    if (!hasFocus()) {
      g.setColor(ELOColors.SELECTION_INACTIVE);
    } else {
      g.setColor(ELOColors.SELECTION_ACTIVE);
    }

	  if (isContrastMode || isDarkMode) {
		  paintSordColorIndicator(g);
	  }
	  
	  int[] selrows = super.getSelectionRows();
	  if (selrows != null) {
	  	for(int row : selrows) {
	  		Rectangle bounds = this.getRowBounds(row);
		    g.setColor(hasFocus() ? ELOColors.SELECTION_ACTIVE : ELOColors.SELECTION_INACTIVE);
		    g.fillRect (0, bounds.y, getWidth (), bounds.height);
		    
		    TreePath path = this.getNextMatch("", row, Position.Bias.Forward);
		    Object pathComp = path.getLastPathComponent();
		    
		    if (pathComp instanceof ETreeNode) {
		      ETreeNode eloInfo = (ETreeNode)pathComp;
		      Color sordColor = getConnection().getListCache().getColorFromId(eloInfo.getColorNo());
          boolean isDefaultSordcolor = ELOColors.label.equals(sordColor);
		      if (isDefaultSordcolor) {
					  g.setColor(ELOColors.SELECTION_ACTIVE_STRIPE);
				  } else {
		        g.setColor (sordColor);				  
				  }
					
					// paint the sord color marker
		      int x = LayoutUtils.isLeft2Right() ? 0 : getWidth () - colorSordMarkerWidth;
		      g.fillRect(x, bounds.y, colorSordMarkerWidth, bounds.height);
					// In contrast mode a 1-pixel background line separates a colored marker from
					// the selection band.
					if (!isDefaultSordcolor && isContrastMode) {
						// in contrast mode we paint the separator for the active row
						g.setColor(getBackground());
						g.fillRect(x+colorSordMarkerWidth-1, bounds.y, 1, bounds.height);
					}
				}
	  	}
	  }

		setOpaque(false);
	  paintTree(g);
		setOpaque(true);
	}

	/**
	 * Paints the marker strip at the left edge of every visible row. Rows with the default label
	 * color get background color, so they show no marker.
	 */
	private void paintSordColorIndicator(Graphics g) {
		for (int i=0; i<getRowCount(); i++) {
		  TreePath path = getPathForRow(i);
		  Object pathComp = path.getLastPathComponent();
		  ETreeNode eloInfo = (ETreeNode)pathComp;
		  Color sordColor = getConnection().getListCache().getColorFromId(eloInfo.getColorNo());
		  Rectangle boundsx = getRowBounds(i);
		  if (!sordColor.equals(ELOColors.label)) {
			  // no default color
		    g.setColor (sordColor);
			}  else {
				g.setColor(this.getBackground());

			}
		  g.fillRect(0, boundsx.y, ELOComponentSizes.getSordColorMarker(), boundsx.height);
		}
	}


	/**
	 * Lets paintComponent call the inherited painting after drawing its own background.
	 */
	public void paintTree (Graphics g) {
    super.paintComponent (g);
  }


	@Override
	public void appointmentRemoved(int reminderId, int workflowId, String activityGuid) {}


	@Override
	public void appointmentAdded() {}


	/**
	 * Handles popup triggers itself and never passes them on. When a row is hit, that row is
	 * selected (cleared first if this tree is the active view and its selection differs), the
	 * viewer selection is cleared and history is saved. The popup is shown even when no row was
	 * hit.
	 */
	@Override
	public void processMouseEvent(MouseEvent e) {
		if (e.isPopupTrigger()) {
			int rowToSelect = TreeHelper.getRowForLocation(this, e.getX(), e.getY());
			if (rowToSelect > -1) {
				NavigationView view = this.workspace.getNavigationBar().getActive();
				if (view.getDisplayComponent() == e.getSource()) {
					if (!org.bouncycastle.util.Arrays.areEqual(getSelectedIds(), view.getSelectedIds())) {
		        this.clearSelection();
		        this.setSelectionRow(rowToSelect);					
					}
					eventListener.updateViewer(ETreeEventListener.ViewerSelectionUpdate.CLEAR_SELECTION);
        }
		    this.setSelectionRow(rowToSelect);
        this.saveHistoryAction();
			}
			doPopup(this, e.getPoint());
		} else {
			super.processMouseEvent(e);
		}
	}


	/**
	 * Does nothing without a popup menu. A start script can cancel the popup. The references menu
	 * is refilled before showing. With no position given, the popup opens 5 pixels from the
	 * source's origin, using the enclosing viewport when there is one.
	 */
	void doPopup(Component source, Point position) {
		if (this.popupMenu != null) {
			
			log.debug("Show etree popup menu");
			
			boolean skip = workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ShowEntryPopupStart, false);
			if (skip) {
				return;
			}
			
			// update refs Menu
			fillReferences(null);
			
			processMenu.updateSubMenus(popupMenu);
			
		    int x, y;
		    if (position != null) {
		      x = position.x;
		      y = position.y;
		    } else {
		      if (source.getParent() instanceof JViewport) {
		        source = source.getParent();
		      }
		      x = source.getX() + 5;
		      y = source.getY() + 5;
		    }
	
				popupMenu.show(source, x, y);
				
				workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ShowEntryPopupEnd, false);
		}		
	}


	/**
	 * One scroller per references menu, disposed before each refill. The weak keys let scrollers
	 * of discarded menus be collected.
	 */
	private static WeakHashMap<JMenu, MenuScroller> refsMenuScoller = new WeakHashMap<JMenu, MenuScroller>();
	
	/**
	 * Fills the references menu with the refrence paths of the selected sord.
	 * @param previewTableMenu The preview table popup menu or null if we use the etree popup menu
	 */
	public void fillReferences(JMenu previewTableMenu) {
		log.debug("called");
		
		JMenu refsMenu = null;
		if (previewTableMenu != null){
			this.etreeSource = false;
			refsMenu = previewTableMenu;
		} else{
			this.etreeSource = true;
			refsMenu = PopupHelper.findRefsMenu(popupMenu);
		}
	
		if (refsMenu == null) {
			log.debug("no refsMenu found");
			return;
		}
	
		refsMenu.setEnabled(false);
	
		if (workspace.getSelectedIds().length > 1) {
			log.debug("too many selections");
			return;
		}
	
		if (workspace.getSelectedIds().length == 0) {
			log.debug("no selection");
			return;
		}
	
		if (workspace.getSelectedSords().get(0) == null) {
			log.debug("access denied");
			return;
		}
	
		ETreePathIds selectionPath = null;
		int eloObjId = -1;
		if (previewTableMenu != null) {
			int[] selIds = workspace.getSelectedIds();
			// Only one id can be selected at this point, so the first and last selected ids are
			// the same object.
			eloObjId = selIds[selIds.length - 1];
			int[] parentIds = SordUtil.getParentList(getConnection(), selIds[0]);
			selectionPath = new ETreePathIds();
			selectionPath.idList = parentIds;
		} else {
			selectionPath = getPathIdsOfSelection();
			eloObjId = selectionPath.idList[selectionPath.idList.length - 1];
		}
	
		EditInfo editInfo = null;
		try {
			editInfo = getConnection().getListCache().getEditInfo(eloObjId, false, false);
		} catch (Exception exc) {
			log.warn("Could not read the archive element");
		}
		if (editInfo == null) {
			log.warn("no editinfo found, execution will be aborted");
			return;
		}
	
		MenuScroller menuScroller = refsMenuScoller.get(refsMenu);
		if (menuScroller != null) {
			// clean up existing menu scroller
			menuScroller.dispose();
			refsMenuScoller.remove(refsMenu);
		}
		refsMenu.removeAll();
	
		Sord sord = editInfo.getSord();
		if (sord == null) {
			return;
		}
		ArcPath[] refPaths = sord.getRefPaths();
		log.debug("paths count : " + refPaths.length);
		if (refPaths.length <= 1) {
			log.debug("no references found");
			return;
		}
	
		for (int i = 0; i < refPaths.length; i++) {
			JMenuItem entry = new JMenuItem();
	
			ArcPath onePath = refPaths[i];
			IdName[] names = onePath.getPath();
	
			// generate menu
			StringBuilder menuName = new StringBuilder();
			// The leading 1 makes the parsed path start at the archive root id.
			StringBuilder actionCommand = new StringBuilder("1 ");
	
			// The selection path also contains the root and the object itself, so it has two more
			// entries than names. Example: a selection {1,5,9,42} and names [5,9] give 4-2=2, and
			// both ids then match idList[1] and idList[2], so the entry stays bold.
			boolean found = selectionPath.idList.length - 2 == names.length;
			for (int j = 0; j < names.length; j++) {
	
				if ((sord.getSpaceGuid() != null && sord.getSpaceGuid().equals(names[j].getGuid())) || (sord.getSpaceGuids() != null && sord.getSpaceGuids().contains(names[j].getGuid()))) {
					// Delete all previous paths when guid is discovered.
					menuName = new StringBuilder();
				}
				
				// When a guid matches, only the label is reset above; the action command keeps
				// every id of the path.
				menuName.append(names[j].getName() + " // ");
				actionCommand.append(names[j].getId());
				actionCommand.append(" ");
	
				int selPathId = 0;
				if (selectionPath.idList.length > j + 1) {
					selPathId = selectionPath.idList[j + 1];
				}
	
				// Bold font is used for the current selected path
				if (names[j].getId() != selPathId) {
					found = false;
				}
			}
			menuName.append(sord.getName());
			actionCommand.append(sord.getId());
	
			entry.setText(menuName.toString());
			entry.setActionCommand(actionCommand.toString());
			entry.addActionListener(this);
	
			// Bold font is used for the current selected path
			if (found || (isOriginalPath(onePath))) {
				entry.setFont(EloFonts.BOLD);
			} else {
				entry.setFont(EloFonts.DEFAULT);
			}
	
			refsMenu.add(entry);
		}
		
    // Gives every entry the widest preferred width so the menu's entries all have the same width.
    OptionalInt maxWidth = Arrays.stream(refsMenu.getMenuComponents())
				.mapToInt(c -> c.getPreferredSize().width)
				.max();
    if (maxWidth.isPresent()) {
			int w = maxWidth.getAsInt();
			Arrays.stream(refsMenu.getMenuComponents()).forEach(c -> c.setPreferredSize(new Dimension(w, c.getPreferredSize().height)));
		}

		refsMenu.invalidate();
		refsMenu.validate();
		
		
		refsMenuScoller.put(refsMenu, MenuScroller.setScrollerFor(refsMenu));
	
		refsMenu.setEnabled(true);
		
	}	

	/**
	 * Turns the TreePath text "[root, A, B, doc]" into "[root/ A/ B/ doc]", keeps the part between
	 * the first and last '/', which is "/ A/ B", and removes the spaces to get "/A/B". The result
	 * is compared with the ArcPath text after replacing '¶' with '/'. Returns false with no
	 * selection or a null path.
	 */
	public boolean isOriginalPath(ArcPath arcPath) {
	    TreePath selectionPath = this.getSelectionPath();
	    
	    if (selectionPath == null || arcPath == null) {
	        return false;
	    }
	    
	    String pathToFile = selectionPath.toString().replace(",", "/");
	    String archievPath = arcPath.toString().replace("¶", "/");
	    
	    int startIndex = pathToFile.indexOf('/');
	    int endindex = pathToFile.lastIndexOf('/');
	    
	    if(startIndex == -1 || endindex == -1) return archievPath.equals(pathToFile);
	    
	    String cleanedpath = pathToFile.substring(pathToFile.indexOf('/'), pathToFile.lastIndexOf('/')).replace("/ ", "/");
	    
	    return (cleanedpath.equals(archievPath));
	}
	

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		String actionCommand = actionEvent.getActionCommand();
		
		ETreePathIds path = new ETreePathIds();
		path.fromString(actionCommand);
		
		if (this.etreeSource){
			boolean found = gotoPath(path.idList);
			if (!found && this.workspace != null) {
				int[] ids = path.idList;
				this.workspace.getNavigationBar().gotoPath(ids);
			}
		} else {
			this.workspace.getNavigationBar().gotoPath(path.idList);
		}
	}


	@Override
	public SelectedId[] getSelectedIdsAndParents() {
		SelectedId[] result = new SelectedId[0];
		if (getSelectionPath() != null) {
			int cnt = getSelectionPath().getPathCount ();
			if (cnt > 0) {
				result = new SelectedId[1];
				result[0] = new SelectedId();
				DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
				ETreeNode node = (ETreeNode)mutableNode.getUserObject ();
				result[0].setId(node.getObjId());
				if (cnt < 2) {
					result[0].setParentId(1);
				} else {
					mutableNode = (DefaultMutableTreeNode) getSelectionPath().getPathComponent(cnt-2);
					node = (ETreeNode)mutableNode.getUserObject ();			
					result[0].setParentId(node.getObjId());										
				}
			}
		}
		return(result);
	}


	@Override
	public int[] getSelectedIds() {
		int[] result = new int[0];
	  TreePath[] selPaths = getSelectionPaths();
		if (selPaths != null && selPaths.length >= 1) {
			result = new int[selPaths.length];
			for (int i=0; i<selPaths.length; i++) {
				int cnt = selPaths[i].getPathCount ();
				if (cnt > 0) {
					DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) selPaths[i].getLastPathComponent();
					ETreeNode node = (ETreeNode)mutableNode.getUserObject ();
					result[i] = node.getObjId();
				}
			}
		}
		return(result);
	}
	

	public TreeNode getSelectedTreeNode() {
     TreePath path = getSelectionPath ();
     if (path != null) {
         return (TreeNode)path.getLastPathComponent ();
     } else {
     	return null;
     }
	}
	
	/**
	 * Searches only nodes that are already loaded, breadth-first, and compares by id.
	 */
	public boolean contains(Sord sord) {
		Enumeration<?> enumer = getRoot().breadthFirstEnumeration();
		while (enumer.hasMoreElements()) {
			DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) enumer.nextElement();
			ETreeNode node = (ETreeNode)mutableNode.getUserObject ();
			if (node.getObjId() == sord.getId())
				return true;
		}
		return false;
	}


	/**
	 * Iterates only the root's direct children, not the whole tree.
	 */
	@Override
	public Iterator<TreeNode> iterator() {
		return new ChildIterator(root);
	}


	/**
	 * Reads the live child count on each call, so children added during iteration are included.
	 * next returns null past the end instead of throwing, and remove does nothing.
	 */
	class ChildIterator implements Iterator<TreeNode> {
		private TreeNode parent;
		private int index = 0;
		
		public ChildIterator(TreeNode parent) {
			this.parent = parent;
		}
		
		
		@Override
		public boolean hasNext() {
			return parent.getChildCount() > index;
		}

		
		@Override
		public TreeNode next() {
			if (!hasNext()) {
				return null;
			}
			return parent.getChildAt(index++);
		}

		
		@Override
		public void remove() {
			// just a dummy call
		}		
	}


  /** 
   * Refreshes the tree model and suppresses the next tree click event.
   */
  public void updateInBackground() {
    // The flag is consumed by the next selection event, whatever fires it. If no such event comes,
    // it stays set until activate.
    this.suppressTreeClickEvent = true;
    this.model.nodeStructureChanged(getRoot());
  }


  public void clearSelectionInfo() {
    this.selectionInfo = null;
  }


  @Override
  public int getParentId () {
    return(parentId);
  }


  public void setParentId (int parentId) {
    this.parentId = parentId;
  }
  

  public boolean isGotoPathActive () {
    return (gotoPathActive);
  }


  public void setGotoPathActive (boolean active) {
    gotoPathActive = active;
  }

  
  /**
   * Shared by all sorted inserts. addToLevel sets its sort order before each use.
   */
  private ETreeNodeComparator nodeComparator = new ETreeNodeComparator(1000);
 
  
  /**
   * Gets the tree path with the specified seperator between the single parts
   * @param separator Seperator
   * @return Tree path with the specified seperator between the single parts
   */
  public String getTreePath(String separator){
  	// Joins the string forms of the elements yielded by PathIterator for the selected node.
  	// Returns "" when nothing is selected.
  	if (this.selectionModel.getSelectionCount() > 0) {
   		DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode) this.getSelectedTreeNode();
   		PathIterator pathIterator = new PathIterator(selectedTreeNode);
   		return StringUtils.join((Iterable<?>) pathIterator, separator);
   	}
   	
   	return "";
  }
	
	/**
	 * Gets a sequence of all nodes from this tree starting from the root node of the tree to the currently selected one.
	 * @return A sequence of all nodes from this tree starting from the root node of the tree to the currently selected one.
	 */
	public ArrayList<PathElement> getTreePathElements(){
		// Collects the title and id of each node yielded by PathIterator. The list is empty when
		// nothing is selected.
		ArrayList<PathElement> elements = new ArrayList<PathElement>();
		
  	if (this.getSelectionModel().getSelectionCount() > 0) {
   		DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode) this.getSelectedTreeNode();
   		PathIterator pathIterator = new PathIterator(selectedTreeNode);
   		for (ETreeNode eNode : pathIterator){
   			elements.add(new PathElement(eNode.getTitle(), eNode.getObjId()));
   		}
   	}
		
		return elements;
		
	}


	public JPopupMenu getPopupMenu() {
		return this.popupMenu;
	}
	
	
	/**
	 * Installed only when the event listener asks for the preview to be reactivated.
	 */
	protected class ETreeMouseAdapter extends MouseAdapter {
    private ETree tree;
    
    public ETreeMouseAdapter(ETree tree) {
      this.tree = tree;
    }
    
    
    @Override
    public void mouseClicked(MouseEvent me) {
      log.debug("event: " + me);
      int clickCount = me.getClickCount();
      int pressedButton = me.getButton();

      // A single left click clears any table selection in the combined view and refreshes the
      // viewer. When the click misses the row bounds, TreeHelper's hit test picks the row and
      // history is saved.
      if (clickCount == 1 && pressedButton == MouseEvent.BUTTON1) {

        NavigationView activeView = workspace.getNavigationBar().getActive();
        if (activeView instanceof ArchiveViewTreeAndTable) {
          ArchiveViewTreeAndTable archViewTreeAndTable = (ArchiveViewTreeAndTable) activeView;
          int selTableElemCount = archViewTreeAndTable.getSelectedIdsOfTable().length;
          if (selTableElemCount > 0) {
            // there was a selection during last mouse click 
            archViewTreeAndTable.clearTableSelection();
          }
        }
        
        eventListener.updateViewer(ETreeEventListener.ViewerSelectionUpdate.CLEAR_AND_REFRESH);
        
        int rowToSelect = getRowForLocation(me.getX(), me.getY());
        if (rowToSelect == -1) {
          rowToSelect = TreeHelper.getRowForLocation(tree, me.getX(), me.getY());
          if (rowToSelect > -1) {
            setSelectionRow(rowToSelect);
            saveHistoryAction();
          }
        }
      }

      if (clickCount > 1 && pressedButton == MouseEvent.BUTTON1) {
        handleDoubleclickAction(me, tree);
      }
    }


    /**
     * Opens the double-click action only when the selection is a document and the row under the
     * pointer is the first selected row. Failures are logged and shown in an error dialog.
     */
    private void handleDoubleclickAction (MouseEvent me, ETree tree) {

      final SelectionInfo info = ETree.this.getSelectionInfo();
      if (info.isDocument()) {
        int rowToSelect = TreeHelper.getRowForLocation(tree, me.getX(), me.getY());
        int[] selRow = tree.getSelectionRows();
        if (selRow != null && selRow.length > 0) {
          if (selRow[0] == rowToSelect && rowToSelect != -1) {
            try {
              DoubleclickHelper.doDoubleClickInRepository(ETree.this.workspace);
            } catch (Exception exc) {
              log.warn ("Exception while showing the index dialog: ", exc);
              MessageDialog.showException (workspace, exc, "EditError", "EditIndexError");
            }
          }
        }
      }
    }
	}


	/**
	 * Returns the id of the index-th child of the selected node, taken from the cache's child
	 * list. Returns 0 when there is no selection, node or list, when the index is past the end, or
	 * when that entry is null.
	 */
	public int getIdAtIndex(int index) {
	  DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode) this.getSelectedTreeNode();
	  if (selectedTreeNode == null) {
	    return 0;
	  }
	  ETreeNode node = (ETreeNode) selectedTreeNode.getUserObject();
	  if (node == null) {
	    return 0;
	  }
	  Sord[] childList = getListCache().getChildList(node.getObjId());
	  if (childList == null) {
	    return 0;
	  }
    if (index >= childList.length) {
      return 0;
    }
    Sord sord = childList[index];
    if (sord == null) {
      return 0;
    }
	  return sord.getId();
	}


  @Override
  public HistoryAction createHistoryAction () {
    // Records the selected id path, or an empty array when nothing is selected, as a history entry
    // tied to this tree.
    return new ArchiveObjectHistoryAction(workspace, objectIdPath(), this);
  }
  
  
  private int[] objectIdPath () {
    ETreePathIds pathIdsOfSelection = getPathIdsOfSelection();
    return pathIdsOfSelection != null ? pathIdsOfSelection.idList : new int[0];
  }


  public void saveHistoryAction () {
    // The enabled functions are refreshed after saving so that back and forward actions reflect
    // the new history state.
    workspace.getHistory().save (createHistoryAction());
    workspace.updateEnabledFunctions();
  }
  
  
}
