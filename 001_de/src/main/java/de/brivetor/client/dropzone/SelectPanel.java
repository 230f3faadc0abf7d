/*
 * Lays out the store's areas as a vertical form: for each area it places a header label in a
 * larger font and, beneath it, a wrapping panel with one Tile for each child item that SordUtil
 * reports as a document. The areas are read once from the Store, and each area's items are read
 * while its panel is built. Row positions follow a fixed pattern of four rows per area, so the row
 * spec and the add calls must use the same area count. Clicks on any tile go to the single
 * ActionListener given at construction.
 */
package de.brivetor.client.dropzone;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.util.WrapLayout;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectPanel extends EloPanel {
    private static Log log = LogFactory.getLog(Dropzone.class);
    private static final long serialVersionUID = -6673358422217172292L;

    /**
     * Each area takes this many form rows (header, gap, tiles, spacer), matching the four row
     * specs that buildAreasSpec appends per area.
     */
    private static final int AREA_PART_COUNT = 4;

    private Store store;
    private Sord[] areas;

    private CellConstraints cc = new CellConstraints();

    private ActionListener tileSelected;

    /**
     * Construct this component by reading the areas of the store
     * 
     * @param workspace
     * @param store the store within which the areas are located
     * @param tileSelected - gets fired when a tile is selected (clicked)
     * @throws RemoteException
     */
    public SelectPanel(Workspace workspace, Store store, ActionListener tileSelected) throws RemoteException {
	this.store = store;
	this.tileSelected = tileSelected;
	areas = store.getAreas();

	String colSpec = "5dlu, default:grow, 5dlu";
	// The layout must be set before any child is added, because its row count comes from
	// areas.length; for example, two areas give 1 + 2 * 4 = 9 rows.
	String rowSpec = buildAreasSpec(areas.length);
	setLayout(colSpec, rowSpec);

	fillAreaHeaders(areas);
	fillAreaPanels(areas);
    }

    private void fillAreaHeaders(Sord[] areas) {
	for (int i = 0; i < areas.length; i++) {
	    // The header of area i goes in row i * 4 + 2, after the leading 5dlu row 1, so area 0 uses
	    // rows 2 and 4 and area 1 uses rows 6 and 8.
	    add(buildHeader(areas[i]), cc.xy(2, i * AREA_PART_COUNT + 2));
	}
    }

    private void fillAreaPanels(Sord[] areas) {
	for (int i = 0; i < areas.length; i++) {
	    // getItems returns an empty array on failure, so an unreadable area shows an empty tile
	    // panel instead of stopping construction.
	    Sord[] tiles = store.getItems(areas[i].getId());
	    Component tilePanel = buildAreaTiles(tiles);
	    add(tilePanel, cc.xy(2, i * AREA_PART_COUNT + 4));
	}
    }

    private Component buildHeader(Sord oneArea) {
	EloPanel labelPanel = new EloPanel("5dlu, fill:default:grow, 5dlu", "3dlu, default, 3dlu");
	JLabel header = new JLabel(oneArea.getName());

	// The header font is the label's default font at two points larger.
	header.setFont(header.getFont().deriveFont(Float.valueOf(header.getFont().getSize() + 2)));
	labelPanel.add(header, cc.xy(2, 2));
	return labelPanel;
    }

    private String buildAreasSpec(int count) {
	StringBuilder areasSpec = new StringBuilder();
	areasSpec.append("5dlu");

	for (int i = 0; i < count; i++) {
	    areasSpec.append(", default, 5dlu, default, 10dlu");
	}
	return areasSpec.toString();
    }

    /**
     * Returns a JComponent that displays the given tiles in its given size.
     * 
     * @param tiles
     * @return a JComponent
     */
    private Component buildAreaTiles(Sord[] tiles) {
	JPanel panel = new JPanel();
	// Tiles flow from the leading edge, with a scaled 5-pixel gap both horizontally and
	// vertically.
	panel.setLayout(new WrapLayout(FlowLayout.LEADING, ELODPIScaler.getScaled(5), ELODPIScaler.getScaled(5)));

	for (int i = 0; i < tiles.length; i++) {
	    try {
		// Only document items become tiles, and other items are skipped without a log entry. An
		// exception while checking or building one tile is logged and that tile is dropped, so the
		// other tiles still appear.
		if (SordUtil.isDocument(tiles[i])) {
		    Component tilePanel = buildTile(tiles[i]);
		    panel.add(tilePanel);
		}
	    } catch (Exception ex) {
		log.warn("Broken tile ignored: " + tiles[i].getName(), ex);
	    }
	}
	return panel;
    }

    private Component buildTile(Sord oneTile) {
	return new Tile(oneTile, tileSelected);
    }
}
