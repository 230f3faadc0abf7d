/*
 * Pairs a display name and tile data with a Supplier that builds the matching SelectionDialogView
 * only when get() is called, so views need not be created up front. The setters let an instance
 * made with the no-argument constructor be filled in later.
 */
package de.brivetor.client.dialogs.selectionDialog.views;

import de.brivetor.client.navigation.tiles.model.TileData;

import java.util.function.Supplier;

public class SelectableViewData {

	String name;
	TileData tileData;
	Supplier<SelectionDialogView> generator;

	public SelectableViewData() {
	}

	public SelectableViewData(String name, TileData tileData, Supplier<SelectionDialogView> generator) {
		this.name = name;
		this.tileData = tileData;
		this.generator = generator;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TileData getTileData() {
		return tileData;
	}

	public void setTileData(TileData tileData) {
		this.tileData = tileData;
	}

	public Supplier<SelectionDialogView> getGenerator() {
		return generator;
	}

	public void setGenerator(Supplier<SelectionDialogView> generator) {
		this.generator = generator;
	}

}
