/*
 * Tests the ribbon favorites. A button marked as a favorite in an existing tab must show up in a
 * FavoritesTab built from that ribbon. Copies of a combo box, toggle button and slider must pass
 * each user change to the original's listeners exactly once. Every test builds and checks its
 * components inside ClientSession.onEdt, because Swing components belong to the event dispatch
 * thread.
 */
package de.brivetor.ribbon.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brivetor.client.ClientSession;
import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.components.action.RibbonComboBox;
import de.brivetor.ribbon.components.action.RibbonSlider;
import de.brivetor.ribbon.components.action.RibbonToggleButton;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;

import org.junit.jupiter.api.Test;

/**
 * The ribbon's favorites tab and the copies of ribbon components it shows.
 */
class RibbonFavoritesTest {

	@Test
	void aFavoriteInAnExistingTabIsShownOnTheNewFavoritesTab() throws Exception {
		ClientSession.onEdt(() -> {
			RibbonButton print = new RibbonButton("Print");
			print.setName("Print");
			// The flag is set before the button goes into a band, tab and ribbon, so the
			// FavoritesTab created afterwards finds it.
			print.setFavorite(true);
			RibbonBand output = new RibbonBand("Output");
			output.addActionComponent(print);
			RibbonTab tab = new RibbonTab("Output", "output");
			tab.addBand(output);
			RibbonPane ribbon = new RibbonPane();
			ribbon.addTab(tab);

			// Built only after the ribbon holds the tab. The assertions expect exactly one
			// favorite, matched by name.
			FavoritesTab favorites = new FavoritesTab(ribbon, "Favorites", FavoritesTab.TabId);
			assertEquals(1, favorites.getFavorites().size());
			assertEquals("Print", favorites.getFavorites().get(0).getName());
			return null;
		});
	}

	@Test
	void aChoiceInTheCopyOfAComboBoxReachesTheOriginalsListenersOnce() throws Exception {
		ClientSession.onEdt(() -> {
			RibbonComboBox<String> order = new RibbonComboBox<>();
			order.getWrappedComponent().addItem("Name");
			order.getWrappedComponent().addItem("Date");
			List<ItemEvent> events = new ArrayList<>();
			// The listener sits on the original's wrapped combo box, so any event recorded here
			// has reached the original.
			order.getWrappedComponent().addItemListener(events::add);

			@SuppressWarnings("unchecked")
			RibbonComboBox<String> copy = (RibbonComboBox<String>) order.copy();
			// "Name" was added first and so is selected. Choosing "Date" on the copy gives one
			// DESELECTED for "Name" and one SELECTED for "Date". Forwarding twice would give 4.
			copy.getWrappedComponent().setSelectedItem("Date");
			// one deselect and one select
			assertEquals(2, events.size());
			// The choice must also change the original's selection, not only fire its listeners.
			assertEquals("Date", order.getWrappedComponent().getSelectedItem());
			return null;
		});
	}

	@Test
	void togglingTheCopyOfAToggleButtonReachesTheOriginalsListenersOnce() throws Exception {
		ClientSession.onEdt(() -> {
			RibbonToggleButton preview = new RibbonToggleButton("Show preview", false);
			List<ItemEvent> events = new ArrayList<>();
			preview.addItemListener(events::add);

			((RibbonToggleButton) preview.copy()).doClick();
			// One click on the copy of an unselected toggle must give exactly one SELECTED event
			// on the original.
			assertEquals(1, events.size());
			assertEquals(ItemEvent.SELECTED, events.get(0).getStateChange());
			return null;
		});
	}

	@Test
	void movingTheCopyOfASliderReachesTheOriginalsListenersOnce() throws Exception {
		ClientSession.onEdt(() -> {
			RibbonSlider zoom = new RibbonSlider();
			List<ChangeEvent> events = new ArrayList<>();
			zoom.getWrappedComponent().addChangeListener(events::add);

			((RibbonSlider) zoom.copy()).getWrappedComponent().setValue(70);
			// Setting 70 on the copy must fire one change on the original and move the original's
			// value to 70.
			assertEquals(1, events.size());
			assertEquals(70, zoom.getWrappedComponent().getValue());
			return null;
		});
	}
}
