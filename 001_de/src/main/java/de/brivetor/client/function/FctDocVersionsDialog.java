/*
 * Shows a versions dialog for the first selected archive object and keeps one dialog per object id
 * in a list, so a second request for the same id brings that dialog to front instead of building
 * another. Both execute entry points end in showVersionsDialog, and the versionsDialog field
 * always holds the dialog handled last. removeVersionsDialog drops a list entry, after which the
 * next request for that id builds a fresh dialog.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.versionsdialog.VersionsDialog;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.EmptySelectionException;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse erzeugt den Auflistungsdialog für die verschiedenen Versionen des aktuellen Dokuments.
 */
public class FctDocVersionsDialog extends AbstractFunction implements
SidebarFunctionInterface
{
    private static Log log = LogFactory.getLog( FctDocVersionsDialog.class );

    /** der letzte VersionsDialog */
    private VersionsDialog versionsDialog;

    /**
     * Holds the dialogs shown so far, matched by the id of each dialog's sord; entries stay until
     * removeVersionsDialog drops them.
     */
    private ArrayList<VersionsDialog> versionsDialogs = new ArrayList<VersionsDialog>();

    public FctDocVersionsDialog(Workspace workspace)
    {
        super( workspace );
    }

    @Override
    public void execute() throws Exception
    {
        log.debug( "called" );

        // The workspace is passed as both the SelectionData and the ViewController, so the
        // selection comes from the workspace itself.
        execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }

    @Override
    public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception
    {
        log.debug( "called" );

        showVersionsDialog(selectionData);
    }

    private void showVersionsDialog(SelectionData selectionData) throws Exception
    {
        log.debug( "called" );

        List<Sord> selectedSords = selectionData.getSelectedSords();

        // A null or empty selection throws EmptySelectionException, while an unreadable object
        // (null editInfo) only returns silently.
        if ( selectedSords == null || selectedSords.size() == 0 )
        {
            log.debug("No archive document selected, execution will be aborted");
            throw new EmptySelectionException( "nothing selected" );
        }
        // Only the first selected sord is used; isEnabled allows the function just for a single
        // document.
        Sord sord = selectedSords.get(0);

        if ( sord == null )
        {
            log.debug( "selected sord is null, execution will be aborted" );
            throw new EmptySelectionException( "nothing selected" );
        }
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo( sord.getId(), false );

        if ( editInfo == null )
        {
            log.debug( "Could not read the archive element" );
            return;
        }

        // A dialog already open for this object is reused, becomes the last dialog and is brought
        // to front. Otherwise a new dialog is built, shown and added to the list.
        VersionsDialog openDialog = findVersionsDialog( sord.getId() );
        versionsDialog = ( openDialog != null ) ? openDialog : new VersionsDialog( workspace, editInfo );

        // The flag is true if the sord is locked by a user other than the active one or is
        // deleted. Example: lockId 5 with active user 3 gives true; locked by the active user and
        // not deleted gives false.
        versionsDialog.updateStatusBarInfo( ( ( SordUtil.isLocked( sord ) == true ) &&
            ( sord.getLockId() != workspace.getConnectionInfo().getActiveUserId() ) ) ||
            ( ( sord.isDeleted() == true ) ? true : false ) );

        // This repeats the lookup from findVersionsDialog, so it is true exactly when an open
        // dialog was reused above.
        if ( containsVersionsDialog( sord.getId() ) )
        {
            versionsDialog.toFront();
        }
        else
        {
            versionsDialog.showDialog();
            versionsDialogs.add( versionsDialog );
        }
    }

    /**
     * Überprüft ob ein Versionsdialog für das Objekt mit der übergebenen objId
     * schon vorhanden ist, dann ja -> true sonst false
     */
    private boolean containsVersionsDialog(int objId )
    {
        log.debug( "objId=" +objId );

        for (int i=0; i < versionsDialogs.size(); i++)
        {
            VersionsDialog currVersionsDialog = versionsDialogs.get( i) ;
            if ( currVersionsDialog.getSord().getId() == objId )
            {
                return true;
            }
        }
        return false;
    }

    private VersionsDialog findVersionsDialog(int objId)
    {
        for ( VersionsDialog currVersionsDialog : versionsDialogs )
        {
            if ( currVersionsDialog.getSord().getId() == objId )
            {
                return currVersionsDialog;
            }
        }
        return null;
    }

    /**
     * Removes only the first dialog whose sord has this id. If an entry is never removed, later
     * requests for the same id keep bringing the old dialog to front.
     */
    public void removeVersionsDialog(int objId)
    {
        log.debug( "objId=" +objId );

        for (int i=0; i < versionsDialogs.size(); i++)
        {
            VersionsDialog currVersionsDialog = versionsDialogs.get( i) ;

            if ( currVersionsDialog.getSord().getId() == objId )
            {
                versionsDialogs.remove( i );
                return;
            }
        }
    }

    public VersionsDialog getLastDialog()
    {
        return versionsDialog;
    }

    @Override
    public boolean isEnabled(SelectionInfo selection)
    {
        // Enabled only for exactly one document outside the tray view, with read access on every
        // selected document.
        return selection.isSingleDocument() && ! selection.isInTrayView() && selection.getNumDocumentWithoutReadAccess() == 0;
    }
}
