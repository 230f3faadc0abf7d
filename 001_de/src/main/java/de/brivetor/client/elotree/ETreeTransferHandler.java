/*
 * Handles drag and drop for the archive tree: it builds a transferable from the selected tree node
 * when a drag starts, checks while a drag is over the tree or a view button whether the pointer's
 * target can take the drop and highlights that row on the workspace glass pane, and performs the
 * drop by routing the data to sord transfer, checkout check-in, Outlook, macOS mail or file list
 * handling. Most lookups read the workspace connection's options and list cache and map points
 * through targetTree. The private canDropOnTarget sets dropOutsideTree, and isAcceptImport reads
 * it right after each call.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.dnd.ArchiveDnDResult;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferHandler;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.OSXSendMailHelper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.Url2Html;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ETreeTransferHandler extends EloTransferHandler {

	private static final long serialVersionUID = -4202767957074467125L;

	private static Log log = LogFactory.getLog( ETreeTransferHandler.class );

	/**
	 * Source of the connection, its options and list cache, the scripting engine, the navigation
	 * bar and the glass pane used throughout.
	 */
	protected Workspace workspace = null;
	/**
	 * Tree whose coordinates and selection resolve drop points, target ids and parents; getPath,
	 * getParent and the highlight code all read it.
	 */
	private ETree targetTree = null;
	/**
	 * Set only by the private canDropOnTarget: true when no target sord could be resolved, which
	 * isAcceptImport treats as an accepted drop with no row to highlight.
	 */
	private boolean dropOutsideTree = false;
	private boolean useObjectIdInTree = false;

	/** Without a target tree; only drops onto an ETree find their target (from the drop component). */
	public ETreeTransferHandler(Workspace workspace) {
		// With useObjectIdInTree false, getTargetId takes the target from the selection of the
		// archive view whose display component equals targetTree.
		this(workspace, null, false);
	}

	/**
	 * 
	 * @param workspace
	 * @param targetTree
	 * @param useObjectIdInTree if true, the drop target id is taken from the object
	 * at the drop location or the selection in the tree rather than from the
	 * selection of the matching archive view
	 * 
	 */
	public ETreeTransferHandler(Workspace workspace, ETree targetTree, boolean useObjectIdInTree) {
		super( workspace );
		this.workspace = workspace;
		this.targetTree = targetTree;
		this.useObjectIdInTree = useObjectIdInTree;
	}

	@Override
	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
		log.debug( "called" );
		
		// Any ETree is accepted at this stage; the real per-location check happens in
		// isAcceptImport.
		if (comp instanceof ETree) {
			log.debug( "ETree" );
			
			return true;
		} else {
			log.debug( "other" );

			return super.canImport( comp, transferFlavors );
		}
	}
	
	@Override
	protected Transferable createTransferable(JComponent c) {
		log.debug( "called" );
		// Needs a selection path in the tree, since its last component's user object supplies the
		// dragged node.
		if (c instanceof ETree) {
			ConnectionInfo connect = workspace.getConnectionInfo();
			TreePath path = ((ETree) c).getSelectionPath();
			DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)path.getLastPathComponent();
			ETreeNode eloNode = (ETreeNode)lastNode.getUserObject();
			int parentId = -1;
			// The archive root cannot be dragged; returning null gives the drag no transferable.
			if (SordUtil.isArchiveRoot( connect, eloNode.getObjId())) {
				return null;
			}

			// The parent is normally the previous path component; for a one-element path it is the
			// second-last entry of the server parent list, which therefore needs at least two
			// entries.
			if (path.getPathCount() > 1) {
				DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode)path.getPathComponent(path.getPathCount() - 2);
				ETreeNode parentNode = (ETreeNode)mutableNode.getUserObject();
				parentId = parentNode.getObjId();
			} else {
				int[] parentIds = SordUtil.getParentList( connect, eloNode.getObjId());
				parentId = parentIds[parentIds.length-2]; 
			}
			EditInfo editInfo = connect.getListCache().getEditInfo( eloNode.getObjId(), false);
			EloBaseInfo baseInfo = new EloBaseInfo(workspace, eloNode.getObjId(), parentId, eloNode.getTypeNo(), eloNode.getTitle(), editInfo.getSord(), null);
			EloSordTransferable est = createEloSordTransferable(baseInfo); 
			// Marking the source as ArchiveTree lets isArchivsource and isSameViewArchiveSource
			// recognise the drag later.
			est.setSource(EloDnDConstants.SourceTargetType.ArchiveTree);
			return est;
		}
		return null;
	}

	/**
	 * Offers a file list flavor, so the entry can be dropped as files outside the client, for
	 * documents, when the EcdDragAndDrop option is on, or while control is pressed; any other
	 * entry, such as a folder dragged plainly with the option off, gets a string flavor next to
	 * the sord flavor.
	 */
	public EloSordTransferable createEloSordTransferable(EloBaseInfo baseInfo) {
		boolean ecdDragAndDrop = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.EcdDragAndDrop");
		DataFlavor[] dataFlavors = null;
		if (SordUtil.isDocument( baseInfo.getSord()) || ecdDragAndDrop || controlPressed) {
			dataFlavors = new DataFlavor[]{EloDnDConstants.SORD_TRANSFER, EloDnDConstants.FILE_LIST};
		} else {		
			dataFlavors = new DataFlavor[]{EloDnDConstants.SORD_TRANSFER, EloDnDConstants.STRING};
		}
		EloSordTransferable est = new EloSordTransferable(workspace, baseInfo, dataFlavors, controlPressed);
		return est;
	}
	  
	@Override
	public int getSourceActions(JComponent c) {
		// Both copy and move are offered; the drop itself decides which one applies.
		return DnDConstants.ACTION_COPY_OR_MOVE;
	}

	@Override
	public boolean importData(JComponent comp, Transferable t) {
		log.debug( "comp=" + comp + " t=" + t);
		// Always reports failure; acceptance and drop handling are done in isAcceptImport and
		// doDrop.
		return false;
	}

 
	/**
	 * Decides for each drag position whether the drop is allowed. For a tree it first checks the
	 * flavor, then the row under the pointer, and finally sets the highlight rectangle. For other
	 * components it rejects archive data coming from the same view and otherwise defers to
	 * canDropOnTarget.
	 */
	@Override
	public boolean isAcceptImport(final TransferSupport support) {
	

		Component c = support.getComponent();
		if (c instanceof ETree) {

			boolean accept = false;
			Transferable tr = support.getTransferable();
			EloSordTransferable data = DnDHelper.getSordTransferable( tr );
			Sord currentSord = null;
			// Sord transfers are only accepted from the very same connection object (reference
			// comparison), and an empty sord list is rejected outright.
			if (data != null) {
				Vector<EloBaseInfo> eloBaseInfos = data.getData();
				if (eloBaseInfos.size() < 1) {
					return false;
				}
				// The first dragged sord is kept so that dropping an entry onto its own row can be
				// rejected below.
				currentSord =  eloBaseInfos.get( 0 ).getSord();
				if (data.getConnect() == workspace.getConnectionInfo()) {
					accept = true;

				} 
			} else if (tr.isDataFlavorSupported( EloDnDConstants.FILE_LIST ) || tr.isDataFlavorSupported( DataFlavor.imageFlavor)) {
				log.debug( "accept FileListFlavor" );
				// External files and images: when no target sord resolves, canDropOnTarget sets
				// dropOutsideTree and the drop is accepted at once without a row highlight.
				accept = canDropOnTarget( support);
				if(dropOutsideTree) return true;
			
			} else if(EloLookAndFeel.isMacOSX()
						&& tr.isDataFlavorSupported( EloDnDConstants.MACOS_MAIL)
						&& OSXDnDMailHelper.isKnownMailApplicationRunning()) {
					
					// Mac mail drags follow the same rule as file lists, but only while a known
					// mail application is running.
					accept = canDropOnTarget( support);
					if(dropOutsideTree) return true;
					
			} else if(EloLookAndFeel.isLinux()&&tr.isDataFlavorSupported( EloDnDConstants.LINUX_DESKTOP)) {
				log.debug( "accept LinuxDesktopFlavor" );
				accept = canDropOnTarget( support);
				if(dropOutsideTree) return true;
			} else if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail()
					&& tr.isDataFlavorSupported( EloDnDConstants.MS_OUTLOOK )) {
				// Outlook drop
				accept = canDropOnTarget( support);
				if(dropOutsideTree) return true;
				
			} else if (tr.isDataFlavorSupported( EloDnDConstants.URL )) {
				// Accept network URLs
				try {
					// A URL is accepted only when Url2Html reports a network URL; any failure
					// while reading the data rejects it.
					String dropString = (String) tr.getTransferData( EloDnDConstants.URL );
					accept = Url2Html.isNetworkUrl(dropString);
				}catch (Exception e) {
					accept = false;
				}
			} 
			
			if (accept) {
				Point loc = getDropPoint(support);
				log.debug( "loc: " + loc);
				TreePath path = (loc != null) ? getPath( loc) : null;
				log.debug( "path: " + path);
				// No row under the pointer clears the highlight and rejects the drop.
				if (path == null) {
					setDropRegion( null, null);
					return false;
				}
				DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) path.getLastPathComponent();
				ETreeNode eloNode = (ETreeNode) mutableNode.getUserObject();
				// Rows of deleted entries never take a drop.
				if (eloNode.getSord() != null && eloNode.getSord().isDeleted()) {
					setDropRegion( null, null);
					return false;
				}
				
				// Dropping an entry onto its own row is rejected; the current highlight is left as
				// it is.
				if(currentSord != null &&  currentSord.getId() == eloNode.getObjId()) {
					return false;
				}
				
				// With the append option equal to 4, a document row is replaced by its parent
				// folder, so the highlight marks the folder that will receive the drop.
				int appendNewVersionConfig = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AppendNewVersionPerDnDConfig"); //$NON-NLS-1$
				if (SordUtil.isDocument( eloNode.getSord() ) 
						&& appendNewVersionConfig == 4)
				{
					path = path.getParentPath();
					log.debug( "path: " + path);
					mutableNode = (ETreeNode)eloNode.getParent();
					eloNode = (ETreeNode) mutableNode.getUserObject();
				}
				// getRowForPath gives -1 for a path that is not visible, and such a path falls
				// through to rejection.
				int row = targetTree.getRowForPath( path);
				if (row > -1) {
					String name = null;
					log.debug( "row: " + row);
					// The row rectangle is converted to screen space: x is the tree's screen x
					// plus visibleRect.x, the width is the visible width minus one, and y is the
					// tree's screen y plus the row y.
					Point screenPoint = targetTree.getLocationOnScreen();
					Rectangle bounds = targetTree.getRowBounds( row);
					Rectangle comp = targetTree.getVisibleRect();
					log.debug( "xbounds=" + bounds + " xscreenPoint=" + screenPoint + " name=" + eloNode.getSord().getName() );
					bounds.x = screenPoint.x;
					bounds.width = comp.width - 1;
					bounds.y = screenPoint.y + bounds.y;
					log.debug( "bounds=" + bounds + " comp=" + comp + " screenPoint=" + screenPoint );
					Rectangle visibleRect = targetTree.getVisibleRect();
					log.debug( "visibleRect=" + visibleRect );
					// A row scrolled above the viewport is clamped to its top edge, and its name
					// is passed so the glass pane can label the hidden target. Example: tree
					// screen y 200, visibleRect.y 300, row y 280 gives 480, which is below the top
					// edge 500, so y becomes 500.
					if (bounds.y < (screenPoint.y + visibleRect.y)) {
						name = eloNode.getSord().getName();
						bounds.y = screenPoint.y + visibleRect.y;
					}
					bounds.x += visibleRect.x;
					setDropRegion( bounds, name);
					return accept;
				}
			}
			return false;
		} 
		// For a non-tree component, such as a view button, archive data whose source view is the
		// active target view gets a hint and is rejected.
		if(isSameViewArchiveSource(support)) {
			showTargetEqualsSourcehint(support);
			return false;
		}
		return canDropOnTarget(support);
	}
	
	/**
	 * Resets dropOutsideTree on each call; when no target sord can be resolved, the drop counts as
	 * allowed with the flag set.
	 */
	private boolean canDropOnTarget(TransferSupport support) {
		log.debug("called");
		dropOutsideTree = false;
		
		Sord sord = getTargetSord(support);
		if (sord == null)  {
			dropOutsideTree = true;
			return true;
		}

		return canDropOnTarget(workspace, sord);
	}
	
	/**
	 * Rejects a null sord. A deleted entry, a locked document or a read-only entry is refused,
	 * unless the append option equals 4, in which case any non-null sord is accepted. Example: a
	 * locked document gives false with option 2 and true with option 4.
	 */
	public static boolean canDropOnTarget(Workspace workspace, Sord sord) {
		log.debug("called");
		if(sord == null) {
			log.debug("Sord is null");
			return false;
		}
		
		// Allow drop on repository icon
		if (sord.getId() == 1)  {
			return true;
		}
		
		boolean dropTargetDeleted = sord.isDeleted();
		boolean dropTargetLocked = SordUtil.isDocument(sord) && SordUtil.isLocked( sord );
		boolean dropTargetReadOnly = SordUtil.isSordReadOnly( sord );
	
		int appendNewVersionConfig = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AppendNewVersionPerDnDConfig"); //$NON-NLS-1$
		if (appendNewVersionConfig != 4)  {
			return !dropTargetDeleted && !dropTargetLocked && !dropTargetReadOnly ;
		} else {
			return true;
		}
		 
	}
	
	/**
	 * Resolves the target sord in one of three ways: the view root for a button drop with the
	 * DnDArchiveViewRoot option, the row under the drop point for a tree drop, and otherwise the
	 * first selected entry or the tree's parent id.
	 */
	private Sord getTargetSord(TransferSupport support) {
		log.debug("called");
		ETree tree = (support.getComponent() instanceof ETree) ? ((ETree) support
				.getComponent()) : targetTree;
		boolean dropOnButton = ((support.getComponent() instanceof ETree==false));

		boolean useTopLevel = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.DnDArchiveViewRoot"); //$NON-NLS-1$

		if (useTopLevel && dropOnButton) {
			int parentId = tree.getParentId();
			return workspace.getConnectionInfo().getListCache()
					.getEditInfo( parentId, false).getSord();

		} else if (!dropOnButton && support.isDrop()) {
			Point loc = support.getDropLocation().getDropPoint();
			TreePath path = getPath( loc);
			// A drop point between or beyond rows resolves to no sord, which canDropOnTarget
			// treats as a drop outside the tree.
			if (path == null) {
				return null;
			}
			int appendVersionDnDConfig = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AppendNewVersionPerDnDConfig"); //$NON-NLS-1$
			DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) path.getLastPathComponent();
			ETreeNode eloNode = (ETreeNode) mutableNode.getUserObject();
			if (SordUtil.isDocument( eloNode.getSord() ) 
					&& appendVersionDnDConfig == 4)
			{
				// With option 4, a document is swapped for the previous path component, so its
				// path must have at least two components.
				mutableNode = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount() - 2);
				eloNode = (ETreeNode) mutableNode.getUserObject();
			}
			return eloNode.getSord();
		} else {
			// Without a selection, the tree's parent id is used.
			int objId = tree.getParentId();
			int[] selIds = tree.getSelectedIds();
			if (selIds.length > 0) {
				objId = selIds[0];
			}
			EditInfo editInfo = workspace.getConnectionInfo().getListCache()
					.getEditInfo( objId, false);

			return editInfo.getSord();
		}
	}
 
	/**
	 * Snaps to the closest row, then discards it unless loc.y lies within that row's vertical
	 * bounds, edges included. Example: if the last row spans y 380 to 400, a point at y 450 gives
	 * null.
	 */
	protected TreePath getPath(Point loc) {
		TreePath path = targetTree.getClosestPathForLocation( loc.x, loc.y);
		Rectangle bounds = targetTree.getPathBounds( path);
		if ((bounds.y > loc.y) || ((bounds.y + bounds.height) < loc.y)) {
			path = null;
		}
		return path;
	}

	/**
	 * Rejects a drop onto the dragged entry itself, then resolves parent and target and shows the
	 * wait cursor. A start script may then skip the drop; otherwise the transfer goes to a handler
	 * chosen by its source and flavors. Exceptions end in a dialog or log entry and a false
	 * result.
	 */
	@Override
	public boolean doDrop(TransferSupport support) {
		log.debug( "dropAction=" + (support.isDrop() ? support.getDropAction() : -1));
		if (isSourceSameAsTarget(support)) {
			return false;
		}
		
		int parentId = getParent(support);
		int targetObjId = getTargetId(support);
		log.debug( "parentId = " + parentId);
		if(workspace != null) {
			workspace.setWaitCursor();
		}
		try {
			Transferable transferable = support.getTransferable();
			log.debug( transferable);
			boolean internalDnD = false;
			if (transferable.isDataFlavorSupported( EloDnDConstants.ELO_DND )) {
				internalDnD = true;
			}
		
			// The start script receives whether the drag is internal, the target id and the
			// REPOSITORY work area; a skip result cancels the drop before anything is changed.
			Object[] parameters = { internalDnD, getTargetId( support ), ParameterScriptEvent.TargetWorkArea.REPOSITORY};
			ScriptResult scriptResult = workspace.getScripting().callScriptFunction( ParameterScriptEvent.eloDragAndDropStart, parameters);
			if(scriptResult.isSkip()) {
				workspace.setNormalCursor();
				return false;
			}
			// Entries dragged from the intray fire the after-move-from-postbox event before the
			// transfer itself is processed.
			if(transferable.isDataFlavorSupported( EloDnDConstants.INTRAY_DATA_LIST )) {
				workspace.executeScript(ScriptEvents.EVENT_AFTER_MOVEFROMPOSTBOX);
			}
			
			DataFlavor[] flavors = transferable.getTransferDataFlavors();
			for (DataFlavor f : flavors) {
				log.debug( f.getHumanPresentableName() + " : " + f.getMimeType());
			}
			if (transferable.isDataFlavorSupported( EloDnDConstants.ELO_DND)) {
				EloTransferable elotransferable = (EloTransferable)transferable.getTransferData( EloDnDConstants.ELO_DND );
				// Internal transferables are told that their target is ArchivViewButton before
				// processing.
				elotransferable.setTarget( EloDnDConstants.SourceTargetType.ArchivViewButton );
			}
			//drop from archiv (ETree or interface)
			EloSordTransferable eloSordTransferable = DnDHelper.getSordTransferable( transferable );
			if (eloSordTransferable != null) {
				// Entries from the checkout list are checked in, which requires the edit-document
				// right; without it the drop fails.
				if(eloSordTransferable.getSource().equals(EloDnDConstants.SourceTargetType.CheckOutList)) {
					if(workspace.getConnectionInfo().hasEditDocumentRight()) {
						DnDHelper.checkinDroppedFiles( workspace, eloSordTransferable, feedbackText );
						return true;
					}
					return false;
				}
				// Any other sord transfer is processed with the resolved target and parent ids.
				return DnDHelper.processSordTransfer( workspace, support, targetObjId, parentId, transferable, fctText, messDialText );

			} else if (!internalDnD && EloLookAndFeel.isWindows() && ( OutlookDD.isDataAvail() || OutlookDD.isAsync() )) {

				// Outlook drop
				return saveOutlookFiles(support, targetObjId, parentId);

			} else if (EloLookAndFeel.isMacOSX()
					&& !transferable.isDataFlavorSupported( EloDnDConstants.FILE_LIST )) { 
				// MacOS drag from mail app

				final  String applicationName = OSXDnDMailHelper.getMailAppName();
				// The mail files are fetched on a background thread and doDrop returns true before
				// anything is saved. An exception there is wrapped in a RuntimeException and
				// handed to eceh, which only logs its message. The outer finally restores the
				// normal cursor at once, while the thread sets its own wait cursor.
				boolean knownMailAppRunning = OSXDnDMailHelper.isRunningprocessKnownMailprogram(applicationName); 

				if(knownMailAppRunning) {
					Thread.UncaughtExceptionHandler eceh = 
							new Thread.UncaughtExceptionHandler() {
						public void uncaughtException(Thread th, Throwable ex) {
							log.error( ex.getLocalizedMessage() );
						}
					};
					Thread t = 
							new Thread() {
						public void run() {

							try {
								workspace.setWaitCursor();
								File[] emlFiles = null;
								if(applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_APPLE_MAIL)) {
									emlFiles = OSXDnDMailHelper.getAppleMailFiles(workspace);
								}else if(applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_OUTLOOK)) {
									emlFiles = OSXDnDMailHelper.getOutlookFiles(workspace);
								}
								// emlFiles stays null when the application name matches neither
								// the Apple Mail nor the Outlook name, and then nothing is saved.
								if( !(emlFiles == null)) {
									// The target id is resolved again on the worker thread from
									// the same support; parentId is the value captured before the
									// thread started.
									int targetObjId = getTargetId( support );
									saveOSXMailFiles( emlFiles, targetObjId, parentId );
								}
							} catch (Exception e) {
								throw new RuntimeException(e);
							}finally {
								workspace.setNormalCursor();
							}
						}
					};
					t.setName("OSX Get Mail 2");
					t.setUncaughtExceptionHandler( eceh );
					t.start();
					return true;
				}else {
					return false;
				}

			} else if ((transferable.isDataFlavorSupported( EloDnDConstants.FILE_LIST )
					|| ( EloLookAndFeel.isLinux() && transferable.isDataFlavorSupported( EloDnDConstants.LINUX_DESKTOP ))
					|| transferable.isDataFlavorSupported( DataFlavor.imageFlavor ))
					&& parentId > 0) {
				//drop from LocalFolder	
				ArchiveDnDResult archDnDResult = DnDHelper.processFileList(workspace, (TransferHandler.TransferSupport) null, targetObjId, parentId, transferable, fctText, messDialText);
				
				// Local files, Linux desktop items or images are imported only when a positive
				// parent id was resolved; the helper receives a null TransferSupport and its
				// result becomes the drop result.
				return archDnDResult.getDnDResult();

			} else {
				return false;
			}
		} catch (DecryptCanceledException ex) {
			// A canceled decryption is only logged and shows no dialog.
			log.info("decryption was canceled by user");
			return false;
		} catch (Exception ex) {
			log.warn( "DnD exception: ", ex);
			String msgRessource = null;
			String parameter2 = null;
			Throwable cause = ex;
			// A DropFailedException supplies the message resource and second parameter and its
			// cause is shown; any other exception is shown itself with no resource.
			if (ex instanceof DnDHelper.DropFailedException) {
				DnDHelper.DropFailedException dropFailedException = ((DnDHelper.DropFailedException)ex);

				msgRessource = dropFailedException.getMessageRessource();
				parameter2 = dropFailedException.getParameter2();
				cause = ex.getCause();
			}

			ExceptionDialog.showExceptionDialog(workspace, "DragAndDropErrorTitle", msgRessource, cause, parameter2);
			return false;
		} finally {
			// Runs on every path, including the script skip, which already restored the cursor.
			workspace.setNormalCursor();
		}
	}
	
	/**
	 * Returns the object id of the drop target 
	 */
	private int getTargetId(TransferSupport support) {
		// With useObjectIdInTree the id comes from the tree position. Otherwise it is the first
		// selected id of the navigation bar view whose display component equals targetTree, and -1
		// when no view matches or nothing is selected.
		log.debug("called");
		
		int targetObjId = -1;
		
		if (useObjectIdInTree) {
			targetObjId = getTargetObjIdInTree(support);
			log.debug("targetObjId="+targetObjId);
			return targetObjId;
		}

		ArrayList<ArchiveView> archiveViews = workspace.getNavigationBar().getArchiveViews();
		for (ArchiveView archiveView : archiveViews) {
			JComponent displayComp = archiveView.getDisplayComponent();
			if (displayComp.equals(targetTree)) {
				int[] selIds = archiveView.getSelectedIds();
				if (selIds.length > 0) {
					return selIds[0];
				}
			}
		}
		
		return targetObjId;
	}
	
	/**
	 * Returns the object id of the drop target object in the tree.
	 * 
	 * @param support 
	 * @return the object id of the drop target object in the tree
	 */
	protected int getTargetObjIdInTree(TransferSupport support) {
		// Returns the view root for a non-tree drop with the DnDArchiveViewRoot option, or the
		// sord id of the row under a tree drop point. In every other case, including a tree drop
		// beside the rows, it returns the first selected id or the tree's parent id. Unlike
		// getTargetSord, a document row is not replaced by its folder.
		log.debug("called");
		
		boolean useTopLevel = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.DnDArchiveViewRoot"); //$NON-NLS-1$
		boolean ETreeSource = (support.getComponent() instanceof ETree);

		if (useTopLevel && !ETreeSource) {
			return targetTree.getParentId();
		} else if (ETreeSource) {

			Point targetLoc = getDropPoint( support);
			TreePath targetPath = getPath( targetLoc);
			if (targetPath != null) {
				DefaultMutableTreeNode targetNode = (DefaultMutableTreeNode) targetPath.getLastPathComponent();
				ETreeNode targetEloNode = (ETreeNode) targetNode.getUserObject();

				return targetEloNode.getSord().getId();
			}
		}
		// use selections
		int objId = targetTree.getParentId();
		int[] selIds = targetTree.getSelectedIds();
		if (selIds.length > 0) {
			objId = selIds[0];
		}

		return objId;
	}

	protected int getParent(TransferSupport support) {
		// For a drop on targetTree itself, the closest row is used even below the last row. A
		// document, or a row whose parent node's sort order is 1000, yields that row's parent id;
		// any other row yields its own id.
		if (support.isDrop() && support.getComponent()== targetTree) {
			Point dropPoint = support.getDropLocation().getDropPoint();
			TreePath targetPath = targetTree.getClosestPathForLocation(dropPoint.x, dropPoint.y);
			ETreeNode targetNode = (ETreeNode) targetPath.getLastPathComponent();
			if (SordUtil.isDocument( targetNode.getSord()) || 
					(targetNode.getParent() instanceof ETreeNode && 
								((ETreeNode)targetNode.getParent()).getSord().getDetails().getSortOrder() == 1000) ) {
				return targetNode.getParentId();
			} else {
				return targetNode.getObjId();
			}
		}

		boolean useTopLevel = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.DnDArchiveViewRoot"); //$NON-NLS-1$
		boolean ETreeSource = (support.getComponent() instanceof ETree);
		// A non-tree drop with the DnDArchiveViewRoot option uses the view root.
		if (useTopLevel && !ETreeSource) {
			return targetTree.getParentId();
		}

		// Otherwise the first selection decides: for a document its parent id, for anything else
		// its own id, and with no selection the tree's parent id.
		SelectedId[] sels = targetTree.getSelectedIdsAndParents();
		if (sels.length < 1) {
			return targetTree.getParentId();
		}
		SelectedId sel = sels[0];
		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(sel.getId(), false);
		Sord sord =editInfo.getSord();
		if(SordUtil.isDocument(sord)) {
			return sel.getParentId();
		}
		return sel.getId();

	}

	/**
	 * Checks whether the dragged data comes from the archive and its source
	 * workspace's active view is the target view.
	 */
	private boolean isSameViewArchiveSource(TransferSupport support) {
		Transferable transferable = support.getTransferable();
		EloSordTransferable elotransferable = DnDHelper.getSordTransferable(transferable);	  
		String targetView = getTargetViewId(support);

		// True only for archive-sourced data whose source workspace has an active navigation view
		// id equal to the target view id from getTargetViewId.
		return isArchivsource(elotransferable) && elotransferable.getSourceWorkspace().getNavigationBar().getActive().getId().equals(targetView);
	}
	
	/**
	 * Check if the dragged object is the same as the target object. e.g. drag object id=1234 to the
	 * treeview where object id=1234 is selected in the archive table/archive tree.
	 * @param support
	 * @return true if the dragged object is the same as the target object e.g. drag object id=1234 to the
	 * treeview where object id=1234 is selected in the archive table/archive tree 
	 */
	private boolean isSourceSameAsTarget(TransferSupport support) {
		// Compares the first dragged sord with the resolved target sord by id; non-sord data, an
		// empty list or a missing side gives false.
		Transferable tr = support.getTransferable();
		EloSordTransferable data = DnDHelper.getSordTransferable( tr );
		if (data != null) {
			Vector<EloBaseInfo> eloBaseInfos = data.getData();
			if (eloBaseInfos.isEmpty()) {
				return false;
			}
			Sord currentSord =  eloBaseInfos.get( 0 ).getSord();
			Sord target = getTargetSord(support);
			
			return (currentSord != null && target != null && currentSord.getId() == target.getId());

		} 
		return false;
	}
	
	private void showTargetEqualsSourcehint(TransferSupport support) {
		// Repeats the same-view check before setting the EntryInTargetAlreadyExists feedback
		// message.
		if(isSameViewArchiveSource(support)) {
			workspace.getWorkspaceGlassPane().setFeedbackMessageForDnD( "EntryInTargetAlreadyExists" ); //$NON-NLS-1$
		}
	}

	/**
	 * Only tree, table and view-button sources count as archive sources; null data or a null
	 * source type gives false.
	 */
	private boolean isArchivsource(EloTransferable data) {
		if (data == null) return false;
		EloDnDConstants.SourceTargetType sourceType = data.getSource();
		if (sourceType == null) return false;
		switch (sourceType) {
		case ArchiveTree:
		case ArchiveTable:
		case ArchivViewButton:
			return true;
		default:	
			return false;
		}
	}

	/**
	 * A null region clears the highlight; without a workspace nothing is drawn.
	 */
	protected void setDropRegion(Rectangle region, String name) {
		if(workspace != null) {
			WorkspaceGlassPane glassPane = workspace.getWorkspaceGlassPane();
			glassPane.setDropTarget(region, name, false);
		}
	}
}
