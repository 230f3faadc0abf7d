// Stand-in for com.aspose.metafiles.EmfMetafile: an enhanced metafile (EMF).
package com.aspose.metafiles;

import java.io.InputStream;

public class EmfMetafile extends Metafile {
    public EmfMetafile(InputStream in) throws MetafilesException {
        super(in);
    }
}
