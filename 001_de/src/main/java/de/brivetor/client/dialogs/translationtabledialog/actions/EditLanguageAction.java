package de.brivetor.client.dialogs.translationtabledialog.actions;

import de.brivetor.client.dialogs.translationtabledialog.EditLanguageDialog;
import de.brivetor.client.dialogs.translationtabledialog.TranslationTableDialog;
import de.brivetor.client.dialogs.translationtabledialog.TranslationTableHelper;
import de.brivetor.client.dialogs.translationtabledialog.TranslationTablePanel;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.main.languages.LocaleScanner;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.TranslateTerm;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The EditLanguageAction allows editing the edit languages
 * 
 */
public class EditLanguageAction extends AbstractAction {

    private static final long serialVersionUID = 6068393271656794420L;

    private static final Log log = LogFactory.getLog(EditLanguageAction.class);

    /** Common language resources */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private Workspace workspace;

    private TranslationTablePanel transTablePanel;

    /**
     * Stays null when the selected column header does not match an available locale; the action
     * then offers to add a language.
     */
    private Locale langToEdit = null;

    /**
     * Index into the panel's languages array; stays -1 when no column is selected or no match is
     * found.
     */
    private int langToEditIndex = -1;

    private boolean useSystemLang = false;

    public EditLanguageAction(Workspace workspace, TranslationTableDialog transTableDlg,
                              TranslationTablePanel transTablePanel) {
        this.workspace = workspace;
        this.transTablePanel = transTablePanel;

        // Set the language to edit and useSystemLang property
        EloTable transTable = transTablePanel.getTranslationTable();
        int selCol = transTable.getSelectedColumn();

        log.debug("selCol=" + selCol);
        Object headerValue = null;
        // Only columns 0 to 8 are treated as language columns; any other selection leaves the
        // defaults in place.
        if (selCol >= 0 && selCol < 9) {
            String colName = transTable.getColumnName(selCol);
            log.debug("colName=" + colName);

            // A column whose name starts with the localized "SystemLanguage" text edits the system
            // language.
            useSystemLang = colName.startsWith(commonText.getString("SystemLanguage"));
            TableColumn selColumn = transTable.getTableHeader().getColumnModel().getColumn(selCol);
            headerValue = selColumn.getHeaderValue();
            if (headerValue != null && !headerValue.equals("")) {
                langToEdit = getLangToEdit(headerValue.toString());
            }

            this.langToEditIndex = getLangToEditIndex(selColumn);
        }

        // Set dialog title, text and icon
        String descr = "";
        // An edit label and icon need a real locale in the header; "Undefined", empty headers or
        // unknown locales give the add label instead.
        if (headerValue != null && !headerValue.equals(commonText.getString("Undefined")) && !headerValue.equals("")
            && langToEdit != null) {
            if (useSystemLang) {
                descr = commonText.getString("EditSystemLanguage");
            } else {
                descr = commonText.getString("EditNormalLanguage");
            }
            putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconEdit", 24));
            putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconEdit", 16));
        } else {
            if (useSystemLang) {
                descr = commonText.getString("AddSystemLanguage");
            } else {
                descr = commonText.getString("AddNormalLanguage");
            }
            putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconNew", 24));
            putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconNew", 16));
        }

        putValue(AbstractAction.NAME, descr);
    }

    /**
     * Returns the Locale object for the given language description
     * 
     * @param langDescr The language description
     * @return The corresponding Locale object or null, if not found
     */
    private Locale getLangToEdit(String langDescr) {
        log.debug("langDescr=" + langDescr);

        // Remove possible "SystemLanguage" prefix
        String sysLangText = commonText.getString("SystemLanguage");
        int sysLangTextLength = sysLangText.length();
        if (langDescr.startsWith(sysLangText)) {
            // Skips the prefix plus one more character, the separator after it; a header equal to
            // the prefix alone makes substring throw.
            langDescr = langDescr.substring(sysLangTextLength + 1, langDescr.length());
        }

        // Find the language
        ArrayList<Locale> allAvailableLanguages = LocaleScanner.getAvailableLocales();
        for (Locale locale : allAvailableLanguages) {
            // The match is on Locale.toString() ignoring case, e.g. "de_de" matches the
            // German-Germany locale "de_DE".
            if (locale.toString().equalsIgnoreCase(langDescr)) {
                return locale;
            }
        }

        return null;
    }

