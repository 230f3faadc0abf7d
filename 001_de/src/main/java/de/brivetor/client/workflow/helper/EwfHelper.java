package de.brivetor.client.workflow.helper;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloFileChooser;
import de.brivetor.client.guiutil.FileExtensionFilter;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WorkflowExportOptions;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Import and export of workflow templates as ewf files.
 */

public class EwfHelper
{

	private static Log log = LogFactory.getLog(EwfHelper.class);

	public static WFDiagram importWorkflowTemplate(Workspace workspace, ResourceBundle workflowText)
	{
		java.io.File ewfFile;
		WFDiagram newFlowDiagram = null;

		log.debug("import of workflow template started");
		ewfFile = chooseEwfFile(workspace, null, true, workflowText);
		if (ewfFile == null)
			return null;

		newFlowDiagram = importEwfFile(workspace, ewfFile);

		return newFlowDiagram;
	}

	/**
	 * Imports a workflow template from a file into the ELOenterprise-System.
	 * 
	 * @param workspace the workspace
	 * @param ewfFile the ewf file to import
	 * @return the new <code>WFDiagram</code> or null
	 */
	public static WFDiagram importEwfFile(Workspace workspace, File ewfFile)
	{
		log.debug("ewfFile=" + ewfFile);
		FileInputStream fileInputStream = null;
		String flowName = null;
		WFDiagram newFlowDiagram = null;

		try {
			// The buffer is sized from the file length cast to int, so a file larger than
			// Integer.MAX_VALUE bytes gets a wrong size.
			byte[] data = new byte[(int) ewfFile.length()];
			fileInputStream = new FileInputStream(ewfFile);
			// readFully keeps reading until the buffer is filled and throws if the file ends
			// early.
			new DataInputStream(fileInputStream).readFully(data); // read all data
			// The template name on the server is the file name without its extension, e.g.
			// "C:\flows\Approval.ewf" becomes "Approval".
			flowName = FileUtil.getNameWithoutExtension(ewfFile.getPath());
			// Only the id returned by the server and the local name go into the new WFDiagram; no
			// other fields are filled.
			int newTemplId = workspace.getConnectionInfo().getIx().importWorkFlow(flowName, data);
			newFlowDiagram = createNewFlowDiagram(flowName, newTemplId);
		} catch (Exception exc) {
			// Any failure, including a cancelled read or a server rejection, ends in an error
			// dialog and a null return; flowName may still be null if the read failed first.
			showImportErrorDialog(workspace, exc, flowName);
		} finally {
			closeInputStream(fileInputStream);
		}

		return newFlowDiagram;
	}

	private static WFDiagram createNewFlowDiagram(String flowName, int newTemplId)
	{
		log.debug("flowName=" + flowName + ", newTemplId=" + newTemplId);
		WFDiagram newFlowDiagram = new WFDiagram();

		newFlowDiagram.setId(newTemplId);
		newFlowDiagram.setName(flowName);

		return newFlowDiagram;
	}

	private static void showImportErrorDialog(Workspace workspace, Exception exc, String flowName)
	{
		log.warn("Exception by the import of workflow template [" + flowName + "]", exc);
		String dlgTitle = "ImportWorkflowTemplateErrorTitle";
		String dlgText = "ImportWorkflowTemplateErrorText";
		MessageDialog.showException(workspace, exc, dlgTitle, dlgText);
	}

	private static void closeInputStream(FileInputStream fileInputStream)
	{
		log.debug("fileInputStream=" + fileInputStream);
		if (fileInputStream != null) {
			try {
				fileInputStream.close();
			} catch (IOException exc) {
				log.warn("Exception closing the file input stream: ", exc);
			}
		}
	}

