/*
 * Builds one menu entry for each assistant action. Each entry is tied to a Command value and to
 * the owning AiAssistentDialog. Whether the entry shows is worked out from the dialog's result and
 * document-selection state, once at construction and again on each updateVisible call. A click
 * branches on the command. Some commands start a background post on a virtual thread, using the
 * entry selected at construction and the dialog's active prompt, result, model and chosen
 * documents. Others only change the dialog's state, open the basic search, or open a selection
 * dialog to add one document.
 */
package de.brivetor.client.eloview.aiassistent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sorts against AiPrompt items by comparing their lower-cased menu text with this item's
 * lower-cased text.
 */
public class AiCommand extends JMenuItem implements Comparable<AiPrompt> {
    private static Log log = LogFactory.getLog(AiCommand.class);
    private static final long serialVersionUID = -869256388380095320L;
    /**
     * Supplies the localized title and message for the document selection dialog opened by
     * SEARCHDOCUMENTS.
     */
    private final ResourceBundle aiTexts = ResourceBundle.getBundle("de.brivetor.client.translate.AiAssistant");

    /**
     * Each value picks one branch of the click handler and one rule in getIsVisible, so a new
     * value needs both.
     */
    public enum Command {
        METADATA,
        METADATA_PREDICTION,
        SEARCH,
        DOCUMENTS,
        SELECTDOCUMENTS,
        SEARCHDOCUMENTS,
        FEEDPOST,
        REDO,
        DISCARD;
    }

    private Command command;
    private AiAssistentDialog parent;

