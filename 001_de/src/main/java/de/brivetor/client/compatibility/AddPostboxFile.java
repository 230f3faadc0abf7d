/*
 * Puts a file into the intray together with the current indexing data held in the shared globals.
 * When no source path is given, it instead rewrites the indexing data for the file placed there
 * last. All work runs on the Swing event thread via invokeAndWait, and the caller gets 1 on
 * success or -1 on failure. A new file is copied into the intray directory and registered with the
 * intray manager. It is then recorded in globals.oleActivePostFile, given an ESW file from
 * globals.oleEditInfo and an index entry, and selected in the list.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.EditInfoEswOptions;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class AddPostboxFile {

    private static final Log logger = LogFactory.getLog(AddPostboxFile.class);
    private static final Int32 OK = new Int32(1);
    private static final Int32 ERROR = new Int32(-1);
    private final BStr sourceFilePath;
    private final Globals globals;

    AddPostboxFile(BStr sourceFile, Globals globals) {
        this.sourceFilePath = sourceFile;
        this.globals = globals;
    }

    Int32 execute() {
        try {
            // Starts as ERROR, so -1 is returned unless the runnable reaches its last step. The
            // AtomicReference lets the event-thread code hand its result back to this thread.
            final AtomicReference<Int32> result = new AtomicReference<Int32>(ERROR);
            // Blocks until the runnable has finished on the event thread, so result.get() below
            // sees its final value.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        logger.info("AddPostboxFile: " + sourceFilePath);
                        // A null BStr, a null value and an empty path all take the else branch,
                        // which reuses the file from an earlier call instead of adding a new one.
                        if (sourceFilePath != null && sourceFilePath.getValue() != null && !sourceFilePath.getValue().isEmpty()) {
                            File sourceFile = new File(sourceFilePath.getValue());

                            logger.debug("Switch to intray view");
                            // Must run before addFileToIntray, which casts the navigation bar's
                            // selected view to the intray list. A failed switch is only logged; a
                            // wrong view then fails in that cast, which the catch below turns into
                            // ERROR.
                            switchToIntrayView();

                            logger.debug("Add file to intray");
                            File intrayFile = addFileToIntray(sourceFile);

                            // Recorded before the ESW write, so a later call with an empty path
                            // finds this file again.
                            globals.oleActivePostFile = intrayFile.getPath();
                            logger.debug("Write esw file");
                            writeIntrayEsw(intrayFile);
                            logger.debug("select file");

                            globals.workspace.getInTrayList().selectFile(intrayFile);
                        } else {
                            // If no earlier file is recorded (null or empty), nothing is written
                            // but the call still returns OK.
                            String activePostFile = globals.oleActivePostFile;
                            logger.debug("Use active file: " + activePostFile);
                            if (activePostFile != null && activePostFile.length() > 0) {
                                writeIntrayEsw(new File(activePostFile));
                            }
                        }

                        logger.debug("done");
                        result.set(OK);
                    } catch (Exception e) {
                        logger.warn(e);
                        result.set(ERROR);
                    }
                }
            });
            return result.get();
        } catch (Exception e) {
            logger.warn(e);
            // Reached only when invokeAndWait itself throws. The recorded active file is cleared
            // here, but not when the runnable fails inside.
            globals.oleActivePostFile = "";
            return ERROR;
        }

    }

    /**
     * Saves globals.oleEditInfo to the ESW file that FileUtil derives from the intray file, then
     * creates or updates that file's index entry. The sord's object keys are cleaned up before the
     * save.
     */
    private void writeIntrayEsw(File intrayFile) throws IOException, NavigationViewNotFoundException {
        File eswFile = FileUtil.getEswFile(intrayFile);
        EditInfoEswOptions eswOptions = new EditInfoEswOptions();

        logger.debug("saveEditInfoInESW: " + eswFile.getName());
        CheckinCurrentSord.cleanupObjKeys(globals.oleEditInfo.getSord());
        globals.workspace.getConnectionInfo().getIntrayManager()
                .saveEditInfoInESW(globals.oleEditInfo, eswFile, eswOptions);

        logger.debug("createIndexFile");
        createIndexFile(intrayFile);
        logger.debug("done.");
    }

    private void createIndexFile(File intrayFile) throws IOException, NavigationViewNotFoundException {
        IntrayData intrayData = globals.workspace.getConnectionInfo().getIntrayManager()
                .getIntrayData(intrayFile);

        // A file the intray manager has no data for gets a new IntrayData built from the global
        // edit info. An existing entry keeps its other data and only takes over the current sord.
        if (intrayData == null) {
            intrayData = new IntrayData(intrayFile, globals.oleEditInfo);
        } else {
            // update indexation dialog values
            intrayData.getEditInfo().setSord(globals.oleEditInfo.getSord());
        }
        intrayData.setIndexing(true);
        globals.workspace.getConnectionInfo().getIntrayManager().saveIntrayDataLocal(intrayData, false);
    }

    private File addFileToIntray(File sourceFile) throws IOException {
        IntrayList list = (IntrayList) globals.workspace.getNavigationBar().getSelectedView();
        File intrayDir = list.getBase();

        // The copy goes into the intray directory under the name getUniqueFile picks from the
        // source file name. The source file itself stays where it is.
        File destinationFile = FileUtil.getUniqueFile(intrayDir, sourceFile.getName());
        FileUtils.copyFile(sourceFile, destinationFile, StandardCopyOption.REPLACE_EXISTING);

        destinationFile.setWritable(true);
        // The sord gets the source file's name, not the destination's, even when the copy was
        // given a different unique name.
        SordUtil.setFileNameInSord(globals.oleEditInfo.getSord(), sourceFile.getName());

        CheckinCurrentSord.cleanupObjKeys(globals.oleEditInfo.getSord());
        globals.workspace.getConnectionInfo().getIntrayManager().addFile(destinationFile, list,
                globals.oleEditInfo);
        return destinationFile;
    }

    private void switchToIntrayView() {
        try {
            NavigationBar navigationBar = globals.workspace.getNavigationBar();
            // view type 2 is the intray
            navigationBar.switchToNavigationView(navigationBar.getViewForType(NavigationBar.INTRAY_VIEW_TYPE),
                    true);
        } catch (NavigationViewNotFoundException e) {
            logger.warn("Could not get the navigation view: ", e);
            // fail silently
        }
    }
}
