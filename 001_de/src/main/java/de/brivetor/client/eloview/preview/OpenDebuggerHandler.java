/*
 * Context-menu action that opens a debugger window on the browser component's web engine, owned by
 * the Swing window that contains the component.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.preview.webdebug.DebuggerWindow;

import java.awt.Window;
import java.util.Objects;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import javax.swing.SwingUtilities;

class OpenDebuggerHandler implements EventHandler<ActionEvent> {

  final ContextMenuHandler menuHandler;

  OpenDebuggerHandler(final ContextMenuHandler menuHandler) {
    this.menuHandler = Objects.requireNonNull(menuHandler);
  }

  @Override
  public void handle(ActionEvent e) {
    // Null when the component is not yet placed in any window, in which case the debugger has no
    // owner.
    Window owner = SwingUtilities.getWindowAncestor(this.menuHandler.initializer.browserComponent);
    new DebuggerWindow(owner, this.menuHandler.initializer.browserComponent.workspaceRef.get(),
            this.menuHandler.initializer.browserComponent.webEngine).setVisible(true);
  }
}