	/**
	 * Exports the specified workflow template into a file of the filesystem. Before exporting the file, this method
	 * ask with a filedialog the user about the filename.
	 * 
	 * @param workspace the workspace
	 * @param wfDiagram the workflow template for exporting
	 * @param workflowText the language ressources for workflows
	 */
	public static void exportWorkflow(Workspace workspace, WFDiagram wfDiagram, ResourceBundle workflowText)
	{
		log.debug("called");
		WorkflowExportOptions wfExportOptions = null;
		// A null template returns quietly, without a dialog.
		if (wfDiagram == null) {
			log.debug("no workflow template selected, execution will be aborted");
			return;
		} else {
			log.debug("flow id =" + wfDiagram.getId());
		}
		try {
			File selTargetFile = chooseEwfFile(workspace, wfDiagram, false, workflowText);
			if (selTargetFile == null) // aborted dialog
				return;

			// Adds the ewf extension when the user typed a name without it.
			if (!FileUtil.isEwfFile(selTargetFile))
				selTargetFile = FileUtil.getEwfFile(selTargetFile);

			wfExportOptions = createFlowExportOptions(wfDiagram.getId());
			exportWorkflowTemplate(workspace, selTargetFile, wfExportOptions);

		} catch (Exception exc) {
			// The flow id is taken from wfDiagram, because wfExportOptions may still be null here.
			showExportFlowErrorMessage(workspace, Integer.toString(wfDiagram.getId()), exc);
		}
	}

	/**
	 * Exports the workflow template in the directory specized by the user.
	 *
	 * @param workspace contains the root pane to show dialog boxes.
	 * @param flowTemplates all templates to exported in the evaluated directory.
	 * @param workflowText the ressources for the ewf file chooser.
	 */
	public static void exportWorkflows(Workspace workspace, WFDiagram[] flowTemplates, ResourceBundle workflowText)
	{
		log.debug("Export " + flowTemplates.length + " workflow templates");

		File selDirectory = chooseDirectory(workspace, workflowText);
		if (selDirectory == null) {
			log.debug("Templates export was canceled by user");
			return;
		}

		// The result of mkdirs is not checked; if it fails, each export below fails and ends up in
		// errorList.
		if (!selDirectory.exists())
			selDirectory.mkdirs();

		ArrayList<String> errorList = new ArrayList<String>();
		// Starts as OK so files that do not exist yet are written without asking.
		ELODialog.Button result = ELODialog.Button.OK;
		for (int i = 0; i < flowTemplates.length; i++) {
			WFDiagram currTemplate = flowTemplates[i];
			WorkflowExportOptions wfExportOptions = createFlowExportOptions(currTemplate.getId());
			String fileName = FileUtil.replaceIllegalChars(currTemplate.getName() + ".ewf");
			File exportFile = new File(selDirectory, fileName);

			// Button THREE is treated as "overwrite all": once chosen, no further prompts appear
			// and all later files are overwritten.
			if (exportFile.exists() && result != ELODialog.Button.THREE) {
				result = MessageDialog.showResource(workspace, "OverwriteFileTitle", "OverwriteFile", DialogIcons.ICON_EXCLAMATION, 3, exportFile.getName());
			}
			// Any other answer stops the whole batch; templates already written stay, and no error
			// summary is shown.
			if (result == ELODialog.Button.OK || result == ELODialog.Button.THREE) {
				try {
					exportWorkflowTemplate(workspace, exportFile, wfExportOptions);
				} catch (Exception exc) {
					log.warn("Exception while exporting the workflow template: ", exc);
					errorList.add(currTemplate.getName());
				}
			} else
				return;

		}
		if (errorList.size() > 0)
			MessageDialog.showWarning(workspace, "ExportWorkflowTemplatesErrorTitle", "ExportWorkflowTemplatesErrorText", errorList.size(), flowTemplates.length);

	}

	/**
	 * Exports the specified workflow template in a file describes with the <code>File</code>-Object
	 * <code>targetFile</code>. The exported workflow template will be defined with the
	 * <code>WorkflowExportOptions</code>-Object.
	 */
	private static void exportWorkflowTemplate(Workspace workspace, File targetFile, WorkflowExportOptions wfExportOptions) throws Exception
	{
		log.debug("workflow template export start: ");
		FileOutputStream fileOutputStream = null;
		ByteArrayOutputStream byteArrayOutStream = null;

		try {
			FileData fileData = workspace.getConnectionInfo().getIx().exportWorkflow(wfExportOptions);
			// A null result from the server is logged and reported to the caller as an exception;
			// the target file is not created.
			if (fileData == null) {
				log.error("Exception exporting the workflow template with id [" + wfExportOptions.getFlowId() + "]");
				throw new IOException("No file data for the workflow template with id [" + wfExportOptions.getFlowId() + "]");
			}

			// The byte array copy is filled but never read; only the direct write to targetFile
			// produces output.
			byteArrayOutStream = new ByteArrayOutputStream(fileData.getData().length);
			byteArrayOutStream.write(fileData.getData());
			byteArrayOutStream.flush();
			fileOutputStream = new FileOutputStream(targetFile);
			fileOutputStream.write(fileData.getData());
		} finally {
			closeOutputStreams(fileOutputStream, byteArrayOutStream);
		}
		log.debug("workflow template export end: ");
	}

