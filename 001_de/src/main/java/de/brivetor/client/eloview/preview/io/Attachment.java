package de.brivetor.client.eloview.preview.io;

import java.io.File;
import java.io.IOException;

/**
 * This interface is for unified treatment of attachments.
 */
public interface Attachment {
    
    /**
     * Gives the attachment as a file on disk.
     */
    File getFile() throws IOException;

    String getName();
}
