/*
 * Draws each entry of a query list as a label. The stored entry is turned into display text by
 * LastQueriesHelper, and the colors and border are read from UIManager ribbon-button keys.
 * Rollover takes precedence over selection, and focus adds a focus border. Because the one
 * renderer instance is returned for every cell, each call sets text, border and both colors again.
 */
package de.brivetor.client.searchResult.additions;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.LastQueriesHelper;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Renders entries of the JList inside the last queries popup in the search
 * ribbon
 * 
 */
public class QueriesListCellRenderer extends LabelCellRenderer<String> {
    private static final long serialVersionUID = 6654336334902903597L;
    private final ResourceBundle indexDlgText = ResourceBundle
            .getBundle("de.brivetor.client.translate.IndexDialog");
    private Workspace workspace;

    /**
     * Constructs a new QueriesListCellRenderer
     */
    public QueriesListCellRenderer(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends String> list,
            String value, int index, boolean isSelected, boolean cellHasFocus) {
        // The list holds raw stored entries. The shown text comes from LastQueriesHelper, using
        // the IndexDialog bundle for its wording.
        String newValue = LastQueriesHelper.getSearchText(workspace, value,
                indexDlgText);

        setText(newValue);

        // Rollover can only be detected on a RolloverList, by comparing its mouse-over index with
        // this row. A plain JList never shows rollover colors.
        boolean isRollover = list instanceof RolloverList
                && index == ((RolloverList) list).getMouseOver();

        Border border = BorderFactory.createEmptyBorder(8, 8, 8, 8);
        Color background;
        Color foreground;

        if (isRollover) {
            background = UIManager.getColor("RibbonButton.rolloverBackground");
            foreground = UIManager.getColor("RibbonButton.rolloverForeground");
        } else if (isSelected) {
            background = UIManager.getColor("RibbonButton.select");
            foreground = UIManager.getColor("RibbonButton.selectForeground");
        } else {
            background = UIManager.getColor("RibbonButton.background");
            foreground = UIManager.getColor("RibbonButton.foreground");
        }

        if (cellHasFocus) {
            // With focus, the focus border wraps 7-pixel padding instead of the plain 8-pixel
            // empty border.
            border = new CompoundBorder(
                    UIManager.getBorder("RibbonButton.focusBorder"),
                    BorderFactory.createEmptyBorder(7, 7, 7, 7));
        }

        // All three are set on every call so values from a previously drawn cell never carry over
        // to this one.
        this.setBorder(border);
        this.setBackground(background);
        this.setForeground(foreground);

        return this;
    }
}
