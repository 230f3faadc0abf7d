/*
 * A list of OCR languages used for both sides of the language options page: all available
 * languages, or the selected ones. Copying into a target list and removing from this list both
 * rewrite the language option through SaveOcrLanguages. The list's model is always a
 * FilteringListModel, because the other methods here and the panel's filter cast it to that type.
 * Selection listeners keep a button's enabled state in step with the selection and let two lists
 * hold a selection one at a time.
 */
package de.brivetor.client.newoptiondialog.ocr;

import de.brivetor.client.guiutil.FilteringListModel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.Options;
import de.brivetor.ix.ocr.LanguageName;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OcrLanguagesList extends RolloverList<LanguageName> {

    private static final long   serialVersionUID    = 8646218307307412702L;

    private static final Log    log                 = LogFactory.getLog(OcrLanguagesList.class);

    private Options options;

    public OcrLanguagesList(Options options) {

        // The model and its constructor flag come from FilteringListModel, whose behavior is not
        // defined here. loadAllLanguages and loadSelOcrLanguages later replace this model with a
        // new one of the same kind.
        super(new FilteringListModel<LanguageName>(true));
        this.options = options;
        setCellRenderer(new LanguageNameRenderer());
        addKeyListener(new OcrLanguagesListSearchKeyListener());
    }

    public void copySelectedItemsTo(OcrLanguagesList targetList) {
        log.debug("called");
        LanguageName[] selectedLanguages = selectedLanguages();
        FilteringListModel<LanguageName> targetListModel = (FilteringListModel<LanguageName>) targetList.getModel();
        // The target's current contents and this list's selection are merged and re-sorted.
        // Languages already in the target collapse by external name, so adding one twice leaves a
        // single entry. This list itself is not changed.
        LanguageName[] targetLanguages = OcrLanguagesHelper.castToLanguageNames(targetListModel.getData().toArray());
        LanguageName[] languages = OcrLanguagesHelper.sortLanguageNames(ArrayUtils.addAll(targetLanguages, selectedLanguages));

        // The target model is rebuilt from the merged array so its order follows the sort.
        targetListModel.clearData();
        for (LanguageName languagename : languages) {
            targetListModel.addElement(languagename);
        }
        // The option is written from the target's model after it is rebuilt, so the saved string
        // lists exactly the languages now shown.
        new SaveOcrLanguages(options, targetList).save();
    }

    public void removeSelectedItems() {
        log.debug("called");
        FilteringListModel<LanguageName> listModel = (FilteringListModel<LanguageName>) getModel();
        LanguageName[] selectedValues = getSelectedValuesList().toArray(new LanguageName[0]);
        if (selectedValues != null) {
            // The option is saved after the removal, so the remaining entries are what is stored.
            // The selection is cleared afterwards.
            listModel.removeElements(selectedValues);
            new SaveOcrLanguages(options, this).save();
            clearSelection();
        }
    }

    public void setLanguages(LanguageName[] languages ) {
        log.debug("called");
        FilteringListModel<LanguageName> listModel = (FilteringListModel<LanguageName>) getModel();
        listModel.clearData();
        // A null array leaves the list empty.
        if (languages != null) {
            for (LanguageName affix : languages) {
                listModel.addElement(affix);
            }
        }
    }

    private LanguageName[] selectedLanguages() {
        log.debug("called");
        LanguageName[] selected = getSelectedValuesList().toArray(new LanguageName[0]);
        return selected;
    }

    /**
     * The button's state is set once now and updated again on each selection change.
     */
    public void disableButtonWhenSelectionIsEmpty(final JButton button) {
        log.debug("called");
        addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent event) {

                button.setEnabled(!isSelectionEmpty());
            }
        });
        button.setEnabled(!isSelectionEmpty());
    }

    /**
     * Listeners are added to both lists. A non-empty selection in either one clears the other, so
     * at most one of the two holds a selection after each change.
     */
    public void exclusiveSelection(final OcrLanguagesList other) {
        log.debug("called");
        addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent event) {

                if (!isSelectionEmpty()) {
                    other.clearSelection();
                }
            }
        });
        other.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {

                if (!other.isSelectionEmpty()) {
                    clearSelection();
                }
            }
        });
    }

    /**
     * May block for up to five seconds while the language load finishes, and shows an empty list
     * if no languages arrive.
     */
    void loadAllLanguages() {
        log.debug("called");
        LanguageName[] allOcrLanguages = OcrLanguagesHelper.getOcrLanguages();

        FilteringListModel<LanguageName> sortedListModel = new FilteringListModel<LanguageName>(true);

        for (LanguageName ln : allOcrLanguages) {
            sortedListModel.addElement(ln);
        }
        setModel(sortedListModel);
    }

    /**
     * ocrlanguages is the comma-separated string of internal names. Unknown names are skipped, and
     * the result is sorted by external name.
     */
    void loadSelOcrLanguages(String ocrlanguages) {
        log.debug("called");
        FilteringListModel<LanguageName> model = new FilteringListModel<LanguageName>(true);

        for (LanguageName affix : OcrLanguagesHelper.getSelOcrLanguages(ocrlanguages)) {
            model.addElement(affix);
        }
        setModel(model);
    }

}
