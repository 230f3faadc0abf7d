/*
 * Drag-and-drop and paste handling for sord tables. createTransferable wraps the workspace's
 * selected ids and parents in an EloSordTransferable, and exportDone deletes its desktop temp
 * files afterwards. While a drag hovers, isAcceptImport decides acceptance, highlights the drop
 * region and, for internal drags, records in resortElements whether the drop should reorder rows
 * rather than move or copy entries. doDrop reads that flag, runs the drag-and-drop start script
 * and routes the data by flavor and platform to reordering, sord transfer, mail import, URL or
 * file import. Target and parent ids come from the object in column 1002 of the row under the drop
 * point, falling back to the table's own parent id.
 */
package de.brivetor.client.guiutil.table;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.clipboard.ClipboardTable;
import de.brivetor.client.elotree.ArchiveTable;
import de.brivetor.client.elotree.ArchiveTableSortHelper;
import de.brivetor.client.eloview.EViewTable;
import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferHandler;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.guiutil.functionshelper.OSXSendMailHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.Url2Html;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * sord table transfer handler
 */
public class SordTableTransferHandler extends EloTransferHandler {

	private static final long serialVersionUID = 7858972695455595166L;
	private static Log log = LogFactory
			.getLog(SordTableTransferHandler.class);
	/**
	 * Separate logger, named "time." plus the class name, used only to time createTransferable.
	 */
	private static Log timelog = LogFactory
			.getLog("time."
					+ SordTableTransferHandler.class.getCanonicalName());
	private Workspace workspace;
	/**
	 * Source type stamped on every transferable this handler creates.
	 */
	private EloDnDConstants.SourceTargetType dragSource = null;
	/**
	 * Decision from the latest internal isAcceptImport check, read by doDrop to choose reordering
	 * over a regular sord transfer; external drags leave it unchanged.
	 */
	private boolean resortElements;
	/**
	 * Fallback whose parent id is used when the drop component is not an ArchiveTableDnD.
	 */
	protected ArchiveTableDnD table;

	public SordTableTransferHandler(Workspace parent, EloDnDConstants.SourceTargetType dragSource,
			ArchiveTableDnD table) {
		super(parent);
		workspace = parent;
		this.table = table;
		this.dragSource = dragSource;
	}

