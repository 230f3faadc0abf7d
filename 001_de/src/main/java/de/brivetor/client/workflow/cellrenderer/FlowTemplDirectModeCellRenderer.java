/*
 * Renders a workflow diagram in a list as its name, with the bracketed lock name in front when
 * that name is non-empty. It skips the superclass renderer method and colors the cell itself
 * through ELOColors, highlighting the row under the mouse.
 */
package de.brivetor.client.workflow.cellrenderer;

import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;

import javax.swing.JList;

public class FlowTemplDirectModeCellRenderer extends FlowTemplateCellRenderer {

    private static final long serialVersionUID = 1957107315070995217L;

    @Override
    public Component getListCellRendererComponent(JList<? extends WFDiagram> aclList, WFDiagram wfDiagram, int index, boolean isSelected,
            boolean cellHasFocus) {
        setFlowName(wfDiagram);

        boolean rollover = false;
        // Rollover applies only to an enabled RolloverList whose mouse-over index is this row; any
        // other list never highlights.
        if (aclList.isEnabled() && aclList instanceof RolloverList) {
            rollover = (((RolloverList) aclList).getMouseOver() == index);
        }
        ELOColors.setCellRendererColors(this, isSelected, aclList.hasFocus(), rollover, ELOColors.label);

        return this;
    }

    private void setFlowName(WFDiagram wfDiagram) {
        String lockName = wfDiagram.getLockName();
        if (lockName != null && lockName.length() > 0) {
            setText("[" + lockName + "] " + wfDiagram.getName());
        } else {
            setText(wfDiagram.getName());
        }
    }

}
