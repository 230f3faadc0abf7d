package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.model.AnnotationIO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* button for one type of annotation
* used in the selection menu
*/
public class ToolButton extends JButton implements ActionListener {

	/**
	 * One button per mode and color pair, shown in the selection popup; clicking it copies its
	 * whole look and tool onto the shared toggle button.
	 */
	private static final long serialVersionUID = -2834335668825270914L;
	
	/**
	 * Logger for this class
	 */
	protected Log log = LogFactory.getLog(ToolButton.class);
	
	/**
	 * Language-specific tooltip resource file
	 */
	private final ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	
	private AnnotationIO.Mode toolMode;
	private AnnotationIO.AnnotationColor color;
	private JPopupMenu popup;
	private ToolToggleButton toolButton;
	/**
	 * Cursor image to use by this tool
	 */
	private BufferedImage cursorImage;
	/**
	 * Tooltip of this button
	 */
	private String tooltip;
	private ImageToolBar imageToolBar;
	
	/**
	 * Standard constructor for ToolButton.
	 * 
	 * @param mode
	 *            the mode of this ToolButton
	 * @param color
	 *            the color of this ToolButton
	 * @param toolBar
	 *            the ImageToolBar owning this button
	 * @param toolButton
	 *            the ToolToggleButton set by this button on selection
	 */
	public ToolButton(AnnotationIO.Mode mode, AnnotationIO.AnnotationColor color, ImageToolBar toolBar, ToolToggleButton toolButton, JPopupMenu popup) {
		
		this.toolMode = mode;
		this.color = color;
		this.imageToolBar = toolBar;
		this.popup = popup;
		this.toolButton = toolButton;

		// get icon set from enum
		String noteToolName = ToolButtonHelper.getToolName(mode, color);
		this.tooltip = ToolButtonHelper.getTooltip(mode, color, imagePreviewText);
		
		ButtonHelper.formatButton(this, toolBar.getIconFactory(), noteToolName, tooltip);
		
		// get cursor image for this button type
		this.cursorImage = ToolButtonHelper.getCImage(noteToolName, mode, color, this, toolBar.getIconFactory());
		
		// add assoc action listener
		this.addActionListener(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("current tool: " + toolMode);
		
		// is Ctrl pressed? -> If yes, tool will be locked
		boolean toolLocked = false;
		// Ctrl at click time locks the tool, so it stays active for more than one annotation.
		int modifiers = actionEvent.getModifiers();
		if ((modifiers & ActionEvent.CTRL_MASK) != 0)
			toolLocked = true;
		else
			toolLocked = false;
		
		log.info("locked:" + toolLocked);
		
		imageToolBar.updateTool(toolMode, toolLocked, cursorImage);
		
		
		AnnotationIO annotationIO = imageToolBar.getAnnotationIO();
		// Pending annotations are saved before the color changes, so they keep the color they were
		// drawn with.
		annotationIO.saveAnnotations();
		annotationIO.setAnnoColor(color);
		
		
		// update toggle button
		toolButton.setColor(color);
		toolButton.setMode(toolMode);
		toolButton.setIcon(this.getIcon());
		toolButton.setCursorImage(cursorImage);
		toolButton.setToolTipText(tooltip);
		
		toolButton.setPressedIcon(this.getPressedIcon());
		toolButton.setRolloverIcon(this.getRolloverIcon());
		toolButton.setDisabledIcon(this.getDisabledIcon());
		
		// needed to redraw the button properly
		toolButton.setSelected(true);
		
		//hide the popup
		popup.setVisible(false);
		
		// Stores the options after the toggle button is updated, so the stored state holds the new
		// tool.
		imageToolBar.storeOptions();
	}
}
