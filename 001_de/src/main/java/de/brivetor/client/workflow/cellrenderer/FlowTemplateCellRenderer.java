/*
 * Renders a workflow diagram in a list as its name, prefixed with the lock name in brackets when
 * the diagram carries a lock id.
 */
package de.brivetor.client.workflow.cellrenderer;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.ix.client.WFDiagram;

import java.awt.Component;

import javax.swing.JList;

public class FlowTemplateCellRenderer extends LabelCellRenderer<WFDiagram> {

    private static final long serialVersionUID = -6554777254512210117L;

    @Override
    public Component getListCellRendererComponent(JList<? extends WFDiagram> wfTemplList, WFDiagram wfDiagram, int index, boolean isSelected,
            boolean cellHasFocus) {
        // The superclass call runs first, so its label setup is kept and only the text is
        // replaced.
        super.getListCellRendererComponent(wfTemplList, wfDiagram, index, isSelected, cellHasFocus);
        setTemplateName(wfDiagram);
        return this;
    }

    private void setTemplateName(WFDiagram wfDiagram) {
        StringBuilder displayName = new StringBuilder();
        // Any lock id of 0 or more adds the prefix, e.g. lock name "L1" and name "Review" show as
        // "[L1] Review".
        if (wfDiagram.getLockId() > -1) {
            displayName.append("[");
            displayName.append(wfDiagram.getLockName());
            displayName.append("] ");
        }
        displayName.append(wfDiagram.getName());
        setText(displayName.toString());
    }

}
