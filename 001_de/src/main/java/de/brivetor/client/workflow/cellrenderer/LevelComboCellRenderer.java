/*
 * Shows a package level in a combo box list by its name.
 */
package de.brivetor.client.workflow.cellrenderer;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.ix.client.PackageLevelData;

import java.awt.Component;

import javax.swing.JList;

public class LevelComboCellRenderer extends ComboBoxCellRenderer<PackageLevelData> {

    private static final long serialVersionUID = -6859669326859966777L;

    @Override
    public Component getListCellRendererComponent(JList<? extends PackageLevelData> list, PackageLevelData levelData, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, levelData, index, isSelected, cellHasFocus);
        // A null entry, as when nothing is selected, gets a single space instead of empty text,
        // keeping the row at normal text height.
        setText(levelData != null ? levelData.getName() : " ");
        return this;
    }

}
