/*
 * Checks the geometry of an ExtendedNote wrapped around a Note: its bounds turning with the page,
 * hit-testing a point against the bounds plus a tolerance, and resizing by a drag. One helper
 * builds a note from its type and bounds, and another reads the bounds back as [x, y, width,
 * height] so results compare as strings.
 */
package de.brivetor.client.eloview.preview.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.ix.client.Note;

import java.awt.Point;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Where a note or annotation lies on a page: turning the page, picking it with the mouse, dragging it smaller.
 */
class ExtendedNoteGeometryTest {

	private static ExtendedNote note(int type, int x, int y, int w, int h) {
		Note n = new Note();
		n.setType(type);
		n.setXPos(x);
		n.setYPos(y);
		n.setWidth(w);
		n.setHeight(h);
		return new ExtendedNote(n);
	}

	private static int[] bounds(ExtendedNote n) {
		return new int[] { n.getNote().getXPos(), n.getNote().getYPos(), n.getNote().getWidth(), n.getNote().getHeight() };
	}

	@Test
	void annotationTurnsWithThePageAndANoteDoesNot() {
		// a 1000 x 800 page turned a quarter clockwise is 800 wide and 1000 high
		ExtendedNote frame = note(10, 100, 200, 50, 30);
		// Worked through: the new x is the old page height minus y minus height, 800 - 200 - 30 =
		// 570, the new y is the old x, 100, and width and height swap.
		frame.rotate(90, 800, 1000);
		assertEquals("[570, 100, 30, 50]", Arrays.toString(bounds(frame)));
		// turned back (-90 counts as 270)
		frame.rotate(-90, 1000, 800);
		assertEquals("[100, 200, 50, 30]", Arrays.toString(bounds(frame)));

		ExtendedNote half = note(10, 100, 200, 50, 30);
		// A half turn mirrors both axes: x = 1000 - 100 - 50 = 850 and y = 800 - 200 - 30 = 570,
		// with the size unchanged.
		half.rotate(180, 1000, 800);
		assertEquals("[850, 570, 50, 30]", Arrays.toString(bounds(half)));

		ExtendedNote margin = note(1, 100, 200, 50, 30);
		// A type 1 note keeps its bounds even though the page turns.
		margin.rotate(90, 1000, 800);
		assertEquals("[100, 200, 50, 30]", Arrays.toString(bounds(margin)));
	}

	@Test
	void noteIsPickedInsideItsToleranceOnly() {
		ExtendedNote n = note(10, 100, 100, 40, 20);
		// The left edge is at 100: x 97 (3 outside) is picked, x 95 (5 outside) is not, and y 126
		// lies 6 below the bottom edge at 120, so the limit of 5 itself is already outside.
		assertTrue(n.isSelectableAtPoint(new Point(97, 118), 5));
		assertFalse(n.isSelectableAtPoint(new Point(95, 118), 5));
		assertFalse(n.isSelectableAtPoint(new Point(120, 126), 5));
	}

	@Test
	void draggedNoteKeepsAMinimumWidth() {
		ExtendedNote n = note(10, 100, 100, 40, 20);
		// A width of 40 shrunk by 60 would be -20, so it is held at 15.
		n.resize(-60, 0, 1);
		assertTrue(n.wasDragged());
		assertEquals(15, n.getWidth());
		n.resize(10, 0, 1);
		// 50 is 40 + 10 and not 15 + 10, so each delta counts from the width the note had before
		// it was dragged.
		assertEquals(50, n.getWidth());
	}
}
