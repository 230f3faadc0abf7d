/*
 * Draws one filter-list row: a checkbox for the term's multi-selection flag, the term's name and
 * icon, and its document count in parentheses. The highlighted name is shown only on unselected
 * rows, and the active user's own entry is shown in bold. Whether counts appear depends on the
 * search-in-current-folder function, which the constructor looks up once.
 */
package de.brivetor.client.searchResult.filters;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.function.FctSearchInCurrentFolder;
import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContextTermRenderer extends RolloverListCellRenderer<ContextTermDisplay> {

    private static final long serialVersionUID = 7529872489308130282L;
    private static Log log = LogFactory.getLog(ContextTermRenderer.class);
    private JLabel textLabel;
    private JLabel countLabel;
    private FctSearchInCurrentFolder fct;
    private JCheckBox checkbox;
    private Workspace workspace;

    public ContextTermRenderer(Workspace workspace) {
        // The checkbox sits in column 2, the text in column 4, which takes spare width, and the
        // count in column 6. Rows 1 and 3 add 3dlu of padding, and the checkbox spans all three
        // rows.
        super("3dlu, pref, 3dlu, fill:pref:grow, 1dlu, pref, 3dlu", "3dlu, pref, 3dlu");
        this.workspace = workspace;
        setOpaque(true);
        CellConstraints cc = new CellConstraints();

        checkbox = new JCheckBox();
        add(checkbox, cc.xywh(2, 1, 1, 3));

        textLabel = new JLabel();
        add(textLabel, cc.xy(4, 2));

        countLabel = new JLabel();
        countLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        add(countLabel, cc.xy(6, 2));
        // 130: search in current folder
        fct = (FctSearchInCurrentFolder) workspace.getFunctionManager().getFunction(130);
    }

    @Override
    protected Color setData(JList<? extends ContextTermDisplay> list, ContextTermDisplay term, int index, boolean isSelected,
                            boolean cellHasFocus) {
        log.debug("term=" + term);

        // A selected row shows the plain name without the HTML highlight, while other rows show
        // the highlighted one when a filter matched.
        if (isSelected) {
            textLabel.setText(term.getDisplayName());
        } else {
            textLabel.setText(term.getFilteredDisplayName());

        }
        textLabel.setIcon(term.getIcon());

        workspace.getWorkspaceGlassPane().removeWaiting();

        checkbox.setSelected(term.isSelected());

        // Bold only when the term equals the active user's id written as a decimal string and the
        // display name also equals the active user's name.
        if (term.getTerm().equals(Integer.toString(workspace.getConnectionInfo().getActiveUserId()))
                && term.getDisplayName().equals((workspace.getConnectionInfo().getActiveUserName()))) {
            textLabel.setFont(EloFonts.BOLD);
        } else {
            textLabel.setFont(EloFonts.DEFAULT);
        }

        // While searching in the current folder is active, no count is shown. Otherwise only
        // positive counts appear, such as (42) for 42 documents, and -2 or -1 leave the column
        // empty.
        if (fct.isSelected()) {
            countLabel.setText("");
            log.debug("current folder");
        } else if (term.getDocNum() > 0) {
            countLabel.setText("(" + Integer.toString(term.getDocNum()) + ")");
            log.debug("count: " + term.getDocNum());
        } else {
            countLabel.setText("");
            if (term.getDocNum() == ContextTermDisplay.SPECIAL_TERM_DOC_COUNT) {
                log.debug("unknown count");
            } else if (term.getDocNum() == -1) {
                log.debug("no count");
            }
        }
        return ELOColors.label;
    }

    @Override
    public void setForeground(Color c) {

        // Overrides setForeground without calling super, so the row's own foreground is not
        // changed here. In contrast mode, the checkbox shows rollover when the given colour is the
        // normal background. The null test covers calls that arrive before the constructor has
        // created the checkbox.
        if ((checkbox != null) && ELOColors.mode.isContrast()) {
            checkbox.getModel().setRollover(c.equals(ELOColors.normalBackground));
        }
    }
}
