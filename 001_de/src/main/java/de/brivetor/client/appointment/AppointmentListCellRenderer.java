/*
 * Renders text and date cells of the task list, formatting dates with the workspace's table date
 * format and drawing tasks not yet seen in bold.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppointmentListCellRenderer extends StringTableCellRenderer {
  private static final long serialVersionUID = -6191092804946337818L;

  private static final Log  log              = LogFactory.getLog( AppointmentListCellRenderer.class );

  private Workspace workspace;

  public AppointmentListCellRenderer( Workspace workspace ) {
    super();
    log.debug( "Cellrenderer for the appointmentlist created." );
    this.workspace = workspace;
  }

  public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
    // The superclass sets up the component first; font and text are then applied on top of it.
    super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
    setFontStyle( table, row );
    setText( value );

    return this;
  }

  /**
   * A null value keeps the text the superclass set; a Date is formatted, and any other value is
   * cast to String.
   */
  private void setText( Object value ) {
    if ( value != null ) {
      if ( value instanceof Date ) setText( getFormattedDate( (Date) value ) );
      else
        setText( (String) value );
    }
  }

  private void setFontStyle( JTable table, int row ) {
    // Reads the row's AppointmentData from column 1002 of the table's model, using the row index
    // as given.
    Object currObject = table.getModel().getValueAt( row, 1002 );
    if ( currObject instanceof AppointmentData ) {
      AppointmentData appData = (AppointmentData) currObject;
      // Bold and plain are both set explicitly, so the reused renderer never carries bold over
      // from the previous row.
      if ( appData.isSeen() == false )
    	  setFont( getFont().deriveFont( Font.BOLD ) );
      else 
    	  setFont( getFont().deriveFont( Font.PLAIN ));
    }
  }

  private String getFormattedDate( Date date ) {
    return workspace.getTableDateFormat().format( date );
  }

  /**
   * Returns ELOColors.label when the row holds no AppointmentData; otherwise it returns the task's
   * foreground color.
   */
  public static Color getColor( JTable table, int row ) {
    Color color = ELOColors.label;
    Object currObject = table.getModel().getValueAt( row, 1002 );
    if ( currObject instanceof AppointmentData ) {
      AppointmentData appData = (AppointmentData) currObject;
      color = appData.getForegroundColor();
    }
    return color;
  }

} // AppointmentListCellRenderer