	@Override
	public Transferable createTransferable(JComponent c) {
		log.debug("createTransferable");
		long start = System.currentTimeMillis();
		// The payload comes from the workspace selection, not from component c; controlPressed is
		// passed through to the transferable.
		SelectedId[] ids = workspace.getSelectedIdsAndParents();
		EloSordTransferable est = new EloSordTransferable(
				workspace, dragSource, ids, controlPressed);
		timelog.debug((System.currentTimeMillis() - start) + " ms overall");
		return est;
	}

	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		log.debug("called");
		super.exportDone(source, data, action);
		// The cast holds for drags started here, since createTransferable always returns an
		// EloSordTransferable.
		EloSordTransferable est = (EloSordTransferable) data;
		est.removeDesktopTempFiles();
		log.debug("exportDone");
	}

	@Override
	public int getSourceActions(JComponent c) {
		return TransferHandler.COPY_OR_MOVE;
	}

	/**
	 * Always refuses, so imports through this entry point never change anything.
	 */
	@Override
	public boolean importData(JComponent comp, Transferable t) {
		log.debug("comp=" + comp + " t=" + t);
		// overwritten to suppress importData
		return false;
	}

	@Override
	public boolean isAcceptImport(TransferSupport support) {
		Transferable tr = support.getTransferable();
		Component target = support.getComponent();
		Point point = getDropPoint(support);

		boolean accept = false;
		EloSordTransferable data = DnDHelper.getSordTransferable(tr);
		// On macOS a drag without a file list is accepted at once while a known mail application
		// runs, without inspecting the target and without updating the drop region.
		if (EloLookAndFeel.isMacOSX() &&
				(!tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) &&
				OSXDnDMailHelper.isKnownMailApplicationRunning()) {
			return true;
		} else if (data != null) {
			// Transfer data is internal DnD
			Vector<EloBaseInfo> eloBaseInfos = data.getData();
			// An internal drag with no entries is refused before any id is read.
			if (eloBaseInfos.isEmpty()) {
				return false;
			}
			// Internal entries are only evaluated for the same connection object; otherwise accept
			// stays false.
			if (data.getConnect() == workspace.getConnectionInfo()) {
				if (isDropTargetDeleted(point, target)) {
					setDropRegion(null);
					return false;
				}
				// sord id of source entry
				int currSordId = eloBaseInfos.get(0).getSord().getId();
				// parent id of source entry
				int currSordParentId = eloBaseInfos.get(0).getParent();
				// The cast assumes internal drops only reach ArchiveTableDnD components.
				ArchiveTableDnD tableDnD = (ArchiveTableDnD) target;
				// ref. to target table
				Sord targetTable = workspace.getConnectionInfo()
						.getListCache().getEditInfo(tableDnD.getParentId(), false).getSord();

				int targetId = 0;
				int targetParentId = 0;
				// sort order 1000: manual sorting
				if (targetTable.getDetails().getSortOrder() == 1000) {
					targetId = getTargetId(point, target);
					if (targetId == tableDnD.getParentId()) {
						Sord targetSord = workspace.getConnectionInfo()
								.getListCache().getEditInfo(targetId, false).getSord();
						targetParentId = targetSord.getParentId();
					} else {
						targetParentId = tableDnD.getParentId();
					}
				} else {
					// For any other sort order the target is the structure under the point or the
					// table's folder, and it is also the parent.
					targetId = getParentId(point, target);
					targetParentId = targetId;
				}

				if (currSordId == targetId) {
					// source and target are the same entry
					resortElements = false;
					accept = false;
				} else if (currSordParentId == targetParentId) {
					// case similar parent
					if (targetTable.getDetails().getSortOrder() == 1000) {
						EloDnDConstants.SourceTargetType dataSource = data.getSource();
						if ((dataSource == EloDnDConstants.SourceTargetType.ArchiveTable
								&& (target instanceof EViewTable)) || 
							(dataSource == EloDnDConstants.SourceTargetType.PreviewList
								&& (target instanceof ArchiveTable))) {
								resortElements = false;
						} else {
							resortElements = true;
						}
						accept = true;
					} else {
						resortElements = false;
						accept = false;
					}
				} else {
					// case different parent
					resortElements = false;
					accept = true;
				}
			}
		} else {
			// external DnD
			if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
					|| tr.isDataFlavorSupported(DataFlavor.imageFlavor)) {
				accept = isFileListDnDPossible(point, target);
			} else if (tr.isDataFlavorSupported(EloDnDConstants.URL)) {
				try {
					String dropString = (String) tr
							.getTransferData(EloDnDConstants.URL);
					accept = Url2Html.isNetworkUrl(dropString);
				} catch (Exception e) {
					accept = false;
				}
			} else if (EloLookAndFeel.isLinux()
					&& (tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP))) {
				accept = isFileListDnDPossible(point, target);
			} else if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail() &&
					tr.isDataFlavorSupported(EloDnDConstants.MS_OUTLOOK)) {
				accept = isFileListDnDPossible(point, target);
			}
		}

		if (accept) {
			// getDropArea may return null when no row lies under the point, which also clears the
			// highlight.
			setDropRegion(getDropArea(point, target));
		} else {
			setDropRegion(null);
		}
		log.debug("accept=" + accept);
		return accept;
	}

	/**
	 * Returns the screen rectangle to highlight: for an EloTable the row under the point spanning
	 * the visible width, otherwise the whole component. Example: component at screen (100,200),
	 * cell y 40 and height 20, visible rect x 30 and width 500 gives (130,240,499,20). No row
	 * under the point yields null.
	 */
	protected Rectangle getDropArea(Point point, Component c) {
		Point screenPoint = c.getLocationOnScreen();

		if (c instanceof EloTable) {
			// EloTable:
			EloTable eloTable = (EloTable) c;
			// get possible row
			int row = (point != null) ? eloTable.rowAtPoint(point) : -1;
			if (row > -1) {
				// set x,w and y,h from cell
				Rectangle bounds = eloTable.getCellRect(row, 1, true);
				// convert to screen coordinates, spanning the visible width
				Rectangle rect = eloTable.getVisibleRect();
				bounds.x = screenPoint.x;
				bounds.width = rect.width - 1;
				bounds.y = screenPoint.y + bounds.y;

				// correct the x position by the horizontal scroll offset
				Rectangle visibleRect = eloTable.getVisibleRect();
				log.debug("visibleRect=" + visibleRect);
				bounds.x += visibleRect.x;
				return bounds;
			} else {
				return null;
			}
		} else {
			// any other
			Rectangle bounds = c.getBounds();
			bounds.x = screenPoint.x;
			bounds.width--;
			bounds.y = screenPoint.y;
			return bounds;
		}
	}

	/**
	 * True only when the row under the point holds a deleted Sord; any other object is logged and
	 * counts as not deleted.
	 */
	private boolean isDropTargetDeleted(Point point, Component c) {
		if (c instanceof ArchiveTableDnD) {
			ArchiveTableDnD archiveTableDnD = (ArchiveTableDnD) c;
			// point may be null for a paste, as in getTargetId and getParentId.
			int row = point != null ? ((EloTable) c).rowAtPoint(point) : -1;
			if (row >= 0) {
				// column 1002: object of the row used for DnD
				Object obj = archiveTableDnD.getSortModel().getValueAt(
								row, 1002);
				if (obj instanceof Sord) {
					Sord sord = (Sord) obj;
					return sord.isDeleted();
				} else {
					log.error("sord expected, found " + obj);
				}
			}
		}
		return false;
	}

	/**
	 * Returns the id of the object under the point, a Sord id or an AppointmentData object id;
	 * without a usable row it falls back to the table's parent id.
	 */
	public int getTargetId(Point point, Component c) {
		if (c instanceof ArchiveTableDnD) {
			ArchiveTableDnD archiveTableDnD = (ArchiveTableDnD) c;
			int row = point != null ? ((EloTable) c).rowAtPoint(point) : -1;
			if (row >= 0) {
				Object obj = archiveTableDnD.getSortModel().getValueAt(
						row, 1002);
				if (obj instanceof Sord) {
					Sord sord = (Sord) obj;
					return sord.getId();
				} else if (obj instanceof AppointmentData) {
					AppointmentData data = (AppointmentData) obj;
					return data.getObjId();
				} else {
					log.error("sord expected, found " + obj);
				}
			}
			return ((ArchiveTableDnD) c).getParentId();
		} else {
			return table.getParentId();
		}
	}

	/**
	 * Returns where a drop lands: a structure row is its own parent, a document row in a
	 * ClipboardTable yields that document's parent, and other document rows or empty space fall
	 * back to the table's parent id.
	 */
	public int getParentId(Point point, Component c) {
		if (c instanceof ArchiveTableDnD) {
			ArchiveTableDnD archiveTableDnD = (ArchiveTableDnD) c;
			int row = point != null ? ((EloTable) c).rowAtPoint(point) : -1;
			if (row >= 0) {
				Object obj = archiveTableDnD.getSortModel().getValueAt(
						row, 1002);
				if (obj instanceof Sord) {
					Sord sord = (Sord) obj;
					if (SordUtil.isStructure(sord)) {
						log.debug("sord.id : " + sord.getId());
						return sord.getId();
					} else {
						if (c instanceof ClipboardTable) {
							return sord.getParentId();
						}
					}
				} else {
					log.error("sord expected, found " + obj);
				}
			}
			return ((ArchiveTableDnD) c).getParentId();
		} else {
			return table.getParentId();
		}
	}

	/**
	 * Empty space always accepts; on an element, option value 4 accepts anything, while any other
	 * value requires it to be not deleted, not a locked document and not read-only. Example: a
	 * locked document with value 2 is refused.
	 */
	public boolean isFileListDnDPossible(Point point, Component c) {
		Sord sord = getElementAtPosition(point, c);
		if (sord == null) {
			// point not on an element, so accept drop
			return true;
		}

		boolean dropTargetDeleted = sord.isDeleted();
		boolean dropTargetLocked = SordUtil.isDocument(sord) && SordUtil.isLocked(sord);
		boolean dropTargetReadOnly = SordUtil.isSordReadOnly(sord);

		// Append new version acceptance is depending on the appendVersion
		// option!
		int appendNewVersionConfig = workspace
				.getConnectionInfo().getOptions().getInteger(
						"EloJ.I.AppendNewVersionPerDnDConfig");
		if (appendNewVersionConfig != 4) {
			return (!dropTargetDeleted && !dropTargetLocked && !dropTargetReadOnly);
		} else {
			return true;
		}
	}

	/**
	 * Returns the Sord in the row under the point, or null for no row, a non-archive component or
	 * a non-Sord object.
	 */
	private Sord getElementAtPosition(Point point, Component c) {
		if (c instanceof ArchiveTableDnD) {
			ArchiveTableDnD archiveTableDnD = (ArchiveTableDnD) c;
			int row = point != null ? ((EloTable) c).rowAtPoint(point) : -1;
			if (row >= 0) {
				Object obj = (archiveTableDnD.getSortModel()).getValueAt(
						row, 1002);
				if (obj instanceof Sord) {
					Sord sord = (Sord) obj;
					return sord;
				} else {
					log.error("sord expected, found " + obj);
				}
			}
		}
		return null;
	}

	@Override
	public boolean doDrop(TransferSupport support) {
		log.debug("dropAction=" + (support.isDrop() ? support.getDropAction() : "paste"));
		Component target = support.getComponent();
		// Shadows the field and is null for non-EloTable targets; the reorder branch calls
		// rowAtPoint on it.
		EloTable table = (target instanceof EloTable) ? (EloTable) target : null;
		Point point = getDropPoint(support);
		workspace.setWaitCursor();
		try {
			Transferable tr = support.getTransferable();
			log.debug(tr);

			boolean internalDnD = false;
			//elo internal dnd
			if ( tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
			    internalDnD = true;
				EloTransferable elotr = (EloTransferable)
				        tr.getTransferData(EloDnDConstants.ELO_DND);
				elotr.setTarget(EloDnDConstants.SourceTargetType.ArchivViewButton);
			}
			// A drop on a navigation button uses that button's view instead of the active one.
			NavigationView activeView = workspace.getNavigationBar().getActive();
			if (target instanceof NavigationButton) {
				NavigationButton button = ((NavigationButton) target);
				activeView = button.getView();
			}
			//scripting support
			Object[] parameters = {Boolean.valueOf(internalDnD), Integer.valueOf(getTargetId(point, target)),
            								activeView.getTargetWorkArea()};

			ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
					ParameterScriptEvent.eloDragAndDropStart, parameters);
			// The script can veto the drop; the handler then returns false.
			if ( scriptResult.isSkip() ) {
			   setDropRegion(null);
			   workspace.setNormalCursor();
			   return false;
			}

			if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
					&& DnDHelper.getSordTransferable(tr) != null) {
				// internal sord transfer
				log.debug("changeSorting=" + resortElements);
				// Relies on the flag set by the preceding isAcceptImport call; newPosition is the
				// row at the drop point, or -1 when none is hit.
				if (resortElements) {
					int newPosition = table.rowAtPoint(point);
					return ArchiveTableSortHelper.moveElements(workspace, table, 
						tr, newPosition);
				} else {
					return DnDHelper.processSordTransfer(
							workspace, support, getTargetId(point, target),
							getParentId(point, target), tr, fctText, messDialText);
				}
			} else if (EloLookAndFeel.isWindows() && (OutlookDD.isDataAvail() || OutlookDD.isAsync())) {
				// mail workaround
				return saveOutlookFiles(support, getTargetId(point, target), getParentId(point, target));
			} else if (tr.isDataFlavorSupported(EloDnDConstants.URL)) {
				//url data
				return DnDHelper.processFileList(
						workspace, support, getTargetId(point, target),
						getParentId(point, target), tr, fctText, messDialText).getDnDResult();
			} else if (EloLookAndFeel.isMacOSX() &&
					(!tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST))) {
				Thread.UncaughtExceptionHandler eceh = new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread th, Throwable ex){
						log.error(ex.getLocalizedMessage());
					}
				};
				// Exceptions inside the thread are wrapped and only logged by the handler above;
				// the thread restores the cursor itself, since the outer finally resets it at
				// once.
				Thread t = new Thread() {
					public void run() {
						try{
							workspace.setWaitCursor();
							String applicationName = OSXDnDMailHelper.getMailAppName();
							File[] emlFiles = null;
							if (applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_APPLE_MAIL)) {
								emlFiles = OSXDnDMailHelper.getAppleMailFiles(
									SordTableTransferHandler.this.workspace);
							} else if(applicationName.contains(
									OSXSendMailHelper.APPLICATION_NAME_OUTLOOK)) {
								emlFiles = OSXDnDMailHelper.getOutlookFiles(
									SordTableTransferHandler.this.workspace);
							} 
							
							if (emlFiles != null)
							{
								 saveOSXMailFiles(emlFiles, getTargetId(point, target),
										getParentId(point, target));
							}
						}catch (Exception e) {
							throw new RuntimeException(e);
						}finally {
							workspace.setNormalCursor();
						}
					}
				};
				t.setName("OSX Get Mail 1");
				t.setUncaughtExceptionHandler(eceh);
				t.start();
				return true;
			} else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
					|| (EloLookAndFeel.isLinux()
							&& tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP))
					||tr.isDataFlavorSupported(DataFlavor.imageFlavor)){
				//file system transfer
				return DnDHelper.processFileList(
						workspace, support, getTargetId(point, target),
						getParentId(point, target), tr, fctText, messDialText).
						getDnDResult();
			} else {
				// No supported flavor matched, so nothing is imported.
				return false;
			}
		} catch (Exception exc) {
			log.warn("Exception in the dnd process: ", exc);
			String msgRessource = null;
			String parameter2 = null;
			Throwable cause = exc;
			// A DropFailedException supplies its message resource, a second parameter and its
			// unwrapped cause for the dialog; other exceptions are shown as they are.
			if (exc instanceof DnDHelper.DropFailedException) {
				DnDHelper.DropFailedException df =
						(DnDHelper.DropFailedException) exc;
				msgRessource = df.getMessageRessource();
				cause = exc.getCause();
				parameter2 = df.getParameter2();
			}
			ExceptionDialog.showExceptionDialog(workspace,
					"DragAndDropErrorTitle", msgRessource, cause, parameter2);
			return false;
		} finally {
			// Runs on every path, including the script veto and each return, so the highlight and
			// wait cursor never persist.
			setDropRegion(null);
			workspace.setNormalCursor();
		}
	}
}
