/*
 * Shows each LanguageName in a list cell by its external text, and clears the text for any value
 * that is not a LanguageName.
 */
package de.brivetor.client.newoptiondialog.ocr;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.ix.ocr.LanguageName;

import java.awt.Component;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LanguageNameRenderer extends LabelCellRenderer<LanguageName> {

    private static final long   serialVersionUID = -8497543208809913786L;
    private static final Log    log              = LogFactory.getLog(LanguageNameRenderer.class);

    public LanguageNameRenderer() {

    }

    @Override
    public Component getListCellRendererComponent(JList<? extends LanguageName> list, LanguageName value, int index, boolean isSelected, boolean cellHasFocus) {

        // The base renderer prepares the label for this row and selection state first; only its
        // text is replaced below.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // A null value fails this test, so an empty row is logged as an error and shown with no
        // text.
        if (value instanceof LanguageName) {
            LanguageName languageName = value;
            setText(languageName.getExternal());
        } else {
            log.error("cannot render: the current value ist not instance of the class LanguageName");
            setText(null);
        }
        return this;
    }
}
