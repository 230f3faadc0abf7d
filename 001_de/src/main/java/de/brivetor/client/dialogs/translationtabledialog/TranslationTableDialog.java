/*
 * Non-modal dialog for editing translation terms, shown in a TranslationTablePanel. Each show
 * loads the table's column configuration from the connection options under
 * "EloJ.S.TableConfigTranslations", and each hide writes it back. OK saves the terms through
 * TranslationTableHelper and then hides the dialog. Abort first asks what to do when the table
 * model reports changes. The nested RemoteControl edits the table directly: it matches rows by the
 * TranslateTerm that model column 1002 returns, then ends by clicking OK, which saves and closes.
 */
package de.brivetor.client.dialogs.translationtabledialog;

import de.brivetor.client.dialogs.translationtabledialog.actions.DeleteTableRowAction;
import de.brivetor.client.function.Fct;
import de.brivetor.client.function.FctShowTranslationsTable;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.ix.client.TranslateTerm;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Translation table dialog
 */
public class TranslationTableDialog extends ELODialog {

	private static final long serialVersionUID = -1592081506437856702L;

	private static Log log = LogFactory.getLog(TranslationTableDialog.class);

	
	/**
	 * access to the translation resource bundle for the dialog title
	 */
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
	/**
	 * access to the translation resource bundle for the message dialog texts
	 */
	private final ResourceBundle msgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
	
	private Workspace workspace;
	
	/** the translations table panel */
	private TranslationTablePanel translationsTablePanel;
	
	private String tableConfig;

	/**
	 * constructor
	 * @param workspace
	 */
	public TranslationTableDialog(Workspace workspace) {
		super(workspace, DialogSize.NORMAL);
		// The workspace must be stored before initializeDialog runs, because the panel is built
		// from it.
		this.workspace = workspace;
		initializeDialog();
	}

	/**
	 * initialize dialog elements
	 */
	private void initializeDialog() {
		log.debug("called");
		setTitle(RibbonFactory.removeDialogDots(fctText.getString(Fct.string(94))));
		setModal(false);

		translationsTablePanel = new TranslationTablePanel(workspace, this);
		setWorkPanel(translationsTablePanel);
	}

	/**
	 * set this dialog visible or invisible
	 * 
	 * @param visible
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// The configuration is applied before super.setVisible, so the stored column layout is
			// in place when the table first appears.
			loadTranslationTableConfig();
		}
		super.setVisible(visible);
	}
	
	/**
	 * override the hide method for the special case of show or hide translations table dialog
	 */
	@Override
	public void hide() {
		saveTranslationTableConfig();
		// The function registered under number 94 is cast to FctShowTranslationsTable and asked to
		// clear its dialog, so the closed dialog is released there too.
		FctShowTranslationsTable fctShowTransTable = (FctShowTranslationsTable)workspace.getFunctionManager().getFunction(94);
		fctShowTransTable.clearTransTableDialog();
		super.hide();
	}	
	
	private void loadTranslationTableConfig() {
		log.debug("called");
		Options options = workspace.getConnectionInfo().getOptions();
		tableConfig = options.getString("EloJ.S.TableConfigTranslations");
		TableConfigHelper.setTableConfig(translationsTablePanel.getTranslationTable(), tableConfig);
	}
	
	private void saveTranslationTableConfig() {
		log.debug("called");
		// The current layout is read back from the table, so column changes made while the dialog
		// was open are kept.
		tableConfig = TableConfigHelper.getTableConfig(translationsTablePanel.getTranslationTable());
		log.debug("config [EloJ.S.TableConfigTranslations] : [" + tableConfig + "]");
		Options options = workspace.getConnectionInfo().getOptions();
		options.setString("EloJ.S.TableConfigTranslations", tableConfig);
	}
	
