/*
 * Draws each ETree cell as one reused label. Text, icon and colour number come from the ETreeNode
 * stored as the node's user object. The colour number is looked up in the workspace connection's
 * list cache. ELOColors then applies the selection, focus and rollover colours, with rollover
 * counted only for the hovered row of a RolloverTree.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renderer für die Knoten des ETree
 */
public class ETreeRenderer
    extends JLabel
    implements TreeCellRenderer {

    private static final long serialVersionUID = -6394581999280671209L;

    private Workspace workspace;

    public ETreeRenderer(Workspace workspace) {
        this.workspace = workspace;
        int border = EloFonts.TREE_BORDER;
        setBorder(new EmptyBorder(border, border, border, border));
    }

    public Component getTreeCellRendererComponent(JTree parentTree, Object value, boolean selected, boolean expanded,
        boolean leaf, int row, boolean hasFocus) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        ETreeNode eloInfo = null;
        Object userObject = node.getUserObject();
        if (userObject instanceof ETreeNode) {
            eloInfo = (ETreeNode)userObject;
        }
        // Nodes without an ETreeNode get placeholder text, but they keep the icon and colours left
        // over from the previously drawn cell.
        if (eloInfo == null) {
            setText("nix");
            return this;
        }
        setOpaque(true);
        String title = eloInfo.getTitle();
        // Wraps bare font markup so the label renders it, for example "<font color=red>A</font>"
        // becomes "<html><font color=red>A</font></html>".
        if (title.contains("<font") && !title.startsWith("<html")) {
            title = "<html>"+title+"</html>";
        }
        setText(title);
        // Clears any fixed size so it is recomputed from the new text and icon.
        setPreferredSize(null);
        setIcon(eloInfo.getTypeIcon());
        Color foreground = workspace.getConnectionInfo().getListCache()
                .getColorFromId(eloInfo.getColorNo());
        boolean isRollover = false;
        if (parentTree instanceof RolloverTree) {
            isRollover = ((RolloverTree)parentTree).getRolloverRowIndex() == row;
        }
        ELOColors.setCellRendererColors(this, selected, parentTree.hasFocus(), isRollover, foreground);

        return this;
    }
}
