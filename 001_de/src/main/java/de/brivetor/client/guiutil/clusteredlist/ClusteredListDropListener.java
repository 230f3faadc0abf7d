/*
 * Handles drag-and-drop onto the clustered thumbnail list. During a drag, isAcceptDragOver decides
 * whether the payload may land on the component under the mouse, and it frames an accepted
 * thumbnail through the workspace glass pane. On drop, doDrop marks internal transfers, lets a
 * script take over the drop, and otherwise dispatches to Sord, Outlook, macOS mail or file-list
 * handling. Target and parent ids come from the thumbnail's Sord, or from the active tree's first
 * selected id when there is none. The glass-pane drop region is the one piece of shared state; it
 * is cleared after a drop, on exit, and whenever a drag is not accepted.
 */
package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.client.elotree.ArchiveViewButtonDropListener;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloDropListener;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.guiutil.functionshelper.OSXSendMailHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.searchResult.SearchThumbnail;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/****************************************************************
 * The Listener for Drop Events on the clusteredList.           *
 ****************************************************************/
public class ClusteredListDropListener extends EloDropListener
{

    /****************************************************************
     * Logging                                                      *
     ****************************************************************/
    private static Log      log = LogFactory.getLog( ClusteredListDropListener.class ); 

    /****************************************************************
     * reference to the clustered list                              *
     ****************************************************************/
    private ClusteredList   clusteredList;

    // =========================================================================

    /****************************************************************
     * Constructor                                                  *
     ****************************************************************/
    public ClusteredListDropListener( Workspace workspace,
            ClusteredList clusteredList )
    {
        // The base listener keeps the workspace, which every helper here uses for cursors,
        // scripting, the connection and the glass pane.
        super( workspace );
        this.clusteredList = clusteredList;
    }

    // =========================================================================

