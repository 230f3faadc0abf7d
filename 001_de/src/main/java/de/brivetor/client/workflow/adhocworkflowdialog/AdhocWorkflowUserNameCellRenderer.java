/*
 * Draws one entry of the selected-users list of an ad hoc workflow: the superclass renders the
 * name and icon, and this renderer fills a second line with a timer icon and the entry's job
 * instruction. The two labels are created in getSecondLine and only updated per value in
 * getListCellRendererComponent, so they exist only after getSecondLine has been called. The timer
 * icon and a duration tooltip appear when any duration part is non-zero or an escalation user is
 * set.
 */
package de.brivetor.client.workflow.adhocworkflowdialog;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.UserItemCellRenderer;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;

public class AdhocWorkflowUserNameCellRenderer extends UserItemCellRenderer<AdhocWorkflowUserName> {

    private static final long serialVersionUID = 4042410516929175920L;

    private JLabel jobInstructLabel;

    private JLabel durationIcon;

    private final ImageIcon ICON_DURATION = ImageCache.getImageIcon("iconTimerLst_16");


    private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    @Override
    public Component getListCellRendererComponent(final JList<? extends AdhocWorkflowUserName> list,
            final AdhocWorkflowUserName value, final int index, final boolean isSelected, final boolean cellHasFocus) {

        jobInstructLabel.setText(value.getJobInstruction());

        // All three duration parts must be zero and no escalation user set for the icon and
        // tooltip to be cleared; 0 days, 0 hours and 5 minutes already shows the timer. With an
        // escalation user but zero duration the tooltip still reads zero days, zero hours and zero
        // minutes.
        if (value.getDurationDays() == 0 && value.getDurationHours() == 0
                && value.getDurationMinutes() == 0 && value.getEscalationUser() == null) {
            durationIcon.setIcon(null);
            durationIcon.setToolTipText(null);
            setToolTipText(null);
        } else {
            durationIcon.setIcon(ICON_DURATION);
            String daysString;
            // Only exactly one day uses the singular label; 0 or 2 days take the plural key.
            if (value.getDurationDays() == 1) {
                daysString = commonText.getString("DayLabel");
            } else {
                daysString = commonText.getString("DaysLabel");
            }
            setToolTipText(workflowText.getString("DetailDuration") + ": " + value.getDurationDays() + " "
                    + daysString + ", " + value.getDurationHours() + " " + commonText.getString("HoursLabel") + ", "
                    + value.getDurationMinutes() + " " + commonText.getString("MinutesLabel"));
        }

        // getBackground is read after the superclass has rendered the cell, so the secondary text
        // color is picked against the background actually in effect for this cell.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        jobInstructLabel.setForeground(
                !ELOColors.isNeedInvert(getBackground()) ? ELOColors.textSecondary : ELOColors.textSecondaryInvert);
        return this;
    }

    @Override
    protected String getName(final AdhocWorkflowUserName value) {
        return DisplayMapper.map(value);
    }

    @Override
    protected Icon getIcon(final AdhocWorkflowUserName value, final Component list) {
        return getIcon(value.getType(), value.getId(), value.getName(), value.getFlags(), false, list);
    }

    @Override
    protected JComponent getSecondLine() {
        jobInstructLabel = new JLabel();
        durationIcon = new JLabel();

        // Column one holds the icon, a 2dlu gap follows, and the instruction label grows from
        // 20px; the panel is not opaque so the cell background shows through.
        EloPanel info = new EloPanel("default, 2dlu, 20px:grow", "default");
        info.setOpaque(false);
        info.add(durationIcon, cc.xy(1, 1));
        info.add(jobInstructLabel, cc.xy(3, 1));

        return info;
    }
}
