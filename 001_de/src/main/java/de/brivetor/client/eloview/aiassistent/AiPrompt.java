/*
 * Menu item for one prompt, predefined or loaded from the server, carrying its type and key. A
 * click starts a prompt post on a virtual thread for the entry selected at construction. The post
 * sends the key and type with empty prompt and result text, plus the dialog's model and selected
 * documents. If reading the selection throws, no listener is attached, so the item does nothing.
 * Items sort by lower-cased text, which AiPopup relies on.
 */
package de.brivetor.client.eloview.aiassistent;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AiPrompt extends JMenuItem implements Comparable<AiPrompt> {
    private static Log log = LogFactory.getLog(AiPrompt.class);
    private static final long serialVersionUID = -869256388380095320L;

    public enum PromptType { OPERATION, CUSTOM, PREDEFREQ, TEXTREQ, METAREQ, FEEDPOSTREQ, METACHECKINREQ}

    private PromptType type;
    private String key;


    public AiPrompt(Workspace workspace, AiAssistentDialog parent, PromptType type, String key, String name, String icon) {
        this.type = type;
        this.key = key;
        setIcon(ImageCache.getImageIcon(icon));
        setText(name);
        try {
            Sord sord = workspace.getFirstSelectedSord();
            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    // getSelectedDocuments is called at click time, so the documents checked at
                    // that moment are sent.
                    Thread.startVirtualThread(new AiAssistantPromptPostTread(workspace, parent, 0, "", "Volltext", false, "", sord.getMask(), parent.getLlModel(), key, type, sord.getGuid(), "", null, parent.getSelectedDocuments()));
                }
            });
        } catch (Exception e) {
            log.debug("nothing selected", e);
        }
    }

    public PromptType getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int compareTo(AiPrompt promptB) {
        String a = this.getText().toLowerCase();
        String b = promptB.getText().toLowerCase();
        return a.compareTo(b);
    }
}
