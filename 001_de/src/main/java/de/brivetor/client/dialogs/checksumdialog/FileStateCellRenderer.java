/*
 * Renders a FileState cell as its localized text, green for a matching checksum and in the
 * deleted-text colour for every failure state.
 */
package de.brivetor.client.dialogs.checksumdialog;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;

public class FileStateCellRenderer extends StringTableCellRenderer {

    private static final long serialVersionUID = 6595522254739114815L;

    private final ResourceBundle checksumText = ResourceBundle
        .getBundle("de.brivetor.client.translate.ChecksumPanel");

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        ChecksumPanel.FileState fileState = (ChecksumPanel.FileState) value;
        // The bundle key is the enum constant name; for example, CHECKSUM_ERROR looks up the key
        // "CHECKSUM_ERROR".
        value = checksumText.getString(fileState.name());
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Applied after the superclass has rendered the text, so this colour is the one shown; the
        // label colour is the fallback.
        Color foreground = ELOColors.label;
        switch (fileState) {
            case CHECKSUM_OK:
                foreground = ELOColors.TEXTCOLOR_GREEN;
                break;
            case CHECKSUM_ERROR:
            case CHECKSUM_MISSING:
            case FILE_MISSING:
                foreground = ELOColors.textDeleted;
                break;

            default:
                break;
        }
        setForeground(foreground);
        return this;
    }
}
