/*
 * Stores the intray file named by globals.oleActivePostFile as a new document under a destination.
 * It returns an Int32 code: 1 on success, -2 for an empty parent id, -3 for missing intray data
 * and -1 for any exception. The constructor resolves the destination through globals.oleObjIndex.
 * execute then turns the file's edit info into a new sord, checks it in, checks it out, records it
 * as the last inserted document and removes the file from the intray.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.EditInfo;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class MoveToArchive {

    private static final Log logger = LogFactory.getLog(MoveToArchive.class);

    private static final Int32 ERROR = new Int32(-1);
    private static final Int32 DESTINATION_ERROR = new Int32(-2);
    private static final Int32 TRANSFER_ERROR = new Int32(-3);
    private static final Int32 OK = new Int32(1);

    private final String destination;
    private final VersionDescription versionDescription;
    private final Globals globals;

    MoveToArchive(BStr destination, Globals globals) {
        // The destination is written into oleObjIndex and read back through get; that result is
        // what parentId later parses.
        globals.oleObjIndex.set(destination.getValue(), globals);
        this.destination = globals.oleObjIndex.get(globals.workspace, globals.oleEditInfo, true);
        this.versionDescription = VersionDescription.createDefault();
        this.globals = globals;
    }

    MoveToArchive(BStr destination, BStr version, BStr comment, Globals globals) {
        globals.oleObjIndex.set(destination.getValue(), globals);
        this.destination = globals.oleObjIndex.get(globals.workspace, globals.oleEditInfo, true);
        this.versionDescription = VersionDescription.create(version, comment);
        this.globals = globals;
    }

    Int32 execute() {
        try {
            String parentId = parentId();
            // Only a destination of exactly "#" yields an empty id here, since the fallback
            // formats an int.
            if (parentId.length() == 0) {
                return DESTINATION_ERROR;
            }

            final String postFile = globals.oleActivePostFile;
            if (postFile == null || postFile.length() == 0) {
                logger.warn("No selected intray data");
                return TRANSFER_ERROR;
            }

            final IntrayData data = globals.workspace.getInTrayList().getItemByFileName(postFile);

            if (! data.hasEswFile()) {
                logger.warn("selected data=" + data + ", does not have a corresponding keywording information file");
                return TRANSFER_ERROR;
            }

            final EditInfo editInfo = data.getEditInfo();
            if (editInfo == null) {
                return TRANSFER_ERROR;
            }
            // Setting the id to -1 and the guid to null detaches the sord from any existing
            // object; parseInt on a non-numeric parent id throws, and the call returns -1.
            editInfo.getSord().setId(-1);
            editInfo.getSord().setGuid(null);
            editInfo.getSord().setParentId(Integer.parseInt(parentId));
            // From here on globals.oleEditInfo stays switched to this edit info, even when a later
            // step fails.
            globals.oleEditInfo = editInfo;

            final String objectId = new CheckinDocumentHelper(globals).
                    checkinDocument(versionDescription, editInfo.getSord(), data.getFile());

            new CheckoutSord(globals).checkoutSord(objectId);

            globals.workspace.setLastInsertedDocument(Integer.parseInt(objectId));

            deleteIntrayItem(data.getFile());
            // With the selection cleared, a repeated call stops at the -3 check.
            globals.oleActivePostFile = "";

            return OK;
        } catch (Exception e) {
            logger.warn("Error storing File: ", e);
            return ERROR;
        }
    }

    private void deleteIntrayItem(File postFile) throws NavigationViewNotFoundException {

        // Dokumentvorschau schließen
        globals.workspace.getView().getDocumentPanel().closeDocumentPreview();

        // Datei aus Intray löschen
        globals.workspace.getInTrayList().removeFileNoRefresh(postFile);
    }

    /**
     * Example: "#123" gives "123"; any other destination, including null or empty, falls back to
     * the parent of the current oleEditInfo sord.
     */
    private String parentId() {
        if (destination != null && destination.length() > 0 && destination.charAt(0) == '#') {
            return destination.substring(1);
        } else {
            return Integer.toString(globals.oleEditInfo.getSord().getParentId());
        }
    }
}
