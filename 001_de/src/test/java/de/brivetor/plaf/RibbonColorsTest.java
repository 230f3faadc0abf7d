/*
 * Checks colours and painting under EloLookAndFeel. The tab header and ribbon button UIs must give
 * every button state a non-null background and text colour that differ. A check box painted armed
 * or rolled over must still look different ticked and unticked. A tabbed pane with scrolling tabs
 * must paint into an image before layout without throwing. Each test calls EloLookAndFeel.init
 * itself. The look and feel active before the class runs is saved once and put back after all
 * tests.
 */
package de.brivetor.plaf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.brivetor.plaf.EloLookAndFeel.Mode;
import de.brivetor.ribbon.ui.action.RibbonButtonUI;
import de.brivetor.ribbon.ui.internal.AbstractRibbonButtonUI;
import de.brivetor.ribbon.ui.internal.TabHeaderUI;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The ribbon's tab headers and buttons take a colour for each state from the look and feel; a
 * missing one left the graphics in the text colour, so the tab names were painted text on text.
 */
class RibbonColorsTest {

	/**
	 * Holds the look and feel found before the first test, so restoreLookAndFeel can set it back
	 * and later test classes are not affected.
	 */
	private static LookAndFeel before;

	@BeforeAll
	static void keepLookAndFeel() {
		before = UIManager.getLookAndFeel();
	}

	@AfterAll
	static void restoreLookAndFeel() throws Exception {
		UIManager.setLookAndFeel(before);
	}

	@Test
	void everyRibbonButtonStateHasATextColourThatDiffersFromItsBackground() {
		// Only DEFAULT and CONTRAST are checked. Each pass re-initialises the look and feel before
		// the UIs are created, so the UIs read that mode's colours.
		for (Mode mode : new Mode[] { Mode.DEFAULT, Mode.CONTRAST }) {
			EloLookAndFeel.init(false, EloFonts.NORMAL_FONT_SIZE, 6, ELOColors.COLOR_STYLE.NORMAL, mode);
			for (AbstractRibbonButtonUI ui : new AbstractRibbonButtonUI[] { new TabHeaderUI(), new RibbonButtonUI() }) {
				for (boolean selected : new boolean[] { false, true }) {
					// The three calls cover idle, rollover only and pressed only, each for
					// unselected and selected. That makes 2 modes × 2 UIs × 2 × 3 = 24 checks;
					// rollover and pressed together is never tried.
					assertReadable(ui, selected, false, false);
					assertReadable(ui, selected, true, false);
					assertReadable(ui, selected, false, true);
				}
			}
		}
	}

	/** A check box drawn as focused (also when pressed) or under the mouse was filled in its text colour, tick and all. */
	@Test
	void aFocusedCheckBoxOrOneUnderTheMouseStillShowsWhetherItIsTicked() {
		EloLookAndFeel.init(false, EloFonts.NORMAL_FONT_SIZE, 6, ELOColors.COLOR_STYLE.NORMAL, Mode.DEFAULT);
		for (boolean rollover : new boolean[] { false, true }) {
			// Compares the full pixel arrays of an unticked and a ticked box painted in the same
			// state. Equal arrays would mean the tick does not show.
			assertFalse(Arrays.equals(paintCheckBox(false, rollover), paintCheckBox(true, rollover)), "rollover=" + rollover);
		}
	}

	/** A tabbed pane with scrolling tabs, painted before it was laid out, threw a ClassCastException. */
	@Test
	void aTabbedPaneWithScrollingTabsPaintsBeforeItIsShown() {
		EloLookAndFeel.init(false, EloFonts.NORMAL_FONT_SIZE, 6, ELOColors.COLOR_STYLE.NORMAL, Mode.DEFAULT);
		JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		tabs.addTab("Keywording", new JLabel("Filed by"));
		// The size is set by hand and the pane is never laid out or shown. The test passes if
		// paint returns without an exception.
		tabs.setSize(300, 200);
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		tabs.paint(g);
		g.dispose();
	}

	private static int[] paintCheckBox(boolean ticked, boolean rollover) {
		JCheckBox box = new JCheckBox("Can access postbox", ticked);
		box.setSize(box.getPreferredSize());
		// When rollover is false the model is armed instead, so each image has exactly one of the
		// two states.
		box.getModel().setArmed(!rollover);
		box.getModel().setRollover(rollover);
		BufferedImage image = new BufferedImage(box.getWidth(), box.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		box.paint(g);
		g.dispose();
		// Returns width × height ints, row by row from the top left, for the Arrays.equals
		// comparison.
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	private static void assertReadable(AbstractRibbonButtonUI ui, boolean selected, boolean rollover, boolean pressed) {
		JToggleButton b = new JToggleButton("Tab");
		b.setOpaque(true);
		ButtonModel m = b.getModel();
		m.setSelected(selected);
		m.setRollover(rollover);
		// Armed and pressed are set together, as during a mouse press.
		m.setArmed(pressed);
		m.setPressed(pressed);
		String state = ui.getClass().getSimpleName() + " selected=" + selected + " rollover=" + rollover + " pressed=" + pressed;
		Color background = ui.getBackground(b);
		Color text = ui.getForeground(b);
		assertNotNull(background, state);
		assertNotNull(text, state);
		// Equal colours would paint the text in the same colour as the background behind it.
		assertNotEquals(background, text, state);
	}
}
