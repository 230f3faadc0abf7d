/*
 * Connects OCR word actions to the scripting layer. wordClickListener returns a listener that
 * calls a script function with four parameters: the clicked word with its bounds, the page, the
 * preview file, and the first selected id. ocrWordInserted raises a simple event with no
 * parameters. The click path reads the word from the workspace view, so the view's clicked word
 * must be set before the listener fires.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This script event sets the selected OCR word as parameter
 * eloOcrWordClicked(word, page, filename, sordid).
 * 
 */
class OcrWordScriptEvents {

    static ActionListener wordClickListener(final Workspace workspace, final int page) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                emit(workspace, page, ParameterScriptEvent.eloOcrWordClicked);
            }
        };
    }

    static void ocrWordInserted(Workspace workspace) {
        emit(workspace, ScriptEvents.SimpleScriptEvent.OcrWordInserted);
    }
    
    private static void emit(Workspace workspace, ScriptEvents.SimpleScriptEvent event) {
        workspace.getScripting().callEventScript(event, false);
    }
    
    private static void emit(Workspace workspace, int page, ParameterScriptEvent event) {
        // When nothing is selected, -1 is passed as the fourth parameter.
        int[] oobjIds = workspace.getSelectedIds();
        Object[] parameters = new Object[4];
        // Wraps the text and bounds of the view's clicked word in the scripting layer's own word
        // item.
        parameters[0] = new de.brivetor.client.scripting.items.OcrWord(workspace.getView().getClickedOcrWord().toString(), workspace.getView().getClickedOcrWord().getBounds());
        parameters[1] = page;
        parameters[2] = workspace.getView().getDocumentPreview().getFile();
        parameters[3] = oobjIds.length > 0 ? oobjIds[0] : -1;
        workspace.getScripting().callScriptFunction(event, parameters);
    }

}
