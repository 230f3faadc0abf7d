/*
 * Renders each outgoing association in a list as the name and icon of the node it points to. It
 * finds that node among the nodes of the diagram held by the list's association model. When the
 * list uses any other model, the cell shows no text and no icon.
 */
package de.brivetor.client.workflow.components;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.workflow.guiutils.WorkflowNodeIcon;
import de.brivetor.client.workflow.helper.NodeTypeIconsHelper;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;

import java.awt.Component;
import java.util.Arrays;
import java.util.Optional;
import java.util.ResourceBundle;

import javax.swing.JList;

/**
 * Renderer for items in WF Node Associations JList.
 *
 */
public class WFNodeAssocCellRenderer extends LabelCellRenderer<WFNodeAssoc> 
{
	private static final long serialVersionUID = -7133811560833437092L;
	private final ResourceBundle workflowText = 
      ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	@Override
	public Component getListCellRendererComponent(
			JList<? extends WFNodeAssoc> list, WFNodeAssoc value, int index, 
			boolean isSelected, boolean cellHasFocus) 
	{
		// The base renderer runs first so that selection and focus styling are in place before the
		// text and icon are overwritten below.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		WorkflowNodeIcon icon = null;
		String nodeName = null;
		if(list.getModel() instanceof WFNodeAssocListModel)
		{
			int to = value.getNodeTo();
			// Scans every node of the diagram for each rendered cell, and the first node whose id
			// equals the association's target wins; for example, target 7 among nodes 3, 7 and 9
			// yields node 7.
			Optional<WFNode> toName = 
				Arrays.stream(((WFNodeAssocListModel)list.getModel()).getFlow().getNodes()).
				filter(e -> e.getId() == to).findFirst();
			if(toName != null && toName.isPresent())
			{
				nodeName = toName.get().getName();
				icon = NodeTypeIconsHelper.getImageIconForNode(
						GlobalInfo.getCurrentWorkspace(),
						toName.get(),
						workflowText);
			}
			else
			{
				// Fallback when no node carries the target id: target 12 shows "ID 12" with no
				// icon.
				nodeName = "ID "+to;
			}
		}
		setText(nodeName);
		setIcon(icon != null ? icon.getNodeIcon() : null);
		return this;
	}

};
