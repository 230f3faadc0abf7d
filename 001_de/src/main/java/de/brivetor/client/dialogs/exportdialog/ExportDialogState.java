package de.brivetor.client.dialogs.exportdialog;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A container used to save the initial and current states of all UI components
 * (independent of their layout!). These descriptions are for selected states.
 */
public class ExportDialogState {

    private static final Log log
            = LogFactory.getLog(ExportDialogState.class);

    // Index into additionalExportOptionsCheckBoxes:
    /**
     * index for export version of all document versions CB
     */
    public static final int EXPORT_ALL_DOC_VERSIONS_CHECKBOX = 0;
    /**
     * index for export attachments checkBox
     */
    public static final int EXPORT_ATTACHMENTS_CHECKBOX = 1;
    /** index for export keyword List CB
     */
    public static final int EXPORT_KEYWORDLISTS_CHECKBOX = 2;
    /**
     * index for export reminders CB
     */
    public static final int EXPORT_REMINDERS_CHECKBOX = 3;

    /**
     * flag for export all searchlist
     */
    private boolean exportSearchListCheckBoxSelected = false;
    /**
     * flag for filter date checkbox
     */
    private boolean filterDateCheckBoxSelected = false;
    /**
     * radio button selected for doc date = true, for archive date = false
     */
    private boolean docDateRadioButtonSelected = true;
    /**
     * flag for filter mask checkbox
     */
    private boolean filterMaskCheckBoxSelected = false;
    /**
     * selected metamasks to filter per mask checkbox
     */
    private ArrayList<Integer> selMasksList = new ArrayList<Integer>();
    /**
     * docs and folder is radio button selected document export selection
     */
    private boolean docsAndFoldersRadioButtonSelected = true;
    /**
     * only folder radio button is selected for document export selection
     */
    private boolean onlyFoldersRadioButtonSelected = false;
    /**
     * only documents is selected for document export selection
     */
    private boolean onlyDocsRadioButtonSelected = false;
    /**
     * flag for replace documents references
     */
    private boolean replaceReferencesCheckBoxSelected = false;
    /**
     * flags for additional export options of documents
     */
    private boolean[] additionalExportOptionsCheckBoxes
            = {false, false, false, false};

    /**
     * flag for export encrypted documents
     */
    private boolean exportEncryptedDocumentsCheckBoxSelected = false;

    /**
     * @return the exportSearchListCheckBoxSelected
     */
    public boolean isExportSearchListCheckBoxSelected() {
        // Only a stored flag; nothing here keeps it in step with the other export options.
        return exportSearchListCheckBoxSelected;
    }

    /**
     * @param selected the exportSearchListCheckBoxSelected to set
     */
    public void setExportSearchListCheckBoxSelected(boolean selected) {
        log.debug("selected="+selected);
        this.exportSearchListCheckBoxSelected = selected;
    }

    /**
     * @return the filterDateCheckBoxSelected
     */
    public boolean isFilterDateCheckBoxSelected() {
        return filterDateCheckBoxSelected;
    }

    /**
     * @param selected the filterDateCheckBoxSelected to set
     */
    public void setFilterDateCheckBoxSelected(boolean selected) {
        log.debug("selected="+selected);
        this.filterDateCheckBoxSelected = selected;
    }

    /**
     * @return the docDateRadioButtonSelected
     */
    public boolean isDocDateRadioButtonSelected() {
        return docDateRadioButtonSelected;
    }

    /**
     * @param selected the docDateRadioButtonSelected to set
     */
    public void setDocDateRadioButtonSelected(boolean selected) {
        log.debug("selected="+selected);
        // Doc date and archive date share this one flag, so false always means archive date and
        // the two can never both be selected.
        this.docDateRadioButtonSelected = selected;
    }

    /**
     * @return the filterMaskCheckBoxSelected
     */
    public boolean isFilterMaskCheckBoxSelected() {
        return filterMaskCheckBoxSelected;
    }

