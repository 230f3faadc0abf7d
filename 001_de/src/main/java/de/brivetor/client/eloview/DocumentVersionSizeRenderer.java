/*
 * Formats a document version's size in a right-aligned table cell as a readable file size, with
 * the working version in bold and the foreground color optionally taken from a shared version
 * renderer. Each call first lets the base string renderer set up the cell, then replaces its text
 * and adjusts its font.
 */
package de.brivetor.client.eloview;

import de.brivetor.client.dialogs.versionsdialog.renderer.DocVersionTableCellRenderer;
import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.ix.client.DocVersion;

import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Renders the size of a document version as a readable file size.
 * The working version is shown in bold.
 * 
 */
public class DocumentVersionSizeRenderer extends StringTableCellRenderer {
  private static final long serialVersionUID = 5943799435980793642L;
  private static Log log = LogFactory.getLog(DocumentVersionSizeRenderer.class);
  
  //-- Internationalization
  private final ResourceBundle commonText =
      ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private DocVersionTableCellRenderer docVersionTableCellRenderer;

  /**
   * The shared renderer may be null; then only the base renderer's colors apply.
   */
  public DocumentVersionSizeRenderer(DocVersionTableCellRenderer docVersionTableCellRenderer) {
    this.docVersionTableCellRenderer = docVersionTableCellRenderer;
    this.setHorizontalAlignment(SwingConstants.RIGHT);
  }//end constructor

  @Override
  public Component getTableCellRendererComponent(
      JTable table, 
      Object value,
      boolean isSelected, 
      boolean hasFocus, 
      int row, 
      int column) {
    log.debug("value=" + value);
    
    // Run first for selection colors and borders; the text it sets is overwritten below.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    
    String docVersionSize = "";
    // Null or empty values give an empty cell; any other value must be a Long byte count.
    if (value != null && !value.equals("")) {
      long docVersionSizeLong = (Long) value;
      docVersionSize = FileUtil.getReadableFilesize(docVersionSizeLong, commonText, true);
    }//end if

    this.setText(docVersionSize);
    
    if (docVersionTableCellRenderer != null) {
      docVersionTableCellRenderer.updateForeground(this, table, row);
    }//end if
    // Called last so the font choice is not reset by the base renderer for this cell.
    setWorkingVersionFont(table, row);
    return this;
  }//end getTableCellRendererComponent

  private void setWorkingVersionFont(JTable table, int row) {
    // model column holding the DocVersion object of the row
    Object currObject = table.getModel().getValueAt(row, 1002);
    // Rows whose hidden column does not hold a DocVersion keep whatever font the base renderer
    // set.
    if (currObject instanceof DocVersion) {
      DocVersion docVersion = (DocVersion) currObject;
      // Both branches set the style because the single renderer instance is reused for every row.
      if (docVersion.isWorkVersion()) {
        this.setFont(this.getFont().deriveFont(Font.BOLD));
      }//end if
      else {
        this.setFont(this.getFont().deriveFont(Font.PLAIN));
      }//end else
    }//end if
  }//end setWorkingVersionFont

}//end class DocumentVersionSizeRenderer
