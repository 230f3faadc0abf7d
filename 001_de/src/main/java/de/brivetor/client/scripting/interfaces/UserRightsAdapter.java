package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A scripting facade over the rights of the current login. Each check is passed on to the
 * ConnectionInfo taken from the workspace when the object is constructed.
 */
public class UserRightsAdapter {

    private static Log log = LogFactory.getLog(UserRightsAdapter.class);
    private ConnectionInfo connect;

    public UserRightsAdapter(Workspace workspace) {
        // The ConnectionInfo is captured once here. Later checks query that same object and do not
        // look up the workspace again.
        this.connect = workspace.getConnectionInfo();
    }

    /**
     * Returns whether workflows can be edited with this login.
     *
     * @return True if the workflow can edited.
     *
     * @see hasStartWorkflowRight
     * @see hasAdminRight
     */
    public boolean hasEditWorkflowRight() {
        log.debug("called");
        return connect.hasEditWorkflowRight();
    }

    /**
     * Returns whether workflows can be started with this login.
     *
     * @return True if a start of a workflow is possible.
     *
     * @see hasEditWorkflowRight
     * @see hasAdminRight
     */
    public boolean hasStartWorkflowRight() {
        log.debug("called");
        return connect.hasStartWorkflowRight();
    }

    /**
     * Returns false when the user isn't allowed to delete documents.
     *
     * @return True if the user is allowed to delete documents.
     */
    public boolean hasDeleteDocumentRight() {
        log.debug("called");
        return connect.hasDeleteDocumentRight();
    }

    /**
     * Returns false when the user isn't allowed to delete document versions.
     *
     * @return True if the user is allowed to delete document versions.
     */
    public boolean hasDeleteDocVersionRight() {
        log.debug("called");
        return connect.hasDeleteDocVersionRight();
    }

    /**
     * Returns false when the user isn't allowed to delete filing branches or
     * filing leafes from the archive tree.
     *
     * @return True if the user is allowed to delete filing branches or leafes.
     */
    public boolean hasDeleteStructureRight() {
        log.debug("called");
        return connect.hasDeleteStructureRight();
    }

    /**
     * Returns false when the user isn't allowed to add filing branches or
     * filing leafes to the archive tree.
     *
     * @return True if the user is allowed to add filing branches or leafes.
     */
    public boolean hasAddStructureRight() {
        log.debug("called");
        return connect.hasAddStructureRight();
    }

    /**
     * No longer used: Returns true all the time.
     *
     * @return True.
     */
    @Deprecated
    public boolean hasShowDocumentRight() {
        log.debug("called");
        // Always returns true and does not consult the connection, so scripts can no longer use
        // this method to test any right.
        return true;
    }

    public boolean hasEditDocumentRight() {
        log.debug("called");
        return connect.hasEditDocumentRight();
    }

    public boolean hasEditArchiveRight() {
        log.debug("called");
        return connect.hasEditArchiveRight();
    }

    public boolean hasChangeMaskRight() {
        log.debug("called");
        return connect.hasChangeMaskRight();
    }

    public boolean hasChangeDelDateRight() {
        log.debug("called");
        return connect.hasChangeDelDateRight();
    }

    public boolean hasChangeRevLevelRight() {
        log.debug("called");
        return connect.hasChangeRevLevelRight();
    }

    public boolean hasChangePermissionsRight() {
        log.debug("called");
        return connect.hasChangePermissionsRight();
    }

    /**
     * Returns true when the user is allowed to edit keyword lists.
     *
     * @return True if the user is allowed to edit keyword lists.
     */
    public boolean hasEditKeywordListsRight() {
        log.debug("called");
        return connect.hasEditKeywordListsRight();
    }

    /**
     * Returns true when the user is allowed to import documents or
     * document-data.
     *
     * @return true if the user is allowed to import documents or document-data.
     */
    public boolean hasImportRight() {
        log.debug("called");
        return connect.hasImportRight();
    }

    public boolean hasExportRight() {
        log.debug("called");
        return connect.hasExportRight();
    }

    public boolean hasChangePasswordRight() {
        log.debug("called");
        return connect.hasChangePasswordRight();
    }

    public boolean hasEditReplSetsRight() {
        log.debug("called");
        return connect.hasEditReplSetsRight();
    }

    /**
     * Returns true when the user has administrator rights.
     *
     * @return True if the user has administrator rights.
     * @see hasEditWorkflowRight
     * @see hasStartWorkflowRight
     */
    public boolean hasAdminRight() {
        log.debug("called");
        return connect.hasAdminRight();
    }

    public boolean hasEditScriptRight() {
        log.debug("called");
        return connect.hasEditScriptRight();
    }

    public boolean hasEditScanRight() {
        log.debug("called");
        return connect.hasEditScanRight();
    }
}
