/*
 * Main ribbon window bound to one Workspace and titled "ELO" through the RibbonFrame constructor.
 * It returns that workspace, sends cursor changes to the root pane, and before showing lets the
 * platform pick a position when the current top-left corner is not on screen.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.guiutil.DialogOptionsDelegate;
import de.brivetor.ribbon.components.RibbonFrame;

import java.awt.Cursor;
import java.awt.Point;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloRibbonFrame extends RibbonFrame
    implements WorkspaceFrameInterface {
  private static final long serialVersionUID = -2971002393362704940L;

  private static final Log log = LogFactory.getLog(EloRibbonFrame.class);

  private Workspace workspace;

  public EloRibbonFrame(Workspace workspace) {
    super("ELO");
    this.workspace = workspace;
  }

  @Override
  public Workspace getWorkspace() {
    log.debug("called");
    return workspace;
  }

  @Override
  public void setCursor(Cursor cursor) {
    // Applies the cursor to the root pane instead of the frame itself.
    getRootPane().setCursor(cursor);
  }

  @Override
  public void show() {
    // make sure we are visible
    Point loc = getLocation();
    // The check uses only the top-left corner; if that corner is reported off screen, the stored
    // location is dropped and the platform places the window.
    if (!DialogOptionsDelegate.onScreen(loc.x, loc.y))
      setLocationByPlatform(true);

    super.show();
  }

}
