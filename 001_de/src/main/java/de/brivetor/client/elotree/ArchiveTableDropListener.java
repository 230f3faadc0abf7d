/*
 * Drop target for an archive table. While a drag is over the table, it decides whether the payload
 * may land on the row under the pointer and draws that row's highlight on the workspace glass
 * pane. On drop, it offers the action to a script, which may skip it, and then handles it by data
 * flavor: sord transfer or resorting, Outlook data, URLs, mail fetched from a macOS mail program,
 * or file lists. Rows are resolved by reading the Sord in column 1002 of the sort model; a point
 * that is not on a row falls back to the table's parent id. The resortElements flag set during
 * drag-over decides how doDrop handles a sord transfer, so drag-over must have run for the same
 * drag first.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.clipboard.ClipboardTable;
import de.brivetor.client.eloview.EViewTable;
import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloDropListener;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.guiutil.functionshelper.OSXSendMailHelper;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.Url2Html;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArchiveTableDropListener extends EloDropListener {
	private static Log log = LogFactory.getLog(ArchiveTableDropListener.class);
	private EloTable table;
	private ArchiveTableDnD tableDnD;
	/**
	 * Holds the result of the last drag-over check; doDrop reads it to choose between resorting
	 * and a normal sord transfer.
	 */
	private boolean resortElements = false;

	public ArchiveTableDropListener(EloTable table, ArchiveTableDnD tableDnD, Workspace workspace) {
		super(workspace);
		this.table = table;
		this.tableDnD = tableDnD;
	}

	@Override
	public boolean isAcceptDragOver(DropTargetDragEvent dropTargetDragEvent) {
		Transferable tr = dropTargetDragEvent.getTransferable();
		Component target = dropTargetDragEvent.getDropTargetContext().getComponent();
		Point point = dropTargetDragEvent.getLocation();

		boolean accept = false;

		EloSordTransferable data = DnDHelper.getSordTransferable(tr);

		// On macOS with a known mail program running and no file list, the drag is accepted at
		// once and the mail is fetched only when it is dropped.
		if (EloLookAndFeel.isMacOSX() && !tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
				&& OSXDnDMailHelper.isKnownMailApplicationRunning()) {
			return true;
		} else if (data != null) {
			Vector<EloBaseInfo> eloBaseInfos = data.getData();
			if (eloBaseInfos.size() < 1) {
				return false;
			}

			// Sords are handled only when they come from the very same connection object, since
			// this is a reference comparison; otherwise accept stays false.
			if (data.getConnect() == workspace.getConnectionInfo()) {
				if (isDropTargetDeleted(point, target)) {
					setDropRegion(null);
					return false;
				}
				// Only the first dragged element is used to decide on the whole drop.
				Sord currSord = eloBaseInfos.get(0).getSord();
				int currSordId = currSord.getId();
				int currSordParentId = eloBaseInfos.get(0).getParent();
				Sord targetTable = workspace.getConnectionInfo().getListCache()
						.getEditInfo(tableDnD.getParentId(), false).getSord();

				int targetId = 0;
				int targetParentId = 0;

				if (targetTable.getDetails().getSortOrder() == 1000) { // sortierbare Reihenfolge
					// In sortable order the target is the row's own sord. Off a row, getTargetId
					// returns the table's parent, so the target parent becomes that folder's own
					// parent, and dropping back into the table is treated as a move, not a resort.
					targetId = getTargetId(point, target);
					if (targetId == tableDnD.getParentId()) {
						Sord targetSord = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false)
								.getSord();
						targetParentId = targetSord.getParentId();
					} else {
						targetParentId = tableDnD.getParentId();
					}
				} else {
					// For other orders the target is the folder that would receive the drop. For
					// example, sord 7 from folder 50, dropped on a document row of a table for
					// folder 50, gives 50 as the target parent, which matches, so the drop is
					// rejected.
					targetId = getParentId(point, target);
					targetParentId = targetId;
				}

				if (currSordId == targetId) { // selbes objekt -> nix dnd
					resortElements = false;
					accept = false;
				} else if (currSordParentId == targetParentId) { // vorgang innerhalb des parents -> umsortieren
					if (targetTable.getDetails().getSortOrder() == 1000) {
						// Von ArchiveTable in EViewTable oder von PreviewList in ArchiveTable
						// dann kein Umsortieren
						EloDnDConstants.SourceTargetType dataSource = data.getSource();
						if ((dataSource == EloDnDConstants.SourceTargetType.ArchiveTable && table instanceof EViewTable)
								|| (dataSource == EloDnDConstants.SourceTargetType.PreviewList
										&& table instanceof ArchiveTable)) {
							resortElements = false;
						} else {
							resortElements = true;
						}
						// Accepted even when resorting is off, so doDrop does a normal sord
						// transfer instead.
						accept = true;
					} else {
						resortElements = false;
						accept = false;
					}
				} else {
					resortElements = false;
					accept = true;
				}
			}
		} else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
			// Files, Linux desktop items and Outlook items share the same rules for what may be
			// dropped on a row.
			accept = isFileListDnDPossible(point, target);
		} else if (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
			accept = isFileListDnDPossible(point, target);
		} else if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail()
				&& tr.isDataFlavorSupported(EloDnDConstants.MS_OUTLOOK)) {
			accept = isFileListDnDPossible(point, target);
		} else if (tr.isDataFlavorSupported(EloDnDConstants.URL)) {
			// A URL is accepted only when Url2Html treats it as a network URL; any failure while
			// reading it counts as rejection.
			try {
				String dropString = ((URL) tr.getTransferData(EloDnDConstants.URL)).toExternalForm();
				accept = Url2Html.isNetworkUrl(dropString);
			} catch (Exception e) {
				accept = false;
			}
		}

		int row = table.rowAtPoint(point);
		// The highlight appears only for an accepted drop over this table on an existing row; in
		// every other case it is cleared.
		if (accept && target == table && row >= 0) {
			Point screenPoint = table.getLocationOnScreen();
			Rectangle bounds = table.getCellRect(row, 1, true);
			Rectangle comp = table.getVisibleRect();

			// The region spans the visible width, placed from the table's screen x plus the
			// horizontal scroll offset, while its y is the cell's y in table coordinates added to
			// the table's screen y.
			bounds.x = screenPoint.x;
			bounds.width = comp.width - 1;
			bounds.y = screenPoint.y + bounds.y;

			Rectangle visibleRect = table.getVisibleRect();
			log.debug("visibleRect=" + visibleRect);

			bounds.x += visibleRect.x;

			setDropRegion(bounds);
		} else {
			setDropRegion(null);
		}
		log.debug("accept=" + accept);
		return accept;
	}

	@Override
	protected void setDropRegion(Rectangle region) {
		// Without a workspace there is no glass pane, so nothing is drawn.
		if (workspace != null) {
			WorkspaceGlassPane glassPane = workspace.getWorkspaceGlassPane();
			glassPane.setDropRegion(region);
		}
	}

	@Override
	public void doDrop(final DropTargetDropEvent dropTargetDropEvent) {
		log.debug("dropAction=" + dropTargetDropEvent.getDropAction());
		final Component target = dropTargetDropEvent.getDropTargetContext().getComponent();
		final Point point = dropTargetDropEvent.getLocation();

		workspace.setWaitCursor();
		try {
			Transferable tr = dropTargetDropEvent.getTransferable();
			log.debug(tr);
			boolean internalDnD = false;
			// Internal transfers are marked with the ArchivViewButton target before the script
			// runs.
			if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
				internalDnD = true;
				EloTransferable elotr = (EloTransferable) tr.getTransferData(EloDnDConstants.ELO_DND);
				elotr.setTarget(EloDnDConstants.SourceTargetType.ArchivViewButton);
			}

			NavigationView activeView = workspace.getNavigationBar().getActive();
			// The script gets the internal flag, the target id and the active view's work area; a
			// skip result ends the drop, and the finally block still resets the region and cursor.
			Object[] parameters = new Object[] { internalDnD, getTargetId(point, target),
					activeView.getTargetWorkArea() };
			ScriptResult scriptResult = workspace.getScripting()
					.callScriptFunction(ParameterScriptEvent.eloDragAndDropStart, parameters);
			if (scriptResult.isSkip()) {
				setDropRegion(null);
				workspace.setNormalCursor();
				return;
			}

			if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
					&& DnDHelper.getSordTransferable(tr) != null) {
				log.debug("changeSorting=" + resortElements);
				// The flag comes from the last drag-over; resorting moves the selected sords to
				// the row under the pointer, which rowAtPoint reports as -1 when there is no row.
				if (resortElements) {
					int newPosition = table.rowAtPoint(point);
					dropTargetDropEvent.dropComplete(ArchiveTableSortHelper.moveElements(workspace, table, tr,
							workspace.getSelectedSords(), newPosition));
				} else {
					// A normal transfer files the sords under the folder resolved by getParentId.
					dropTargetDropEvent.dropComplete(
							DnDHelper.processSordTransfer(workspace, dropTargetDropEvent, getParentId(point, target),
									tr, fctText, messDialText));
				}
			} else if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail()) {
				// On Windows, Outlook data takes precedence over URL and file-list handling
				// whenever OutlookDD reports data.
				saveOutlookFiles(tr, getTargetId(point, target), getParentId(point, target));
			} else if (tr.isDataFlavorSupported(EloDnDConstants.URL)) {
				dropTargetDropEvent.dropComplete(DnDHelper
						.processFileList(workspace, dropTargetDropEvent, getTargetId(point, target),
								getParentId(point, target),
								tr, fctText, messDialText)
						.getDnDResult());

			} else if (EloLookAndFeel.isMacOSX() && !tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
				// The mail is fetched on its own thread, and failures are wrapped and then logged
				// by this handler rather than shown in a dialog.
				Thread.UncaughtExceptionHandler eceh = new Thread.UncaughtExceptionHandler() {
					{
						Objects.requireNonNull(ArchiveTableDropListener.this);
					}

					@Override
					public void uncaughtException(Thread th, Throwable ex) {
						log.error(ex.getLocalizedMessage());
					}
				};
				Thread t = new Thread() {
					@Override
					public void run() {
						try {
							workspace.setWaitCursor();
							String applicationName = OSXDnDMailHelper.getMailAppName();
							File files[] = null;
							// Only Apple Mail and Outlook are recognised; for any other program,
							// files stays null and nothing is saved.
							if (applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_APPLE_MAIL)) {
								// Apple Mail
								files = OSXDnDMailHelper.getAppleMailFiles(workspace);
							} else if (applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_OUTLOOK)) {
								// Microsoft Outlook
								files = OSXDnDMailHelper.getOutlookFiles(workspace);
							}
							if (files != null) {
								saveOSXMailFiles(files, getTargetId(point, target), getParentId(point, target));
							}
						} catch (Exception e) {
							throw new RuntimeException(e);
						} finally {
							// The thread resets the cursor itself, because the outer finally block
							// has already run by the time the thread finishes.
							workspace.setNormalCursor();
						}
					}
				};
				t.setName("OSX Get Mail 1");
				t.setUncaughtExceptionHandler(eceh);
				t.start();
			} else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
					|| (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP))) {
				dropTargetDropEvent.dropComplete(DnDHelper
						.processFileList(workspace, dropTargetDropEvent, getTargetId(point, target),
								getParentId(point, target), tr, fctText, messDialText)
						.getDnDResult());
			}
		} catch (Exception exc) {
			log.warn("Exception in the dnd process: ", exc);
			// The drop is reported as failed first. For a DropFailedException, its message
			// resource and second parameter are shown, together with its cause in place of the
			// wrapper.
			dropTargetDropEvent.dropComplete(false);
			String msgRessource = null;
			String parameter2 = null;
			Throwable cause = exc;
			if (exc instanceof DnDHelper.DropFailedException) {
				msgRessource = ((DnDHelper.DropFailedException) exc).getMessageRessource();
				cause = exc.getCause();
				parameter2 = ((DnDHelper.DropFailedException) exc).getParameter2();
			}
			ExceptionDialog.showExceptionDialog(workspace, "DragAndDropErrorTitle", msgRessource, cause, parameter2);
		} finally {
			// Runs on every path, including the script skip, so no highlight or wait cursor is
			// left behind.
			setDropRegion(null);
			workspace.setNormalCursor();
		}
	}

	public int getParentId(Point point, Component c) {
		// A structure row is the parent itself. In a clipboard table, a non-structure row gives
		// its own parent. Everything else, including a point off a row or a value that is not a
		// Sord, gives the table's parent.
		if (c == table) {
			int row = table.rowAtPoint(point);
			if (row >= 0) {
				Object obj = tableDnD.getSortModel().getValueAt(row, 1002);
				if (obj instanceof Sord) {
					Sord s = (Sord) obj;
					if (SordUtil.isStructure(s)) {
						log.debug("sord.id : " + s.getId());
						return s.getId(); // structure element is the parent itself
					} else if (table instanceof ClipboardTable) {
						return s.getParentId(); // clipboard falls back to the element's parent
					}
				} else {
					log.error("sord expected, found " + obj);
				}
			}
		}

		return tableDnD.getParentId(); // fall back to table parent
	}

	private boolean isDropTargetDeleted(Point point, Component c) {
		// A point off a row, or a value that is not a Sord, counts as not deleted.
		if (c == table) {
			int row = table.rowAtPoint(point);
			if (row >= 0) {
				Object obj = tableDnD.getSortModel().getValueAt(row, 1002);
				if (obj instanceof Sord) {
					Sord s = (Sord) obj;
					return s.isDeleted();
				}
				log.error("sord expected, found " + obj);
			}
		}
		return false;
	}

	private Sord getElementAtPosition(Point point, Component c) {
		if (c == table) {
			int row = table.rowAtPoint(point);
			if (row >= 0) {
				Object obj = tableDnD.getSortModel().getValueAt(row, 1002);
				if (obj instanceof Sord) {
					return (Sord) obj;
				}
				log.error("sord expected, found " + obj);
			}
		}
		return null;
	}

	public boolean isFileListDnDPossible(Point point, Component c) {
		Sord sord = getElementAtPosition(point, c);
		// Empty space under the pointer always allows the drop.
		if (sord == null) {
			return true;
		}

		boolean dropTargetDeleted = sord.isDeleted();
		boolean dropTargetLocked = SordUtil.isDocument(sord) &&
				SordUtil.isLocked(sord);
		boolean dropTargetReadOnly = SordUtil.isSordReadOnly(sord);

		int appendNewVersionConfig = workspace.getConnectionInfo().getOptions()
				.getInteger("EloJ.I.AppendNewVersionPerDnDConfig");

		// Unless the option is 4, a deleted target, a locked document or a read-only target blocks
		// the drop; with 4, any row is accepted.
		if (appendNewVersionConfig != 4) {
			return !dropTargetDeleted && !dropTargetLocked && !dropTargetReadOnly;
		}

		return true;
	}

	public int getTargetId(Point point, Component c) {
		// Gives the id of the row's Sord, or the table's parent id when the point is off a row or
		// the value is not a Sord.
		if (c == table) {
			int row = table.rowAtPoint(point);
			if (row >= 0) {
				Object obj = tableDnD.getSortModel().getValueAt(row, 1002);
				if (obj instanceof Sord) {
					Sord targetSord = (Sord) obj;
					return targetSord.getId();
				}
				log.error("sord expected, found " + obj);
			}
		}
		return tableDnD.getParentId();
	}

	public EloTable getTable() {
		return table;
	}

	public ArchiveTableDnD getTableDnD() {
		return tableDnD;
	}

	protected boolean containsDirectories(List<File> files) {
		for (File file : files) {
			// Null entries are skipped rather than failing.
			if (file != null && file.isDirectory()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void dragExit(DropTargetEvent dropTargetEvent) {
		setDropRegion(null);
	}

	@Override
	public void dragOver(DropTargetDragEvent evt) {
		Point location = evt.getLocation();
		// A 20x40 box centred on the pointer is scrolled into view so the table autoscrolls near
		// its edges; for example, pointer (100,200) gives the box (90,180,20,40).
		table.scrollRectToVisible(new Rectangle(location.x - 10, location.y - 20, 20, 40));
		super.dragOver(evt);
	}

}