    /****************************************************************
     * Here the DROP is executed.                                   *
     ****************************************************************/
    @Override
    public void doDrop( final DropTargetDropEvent dropTargetDropEvent )
    {
        log.debug( "called" );

        log.debug( "dropAction=" + dropTargetDropEvent.getDropAction() );

        // Zielkomponente ermitteln
        final Component target = dropTargetDropEvent.getDropTargetContext()
            .getComponent();

        // Drop-Position ermitteln
        final Point point = dropTargetDropEvent.getLocation();
        
        // Every path out of this method resets the cursor: the script-skip return does it, and so
        // does the end of the method, even after an exception.
        workspace.setWaitCursor();

        try {
            Transferable tr = dropTargetDropEvent.getTransferable();
            log.debug( tr );

            // first; we idenfy if it is an internal dnd (elo to elo)
            // if it is the case we set the target variabel to
            // ElOTRansferable.setTarget
            boolean internalDnD = false;
            // Internal transfers are tagged with the target type before the script runs, so the
            // script sees this flag and the transferable already carries its target.
            if( tr.isDataFlavorSupported( EloDnDConstants.ELO_DND ) ) {
                internalDnD = true;
                EloTransferable elotr = (EloTransferable) tr
                    .getTransferData( EloDnDConstants.ELO_DND );
                elotr.setTarget( EloDnDConstants.SourceTargetType.ArchivViewButton );
            }
            // Alle Eigenschaften für Scripte vorbewereiten
            NavigationView activeView = workspace.getNavigationBar()
                .getActive();
            // The script gets, in this order, whether the transfer is internal, the id of the drop
            // target, and the active view's target work area.
            Object[] parameters = {
                internalDnD,
                getTargetId( workspace, point, target ),
                activeView.getTargetWorkArea() };

            // Script aufrufen.
            ScriptResult scriptResult = workspace.getScripting()
                .callScriptFunction( ParameterScriptEvent.eloDragAndDropStart, parameters );
            
            // A skip result ends the drop here: the highlight and cursor are reset, and none of
            // the branches below runs.
            if( scriptResult.isSkip() ) {
                // Das Script hat gesagt, dass der Scripter sich um alles
                // gekümmert hat.
                setDropRegion( null );
                workspace.setNormalCursor();
                return;
            }

            // Case: Special ELO objects is transfered
            if( tr.isDataFlavorSupported( EloDnDConstants.SORD_TRANSFER )
                    && DnDHelper.getSordTransferable( tr ) != null ) {
                // ELO objects are placed under the parent id, which is the folder itself when a
                // folder thumbnail was hit, and the helper's boolean result is reported through
                // dropComplete.
                dropTargetDropEvent.dropComplete( DnDHelper.processSordTransfer(
                    workspace, dropTargetDropEvent,
                    getParentId( workspace, point, target ), tr, fctText,
                    messDialText ) );
            }
            // Case: Freie Objekte von Aussen wurden einfügt
            else if( EloLookAndFeel.isWindows() && OutlookDD.isDataAvail() ) {
                // Checked before the macOS and file-list branches, so on Windows pending Outlook
                // data wins over a plain file list.
                saveOutlookFiles( tr, getTargetId( workspace, point, target ),
                    getParentId( workspace, point, target ) );
            } else if( EloLookAndFeel.isMacOSX()
                    && !tr.isDataFlavorSupported( EloDnDConstants.FILE_LIST ) ) {
                // Reached only on macOS when no file list is offered; if no known mail program is
                // running, the drop does nothing beyond the cleanup at the end.
                final String applicationName = OSXDnDMailHelper.getMailAppName();

                // The mail files are saved in a separate thread
                if( OSXDnDMailHelper.isRunningprocessKnownMailprogram( applicationName ) ) {

                    // Any exception that escapes the worker thread is only logged, by its
                    // localized message, and no dialog is shown.
                    Thread.UncaughtExceptionHandler eceh = new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException( Thread th, Throwable ex )
                        {
                            log.error( ex.getLocalizedMessage() );
                        }
                    };

                    // Saving mail runs off the event thread, so doDrop returns and clears the
                    // highlight before the files are stored.
                    Thread t = new Thread() {
                        @Override
                        public void run()
                        {
                            try {
                                // The outer method resets the normal cursor right after starting
                                // this thread, so the wait cursor is set again here and reset in
                                // finally.
                                workspace.setWaitCursor();
                                File[] emlFiles = null;

                                // The application is matched by substring; any other program
                                // leaves emlFiles null, and nothing is saved.
                                if( applicationName.contains( OSXSendMailHelper.APPLICATION_NAME_APPLE_MAIL ) ) {
                                    emlFiles = OSXDnDMailHelper.getAppleMailFiles( workspace );
                                } else if( applicationName.contains( OSXSendMailHelper.APPLICATION_NAME_OUTLOOK ) ) {
                                    emlFiles = OSXDnDMailHelper.getOutlookFiles( workspace );
                                }
                                if( emlFiles != null ) {
                                    // Ids are computed inside the thread from the captured point
                                    // and target, so they reflect the component as it is when the
                                    // thread runs.
                                    saveOSXMailFiles( emlFiles,
                                        getTargetId( workspace, point, target ),
                                        getParentId( workspace, point, target ) );
                                }
                            } catch( Exception e ) {
                                // Wrapping the exception makes it reach the uncaught-exception
                                // handler set below.
                                throw new RuntimeException( e );
                            } finally {
                                workspace.setNormalCursor();
                            }
                        }
                    };
                    t.setName( "OSX Save Mail Files" );
                    t.setUncaughtExceptionHandler( eceh );
                    t.start();
                }

            } else if( tr.isDataFlavorSupported( EloDnDConstants.FILE_LIST )
                    || EloLookAndFeel.isLinux()
                        && tr.isDataFlavorSupported( EloDnDConstants.LINUX_DESKTOP ) ) {
                // Since && binds tighter than ||, this accepts a file list on any platform, or the
                // Linux desktop flavor on Linux only.
                dropTargetDropEvent.dropComplete( DnDHelper.processFileList(
                    workspace, dropTargetDropEvent,
                    getTargetId( workspace, point, target ),
                    getParentId( workspace, point, target ), tr, fctText,
                    messDialText ).getDnDResult() );
            }

        } catch( Exception exc ) {
            // Any failure in the branches above ends in an error dialog, and the method then still
            // clears the drop region and resets the cursor.
            showDndErrorMessage( dropTargetDropEvent, exc );
        }
        // Drop Region auf null setzen
        setDropRegion( null );

