/*
 * Updates the virtual tree from the given selection and then expands a tree path, returning 1 on
 * success and -1 with a logged warning if either step throws.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backwards compatibility.
 */
class SelectTreePathEx
{
    private static final Log logger = LogFactory.getLog(SelectTreePath.class);

    private static final Int32 OK = new Int32(1);
    private static final Int32 ERROR = new Int32(-1);

    private final TreePath treePath;
    private final VirtualTreeSelection virtualTreeSelection;
    private final Globals globals;

    SelectTreePathEx(BStr path, BStr virtualTreeSelection, Globals globals)
    {
        treePath = new TreePath(path);
        // Parsed once at construction; each execute reuses the same selection object.
        this.virtualTreeSelection = VirtualTreeSelection.create(virtualTreeSelection);
        this.globals = globals;
    }

    Int32 execute()
    {
        try {
            // The virtual tree is updated first so the path is expanded against the updated tree;
            // if this step throws, expansion is skipped.
            virtualTreeSelection.updateVirtualTree(globals);
            treePath.expand(globals);
            return OK;
        } catch (Exception e) {
            logger.warn("Could not select", e);
            return ERROR;
        }
    }
}
