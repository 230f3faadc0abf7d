/*
 * Returns the absolute path of the in-tray base directory with a backslash appended, or a default
 * BStr if any exception occurs while resolving it.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetPostDir {
    private static final Log logger = LogFactory.getLog(GetPostDir.class);
    private static final BStr ERROR = new BStr();
    private final Globals globals;


    GetPostDir(Globals globals) {
        this.globals = globals;
    }


    BStr getPostDir() {
        try {
            File base = globals.workspace.getInTrayList().getBase();
            // The backslash is appended without checking whether the path already ends in one.
            return new BStr(base.getAbsolutePath() + "\\");
        } catch (Exception e) {
            logger.warn(e);
            return ERROR;
        }
    }
}
