/*
 * A tabbed pane inside an EViewRootPanel that asks its parent to refresh toolbars whenever the
 * selected tab changes. When headers are hidden, hasToolbar defers to the selected component;
 * otherwise it always reports a toolbar.
 */
package de.brivetor.client.eloview.panelmanager;

import de.brivetor.client.eloview.contentpanels.ToolbarInterface;
import de.brivetor.plaf.components.TabbedPane;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DesignTabbedPane extends TabbedPane implements ToolbarInterface {

  private static final long serialVersionUID = 8606130922114841807L;
  private static final Log log = LogFactory.getLog(DesignTabbedPane.class);

  public DesignTabbedPane(final EViewRootPanel parent) {
    super();
    addChangeListener(new ChangeListener() {

      @Override
      public void stateChanged(ChangeEvent e) {
        // Any selection change, including from code, makes the parent recompute its toolbars.
        parent.updateToolbars();
      }
    });
  }

  @Override
  public boolean hasToolbar() {
    log.debug("called");
    if (isHideHeaders()) {
      // When no tab exists this is null, and the result is whatever EViewRootPanel.hasToolbar
      // returns for null.
      Component comp = getSelectedComponent();
      log.debug("comp: " + comp);
      return EViewRootPanel.hasToolbar(comp);
    }
    return true;
  }
}
