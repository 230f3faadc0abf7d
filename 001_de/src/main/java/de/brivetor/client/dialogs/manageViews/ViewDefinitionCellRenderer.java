/*
 * Renders each view list entry as a label showing its name, a tasks or archive icon chosen by its
 * concrete type, and a colour that marks deleted views. The icon is inverted whenever the cell
 * background is dark.
 */
package de.brivetor.client.dialogs.manageViews;

import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViewDefinitionCellRenderer extends LabelCellRenderer<ViewDefinition> {
	
	private static final long serialVersionUID = -545009896928387909L;
	private static final Log log = LogFactory.getLog(ViewDefinitionCellRenderer.class);
	
	/**
	 * Both icons are loaded once per renderer and shared by all cells, so each render call changes
	 * their inverted state in place.
	 */
	private final ELOImageIcon ICON_TASKS = (ELOImageIcon) ImageCache
			.getImageIcon("tile-Appointment_16");
	private final ELOImageIcon ICON_ARCHIVE = (ELOImageIcon) ImageCache
			.getImageIcon("tile-Archive_16");
	
	@Override
	public Component getListCellRendererComponent(
			JList<? extends ViewDefinition> list, ViewDefinition value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
		
		// instanceof is also false for null, so a null value is rendered as "unknown" with no
		// icon.
		if (!(value instanceof ViewDefinition)) {
			log.error("cannot render the object: unsupported class: " + value);
			setText("unknown");
			setIcon(null);
			return this;
		}
		
		ViewDefinition view = value;
		
		setText(view.getName());

		ELOImageIcon icon = null;
		// Other implementations get no icon.
		if (view instanceof TasksViewDefinition)
			icon = ICON_TASKS;
		else if (view instanceof ArchiveViewDefinition) {
			icon = ICON_ARCHIVE;
		}
		if (icon != null) {
			// invert the icon to match the background
			boolean inv = ELOColors.isDark(getBackground());
			icon.setInverted(inv);
			icon.awaitLoad(list);
		}
		setIcon(icon);

		Color foreground = ELOColors.label;
		// Deleted views stay visible in the list and are told apart only by this colour.
		if (view.isDeleted()) {
			foreground = ELOColors.textDeleted;
		}
		setForeground(foreground);
		
		return this;
	}
	
	
}
