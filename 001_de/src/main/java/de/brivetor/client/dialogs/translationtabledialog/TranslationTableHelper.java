package de.brivetor.client.dialogs.translationtabledialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.java.util.HashMap;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindTranslateTermInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.TranslateTerm;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JTextField;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Translation table helper class
 */
public class TranslationTableHelper {
	
	private static Log log = LogFactory.getLog(TranslationTableHelper.class);

	/**
	 * Used as the page size, so one server call may return everything; more pages are still
	 * followed while isMoreResults is true.
	 */
	private static final int maxTranslationCount = Integer.MAX_VALUE;

	/**
	 * creates and supplies the MouseListener for the PopupMenu of the translations table
	 * 
	 * @param transTablePanel
	 * @return
	 */
	protected static MouseListener createPopupMenuMouseListener(final TranslationTablePanel transTablePanel) {
		log.debug("called");

		final TranslationTablePanel currTransTablePanel = transTablePanel;

		MouseListener mouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mouseEvent) {
				if (MouseEvent.BUTTON3 == mouseEvent.getButton()) {
					Object source = mouseEvent.getSource();
					log.debug(source);

					// keep the current selection when the click comes from a cell editor text
					// field
					if (!(source instanceof JTextField)) { // keep the current selection when the click comes from a cell editor text field
						TranslationTableHelper.selectTableCell(currTransTablePanel, mouseEvent);
					}

					// The menu is rebuilt on every right click so its entries fit the selected
					// cell and the current clipboard.
					TranslationTableHelper.updateTransTablePopupMenu(currTransTablePanel);
					TranslationTableHelper.showTransTablePopupMenu(currTransTablePanel, mouseEvent);
				}
			}
		};

		return mouseListener;
	}
	
	private static void selectTableCell(TranslationTablePanel transTablePanel, MouseEvent event) {
		log.debug("called");

		EloTable translationsTable = transTablePanel.getTranslationTable();
		// rowAtPoint and columnAtPoint return -1 outside any cell; the current selection is then
		// kept, as for a click from a cell editor text field.
		final int row = translationsTable.rowAtPoint(event.getPoint());
		final int col = translationsTable.columnAtPoint(event.getPoint());
		if (row < 0 || col < 0) {
			return;
		}
		
		translationsTable.clearSelection();

		translationsTable.setRowSelectionInterval(row, row);

		translationsTable.setColumnSelectionInterval(col, col);

	}

	private static void updateTransTablePopupMenu(TranslationTablePanel transTablePanel) {
		log.debug("called");

		EloTable translationsTable = transTablePanel.getTranslationTable();
		
		// Clipboard errors are logged and give an empty string, so the popup menu still opens.
		final String windowsClipboardContent = getWindowsClipboardContent(transTablePanel);

		final int selRow = translationsTable.getSelectedRow();
		// Uses the model row index from the selected view row, so this assumes the table is not
		// sorted or filtered differently from the model.
		TranslateTerm transTerm = (TranslateTerm) transTablePanel.getTableModel().getValueAt(selRow, 1002);
		
		transTablePanel.getTranslTablePopupMenu().updateMenu(translationsTable.getSelectedRow(), translationsTable.getSelectedColumn(), windowsClipboardContent, transTerm);
	}

	private static String getWindowsClipboardContent(TranslationTablePanel transTablePanel) {
		log.debug("called");

		String winClipboardContent = "";
		try {
			winClipboardContent = transTablePanel.getClipboardContent();
		} catch (Exception exc) {
			log.warn("Exception while getting the clipboard content: ", exc);
		}
		return winClipboardContent;
	}

	private static void showTransTablePopupMenu(TranslationTablePanel transTablePanel, MouseEvent mouseEvent) {
		log.debug("called");
		transTablePanel.getTranslTablePopupMenu().show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
	}
	
	/**
	 * create a key listener for the translation table
	 * @param translTableDialog
	 * @return
	 */
	protected static KeyListener createKeyListener(final ELODialog translTableDialog) {
		log.debug("called");
		
		KeyListener listener = new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
				// Deliberately does nothing
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Deliberately does nothing
			}

			@Override
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
					translTableDialog.getButtonAbort().doClick();
				}
			}
		};
		return listener;
	}
	
	/**
	 * receives all translations from the ELO-Server and returns them
	 * 
	 * @param workspace
	 * @return
	 * @throws RemoteException
	 */
	protected static Vector<TranslateTerm> getAllTranslations(Workspace workspace) throws RemoteException {
		log.debug("called");
		Vector<TranslateTerm> transVector = new Vector<TranslateTerm>();

		FindTranslateTermInfo findTransTermInfo = getFindTranslTermInfo();
		FindResult findResult = null;
		try {
			findResult = workspace.getConnectionInfo().getIx().findFirstTranslateTerms(findTransTermInfo, maxTranslationCount);

			if (findResult != null && findResult.getTranslateTerms() != null && findResult.getTranslateTerms().length > 0) {
				TranslateTerm[] translations = findResult.getTranslateTerms();
				for (int i = 0; i < translations.length; i++) {
					transVector.add(translations[i]);
				}
			}

			while (findResult != null && findResult.isMoreResults()) {
				log.debug("has more");

				// The offset is the number of terms collected so far, e.g. after a first page of
				// 500 the next call starts at 500.
				findResult = workspace.getConnectionInfo().getIx().findNextTranslateTerms(findResult.getSearchId(), transVector.size(), maxTranslationCount);
				TranslateTerm[] translations = findResult.getTranslateTerms();
				for (int i = 0; i < translations.length; i++) {
					transVector.add(translations[i]);
				}
			}
		} finally {
			// The server search is closed even when fetching fails; a close failure is only logged
			// so it cannot hide the original exception.
			if (findResult != null) {
				// release the search on the server
				try {
					workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
				} catch (RemoteException e) {
					log.warn("error closing search:", e);
				}
			}
		}

		log.debug("terms : " + transVector.size());
		return transVector;
	}
	
	/**
	 * Replace DocMask default values with the translated versions if possible
	 * 
	 * @param connect
	 * @param mask
	 * @throws byps.RemoteException 
	 */
	public static void replaceDefaultsWithTranslated(ConnectionInfo connect, DocMask mask) throws byps.RemoteException
	{
		String[] languages = connect.getSystemLanguages();
		String clientLang = connect.getClientInfo().getLanguage();
		
		// Nothing is replaced when there are no system languages, the client language is not one
		// of them, or it is the first system language, because defaults are already written in
		// that language.
		if (languages.length == 0
				|| !ArrayUtils.contains(languages, clientLang)
				|| StringUtils.equals(clientLang, languages[0]))
			return;
		
		// A set removes duplicate defaults, so each term is asked for once and the set size is a
		// sufficient result limit.
		Collection<String> values = Stream.of(mask.getLines())
				.map(line -> line.getDefaultValue())
				.filter(v -> !de.brivetor.client.guiutil.StringUtils.isEmpty(v))
				.collect(Collectors.toCollection(HashSet::new));
		
		FindTranslateTermInfo findTerms = new FindTranslateTermInfo();
		findTerms.setTerms(values.toArray(new String[0]));
		// Languages are requested in this order, so termLangs[0] is the system wording and
		// termLangs[1] the client wording.
		findTerms.setLangs(new String[] {languages[0], clientLang});
		
		FindResult result = connect.getIx().findFirstTranslateTerms(findTerms, values.size());
		TranslateTerm[] terms = result.getTranslateTerms();
		// release the search on the server
		try {
			connect.getIx().findClose(result.getSearchId());
		} catch (RemoteException e) {
			log.warn("error closing search:", e);
		}
		
		HashMap<String, String> systemToLang = new HashMap<>();
		
		for (TranslateTerm translateTerm : terms) {
			String[] term = translateTerm.getTermLangs();
			// Terms without both wordings are skipped so a default is never replaced by an empty
			// value.
			if (term.length == 2 && !de.brivetor.client.guiutil.StringUtils.isEmpty(term[0]) && !de.brivetor.client.guiutil.StringUtils.isEmpty(term[1])) {
				systemToLang.put(term[0], term[1]);
			}
		}
		
		for (DocMaskLine line : mask.getLines()) {
			if (!de.brivetor.client.guiutil.StringUtils.isEmpty(line.getDefaultValue()) && systemToLang.containsKey(line.getDefaultValue())) {
				line.setDefaultValue(systemToLang.get(line.getDefaultValue()));
			}
		}
	}
	
	/**
	 * creates and supplies a searchstring for find selected translation
	 * 
	 * @return
	 */
	protected static FindTranslateTermInfo getFindTranslTermInfo() {
		log.debug("called");

		FindTranslateTermInfo findTransTermInfo = new FindTranslateTermInfo();
		// Includes terms still to be translated and excludes deleted ones; null languages and
		// terms select all of them.
		findTransTermInfo.setInclToBeTranslated(true);
		findTransTermInfo.setDisableFallback(true);
		findTransTermInfo.setInclDeleted(false);
		findTransTermInfo.setLangs(null);
		findTransTermInfo.setTerms(null);

		return findTransTermInfo;
	}
	
	private static void deleteTranslations(Workspace workspace, Vector<TranslateTerm> transToDelete) {
		log.debug("called");

		try {
			String[] termForDelete = new String[transToDelete.size()];
			for (int i = 0; i < transToDelete.size(); i++) {
				TranslateTerm translateTerm = transToDelete.get(i);
				termForDelete[i] = translateTerm.getGuid();
			}
			// All marked terms are deleted in one call; any failure is shown to the user and not
			// rethrown.
			workspace.getConnectionInfo().getIx().deleteTranslateTerms(termForDelete, LockC.YES);
		} catch (Exception exc) {
			log.warn("Could not delete translation: ", exc);
			String dialogTitel = "DeleteTranslationErrorTitle";
			String dialogText = "DeleteTranslationErrorText";
			MessageDialog.showException(workspace, exc, dialogTitel, dialogText);
		}
	}

	/**
	 * translations are only saved if the first language has a wording, the term is not
	 * empty and not marked as 'deleted' <BR>
	 * afterwards all translations marked as 'deleted' are deleted in the IX
	 * 
	 * @param workspace
	 * @param transTablePanel
	 */
	public static void saveTranslations(Workspace workspace, TranslationTablePanel transTablePanel) {
		log.debug("called");

		List<TranslateTerm> allTranslations = transTablePanel.getTableModel().getRows();
		Vector<TranslateTerm> translationsToSave = new Vector<TranslateTerm>();
		Vector<TranslateTerm> translationsToDelete = transTablePanel.getTableModel().getDeletedTranslations();

		for (int i = 0; i < allTranslations.size(); i++) {
			TranslateTerm currentTransTerm = allTranslations.get(i);

			String[] termLangs = currentTransTerm.getTermLangs();

			// A term is saved only with a first-language wording and not marked deleted; remaining
			// null languages become empty strings before checkin.
			if (termLangs[0] != null && 
				termLangs[0].length() != 0 &&
				!transTablePanel.isEmpty(termLangs) &&
				!currentTransTerm.isDeleted()) {
				for (int count = 0; count < termLangs.length; count++) {
					if (termLangs[count] == null) {
						termLangs[count] = "";
					}
				}
				translationsToSave.add(currentTransTerm);
			}
		}
		// Checkin runs before delete, and a checkin failure does not stop the deletes.
		checkinTranslations(workspace, translationsToSave);
		deleteTranslations(workspace, translationsToDelete);
	}
	
	/**
	 * save the given translations in the ELO-Server
	 * @param workspace
	 * @param translationsToSave
	 */
	public static void checkinTranslations(Workspace workspace, Vector<TranslateTerm> translationsToSave) {
		log.debug("called");
		
		try {
			workspace.getConnectionInfo().getIx().checkinTranslateTerms(translationsToSave.toArray(new TranslateTerm[0]), LockC.YES);
		} catch (RemoteException exc) {
			log.warn("Exception while saving the translations: ", exc);
			String dialogTitel = "SaveTranslationsErrorTitle";
			String dialogText = "SaveTranslationsErrorText";
			MessageDialog.showException(workspace, exc, dialogTitel, dialogText);
		}
	}
	
	
	/**
	 * depending on the parameters langToEdit and useSystemLang this method
	 * returns the adequate title of an dialog to add a new translation 
	 * term or for editing an existing language translation
	 * 
	 * @param langToEdit editable language
	 * @param useSystemLang is or will be a system language
	 * @param commonText the resource bundle which contains the title string 
	 * @return the title string
	 */
	public static String getEditLangDialogTitle(Locale langToEdit, boolean useSystemLang, ResourceBundle commonText) {
		log.debug("langToEdit=" + langToEdit + ", useSystemLang=" + useSystemLang);
		
		// A non-null language means editing an existing language, null means adding one;
		// useSystemLang picks the system variant of either title.
		if (langToEdit != null) {
			if (useSystemLang) {
				return commonText.getString("EditSystemLanguage");
			}
			
			return commonText.getString("EditNormalLanguage");
		}
		
		if (useSystemLang) {
			return commonText.getString("AddSystemLanguage");
		}
		
		return commonText.getString("AddNormalLanguage");
	}	
}
