/*
 * Shows the note configurations as a single-selection rollover list inside the popup opened by
 * TextNoteToolSelectionButton. Clicking the list always hides the popup. If an entry is selected,
 * the click makes the target toggle button the active TEXT tool: the toolbar switches tools using
 * the target's cursor, and the color derived from the configuration number goes to both the
 * annotation model and the target. The options are then stored and focus returns to the image
 * preview. Each cell shows the configuration's description and number, in its own font scaled for
 * DPI and in its own font color.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.newoptiondialog.annotations.NoteConfigData;
import de.brivetor.client.newoptiondialog.annotations.NoteConfigurationHelper;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is responsible for displaying a list of configured note configurations.
 */
public class TextNotesPanel extends JPanel {
	
	private static final long serialVersionUID = 6428053207340599876L;
	
	private static final Log log = LogFactory.getLog(TextNotesPanel.class);
	
	private RolloverList<NoteConfigData> list;
	private JPopupMenu popup;
	private ToolToggleButton target;
	private ImageToolBar imageToolBar;
	
	private CellConstraints cc = new CellConstraints();

	public TextNotesPanel(ArrayList<NoteConfigData> noteConfigDatas, JPopupMenu popup, ToolToggleButton target, ImageToolBar imageToolBar) {
		this.popup = popup;
		this.target = target;
		this.imageToolBar = imageToolBar;
		
		setOpaque(true);
		
		// A 2dlu margin surrounds one growing, filling centre cell, which holds the list at (2,
		// 2).
		FormLayout layout = new FormLayout("2dlu, fill:pref:grow, 2dlu", 
				"2dlu, fill:pref:grow, 2dlu");
		this.setLayout(layout);
		
		// list
		this.list = new RolloverList<NoteConfigData>();
		// The list is filled from an array copy; an empty configuration list gives an empty popup,
		// where clicks only close it.
		list.setListData(noteConfigDatas.toArray(new NoteConfigData[noteConfigDatas.size()]));
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new TextNotesCellRenderer());
		// A mouse listener is used, so clicking the entry that is already selected applies it
		// again.
		list.addMouseListener(new MouseListener());
		
		add(list, cc.xy(2, 2));
	}
	
	private class MouseListener extends MouseAdapter {
		
		@Override
		public void mouseClicked(MouseEvent me) {
			log.debug("called");
			
			// get selected note configuration
			NoteConfigData noteConfigData = list.getSelectedValue();
			
			// The popup is hidden before the null check, so a click with no selection still closes
			// it.
			popup.setVisible(false);
			
			if (noteConfigData == null) {
				return;
			}
			
			// Ctrl held down locks the tool
			boolean locked = (me.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) > 0;
			// Holding Ctrl during the click (CTRL_DOWN_MASK in the extended modifiers) keeps the
			// tool locked after use.
			imageToolBar.updateTool(AnnotationIO.Mode.TEXT, locked, target.getCursorImage());
			
			// set the annotation color
			AnnotationIO.AnnotationColor noteColor = NoteConfigurationHelper.getAnnotationColor(noteConfigData.getNumber());
			imageToolBar.getAnnotationIO().setAnnoColor(noteColor);
			
			target.setColor(noteColor);
			
			// Selecting the target shows it as the active tool in the toolbar.
			target.setSelected(true);
			
			// The options are stored only after the color and selection have been applied.
			imageToolBar.storeOptions();

			imageToolBar.getImagePreview().setFocusInImage();
		}
	}

	class TextNotesCellRenderer extends LabelCellRenderer<NoteConfigData> {
		private static final long serialVersionUID = -1374195433691293730L;

		@Override
		public Component getListCellRendererComponent(JList<? extends NoteConfigData> stampList, NoteConfigData noteConfigData, int index, boolean isSelected, boolean cellHasFocus) {
			
			// The base renderer runs first, then the text, font and foreground are overwritten.
			// The configuration's font color therefore replaces the selection foreground too.
			super.getListCellRendererComponent(stampList, noteConfigData, index, isSelected, cellHasFocus);
			// For example, description "Note" with number 3 is shown as "Note 3".
			setText(noteConfigData.getDescription()+" "+noteConfigData.getNumber());
			
			Font font = noteConfigData.getFont();
			// The point size is multiplied by the DPI factor, so a 12 pt font with factor 1.5
			// becomes 18.0f.
			setFont(font.deriveFont((float)(ELODPIScaler.getFactor() * font.getSize())));
			setForeground(noteConfigData.getFontColor());
			return this;
		}
	}
}
