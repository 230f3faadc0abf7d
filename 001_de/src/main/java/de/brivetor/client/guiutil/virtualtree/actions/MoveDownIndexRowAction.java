/*
 * A Swing action that moves the selected index rows one step down. It passes a step of +1 to the
 * shared MoveButtonsHelper, which does the reordering itself.
 */
package de.brivetor.client.guiutil.virtualtree.actions;

import de.brivetor.client.guiutil.virtualtree.MoveButtonsHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveDownIndexRowAction extends AbstractAction {
	
    private static final long serialVersionUID = -2990328774840723309L;

	private static final Log log = LogFactory.getLog(MoveDownIndexRowAction.class);
	
	private MoveButtonsHelper moveButtonsHelper;
	private final ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
	
	public MoveDownIndexRowAction(MoveButtonsHelper moveButtonsHelper) { 
		
		// In dark mode the plain icon name is used, otherwise the _dark variant. The choice is
		// made once at construction, so a later mode change keeps the old icon.
		String btnDownIconName = ELOColors.mode.isDark() ? "move-down" : "move-down_dark";
		putValue(SMALL_ICON, ImageCache.getImageIcon(btnDownIconName));
		putValue(SHORT_DESCRIPTION, this.virtualTreeText.getString("MoveDownOneStep_Tooltip") );
		this.moveButtonsHelper = moveButtonsHelper;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		log.debug("called");
		// Move the selected rows one step down
		this.moveButtonsHelper.moveSelected(1);
	}
}
