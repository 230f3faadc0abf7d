package de.brivetor.client.ioutil.mobile;

import de.brivetor.office.connect.data.UploadOptions;

import java.io.File;

/**
 * Simple store request for asynchronous storign of files from the ELO Mobile app.
 */
public class StoreRequest {
    /**
     * Temporary file; the store thread deletes it after processing.
     */
    private final File source;
    private final UploadOptions options;

    public StoreRequest(File source, UploadOptions options) {
        this.source = source;
        this.options = options;
    }

    public File getSource() {
        return source;
    }

    public UploadOptions getOptions() {
        return options;
    }
}
