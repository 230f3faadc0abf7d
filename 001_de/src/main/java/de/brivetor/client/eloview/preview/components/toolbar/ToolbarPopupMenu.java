/*
 * A popup menu listing the annotation tool types that can be added to the toolbar. The constructor
 * adds a bold header in a padded panel, a separator, and then seven items in a fixed order. Each
 * item's action asks the toolbar's annotation tools manager to add a tool of that type and then
 * stores the options, so the new tool layout is saved at once. The blackening item is also handed
 * to the manager. The stamp item is kept in a field so setNewStampEnabled can switch it on or off
 * later.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ELOFctImageIcon;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ToolbarPopupMenu extends EloPopupMenu {

	private static final long serialVersionUID = -3627343999572900286L;

	private static final Log log = LogFactory.getLog(ToolbarPopupMenu.class);
	
	/**
	 * Language-specific tooltip resource file
	 */
	private final ResourceBundle imagePrevText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

	/**
	 * Set by createStampMenuItem during construction and read by setNewStampEnabled.
	 */
	private JMenuItem newStampTool;

	private CellConstraints cc = new CellConstraints();

	/**
	 * imageToolbar is captured by every item's listener, so all menu actions act on this one
	 * toolbar.
	 */
	public ToolbarPopupMenu(ImageToolBar imageToolbar) {

		// 2dlu side margins and 1dlu top and bottom margins surround the header cell at (2, 2).
		EloPanel addAnnotPanel = new EloPanel("2dlu, default, 2dlu", "1dlu, fill:default:grow, 1dlu");
		JLabel addAnnotToolLabel = new JLabel();
		// The header text is wrapped in HTML so the label renders it in bold.
		addAnnotToolLabel.setText("<html><b>" + imagePrevText.getString("AddTool_Tooltip") + "</b><html>");
		addAnnotToolLabel.setOpaque(true);
		addAnnotPanel.add(addAnnotToolLabel, cc.xy(2, 2));

		// Items show in the order they are added: header, separator, then the tool items.
		add(addAnnotPanel);
		addSeparator();


		// create a menu item for each annotation type
		createStickyNoteMenuItem(imageToolbar);
		// Each create method builds, wires and appends one item, so the order of these calls is
		// the menu order.
		createLineMarkerMenuItem(imageToolbar);
		createFreehandMarkerMenuItem(imageToolbar);
		createBlackeningMenuItem(imageToolbar);
		createTextMenuItem(imageToolbar);
		createOCRMenuItem(imageToolbar);
		createStampMenuItem(imageToolbar);
	}
	
	private void createStickyNoteMenuItem(ImageToolBar imageToolbar) {
		log.debug("called");
		JMenuItem newNoteTool = new JMenuItem(imagePrevText.getString("ADD_NOTE_TOOL"));
		// The icon is looked up through the toolbar's icon factory under the given key.
		newNoteTool.setIcon(new ELOFctImageIcon(imageToolbar.getIconFactory(), "NOTE_YELLOW_16", 24, false));
		newNoteTool.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// The tool is added first and the options stored afterwards, so the stored options
				// include it.
				imageToolbar.getAnnotationToolsManager().addDefaultNoteTool();
				// save options
				imageToolbar.storeOptions();
			}
		});
		add(newNoteTool);
	}
	
	private void createLineMarkerMenuItem(ImageToolBar imageToolbar) {
		log.debug("called");
		JMenuItem newLinemarkerTool = new JMenuItem(imagePrevText.getString("ADD_LINEMARKER_TOOL"));
		newLinemarkerTool.setIcon(new ELOFctImageIcon(imageToolbar.getIconFactory(), "LINEMARKER_SMALL_GREEN_16", 24, false));
		newLinemarkerTool.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				imageToolbar.getAnnotationToolsManager().addDefaultLinemarkerTool();
				// save options
				imageToolbar.storeOptions();
			}
		});
		add(newLinemarkerTool);
	}

	private void createFreehandMarkerMenuItem(ImageToolBar imageToolbar) {
		log.debug("called");
		JMenuItem newMarkerTool = new JMenuItem(imagePrevText.getString("ADD_MARKER_TOOL"));
		newMarkerTool.setIcon(new ELOFctImageIcon(imageToolbar.getIconFactory(), "MARKER_SMALL_RED_16", 24, false));
		newMarkerTool.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				imageToolbar.getAnnotationToolsManager().addDefaultMarkerTool();
				// save options
				imageToolbar.storeOptions();
			}
		});
		add(newMarkerTool);
	}

	private void createBlackeningMenuItem(ImageToolBar imageToolbar) {
		log.debug("called");
		JMenuItem newBlackeningTool = new JMenuItem(imagePrevText.getString("ADD_BLACKENING_TOOL"));
		// The blackening item is given to the manager before its listener is attached, so the
		// manager holds a reference to the same item shown here.
		imageToolbar.getAnnotationToolsManager().setBlackeningMenuItem(newBlackeningTool);
		newBlackeningTool.setIcon(new ELOFctImageIcon(imageToolbar.getIconFactory(), "BLACKENING_16", 24, false));
		newBlackeningTool.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Unlike the note, line marker, marker, text and stamp items, this calls
				// addBlackeningTool rather than an addDefault... method.
				imageToolbar.getAnnotationToolsManager().addBlackeningTool();
				// save options
				imageToolbar.storeOptions();
			}
		});
		add(newBlackeningTool);
	}

	private void createTextMenuItem(ImageToolBar imageToolbar) {
		log.debug("called");
		JMenuItem newTextTool = new JMenuItem(imagePrevText.getString("ADD_TEXT_TOOL"));
		newTextTool.setIcon(new ELOFctImageIcon(imageToolbar.getIconFactory(), "TEXT_16", 24, false));
		newTextTool.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				imageToolbar.getAnnotationToolsManager().addDefaultTextTool();
				// save options
				imageToolbar.storeOptions();
			}
		});
		add(newTextTool);
	}

	private void createOCRMenuItem(ImageToolBar imageToolbar) {
		log.debug("called");
		JMenuItem newTool = new JMenuItem(imagePrevText.getString("ADD_OCR_TOOL"));
		newTool.setIcon(new ELOFctImageIcon(imageToolbar.getIconFactory(), "OCRArea", 24, false));
		newTool.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// The OCR item uses the "OCRArea" icon key, unlike the "_16" keys of the other
				// items.
				imageToolbar.getAnnotationToolsManager().addOCRTool();
				// save options
				imageToolbar.storeOptions();
			}
		});
		add(newTool);
	}
	
	private void createStampMenuItem(ImageToolBar imageToolbar) {
		log.debug("called");
		// The item is stored in the field as well as added, which is what setNewStampEnabled
		// relies on.
		newStampTool = new JMenuItem(imagePrevText.getString("ADD_STAMP_TOOL"));
		newStampTool.setIcon(new ELOFctImageIcon(imageToolbar.getIconFactory(), "STAMP_16", 24, false));
		newStampTool.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				imageToolbar.getAnnotationToolsManager().addDefaultStampTool();
				// save options
				imageToolbar.storeOptions();
			}
		});
		add(newStampTool);
	}
	
	/**
	 * newStampTool is assigned in the constructor, so this works on any fully built menu.
	 */
	public void setNewStampEnabled(boolean enabled) {
		newStampTool.setEnabled(enabled);
	}
}
