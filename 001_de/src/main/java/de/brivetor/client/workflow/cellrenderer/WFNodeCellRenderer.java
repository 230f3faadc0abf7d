/*
 * Renders workflow nodes in a list by name, optionally adding the mapped user in parentheses.
 */
package de.brivetor.client.workflow.cellrenderer;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.ix.client.WFNode;

import java.awt.Component;

import javax.swing.JList;

public class WFNodeCellRenderer extends LabelCellRenderer<WFNode> {

    private static final long serialVersionUID = 5610910215099714583L;

    /**
     * Fixed at construction; when false, no node shows a user.
     */
    private boolean showUsers;

    public WFNodeCellRenderer(boolean showUsers) {
        this.showUsers = showUsers;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends WFNode> list, WFNode wfNode, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, wfNode, index, isSelected, cellHasFocus);
        // Only nodes of type 2 get the user suffix, e.g. node "Approve" shows as "Approve (X)"
        // where X is what DisplayMapper.mapUser returns; wfNode must be non-null.
        if (showUsers && wfNode.getType() == 2) {
            setText(wfNode.getName() + " (" + DisplayMapper.mapUser(wfNode) + ")");
        } else {
            setText(wfNode.getName());
        }
        return this;
    }

}
