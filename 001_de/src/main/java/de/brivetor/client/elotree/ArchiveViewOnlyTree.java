/*
 * Provides an archive view that shows only a vertical ETree, without a filter or table, rooted at
 * the node given by an ArchiveViewDefinition. createDisplayComponent builds the tree and publishes
 * it as the display component. The constructor then uses that tree for drag and drop on the view's
 * button and for loading the root.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceETreeEventListener;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;

import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Tree view with no filter or table
 * 
 */
public class ArchiveViewOnlyTree extends ArchiveView {

  private static Log log = LogFactory.getLog(ArchiveViewOnlyTree.class);

  public ArchiveViewOnlyTree(Workspace workspace, ArchiveViewDefinition viewDefinition) {
    super(workspace, viewDefinition);
    // The tree field must already be non-null when the constructor body runs, since it is passed
    // to the transfer handler here.
    button.setTransferHandler(new ETreeTransferHandler(workspace, tree, true));
    // The tree is prepared only for views the user may access; for the others it stays unprepared,
    // because their node name was never loaded.
    if (viewDefinition.isVisibleForCurrentUser())
      tree.prepare(true, viewDefinition.getParentId(), viewDefinition.getNodeName(), viewDefinition.getName());
  }

  @Override
  protected void createDisplayComponent() {
    log.debug("called");
    final WorkspaceETreeEventListener arcEvent = new WorkspaceETreeEventListener(workspace, this);
    tree = new ETree(workspace, arcEvent, SwingConstants.VERTICAL, false);
    tree.setFocusTraversalKeysEnabled(false);
    workspace.getProcessMenu().registerPopupObserver(tree, 2);
    displayComponent = tree;
  }

  @Override
  public String getHelpIDString() {
    return "Archive";
  }

  @Override
  public ParameterScriptEvent.TargetWorkArea getTargetWorkArea() {
    return ParameterScriptEvent.TargetWorkArea.REPOSITORY;
  }

  @Override
  public DisplaySetting.DISPLAY_TYPE[] getSupportedDisplayTypes() {
    // An empty array: this view offers no alternative display types.
    return new DisplaySetting.DISPLAY_TYPE[0];
  }

}
