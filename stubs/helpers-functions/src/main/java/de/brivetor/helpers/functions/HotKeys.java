// Stand-in for de.brivetor.helpers.functions (desktop helper library, not served): global hot keys through jkeymaster, clipboard and input automation through AWT.
package de.brivetor.helpers.functions;

import com.tulskiy.keymaster.common.HotKey;
import com.tulskiy.keymaster.common.HotKeyListener;
import com.tulskiy.keymaster.common.Provider;

import java.awt.AWTException;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum HotKeys {
	KEYS;

	private static final Logger log = LoggerFactory.getLogger(HotKeys.class);

	private Provider provider;

	/**
	 * Registers a global hot key; eventName only names it in the log. Without a display nothing is
	 * registered.
	 *
	 * @param keyName key stroke in the format of KeyStroke.getKeyStroke(String), e.g. "ctrl shift pressed F5"
	 * @throws IllegalArgumentException if the key stroke is unknown
	 */
	public synchronized void addHotKey(String keyName, String eventName, final Runnable action) {
		KeyStroke stroke = KeyStroke.getKeyStroke(keyName);
		if (stroke == null) {
			throw new IllegalArgumentException(keyName + " not found");
		}
		if (GraphicsEnvironment.isHeadless()) {
			// no display, so no keyboard whose keys could be caught
			log.info("HotKeys stand-in: no display, global hot key " + stroke + " for " + eventName + " not registered");
			return;
		}
		if (provider == null) {
			provider = Provider.getCurrentProvider(false);
		}
		provider.register(stroke, new HotKeyListener() {
			@Override
			public void onHotKey(HotKey hotKey) {
				action.run();
			}
		});
		log.info("HotKeys stand-in: registered global hot key " + stroke + " for " + eventName);
	}

	public String getClipboardContent() throws UnsupportedFlavorException, IOException {
		Transferable transferData = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		return (String) transferData.getTransferData(DataFlavor.stringFlavor);
	}

	/**
	 * Double-clicks where the mouse is and/or presses Ctrl+C, so the item under the mouse lands in
	 * the clipboard.
	 */
	public void markItem(boolean withDoubleClick, boolean withCtrlC) {
		try {
			Robot robot = new Robot();
			robot.setAutoDelay(100);
			if (withDoubleClick) {
				for (int i = 0; i < 2; i++) {
					robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
					robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
					robot.delay(150);
				}
			}
			if (withCtrlC) {
				robot.keyPress(KeyEvent.VK_CONTROL);
				robot.keyPress(KeyEvent.VK_C);
				robot.keyRelease(KeyEvent.VK_C);
				robot.keyRelease(KeyEvent.VK_CONTROL);
				robot.delay(10);
			}
		} catch (AWTException ex) {
			log.warn("markItem: " + ex);
		}
	}
}
