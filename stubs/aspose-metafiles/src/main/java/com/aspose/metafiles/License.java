// Stand-in for com.aspose.metafiles.License: the renderer's licence; this stand-in accepts no licence.
package com.aspose.metafiles;

import java.io.InputStream;

public class License {
    /** Always refuses: no licence is valid for this stand-in. */
    public void setLicense(InputStream licenseStream) throws Exception {
        throw new IllegalStateException("The metafile renderer licence is not valid");
    }
}
