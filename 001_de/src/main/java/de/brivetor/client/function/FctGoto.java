/*
 * Navigates the client to an archive element: the single selected element if it qualifies,
 * otherwise the last inserted document. gotoId sends elements that lie inside a space, or are a
 * workspace themselves, to the teamroom view; all others go through gotoPath. gotoPath turns each
 * reference path of the element into an id list that starts at archive root 1.
 * resolveReferencePaths can replace that list with a route through another parent when nodes are
 * hidden or outside the callback's roots. The list is then handed to a Path callback until one
 * opens. The wait cursor, warning dialogs and navigation history are handled around that search.
 */
package de.brivetor.client.function;

import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.EmptySelectionException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.Path;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.webview.teamroom.TeamroomMessageHandler;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.ix.client.ArcPath;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.tree.TreePath;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctGoto extends AbstractFunction
{
	
        private static final Log log = LogFactory.getLog(FctGoto.class);

	public static final int ShowIndexPreviewIExplorer = 1;

	public FctGoto(Workspace ws)
	{
		super(ws);
	}

	/**
	 * When the selection does not qualify for Goto, the fallback is the last inserted document,
	 * the same alternative isEnabled accepts.
	 */
	public void execute() throws Exception
	{
            log.debug("called");
            SelectionInfo selInfo = workspace.getLastSelectionInfo();
            
            if(isGotoSelection(selInfo))
            {
                gotoSelectedElement(selInfo);
            }
            else
            {
                gotoLastInsertedDocument();
            }
	}

       

    private void gotoSelectedElement(SelectionInfo selInfo) throws Exception
    {
        try
        {
            log.debug("Command: Goto (id)");
            
            // Only the first selected id is used. A non-preview selection limits the search to the
            // root archive view, while a preview selection lets the whole navigation bar search.
            int[] ids = workspace.getSelectedIds();
            
            if(ids.length < 1)
            {
                throw new Exception("nothing selected");
            }
            gotoId(ids[0], !selInfo.isPreviewSelection(), selInfo.getPreferredParentId());
        }
        catch(Exception e)
        {
            log.warn("Goto failed", e);
            // The exception is rethrown after logging so the caller still sees the failure.
            throw e;
        }
        finally
        {
            //auch im Fehlerfall immer den Cursor zurücksetzen.
            workspace.setNormalCursor();        
        }
    }

    private void gotoLastInsertedDocument() throws Exception
    {
        log.debug("called");
        
        // An id below 1 is treated as no last inserted document.
        int idToShow = workspace.getLastInsertedDocument();
        log.debug("idToShow=" + idToShow);
        
        if( idToShow < 1 )
        {
          throw new Exception( "No last inserted document found." );
        }
        
        workspace.setIdToView(idToShow);
    }

   /**
    * Preferred parent 0 means no preference, because gotoPath reorders and prepends paths only for
    * ids above 0.
    */
   public void gotoId(int objId, boolean useOnlyRootView)
   {
      gotoId(objId, useOnlyRootView, 0);
   }

   
    public void gotoId(int objId, boolean useOnlyRootView, int preferredParentId)
    {
        // Delegates with warning dialogs enabled; the boolean result is dropped here.
        gotoId(workspace, objId, useOnlyRootView, preferredParentId, false);
    
    }
    
    /**
     * Returns true when the element was shown, either in a space view or through gotoPath. The
     * checked exceptions caught below show a dialog unless suppressWarnDialog is set, and then
     * yield false. Every exit resets the wait cursor set at the start.
     */
    public static boolean gotoId(Workspace workspace, int objId, boolean useOnlyRootView, int preferredParentId, boolean suppressWarnDialog)
    {
        log.debug("objId=" + objId + ", useOnlyRootView=" + useOnlyRootView);
        workspace.setWaitCursor();
	
        boolean found = false;
        
        try
	{
            EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false, false);
            // An element with a space GUID lies inside a space; a workspace element without one is
            // the space itself, so its own GUID names the space.
            boolean isInSpace = !StringUtils.isEmpty(editInfo.getSord().getSpaceGuid());
            if (isInSpace || editInfo.getSord().getDetails().isWorkspace())
            {
               String spaceGuid = isInSpace ? editInfo.getSord().getSpaceGuid() : editInfo.getSord().getGuid();
               // For this one fixed space GUID, the element's own GUID is used as the space
               // instead.
               if ("(E10E1000-E100-E100-E100-E10E10E10E51)".equals(spaceGuid))
               {
                  spaceGuid = editInfo.getSord().getGuid();
               }
               TeamroomView view = TeamroomMessageHandler.switchToSpace(workspace, spaceGuid);
               // Only an element inside a space needs a further jump to its own GUID; for the
               // space itself, switching is enough. True is returned even when no view was
               // obtained.
               if (view != null)
               {
                  if (isInSpace)
                  {
                     view.gotoGuid(editInfo.getSord().getGuid());
                  }
               }
               
               return true;
            }
            
            // The callback decides where the path is opened: only the root archive view, or the
            // navigation bar with all its views.
            Path gotoCallback = useOnlyRootView ? workspace.getNavigationBar().getRootArchiveView() : workspace.getNavigationBar();
            found = gotoPath(objId, preferredParentId, workspace, gotoCallback);

            if(found)
            {
                // The history entry is saved for whichever view is active after the jump.
                workspace.getNavigationBar().saveHistory(workspace.getNavigationBar().getActive());
            }
            else 
            {
               if (!suppressWarnDialog)
               {
                  MessageDialog.showWarning( workspace, "GotoTargetNotFoundTitle", "GotoTargetNotFoundText" );
               }
            }
            
            workspace.setNormalCursor();
	}
        catch(RemoteException exc)
        {
           if (!suppressWarnDialog) showGotoExceptionDialog( workspace, exc );
           return found;
        }
        catch(AccessDeniedException|NotFoundException exc)
        {
           if (!suppressWarnDialog) showGotoExceptionDialog( workspace, exc.getCause() );
           return found;
        }
        catch(NoParentException exc)
        {
           // gotoPath throws this for parent id 0, so no archive path exists and an info dialog is
           // shown instead of a warning.
           log.debug("objId=" + objId + " is filed in chaos");
           if (!suppressWarnDialog) showDocumentInChaosStorageDialog( workspace );
           return found;
        }
        finally
        {
           workspace.setNormalCursor();        
        }

	return found;
   }

   /**
    * Moves the first path whose last entry has id parentId to the front and shifts the paths
    * before it down by one, keeping their order. The array is changed in place and also returned.
    * Example: paths A, B, C with only C ending in parentId become C, A, B. A parentId of 0 or
    * below, or no match, leaves the array as it is.
    */
   private static ArcPath[] reorderPathList(ArcPath[] refPaths, int parentId)
   {
      if (parentId>0)
      {
         for (int i=0; i<refPaths.length; i++)
         {
            ArcPath actPath = refPaths[i];

            IdName[] items = actPath.getPath();
            if (items!=null && items.length > 0 && items[items.length-1].getId() == parentId)
            {
               for (int j=i; j>0; j--)
               {
                  refPaths[j] = refPaths[j-1];
               }

               refPaths[0] = actPath;
               break;
            }
         }
      }

      return refPaths;
   }

   /**
    * Returns an id list from 1 to the last entry of ids that can be opened, or null. sords is
    * fetched in the same order as ids and holds null for nodes the user cannot see. When root is
    * exactly [1], ids is kept if every node is visible. Otherwise ids is kept only if some id is a
    * root and no hidden node comes after the first such id. In all other cases the list is scanned
    * from its end for a node with several parents, and that node's reference paths are resolved
    * recursively.
    */
   private static int[] resolveReferencePaths(int[] root, int[] ids, Workspace workspace, HashSet<String> noPathTracker) throws RemoteException
   {
      Vector<Sord> sords = workspace.getConnectionInfo().getListCache().getSords(ids, true);

      if ((root.length != 1) || (root[0] != 1))
      {
         for (int i=0; i<ids.length; i++)
         {
            // binarySearch needs root sorted ascending; the first id found in root decides.
            // Example: root [4, 8], ids [1, 4, 6, 9], only sord 0 null: lastIndexOf(null) is 0,
            // below 1, so ids is returned; it gives -1 when nothing is hidden.
            if (Arrays.binarySearch(root, ids[i]) > -1)
            {
               if (sords.lastIndexOf(null) < i)
                  return ids; //den gesamten Pfad nutzen
               break;
            }
         }
      }
      else if (!sords.contains(null))
         return ids;

      // Walking from the target upwards, a hidden node reached before any alternative route
      // succeeded ends the search with null.
      for (int i=ids.length-1; i>-1; i--)
      {
         if (sords.get(i) == null) //Knoten nicht sichtbar
            return null;

         if( sords.get(i).getParentIds().length > 1 ) //daten geladen und feststellen, ob mehr als ein referenzpfad
         {
            Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo(sords.get( i ).getId(), false).getSord();

            //Da wir das Element bereits einmal laden, könnten auch deren Referenzpfade mit gespeichert werden. Wäre aber wohl zu aufwendig
            for( ArcPath path : sord.getRefPaths() )
            {
               // noPathTracker is shared across the whole recursion, so each path, keyed by its id
               // string, is tried at most once; this bounds recursion when reference paths lead
               // back to each other.
               if( !noPathTracker.contains( arcPathToIdString( path ) ) )
               {
                  noPathTracker.add( arcPathToIdString( path ) );
                  IdName[] tmp = path.getPath();
                  // The candidate list starts with root 1 and ends at the last entry of the
                  // reference path, without the node itself.
                  int[] tmpIds = new int[tmp.length + 1];
                  tmpIds[0] = 1;
                  for( int j = 0; j < tmp.length; j++ )
                     tmpIds[j+1] = tmp[j].getId();

                  HashSet<Integer> recursionCheckSet = new HashSet<>( tmpIds.length ); //bereits besuchte Nodes
                  for( int id : tmpIds )
                     recursionCheckSet.add( id );

                  //wenn die Anzahl der Einträge in der Liste größer ist, als die Elemente im Set existieren nicht
                  //nur weil eine REF weiter hoch im Pfad liegt, wird der Pfad nicht wiederholt und Rekursion lässt sich ausschliessen
                  if( recursionCheckSet.size() < tmpIds.length )
                     continue; // mit diesem Pfad können wir wohl nicht arbeiten, versuchen wir also jeden anderen

                  if( (tmpIds = resolveReferencePaths( root, tmpIds, workspace, noPathTracker )) != null )
                  {
                     // The resolved prefix is followed by ids[i] through the end. Example: prefix
                     // [1, 3, 5], ids [1, 2, 6, 7] and i = 2 give [1, 3, 5, 6, 7].
                     int[] out = new int[tmpIds.length + (ids.length - i)];
                     for( int k = 0; k < tmpIds.length; k++ )
                        out[k] = tmpIds[k];
                     for( int k = 0; k < ids.length - i; k++ )
                        out[tmpIds.length + k] = ids[i + k];
                     return out;
                  }
               }
            }
         }
      }
      return null;
   }

   private static String arcPathToIdString( ArcPath path )
   {
      // Joins the path's ids in order, for example 5 and 9 give "[5,9]"; equal strings mark the
      // same path in noPathTracker.
      return Arrays.stream( path.getPath() )
              .map( idName -> Integer.toString( idName.getId() ) )
              .collect( Collectors.joining( ",", "[", "]" ) );
   }


   public static boolean gotoPath(int targetId, int preferredParentId, Workspace workspace, Path gotoCallback) throws RemoteException, AccessDeniedException, NotFoundException, NoParentException
   {

      log.debug("target=("  + targetId + "," + preferredParentId + ") callback=" + gotoCallback);
      
      // Id 1 is shown by the one-element path [1] without loading the element.
      if (targetId == 1)
         return gotoCallback.gotoPath(new int[]{1});

      EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false, false);
      
      // Parent id 0 means the element has no archive path at all.
      if( editInfo.getSord().getParentId() == 0 )
         throw new NoParentException();

      ArcPath[] refPaths = reorderPathList(editInfo.getSord().getRefPaths(), preferredParentId);

      // With a preferred parent, the path of the currently selected tree node is tried first when
      // that node is the preferred parent.
      if (preferredParentId > 0)
      {
         refPaths = prependCurrentPath(workspace, refPaths, targetId, preferredParentId);

         NavigationView activeView = workspace.getNavigationBar().getActive();
         if (!(activeView instanceof ArchiveView) && workspace.getView().getSelectedIds() != null && workspace.getView().getSelectedIds().length > 0)
         {
            if (preferredParentId != targetId && preferredParentId == workspace.getView().getSelectedIds()[0])
            {
               if (Arrays.stream( workspace.getConnectionInfo().getListCache().getChildList(preferredParentId) )
                       .anyMatch( s -> s.getId() == targetId )) {
                  // Ziel ist direktes Kind der Auswahl: Pfad nicht neu aufbauen, sondern nur anhaengen
                  workspace.getView().getEViewToolbar().getBreadcrumpNavigation().appendPath( editInfo.getSord() );
                  return true;
               }
            }
         }
      }

      for (int i=0; i<refPaths.length; i++)
      {
         IdName[] idNames = refPaths[i].getPath();
         // Each candidate is [1, path ids..., target]. For example, path ids 5 and 9 with target
         // 12 give [1, 5, 9, 12].
         int[] tmpList = new int[idNames.length+2];
         tmpList[0] = 1;
         for (int j=0; j<idNames.length; j++)
         {
            int id = idNames[j].getId();
            tmpList[j+1] = id;
         }
         tmpList[idNames.length+1] = targetId;

         tmpList = SordUtil.shortenUserPath( workspace.getConnectionInfo().getListCache(), tmpList );
         try
         {
            // A failed resolution is only logged and the list is tried as built; a null result
            // also keeps it.
            int[] resolved = resolveReferencePaths(gotoCallback.getRootNodes(), tmpList, workspace, new HashSet<String>());
            if (resolved != null)
               tmpList = resolved;
         }
         catch (Exception e)
         {
            log.debug("failed to resolve path", e);
         }

         // The first path the callback can open wins; later paths are not tried.
         if( gotoCallback.gotoPath( tmpList ) )
         {
            // When only the root archive view was searched, it is also made the active navigation
            // view.
            if (gotoCallback == workspace.getNavigationBar().getRootArchiveView()) {
               workspace.getNavigationBar().switchToNavigationView( workspace.getNavigationBar().getRootArchiveView(), false );
            }
            return true;
         }
      }

      return false;
   }

   /**
    * Uses the same path building as gotoPath but skips shortening, uses startId as the only root
    * and does not navigate. Returns the first list that resolves, or null when none does or any
    * step throws.
    */
   public static int[] searchPath( Workspace workspace, int startId, int targetId )
   {
      try
      {
         EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo( targetId, false, false );
         ArcPath[] refPaths = reorderPathList( editInfo.getSord().getRefPaths(), startId );

         for( int i = 0; i < refPaths.length; i++ )
         {
            IdName[] idNames = refPaths[i].getPath();
            int[] tmpList = new int[idNames.length + 2];
            tmpList[0] = 1;
            for( int j = 0; j < idNames.length; j++ )
            {
               int id = idNames[j].getId();
               tmpList[j + 1] = id;
            }
            tmpList[idNames.length + 1] = targetId;

            int[] resolved = resolveReferencePaths(new int[]{ startId }, tmpList, workspace, new HashSet<String>() );
            if (resolved != null)
            {
               return resolved;
            }
         }
      }
      catch (Exception e)
      {
         log.debug( "failed to resolve path", e );
      }
      return null;
   }

   /**
    * Returns arcPaths with the selected tree path inserted first when the active view shows an
    * ETree whose selected node has id preferredParentId; otherwise arcPaths is returned unchanged.
    * That tree path ends with the preferred parent, so gotoPath builds [1, ..., preferredParentId,
    * target] from it first.
    */
   private static ArcPath[] prependCurrentPath(Workspace workspace, ArcPath[] arcPaths, int targetId, int preferredParentId)
   {
      Function<Sord, IdName> sordToIdName = s -> new IdName(s.getGuid(), s.getId(), s.getName());
      Function<IdName[], ArcPath> toArcPath = idNames -> {
         ArcPath path = new ArcPath( idNames );
         // The path string joins the names with a leading separator; for example, names A and B
         // give "¶A¶B".
         path.setPathAsString( Arrays.stream( idNames ).map( idn -> idn.getName() ).collect( Collectors.joining( "¶", "¶", "") ) );
         return path;
      };




      NavigationView activeView = workspace.getNavigationBar().getActive();
      if (preferredParentId > 0 && activeView != null && activeView.getDisplayComponent() instanceof ETree)
      {
         ETree tree = (ETree) activeView.getDisplayComponent();
         TreePath selectionPath = tree.getSelectionPath();

         // A tree with no selection adds no path.
         if (selectionPath != null && ((ETreeNode) selectionPath.getLastPathComponent()).getObjId() == preferredParentId)
         {
            IdName[] path;
            // The root node 1 is dropped because gotoPath puts 1 in front of every path itself.
            if (((ETreeNode) selectionPath.getPathComponent(0)).getObjId() == 1)
            {
               // Die 1 ist in diesem Pfad ein Platzhalter und sollte raus
               path = new IdName[selectionPath.getPathCount() - 1];
               for (int i = 1; i < selectionPath.getPathCount(); i++)
               {
                  ETreeNode pathComponent = (ETreeNode) selectionPath.getPathComponent(i);
                  path[i-1] = sordToIdName.apply( pathComponent.getSord() );
               }
            }
            else
            {
               path = new IdName[selectionPath.getPathCount()];
               for (int i = 0; i < selectionPath.getPathCount(); i++)
               {
                  ETreeNode pathComponent = (ETreeNode)selectionPath.getPathComponent(i);
                  path[i] = sordToIdName.apply( pathComponent.getSord() );
               }
            }

            // ArrayUtils.insert builds a new array, so the caller's array stays as it was.
            return ArrayUtils.insert(
                    0,
                    arcPaths,
                    toArcPath.apply( path )
            );
         }
      }

      return arcPaths;
   }

   /**
    * Shows a fixed warning text and resets the cursor.
    */
   private static void showGotoExceptionDialog( Workspace workspace, Throwable exc )
   {
      MessageDialog.showWarning( workspace, "GotoDocumentUrlErrorTitle", "GotoDocumentUrlErrorText" );

      workspace.setNormalCursor();
   }

   private static void showDocumentInChaosStorageDialog( Workspace workspace )
   {
      log.debug("called");
      MessageDialog.showResource(
              workspace,
              "ElementInChaosStorageTitle",
              "ElementInChaosStorageText",
              MessageDialog.ICON_INFO, 0 );
      workspace.setNormalCursor();
   }

    /**
     * Qualifies single selections only, and never in the tray view. In the archive root view, a
     * non-preview selection qualifies only when the parent id it was selected under differs from
     * the sord's own parent id, or when the sord lies in a space and the view is not a space view.
     * Every other single selection qualifies.
     */
    private boolean isGotoSelection(SelectionInfo selection)
    {
        if(selection.isInTrayView())
        {
            return false;
        }
        
        if (selection.hasSingleSelection())
        { 
           if (!selection.isPreviewSelection())  
           {
              if (selection.isArchiveRootView())
              { 
                 SelectedId[] ids = workspace.getSelectedIdsAndParents();
                 return (ids[0].getParentId() != workspace.getSelectedSords().get(0).getParentId()) || (!StringUtils.isEmpty(workspace.getSelectedSords().get(0).getSpaceGuid()) && !selection.isSpaceView());
              }
           }
           return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selection)
    {
        if(selection.isRootSelection() || isOriginalPath())
        {
            return false;
        }
        else
        {
            // Enabled without a qualifying selection when a last inserted document exists,
            // matching execute's fallback.
            return isGotoSelection(selection) || workspace.getLastInsertedDocument() > 0;
        }
    }
    
    /**
     * Null when nothing is selected or the first ref path cannot be read, for example when the
     * sord's ref path array is empty.
     */
    private ArcPath getRefPath()
    {
       try {
          Sord firstSelSord = workspace.getFirstSelectedSord();
          return firstSelSord.getRefPaths()[0]; 
       } 
       catch (EmptySelectionException ese)
       {
          return null;
       }
       catch (Exception e)
       {
         log.debug("", e);
         return null;
       }
    }
    
    /**
     * Darf der 'Gehe zu' Befehl<br>
     * angewendet werden?
     * @return true wenn 'Gehe zu' nicht<br>
     * angewendet werden darf!
     */
    private boolean isOriginalPath()
    {
      // Only an ETree can judge whether the selection sits on its original path.
      if (workspace.getNavigationBar().getSelectedView() instanceof ETree)
      {
        ETree tree = (ETree) workspace.getNavigationBar().getSelectedView();
        if (tree.isOriginalPath(getRefPath()))
        {
           try
           {
              // A selection on its original path still allows Goto when the sord lies in a space,
              // since gotoId then opens the space.
              return StringUtils.isEmpty(workspace.getFirstSelectedSord().getSpaceGuid());
           }
           catch (Exception e)
           {
              log.debug( "can't read selected sord", e );
              return false;
           }
        }
      }
      return false;
    }
    
    /**
     * Thrown by gotoPath for elements with parent id 0; gotoId catches it to show the
     * chaos-storage dialog.
     */
    public static class NoParentException extends Exception
    {
      private static final long serialVersionUID = -2044445641596337267L;

    }
}
