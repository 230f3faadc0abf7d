/*
 * Handles drag and drop for the clustered list. createTransferable packages the workspace's
 * current selection as a transferable of repository entries, isAcceptImport decides during the
 * drag whether a drop is allowed and outlines thumbnail targets, and doDrop performs the drop.
 * Both import paths find the drop target the same way: from the entry behind the component under
 * the pointer (getTargetId, getParentId), or else from the first selection of the archive tree in
 * the active navigation view. doDrop first lets a script veto the drop, then hands entries,
 * Outlook mails, macOS mail files or plain files and images to the matching helper.
 */
package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeTransferHandler;
import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferHandler;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.guiutil.functionshelper.OSXSendMailHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.searchResult.SearchThumbnail;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClusteredListTransferHandler extends EloTransferHandler {

	private static final long serialVersionUID = 7777126355876831337L;
	private static Log log = LogFactory.getLog(ClusteredListTransferHandler.class);

	/**
	 * Where drags started from this handler come from; it is passed into every transferable this
	 * handler creates.
	 */
	private EloDnDConstants.SourceTargetType dragSource;

	public ClusteredListTransferHandler(final Workspace workspace, final EloDnDConstants.SourceTargetType dragSource,
			@SuppressWarnings("unused") final ClusteredList parent) {
		super(workspace);
		this.dragSource = dragSource;
	}

	@Override
	public Transferable createTransferable(JComponent c) {
		log.debug("createTransferable");

		// The payload is taken from the workspace selection, including parents, and not from the
		// component c, so the drag carries whatever is selected when it starts.
		SelectedId[] ids = workspace.getSelectedIdsAndParents();

		// The current control-key flag travels with the ids so the receiver can tell the two drag
		// modes apart.
		final EloSordTransferable est = new EloSordTransferable(workspace, dragSource, ids, controlPressed);
		return est;
	}

	/**
	 * Decides whether the transfer may be dropped on the entry with id targetId; it is static so
	 * it needs no handler instance. Repository entries are judged only by the entry rules below.
	 * Other drags accept file lists and images on every platform, the desktop flavor only on
	 * Linux, and macOS mail only while a known mail application runs.
	 */
	public static boolean isFlavorSupported(Workspace workspace, TransferHandler.TransferSupport support, final int targetId) {
		boolean accept = false;

		Transferable tr = support.getTransferable();

		final EloSordTransferable data = DnDHelper.getSordTransferable(tr);
		if (data != null) {
			final List<EloBaseInfo> eloBaseInfos = data.getData();

			// The connection is compared by reference, so entries dragged from another connection
			// are refused. Only the first dragged entry is checked against the target: dragging
			// entry 5 onto id 5 is refused.
			if (eloBaseInfos.isEmpty() == false && data.getConnect() == workspace.getConnectionInfo()) {
				final Sord currentSord = eloBaseInfos.get(0).getSord();
				if (currentSord.getId() != targetId) {
					final EditInfo targetEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(targetId,
							false);
					if (targetEditInfo != null) {
						final Sord targetSord = targetEditInfo.getSord();

						// Only structure entries can receive entries. A document target leaves
						// accept false, and the file and mail flavor checks are not tried for an
						// entry transfer.
						if (SordUtil.isStructure(targetSord)) {
							return true;
						}
					}
				}
			}
		} else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
				|| tr.isDataFlavorSupported(DataFlavor.imageFlavor)) {
			accept = true;
		} else {
			// Linux
			if ((EloLookAndFeel.isLinux()) && (tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP))) {
				accept = true;
			} // Outlook-Flavor wird nicht akzeptiert
			else if (tr.isDataFlavorSupported(EloDnDConstants.MS_OUTLOOK)) {
				accept = false;
			} else {
				// Windows
				if (EloLookAndFeel.isWindows()) {
					if (OutlookDD.isDataAvail()) {
						if (tr.isDataFlavorSupported(EloDnDConstants.MS_OUTLOOK))
							accept = true;
					}
				} // MacOSX
				else if (EloLookAndFeel.isMacOSX()) {
					if (tr.isDataFlavorSupported(EloDnDConstants.MACOS_MAIL))
						accept = OSXDnDMailHelper.isKnownMailApplicationRunning();
				}
			}
		}

		return accept;
	}

	@Override
	public boolean isAcceptImport(TransferHandler.TransferSupport support) {
		log.debug("called");

		final Component target = support.getComponent();
		final Point point = getDropPoint(support);

		final int targetId = getTargetId(workspace, point, target);
		final boolean accept = isFlavorSupported(workspace, support, targetId);
		computeAndSetDropRegion(accept, point, target);
		return accept;
	}

	@Override
	public boolean doDrop(TransferHandler.TransferSupport support) {
		log.debug("called");

		Component target = support.getComponent();

		final Point point = getDropPoint(support);

		// The cursor is reset on the script veto and at the end of this method; the entry and file
		// list branches return earlier with their helper's result.
		workspace.setWaitCursor();

		try {
			Transferable tr = support.getTransferable();
			log.debug(tr);

			// internal DnD
			boolean internalDnD = false;
			// Marks a drag from inside the client and tells the transferable its target type
			// before the script sees the drop.
			if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
				EloTransferable elotr = (EloTransferable) tr.getTransferData(EloDnDConstants.ELO_DND);
				elotr.setTarget(EloDnDConstants.SourceTargetType.ArchivViewButton);
				internalDnD = true;
			}

			NavigationView activeView = workspace.getNavigationBar().getActive();
			// Dropping on a navigation button targets that button's view instead of the active
			// one.
			if (target instanceof NavigationButton) {
				activeView = ((NavigationButton) target).getView();
			}
			// The script gets the internal flag, the target id and the view's target work area. A
			// skip result cancels the drop, clearing the highlight and the wait cursor.
			Object[] parameters = { internalDnD, getTargetId(workspace, point, target),
			                        activeView.getTargetWorkArea() };
			final ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
			        ParameterScriptEvent.eloDragAndDropStart, parameters);
			if (scriptResult.isSkip()) {
				setDropRegion(null);
				workspace.setNormalCursor();
				return false;
			}

			// Repository entries go to processSordTransfer with target and parent id, and its
			// result is returned unchanged.
			if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
			        && DnDHelper.getSordTransferable(tr) != null) {
				return DnDHelper.processSordTransfer(workspace, support, getTargetId(workspace, point, target),
				        getParentId(workspace, point, target), tr, fctText, messDialText);
			} else {
				// von Outlook
				if (EloLookAndFeel.isWindows() && (OutlookDD.isDataAvail() || OutlookDD.isAsync())) {
					saveOutlookFiles(support, getTargetId(workspace, point, target),
					        getParentId(workspace, point, target));
				}
				// eml only
				else if (EloLookAndFeel.isMacOSX() && !tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
					final String applicationName = OSXDnDMailHelper.getMailAppName();

					if (OSXDnDMailHelper.isRunningprocessKnownMailprogram(applicationName)) {
						// Exceptions rethrown from the worker's run method end here, where only
						// their message is logged.
						final Thread.UncaughtExceptionHandler eceh = new Thread.UncaughtExceptionHandler() {
							@Override
							public void uncaughtException(Thread th, Throwable ex) {
								log.error(ex.getLocalizedMessage());
							}
						};

						final Thread t = new Thread() {
							@Override
							public void run() {
								try {
									workspace.setWaitCursor();
									File[] emlFiles = null;

									// The application name selects Apple Mail or Outlook
									// retrieval; for any other program emlFiles stays null and
									// nothing is saved.
									if (applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_APPLE_MAIL)) {
										emlFiles = OSXDnDMailHelper.getAppleMailFiles(workspace);
									} else if (applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_OUTLOOK)) {
										emlFiles = OSXDnDMailHelper.getOutlookFiles(workspace);
									}
									if (emlFiles != null) {
										// point and target are doDrop's final locals, so the ids
										// are resolved on this thread, after doDrop has returned.
										saveOSXMailFiles(emlFiles,
										        getTargetId(workspace, point, target),
										        getParentId(workspace, point, target));
									}
								} catch (Exception e) {
									throw new RuntimeException(e); 
								} finally {
									workspace.setNormalCursor();
								}
							}
						};

						t.setName("OSX Save Mail Files");
						t.setUncaughtExceptionHandler(eceh);
						t.start();
					}
				}
				// von FileManager
				else
				// Dateiliste
				if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
				        // Linux
				        || ((EloLookAndFeel.isLinux()) && (tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)))
				        // imageflavor
				        || (tr.isDataFlavorSupported(DataFlavor.imageFlavor))) {
					return DnDHelper
					        .processFileList(workspace, support, getTargetId(workspace, point, target),
					                getParentId(workspace, point, target), tr, fctText, messDialText).getDnDResult();
				}
			}
		} catch (Exception exc) {
			// Any failure, including a transfer-data error, is reported to the user; the method
			// then falls through to reset and return false.
			showDndErrorMessage(exc);
		}

		setDropRegion(null);
		workspace.setNormalCursor();
		return false;
	}

	/**
	 * Returns the entry of a list item, or null when comp is not a DataInterface.
	 */
	private static Sord getTargetSord(Component comp) {
		log.debug("called");

		Sord targetSord = null;

		if (comp instanceof DataInterface) {
			DataInterface clusterItem = (DataInterface) comp;
			targetSord = clusterItem.getSord();
		}

		return targetSord;
	}

	/**
	 * False when the component carries no entry; otherwise the rule is delegated to the tree's
	 * transfer handler.
	 */
	private boolean canDropOnTarget(Component comp) {
		log.debug("called");

		Sord sord = getTargetSord(comp);
		if (sord == null)
			return false;
		return ETreeTransferHandler.canDropOnTarget(workspace, sord);
	}

	/**
	 * Parent for dropped content: a structure entry under the pointer is its own parent, and a
	 * document gives its parent. For example, document 42 in folder 7 gives 7, and folder 7 also
	 * gives 7. Without an entry the first selected id of the archive tree is used, and -1 when the
	 * active view shows no tree.
	 */
	private static int getParentId(Workspace workspace, final Point point, Component c) {
		log.debug("called");

		Sord selSord = null;

		if (c instanceof DataInterface) {
			DataInterface clusterItem = (DataInterface) c;
			selSord = clusterItem.getSord();
		}

		// if parentComp selection is on the sord-list
		if (selSord != null) {
			if (SordUtil.isStructure(selSord)) {
				return selSord.getId();
			} else {
				return selSord.getParentId();
			}
		} else
		// if selection is on the one archive-entry in the main-tree, "Archiv"
		{
			log.error("selSord=null, now read the parent id from the archive tree");

			NavigationView activeView = workspace.getNavigationBar().getActive();
			JComponent displayComp = activeView.getDisplayComponent();
			if (displayComp instanceof ETree) {
				ETree eTree = (ETree) displayComp;
				return eTree.getSelectedIds()[0];
			}
		}

		return -1;
	}

	/**
	 * Same resolution as getParentId, but returns the entry's own id, so document 42 gives 42.
	 */
	private static int getTargetId(Workspace workspace, final Point point, Component comp) {
		log.debug("called");

		Sord selSord = null;

		if (comp instanceof DataInterface) {
			DataInterface clusterItem = (DataInterface) comp;
			selSord = clusterItem.getSord();
		}

		// if selection is on the sord-list
		if (selSord != null) {
			return selSord.getId();
		} else
		// if selection is on the one archive-entry in the main-tree, "Archiv"
		{
			log.error("selSord=null, now read the target id from the archive tree");

			NavigationView activeView = workspace.getNavigationBar().getActive();
			JComponent displayComp = activeView.getDisplayComponent();
			if (displayComp instanceof ETree) {
				ETree eTree = (ETree) displayComp;
				return eTree.getSelectedIds()[0];
			}
		}

		return -1;
	}

	/**
	 * Outlines only accepted thumbnails. The bounds keep their size but are moved from
	 * parent-relative to screen coordinates; any other case clears the outline.
	 */
	private void computeAndSetDropRegion(boolean accept, Point point, Component target) {
		if (accept && ((target instanceof ArchiveThumbnail) || (target instanceof SearchThumbnail))) {
			Point screenPoint = target.getLocationOnScreen();
			Rectangle bounds = target.getBounds();
			bounds.x = screenPoint.x;
			bounds.y = screenPoint.y;
			setDropRegion(bounds);
		} else
			setDropRegion(null);
	}
}