    /**
     * Returns the index of the language to be edited in the TransTablePanel languages array
     * 
     * @param selColumn The column for which the edit language is to be determined
     * @return The index in the languages array (or -1 if not found)
     */
    private int getLangToEditIndex(TableColumn selColumn) {
        log.debug("called");

        String[] existLanguages = this.transTablePanel.getLanguages();
        if (langToEdit != null) {
            for (int i = 0; i < existLanguages.length; i++) {
                // The locale match is tried first; the raw header text is only the fallback.
                if (existLanguages[i].toString().equals(langToEdit.toString()))
                    return i;
            }
        }

        String headerValue = (String) selColumn.getHeaderValue();
        for (int i = 0; i < existLanguages.length; i++) {
            if (existLanguages[i].toString().equals(headerValue))
                return i;
        }

        return -1;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");

        boolean modelChanged = this.transTablePanel.getTableModel().isModelChanged();
        log.debug("modelChanged=" + modelChanged);
        // Unsaved table changes are offered for saving first, because the language change reloads
        // the panel content.
        if (modelChanged) {
            // Ask the user, if the changes should be saved before editing the language
            String dlgTitle = TranslationTableHelper.getEditLangDialogTitle(this.langToEdit, modelChanged,
                    this.commonText);
            MessageDialog saveChangesDlg = MessageDialog.createDialog(this.workspace, dlgTitle, commonText
                    .getString("SaveTranslChangesText"), DialogIcons.ICON_QUESTION, 2);
            saveChangesDlg.show();
            if (saveChangesDlg.wasClosedByOK()) {
                TranslationTableHelper.saveTranslations(workspace, this.transTablePanel);
                this.transTablePanel.getTableModel().setModelChanged(false);
            }
        }

        // Open the EditLanguagesDialog
        this.showEditLanguagesDialog();
    }

    /**
     * Shows the dialog for editing the language and performs the necessary save operation
     */
    private void showEditLanguagesDialog() {
        log.debug("called");
        try {
            EditLanguageDialog editLangsDlg = new EditLanguageDialog(this.workspace, this.transTablePanel,
                    this.langToEdit, this.useSystemLang);
            editLangsDlg.setVisible(true);

            if (!editLangsDlg.wasClosedByOK()) {
                return;
            }

            Locale selLang = editLangsDlg.getSelectedLanguage();
            // Throws NullPointerException if the dialog returns no language; the exception is
            // reported by the catch below.
            if (selLang.equals(langToEdit)) {
                log.debug("no language changes, execution will be aborted");
                return;
            }

            // Delete old language content if the user brought a corresponding request
            if (this.langToEdit != null && this.langToEditIndex >= 0 && editLangsDlg.getDeleteLangCountent()) {
                deleteEditedLanguageContent();
            }

            String[] existLangs = this.transTablePanel.getLanguages();
            // Put the new language at the position of the edited one
            if (this.langToEditIndex >= 0) {
                existLangs[this.langToEditIndex] = selLang.toString();
            }

            ArrayList<String> langsToSave = new ArrayList<String>();
            String undefText = commonText.getString("Undefined");

            // Add the languages to be stored (special values like "Undefined" must not be stored)
            for (String existLang : existLangs) {
                // Null, empty and the localized "Undefined" entries are placeholders and are left
                // out of the saved list.
                if (existLang != null && !existLang.equals("") && !existLang.equals(undefText)) {
                    String systemLangDescr = commonText.getString("SystemLanguage");
                    if (existLang.startsWith(systemLangDescr)) {
                        // Strips the system language prefix and its separator the same way as
                        // getLangToEdit, so only the locale code is stored.
                        existLang = existLang.substring(systemLangDescr.length() + 1, existLang.length());
                    }
                    langsToSave.add(existLang);
                }
            }

            // Without an edited position the new language is appended
            if (this.langToEditIndex < 0) {
                langsToSave.add(selLang.toString());
            }

            saveNewSystemLanguages(langsToSave.toArray(new String[0]));

            // The panel is reloaded only after the languages are saved, so it shows the new set.
            transTablePanel.updatePanelContent();

        } catch (Exception exc) {

            log.warn("Exception while saving the language changes: ", exc);
            MessageDialog.showException(this.workspace, exc, "SaveLanguageErrorTitle", "SaveLanguageErrorText");
        }
    }

    /**
     * Deletes the translated content in the language that has been edited
     */
    private void deleteEditedLanguageContent() {
        log.debug("called");

        // Update all translation terms that have content in the language that has to be deleted
        List<?> allTranslations = this.transTablePanel.getTableModel().getRows();
        Vector<TranslateTerm> transForSave = new Vector<TranslateTerm>();
        for (int i = 0; i < allTranslations.size(); i++) {
            TranslateTerm currentTransTerm = (TranslateTerm) allTranslations.get(i);
            String[] termLanguages = currentTransTerm.getTermLangs();
            // Term language slots are assumed to line up with the panel's languages array, so the
            // same index names the same language.
            String langContent = termLanguages[this.langToEditIndex];
            if (langContent != null && !langContent.equals("")) {
                termLanguages[this.langToEditIndex] = "";
                transForSave.add(currentTransTerm);
            }
        }

        // Check-in only happens when at least one term actually had content in that language.
        if (transForSave.size() > 0) {
            TranslationTableHelper.checkinTranslations(this.workspace, transForSave);
        }
    }

    /**
     * Saves the new system languages on the repository
     * 
     * @param langs The new system languages
     * @throws RemoteException If the check-in of the languages fails
     */
    private void saveNewSystemLanguages(String[] langs) throws RemoteException {
        log.debug("called");

        TranslateTerm transTerm = new TranslateTerm();
        // The language list is stored as a translate term with the fixed GUID "SYSTEM_LANGUAGES".
        // It is checked in without a lock (LockC.NO).
        transTerm.setGuid("SYSTEM_LANGUAGES");
        transTerm.setLangs(langs);
        this.workspace.getConnectionInfo().getIx().checkinTranslateTerms(new TranslateTerm[] { transTerm },
                LockC.NO);
    }
}