        workspace.setNormalCursor();
    }

    // =========================================================================

    /****************************************************************
     * Helper method to show an error dialog after an Exception     *
     ****************************************************************/
    private void showDndErrorMessage( DropTargetDropEvent dropTargetDropEvent,
            Exception exc )
    {
        // The drop is reported as failed before the dialog opens, so the drag source is not left
        // waiting.
        log.warn( "Exception while drop process: ", exc );
        dropTargetDropEvent.dropComplete( false );
        // Show error
        String msgRessource = null;
        String parameter2 = null;
        Throwable cause = exc;
        // A DropFailedException supplies its own message resource and second parameter, and its
        // cause is shown; other exceptions are shown with a null resource.
        if( exc instanceof DnDHelper.DropFailedException ) {
            msgRessource = ( (DnDHelper.DropFailedException) exc ).getMessageRessource();
            parameter2 = ( (DnDHelper.DropFailedException) exc ).getParameter2();
            cause = exc.getCause();
        }
        ExceptionDialog.showExceptionDialog( workspace,
            "DragAndDropErrorTitle", msgRessource, cause, parameter2 );
    }

    // =========================================================================

    /****************************************************************
     * returns the parent id of the target object (e.g. cabinet id  *
     * or id of a group)                                            *
     ****************************************************************/
    private static int getParentId( Workspace workspace, Point point,
            Component c )
    {
        log.debug( "called" );

        // first try to get the sord
        Sord selSord = null;

        // The SearchThumbnail check runs second, so for a component that matched both checks its
        // Sord would win.
        if( c instanceof ArchiveThumbnail ) {
            ArchiveThumbnail archThumbnail = (ArchiveThumbnail) c;
            selSord = archThumbnail.getSord();
        }
        if( c instanceof SearchThumbnail ) {
            SearchThumbnail searchThumbnail = (SearchThumbnail) c;
            selSord = searchThumbnail.getSord();
        }

        if( selSord != null ) {
            // Dropping on a folder targets the folder itself, while dropping on a document targets
            // its parent; for example, a document with id 42 in folder 7 gives 7, and folder 7
            // itself also gives 7.
            if( SordUtil.isStructure( selSord ) ) {
                return selSord.getId();
            }
            return selSord.getParentId();
        }

        // sord transfer object is null, for safety; we set the parent object
        // to the selected cabinet

        log.error( "selSord=null, now read the parent id from the archive tree" );

        // The fallback assumes the active tree has at least one selected id; when the active view
        // is not an ETree, -1 is returned.
        NavigationView activeView = workspace.getNavigationBar().getActive();
        JComponent displayComp = activeView.getDisplayComponent();

        if( displayComp instanceof ETree ) {
            ETree tree = (ETree) displayComp;
            return tree.getSelectedIds()[0];
        }

        return -1;
    }

    // =========================================================================

    /****************************************************************
     * returns the id of the target object                          *
     ****************************************************************/
    private static int getTargetId( Workspace workspace, Point point,
            Component comp )
    {
        log.debug( "called" );

        // first try to get the sord
        Sord selSord = null;

        // Unlike getParentId, this returns the hit Sord's own id whether or not it is a folder.
        if( comp instanceof ArchiveThumbnail ) {
            ArchiveThumbnail archThumbnail = (ArchiveThumbnail) comp;
            selSord = archThumbnail.getSord();
        }
        if( comp instanceof SearchThumbnail ) {
            SearchThumbnail searchThumbnail = (SearchThumbnail) comp;
            selSord = searchThumbnail.getSord();
        }

        if( selSord != null ) {
            return selSord.getId();
        }

        // sord transfer object is null, for safety; we use the selected
        // entry of the tree as target

        log.error( "selSord=null, now read the target id from the archive tree" );

        NavigationView activeView = workspace.getNavigationBar().getActive();
        JComponent displayComp = activeView.getDisplayComponent();

        if( displayComp instanceof ETree ) {
            ETree tree = (ETree) displayComp;
            // Uses the same first-selected-id fallback as getParentId, so both ids agree when no
            // thumbnail is hit.
            return tree.getSelectedIds()[0];
        }

        return -1;
    }

    /****************************************************************
     * gives the Sord of the DropTarget-Component                   *
     ****************************************************************/
    private static Sord getTargetSord( Component comp )
    {
        log.debug( "called" );

        // first try to get the sord
        Sord targetSord = null;

        // Only thumbnail components carry a Sord; any other component gives null.
        if( comp instanceof ArchiveThumbnail ) {
            ArchiveThumbnail archThumbnail = (ArchiveThumbnail) comp;
            targetSord = archThumbnail.getSord();
        }
        if( comp instanceof SearchThumbnail ) {
            SearchThumbnail searchThumbnail = (SearchThumbnail) comp;
            targetSord = searchThumbnail.getSord();
        }
        return targetSord;
    }

    /****************************************************************
     * helper method to determine if the actual Target of DnD is    *
     * valid. Targets without a Sord are not valid.                 *
     ****************************************************************/
    private boolean canDropOnTarget( Component comp )
    {
        log.debug( "called" );

        Sord sord = getTargetSord( comp );
        if( sord == null ) {
            return false;
        }
        // Without a Sord the drop is refused at once; otherwise the archive-view rules decide for
        // the Sord.
        return ArchiveViewButtonDropListener.canDropOnTarget( workspace, sord );
    }

    // =========================================================================

    /****************************************************************
     * sets the drop region (e.g. rectangle around a cluster entry  *
     * that will accept a drop object)                              *
     ****************************************************************/
    @Override
    protected void setDropRegion( Rectangle region )
    {
        // Guards against a listener with no workspace, so clearing the region never fails in that
        // state.
        if( workspace != null ) {
            WorkspaceGlassPane glassPane = workspace.getWorkspaceGlassPane();
            glassPane.setDropRegion( region );
        }
    }

    // =========================================================================

    /****************************************************************
     * is called if an object is dragged over this area.            *
     * Returns true when the object will be accepted                *
     ****************************************************************/
    @Override
    public boolean isAcceptDragOver( DropTargetDragEvent dropTargetDragEvent )
    {
        log.debug( "called" );
        boolean accept = false;

        Transferable tr = dropTargetDragEvent.getTransferable();
        // Zielkomponente ermitteln
        Component target = dropTargetDragEvent.getDropTargetContext()
            .getComponent();

        // Mausposition relativ zur Komponente
        Point point = dropTargetDragEvent.getLocation();

        // Kann nur innerhalb einer ELO Verbindung "gedroppt" werden
        EloSordTransferable data = DnDHelper.getSordTransferable( tr );
        // ELO object transfers are checked first, so they take precedence over the external file
        // and mail flavors below.
        if( data != null ) {
            Vector<EloBaseInfo> eloBaseInfos = data.getData();

            if( eloBaseInfos.size() < 1 ) {
                // This early return skips computeAndSetDropRegion, so any previous highlight stays
                // as it was.
                return false;
            }
            // Compares by reference, so only objects from this very connection object can be
            // dropped; those from another connection are refused.
            if( data.getConnect() == workspace.getConnectionInfo() ) {
                // Kein Drag-/Drop auf das selbe Objekt

                // only the first entry is checked
                EloBaseInfo eloBaseInfo = eloBaseInfos.get( 0 );
                // Only the first dragged entry is checked against the target; the others are not.
                Sord currentSord = eloBaseInfo.getSord();

                int targetId = getTargetId( workspace, point, target );
                // Dropping an object onto itself is refused.
                if( currentSord.getId() == targetId ) {
                    accept = false;
                } else {

                    // The target is looked up in the list cache, and a missing entry leaves accept
                    // false.
                    EditInfo targetEditInfo = workspace.getConnectionInfo()
                        .getListCache()
                        .getEditInfo( targetId, false );
                    if( targetEditInfo != null ) {
                        Sord targetSord = targetEditInfo.getSord();
                        // Nur auf Ordner kann gedroppt werden
                        if( SordUtil.isStructure( targetSord ) ) {
                            accept = true;
                        }
                    }
                }
            }
        } else if( tr.isDataFlavorSupported( EloDnDConstants.FILE_LIST ) ) {
            // External files, Linux desktop items and mail may land only on a thumbnail whose Sord
            // passes the archive-view drop check.
            accept = canDropOnTarget( target );
        } else if( EloLookAndFeel.isLinux()
                && tr.isDataFlavorSupported( EloDnDConstants.LINUX_DESKTOP ) ) {
            accept = canDropOnTarget( target );
        } else if( EloLookAndFeel.isWindows() && OutlookDD.isDataAvail() ) {
            // On Windows, pending Outlook data is accepted only when the transfer also carries the
            // Outlook flavor.
            if( tr.isDataFlavorSupported( EloDnDConstants.MS_OUTLOOK ) ) {
                accept = canDropOnTarget( target );
            }
        } else if( EloLookAndFeel.isMacOSX() ) {
            // On macOS, mail is accepted only when a known mail application is running, the same
            // condition doDrop relies on when it saves the mails.
            if( tr.isDataFlavorSupported( EloDnDConstants.MACOS_MAIL )
                    && OSXDnDMailHelper.isKnownMailApplicationRunning() ) {
                accept = canDropOnTarget( target );
            }
        }

        // Hier wir berechnet, in welchem Bereich das auftrefen stattfindet
        // Nur wenn das Objekt eine Thumbnail-Ansicht (ClusterEntry) ist,
        // Soll der Bereich bzw. ein Rahmen um diesen mit gesetzt werden
        computeAndSetDropRegion( accept, point, target );

        return accept;
    }

    /****************************************************************
     * method computes and sets the drop region (e.g. rectangle     *
     * around a cluster entry that will accept a drop object)       *
     ****************************************************************/
    private void computeAndSetDropRegion( boolean accept, Point point,
            Component target )
    {
        // Only accepted thumbnails get a frame; every other case clears it.
        if( accept && ( target instanceof ArchiveThumbnail
                || target instanceof SearchThumbnail ) ) {
            // Rahmen um den Eintrag
            Point screenPoint = clusteredList.getLocationOnScreen();

            // Positionen korrigieren
            Container cont = target.getParent();
            Rectangle clusterBounds = cont.getBounds();
            Rectangle bounds = target.getBounds();
            // Screen position is the list's screen location plus the parent's offset plus the
            // target's offset; for example, a list at (100,200), a parent at (0,50) and a target
            // at (10,5) give (110,255).
            bounds.x = screenPoint.x + bounds.x + clusterBounds.x;
            bounds.y = screenPoint.y + bounds.y + clusterBounds.y;

            // es darf uns nicht aus dem Bild fallen (Scollpane Position
            // berücksichtigen)
            Rectangle visibleRect = clusteredList.getVisibleRect();
            log.debug( "visibleRect=" + visibleRect );

            // Only x is corrected, and only when it lies left of the visible area; for example,
            // bounds.x 20 with visibleRect.x 30 becomes 50.
            if( bounds.x < visibleRect.x ) {
                bounds.x += visibleRect.x;
            }

            setDropRegion( bounds );
        } else {
            setDropRegion( null );
        }
    }
    
    @Override
    public void dragExit( DropTargetEvent dropTargetEvent )
    {
        // Leaving the list removes the frame, so no highlight stays behind once the mouse is gone.
        setDropRegion( null );
    }
    
}
