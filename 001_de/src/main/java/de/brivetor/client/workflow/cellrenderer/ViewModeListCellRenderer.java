/*
 * Renders the workflow view modes DIAGRAM, LIST, FORMULAR and NONE in a list. Each mode gets its
 * own text and tooltip from the Workflow resource bundle and its own icon from the shared
 * FlowIcons instance. The superclass prepares the label first, and the switch then replaces text,
 * tooltip and icon for the mode.
 */
package de.brivetor.client.workflow.cellrenderer;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.workflow.WorkflowOptionsPanel;
import de.brivetor.client.workflow.guiutils.FlowIcons;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;

public class ViewModeListCellRenderer extends LabelCellRenderer<WorkflowOptionsPanel.VIEW_MODE> {

    private static final long serialVersionUID = -5480814733796599903L;

    private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

    private FlowIcons flowIcons = FlowIcons.getInstance();

    @Override
    public Component getListCellRendererComponent(JList<? extends WorkflowOptionsPanel.VIEW_MODE> list, WorkflowOptionsPanel.VIEW_MODE viewMode,
            int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, viewMode, index, isSelected, cellHasFocus);

        // viewMode must be non-null, as switching on a null enum throws NullPointerException; the
        // empty default leaves the superclass result unchanged for any constant not listed.
        switch (viewMode) {
        case DIAGRAM:
            setText(workflowText.getString("FlowView"));
            // JList asks the renderer for its tooltip, so this text appears when hovering over the
            // row.
            setToolTipText(workflowText.getString("FlowViewTooltip"));
            setIcon(flowIcons.getIcon("wfViewDiagram"));
            break;
        case LIST:
            setText(workflowText.getString("ListView"));
            setToolTipText(workflowText.getString("ListViewTooltip"));
            setIcon(flowIcons.getIcon("wfViewList"));
            break;
        case FORMULAR:
            setText(workflowText.getString("FormularView"));
            setToolTipText(workflowText.getString("FormularViewTooltip"));
            setIcon(flowIcons.getIcon("wfViewFormular"));
            break;
        case NONE:
            setText(workflowText.getString("NoView"));
            setToolTipText(workflowText.getString("NoViewTooltip"));
            setIcon(flowIcons.getIcon("wfViewNone"));
            break;
        default:
            break;
        }

        return this;
    }

}
