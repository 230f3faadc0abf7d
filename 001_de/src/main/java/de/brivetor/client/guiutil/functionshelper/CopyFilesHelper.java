/*
 * Copies single files and builds tab-separated text from a table for the system clipboard. Callers
 * fill one StringBuffer: writeTableHeaderNames adds the header line, writeTableCellsContent adds
 * one line per selected row with each cell formatted by writeTableCellContent, and
 * copySelectionInClipboard puts the finished string on the clipboard. Columns appear in the column
 * model's display order, while values are read through each column's model index.
 */
package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.indexdialog.IndexOptionsPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.TableColumn;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CopyFilesHelper {

	private final static Log log = LogFactory.getLog(CopyFilesHelper.class);

	/**
	 * @param workspace
	 * @param sourceFile
	 * @param destinationFile
	 * @throws IOException
	 */
	public static void copyFile(Workspace workspace, File sourceFile, File destinationFile) throws IOException {

		log.debug("sourceFile=" + sourceFile + ", destinationFile=" + destinationFile);

		// A null destination, or one equal to the source path, only logs a warning and returns
		// without copying or throwing.
		if(destinationFile == null){
			log.warn("destination file is null, execution will be aborted");
			return;
		}
		// check if the destination file equal source file
		if(destinationFile.equals(sourceFile)){
			log.warn("destination file equals source file, execution will be aborted");
			return;
		}
		log.debug("copy file done from [" + sourceFile + "] to [" + destinationFile + "].");
		// An existing destination file is overwritten, and the copy is then marked writable.
		FileUtils.copyFile(sourceFile, destinationFile, StandardCopyOption.REPLACE_EXISTING);
		destinationFile.setWritable(true);
	}

	/**
	 * @param eloTable
	 * @param tableSelection
	 */
	public static void writeTableHeaderNames(EloTable eloTable, StringBuffer tableSelection) {
		log.debug("called");

		int columnCounter = 0;
		// write the table headers
		Enumeration<TableColumn> currentColumns = eloTable.getColumnModel().getColumns();
		while (currentColumns.hasMoreElements()) {
			TableColumn tableColumn = currentColumns.nextElement();
			Object headerValue = tableColumn.getHeaderValue();
			// A tab goes before every header but the first, and a null header becomes empty, so
			// headers Name, null, Date give "Name\t\tDate\n".
			if(columnCounter > 0)
				tableSelection.append("\t");
			if(headerValue != null)
				tableSelection.append(headerValue.toString());
			else
				tableSelection.append("");
			columnCounter++;
		}
		tableSelection.append("\n");
	}

	/**
	 * @param workspace
	 * @param eloTable
	 * @param tableSelection
	 */
	@SuppressWarnings("unchecked")
	public static void writeTableCellsContent(Workspace workspace, EloTable eloTable, StringBuffer tableSelection) {
		log.debug("called");
		// write the selected rows
		EloSortTableModel<?> sortTableModel = (EloSortTableModel<?>) eloTable.getModel();
		int[] selRows = eloTable.getSelectedRows();
		for (int i = 0; i < selRows.length; i++) {
			Enumeration<TableColumn> tableColumns = eloTable.getColumnModel().getColumns();
			// Display position only decides the tab prefix; each column's model index fetches the
			// value, so reordered columns still get their own data.
			int currColumnNumber = 0;
			while (tableColumns.hasMoreElements()) {
				TableColumn tableColumn = tableColumns.nextElement();
				// the column index
				int columnIndex = tableColumn.getModelIndex();						
				// the value at current position
				Object value = sortTableModel.getValueAt(selRows[i], columnIndex);
				log.debug("value=" + value);
				// write table value
				writeTableCellContent(workspace, eloTable, selRows[i], columnIndex, currColumnNumber, value, tableSelection);
				currColumnNumber++;
			}
			// Every row, including the last, ends with a newline.
			tableSelection.append("\n");			
		}
	}

	/**
	 * Appends one cell, with a tab first unless it is the first column; the model's column class
	 * picks the format: Date, ImageIcon, or plain text.
	 */
	private static void writeTableCellContent(Workspace workspace, EloTable eloTable, int rowIndex, int columnIndex, int currColumnNumber, Object value, StringBuffer tableSelection){
		log.debug("rowIndex=" + rowIndex + ", columnIndex=" + columnIndex + ", currColumnNumber=" + currColumnNumber);

		if (currColumnNumber > 0) {
			tableSelection.append("\t");
		}

		// A null value leaves an empty cell; its tab was already written, so the columns stay
		// aligned.
		if(value == null){
			tableSelection.append("");
			return;
		}
		// differ the cell content by the corresponding column class
		if(eloTable.getModel().getColumnClass(columnIndex).equals(Date.class)){
			tableSelection.append(workspace.getDateFormat().format((Date)value));
		} else if(eloTable.getModel().getColumnClass(columnIndex).equals(ImageIcon.class)){
			// In column 1 a present icon is written as the localized "Linked" text; a missing icon
			// falls through to the object type text.
			if(columnIndex == 1){				
				ImageIcon imageIcon = (ImageIcon) ((EloSortTableModel<?>)eloTable.getModel()).getValueAt(rowIndex, columnIndex);
				if(imageIcon != null){
					ResourceBundle linkDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.LinkPanel");
					tableSelection.append(linkDlgText.getString("Linked"));
					return;
				}					
			}
			// Column 1002 of the model yields the row's object; its type comes from a Sord, an
			// AppointmentData or a CheckOutData's Sord, and any other object leaves -1.
			Object selValue = ((EloSortTableModel<?>)eloTable.getModel()).getValueAt(rowIndex, 1002);
			int currObjType = -1;
			if(selValue instanceof Sord){
				currObjType = ((Sord)selValue).getType();
			}
			else if(selValue instanceof AppointmentData) {
				AppointmentData appData = (AppointmentData) selValue;
				currObjType = appData.getObjType();
			}
			else if(selValue instanceof CheckOutData) {
				CheckOutData checkoutData = (CheckOutData) selValue;
				currObjType = checkoutData.getSord().getType();
			}
			tableSelection.append(IndexOptionsPanel.getSordTypeText(workspace, currObjType));
		} else {
			// Strips tag-like text, so "<b>Invoice</b> 2" becomes "Invoice 2".
			String currValue = value.toString().replaceAll("<[^>]+?>", "");
			//remove unprintable characters
			for(int i=0; i < currValue.length(); i++){
				char currChar = currValue.charAt(i);
				int numValue = (int) currChar;
				// Characters below code 32, such as tab, CR and LF, become spaces so a value
				// cannot split a cell or row.
				if(numValue < 32){
					currValue = currValue.replace(currChar, ' ');
				}
			}
			tableSelection.append(currValue);
		}
	}

	// Kopieren der markierten Zeilen in die Zwischenablage
	public static void copySelectionInClipboard(String tableSelection){
		log.debug("called");
		StringSelection content = new StringSelection(tableSelection.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, null);
	}
}
