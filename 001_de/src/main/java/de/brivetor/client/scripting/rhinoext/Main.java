package de.brivetor.client.scripting.rhinoext;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.tools.debugger.Dim;
import org.mozilla.javascript.tools.debugger.SwingGui;

/**
 * The script debugger window of the client: Rhino's debugger engine ({@link Dim}) with its Swing
 * window, attached to the contexts of a context factory.
 */
public class Main {

	/** The debugger engine; the client clears its script cache when scripts are reloaded. */
	private final Dim dim;

	private final SwingGui debugGui;

	public Main(String title) {
		dim = new Dim();
		debugGui = new SwingGui(dim, title);
		dim.setGuiCallback(debugGui);
	}

	/**
	 * Debugs the scripts run in the contexts of the factory.
	 */
	public void attachTo(ContextFactory factory) {
		dim.attachTo(factory);
	}

	public void detach() {
		dim.detach();
	}

	/**
	 * Whether the debugger stops at the start of each script and function.
	 */
	public void setBreakOnEnter(boolean breakOnEnter) {
		dim.setBreakOnEnter(breakOnEnter);
	}

	/**
	 * What closing the debugger window does (null: it is only hidden).
	 */
	public void setExitAction(Runnable exitAction) {
		debugGui.setExitAction(exitAction);
	}

	public void setSize(int width, int height) {
		debugGui.setSize(width, height);
	}

	public void setVisible(boolean visible) {
		debugGui.setVisible(visible);
	}

	public boolean isVisible() {
		return debugGui.isVisible();
	}
}
