package de.brivetor.client.eloview.ocr;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * this keydispatcher manages the status of the SHIFT key and transfers the focus
 * away from the last focus owner after the SHIFT key is released following a click.
 * 
 * 
 */
public class ShiftKeyFocusTransferer extends MouseAdapter implements KeyEventDispatcher {

	private static ShiftKeyFocusTransferer instance = null;

	/**
	 * This is static, shared by all windows, and read by OcrWordTransferListener at click time.
	 */
	private static boolean shift = false;

	/**
	 * get the current status of the shift key
	 * 
	 * @return if the shift key is currently pressed
	 */
	public static boolean getShiftState() {
		return shift;
	}

	/**
	 * public factory method for the singleton keyEventDispatcher subject to a global registration in the component hierarchy
	 * 
	 * @param window
	 *            the containing window (and hierarchy) of the managed component
	 * @return the key event dispatcher object (singleton)
	 */
	public static ShiftKeyFocusTransferer getWindowListener(Window window) {
		// This is lazy creation without synchronization; each call also rebinds the singleton to
		// the given window.
		if (instance == null)
			instance = new ShiftKeyFocusTransferer();
		instance.updateWindow(window);
		return instance;
	}

	/**
	 * private constructor for a singleton factory design pattern
	 */
	private ShiftKeyFocusTransferer() {
	}

	/**
	 * the current containing window
	 */
	private Window window;

	/**
	 * states for a finite automaton (DEA) to keep track of previous user actions
	 */
	enum State {
		START, SHIFT, CLICK
	};

	// an initial state
	private State state = State.START;

	/**
	 * stream of keyboard events; filters out events other than shift keys
	 */
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (shiftKeyPressed(e)) {
			shift = true;
			// Only a press of the shift key itself counts here and updates lastFocusOwner.
			lastFocusOwner = window.getMostRecentFocusOwner();
			// update state; only if still in start state
			if (state == State.START)
				state = State.SHIFT;
		}
		if (shiftKeyReleased(e)) {
			shift = false;
			// trigger transfer focus when mouse event occured before
			if (state == State.CLICK && lastFocusOwner != null)
				lastFocusOwner.transferFocus();
			// update state to start
			state = State.START;
		}
		// keep continuing this event
		return false;
	}

	private Component lastFocusOwner;

	/**
	 * monitors the mouse event to keep track of the last state
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// update state; only if in shift state
		if (state == State.SHIFT)
			state = State.CLICK;
	}

	private void updateWindow(Window window) {
		this.window = window;
	}

	private boolean shiftKeyReleased(KeyEvent e) {
		return keyReleased(e) && e.getKeyCode() == KeyEvent.VK_SHIFT;
	}

	private boolean keyReleased(KeyEvent e) {
		return e.getID() == KeyEvent.KEY_RELEASED;
	}

	private boolean shiftKeyPressed(KeyEvent e) {
		return keyPressed(e) && isShiftKey(e);
	}

	private boolean keyPressed(KeyEvent e) {
		return e.getID() == KeyEvent.KEY_PRESSED;
	}

	private boolean isShiftKey(KeyEvent e) {
		return e.getKeyCode() == KeyEvent.VK_SHIFT;
	}
}
