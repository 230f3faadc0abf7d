package de.brivetor.client.navigation.tiles.model;

/**
 * elements of a navigation tile menu
 */
public interface TileMenuElement {
}
