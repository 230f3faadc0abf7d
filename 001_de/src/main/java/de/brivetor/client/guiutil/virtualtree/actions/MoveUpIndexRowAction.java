/*
 * A Swing action that moves the selected index rows one step up. It passes a step of -1 to the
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

public class MoveUpIndexRowAction extends AbstractAction {
	
    private static final long serialVersionUID = 8070734761175004171L;

	private static final Log log = LogFactory.getLog(MoveUpIndexRowAction.class);
	
	private MoveButtonsHelper moveButtonsHelper;
	
	private final ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
	
	public MoveUpIndexRowAction(MoveButtonsHelper moveButtonsHelper) { 
		
		// In dark mode the plain icon name is used, otherwise the _dark variant. The choice is
		// made once at construction, so a later mode change keeps the old icon.
		String btnupIconName = ELOColors.mode.isDark() ? "move-up" : "move-up_dark";
		putValue(SMALL_ICON, ImageCache.getImageIcon(btnupIconName));
		putValue(SHORT_DESCRIPTION, this.virtualTreeText.getString("MoveUpOneStep_Tooltip") );
		this.moveButtonsHelper = moveButtonsHelper;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		log.debug("called");
		
		// Move the selected rows one step up
		this.moveButtonsHelper.moveSelected(-1);
	}
}