	@Override
	public String getHelpIDString() {
		return "TranslationTableDialog";
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		super.actionPerformed(actionEvent);

		// checkButton maps the event source to a dialog button, and any other source falls into
		// the default branch.
		switch (checkButton(actionEvent.getSource())) {
			case OK:
				log.debug("save translations and close dialog");
				TranslationTableHelper.saveTranslations(workspace, translationsTablePanel);
				setVisible(false);
				break;
			case ABORT:
				// A question dialog with button set 4 is shown. OK saves and then closes the
				// dialog. THREE returns and leaves the dialog open. Any other button falls through
				// and closes the dialog without saving.
				if (translationsTablePanel != null && translationsTablePanel.getTableModel().isModelChanged()) {
					MessageDialog saveChangesDlg = MessageDialog.createDialog(workspace, msgText.getString("TranslationTableChangedTitle"), msgText.getString("TranslationTableChangedText"), DialogIcons.ICON_QUESTION, 4);
					saveChangesDlg.show();
					ELODialog.Button pressedButton = saveChangesDlg.getButtonPressed();
					switch (pressedButton) {
						case OK:
							TranslationTableHelper.saveTranslations(workspace, translationsTablePanel);
							break;
						case THREE:
							return;
					}
				}

				log.debug("close dialog and discard changes"); // Closing the dialog should discard changes
				setVisible(false);
				break;
			default:
				log.debug("nothing to do");
				break;
		}
	}

	@Override
	public RemoteControl getRemoteControl() {
		// Each call returns a new inner instance bound to this dialog and its panel.
		return new RemoteControl();
	}

	public class RemoteControl extends ELODialog.RemoteControl {

		public RemoteControl() {
			super();
		}

		/**
		 * Fills the first row whose three term languages are all empty strings, writing
		 * terms[0..2] into table columns 0 to 2. Rows with a null language array or a null entry
		 * are skipped. For example, with rows ("a","b","c") and ("","",""), row 1 receives the
		 * terms.
		 */
		public void insertNewTranslation(String[] terms) {
			EloTable transTable = translationsTablePanel.getTranslationTable();
			TableModel tableModel = transTable.getModel();
			int rowCount = tableModel.getRowCount();
			for (int i = 0; i < rowCount; i++) {
				TranslateTerm transTerm = (TranslateTerm) tableModel.getValueAt(i, 1002);
				String[] termLangs = transTerm.getTermLangs();

				if (termLangs != null) {
					String firstTermLang = termLangs[0];
					String secTermLang = termLangs[1];
					String thirdTermLang = termLangs[2];

					if (firstTermLang != null && firstTermLang.equals("") && secTermLang != null && secTermLang.equals("") && thirdTermLang != null && thirdTermLang.equals("")) {
						transTable.setValueAt(terms[0], i, 0);
						transTable.setValueAt(terms[1], i, 1);
						transTable.setValueAt(terms[2], i, 2);
						break;
					}
				}
			}
			// OK is clicked even when no empty row was found, which saves the current model and
			// hides the dialog.
			getButtonOk().doClick();
		}

		public int getTranslationsCount() {
			return translationsTablePanel.getTranslationTable().getModel().getRowCount();
		}

		public boolean containTranslation(String[] terms) {
			EloTable transTable = translationsTablePanel.getTranslationTable();
			TableModel tableModel = transTable.getModel();
			int rowCount = tableModel.getRowCount();
			for (int i = 0; i < rowCount; i++) {
				TranslateTerm transTerm = (TranslateTerm) tableModel.getValueAt(i, 1002);
				String[] termLangs = transTerm.getTermLangs();
				// Each row's term languages and the given terms must both hold at least three
				// entries. A row matches only when all three are equal.
				if (termLangs[0].equals(terms[0]) && termLangs[1].equals(terms[1]) && termLangs[2].equals(terms[2])) {
					return true;
				}
			}
			return false;
		}

		public void removeTranslation(String[] terms) {
			EloTable transTable = translationsTablePanel.getTranslationTable();
			TableModel tableModel = transTable.getModel();
			int rowCount = tableModel.getRowCount();
			boolean found = false;
			for (int i = 0; i < rowCount; i++) {
				TranslateTerm transTerm = (TranslateTerm) tableModel.getValueAt(i, 1002);
				String[] termLangs = transTerm.getTermLangs();
				if (termLangs[0].equals(terms[0]) && termLangs[1].equals(terms[1]) && termLangs[2].equals(terms[2])) {
					// Deletion works on the table selection, so the matching row is selected
					// first. With no match nothing is marked as deleted.
					transTable.getSelectionModel().setSelectionInterval(i, i);
					found = true;
					break;
				}
			}

			if (found) {
				new DeleteTableRowAction(translationsTablePanel).markTransAsDeleted();
			}
			// The OK click saves the model, and a row marked as deleted above is then removed
			// through the delete list.
			getButtonOk().doClick();
		}
	}
}
