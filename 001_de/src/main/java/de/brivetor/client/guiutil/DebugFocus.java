/*
 * Prints every focus loss in the application to standard error as "id from -> to" class names, and
 * outlines the component gaining focus on its glass pane when that pane is a workspace glass pane.
 * A single static instance is added to the toolkit by register and removed by unregister.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.WorkspaceGlassPane;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * This class can be used to debug the focus state of the current application.
 * To use call the "register" method, to release the "unregister" method.
 */
public class DebugFocus implements AWTEventListener {

	/**
	 * Non-null exactly while registered, so a second register call does nothing.
	 */
	private static DebugFocus instance = null;
	/**
	 * The pane outlined last; its border is cleared on the next focus loss, so at most one outline
	 * is shown.
	 */
	WorkspaceGlassPane glassPane = null;

	private DebugFocus() {

	};

	@Override
	public void eventDispatched(AWTEvent event) {

		// The opposite component of a focus-lost event is the one receiving focus.
		if (event instanceof FocusEvent && event.getID() == FocusEvent.FOCUS_LOST) {
			FocusEvent e = (FocusEvent) event;
			Component from = e.getComponent();
			Component to = e.getOppositeComponent();
			System.err.println(e.getID() + " "
					+ (from != null ? from.getClass().getName() : "null")
					+ " -> "
					+ (to != null ? to.getClass().getName() : "null"));

			if (glassPane != null) {
				glassPane.setFocusBorder(null);
			}

			if (to != null) {
				JRootPane rootPane = (JRootPane) SwingUtilities.getAncestorOfClass(
						JRootPane.class, to);
				glassPane = (rootPane != null && rootPane.getGlassPane() instanceof WorkspaceGlassPane)
						? (WorkspaceGlassPane) rootPane.getGlassPane() : null;

				if (glassPane != null) {
					Rectangle bounds = ((JComponent) to).getVisibleRect();
					// The visible rectangle is converted into glass-pane coordinates so the border
					// lies over the component.
					bounds = SwingUtilities.convertRectangle(to, bounds, glassPane);
					glassPane.setFocusBorder(bounds);
				}
			}
		}
	}

	public static void register() {

		if (instance == null) {
			instance = new DebugFocus();
			Toolkit.getDefaultToolkit().addAWTEventListener(instance,
					AWTEvent.FOCUS_EVENT_MASK);
		}
	}

	public static void unregister() {

		if (instance != null) {
			// The outline is cleared before removal, since no later event would clear it.
			if (instance.glassPane != null) {
				instance.glassPane.setFocusBorder(null);
				instance.glassPane = null;
			}

			Toolkit.getDefaultToolkit().removeAWTEventListener(instance);
			instance = null;
		}
	}
}
