/*
 * Renders a preview profile in a list as a label showing its name. A profile marked deleted gets
 * the localized DueForDeletion text as a prefix and, outside contrast mode, the deleted-text
 * color.
 */
package de.brivetor.client.eloview.panelmanager.conf;

import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;

public class ProfileListCellRenderer extends LabelCellRenderer<PreviewProfile> {
  
	private static final long serialVersionUID = -82502899196670573L;

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");  
	private final String dueForDeletion = commonText.getString("DueForDeletion");
	
  @Override
  public Component getListCellRendererComponent(JList<? extends PreviewProfile> list,
                                                PreviewProfile value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
    // The base renderer runs first for selection and focus styling; the text and foreground set
    // below replace its values.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    
    setText(value.getName());
    
    // The foreground is set on every call because the one renderer component is reused for all
    // cells, so a deleted row's color must not carry over.
    Color foreground = ELOColors.label;
    if (value.isDeleted()) {
    	setText(dueForDeletion+ " " +value.getName());
    	if (!ELOColors.mode.isContrast())
    		foreground = ELOColors.textDeleted;
    }
    
    setForeground(foreground);
    return this;
  }

}
