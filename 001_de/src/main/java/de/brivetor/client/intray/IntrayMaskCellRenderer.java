/*
 * Draws the in-tray mask column as the mask name text, with a recognition icon when the row's AI
 * assistant score is high enough.
 */
package de.brivetor.client.intray;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.MaskName;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;

/** Defines how to draw the mask icon in the inTray */
public class IntrayMaskCellRenderer extends IntrayCellRenderer {

   private static final long serialVersionUID = 432305840791541998L;

   public IntrayMaskCellRenderer( ConnectionInfo connect ) {
      super( connect );
   }

   /**
    * Values that are not a MaskName, including null, show empty text with no icon. A score above
    * 0.8 gets the reliable icon and above 0.6 the unreliable one, e.g. 0.7 gives unreliable and
    * 0.55 none. setIcon runs on every call, including with null, so an icon from an earlier cell
    * is cleared.
    */
   @Override
   public Component getTableCellRendererComponent( JTable table, Object maskName, boolean isSelected,
                                                   boolean hasFocus, final int row, int column ) {
      Icon icon = null;
      String value;
      if( maskName instanceof MaskName mn ) {
         value = mn.getName();

         // column 1002 of the model yields the row's IntrayData itself
         IntrayData data = (IntrayData) table.getModel().getValueAt( row, 1002 );
         if( data != null && data.indexingInfo != null && data.indexingInfo.aiAssistant != null ) {
            double score = data.indexingInfo.aiAssistant.score;
            if( score > 0.8 ) {
               icon = ImageCache.getImageIcon( "reliable-recognized" );
            } else if( score > 0.6 ) {
               icon = ImageCache.getImageIcon( "unreliable-recognized" );
            }
         }
      } else {
         value = "";
      }
      this.setIcon( icon );
      return super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
   }

}
