package de.brivetor.client.navigation.buttons.model;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.tiles.model.TileData;

import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;

/**
 * Schnittstelle des Datenmodells für Kachel-Buttons
 */
public interface TileButtonInterface {
    /**
     * initialize the button
     * @param tileData
     */
    void init(TileData tileData);

    /**
     * @return the tile data of this button
     */
    TileData getTileData();

    /**
     * initialize the button data depending on the tile data
     */
    void update();

    /**
     * @return Name of this button
     */
    String getName();

    /**
     * @return Component of this button
     */
	JComponent getButtonComponent();

    /**
     * @return ViewType of the connected navigation view
     */
	SelectionInfo.ViewType getViewType();

    /**
     * @return true if a navigation view exists
     */
    boolean hasView();

    /**
     * @return navigation view of this button
     */
    NavigationView getView();

    /**
     * @return drop target of this button
     */
    DropTargetListener getDropTarget();

    /**
     * @return text of this button
     */
    String getText();

    /**
     * @return true if this button/view allows icon editing
     */
    boolean isIconEditable();

    /**
     * @return true if this button/view supplies options
     */
    boolean hasOptions();
}
