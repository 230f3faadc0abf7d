/*
 * Button action that moves the selected entries of a view list one position up or down, with the
 * direction fixed when it is built. Pressing it reads the selection and the model's data, lets
 * OrderingHelper compute the reordered list, stores that back into the model and reselects the
 * moved entries. Tooltip and icon depend on the direction, and the icon also on the current theme.
 */
package de.brivetor.client.dialogs.manageViews;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.table.OrderingHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveSelectedViewAction extends AbstractAction {
	
	private static final long serialVersionUID = -6898111982547643459L;
	private final static Log log = LogFactory.getLog(MoveSelectedViewAction.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
    private boolean moveViewDown;
    private JList<ViewDefinition> list;
    
	public MoveSelectedViewAction(JList<ViewDefinition> list,
			boolean moveViewDown) {
		super();
		this.list = list;
		this.moveViewDown = moveViewDown;
		
		ImageIcon icon = null;
		
		if (moveViewDown) {
			putValue(SHORT_DESCRIPTION, (commonText.getString("List.button.down")));
			// A dark theme uses the plain icon name and a light one the variant ending in _dark.
			String btnImgName = ELOColors.mode.isDark() ? "move-down" : "move-down_dark";
			icon = ImageCache.getImageIcon(btnImgName);
		}
		else {
			String btnImgName = ELOColors.mode.isDark() ? "move-up" : "move-up_dark";
			putValue(SHORT_DESCRIPTION, (commonText.getString("List.button.up")));
			icon = ImageCache.getImageIcon(btnImgName);
		}
		
		putValue(SMALL_ICON, icon);
	}


	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		// Down passes offset 1 and up passes -1, so a view at index 2 targets index 3 or 1
		// respectively.
		if(moveViewDown)
			moveSelectedView(1, list);
		else            
			moveSelectedView(-1, list);
		
	}
		
	protected void moveSelectedView(int offset, JList<ViewDefinition> list) {
		log.debug("offset="+offset);
		// The list's model must be an AbstractListListModel, or this cast throws
		// ClassCastException.
		AbstractListListModel<ViewDefinition> model = (AbstractListListModel<ViewDefinition>) list.getModel();

		int[] selInts = list.getSelectedIndices();

		List<ViewDefinition> oldData = model.getData();

		List<ViewDefinition> data = OrderingHelper.move(offset, selInts, oldData);

		model.setData(data);

		// OrderingHelper.move writes the new positions into selInts, so the moved views stay
		// selected.
		list.setSelectedIndices(selInts);
	}

}
