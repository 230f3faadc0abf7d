// Stand-in for com.aspose.metafiles.MetafilesException: an error of the metafile renderer.
package com.aspose.metafiles;

public class MetafilesException extends Exception {
    private static final long serialVersionUID = 1L;

    public MetafilesException(String message) {
        super(message);
    }
}
