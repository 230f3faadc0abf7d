package de.brivetor.client.eloview.preview.io;

import java.util.List;

/**
 * This interface is for unified treatment of attachments.
 */
public interface AttachmentIO {
    
    /**
     * Lists every attachment the source provides.
     */
    List<Attachment> getAttachments();
}
