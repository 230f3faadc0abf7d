/*
 * Editor for UserFilterComboBox that shows the selected entry with the same icon the list renderer
 * picks from its type, id and flags. It uses the same DisplayMapper text that the combo's filter
 * matches against, and shows a disabled user icon when nothing is selected.
 */
package de.brivetor.client.guiutil.users.filter;

import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.filtercombobox.IconAndResetFilterComboBoxEditor;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ix.client.UserName;

import javax.swing.Icon;

public class UserNameFilterComboBoxEditor extends IconAndResetFilterComboBoxEditor<UserName> {

    private UserInfoCellRenderer<?> renderer;

    public UserNameFilterComboBoxEditor(UserFilterComboBox parent, UserInfoCellRenderer<?> renderer) {
        super(parent);
        this.renderer = renderer;
    }

    @Override
    public Icon getIcon(UserName selectedObject) {
        // Delegating to the shared renderer keeps the editor's icon identical to the icon in the
        // drop-down row.
        return renderer.getIcon(selectedObject.getType(), selectedObject.getId(), selectedObject.getFlags());
    }

    @Override
    public String getText(UserName selectedObject) {
        return DisplayMapper.map(selectedObject);
    }

    @Override
    public Icon getNoSelectionIcon() {
        return ImageCache.getDisabledImageIcon("UserIcon_16");
    }

}
