/*
 * Builds the assistant's scrollable popup for the first selected entry, in three labelled
 * sections: actions, prompts, and documents that can be attached. The prompts are the server's
 * list plus five predefined ones. fillPrompts rebuilds everything and must run before filter or
 * getSelectedDocuments, because both use the lists, labels and separators it creates. filter takes
 * the typed text and the selection-mode flag and shows matching items with their section headers.
 * getSelectedDocuments collects the checked documents and recounts numberOfDocuments; a count of
 * zero hides every prompt.
 */
package de.brivetor.client.eloview.aiassistent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.ui.JScrollPopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.apache.commons.lang3.Strings;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AiPopup extends JScrollPopupMenu {
    private static final long serialVersionUID = 6239270946256531429L;
    private static Log log = LogFactory.getLog(AiPopup.class);
    private final ResourceBundle aiTexts = ResourceBundle.getBundle("de.brivetor.client.translate.AiAssistant");

    private List<AiPrompt> promptList;
    private ArrayList<AiCommand> commandList;
    private Workspace workspace;
    private AiChatTextFild parent;
    private JSeparator commandSeperator;
    private JLabel commandLabel;
    private JSeparator seperator;
    private JLabel promptLabel;
    private JSeparator promptSeperator;
    private JLabel documentLabel;
    private JSeparator documentSeperator;
    private List<AiDocumentToAdd> documentList;
    /**
     * Counts the selected entry when it is a document plus every checked attachment; zero hides
     * all prompts in filter.
     */
    private int numberOfDocuments = 0;
    /**
     * Set by fillPrompts and read again by getSelectedDocuments to decide whether the count starts
     * at 1.
     */
    private Sord sord;

    public AiPopup(Workspace workspace, AiChatTextFild parent) {
        this.parent = parent;
        this.workspace = workspace;
        // Fills the popup at once, so the lists are ready before the first filter call.
        fillPrompts();
    }

    // rebuild the popup with the commands, prompts and documents of the selected entry
    public void fillPrompts() {
        log.debug("called");
        // Any exception along the way is only logged, which leaves the popup with whatever had
        // been added before it.
        try {
            sord = workspace.getFirstSelectedSord();
            setEnabled(true);
            // Clears the earlier content so repeated rebuilds do not stack duplicate items.
            removeAll();
            promptList= AiAssistentConnection.getPromptList(sord.getGuid());
            documentList = AiAssistentConnection.getAiDocumentList(sord.getGuid());
            // The predefined prompts and child documents are added to the lists before sorting, so
            // they sort in with the server's entries.
            addPredefPrompts();
            addCommandActions();
            addChildDocs(sord);

            commandLabel = new JLabel();
            commandLabel.setText("<html><b>" + aiTexts.getString("actions") + "</b><html>");
            commandLabel.setOpaque(true);
            setLightWeightPopupEnabled(false);
            add(commandLabel);
            commandSeperator = new JSeparator();
            add(commandSeperator);

            // Commands are not sorted and keep the order set in addCommandActions.
            for (AiCommand command : commandList) {
                add(command);
            }

            seperator = new JSeparator();
            add(seperator);
            promptLabel = new JLabel();
            promptLabel.setText("<html><b>" + aiTexts.getString("prompts") + "</b><html>");
            promptLabel.setOpaque(true);
            add(promptLabel);
            promptSeperator = new JSeparator();
            add(promptSeperator);

            // Sorted case-insensitively through AiPrompt.compareTo, using the menu text.
            Collections.sort(promptList);
            for (AiPrompt prompt : promptList) {
                add(prompt);
            }

            documentLabel = new JLabel();
            documentLabel.setText("<html><b>" + aiTexts.getString("availableSords") + "</b><html>");
            documentLabel.setOpaque(true);
            add(documentLabel);
            documentSeperator = new JSeparator();
            add(documentSeperator);

            Collections.sort(documentList);
            for (AiDocumentToAdd document : documentList) {
                add(document);
            }

        } catch (Exception e) {
            log.debug("nothing selected", e);
        }
    }

    /**
     * Adds five prompts of type PREDEFREQ whose keys are fixed words; these keys are what the
     * click sends instead of prompt text.
     */
    private void addPredefPrompts() {
        promptList.add(new AiPrompt(workspace, parent.getParentDialog(), AiPrompt.PromptType.PREDEFREQ, "WRITEAHEAD", aiTexts.getString("defaultAction_writeAhead"), "autofill"));
        promptList.add(new AiPrompt(workspace, parent.getParentDialog(),AiPrompt.PromptType.PREDEFREQ, "EXPLAIN", aiTexts.getString("defaultAction_explain"), "user-question"));
        promptList.add(new AiPrompt(workspace, parent.getParentDialog(), AiPrompt.PromptType.PREDEFREQ, "SUMMARIZE", aiTexts.getString("defaultAction_summarize"), "summarize"));
        promptList.add(new AiPrompt(workspace, parent.getParentDialog(), AiPrompt.PromptType.PREDEFREQ, "SIMPLELANGUAGE", aiTexts.getString("defaultAction_simplelanguage"), "simplelanguage"));
        promptList.add(new AiPrompt(workspace, parent.getParentDialog(), AiPrompt.PromptType.PREDEFREQ, "PROFESSIONALLANGUAGE", aiTexts.getString("defaultAction_professionallanguage"), "professionallanguage"));
    }

    /**
     * A fresh list on each rebuild; every command reads the current selection in its own
     * constructor.
     */
    private void addCommandActions() {
        commandList = new ArrayList<>();
        commandList.add(new AiCommand(workspace, parent.getParentDialog(), AiCommand.Command.METADATA, aiTexts.getString("defaultAction_checkinMetadata"), "save"));
        commandList.add(new AiCommand(workspace, parent.getParentDialog(), AiCommand.Command.METADATA_PREDICTION, aiTexts.getString("defaultAction_checkinMetadata_prediction"), "save"));
        commandList.add(new AiCommand(workspace, parent.getParentDialog(), AiCommand.Command.SEARCH, aiTexts.getString("defaultAction_search"), "search"));
        commandList.add(new AiCommand(workspace, parent.getParentDialog(), AiCommand.Command.DOCUMENTS, aiTexts.getString("defaultAction_documents"), "add"));
        commandList.add(new AiCommand(workspace, parent.getParentDialog(), AiCommand.Command.SELECTDOCUMENTS, aiTexts.getString("defaultAction_close_documents"), "ok"));
        commandList.add(new AiCommand(workspace, parent.getParentDialog(), AiCommand.Command.SEARCHDOCUMENTS, aiTexts.getString("defaultAction_search_documents"), "search"));
        commandList.add(new AiCommand(workspace, parent.getParentDialog(), AiCommand.Command.FEEDPOST, aiTexts.getString("defaultAction_createFeedPost"), "feed"));
        commandList.add(new AiCommand(workspace, parent.getParentDialog(), AiCommand.Command.REDO, aiTexts.getString("defaultAction_retry"), "redo"));
        commandList.add(new AiCommand(workspace, parent.getParentDialog(), AiCommand.Command.DISCARD, aiTexts.getString("defaultAction_discard"), "trashbin"));
    }

    /**
     * For a folder with children, lists its child documents. For a document, lists its siblings
     * through the parent and sets the count to 1. Anything else adds nothing. Only documents are
     * added, skipping ones already listed and the selected entry itself. Example: selecting D in a
     * folder holding D, E and G adds E and G.
     */
    private void addChildDocs(Sord sord) {
        numberOfDocuments = 0;
        AiDocumentToAdd aiSord = new AiDocumentToAdd(workspace, sord);
        Sord[] items;
        if (SordUtil.isStructure(sord) && sord.getChildCount() > 0) {
            items = workspace.getConnectionInfo().getListCache().getChildList(sord.getId());
        } else if (SordUtil.isDocument(sord)) {
            numberOfDocuments = 1;
            items = workspace.getConnectionInfo().getListCache().getChildList(sord.getParentId());
        } else {
            return;
        }
        for (Sord itemSord : items) {
            if (SordUtil.isDocument(itemSord)) {
                AiDocumentToAdd aiDocument = new AiDocumentToAdd(workspace, itemSord);
                if (!documentList.contains(aiDocument) && !aiSord.equals(aiDocument)) {
                    documentList.add(aiDocument);
                }
            }
        }
    }

    // filter for promt selected
    public boolean filter(String text, Boolean selectDocumentsMode) {
        boolean comandVisible = false;
        for (AiCommand command : commandList) {
            command.updateVisible();
            if (command.isVisible()) {
                boolean filterText = text.isEmpty() || Strings.CI.contains(command.getText(), text) || selectDocumentsMode;
                command.setVisible(filterText);
                comandVisible = comandVisible || filterText;
            }
        }
        boolean promptVisible = false;
        for (AiPrompt prompt : promptList) {
            boolean filterText = (text.isEmpty() || Strings.CI.contains(prompt.getText(), text)) && !selectDocumentsMode && (numberOfDocuments > 0) && (parent.getParentDialog().getState() == null || ! parent.getParentDialog().getState().equals(AiAssistentDialog.AiState.METAREQ));

            prompt.setVisible(filterText);
            promptVisible = promptVisible || filterText;
        }
        boolean documentVisible = false;
        for (AiDocumentToAdd document : documentList) {
            boolean filterText = (text.isEmpty() || Strings.CI.contains(document.getText(), text)) && selectDocumentsMode;
            document.setVisible(filterText);
            documentVisible = documentVisible || filterText;
        }
        setCommandLableVisible(comandVisible);
        setPromptLableVisible(promptVisible);
        setDocumentLableVisible(documentVisible);
        // The middle separator shows only when commands and at least one later section are
        // visible.
        seperator.setVisible(comandVisible && (promptVisible ||  documentVisible));
        // The result counts only commands and prompts, so matching documents alone return false.
        return comandVisible || promptVisible;
    }

    private void setCommandLableVisible(boolean comandVisible) {
        commandLabel.setVisible(comandVisible);
        commandSeperator.setVisible(comandVisible);
    }

    private void setPromptLableVisible(boolean promptVisible) {
        promptLabel.setVisible(promptVisible);
        promptSeperator.setVisible(promptVisible);
    }

    private void setDocumentLableVisible(boolean documentVisible) {
        documentLabel.setVisible(documentVisible);
        documentSeperator.setVisible(documentVisible);
    }

    /**
     * Replaces JPopupMenu's handling with logging only, so selection changes do not change the
     * popup.
     */
    @Override
    public void menuSelectionChanged(boolean isIncluded) {
        log.debug("In JPopupMenu.menuSelectionChanged " + isIncluded);
    }

    /**
     * Duplicates by name and GUID are ignored; a new item goes at the end of the menu, not at its
     * sorted place.
     */
    public void addAiDocument(AiDocumentToAdd document) {
        if (! documentList.contains(document)) {
            documentList.add(document);
            add(document);
        } else {
            log.debug("The document alredy exists in the List"  + document.getText());
        }
    }

    /**
     * Recounts while collecting. Example: a selected document with two checked attachments returns
     * two objects and sets the count to 3; a folder with nothing checked returns an empty array
     * and a count of 0.
     */
    public JsonArray getSelectedDocuments() {
        JsonArray result = new JsonArray();
        numberOfDocuments = SordUtil.isDocument(sord) ? 1 :0;
        for (AiDocumentToAdd aidocument : documentList) {
            JsonObject aiDocumentJson = aidocument.getSelectedSord();
            if (aiDocumentJson != null) {
                result.add(aiDocumentJson);
                numberOfDocuments++;
            }
        }
        return result;
    }

    public int getNumberofDocuments() {
        return numberOfDocuments;
    }

}
