/*
 * Handles drops onto the intray list or its navigation button and turns the dropped data into
 * files in the intray directory. The public drop takes the first branch whose flavor matches, in a
 * fixed order. Archive documents (sords) are copied out with cloned metadata, and intray entries
 * dragged inside the list are reordered. Local files, Outlook data, Linux desktop URIs, macOS mail
 * and images are inserted through IntrayHelper and the intray manager; network URLs are first
 * saved as HTML. Branches that insert files set the wait cursor while they run and repaint the
 * navigation bar so its file counter follows.
 */
package de.brivetor.client.intray;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.guiutil.functionshelper.OSXSendMailHelper;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.Url2Html;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.TransferHandler;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * IntrayDropHelper is a helper class to create a copy method which could be
 * used in IntrayList and IntrayView, and if needed in more classes.
 * 
 */
public class IntrayDropHelper {

	private static Log log = LogFactory.getLog(IntrayDropHelper.class);

	/** The drop listener's form; see DnDHelper.toTransferSupport for what the converted support lacks. */
	public static boolean drop(IntrayList parentList, Workspace workspace, DropTargetDropEvent event) {
		// Converts the AWT drop event into a TransferSupport so listener drops and
		// transfer-handler drops share one code path.
		return drop(parentList, workspace, DnDHelper.toTransferSupport(event));
	}

