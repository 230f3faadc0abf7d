/*
 * Deletes through FctDelete, but only while the navigation bar's active view is an IntrayView; in
 * any other view it returns -2. Unlike the wrapped actions, it calls the function directly. Any
 * exception is logged as a warning and gives -1; otherwise the result is 1.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctDelete;
import de.brivetor.client.intray.IntrayView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class PostErase implements ClickOnAction {
    private static final Log logger = LogFactory.getLog(PostErase.class);

    @Override
    public int execute(Globals globals) {
        if (!(globals.workspace.getNavigationBar().getActive() instanceof IntrayView))
            return -2;

        try {
            new FctDelete(globals.workspace).execute();
            return 1;
        } catch (Exception e) {
            logger.warn(e);
            return -1;
        }
    }
}
