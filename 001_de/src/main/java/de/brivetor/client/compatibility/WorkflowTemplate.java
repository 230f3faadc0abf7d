/*
 * Loads a workflow template from the Schablone section of an INI file and starts an ad hoc
 * workflow on one object with it. Instances come only from readTemplateFile, since the constructor
 * is private. startFlow passes the stored user list, node name, terminate user and terminate label
 * to globals.ix().startAdHocWorkFlow.
 */
package de.brivetor.client.compatibility;

import de.brivetor.utils.net.RemoteException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.ini4j.Ini;
import org.ini4j.InvalidFileFormatException;
import org.ini4j.Profile;

class WorkflowTemplate {

    private final String templateName;
    private final String terminateUser;
    private final String type;
    private final String terminateLabel;
    private final String startLabel;
    private final String userList;
    private final String nodeName;

    private WorkflowTemplate(String templateName, String terminateUser, String type, String terminateLabel, String startLabel,
            String userList, String nodeName) {
        this.templateName = templateName;
        this.terminateUser = terminateUser;
        this.type = type;
        this.terminateLabel = terminateLabel;
        this.startLabel = startLabel;
        this.userList = userList;
        this.nodeName = nodeName;
    }

    /**
     * The reader is closed in finally even when load throws, for example
     * InvalidFileFormatException on malformed INI text.
     */
    static WorkflowTemplate readTemplateFile(File file) throws InvalidFileFormatException, FileNotFoundException, IOException {
        Ini ini = new Ini();
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
            ini.load(fileReader);
        } finally {
            if (fileReader != null) {
                fileReader.close();
            }
        }
        Profile.Section template = ini.get("Schablone");
        // A key that is missing from the section leaves its field null.
        String templateName = template.get("Name");
        String terminateUser = template.get("TerminateUser");
        String type = template.get("Type");
        String terminateLabel = template.get("TerminateLabel");
        String startLabel = template.get("StartLabel");
        String userList = template.get("UserList");
        String nodeName = template.get("NodeName");
        return new WorkflowTemplate(templateName, terminateUser, type, terminateLabel, startLabel, userList, nodeName);
    }

    void startFlow(Globals globals, int objectId, String flowName) throws RemoteException {
        // User ids are separated by the pilcrow character, so a UserList of a¶b gives the two ids
        // a and b.
        String[] userIds = this.userList.split("¶");
        // Both flags are fixed to true, and terminateUser fills two argument positions while the
        // others get an empty string and null.
        boolean serial = true;
        boolean validation = true;
        // The object id is passed as its decimal string, for example 42 becomes "42".
        globals.ix().startAdHocWorkFlow(flowName, String.valueOf(objectId),
                userIds, nodeName, validation, serial, terminateUser,
                "", terminateUser, terminateLabel, null);
    }
}
