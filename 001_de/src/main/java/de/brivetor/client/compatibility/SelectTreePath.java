/*
 * Expands a tree path given as a string, returning 1 on success and -1 when expanding throws, with
 * the exception logged. The three-argument constructor delegates to the two-argument one, so its
 * virtual tree selection argument has no effect here.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backwards compatibility.
 */
class SelectTreePath
{
    private static final Log logger = LogFactory.getLog(SelectTreePath.class);

    private static final Int32 OK = new Int32(1);
    private static final Int32 ERROR = new Int32(-1);

    private final TreePath treePath;
    private final Globals globals;

    SelectTreePath(BStr path, Globals globals)
    {
        treePath = new TreePath(path);
        this.globals = globals;
    }

    @SuppressWarnings("unused")
    SelectTreePath(BStr path, BStr virtualTreeSelection, Globals globals)
    {
        this(path, globals);
    }

    Int32 execute()
    {
        try {
            treePath.expand(globals);
            return OK;
        } catch (Exception e) {
            logger.warn(e);
            return ERROR;
        }
    }
}