    public AiCommand(Workspace workspace, AiAssistentDialog parent, Command command, String text, String icon) {
        this.parent = parent;
        this.command = command;
        setText(text);
        setIcon(ImageCache.getImageIcon(icon));
        // Runs after parent and command are assigned, because getIsVisible reads both fields.
        setVisible(getIsVisible());
        // If reading the selection throws, the catch only logs it and no listener is attached, so
        // the item can show but does nothing when clicked.
        try {
                // The entry is read once here and captured by the listener, so later clicks act on
                // this entry even if the selection has changed since.
                Sord sord = workspace.getFirstSelectedSord();
                addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The constructor stores whatever command it is given, so a null command
                        // makes a click do nothing.
                        if (command == null) {
                            return;
                        }
                        switch (command) {
                            case METADATA:
                                // The filtered predictions are wrapped as an object, for example
                                // two predictions become {"predictions":[p1,p2]}, and sent as a
                                // string; a null or empty array sends nothing.
                                JsonArray predictions = parent.getFilteredAiPrediction();
                                JsonObject preparepredictions = new JsonObject();
                                preparepredictions.add("predictions", predictions);
                                if (predictions != null && predictions.size() > 0) {
                                    // The active prompt fills both the prompt slot and the key
                                    // slot, where FEEDPOST passes the literal key, and the type is
                                    // METACHECKINREQ.
                                    AiAssistantPromptPostTread threat = new AiAssistantPromptPostTread(workspace, parent, 0,
                                            "", "Volltext", false, parent.getActivePrompt(), sord.getMask(),
                                            parent.getLlModel(), parent.getActivePrompt(), AiPrompt.PromptType.METACHECKINREQ,
                                            sord.getGuid(), parent.getActiveResult(), preparepredictions.toString(),
                                            parent.getSelectedDocuments());
                                    // The post runs on a virtual thread so the Swing event thread
                                    // is not blocked while it waits.
                                    Thread.startVirtualThread(threat);
                                }
                                break;
                            case METADATA_PREDICTION:
                                // Reuses the predictions variable declared in the METADATA case,
                                // since every case shares the switch block's scope.
                                predictions = parent.getFilteredAiPrediction();
                                if (predictions != null && predictions.size() > 0) {
                                    // Unlike METADATA, sends the raw array unwrapped, together
                                    // with the entry's numeric id as a decimal string and its
                                    // name.
                                    AiAssistantPredictionPostTread threat = new AiAssistantPredictionPostTread(workspace, parent,
                                            Integer.toString(sord.getId()), sord.getName(), predictions);
                                    Thread.startVirtualThread(threat);
                                }
                                break;
                            case SEARCH:
                                // Copies the active result text into the basic search view,
                                // switches navigation to it and hides the dialog; the dialog is
                                // left in WAIT.
                                parent.setState(AiAssistentDialog.AiState.WAIT);
                                SearchView search = workspace.getNavigationBar().getBasicSearchView();
                                search.setSearchText(parent.getActiveResult());
                                workspace.getNavigationBar().switchToNavigationView(search, false);
                                parent.setVisible(false);
                                break;
                            case DOCUMENTS:
                                // Entering selection mode flips visibility on the next update:
                                // DOCUMENTS hides, and SELECTDOCUMENTS and SEARCHDOCUMENTS show.
                                parent.setSelectDocumentsMode(true);
                                break;
                            case SELECTDOCUMENTS:
                                // The choices are saved before selection mode is left, and the
                                // state then returns to START.
                                parent.saveSelectedDocuments();
                                parent.setSelectDocumentsMode(false);
                                parent.setState(AiAssistentDialog.AiState.START);
                                break;
                            case SEARCHDOCUMENTS:
                                // A cancelled selection returns null, in which case no document is
                                // added.
                                Sord selected = processSelectDialog(workspace);
                                if (selected != null) {
                                    AiDocumentToAdd document = new AiDocumentToAdd(workspace, selected);
                                    parent.addDocumentToList(document);
                                }
                                break;
                            case FEEDPOST:
                                // WAIT is set before the post starts, unlike the METADATA and REDO
                                // branches, which leave the state unchanged.
                                parent.setState(AiAssistentDialog.AiState.WAIT);
                                // The threat variable declared here is also assigned by REDO,
                                // because the switch block shares scope; moving this declaration
                                // breaks that case.
                                AiAssistantPromptPostTread threat = new AiAssistantPromptPostTread(workspace, parent, 0, "",
                                        "Volltext", false, parent.getActivePrompt(), sord.getMask(), parent.getLlModel(),
                                        "FEEDPOSTREQ", AiPrompt.PromptType.FEEDPOSTREQ, sord.getGuid(), parent.getActiveResult(), null,
                                        parent.getSelectedDocuments());
                                Thread.startVirtualThread(threat);
                                break;
                            case REDO:
                                // Replays the dialog's last post through the short constructor
                                // instead of rebuilding the arguments.
                                threat = new AiAssistantPromptPostTread(workspace, parent, parent.getLastPost());
                                Thread.startVirtualThread(threat);
                                break;
                            case DISCARD:
                                parent.setVisible(false);
                                break;
                            // Every current Command value has its own case, so this branch only
                            // guards values added later.
                            default:
                                return;
                        }
                    }
                });
        } catch (Exception e) {
            log.debug("nothing selected", e);
        }
    }

    /**
     * Recomputes visibility after the dialog state changes; AiPopup.filter calls it before
     * applying the text filter.
     */
    public void updateVisible() {
        setVisible(getIsVisible());
    }

    // calculate visible based on existing results
   private boolean getIsVisible() {
    if (command == null) {
        return false;
    }
    return switch (command) {
        case METADATA -> parent.isMetadataResultExistent();
        case METADATA_PREDICTION -> parent.isMetadataResultExistent() && parent.getHasMetadataPredictionPlugin();
        case SEARCH -> parent.isResultExistent();
        case DOCUMENTS -> parent.isInitial() && !parent.getSelectDocumentsMode();
        case SELECTDOCUMENTS -> parent.isInitial() && parent.getSelectDocumentsMode();
        case SEARCHDOCUMENTS -> parent.isInitial() && parent.getSelectDocumentsMode();
        case FEEDPOST -> parent.isResultExistent() || parent.isMetadataResultExistent();
        case REDO -> parent.isRedoPossible() && !parent.getSelectDocumentsMode();
        case DISCARD -> !parent.getSelectDocumentsMode();
        default -> false;
     };
   }

    /**
     * Sets WAIT while the selection dialog is open and restores START on both the OK and cancel
     * paths. It returns the chosen entry only when the dialog was closed with OK, otherwise null.
     */
    private Sord processSelectDialog(Workspace workspace) {
        log.debug("called");
        parent.setState(AiAssistentDialog.AiState.WAIT);
        SelectionDialog selectionDialog = new SelectionDialog(
                workspace,
                SelectionDialogParams.build()
                        .setTitle(aiTexts.getString("document"))
                        .setMessage(aiTexts.getString("choose_document"))
                        .setMode(SelectionDialogParams.SelectionMode.Documents)
                        .setShowLastUsedObjects(true)
                        .setShowFavoriteObjects(true)
                        .setShowOpenButton(true)
                        .setHelpId("TreeSelectDialog"));
        selectionDialog.setVisible(true);
        // The outcome is read as soon as setVisible returns.
        if (selectionDialog.wasClosedByOK()) {
            parent.setState(AiAssistentDialog.AiState.START);
            return selectionDialog.getSelectedSord();
        } else {
            parent.setState(AiAssistentDialog.AiState.START);
            log.debug("Canceled in SelectionDialog");
            return null;
        }
    }

    /**
     * Uses a lower-cased, ordinal comparison of the menu texts, so "apple" sorts before "Banana".
     */
    @Override
    public int compareTo(AiPrompt promptB) {
        String a = this.getText().toLowerCase();
        String b = promptB.getText().toLowerCase();
        return a.compareTo(b);
    }

}
