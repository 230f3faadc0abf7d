package de.brivetor.client.function.basic;

import de.brivetor.client.guiutil.SelectionInfo;

/**
 * A sidebar function gets the selection and a view controller passed in, instead of reading them
 * from the workspace.
 */
public interface SidebarFunctionInterface {
    /** performs the action of this function */
    void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception;
}
