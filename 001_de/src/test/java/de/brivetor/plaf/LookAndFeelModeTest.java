/*
 * Tests for EloLookAndFeel.Mode. They check that stored mode names parse, with a fallback to
 * DEFAULT, and that each mode reports the right contrast and dark flags. A third test checks that
 * Command-C on a list inside a PanelUI panel copies the selected row to the system clipboard. That
 * test builds a real frame on the event dispatch thread through ClientSession.onEdt, waits for the
 * list to get focus, sends the key event, and disposes the frame in a finally block.
 */
package de.brivetor.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.plaf.EloLookAndFeel.Mode;
import de.brivetor.plaf.swing.PanelUI;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class LookAndFeelModeTest {

	static {
		// The platform is read once, when EloLookAndFeel loads: it takes this JVM for macOS, which
		// only the panel keys below depend on.
		String os = System.getProperty("os.name");
		// os.name is changed only around the single isMacOSX call and set back right after, so
		// other code reading the property later sees the real value.
		System.setProperty("os.name", "Mac OS X");
		EloLookAndFeel.isMacOSX();
		System.setProperty("os.name", os);
	}

	@Test
	void storedModeNamesAreReadAndAnythingElseIsTheDefault() {
		assertEquals(Mode.DARKCONTRAST, Mode.tryParse("DARKCONTRAST"));
		// Surrounding blanks and lower case still parse, so tryParse must trim and ignore case.
		assertEquals(Mode.DARK, Mode.tryParse(" dark "));
		assertEquals(Mode.DEFAULT, Mode.tryParse(null));
		assertEquals(Mode.DEFAULT, Mode.tryParse(""));
		// An unknown name falls back to DEFAULT instead of throwing.
		assertEquals(Mode.DEFAULT, Mode.tryParse("purple"));
	}

	@Test
	void contrastAndDarkFollowTheMode() {
		assertTrue(Mode.DARKCONTRAST.isContrast() && Mode.DARKCONTRAST.isDark() && Mode.DARKCONTRAST.isDarkContrast());
		assertTrue(Mode.CONTRAST.isContrast());
		assertFalse(Mode.CONTRAST.isDark());
		assertTrue(Mode.DARK.isDarkMode());
		assertFalse(Mode.DARK.isContrast());
		assertFalse(Mode.DEFAULT.isContrast() || Mode.DEFAULT.isDark() || Mode.LIGHT.isDark());
	}

	@Test
	void commandCInAPanelCopiesFromTheFocusedListOnMacOS() throws Exception {
		// The clipboard is first filled with other text, so a left-over "Offer 2" from an earlier
		// run cannot make the assertion pass.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("nothing"), null);
		JList<String> list = new JList<>(new String[] { "Offer 1", "Offer 2" });
		JFrame frame = ClientSession.onEdt(() -> {
			list.setSelectedIndex(1);
			JPanel panel = new JPanel();
			panel.setUI(new PanelUI());
			panel.add(list);
			JFrame f = new JFrame();
			f.add(panel);
			f.pack();
			f.setVisible(true);
			list.requestFocus();
			return f;
		});
		try {
			// Focus arrives asynchronously, so this polls up to 50 times at 100 ms, about 5
			// seconds. If focus never comes, it sends the key anyway.
			for (int i = 0; i < 50 && !ClientSession.onEdt(list::isFocusOwner); i++) {
				Thread.sleep(100);
			}
			ClientSession.onEdt(() -> {
				// META_DOWN_MASK with VK_C is the Command-C chord, dispatched straight to the list
				// on the event dispatch thread.
				list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
						InputEvent.META_DOWN_MASK, KeyEvent.VK_C, KeyEvent.CHAR_UNDEFINED));
				return null;
			});
			assertEquals("Offer 2", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		} finally {
			// Disposing in finally closes the window even when the clipboard assertion fails.
			ClientSession.onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}
}
