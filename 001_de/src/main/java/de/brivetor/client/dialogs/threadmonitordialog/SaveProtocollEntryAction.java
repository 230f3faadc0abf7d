/*
 * Swing action that writes every row of a thread's protocol table to a semicolon-separated CSV
 * file the user picks. actionPerformed asks for a target through a save dialog, then builds the
 * header line and all rows in memory and writes them in one go. Any exception from these steps is
 * logged and shown to the user in an error dialog instead of leaving the event handler. The
 * tooltip is set only when the constructor is asked for it.
 */
package de.brivetor.client.dialogs.threadmonitordialog;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveProtocollEntryAction extends AbstractAction
{
	private static final long serialVersionUID = -7866402093841631220L;

	private static final Log log = LogFactory.getLog( SaveProtocollEntryAction.class );
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;
	private ThreadProtocollDialog.ProtocollPanel protocollPanel;
			
	public SaveProtocollEntryAction( Workspace workspace,  ThreadProtocollDialog.ProtocollPanel protPanel, boolean showTooltipText)
	{
		putValue( AbstractAction.NAME, commonText.getString("saveButtonText") );
		
		putValue( AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconSaveFileAs",24));
		
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconSaveFileAs",16));
		
		if (showTooltipText)
			putValue(Action.SHORT_DESCRIPTION,commonText.getString("TI_Button_SaveProtocol_Tooltip"));

		this.workspace = workspace;
		this.protocollPanel = protPanel;
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		log.debug("called");
		
		this.saveSelProtocollEntries();
	}

	/**
	 * save the protocol entries in a csv file
	 */
	private void saveSelProtocollEntries() 
	{
		log.debug("called");
		
		try
		{
			String fileName = protocollPanel.getThreadInfoObjekt().getSource();
			// A null file means the dialog was cancelled or closed; nothing is written then.
			File selFile = showSelectTargetDlg(fileName);
			if (selFile == null)
			{
				log.debug("Process was canceled by user");
				return;
			}
			
			writeProtocollEntriesInFile(selFile);
			
		}
		catch (Exception exc)
		{	
			// Catches IOExceptions from writing as well as runtime errors such as a
			// ClassCastException on a non-String header value, and reports them through
			// MessageDialog.
			log.warn("Exception while saving the protocoll entries: ", exc);
			MessageDialog.showException(workspace, exc, "SaveProtocollEntriesErrorTitle", "SaveProtocollEntriesErrorText");
		}	
	}
	
	/**
	 * show file chooser for selection of the file path
	 */
	private File showSelectTargetDlg(String fileName)
	{
		log.debug("fileName=" + fileName);
		
		DirectoryForSavingFiles dirForSavingFiles =	new DirectoryForSavingFiles(workspace);
		JFileChooser fileChooser = dirForSavingFiles.createFileChooser();
		
		fileChooser.setDialogTitle(commonText.getString("saveButtonText"));
		// The proposed name is the thread's source with .csv appended, passed through
		// FileUtil.stripPath before it is set.
		fileChooser.setSelectedFile(new File(FileUtil.stripPath(fileName + ".csv")));
		
		int result = fileChooser.showSaveDialog(workspace.getRootPane());
		if (result == JFileChooser.APPROVE_OPTION)
			return fileChooser.getSelectedFile();
		else 
		{
			log.debug("cancel saving the file: " + fileName);		
			return null;
		}
	}
	
	/**
	 * write all entries into the csv file
	 * 
	 * @param targetFile
	 * @throws IOException
	 */
	private void writeProtocollEntriesInFile(File targetFile) throws IOException
	{
		log.debug("targetFile=" + targetFile);

		FileWriter fileWriter = null;
		BufferedWriter buffWriter = null;
		
		try
		{
			// FileWriter uses the platform default charset, so the file's encoding depends on the
			// machine running the client.
			fileWriter = new FileWriter(targetFile);
			buffWriter = new BufferedWriter(fileWriter);
			ThreadProtocollDialog.ProtocollTable protTable = protocollPanel.getProtocollTable();
				
			//get the header from the table
			//for getting only the header from the TableModel
			TableColumnModel columnModel = protTable.getTableHeader().getColumnModel();
			// colCount, taken from the header, also bounds each row loop below, which reads model
			// columns 0 to colCount-1.
			int colCount = columnModel.getColumnCount();
			StringBuffer tableContent = new StringBuffer();
			for (int i=0; i < colCount; i++)
			{
				Object headerValue = columnModel.getColumn(i).getHeaderValue();
				if (headerValue != null)
				{
					// Quotes inside a header are doubled and the header is wrapped in quotes;
					// every field, the last one included, ends with a semicolon, so headers Time
					// and Text give "Time";"Text"; followed by a newline.
					headerValue = ((String)headerValue).replaceAll("\"", "\"\"");
					tableContent.append("\"").append((String)headerValue).append("\";");
				}
			}
			tableContent.append("\n");
						
			//get all rows of the table and write it into the target file
			for (int i=0; i < protTable.getRowCount(); i++)
			{
				for (int j=0; j < colCount; j++)
				{
					Object currValue = protTable.getModel().getValueAt(i, j);
					
					// A null cell writes only the separator, so the following fields
					// of that row keep their columns.
					if (currValue != null)
					{
						// Strings are quoted with inner quotes doubled, so a "b" becomes "a
						// ""b"""; protocol levels are written unquoted through their string form;
						// dates use the workspace date format and are quoted; values of any other
						// type leave the field empty.
						if (currValue instanceof String)
						{
							currValue = ((String)currValue).replaceAll("\"", "\"\"");
							tableContent.append("\"" + (String)currValue + "\"");
						}
						else if (currValue instanceof CONSTANTS.PROTOCOL_LEVEL)
							tableContent.append((CONSTANTS.PROTOCOL_LEVEL)currValue);
						else if (currValue instanceof Date)
						{
							String dateValue = workspace.getDateFormat().format((Date)currValue);
							dateValue = dateValue.replaceAll("\"", "\"\"");
							tableContent.append("\"" + dateValue + "\"");
						}
					}
					
					tableContent.append(";");
				}
				tableContent.append("\n");
			}
			
			// The whole file is assembled in the StringBuffer first and written with one call, so
			// memory use grows with the table size.
			buffWriter.write(tableContent.toString());
			buffWriter.flush();
		}
		finally
		{
			// Runs even when writing throws, so both writers are closed before the exception
			// reaches saveSelProtocollEntries.
			closeObjects(fileWriter, buffWriter);
		}
	}
	
	/**
	 * close all streams
	 * 
	 * @param fileWriter
	 * @param buffWriter
	 */
	private void closeObjects(FileWriter fileWriter, BufferedWriter buffWriter)
	{
		log.debug("called");
		
		// Each close has its own try block, so a failure closing one writer is logged and the
		// other is still closed; nothing is rethrown.
		if (fileWriter != null)
		{
			try
			{
				fileWriter.close();
			}
			catch (IOException exc)
			{
				log.warn("Exception while closing the file writer: ", exc);
			}
		}
		
		if (buffWriter != null)
		{
			try
			{
				buffWriter.close();
			}
			catch (IOException exc)
			{
				log.warn("Exception while closing the buffered writer: ", exc);
			}
		}
	}
}
