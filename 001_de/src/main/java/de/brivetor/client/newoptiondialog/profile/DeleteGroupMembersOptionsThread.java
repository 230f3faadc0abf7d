/*
 * Runs on its own thread to remove from group members the options that the group in groupOptions
 * sets itself. run collects the option keys and keeps those that setByUserOptions reports. It
 * looks up the users through the server connection and then, for each returned user except id
 * 9999, loads that user's options, removes the matching keys and flushes them. Progress and
 * outcome are shown through a ThreadInfoObject, and the elapsed time goes to a separate timing
 * log.
 */
package de.brivetor.client.newoptiondialog.profile;

import byps.RemoteException;

import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.OptionsTreeHelper;
import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.CheckoutUsersZ;
import de.brivetor.ix.client.UserName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Deletes from the members of the group the options which have been set
 * in groupOptions.
 */
public class DeleteGroupMembersOptionsThread extends Thread {

    private static final Log log = LogFactory.getLog(DeleteGroupMembersOptionsThread.class);
    /**
     * A separate logger named "time." plus the class name, so durations can be logged
     * independently of the debug output.
     */
    private static final Log timelog = LogFactory.getLog("time." + DeleteGroupMembersOptionsThread.class
        .getCanonicalName());

    private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private Workspace workspace;
    private Options groupOptions;

    public DeleteGroupMembersOptionsThread(Workspace workspace, Options groupOptions) {
        this.workspace = workspace;
        this.groupOptions = groupOptions;
        setName("Delete Group Members Options");
    }

    @Override
    public void run() {
        ThreadInfoObject threadInfo =
            new ThreadInfoObject(commonText.getString("TI_DeleteGroupMembersOptions"),
                commonText.getString("TI_DeleteGroupMembersOptionsStart"));

        log.debug("called");
        long start = System.currentTimeMillis();
        // By default the query covers only the group whose options are being used.
        String[] groupIds = new String[] {String.valueOf(groupOptions.getUserId())};

        try {
            ArrayList<String> allOptionsList = OptionsTreeHelper.getOptionsList(workspace, groupOptions);
            // options set by the group itself
            HashSet<String> removeOptions = allOptionsList.stream()
                    .filter(optionKey -> groupOptions.setByUserOptions(optionKey))
                    .collect(Collectors.toCollection(HashSet::new));

            groupOptions.clearChanged();
            CheckoutUsersZ mode;
            // Id 9999 is a special case: groupIds becomes null and the mode is
            // ALL_USERS_AND_GROUPS. The query then returns all users and groups instead of one
            // group's members resolved recursively.
            if (groupOptions.getUserId() == 9999) {
                groupIds = null;
                mode = CheckoutUsersC.ALL_USERS_AND_GROUPS;
            } else {
                mode = CheckoutUsersC.MEMBERS_OF_GROUP_RECURSIVE;
            }

            UserName[] userNames = workspace.getConnectionInfo().getIx().getUserNames(groupIds, mode);

            for (int i = 0; i < userNames.length; i++) {
                // Entries with id 9999 are skipped, so that id's own options are never changed
                // here. Each processed user posts the same RUNNING message with value 0.
                if (userNames[i].getId() != 9999) {
                    deleteOptions(userNames[i], removeOptions);
                    threadInfo
                        .setState(ThreadInfoObject.ThreadState.RUNNING, 0,
                            commonText.getString("TI_DeleteGroupMembersOptionsExec"));
                }
            }

            threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, 0,
                commonText.getString("TI_DeleteGroupMembersOptionsDone"));
        } catch (Exception ex) {
            log.error("Exception: ", ex);
            threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, 1,
                commonText.getString("TI_DeleteGroupMembersOptionsError"));

        }

        logThreadDuration(start);
    }

    /**
     * Loads the user's options, removes every key contained in removeOptions and then writes the
     * result back with a single flush. For the three mapping-model keys, the whole family is
     * removed: if removeOptions holds one of them, every key of this user that starts with it is
     * removed too.
     */
    private void deleteOptions(UserName currentUser, HashSet<String> removeOptions) throws RemoteException {
        log.debug("delete from " + currentUser.getName());
        Options currentUserOptions = new Options(workspace.getConnectionInfo(), currentUser.getId());
        // Copies the keys into an array first, so removeKey inside the loop does not change the
        // key set being iterated.
        String[] keyArray = currentUserOptions.getOptionList().keySet().toArray(new String[0]);

        for (String key : keyArray) {
            // remove direct option
            if (removeOptions.contains(key)) {
                log.debug("remove " + key);
                currentUserOptions.removeKey(key);
            }
            // remove individual mask options
            if (removeOptions.contains("EloJ.S.MaskMappingModel") && key.startsWith("EloJ.S.MaskMappingModel")) {
                currentUserOptions.removeKey(key);
            }
            // remove individual preview options
            if (removeOptions.contains("EloJ.S.PreviewMappingModel") && key.startsWith("EloJ.S.PreviewMappingModel")) {
                currentUserOptions.removeKey(key);
            }
            // remove individual profile options
            if (removeOptions.contains("EloJ.S.PreviewProfileMaskModel")
                    && key.startsWith("EloJ.S.PreviewProfileMaskModel")) {
                currentUserOptions.removeKey(key);
            }
        }
        currentUserOptions.flush();
    }

    /**
     * Logs the time since start in milliseconds to the timing logger.
     */
    private static void logThreadDuration(long start) {
        log.debug("delete of groupmembers options finished");
        long time = System.currentTimeMillis() - start;
        timelog.debug(time + " ms");
    }
}
