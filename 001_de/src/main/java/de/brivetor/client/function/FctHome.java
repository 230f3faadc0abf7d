/*
 * Moves the archive navigation towards the root. In the archive view it collapses the tree and
 * jumps to the tree's parent id, or to the global archive root when the tree's own root is already
 * selected. From any other view it switches to the archive view and shows id 1. After a jump it
 * runs function 4 through the function manager and saves a composed history action made of a view
 * switch and a view's own action.
 */
package de.brivetor.client.function;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.history.ComposedHistoryAction;
import de.brivetor.client.navigation.history.HistoryAction;
import de.brivetor.client.navigation.history.SwitchNavigationViewAction;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctHome extends AbstractFunction
{
   
        private static final Log log = LogFactory.getLog(FctHome.class);

	public FctHome(Workspace myParentFrame)
	{
		super(myParentFrame);
	}
	
	public void execute() throws Exception
	{
           log.debug("start home command");

      int[] selIds = workspace.getSelectedIds();
      // Only a selection of exactly the archive root id 1 stops here with a feedback message;
      // several ids that include 1 go on.
      if (selIds.length == 1 && selIds[0] == 1)
      {
         workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL, "RootElementAlreadySelected");
         return;
      }
      
      switch(workspace.getNavigationBar().getSelectedType())
      {
      case NavigationBar.ARCHIVE_VIEW_TYPE: // Archivansicht
         gotoRootInArchiveView();
         break;
      default:
         gotoArchiveRoot();
         break;
      }
      
      log.debug("end home command");
	}

    private void gotoRootInArchiveView() throws NavigationViewNotFoundException
    {
        
        log.debug("called");
        
        ETree currentTree = (ETree)workspace.getNavigationBar().getSelectedView();
        // Nodes are compared by reference, so only the tree's own root object counts as being at
        // the root.
        TreeNode currentNode = currentTree.getSelectedTreeNode();
        TreeNode rootNode = currentTree.getRoot();
        if (currentNode == rootNode)
        {
            // Wir sind schon im Rootnode des Views.
            // d.h. dann einfach an den globalen Archiv-Anfang springen
            try
            {
                // From the root of the view, the only step left is the global archive root; a
                // failure there is logged and not passed on.
                gotoArchiveRoot();
            }
            catch (Exception ex)
            {
              log.info("Global archive root not reachable: " + ex);
            }
            return;
        }
        else
        {
            // Den aktuell selektierten Path zusammenklappen
            collapseTree(currentTree);
        }
        
        // Wir wollen daher nun mal im Archiv einen Schritt nach Links 
        // für das geöffnete Objekt springen!
        int[] rootPath = new int[1];
        // The tree's parent id is the single target; gotoPath reports whether the tree found it.
        rootPath[0] = currentTree.getParentId();
        
        boolean result = currentTree.gotoPath(rootPath);
        if (result)
        {
            workspace.getFunctionManager().performFct(
                4, UserTracking.FctCaller.OtherFct );
            // History is saved only when the jump succeeded, and with the view that is active
            // after it.
            saveBackwardAction(workspace.getNavigationBar().getActive());
        }
        else
        {
            log.info("objId not found im archive tree");
        }
            
        
        
    }

    private void gotoArchiveRoot() throws NavigationViewNotFoundException
    {
        log.debug("called");
        // The view that is active before the switch is kept, so the history entry refers to it
        // rather than to the archive view.
        NavigationView activeView = workspace.getNavigationBar().getActive();
        
        workspace.getNavigationBar().switchToNavigationView( workspace.getNavigationBar().getViewForType( NavigationBar.ARCHIVE_VIEW_TYPE ), true );
        ETree etree = (ETree)workspace.getNavigationBar().getActive().getDisplayComponent();
        collapseTree(etree);
        
        // globale Archivwurzel
        workspace.setIdToView( 1 );
        
        workspace.getFunctionManager().performFct(
                4, UserTracking.FctCaller.OtherFct );
        saveBackwardAction(activeView);
    }   
    
    /**
     * A null view saves nothing. Otherwise the entry combines a navigation view switch with the
     * view's own history action, and enabled functions are then refreshed so they see the new
     * entry.
     */
    private void saveBackwardAction(NavigationView activeView)
    {
        log.debug("called");
        if (activeView!=null)
        {
            SwitchNavigationViewAction switchNavViewAction = new SwitchNavigationViewAction(workspace.getNavigationBar());
            HistoryAction secondHistAction = activeView.createHistoryAction();
            workspace.getHistory().save( 
                    new ComposedHistoryAction(
                                switchNavViewAction, secondHistAction
                            ));
            workspace.updateEnabledFunctions();
        }
    }
    
   /**
    * Diese Methode klappt einen Baum ein (collapsed it), d.h.
    * sie klappt alle Unterzweige zusammen.
    */
    public void collapseTree(ETree etree)
    {
        log.debug("called");
        // Each node of the ETree is reported to the model as collapsed before a single reload of
        // the model.
        for( TreeNode nextNode : etree) 
        {
            ((ETreeModel)etree.getModel()).treeCollapsed( etree, (DefaultMutableTreeNode )nextNode );
        }
        ((ETreeModel)etree.getModel()).reload();
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) 
    {
        return !selection.isRootSelection();
    }

}