	private static WorkflowExportOptions createFlowExportOptions(int flowId)
	{
		log.debug("flowId=" + flowId);
		WorkflowExportOptions wfExportOptions = new WorkflowExportOptions();
		wfExportOptions.setFlowId(Integer.toString(flowId));
		// Version id "0" is always sent for every export.
		wfExportOptions.setFlowVersionId("0"); //TODO: what should be the correct version id?
		return wfExportOptions;
	}

	private static void showExportFlowErrorMessage(Workspace workspace, String flowId, Exception exc)
	{
		log.warn("Exception exporting the workflow template with id: " + flowId, exc);
		String dlgTitle = "ExportWorkflowTemplateErrorTitle";
		String dlgText = "ExportWorkflowTemplateErrorText";
		MessageDialog.showException(workspace, exc, dlgTitle, dlgText);
	}

	private static void closeOutputStreams(FileOutputStream fileOutputStream, ByteArrayOutputStream byteArrayOutputStream)
	{
		log.debug("called");
		try {
			// Each stream is closed in its own try block so that a failure closing one still lets
			// the other be closed.
			if (byteArrayOutputStream != null)
				byteArrayOutputStream.close();
		} catch (Exception exc) {
			log.warn("Could not close the byte array output stream: ", exc);
		}
		try {
			if (fileOutputStream != null)
				fileOutputStream.close();
		} catch (Exception exc) {
			log.warn("Could not close the file output stream: ", exc);
		}
	}

	private static File chooseEwfFile(Workspace workspace, WFDiagram wfDiagram, boolean importWorkflow, ResourceBundle workflowText)
	{
		java.io.File importFile = null;
		log.debug("impotWorkflow=" + importWorkflow);

		DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
		JFileChooser fileChooser = directoryForSavingFiles.createFileChooser();
		fileChooser.setFileFilter(new FileExtensionFilter("ewf", workflowText.getString("EwfFileDescription")));

		int returnVal = JFileChooser.CANCEL_OPTION;
		if (importWorkflow) {
			fileChooser.setDialogTitle(workflowText.getString("ImportWorkflowTemplate"));
			returnVal = fileChooser.showOpenDialog(workspace.getRootPane());
		} else {
			fileChooser.setDialogTitle(workflowText.getString("ExportWorkflowTemplate"));
			// Proposes the template name with illegal characters replaced as the default file
			// name.
			String fileName = FileUtil.replaceIllegalChars(wfDiagram.getName());
			fileChooser.setSelectedFile(new File(fileName + ".ewf"));
			returnVal = fileChooser.showSaveDialog(workspace.getRootPane());
		}

		if (returnVal != JFileChooser.APPROVE_OPTION)
			return null;

		importFile = fileChooser.getSelectedFile();
		return importFile;
	}

	private static File chooseDirectory(Workspace workspace, ResourceBundle workflowText)
	{
		log.debug("called");

		Options options = workspace.getConnectionInfo().getOptions();
		JFileChooser directoryChooser = new EloFileChooser();
		directoryChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Starts in the last directory saved under this option key; the key is updated only when
		// the user confirms a choice.
		directoryChooser.setCurrentDirectory(new File(options.getString("EloJ.S.SaveLoadEwfFilePath")));
		directoryChooser.setDialogTitle(workflowText.getString("ExportWorkflowTemplate"));

		int returnVal = directoryChooser.showSaveDialog(workspace.getRootPane());
		if (returnVal != JFileChooser.APPROVE_OPTION)
			return null;

		options.setString("EloJ.S.SaveLoadEwfFilePath", directoryChooser.getSelectedFile().getAbsolutePath());

		return directoryChooser.getSelectedFile();
	}
}
