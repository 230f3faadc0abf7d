/*
 * A combo box for picking one user or group by typing, optionally prefilled with all users and
 * groups from the connection's list cache. Typed text filters items by their DisplayMapper text,
 * ignoring case. The list renderer is shared with a UserNameFilterComboBoxEditor, so the drop-down
 * rows and the edited selection show the same icons. setTaskViewDefinition selects the owner or
 * editor of a task view by user id, or clears the box when no id is set. When enabled,
 * paintComponent draws a search icon near the right edge before the normal painting.
 */
package de.brivetor.client.guiutil.users.filter;

import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.filtercombobox.FilterComboBox;
import de.brivetor.client.guiutil.filtercombobox.FilterComboBoxModel;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.commons.lang3.StringUtils;

public class UserFilterComboBox extends FilterComboBox<UserName> {

    private static final long serialVersionUID = -4070851356437194982L;
    private ImageIcon searchIcon = ImageCache.getImageIcon("searchInFolder12");
    private boolean paintSearchIcon;
    private UserNameFilterComboBoxEditor editor;

    public UserFilterComboBox(Workspace workspace) {
        this(workspace, false);
    }

    /**
     * @param paintLoupe if true a search icon will be painted
     */
    public UserFilterComboBox(Workspace workspace, boolean addAll, boolean paintLoupe) {
        this(workspace, addAll);
        this.paintSearchIcon = paintLoupe;
    }

    public UserFilterComboBox(Workspace workspace, boolean addAll) {

        // The prototype of 25 characters fixes the preferred width, so the width does not depend
        // on the longest user name loaded.
        setPrototypeDisplayValue(new UserName(0, "XXXXXXXXXXXXXXXXXXXXXXXXX", 0));

        ArrayList<UserName> data = new ArrayList<>();

        // Without addAll the model starts empty, so the items must be supplied through the model
        // later.
        if (addAll) {
            List<UserName> users = Arrays.asList(workspace.getConnectionInfo().getListCache().getUsersAndGroups(true));
            data.addAll(users);
        }

        FilterComboBoxModel<UserName> model = new UserFilterComboBoxModel(data);

        setModel(model);

        UserInfoCellRenderer<UserName> renderer = new UserInfoCellRenderer<>(workspace.getConnectionInfo());
        setRenderer(renderer);

        // The field keeps the editor so that setTaskViewDefinition can reset it when there is no
        // user to show.
        editor = new UserNameFilterComboBoxEditor(this, renderer);
        setEditor(editor);
    }

    public void setTaskViewDefinition(TasksViewDefinition tasksViewDefinition, boolean isOwner) {
        int userId = isOwner ? tasksViewDefinition.getOwnerId() : tasksViewDefinition.getEditorId();

        // Id 0 is treated as a real user; only negative ids mean that no user is set.
        if (userId > -1) {
            setUserNameInComboBox(userId);
        } else {
            setSelectedItem(null);
            editor.reset();
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        // The icon is drawn first and the combo box's own painting follows it.
        if (paintSearchIcon) {
            paintIcon(g);
        }

        super.paintComponent(g);
    }

    private void paintIcon(Graphics g) {
        int width = getWidth();
        int height = getHeight();

        float retina = EloLookAndFeel.getRetinaScale(this);
        // Scaling and drawing act on a copy of the graphics, so the caller's transform is
        // untouched; the copy is released by dispose at the end.
        Graphics2D g2 = (Graphics2D) g.create();

        if (retina > 1) {
            g2.scale(2, 2);
        }

        // The icon is centred in a 15-pixel (DPI-scaled) slot that ends at the right edge of the
        // component. For example, with width 200, a 19-pixel slot and a 12-pixel icon, x = 200 -
        // 19 + 3.
        width += (ELODPIScaler.getScaled(15) - searchIcon.getIconWidth()) / 2 - ELODPIScaler.getScaled(15);

        // The icon is centred vertically, for example height 24 and a 12-pixel icon give y = 6.
        int y = (height - searchIcon.getIconHeight()) / 2;
        searchIcon.paintIcon(this, g2, width, y);

        g2.dispose();
    }

    @Override
    public void setPrompt(String text) {
        super.setPrompt(text);

        // Without the search icon, the prompt becomes the prototype value, so the box is sized to
        // fit the prompt text instead of the default prototype.
        if (!paintSearchIcon) {
            setPrototypeDisplayValue(new UserName(0
                , text
                , 0));
        }
    }

    /**
     * Linear search by id over the current items: the first match is selected, and if none matches
     * the selection is cleared.
     */
    private void setUserNameInComboBox(int userId) {
        UserName user = null;
        for (int i = 0; i < this.getItemCount(); i++) {
            user = this.getItemAt(i);

            if (user.getId() == userId) {
                this.setSelectedIndex(i);
                return;
            }
        }

        this.setSelectedItem(null);
    }

    /**
     * Public so that user panels can filter a fixed custom list with the same matching rule.
     */
    public static class UserFilterComboBoxModel extends FilterComboBoxModel<UserName> {

        public UserFilterComboBoxModel(List<UserName> data) {
            super(UserName.class, data);
        }

        @Override
        public boolean acceptItem(UserName item, String filter) {
            // Items without display text never match; for example, filter "mei" matches "Meier"
            // but not "Mayer".
            return DisplayMapper.map(item) != null
                    && StringUtils.containsIgnoreCase(DisplayMapper.map(item), filter);
        }
    }

}
