/*
 * Renders a ReplSetName table cell as a padded panel holding one label with the set's icon and
 * name. The table calls getTableCellRendererComponent for each cell it paints, and the same panel
 * instance is reconfigured and returned each time. StringTableCellRenderer applies the colors and
 * spacing. Icons are loaded through the nested ReplicationImageIcon, which reads them from the
 * shared IconFactory via getFromICO.
 */
package de.brivetor.client.guiutil.replication;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.ix.client.ReplSetName;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ReplicationSetsCellRenderer extends JPanel 
            implements TableCellRenderer {
    private static final long serialVersionUID = -4865173604598483228L;

    private static Log log = LogFactory.getLog(ReplicationSetsCellRenderer.class);

    private JLabel replSetLabel;

    /**
     * Static, so all renderer instances share one icon factory.
     */
    protected static IconFactory imageFactory = new IconFactory(
            ReplicationSetsCellRenderer.class, null);

    public ReplicationSetsCellRenderer() {
		// A 1dlu border above and below and a 5dlu border left and right surround the single
		// growing cell that holds the label.
		FormLayout layout = new FormLayout(
                "5dlu, default:grow, 5dlu",
                "1dlu, default:grow, 1dlu");
		this.setLayout(layout);
        CellConstraints cellConstr = new CellConstraints();
        replSetLabel = new JLabel("text",SwingConstants.LEFT);
        this.add(replSetLabel, cellConstr.xy(2, 2));
    }

    /**
     * Implements the TableCellRenderer interface.
     */
    @Override
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean cellHasFocus,
            int rowIndex,
            int vColIndex) {
        // Icon and text start as null on every call, so a value that is not a ReplSetName shows an
        // empty cell instead of the previous row's content.
        ImageIcon icon = null;
        String text = null;
        if (value instanceof ReplSetName) {
            ReplSetName replSetName = (ReplSetName) value;
            // Icon names are one-based: getImage() returning 0 gives "ReplSets1", and 4 gives
            // "ReplSets5".
            int image = replSetName.getImage() + 1;
            try {
                icon = new ReplicationImageIcon(imageFactory, "ReplSets" + image, -1, false);
            } catch (Exception ex) {
                log.warn("Could not get ReplSetIcon " + image);
            }
            text = replSetName.getName();
        }

        replSetLabel.setIcon(icon);
        replSetLabel.setText(text);

        StringTableCellRenderer.setColorsAndSpacing(
                this, table, value, isSelected, rowIndex, vColIndex);

        // The same panel is returned for every cell, which is why every label property is set
        // above before returning.
        return this;
    }
    
    static class ReplicationImageIcon extends ELOImageIcon {    
        private static final long serialVersionUID = 5033588460194105334L;

        public ReplicationImageIcon(IconFactory iconFactory, String name, int size,
                boolean disabled) {
            super(iconFactory, name, size, disabled);
        }

        @Override
        protected BufferedImage getFromCache(String name, int size, boolean isDisabled) throws IOException {
            // The cache lookup is replaced by a direct load through the factory's getFromICO,
            // using the requested name, size and disabled flag.
            BufferedImage loadedIcon = iconFactory.getFromICO(name, size, isDisabled);
            return loadedIcon;
        }    
    }
}
