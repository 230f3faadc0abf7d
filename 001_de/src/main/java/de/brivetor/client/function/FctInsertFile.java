package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.dnd.ArchivedDnDObject;
import de.brivetor.client.guiutil.dnd.InsertFiles;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.functionshelper.InsertFileHelper;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lets the user pick files or directories and stores them either in the intray or below the
 * selected archive folder.
 */
public class FctInsertFile extends AbstractFunction implements SidebarFunctionInterface {
	private static final Log log = LogFactory.getLog(FctInsertFile.class);
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
	protected final ResourceBundle messDialText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
	private SelectionData selectionData;

	public FctInsertFile(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
		log.debug("called");
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}

	public void execute(SelectionInfo selectionInfo, SelectionData selData, ViewController viewController) throws Exception {
		selectionData = selData;
		log.debug("called");

		File[] files = showSelectTargetDialog();
		// A null or empty result means the file dialog was cancelled; this returns without an
		// error.
		if (files == null || files.length < 1) {
			log.debug("no source selected, execution will be aborted");
			return;
		}

		if (selectionInfo.isInTrayView()) {
			insertIntoIntray(files);
		} else {
			insertIntoArchive(files, selectionInfo);
		}

	}

	private void insertIntoArchive(File[] files, SelectionInfo selectionInfo) throws Exception {
		List<File> fileList = Arrays.asList(files);

		int targetFolderObjId = InsertFileHelper.getSelectedTargetId(selectionData, selectionInfo);
		InsertFiles insert = new InsertFiles(workspace, fctText, messDialText);
		insert.setInsertDocumentMode(ParameterScriptEvent.InsertDocumentStartMode.NORMAL);
		insert.setInsertFolderMode(ParameterScriptEvent.InsertFolderStartMode.NORMAL);
		insert.execute(fileList, targetFolderObjId, null);

		// Jumps to the last stored object only; if nothing was stored, the view stays unchanged.
		if (!insert.getArchivedObjects().isEmpty()) {
			ArchivedDnDObject lastArchivedDnDObject = insert.getArchivedObjects().get(insert.getArchivedObjects().size() - 1);
			InsertFileHelper.showNewDocument(workspace, selectionInfo, lastArchivedDnDObject.getObjId());
		}
	}

	private File[] showSelectTargetDialog() {
		log.debug("called");
		String dialogTitle = RibbonFactory.removeDialogDots(fctText.getString(Fct.string(60)));
		// files and directories
		int fileSelectionMode = 2;
		return FileUtil.loadFiles(workspace.getRootPane(), workspace, null, dialogTitle, fileSelectionMode, true);
	}

	private void insertIntoIntray(File[] files) throws Exception {
		if (log.isDebugEnabled()) {
			log.debug("files=" + Arrays.toString(files));
		}
		for (int i = 0; i < files.length; i++) {
			// Each file is sent to the intray on its own; an exception stops the loop, leaving
			// earlier files already inserted.
			InsertFileHelper.insertSelectionIntoIntray(workspace, files[i], ParameterScriptEvent.IntrayFileSource.FCT_INSERT_FILE);
		}
	}

	public boolean isEnabled(SelectionInfo selInfo) {
		if (selInfo.isCheckOutView()) {
			return false;
		} else if (selInfo.isInTrayView()) {
			return true;
		} else {
			// Outside the intray, insertion needs the edit-document right, a single undeleted
			// selection and a target the user may list.
			boolean canEditArchive = workspace.getConnectionInfo().hasEditDocumentRight();
			boolean canList = true;
			if (selInfo.hasSelection()) {
				try {
					int targetFolderObjId = InsertFileHelper.getSelectedTargetId(workspace, selInfo);
					// A negative id means no usable target folder.
					if (targetFolderObjId > -1) {
						Sord targetSord = workspace.getConnectionInfo().getListCache().getEditInfo(targetFolderObjId, false, false).getSord();
						// A dynamic register never accepts inserted files, whatever its access
						// rights.
						if (SordUtil.isDynamicRegister(targetSord))
							canList = false;
						else
							canList = AclUtil.canList(targetSord.getAccess());
					} else {
						canList = false;
					}
				} catch (AccessDeniedException exc) {
					canList = false;
				} catch (Exception e) {
					canList = false;
					// The "nothing selected" case is expected here, so only other failures are
					// logged.
					if (!"nothing selected".equals(e.getMessage())) {
						log.info(e);
					}
				}
			}
			// Requires at least one selected document or folder that is not deleted.
			return selInfo.hasSingleSelection() && canEditArchive && canList && ((selInfo.getNumStructsSelected() + selInfo.getNumDocsSelected()) > selInfo.getNumDeletedElements());
		}
	}
}
