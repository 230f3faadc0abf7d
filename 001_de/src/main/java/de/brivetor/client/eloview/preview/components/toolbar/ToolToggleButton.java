/*
 * A toolbar toggle button for one annotation tool, holding its mode, color, optional stamp
 * template and cursor image; ToolButton and TextNotesPanel overwrite these through the setters
 * when another variant is picked. A plain click saves the annotations and deselects them, then
 * activates the tool in the toolbar with this color and stamp. For a STAMP tool with no stamp yet,
 * it instead selects the toolbar's select tool and clicks the linked tool selection button. A
 * right click shows a popup whose single item asks the annotation tools manager to remove this
 * button.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.NoteTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ToolToggleButton extends JToggleButton implements ActionListener, MouseListener {

	private static final long serialVersionUID = 886163039350702619L;
	
	private static Log log = LogFactory.getLog(ToolToggleButton.class);
	
	/**
	 * Language-specific tooltip resource file
	 */
	private final ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	
	private IconFactory iconFactory;
	/**
	 * The YELLOW initializer is always replaced by the constructor's color argument.
	 */
	private AnnotationIO.AnnotationColor color = AnnotationIO.AnnotationColor.YELLOW;
	private AnnotationIO.Mode mode;
	private NoteTemplate stamp;
	private JPopupMenu popup;
	private JMenuItem removeTool;
	/**
	 * Cursor displayed when using this button
	 */	
	private BufferedImage cursorImage;
	/**
	 * ToolSelectionButton to re-show if no stamp is selected
	 */	
	private JButton toolSelectionButton;
	private ImageToolBar imageToolbar;
	
	public ToolToggleButton(AnnotationIO.Mode mode, AnnotationIO.AnnotationColor color, ImageToolBar imageToolbar) {
		
		this.mode = mode;
		this.color = color;
		this.imageToolbar = imageToolbar;
		this.iconFactory = imageToolbar.getIconFactory();

		// default icon set
		String noteToolName = ToolButtonHelper.getToolName(mode, color);
		// tooltip for default icon set
		String tooltip = ToolButtonHelper.getTooltip(mode, color, imagePreviewText);
		
		// The icon set is named by ToolButtonHelper: mode plus "_" and color for colored modes,
		// the mode alone otherwise.
		ButtonHelper.formatButton(this, iconFactory, noteToolName, tooltip);
		
		// cursor for selected tool
		this.cursorImage = ToolButtonHelper.getCImage(noteToolName, mode, color, this, iconFactory);
		
		// add action listener
		this.addActionListener(this);
		this.addMouseListener(this);
		
		// create popup menu
		this.popup = new EloPopupMenu();
		this.removeTool = new JMenuItem(imagePreviewText.getString("REMOVE_TOOL"));
		removeTool.setIcon(ImageCache.getImageIcon("iconDelete"));
		// The button and the remove item share one listener; actionPerformed tells them apart by
		// event source.
		removeTool.addActionListener(this);
		popup.add(removeTool);
	}
	
	public void setToolSelectionButton(JButton toolSelectionButton) {
		this.toolSelectionButton = toolSelectionButton;
	}
	
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		
		// Removal is handed to the manager, and no tool is activated in that case.
		if (actionEvent.getSource() == removeTool) {
			imageToolbar.getAnnotationToolsManager().removeTool(this);
		} else {
			
			// is Ctrl pressed? -> If yes, tool will be locked
			boolean toolLocked = false;
			int modifiers = actionEvent.getModifiers();
			// Ctrl held during the click locks the tool.
			if ((modifiers & ActionEvent.CTRL_MASK) != 0)
				toolLocked = true;
			else
				toolLocked = false;
			
			log.info("locked:" + toolLocked);
			
			log.debug("current tool: " + mode);
			AnnotationIO annotationIO = imageToolbar.getAnnotationIO();
			// Pending annotations are saved and deselected before any tool change.
			annotationIO.saveAnnotations();
			annotationIO.deselectAll();
			
			// stamp?
			if (mode == AnnotationIO.Mode.STAMP && stamp == null) {
				log.debug("no stamp selected yet");
	
				// A stamp tool with no stamp falls back to the select tool, so nothing is drawn
				// without a template.
				imageToolbar.selectToolButton.setSelected(true);
				// setToolSelectionButton must have been called before this path runs; doClick
				// fires that button's own action.
				toolSelectionButton.doClick();
			} else {
				
				// The tool is activated with this button's cursor, and the color and stamp are
				// applied to the annotation model right after.
				imageToolbar.updateTool(mode, toolLocked, cursorImage);

				annotationIO.setAnnoColor(color);
				annotationIO.setStamp(stamp);
			}
		}
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		log.debug(e);
		
		// if right mouse button is clicked
		if (e.getButton() == MouseEvent.BUTTON3) {
			log.debug("show popup");
			// The popup opens at the click point, relative to this button.
			popup.show(this, e.getX(), e.getY());
		}
	}

	// the next 4 methods are not in use
	@Override
	public void mouseEntered(MouseEvent e) {	}

	@Override
	public void mouseExited(MouseEvent e) { }

	@Override
	public void mousePressed(MouseEvent e) { }

	@Override
	public void mouseReleased(MouseEvent e) { }
	
	public void setColor(AnnotationIO.AnnotationColor color) {
		this.color = color;
	}
	
	public AnnotationIO.AnnotationColor getColor() {
		return color;
	}
	
	public void setMode(AnnotationIO.Mode mode) {
		this.mode = mode;
	}
	
	public AnnotationIO.Mode getMode() {
		return mode;
	}
	
	public void setStamp(NoteTemplate stamp) {
		this.stamp = stamp;
		// The tooltip becomes the STAMP tooltip text followed by the stamp name in quotes; stamp
		// must not be null here.
		this.setToolTipText(imagePreviewText.getString(AnnotationIO.Mode.STAMP.toString() + "_Tooltip")+" \""+stamp.getName()+"\"" );
	}
	
	public NoteTemplate getStamp() {
		return stamp;
	}
	
	public BufferedImage getCursorImage() {
		return cursorImage;
	}
	
	public void setCursorImage(BufferedImage cursor) {
		this.cursorImage = cursor;
	}
}
