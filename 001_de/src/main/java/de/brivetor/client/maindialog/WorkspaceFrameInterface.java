/*
 * Gives access to the Workspace that a frame belongs to.
 */
package de.brivetor.client.maindialog;

public interface WorkspaceFrameInterface {
    Workspace getWorkspace();
}
