/*
 * Shows a workflow node icon choice in a combo box list as its icon next to its description.
 */
package de.brivetor.client.workflow.cellrenderer;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.workflow.guiutils.WorkflowNodeIcon;

import java.awt.Component;

import javax.swing.JList;

public class NodeIconsComboBoxCellRenderer extends ComboBoxCellRenderer<WorkflowNodeIcon> {

    private static final long serialVersionUID = 3677786184235463191L;

    @Override
    public Component getListCellRendererComponent(JList<? extends WorkflowNodeIcon> list, WorkflowNodeIcon value, int index, boolean isSelected,
            boolean cellHasFocus) {

        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (value != null) {
            WorkflowNodeIcon workflowNodeIcon = value;
            setIcon(workflowNodeIcon.getNodeIcon());
            setText(workflowNodeIcon.getNodeIconDescr());
        } else {
            // Renderer components are reused across rows, so a null entry must clear the icon left
            // from an earlier row; the single space keeps text height.
            setIcon(null);
            setText(" ");
        }

        return this;
    }

}