    /**
     * @param selected the filterMaskCheckBoxSelected to set
     */
    public void setFilterMaskCheckBoxSelected(boolean selected) {
        log.debug("selected="+selected);
        this.filterMaskCheckBoxSelected = selected;
    }

    /**
     * @return the selected masks List
     */
    public ArrayList<Integer> getSelectedMasksList() {
        // Returns the live list, not a copy: changes made by the caller change this state
        // directly.
        return selMasksList;
    }

    /**
     * @param selMasksList the selected masks List to set
     */
    public void setSelectedMasksList(ArrayList<Integer> selMasksList) {
        // Stores the given reference as is; a null argument makes later getSelectedMasksList calls
        // return null.
        this.selMasksList = selMasksList;
    }

    /**
     * @return the docsAndFoldersRadioButtonSelected
     */
    public boolean isDocsAndFoldersRadioButtonSelected() {
        return docsAndFoldersRadioButtonSelected;
    }

    /**
     * @param selected the docsAndFoldersRadioButtonSelected to set
     */
    public void setDocsAndFoldersRadioButtonSelected(boolean selected) {
        log.debug("selected="+selected);
        // The three volume radio flags are set one by one, with no check that exactly one is true;
        // callers must clear the other two themselves.
        this.docsAndFoldersRadioButtonSelected = selected;
    }

    /**
     * @return the onlyfoldersRadioButtonSelected
     */
    public boolean isOnlyFoldersRadioButtonSelected() {
        return onlyFoldersRadioButtonSelected;
    }

    /**
     * @param selected the onlyFoldersRadioButtonSelected to set
     */
    public void setOnlyFoldersRadioButtonSelected(boolean selected) {
        log.debug("selected="+selected);
        this.onlyFoldersRadioButtonSelected = selected;
    }

    /**
     * @return the onlyDocsRadioButtonSelected
     */
    public boolean isOnlyDocsRadioButtonSelected() {
        return onlyDocsRadioButtonSelected;
    }

    /**
     * @param selected the onlyDocsRadioButtonSelected to set
     */
    public void setOnlyDocsRadioButtonSelected(boolean selected) {
        log.debug("selected="+selected);
        this.onlyDocsRadioButtonSelected = selected;
    }

    /**
     * @return the replaceReferencesCheckBoxSelected
     */
    public boolean isReplaceRefCheckBoxSelected() {
        return replaceReferencesCheckBoxSelected;
    }

    /**
     * @param selected the replaceReferencesCheckBoxSelected to set
     */
    public void setReplaceRefCheckBoxSelected(boolean selected) {
        log.debug("selected="+selected);
        this.replaceReferencesCheckBoxSelected = selected;
    }

    /**
     * @return the selected of additional export option for documents
     */
    public boolean isAdditionalExportOptionCheckBoxSelected(int option) {
        // Option must be one of the EXPORT_*_CHECKBOX indices 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException.
        return this.additionalExportOptionsCheckBoxes[option];
    }

    /**
     * @param option identifies a CB
     * @param selected the additionalExportOptionsCheckBoxes[option] to set
     */
    public void setAdditionalExportOptionCheckBox(int option, boolean selected) {
        log.debug("option="+option+" selected="+selected);
        // Same index rule as the getter: only 0 to 3 are valid, anything else throws before the
        // flag is stored.
        this.additionalExportOptionsCheckBoxes[option] = selected;
    }

    /**
     * @return the selected of exportEncryptedDocumentsCheckBox
     */
    public boolean isExportEncrDocCheckBoxSelected() {
        return exportEncryptedDocumentsCheckBoxSelected;
    }

    /**
     * @param selected state for exportEncryptedDocumentsCheckBox
     */
    public void setExportEncrDocCheckBoxSelected(boolean selected) {
        log.debug("selected="+selected);
        this.exportEncryptedDocumentsCheckBoxSelected = selected;
    }

}
