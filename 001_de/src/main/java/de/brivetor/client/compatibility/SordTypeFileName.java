package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.SordType;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Enables the client to determine the type of file by extension.
 */
class SordTypeFileName
{
    private final String fileName;

    SordTypeFileName(BStr fileName)
    {
        this.fileName = fileName.getValue();
    }

    /**
     * If no sord type matches the extension, null is returned. The extension is
     * matched case-insensitively.
     */
    SordType findSordTypeByExtension(Globals globals)
    {
        SordType[] sordTypes = globals.workspace.getConnectionInfo().getListCache().getSordTypes();

        // The text after the last dot is the extension; a name without one gives an empty
        // extension.
        String fileNameExt = FilenameUtils.getExtension(fileName);

        // The first matching type wins, so the order of the cached types decides between shared
        // extensions.
        for (SordType sordType : sordTypes) {
            if (hasExtension(sordType)) {
                for (String ext : sordType.getExtensions()) {
                    if (ext.equalsIgnoreCase(fileNameExt)) {
                        return sordType;
                    }
                }
            }
        }

        return null;
    }

    private boolean hasExtension(SordType sordType)
    {
        // Types with no extensions are skipped, so the inner loop never meets a null array.
        return ! ArrayUtils.isEmpty(sordType.getExtensions());
    }
}
