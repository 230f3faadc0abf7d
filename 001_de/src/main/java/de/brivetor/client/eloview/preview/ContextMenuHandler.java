/*
 * Extends the web view's built-in context menu each time it is requested and moves it under the
 * pointer. It scans all open JavaFX windows for context menus and, once per menu, appends a
 * separator plus debugger and open-externally items. It wraps the menu's existing action so clicks
 * on the added items never reach it. Each menu is then placed in screen coordinates using the
 * Swing panel's screen position and a pixel offset.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.preview.components.ModifiedJFXPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Point;
import java.util.Iterator;
import java.util.Objects;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Dimension2D;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.ContextMenuEvent;
import javafx.stage.Window;

import javax.swing.SwingUtilities;

class ContextMenuHandler implements EventHandler<ContextMenuEvent> {

  final BrowserComponentInitializer initializer;

  ContextMenuHandler(final BrowserComponentInitializer initializer) {
    this.initializer = Objects.requireNonNull(initializer);
  }

  @Override
  public void handle(ContextMenuEvent e) {
    Iterator<Window> winIter = Window.getWindows().iterator();
    winIter.forEachRemaining(w -> {
      if (w instanceof ContextMenu) {
        String menuExtensionId = "menuExtension";
        ContextMenu menu = (ContextMenu) w;

        ObservableList<MenuItem> items = menu.getItems();
        // The tagged separator marks a menu that is already extended, so repeated requests don't
        // add the items twice.
        boolean containsCustomItems = items.stream().anyMatch(item -> menuExtensionId.equals(item.getId()));

        if (!containsCustomItems) {
          EventHandler<ActionEvent> oldAction = menu.getOnAction();

          MenuItem debugMenuItem = new MenuItem(this.initializer.browserComponent.commonText.getString("WebViewOpenDebugger"));
          debugMenuItem.setOnAction(new OpenDebuggerHandler(this));

          MenuItem openMenuItem = new MenuItem(this.initializer.browserComponent.commonText.getString("WebViewOpenExternal"));
          openMenuItem.setOnAction(new OpenExternalHandler(this));

          // The original handler only sees actions from the menu's own items, not from separators
          // or the two added entries.
          menu.setOnAction(action -> {
            if (!(action.getTarget() instanceof SeparatorMenuItem) && action.getTarget() != debugMenuItem && action.getTarget() != openMenuItem) {
              oldAction.handle(action);
            }
          });

          SeparatorMenuItem customArea = new SeparatorMenuItem();
          customArea.setId(menuExtensionId);

          items.add(customArea);

          Workspace workspace = this.initializer.browserComponent.workspaceRef.get();
          // Only users with admin rights in a present workspace get the debugger item.
          if (workspace != null && workspace.getConnectionInfo().hasAdminRight()) {
            items.add(debugMenuItem);
          }

          // Opening externally needs a page location, so a blank view gets no such item.
          if (!StringUtils.isEmpty(this.initializer.browserComponent.webView.getEngine().getLocation())) {
            items.add(openMenuItem);
          }
        }

        // Event coordinates are scene-relative. Adding the panel's screen position and the
        // per-screen offset gives screen coordinates; for example, a click at (10,20) with the
        // panel at (100,200) and a zero offset places the menu at (110,220).
        Dimension2D offset = ((ModifiedJFXPanel) this.initializer.browserComponent.jfxPanel).getSwingToFxPixelOffset(this.initializer.browserComponent.jfxPanel.getGraphicsConfiguration());

        Point swingToFXOffset = new Point(0, 0);

        SwingUtilities.convertPointToScreen(swingToFXOffset, this.initializer.browserComponent.jfxPanel);

        menu.setX(e.getX() + swingToFXOffset.x + offset.getWidth());
        menu.setY(e.getY() + swingToFXOffset.y + offset.getHeight());
      }
    });
  }
}
