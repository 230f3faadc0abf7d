/*
 * Base Swing transfer handler for drag-and-drop and paste in the workspace. When a drag starts, it
 * records whether the copy modifier is held and shows drop tiles on the glass pane; exportDone
 * hides them again. canImport accepts what the subclass accepts, or special files (the first file
 * is an ECD or installer), and forces copy for Outlook mails and plain external file lists.
 * importData tries the special-file path in isDropDone first and otherwise calls the subclass
 * doDrop, always clearing the drop region and cursor afterwards. Shared helpers save Outlook and
 * macOS mail files, checking append-version, list rights and default indexing before inserting.
 */
package de.brivetor.client.guiutil.dnd;

import de.brivetor.client.dialogs.appendversiondnddialog.AppendVersionDnDHelper;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.clusteredlist.DataInterface;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.EcdUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Installer;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.EloRibbonFrame;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class EloTransferHandler extends TransferHandler
{
	private static final long serialVersionUID = 4291568674972650377L;

	private static Log log = LogFactory.getLog(EloTransferHandler.class);
	
	/**
	 * Translation bundles; fctText and messDialText are passed to DnDHelper.insertFiles by the
	 * mail-saving helpers below.
	 */
	protected final ResourceBundle messDialText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
	protected final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
	protected final ResourceBundle feedbackText = ResourceBundle.getBundle("de.brivetor.client.translate.FeedbackMessages");
	
	protected Workspace workspace;
	/**
	 * Set at each drag start in exportAsDrag from the modifier state: Meta on macOS, Ctrl
	 * elsewhere. It is protected so subclasses can read it.
	 */
	protected boolean controlPressed;

	public static final String ENTRY_ALREADY_EXISTS = "EntryInTargetAlreadyExists";

	static {
		// Native Outlook drag support is only initialised on Windows. A missing native library or
		// a failed init is only logged, so the class still loads.
		if (EloLookAndFeel.isWindows()) {
			try {
				OutlookDD.init("OUTLOOKDD_LICENSE_KEY",
						OutlookDD.MODE_MEMORY_STREAMS);
			} catch (UnsatisfiedLinkError | IllegalStateException ex) {
				log.warn("Cannot load Outlook Drag&Drop Support", ex);
			}
		}
	}

	public EloTransferHandler(Workspace workspace)
	{
		this.workspace = workspace;
	}
	
	/**
	 * Real drops report the mouse point. Pastes have none, so a point is derived from the current
	 * selection, and it can be null.
	 */
	protected final Point getDropPoint(TransferSupport support)
	{
		if (support.isDrop()) {
			return support.getDropLocation().getDropPoint();
		}
		return getPasteLocation(support);
	}
	
	/**
	 * Gives the centre of the single selected table row's first cell or of the single selected
	 * tree row; for example, row bounds x=0, y=40, w=200, h=20 give (100, 50). A DataInterface
	 * uses its display component's bounds. Any other case is logged and returns null.
	 */
	private final Point getPasteLocation(TransferSupport support)
	{
		Component c = support.getComponent();
		if (c instanceof JTable && ((JTable)c).getSelectedRowCount() == 1) {
			int rowIdx = ((JTable)c).getSelectedRow();
			Rectangle cellBounds = ((JTable)c).getCellRect(rowIdx, 0, false);
			return new Point((int)cellBounds.getCenterX(), (int)cellBounds.getCenterY());
		}
		
		if (c instanceof JTree && ((JTree)c).getSelectionCount() == 1) {
			JTree tree = (JTree)c;
			TreePath selectionPath = tree.getSelectionPath();
			int row = tree.getRowForPath(selectionPath);
			Rectangle cellBounds = tree.getRowBounds(row);
			return new Point((int)cellBounds.getCenterX(), (int)cellBounds.getCenterY());
		}
		
		if (c instanceof DataInterface) {
			Rectangle cellBounds = ((DataInterface)c).getDisplayComponent().getBounds();
			return new Point((int)cellBounds.getCenterX(), (int)cellBounds.getCenterY());
		}
		
		log.warn("unsupported type: "+ c.getClass().getSimpleName());
		return null;
	}

	@Override
	public void exportAsDrag(JComponent comp, InputEvent e, int action)
	{
		if (EloLookAndFeel.isMacOSX()) {
			this.controlPressed = DnDHelper.checkModifier(e.getModifiersEx(), InputEvent.META_DOWN_MASK);
		} else {
			this.controlPressed = DnDHelper.checkModifier(e.getModifiersEx(), InputEvent.CTRL_DOWN_MASK);
		}
		log.debug("exportAsDrag, control pressed: " + controlPressed);
		// The drop tiles get explicit bounds below, which needs a null layout on the glass pane.
		if (workspace.getWorkspaceGlassPane().getLayout() != null) {
			workspace.getWorkspaceGlassPane().setLayout(null);
		}
		EloPanel buttonPanel = workspace.getNavigationBar().getViewButtonsPanel();
		workspace.getWorkspaceGlassPane().addDropTiles(buttonPanel);
		// The frame centre is the fallback position when the triggering event is not a mouse
		// event.
		Point p = new Point(workspace.getFrame().getWidth() / 2, workspace.getFrame().getHeight() / 2);
		if (e instanceof MouseEvent) {
			p = SwingUtilities.convertPoint(comp, ((MouseEvent)e).getPoint(), workspace.getWorkspaceGlassPane());
		}
		
		// Centres the panel vertically on the pointer and shifts it right by DROP_MENU_POS_X.
		Dimension size = buttonPanel.getPreferredSize();
		p.y -= size.height / 2;
		p.x += WorkspaceGlassPane.DROP_MENU_POS_X;
		
		// Clamps the bottom first and then the top. For example, with frame height 600, panel
		// height 200 and p.y 450, bottomDiff is -50 and p.y becomes 400. If the panel is taller
		// than the frame, the top clamp to 0 wins.
		int bottomDiff = workspace.getFrame().getHeight() - size.height - p.y;
		if (bottomDiff < 0) {
			p.y += bottomDiff;
		}
		
		if (p.y < 0) {
			p.y = 0;
		}
		
		buttonPanel.setBounds(new Rectangle(p.x, p.y, size.width, size.height));
		workspace.getWorkspaceGlassPane().setDropTilesStart();
		workspace.getWorkspaceGlassPane().setVisible(true);
		// The Swing drag itself begins only after the tiles are laid out and visible.
		super.exportAsDrag(comp, e, action);
		
	}
	
	/**
	 * Runs when any drag ends, even a cancelled one (action NONE). It undoes what exportAsDrag
	 * showed and passes the final action to an EloTransferable.
	 */
	@Override
	protected void exportDone(JComponent source, Transferable tr, int action)
	{
		super.exportDone(source, tr, action);
		if (tr != null) {
			log.debug(tr.getClass().getSimpleName()+ " "+ action);
		} else {
			log.debug("transferable is null");
		}
		workspace.getWorkspaceGlassPane().removeDropTiles();
		workspace.getWorkspaceGlassPane().setVisible(false);
		if (tr instanceof de.brivetor.client.guiutil.dnd.EloTransferable) {
			((de.brivetor.client.guiutil.dnd.EloTransferable)tr).dndDone(action);
		}
	}

	@Override
	public int getSourceActions(JComponent c)
	{
		return TransferHandler.COPY_OR_MOVE;
	}

	/**
	 * The adjusted action is written back to the support, so the drop proceeds as a copy in the
	 * two cases below even if the user asked to move.
	 */
	@Override
	public boolean canImport(TransferSupport support)
	{
		if (!isAcceptImport(support) && !isSpecial(support)) {
			log.debug("reject");
			return false;
		}
		log.debug("accept");
		int action = support.getDropAction();
		// Outlook E-Mails sind immer Kopien
		if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail() && action == TransferHandler.MOVE) {
			action = TransferHandler.COPY;
		}
		Transferable tr = support.getTransferable();
		// externe Dateien (ohne ELO Flavor) werden immer kopiert
		if (!tr.isDataFlavorSupported(EloDnDConstants.INTRAY_DATA_LIST)
				&& !tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)
				&& !tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
				&& tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
			action = TransferHandler.COPY;
		}
		support.setDropAction(action);
		return true;
	}

	/**
	 * Returns true if dropped object is accepted for import
	 */
	public abstract boolean isAcceptImport(TransferSupport support);

	/**
	 * The finally block clears the drop highlight and restores the cursor even when isDropDone or
	 * doDrop throws.
	 */
	@Override
	public boolean importData(TransferSupport support)
	{
		try {
			if (isDropDone(support)) {
				return true;
			}
			return doDrop(support);
		}
		finally {
			WorkspaceGlassPane glassPane = workspace.getWorkspaceGlassPane();
			if (glassPane != null) {
				glassPane.setDropRegion(null);
			}
			workspace.setNormalCursor();
		}
	}

	/**
	 * Returns true only when a non-Outlook special file list was handled by processSpecial. When
	 * Outlook data is present on Windows, a real drop's action is forced to COPY first. Read
	 * errors are logged and give false, so importData falls back to doDrop.
	 */
	public boolean isDropDone(TransferSupport support)
	{
		boolean dropDone = false;
		boolean outlookDD = EloLookAndFeel.isWindows() && OutlookDD.isDataAvail();
		if (support.isDrop()) {
			support.setDropAction(outlookDD ? TransferHandler.COPY : support.getDropAction());
		}

		Transferable tr = support.getTransferable();

		if (!outlookDD && isSpecial(tr)) {
			try {
				List<File> files = null;

				if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
					log.info("javaFileListFlavor");
					try {
						files = (List<File>)tr.getTransferData(EloDnDConstants.FILE_LIST);
					}
					catch (Exception e) {
						log.debug(e);
					}
				} else if (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
					log.info("linux desktop");
					try {
						String data = (String)tr.getTransferData(EloDnDConstants.LINUX_DESKTOP);
						files = DnDHelper.convertURIListToFileList(data);

					}
					catch (Exception e) {
						log.info(e);
					}
				}

				if (files != null) {
					dropDone = processSpecial(files);
				}
			}
			catch (Exception ex) {
				log.warn("Exception: ", ex);
			}
		}
		return dropDone;
	}

	public abstract boolean doDrop(TransferSupport support);

	private static boolean isSpecial(TransferSupport support)
	{
		Transferable tr = support.getTransferable();
		return isSpecial(tr);
	}

	/**
	 * A SORD transfer with a readable sord is never special. Otherwise the dropped files decide,
	 * through isSpecialFile. Any failure while reading the data counts as not special.
	 */
	private static boolean isSpecial(Transferable tr)
	{
		List<File> files;
		if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER) && DnDHelper.getSordTransferable(tr) != null) {
			log.debug("SORD-transfer");
			return false;
		}

		if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
			log.debug("javaFileListFlavor");
			try {
				files = (List<File>)tr.getTransferData(EloDnDConstants.FILE_LIST);
				if (!isSpecialFile(files)) {
					return false;
				}
				return true;
			}
			catch (Exception e) {
				log.debug(e);
			}
		} else if (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
			log.debug("linux desktop");
			try {
				String data = (String)tr.getTransferData(EloDnDConstants.LINUX_DESKTOP);
				log.info("Transfer object : [" + data + "]");
				files = DnDHelper.convertURIListToFileList(data);
				if (!isSpecialFile(files)) {
					return false;
				}
				return true;
			}
			catch (Exception e) {
				log.info(e);
			}
		}
		return false;
	}

	/**
	 * Only the first file is checked: an ECD or installer file makes the whole list special. A
	 * null or empty list is not special.
	 */
	protected static boolean isSpecialFile(List<File> files)
	{
		if (files == null || files.size() < 1) {
			log.debug("no files");
			return false;
		}
		File file = files.get(0);
		if (EcdUtil.isEcd(file)) {
			log.debug("isECD");
			return true;
		}
		if (Installer.isEloInst(file)) {
			log.debug("isInstaller");
			return true;
		}

		log.debug("not a special file");
		return false;
	}

	/**
	 * Passing null clears the highlight, as importData does in its finally block.
	 */
	protected void setDropRegion(Rectangle region)
	{
		if (workspace != null) {
			WorkspaceGlassPane glassPane = workspace.getWorkspaceGlassPane();
			glassPane.setDropRegion(region);
		}
	}

	/**
	 * Reads the file's ECD data and passes it to an EcdGoto bound to this workspace.
	 */
	protected void showEcd(File edcFile) throws Exception
	{
		log.debug("called");
		EcdUtil.EcdData ecdData = EcdUtil.read(edcFile);
		EcdUtil.EcdGoto ecdGoto = new EcdUtil.EcdGoto(workspace);
		ecdGoto.showEcd(ecdData);
	}

	protected void startInstaller(File instFile)
	{
		Installer inst = new Installer(workspace, instFile);
		inst.start();
	}

	/**
	 * Inserts the mail files under parentId; an empty array does nothing. When targetId is not -1,
	 * AppendVersionDnDHelper first checks appending the files as a version of the target sord, and
	 * a cancel result aborts.
	 */
	protected void saveOSXMailFiles(File[] emlFiles, int targetId, int parentId) throws Exception
	{
		log.debug("called");
		if (emlFiles.length > 0) {
			List<File> fileList = new ArrayList<File>();
			for (File emlFile : emlFiles) {
				fileList.add(emlFile);
			}
			if (targetId != -1) {
				Sord targetSord = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false).getSord();
				AppendVersionDnDHelper.AppendVersionDnDResult appendResult = AppendVersionDnDHelper
						.checkAppendDocVersionPerDnD(workspace, fileList, null, targetSord);
				if (appendResult.isCancelDropAction()) {
					return;
				}
			}
			boolean allowDefault = checkAllowDefaultIndexing(fileList, workspace.getConnectionInfo(), parentId);
			DnDHelper.insertFiles(workspace, fileList, parentId, null, null, false, fctText, messDialText, null,
					allowDefault);
		}
	}

	/**
	 * Opens the first file as an ECD or starts it as an installer, ignoring any further files.
	 * Returns false if it is neither.
	 */
	protected boolean processSpecial(List<File> files) throws Exception
	{
		boolean result = true;
		File file = files.get(0);
		if (EcdUtil.isEcd(file)) {
			showEcd(file);
		} else if (Installer.isEloInst(file)) {
			startInstaller(file);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * With native Outlook data available, its files are fetched and saved synchronously and that
	 * result is returned. Otherwise the Outlook helper handles the drop asynchronously through the
	 * callback, and this method returns false at once.
	 */
	protected boolean saveOutlookFiles(TransferSupport support, final int targetId, final int parentId) throws Exception
	{
		if (OutlookDD.isDataAvail()) {
			ArrayList<File> files = workspace.getOutlookHelper().getFiles(workspace);
			return saveOutlookFiles(files, targetId, parentId);
		} else {
			// Exceptions cannot propagate out of the async callback, so they are logged and shown
			// in a dialog, and the callback yields false.
			Function<List<File>, Boolean> callback = (List<File> files) -> {
				try {
					return saveOutlookFiles(files, targetId, parentId);
				}
				catch (Exception ex) {
					log.warn("Drop-Exception: ", ex);
					showDndErrorMessage(ex);
				}
				return false;
			};
			workspace.getOutlookHelper().handleAsync(callback, support.getDropAction());
		}
		return false;
	}

	/**
	 * Saves one batch of mail files. A handled special file is only scheduled for deletion on
	 * exit; other files go into the target folder. Files under the connection's temp directory are
	 * deleted afterwards. Returns false on cancel or missing rights.
	 */
	private boolean saveOutlookFiles(List<File> files, int targetId, int parentId) throws Exception
	{
		EditInfo initialKeywording = null;
		if (isSpecialFile(files)) {
			boolean handled = processSpecial(files);
			
			if (handled) {
				files.get(0).deleteOnExit();
				// Emptying the list makes the temp-file loop below delete nothing.
				files.clear();
				return true;
			}
		} else if (files.size() > 0) {
			if (targetId != -1) {
				EditInfo target = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false);
				AppendVersionDnDHelper.AppendVersionDnDResult appendResult = AppendVersionDnDHelper
						.checkAppendDocVersionPerDnD(workspace, files, null, target.getSord());
				if (appendResult.isCancelDropAction()) {
					return false;
				}
				// When the append check asks to duplicate keywording, the first file is prepared
				// like the existing target. The result becomes the initial keywording for
				// insertion.
				if (appendResult.isDuplicateKeywordingAction()) {
					initialKeywording = DnDHelper.prepareForCheckInLikeExisting(target.getSord(), files.get(0), parentId,
							workspace);
				}
			}
			// The insert target is the target sord itself, or the parentId sord when the target is
			// a document. Access denial or a missing entry leaves it null, which leads to the
			// error dialog below.
			Sord insertIntoSord;
			try {
				EditInfo target = workspace.getConnectionInfo().getListCache()
						.getEditInfo(targetId, false, false);
				insertIntoSord = target.getSord();
				
				if (SordUtil.isDocument(insertIntoSord)) {
					EditInfo parent = workspace.getConnectionInfo().getListCache()
							.getEditInfo(parentId, false, false);
					insertIntoSord = parent.getSord();
				}
			}
			catch (AccessDeniedException | NotFoundException e) {
				insertIntoSord = null;
			}
			
			// 0x10: Listenrecht
			if (insertIntoSord == null
					|| (insertIntoSord.getAccess() & 0x10) == 0 
					|| SordUtil.isDynamicRegister(insertIntoSord)) {
				String dialogTitle = "MissingListRightErrorTitle";
				String dialogText = "MissingListRightErrorText";
				MessageDialog.showError(workspace, dialogTitle, dialogText);
				return false;
			}

			boolean allowDefault = checkAllowDefaultIndexing(files, workspace.getConnectionInfo(), insertIntoSord.getId());
			DnDHelper.insertFiles(workspace, files, insertIntoSord.getId(), null, null, false, fctText, messDialText,
					initialKeywording, allowDefault);
		}
		// Deletes only files inside the connection's temp directory.
		for (File tempFile : files) {
			if (!tempFile.toPath().startsWith(workspace.getConnectionInfo().getDirectories().getTempDir().toPath())) {
				continue;
			}
			FileUtil.deleteIfExists(tempFile, "deleting temp file");
		}
		return true;
	}

	/**
	 * Returns false as soon as any file's mask, chosen from options by file name and parent, has
	 * required fields. An empty list gives true.
	 */
	protected boolean checkAllowDefaultIndexing(List<File> files, ConnectionInfo connect, int parentId) throws Exception
	{
		for (File file : files) {
			final int mask = SordUtil.getDocMaskFromOpts(connect, file.getName(), parentId);

			if (connect.getListCache().hasRequiredFields(mask)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A NavigationButton gives its view's id. Otherwise the active navigation view of the
	 * enclosing ELODialog's workspace, or else the EloRibbonFrame's, is used rather than this
	 * handler's field. Returns null when neither ancestor exists.
	 */
	protected String getTargetViewId(TransferSupport support)
	{
		Component target = support.getComponent();

		if (target instanceof NavigationButton) {
			return ((NavigationButton)target).getView().getId();
		} else {
			Container window = SwingUtilities.getAncestorOfClass(ELODialog.class, target);
			Workspace workspace;

			if (window instanceof ELODialog) {
				workspace = ((ELODialog)window).getWorkspace();
			} else {
				window = SwingUtilities.getAncestorOfClass(EloRibbonFrame.class, target);
				if (window instanceof EloRibbonFrame) {
					workspace = ((EloRibbonFrame)window).getWorkspace();
				} else {
					workspace = null;
				}
			}
			if (workspace != null) {
				return workspace.getNavigationBar().getActive().getId();
			}
		}
		return null;
	}

	/**
	 * A DropFailedException supplies its own message key and second parameter, and its cause is
	 * shown instead of the wrapper. Any other exception gets the generic undefined-file message.
	 */
	protected void showDndErrorMessage(Exception exc)
	{
		log.warn("Exception while drop process: ", exc);
		
		String msgRessource = null;
		String parameter2 = null;
		
		Throwable cause = exc;
		if (exc instanceof DnDHelper.DropFailedException) {
			DnDHelper.DropFailedException dropFailedException = (DnDHelper.DropFailedException)exc;
			msgRessource = dropFailedException.getMessageRessource();
			parameter2 = dropFailedException.getParameter2();
			cause = exc.getCause();
		} else {
			msgRessource = "DragAndDropErrorTextUndefinedFile";
		}
		
		ExceptionDialog.showExceptionDialog(
				workspace, 
				"DragAndDropErrorTitle",
				msgRessource, cause, parameter2);
	}
}