	/**
	 * Drop method for Intray list.
	 *
	 * @param parentList
	 * @param workspace
	 * @param support
	 * @return whether the drop was successful.
	 */
	public static boolean drop(IntrayList parentList, Workspace workspace, TransferHandler.TransferSupport support) {
		log.debug("called");

		// Because flavors are tested in order, a transferable that offers several of them (for
		// example sords and files) only ever takes the first matching branch.
		Transferable tr = support.getTransferable();
		// The extra null check means a sord flavor that yields no sord data falls through to the
		// later branches instead of being handled here.
		if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER) && DnDHelper.getSordTransferable(tr) != null) {
			try {
				workspace.setWaitCursor();
				return dropSordTransfer(workspace, parentList, tr);
			} finally {
				workspace.setNormalCursor();
				// The counter update sits in finally, so it also runs when the sord copy fails or
				// throws.
				forceIntrayCounterUpdate(workspace);
			}
		} else if (tr.isDataFlavorSupported(EloDnDConstants.INTRAY_DATA_LIST) && DnDHelper.getIntrayTransferable(tr) != null) {
			dropIntrayList(workspace, support, parentList, tr);
			// A reorder inside the list always reports false, whether or not any rows moved.
			return false;
		} else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
				|| (tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP) && EloLookAndFeel.isLinux())
				|| (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail())
				|| (EloLookAndFeel.isMacOSX() && tr.isDataFlavorSupported(EloDnDConstants.MACOS_MAIL) && OSXDnDMailHelper.isKnownMailApplicationRunning())
				|| (tr.isDataFlavorSupported(DataFlavor.imageFlavor))
				) {
			try {

				workspace.setWaitCursor();
				boolean result = dropFileList(workspace, support, parentList, tr);
				if (tr.isDataFlavorSupported(EloDnDConstants.MS_OUTLOOK)) {
					// Outlook drops are not reported as successful
					return false;
				}
				return result;
			} finally {
				workspace.setNormalCursor();
				// A macOS mail drop without a file list is processed on a background thread that
				// repaints the counter itself once its files exist, so the repaint is skipped
				// here.
				if (!(EloLookAndFeel.isMacOSX() && tr.isDataFlavorSupported(EloDnDConstants.MACOS_MAIL)
						&& !tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST))) {
					forceIntrayCounterUpdate(workspace);
				}
			}
		} else if (tr.isDataFlavorSupported(EloDnDConstants.URL)) {
			try {
				String data = ((URL) tr.getTransferData(EloDnDConstants.URL)).toExternalForm();
				// A URL that is not a network URL, or one whose data cannot be read, falls through
				// to the unknown-type warning and returns false.
				if (Url2Html.isNetworkUrl(data)) {
					try {
						workspace.setWaitCursor();
						return dropURL(workspace, support, parentList, data);
					} finally {
						workspace.setNormalCursor();
						forceIntrayCounterUpdate(workspace);
					}
				}
			} catch (Exception ex) {
				log.error("Exception for string drop: ", ex);
			}
		}

		log.warn("unknown type");
		return false;
	}

	/**
	 * Forces a repaint of the navigation bar so that the counter of files in
	 * the intray list is updated.
	 * 
	 * @param workspace
	 */
	public static void forceIntrayCounterUpdate(Workspace workspace) {
		// Revalidating before repainting lets a change in the counter's size be laid out before it
		// is drawn.
		workspace.getNavigationBar().revalidate();
		workspace.getNavigationBar().repaint();
	}

	/**
	 * Perform the drop of a list of local files.
	 * 
	 * @param workspace
	 * @param support
	 * @param parentList
	 * @param tr
	 *            the transferable object containing the file list.
	 * @return whether the drop was successful.
	 */

	private static boolean dropFileList(Workspace workspace, TransferHandler.TransferSupport support, IntrayList parentList, Transferable tr) {

		Component dropTarget = support.getComponent();

		IntrayList table = null;
		// If the drop lands on the navigation button whose view displays this list, the list
		// itself is the target; otherwise the drop component is cast to IntrayList.
		if (dropTarget instanceof NavigationButton navigationButton) {

			NavigationView view = navigationButton.getView();
			if (parentList.equals(view.getDisplayComponent())) {
				table = parentList;
			}
		}

		if (table == null) {
			table = (IntrayList) dropTarget;
		}

		try {
			// The offered flavors are only logged, for diagnosis.
			DataFlavor[] flavors = tr.getTransferDataFlavors();
			for (DataFlavor f : flavors) {
				log.debug(f.getHumanPresentableName() + " : " + f.getMimeType());
			}
			List<File> files = null;
			final IntrayList fTable = table;

			// handleFiles is shared by the synchronous branches and the async Outlook helper.
			// IntrayHelper inserts the dropped files and returns the new intray files, which are
			// then registered with the intray manager for the resolved table and selected. Only a
			// failure while registering or selecting makes it return false.
			Function<List<File>, Boolean> handleFiles = (fileList) -> {
				IntrayHelper intrayHelper = new IntrayHelper(workspace);
				ArrayList<File> newFiles = intrayHelper.insertFiles(fileList, parentList, false,
						ParameterScriptEvent.IntrayFileSource.DROPPED_EXTERN_FILE);
				try {
					workspace.getConnectionInfo().getIntrayManager().addFiles(newFiles, fTable);
					parentList.selectFiles(newFiles);
				} catch (Exception ex) {
					log.error("Exception in dropFileList: ", ex);
					return false;
				}

				return true;
			};


			boolean asyncDrop = false;
			// Outlook state is checked before any flavor of the transferable, so on Windows
			// pending Outlook data wins even when a plain file list is also offered.
			if (EloLookAndFeel.isWindows() && (OutlookDD.isDataAvail() || OutlookDD.isAsync())) {
				log.info("OutlookDD async=" + OutlookDD.isAsync());
				if (OutlookDD.isAsync()) {
					asyncDrop = true;
					// Here handleFiles is handed to the helper instead of being run; asyncDrop
					// then makes this method return true straight away, without knowing the
					// outcome.
					workspace.getOutlookHelper().handleAsync(handleFiles, support.getDropAction());
				} else {
					files = workspace.getOutlookHelper().getFiles(workspace);
				}
			} else if (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
				String data = (String) tr.getTransferData(EloDnDConstants.LINUX_DESKTOP);
				files = DnDHelper.convertURIListToFileList(data);
			} else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {

				try {
					@SuppressWarnings("unchecked")
					List<File> cast = (List<File>) tr.getTransferData(EloDnDConstants.FILE_LIST);
					// Entries whose path string is empty are removed before insertion.
					files = cast.stream().filter(f -> !f.toString().isEmpty()).toList();
				} catch (InvalidDnDOperationException e) {
					log.debug(e.getMessage(), e);
					String data = (String) tr.getTransferData(EloDnDConstants.LINUX_DESKTOP);
					files = DnDHelper.convertURIListToFileList(data);
				}
			} else if (EloLookAndFeel.isMacOSX() && tr.isDataFlavorSupported(EloDnDConstants.MACOS_MAIL)) {
				// This result is always true, because the mail files are collected later on a
				// separate thread.
				return dropMacOSXEml(workspace, support, parentList, table);
			} else if (tr.isDataFlavorSupported(DataFlavor.imageFlavor)) {
				files = DnDHelper.processImageFlavor(tr);
			} else {
				// With no usable source, handleFiles still runs, on an empty list.
				files = Collections.emptyList();
			}
			if (asyncDrop)
				return true;
			return handleFiles.apply(files);
		} catch (Exception ex) {
			log.warn("Exception in InTrayDrop(File): ", ex);
		}

		return false;
	}

	/**
	 * Perform the drop of a URL, which is saved as an HTML file.
	 * 
	 * @param workspace
	 * @param support
	 * @param parentList
	 * @param url
	 *            the dropped URL.
	 * @return whether the drop was successful.
	 */
	private static boolean dropURL(Workspace workspace, TransferHandler.TransferSupport support, IntrayList parentList, String url) {

		// The target list is resolved the same way as in dropFileList.
		Component dropTarget = support.getComponent();
		IntrayHelper intrayHelper = new IntrayHelper(workspace);

		IntrayList table = null;
		if (dropTarget instanceof NavigationButton navigationButton) {

			NavigationView view = navigationButton.getView();
			if (parentList.equals(view.getDisplayComponent())) {
				table = parentList;
			}
		}

		if (table == null) {
			table = (IntrayList) dropTarget;
		}


		// The page is saved as an HTML file first; null means there is nothing to insert, and the
		// drop reports false.
		File savedHtml = Url2Html.createHtml(workspace, url, null, null, false);

		if (savedHtml == null) {
			log.warn("no file for intray");
			return false;
		}
		List<File> htmlFiles = new ArrayList<>();
		htmlFiles.add(savedHtml);
		// Unlike the file-list drop, insertFiles is called here with true as its third argument.
		ArrayList<File> newIntrayFiles = intrayHelper.insertFiles(htmlFiles, parentList, true, ParameterScriptEvent.IntrayFileSource.DROPPED_EXTERN_FILE);

		try {
			workspace.getConnectionInfo().getIntrayManager().addFiles(newIntrayFiles, table);
			parentList.selectFiles(newIntrayFiles);
		} catch (Exception ex) {
			log.error("Exception in dropFileList: ", ex);
			return false;
		}

		// Returns false when adding or selecting the new file throws; the error is logged.
		return true;

	}

	/**
	 * Collects the mail files on a background thread and returns true immediately; any failure on
	 * that thread is only logged.
	 */
	private static boolean dropMacOSXEml(final Workspace workspace, final TransferHandler.TransferSupport support, final IntrayList parentList, final IntrayList table) {

		// This handler logs the message of anything that escapes run, including the
		// RuntimeException that wraps any exception caught there.
		Thread.UncaughtExceptionHandler eceh = new Thread.UncaughtExceptionHandler() {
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
					File[] emlFiles = null;
					// The running mail application decides which helper exports the mails; any
					// other application leaves emlFiles null, and nothing is inserted.
					if (applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_APPLE_MAIL)) {
						emlFiles = OSXDnDMailHelper.getAppleMailFiles(workspace);
					} else if (applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_OUTLOOK)) {
						emlFiles = OSXDnDMailHelper.getOutlookFiles(workspace);
					}
					if (emlFiles != null) {

						IntrayHelper intrayHelper = new IntrayHelper(workspace);
						List<File> emlFileList = new ArrayList<File>();
						for (File emlFile : emlFiles) {
							emlFileList.add(emlFile);
						}

						ArrayList<File> newFiles = intrayHelper.insertFiles(emlFileList, parentList, false, ParameterScriptEvent.IntrayFileSource.DROPPED_EXTERN_FILE);
						workspace.getConnectionInfo().getIntrayManager().addFiles(newFiles, table);
						// The counter is repainted here because drop skips its own repaint for
						// this kind of drop.
						forceIntrayCounterUpdate(workspace);
						try {
							// A failure while selecting is caught on its own, so the inserted
							// files stay registered and the counter stays updated.
							parentList.selectFiles(newFiles);
						} catch (Exception ex) {
							log.error("Exception in dropFileList: ", ex);
						}
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					workspace.setNormalCursor();
				}
			}
		};

		t.setName("OSX Insert Files");
		t.setUncaughtExceptionHandler(eceh);
		t.start();

		return true;
	}

	/**
	 * Perform the drop of intray entries within the intray list.
	 * 
	 * @param workspace
	 * @param support
	 * @param parentList
	 * @param tr
	 *            the transferable object containing the data list.
	 */
	@SuppressWarnings("unchecked")
	private static void dropIntrayList(Workspace workspace, TransferHandler.TransferSupport support, IntrayList parentList, Transferable tr) {

		// Moves the selected rows to the row under the drop point, but only for entries dragged
		// from this same list.
		log.debug("called");

		Component dropTarget = support.getComponent();
		log.debug("dropTarget=" + dropTarget);

		Point loc = support.getDropLocation().getDropPoint();

		IntrayList table = null;
		JButton dropTargetButton = null;
		int row = 0;
		try {
			// The intray view's navigation button is looked up so that a drop on it can be told
			// apart from a drop on the list; if the lookup throws, the drop is ignored.
			dropTargetButton = (workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE)).getButton();
		} catch (Exception exc) {
			log.debug("Could not get IntrayView-Button: " + exc);
			return;
		}

		// A drop on the button takes the row count as its row. Any other target must be the list
		// itself, and its row comes from the drop point; rowAtPoint gives -1 below the last row.
		if (dropTarget.equals(dropTargetButton)) {
			table = parentList;
			if (table.getRowCount() > -1) {
				row = table.getRowCount();
			} else {
				table = (IntrayList) dropTarget;
				row = table.rowAtPoint(loc);
			}
		} else {
			table = (IntrayList) dropTarget;
			row = table.rowAtPoint(loc);
		}

		try {
			// The file list is read only to log the directory of the first dragged file.
			List<File> files = (List<File>) tr.getTransferData(EloDnDConstants.FILE_LIST);
			File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
			log.debug("tempDir=" + tempDir);
			String droppedFileDir = FileUtil.getPath(files.get(0).toString());
			log.debug("droppedFileDir=" + droppedFileDir);
			log.debug("tableBaseDir=" + table.getBase().toString());
			Vector<IntrayData> draggedData = (Vector<IntrayData>) tr.getTransferData(EloDnDConstants.INTRAY_DATA_LIST);
			if (draggedData.isEmpty()) {
				return;
			}
			// The first dragged entry's directory must equal the table's base directory, compared
			// ignoring case, so entries dragged from another directory are ignored.
			if (!draggedData.get(0).getFile().getParentFile().toString().equalsIgnoreCase(table.getBase().toString())) {
				return;
			}
			// The move is aborted for a drop on the button, outside any row, or on a row that is
			// itself selected; for example, with rows 2 and 3 selected, a drop on row 3 does
			// nothing.
			if (dropTarget.equals(dropTargetButton) || row == -1 || rowNotInSelection(parentList, row)) {
				log.debug("move intray selection aborted");
				return;
			}

			parentList.moveSelection(row);

		} catch (Exception ex) {
			log.warn("Exception in InTrayDrop(File): " + ex);
		}

	}

	/**
	 * Copies each dragged archive document into the intray as a new file with a cloned sord.
	 * Entries that are not documents, or that lack cached edit info or a version, are skipped
	 * silently. An exception on any entry ends the loop and returns false, and copies already made
	 * stay in place.
	 */
	private static boolean dropSordTransfer(Workspace workspace, IntrayList parentList, Transferable tr) {
		log.debug("called");

		try {
			ConnectionInfo connect = workspace.getConnectionInfo();

			EloSordTransferable sordTrans = DnDHelper.getSordTransferable(tr);
			Vector<EloBaseInfo> data = sordTrans.getData();
			for (int i = 0; i < data.size(); i++) {
				EloBaseInfo info = data.get(i);

				if (SordUtil.isDocument(info.getSord())) {
					// Edit info comes from the connection's list cache; if it is null the entry is
					// skipped.
					EditInfo editInfo = connect.getListCache().getEditInfo(info.getId(), false);

					if (editInfo != null) {
						if (SordUtil.isDocument(editInfo.getSord())) {
							Document document = editInfo.getDocument();
							if (document != null) {
								DocVersion version[] = document.getDocs();
								if (version != null && version.length > 0) {
									// Only the first version's extension is used, later for the
									// file name.
									String docExt = version[0].getExt();
									File file = SordUtil.getDocumentFile(workspace, editInfo, null);
									Sord sord = editInfo.getSord();
									int id = workspace.getConnectionInfo().getActiveUserId();
									String name = workspace.getConnectionInfo().getActiveUserName();

									Note[] notes = editInfo.getNotes();
									ArrayList<Note> copiedNotes = new ArrayList<Note>();
									for (Note cachedNote : notes) {
										Note note = new Note(cachedNote);
										copiedNotes.add(note);
										// Each copy is reset so it is stored as a new note owned
										// by the current user; the notes of the cached EditInfo
										// stay as they are.
										note.setId(-1);
										note.setGuid("");
										note.setObjId("");
										note.setOwnerId(id);
										note.setOwnerName(name);
										// A note without full access gets one extra ACL item for
										// the current user, and its access is set to -1. For
										// example, a note with 2 ACL items ends up with 3, the new
										// one last.
										if (!AclUtil.canEverything(note.getAccess())) {
											AclItem[] acls = note.getAclItems();
											AclItem[] newAcls = new AclItem[acls.length + 1];
											for (int j = 0; j < acls.length; j++) {
												newAcls[j] = acls[j];
											}

											AclItem personalAcl = new AclItem(63, id, name, 1);
											newAcls[acls.length] = personalAcl;
											note.setAclItems(newAcls);
											note.setAccess(-1);
										}
									}
									Note[] newNotes = new Note[copiedNotes.size()];
									for (int ni = 0; ni < copiedNotes.size(); ni++) {
										newNotes[ni] = copiedNotes.get(ni);
									}

									// After cloning, the sord gets the current user as owner,
									// loses its incoming and outgoing links, and has its path and
									// att set to 0 and its index date emptied.
									sord = SordUtil.cloneSordForCopy(workspace, 0, sord);
									sord.setOwnerId(id);
									sord.setLinksComeIn(null);
									sord.setLinksGoOut(null);
									sord.setPath(0);
									ObjKey objKeys[] = sord.getObjKeys();
									// Every object key whose name equals the literal below is
									// removed from the copy, and the other keys keep their order.
									if (objKeys != null && objKeys.length > 0) {
										Vector<ObjKey> objKeysWithoutXlink = new Vector<ObjKey>();
										objKeysWithoutXlink.clear();
										for (int count = 0; count < objKeys.length; count++) {
											ObjKey objKey = objKeys[count];
											if (!objKey.getName().equals("ELO_XLINK")) {
												objKeysWithoutXlink.add(objKey);
											}
										}
										sord.setObjKeys(objKeysWithoutXlink.toArray(new ObjKey[objKeysWithoutXlink.size()]));
									}

									sord.setAtt(0);
									sord.setOwnerName(name);
									sord.setIDateIso("");

									EditInfo newEditInfo = new EditInfo();

									Document newDoc = new Document();
									newEditInfo.setSord(sord);
									newEditInfo.setNotes(newNotes);
									newEditInfo.setDocument(newDoc);

									// The file name comes from the source edit info; it gets the
									// first version's extension only when the encryption set is
									// below 1, otherwise it stays as given.
									String fileName = SordUtil.getFileNameWithOption(workspace, editInfo);
									if (editInfo.getSord().getDetails().getEncryptionSet() < 1) {
										fileName = FileUtil.changeExt(fileName, docExt);
									}

									// The target file lies in the base directory of the list that
									// received the drop.
									File uniqueFile = FileUtil.getUniqueFile(parentList.getBase(), fileName);

									EloScript scripting = workspace.getScripting();
									if (scripting != null) {
										// The start script gets the source kind as text and the
										// target file; a skip result leaves this document uncopied
										// and moves on to the next one.
										Object[] params = new Object[]{ParameterScriptEvent.IntrayFileSource.DROPPED_ARCHIVE_FILE.toString(), uniqueFile};
										ScriptResult scriptResult = scripting.callScriptFunction(ParameterScriptEvent.eloInsertFileInIntrayStart, params);
										if (scriptResult.isSkip()) {
											continue;
										}
									}

									// The copy is set writable afterwards, whatever the source
									// file's attributes were.
									FileUtils.copyFile(file, uniqueFile, StandardCopyOption.REPLACE_EXISTING);
									uniqueFile.setWritable(true);

									// The signature file is saved beside the copy before the copy
									// is registered with the new edit info. The source sord is
									// then recorded as last used, and the end event fires last.
									SordUtil.saveSignatureFile(workspace, uniqueFile, editInfo);

									workspace.getConnectionInfo().getIntrayManager().addArchivedFile(uniqueFile, newEditInfo, parentList);
									LastUsedSordsHelper.addLastUsedSord(workspace, editInfo.getSord());

									fireIntrayFileInsertEndEvent(workspace, scripting, uniqueFile);

								}
							}
						}
					}
				}
			}

		} catch (Exception ex) {
			log.warn("Exception in InTray drop (Sord):  " + ex.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * With scripting present, the new file is wrapped as IntrayData and as a script-side
	 * IntrayDocument for the end event; if creating these throws IOException, the event is not
	 * fired and the error is logged.
	 */
	private static void fireIntrayFileInsertEndEvent(Workspace workspace, EloScript scripting, File intrayFile) {
		log.debug("intrayFile=" + intrayFile);
		if (scripting != null) {
			try {
				de.brivetor.client.intray.IntrayData intrayData = new de.brivetor.client.intray.IntrayData(intrayFile, workspace.getConnectionInfo(), true);
				de.brivetor.client.scripting.items.IntrayDocument intrayDocument = new de.brivetor.client.scripting.items.IntrayDocument(workspace, intrayData);
				Object[] params = new Object[]{intrayDocument};
				scripting.callScriptFunction(ParameterScriptEvent.eloInsertFileInIntrayEnd, params);

			} catch (IOException exc) {
				log.warn("Exception while creating the eloInsertFileInIntrayEnd event: ", exc);
			}
		}
	}

	/**
	 * Check whether row from the drop location is already selected.
	 */
	public static boolean rowNotInSelection(IntrayList parentList, int row) {
		log.debug("row=" + row);
		// Returns true exactly when row is one of the selected rows; with rows 2 and 3 selected,
		// row 3 gives true and row 5 false, and an empty selection always gives false.
		boolean result = false;
		int[] selRows = parentList.getSelectedRows();

		for (int selRow : selRows) {
			if (selRow == row) {
				log.debug("row exists in table selection");
				result = true;
			}
		}
		return result;
	}

}
