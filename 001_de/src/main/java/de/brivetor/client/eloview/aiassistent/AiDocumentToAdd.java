/*
 * Check-box menu item for one document that can be attached to an assistant request; its text is
 * the entry's name and it stores the entry's GUID. getSelectedSord turns a checked item into a
 * {guid, name} JSON object and returns null when unchecked; AiPopup uses this to collect the
 * chosen documents. Two items are equal when both text and GUID match ignoring case, and items
 * sort by lower-cased text.
 */
package de.brivetor.client.eloview.aiassistent;

import com.google.gson.JsonObject;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import javax.swing.JCheckBoxMenuItem;

public class AiDocumentToAdd extends JCheckBoxMenuItem implements Comparable<AiDocumentToAdd> {

    private static final long serialVersionUID = -869256388380095320L;
    private String guid;

    public AiDocumentToAdd(Workspace workspace, Sord sord) {
            super(sord.getName());
            guid = sord.getGuid();
            setSelected(false);
    }

    public AiDocumentToAdd(Workspace workspace, String name, String guid) {
        // Passes true as the initial check state, but the next line unchecks the item, so both
        // constructors start unchecked.
        super(name, true);
        this.guid = guid;
        setSelected(false);
    }

    public JsonObject getSelectedSord() {
        if (getState()) {
            JsonObject data = new JsonObject();
            data.addProperty("guid", getGuid());
            data.addProperty("name", getText());
            return data;
        }
        return null;
    }

    private String getGuid() {
        return guid;
    }

    /**
     * AiPopup's contains checks depend on this, so two items with the same name and GUID in
     * different case count as one document.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof AiDocumentToAdd document) {
            return this.getText().equalsIgnoreCase(document.getText()) && this.getGuid().equalsIgnoreCase(document.getGuid());
        } else {
            return false;
        }
    }

    @Override
    public int compareTo(AiDocumentToAdd document) {
        String a = this.getText().toLowerCase();
        String b = document.getText().toLowerCase();
        return a.compareTo(b);
    }

}
