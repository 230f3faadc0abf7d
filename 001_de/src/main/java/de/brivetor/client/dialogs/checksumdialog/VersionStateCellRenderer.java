/*
 * Renders a Version cell as a localized label picked by its subclass and version state, with
 * current versions in bold and older ones in the default font. ChecksumPanel also uses getText for
 * sorting, so the sort key and the shown text come from the same method.
 */
package de.brivetor.client.dialogs.checksumdialog;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.plaf.EloFonts;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;

public class VersionStateCellRenderer extends StringTableCellRenderer {

    private static final long serialVersionUID = 669080802218598875L;

    private final ResourceBundle checksumText = ResourceBundle
            .getBundle("de.brivetor.client.translate.ChecksumPanel");

    /**
     * Looked up once per renderer instance, when it is created.
     */
    private final String currVersText = checksumText.getString("current_version");
    private final String oldVersText = checksumText.getString("older_version");
    private final String currAttachText = checksumText.getString("current_attachment");
    private final String oldAttachText = checksumText.getString("older_attachment");

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Version version = (Version) value;
        // Passes the label text instead of the Version object to the superclass, then sets the
        // font by state afterwards.
        super.getTableCellRendererComponent(table, getText(version), isSelected, hasFocus, row, column);
        switch (version.getVersionState()) {
        case CURRENT_VERSION:
            setFont(EloFonts.BOLD);
            break;
        case OLDER_VERSION:
            setFont(EloFonts.DEFAULT);
            break;
        default:
            break;
        }
        return this;
    }

    /**
     * Four labels cover a document or an attachment in current or older state; any other Version
     * subclass gets an empty string.
     */
    public String getText(Version version) {
        String text = "";

        if (version instanceof DocumentVersion) {
            switch (version.getVersionState()) {
            case CURRENT_VERSION:
                text = currVersText;
                break;
            case OLDER_VERSION:
                text = oldVersText;
                break;
            default:
                break;
            }
        }
        else if (version instanceof AttachmentVersion) {
            switch (version.getVersionState()) {
            case CURRENT_VERSION:
                text = currAttachText;
                break;
            case OLDER_VERSION:
                text = oldAttachText;
                break;
            default:
                break;
            }
        }
        return text;
    }

}
