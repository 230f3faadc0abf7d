/*
 * Popup panel of checkboxes that choose where a direct search looks: name, index fields and memo,
 * grouped under a keywording master box, plus full text and feed. Every user click first keeps at
 * least one box selected, then has the first search view refresh its search fields. The selection
 * is read and written as a bit mask, summarised as localised text, and checked for more than one
 * area.
 */
package de.brivetor.client.searchResult.additions;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.filters.FilterPopupPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OptionsPopup extends EloPanel {

    private static final long serialVersionUID = 9190980118802037547L;

    private JCheckBox searchInFulltext;
    private JCheckBox searchInKeywording;
    private JCheckBox searchInFeed;

    private JCheckBox searchInSordName;
    private JCheckBox searchInMemo;

    private JCheckBox keywordingCheckBox; // combines sordName, indexfield and
                                          // memo data

    private static Log log = LogFactory.getLog(OptionsPopup.class);

    /**
     * Used for the summary texts of getSearchInString. The constructor's labels instead come from
     * the bundle passed in as a parameter, which shadows this field.
     */
    private final ResourceBundle indexDialogText = ResourceBundle
            .getBundle("de.brivetor.client.translate.IndexDialog");

    public OptionsPopup(final Workspace workspace, ResourceBundle indexDialogText) {
        // Columns are a 3dlu margin, a 20dlu indent, a growing content column and a 3dlu margin.
        // Rows are pref rows for boxes, 1px rows for the two separators, and small gaps. Boxes at
        // column 3 sit indented under the keywording box, while xyw(2, row, 2) spans indent and
        // content.
        super("3dlu, 20dlu, fill:pref:grow, 3dlu",
                "3dlu, pref, 3dlu, 1px, 3dlu, pref, 2dlu, pref, 0dlu, pref, 0dlu, pref, 3dlu, 1px, 3dlu, pref, 3dlu");
        setBorder(FilterPopupPanel.FILTER_BORDER);

        // Shared by all five boxes. The at-least-one rule runs first, so the search view never
        // refreshes from an empty selection; get(0) needs the navigation bar to hold at least one
        // search view.
        ActionListener changeActionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ensureOneCheckBoxSelected();

                SearchView searchView = workspace.getNavigationBar().getSearchViews().get(0);
                searchView.updateSearchFields();
            }
        };

        searchInSordName = new JCheckBox(indexDialogText.getString("Name"), true);
        searchInSordName.setName("Name");
        searchInSordName.addActionListener(changeActionListener);

        searchInFulltext = new JCheckBox(indexDialogText.getString("Fulltext"), true);
        searchInFulltext.setName("Fulltext");
        searchInFulltext.addActionListener(changeActionListener);

        searchInKeywording = new JCheckBox(indexDialogText.getString("DirectSearchIndexfield"),
                true);
        searchInKeywording.setName("DirectSearchIndex");
        searchInKeywording.addActionListener(changeActionListener);

        searchInFeed = new JCheckBox(indexDialogText.getString("DirectSearchFeed"), true);
        searchInFeed.setName("DirectSearchFeed");
        searchInFeed.addActionListener(changeActionListener);

        searchInMemo = new JCheckBox(indexDialogText.getString("MemoData"), true);
        searchInMemo.setName("MemoData");
        searchInMemo.addActionListener(changeActionListener);

        ensureOneCheckBoxSelected();

        CellConstraints cc = new CellConstraints();

        keywordingCheckBox = new JCheckBox(indexDialogText.getString("DirectSearchKeywording"),
                true);
        // Clicking the master copies its state to name, index fields and memo. Unchecking it while
        // full text and feed are off would leave nothing selected, so ensureOneCheckBoxSelected
        // reselects name, and the change listener below turns the master back on.
        keywordingCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                boolean selected = keywordingCheckBox.isSelected();
                searchInSordName.setSelected(selected);
                searchInKeywording.setSelected(selected);
                searchInMemo.setSelected(selected);

                ensureOneCheckBoxSelected();

                SearchView searchView = workspace.getNavigationBar().getSearchViews().get(0);
                searchView.updateSearchFields();
            }
        });

        // The master is selected exactly when at least one of its three sub boxes is. setSelected
        // raises change events but no action events, so updating the master here does not trigger
        // its action listener.
        ChangeListener keywordingListener = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                boolean selected = searchInSordName.isSelected()
                        || searchInKeywording.isSelected() || searchInMemo.isSelected();
                keywordingCheckBox.setSelected(selected);
            }
        };

        searchInSordName.addChangeListener(keywordingListener);
        searchInKeywording.addChangeListener(keywordingListener);
        searchInMemo.addChangeListener(keywordingListener);

        add(searchInFulltext, cc.xyw(2, 2, 2));
        add(RibbonFactory.getSeparatorPanel(), cc.xyw(2, 4, 2));
        add(keywordingCheckBox, cc.xyw(2, 6, 2));
        add(searchInSordName, cc.xy(3, 8));
        add(searchInKeywording, cc.xy(3, 10));
        add(searchInMemo, cc.xy(3, 12));
        add(RibbonFactory.getSeparatorPanel(), cc.xyw(2, 14, 2));
        add(searchInFeed, cc.xyw(2, 16, 2));
    }

    /**
     * Name is the fallback when all five boxes are cleared.
     */
    private void ensureOneCheckBoxSelected() {
        boolean nothingSelected = !searchInSordName.isSelected()
                && !searchInKeywording.isSelected() && !searchInMemo.isSelected()
                && !searchInFulltext.isSelected() && !searchInFeed.isSelected();

        if (nothingSelected) { // at least one field must be selected
            searchInSordName.setSelected(true);
        }
    }

    /**
     * returns a bit mask (name 1, fulltext 2, index 4, memo 8, feed 0x20)
     */
    public long getSearchIn() {
        // Bits are OR-ed independently: name plus full text gives 1 | 2 = 3, and all five boxes
        // give 0x2F. Bit 0x10 is never set.
        long searchIn = 0;

        if (searchInSordName.isSelected())
            searchIn |= 1L;

        if (searchInMemo.isSelected())
            searchIn |= 8L;

        if (searchInKeywording.isSelected())
            searchIn |= 4L;

        if (searchInFulltext.isSelected())
            searchIn |= 2L;

        if (searchInFeed.isSelected())
            searchIn |= 0x20L;

        return searchIn;
    }

    /**
     * Each box takes one bit, so 0x22 selects only full text and feed. No action listener fires,
     * so neither the at-least-one rule nor the view refresh runs, and a mask of 0 clears every
     * box; the change listeners still update the master.
     */
    public void setSearchIn(long searchIn) {
        searchInFulltext.setSelected((searchIn & 2L) > 0);
        searchInSordName.setSelected((searchIn & 1L) > 0);
        searchInKeywording.setSelected((searchIn & 4L) > 0);
        searchInMemo.setSelected((searchIn & 8L) > 0);
        searchInFeed.setSelected((searchIn & 0x20L) > 0);
    }

    /**
     * Counts the selected boxes and notes which ones are chosen. fieldName ends up as the label of
     * the last selected box in check order and is used only when exactly one box is selected.
     */
    public String getSearchInString() {
        String text = null;
        String fieldName = "";

        boolean sordname = false, indexfields = false, memo = false, fulltext = false, feed = false;

        int cnt = 0;
        if (searchInSordName.isSelected()) {
            cnt++;
            fieldName = searchInSordName.getText();
            sordname = true;
        }

        if (searchInKeywording.isSelected()) {
            cnt++;
            fieldName = searchInKeywording.getText();
            indexfields = true;
        }

        if (searchInMemo.isSelected()) {
            cnt++;
            fieldName = searchInMemo.getText();
            memo = true;
        }

        if (searchInFulltext.isSelected()) {
            cnt++;
            fieldName = searchInFulltext.getText();
            fulltext = true;
        }

        if (searchInFeed.isSelected()) {
            cnt++;
            fieldName = searchInFeed.getText();
            feed = true;
        }

        if (cnt == 1) {
            // exactly one field has been selected
            text = StringUtils.insertParameter(indexDialogText.getString("DirectSearchInOneField"),
                    fieldName);
        } else if (cnt == 2) {
            // Full text plus feed, with no keywording box, is described as two areas; any other
            // pair is described as two fields.
            if (fulltext && feed) {
                // two areas have been selected
                text = StringUtils.insertParameter(
                        indexDialogText.getString("DirectSearchInSomeAreas"), 2);
            } else {
                text = StringUtils.insertParameter(
                        indexDialogText.getString("DirectSearchInSomeFields"), cnt);
            }
        } else if (cnt == 3) {
            // All three keywording boxes alone get their own text; any other triple is counted as
            // three fields.
            if (sordname & indexfields & memo) {
                // the default case - all keywording fields
                text = indexDialogText.getString("DirectSearchInKeywording");
            } else {
                text = StringUtils.insertParameter(
                        indexDialogText.getString("DirectSearchInSomeFields"), 3);
            }
        } else if (cnt == 4) {
            // Four boxes that include all three keywording boxes mean the keywording area plus
            // either full text or feed, so again two areas.
            if (sordname & indexfields & memo) {
                // two areas have been selected
                text = StringUtils.insertParameter(
                        indexDialogText.getString("DirectSearchInSomeAreas"), 2);
            } else {
                text = StringUtils.insertParameter(
                        indexDialogText.getString("DirectSearchInSomeFields"), cnt);
            }
        } else if (cnt == 5) {
            text = indexDialogText.getString("DirectSearchInAllAreas");
        } else {
            // Reached only when no box is selected, for example after setSearchIn(0); the method
            // then returns null.
            log.error("unexpected number of fields: " + cnt);
        }

        return text;
    }

    /**
     * return true if more than one area has been selected out of keywording,
     * fulltext or feeding
     */
    public boolean isMultipleAreas() {

        // The three keywording boxes count as one area through the master box. Name and memo give
        // 1 and return false, while name and full text give 2 and return true.
        int areaCnt = 0;

        if (keywordingCheckBox.isSelected()) {
            areaCnt++;
        }

        if (searchInFulltext.isSelected()) {
            areaCnt++;
        }

        if (searchInFeed.isSelected()) {
            areaCnt++;
        }

        return areaCnt > 1;
    }
}
