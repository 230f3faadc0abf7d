/*
 * Creates and uses note link positions. saveLinkPosition builds a LinkPosition from an entry's
 * name and GUID and a note id, lets the eloPrepareNoteLink script event veto it, then appends it
 * to the workspace's shared link position list and puts it on the clipboard. insertLinkPosition
 * reads the last entry of that same list, lets eloInsertNoteLink veto, and writes the position's
 * text form into another note, which is then marked changed and saved. An insert has nothing to
 * use until at least one save has gone through.
 */
package de.brivetor.client.eloview.preview.renderer;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.functionshelper.ClipboardHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.NoteText;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LinkPositionHelper
{
    private static final Log log = LogFactory.getLog( LinkPositionHelper.class );

    public static void saveLinkPosition( Workspace workspace, Sord sord, ExtendedNote enote )
    {
        log.debug( "called" );
        LinkPosition linkPosition =
                new LinkPosition( sord.getName(), sord.getGuid(), enote.getNote().getId() );
        // The position object itself goes to the script before it is stored, so whatever state it
        // has after the call is what gets added and copied.
        final Object[] parameters = new Object[]{ linkPosition, sord, enote.getNote() };
        ScriptResult scriptResult =
                workspace.getScripting().callScriptFunction( ParameterScriptEvent.eloPrepareNoteLink,
                        parameters );
        if( scriptResult.isSkip() )
            return;
        // Appending means the most recent save is the one insertLinkPosition picks up; earlier
        // entries stay in the list.
        workspace.getFunctionManager().getLinkPositions().add( linkPosition );

        // The clipboard gets both an HTML and a plain text form of the same position.
        ClipboardHelper.addToClipboard( linkPosition.toHtmlString(), linkPosition.toString() );
    }

    public static void insertLinkPosition( Workspace workspace, ImageDisplay imageDisplay,
            ExtendedNote enote )
    {
        log.debug( "called" );
        ArrayList<LinkPosition> linkPositions =
                workspace.getFunctionManager().getLinkPositions();
        if( linkPositions.size() == 0 )
        {
            log.debug( "no link positions exists, execution will be aborted" );
            return;
        }
        // Only the newest position is used; with three saved positions, index 2 is taken.
        LinkPosition lastLinkPos = linkPositions.get( linkPositions.size() - 1 );
        final Object[] parameters =
                new Object[]{ lastLinkPos, enote.getNote().getObjId(), enote.getNote() };
        ScriptResult scriptResult =
                workspace.getScripting().callScriptFunction( ParameterScriptEvent.eloInsertNoteLink,
                        parameters );
        if( scriptResult.isSkip() )
            return;
        String lastLinkDescr = lastLinkPos.toString();
        log.debug( "lastLinkDescr=" + lastLinkDescr );

        NoteText noteText = enote.getNote().getNoteText();
        // A missing note text ends the insert after the script has already run, so nothing is
        // changed, saved or deselected.
        if( noteText == null )
        {
            log.debug( "noteText is null, execution will be aborted" );
            return;
        }
        noteText.setText( lastLinkDescr );
        enote.setChanged();
        imageDisplay.getAnnotationIO().saveAnnotations();
        imageDisplay.getAnnotationIO().deselectAll();

    }

}
