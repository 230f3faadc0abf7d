/*
 * Date-range filter panel with a start and an end date field, whose raw texts become a
 * DateRangeFilter. getTableFilter and setTableFilter translate between the two fields and that
 * filter. populate does nothing, because the range is typed rather than chosen from column values.
 */
package de.brivetor.client.guiutil.table.filter;

import com.jgoodies.forms.layout.FormLayout;
import com.sysalor.filter.TableFilter;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.maindialog.Workspace;

import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A filter panel for the date columns in a table. Shows a start and an end
 * date field.
 */
public class DateFilterPanel extends AbstractFilterPanel {
    private static final long serialVersionUID = 8814275411992825853L;

    private static Log log = LogFactory.getLog(DateFilterPanel.class);

    private static final ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search");

    private DateTextField        startDate;

    private DateTextField        endDate;

    public DateFilterPanel(Workspace workspace) {
        super(workspace);
    }

    @Override
    protected JPanel getFilterPanel() {
        // This runs inside the base-class constructor after workspace has been assigned there, so
        // the date fields receive it. startDate and endDate have no initializers, so these
        // assignments survive construction.
        JPanel p = new EloPanel();
        p.setLayout(new FormLayout("pref,3dlu,pref", "pref, 5dlu,pref"));

        JLabel title = new JLabel(searchText.getString("FilterIndexLineFrom"));
        p.add(title, cc.xy(1, 1));
        startDate = new DateTextField(workspace);
        p.add(startDate, cc.xy(3, 1));
        JLabel to = new JLabel(searchText.getString("FilterTo"));
        p.add(to, cc.xy(1, 3));
        endDate = new DateTextField(workspace);
        p.add(endDate, cc.xy(3, 3));

        return p;
    }

    @Override
    public TableFilter getTableFilter() {
        // With both fields empty there is no filter, so the method returns null. If only one field
        // is filled, the other is passed on as an empty string.
        if (StringUtils.isEmpty(startDate.getText()) && StringUtils.isEmpty(endDate.getText())) {
            return null;
        }
        final DateRangeFilter dateFilter = new DateRangeFilter(workspace, startDate.getText(), endDate.getText());
        return new TableFilter(dateFilter);
    }

    @Override
    public void populate(Collection<?> values) {
        // ignored
    }

    @Override
    public void setTableFilter(TableFilter tf) {
        // The filter must be non-null. Any filter other than DateRangeFilter is ignored, and the
        // fields keep their current text.
        if (tf.getFilter() instanceof DateRangeFilter) {
            final DateRangeFilter df = (DateRangeFilter) tf.getFilter();
            log.debug("set date range : " +  df.getStart() + " to " + df.getEnd());
            startDate.setText(df.getStart());
            endDate.setText(df.getEnd());
        }
    }
}
