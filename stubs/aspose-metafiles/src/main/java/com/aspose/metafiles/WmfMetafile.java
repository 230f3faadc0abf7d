// Stand-in for com.aspose.metafiles.WmfMetafile: a Windows metafile (WMF).
package com.aspose.metafiles;

import java.io.InputStream;

public class WmfMetafile extends Metafile {
    public WmfMetafile(InputStream in) throws MetafilesException {
        super(in);
    }
}
