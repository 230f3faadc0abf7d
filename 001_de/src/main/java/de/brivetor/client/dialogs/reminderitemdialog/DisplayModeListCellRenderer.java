/*
 * Renders the display mode entries of a combo box list. The base renderer applies the default look
 * first. TABLE then gets a fixed label and a 32-pixel icon from ImageCache, and NONE gets
 * translated text, a tooltip and a workflow icon, while any other mode keeps what the base
 * renderer set.
 */
package de.brivetor.client.dialogs.reminderitemdialog;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.workflow.guiutils.FlowIcons;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;

public class DisplayModeListCellRenderer extends ComboBoxCellRenderer<ReminderOverviewFilterPanel.DISPLAY_MODE> {

    private static final long serialVersionUID = -5307318711229423265L;

    // resource bundle
    private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

    private FlowIcons flowIcons = FlowIcons.getInstance();

    /** Constructor of class */
    public DisplayModeListCellRenderer() {
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends ReminderOverviewFilterPanel.DISPLAY_MODE> list, ReminderOverviewFilterPanel.DISPLAY_MODE displayMode, int index, boolean isSelected, boolean cellHasFocus) {

        // use default style
        super.getListCellRendererComponent(list, displayMode, index, isSelected, cellHasFocus);

        switch (displayMode) {
            case TABLE :
                setText("Tabelle");
                setIcon(ImageCache.getImageIcon("fctIconBandTables", 32));
                break;
                case NONE :
                    setText(workflowText.getString("NoView"));
                    setToolTipText(workflowText.getString("NoViewTooltip"));
                    setIcon(flowIcons.getIcon("wfViewNone"));
                    break;

            default :
                break;
        }

        // The renderer returns itself, so the same component instance is reused to paint every
        // cell.
        return this;
    }

}
