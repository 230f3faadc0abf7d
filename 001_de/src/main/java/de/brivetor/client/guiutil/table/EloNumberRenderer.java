/*
 * Right-aligns numeric cells on top of the workspace-based renderer it extends, and uses the
 * inherited rightAlignBorder for that alignment.
 */
package de.brivetor.client.guiutil.table;

import de.brivetor.client.guiutil.EViewSordRenderer;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.SwingConstants;

public class EloNumberRenderer extends EViewSordRenderer {
  private static final long serialVersionUID = 740385327457728342L;

  public EloNumberRenderer(final Workspace workspace) {
    super(workspace);
    setHorizontalAlignment(SwingConstants.RIGHT);
    setBorder(rightAlignBorder);
  }
}
