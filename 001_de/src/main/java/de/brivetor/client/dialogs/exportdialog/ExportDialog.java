/*
 * Builds the export dialog and turns its settings into one ExportExtOptions object that is handed
 * to a background ExportThread. The constructor stores the saved dialog state and the selected
 * ids, then builds the panel and fills it from that state through ExportDialogHelper. When OK is
 * pressed and the target path verifies, the state is saved back and the panel's widgets are read,
 * helper by helper, into the options. The nested RemoteControl sets the same widgets from code.
 */
package de.brivetor.client.dialogs.exportdialog;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.ExportExtOptions;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportDialog extends ELODialog implements ChangeListener
{
	private static final long serialVersionUID = -6927206918502849678L;
	private static final Log log = LogFactory.getLog(ExportDialog.class);
	private ExportPanel exportPanel;
	private ExportDialogState expDialogState;
	// special translation table
	private final ResourceBundle exportDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");
	/**
	 * Created in the constructor before the dialog content, because createDialogContent ends by
	 * calling updateDialogStatus on it.
	 */
	private DialogStatusChecker statusChecker;
	// list of selected document and folder ids for export
	private int[] selIds;

	/**
	 * Both fields are assigned before createDialogContent runs, since loading the panel from state
	 * reads them through getDialogState.
	 */
	public ExportDialog(Workspace workspace, ExportDialogState expDlgState, int[] selIds) throws Exception
	{
		super(workspace, DialogSize.SQUARE);
		this.expDialogState = expDlgState;
		this.statusChecker = new DialogStatusChecker(this);
		this.selIds = selIds;

		createDialogContent();
	}

	private void createDialogContent() throws Exception
	{
		log.debug("called");
		this.setTitle(exportDlgText.getString("ExportDialogTitle"));

		exportPanel = new ExportPanel(workspace, this);

		this.setScrollingPanel(exportPanel);

		// The panel must exist before this call, because the helper reads and writes its
		// sub-panels; the status update then runs on the loaded values.
		ExportDialogHelper.loadExportDialogState(this);
		statusChecker.updateDialogStatus();
	}

	protected ExportDialogState getDialogState()
	{
		return this.expDialogState;
	}

	protected ExportPanel getExportPanel()
	{
		return this.exportPanel;
	}

	protected DialogStatusChecker getStatusChecker()
	{
		return this.statusChecker;
	}

	@Override
	public String getHelpIDString()
	{
		return "ExportDialog";
	}

	/**
	 * Change events are only logged here; nothing in the dialog reacts to them.
	 */
	@Override
	public void stateChanged(ChangeEvent evt)
	{
		log.debug("called");
	}

	/**
	 * Sets the source type and the id list: source type 1 when the search-list checkbox is shown,
	 * 0 when it is hidden. A search id is added only when that checkbox is also selected.
	 */
	private void setExportIdsHelper(ExportExtOptions inoutOptions)
	{
		log.debug("called");
		JCheckBox searchListCheckBox = exportPanel.getExportDescrPanel().getExportSearchListCheckBox();
		if (searchListCheckBox.isVisible())
		{
			inoutOptions.setSrcType(1);
			if (searchListCheckBox.isSelected())
			{
				// This cast holds only while the active navigation view is a SearchView, which the
				// visible and selected checkbox is taken to mean here.
				SearchView searchView = (SearchView) workspace.getNavigationBar().getActive();
				String searchId = searchView.getFindResult().getSearchId();
				inoutOptions.setSearchId(searchId);
			}
		}
		else
		{
			inoutOptions.setSrcType(0);
		}
		// check if any element has been deleted
		ListCache listCache = workspace.getConnectionInfo().getListCache();
		ArrayList<String> exportIds = new ArrayList<String>();
		// Ids with no cached edit info or with a deleted Sord are dropped; for example, ids 5, 7
		// and 9 with 7 deleted give the list "5", "9".
		for (int i = 0; i < selIds.length; i++)
		{
			EditInfo currEditInfo = listCache.getEditInfo(selIds[i], false);
			if (currEditInfo != null)
			{
				Sord sord = currEditInfo.getSord();
				if (!sord.isDeleted())
				{
					exportIds.add(Integer.toString(selIds[i]));
				}
			}
		}
		// If every id was dropped, the source list is left unset rather than set to an empty
		// array.
		if (exportIds.size() > 0)
			inoutOptions.setSrcList(exportIds.toArray(new String[exportIds.size()]));
	}

	private void setExportVolumeHelper(ExportExtOptions inoutOptions)
	{
		log.debug("called");
		// The three radio buttons map to two flags: only folders gives docs false and structure
		// true, only docs the reverse, and anything else sets both true.
		if (exportPanel.getVolumeOptionsPanel().getOnlyFoldersRadioButton().isSelected())
		{
			// only export folders
			inoutOptions.setExportDocs(false);
			inoutOptions.setExportStructure(true);
		}
		else
		{
			if (exportPanel.getVolumeOptionsPanel().getOnlyDocsRadioButton().isSelected())
			{
				// only export documents
				inoutOptions.setExportDocs(true);
				inoutOptions.setExportStructure(false);
			}
			else
			{
				// export folders and docs
				inoutOptions.setExportDocs(true);
				inoutOptions.setExportStructure(true);
			}
		}
	}

	/**
	 * Picks the date type and range from the selected date radio button: 0 for document date, 1
	 * for insert date. When neither is selected, both bounds are set to null.
	 */
	private void setDateFilterHelper(ExportExtOptions inoutOptions)
	{
		log.debug("called");
		FilterDatePanel filterDatePanel = exportPanel.getFilterDatePanel();
		boolean docDateSel = filterDatePanel.getFilterDocDateRadioButton().isSelected();
		boolean insertDateSel = filterDatePanel.getFilterInsertDateRadioButton().isSelected();
		String startDateIso = null;
		String endDateIso = null;

		if (docDateSel)
		{
			inoutOptions.setDateType(0);
			startDateIso = getSelIsoDateWithTime(filterDatePanel.getFilterDocDateBegin(), false);
			endDateIso = getSelIsoDateWithTime(filterDatePanel.getFilterDocDateEnd(), true);
		}
		// Tested after the document-date branch, so if both buttons report selected, the
		// insert-date values win.
		if (insertDateSel)
		{
			inoutOptions.setDateType(1);
			startDateIso = getSelIsoDateWithTime(filterDatePanel.getFilterInsertDateBegin(), false);
			endDateIso = getSelIsoDateWithTime(filterDatePanel.getFilterInsertDateEnd(), true);
		}
		// check if start- and end date are reversed
		if (startDateIso != null && endDateIso != null)
		{
			// The bounds are compared as strings; both come from the same text-field method, with
			// a suffix of the same length added, so a reversed range is swapped to put the earlier
			// bound first.
			if (startDateIso.compareTo(endDateIso) > 0)
			{
				String tmp = startDateIso;
				startDateIso = endDateIso;
				endDateIso = tmp;
			}
		}
		inoutOptions.setDateStartIso(startDateIso);
		inoutOptions.setDateEndIso(endDateIso);
	}

	/**
	 * Turns a field's ISO date into a timestamp string by adding a time of day: "000000" for a
	 * range start and "235959" for a range end, so the whole last day falls inside the range. An
	 * empty field returns null, which leaves that bound open.
	 */
	private String getSelIsoDateWithTime(DateTextField textField, boolean dayEndTime)
	{
		log.debug("called");
		String selIsoDate = textField.getIsoDate();
		if (selIsoDate.length() > 0)
		{
			if (dayEndTime)
				selIsoDate += "235959";
			else
				selIsoDate += "000000";
			return selIsoDate;
		}
		return null;
	}

	private void setMaskFilterHelper(ExportExtOptions inoutOptions)
	{
		log.debug("called");
		if (exportPanel.getFilterMaskPanel().getActivateMaskFilterCheckBox().isSelected())
		{
			// When the mask filter is active but no masks are selected, the method returns without
			// setting a mask list, and the export still goes ahead.
			List<MaskName> selMasks = exportPanel.getFilterMaskPanel().getMasksList().getSelectedValuesList();
			if (selMasks == null || selMasks.size() == 0)
			{
				log.debug("no masks selected, execution will be aborted");
				return;
			}
			String[] selMasksList = new String[selMasks.size()];
			for (int i = 0; i < selMasks.size(); i++)
			{
				// Masks are passed as their numeric ids converted to strings, not as names.
				selMasksList[i] = Integer.toString(selMasks.get(i).getId());
			}
			inoutOptions.setMasksList(selMasksList);
		}
	}

	private void setAdditionalOptionsHelper(ExportExtOptions inoutOptions)
	{
		log.debug("called");
		boolean includeEmptyFolders = exportPanel.getAdditionalOptionsPanel().getIncludeEmptyFoldersCheckBox().isSelected();
		boolean allVersions = exportPanel.getAdditionalOptionsPanel().getAllDocVersionsCheckBox().isSelected();
		boolean attachments = exportPanel.getAdditionalOptionsPanel().getAttachmentsCheckBox().isSelected();
		boolean keywords = exportPanel.getAdditionalOptionsPanel().getKeywordListsCheckBox().isSelected();
		boolean reminders = exportPanel.getAdditionalOptionsPanel().getReminderCheckBox().isSelected();
		boolean replaceReferences = exportPanel.getAdditionalOptionsPanel().getReplaceRefCheckBox().isSelected();

		// The checkbox asks to include empty folders, while the option asks to ignore them, so the
		// value is inverted.
		inoutOptions.setIgnoreEmptyFolders(!includeEmptyFolders);
		inoutOptions.setExportDocsVersions(allVersions);
		inoutOptions.setExportAttachments(attachments);
		inoutOptions.setExportKeywords(keywords);
		inoutOptions.setExportReminders(reminders);
		inoutOptions.setReplaceRefWithOriginal(replaceReferences);
	}

	private void setEncryptionOptionsHelper(ExportExtOptions inoutOptions)
	{
		log.debug("called");
		boolean exportEncrytedDoc = exportPanel.getEncryptionSetsPanel().getEncryptDocsCheckBox().isSelected();
		inoutOptions.setExportEncrytedDocs(exportEncrytedDoc);
	}

	/**
	 * Each helper writes a separate group of fields into the same options object, so their order
	 * does not change the result; the ids helper alone reads the selection cache.
	 */
	private ExportExtOptions loadExportOptions()
	{
		log.debug("called");
		ExportExtOptions options = new ExportExtOptions();
		setExportIdsHelper(options);
		setExportVolumeHelper(options);
		setDateFilterHelper(options);
		setMaskFilterHelper(options);
		setAdditionalOptionsHelper(options);
		setEncryptionOptionsHelper(options);
		return options;
	}

	private void startExport()
	{
		log.debug("called");
		ExportExtOptions exportOptions = loadExportOptions();
		// get target path
		String targetPath = exportPanel.getExportTargetPanel().getTargetPath();
		// The options and target path are read here on the calling thread, before the export
		// thread starts, so the thread does not need the dialog's widgets.
		ExportThread thread = new ExportThread(workspace, exportOptions, targetPath);
		thread.start();
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		log.debug("called");
		Object source;
		source = actionEvent.getSource();
		switch (checkButton(source))
		{
		case ABORT:
			log.debug("ABORT");
			this.setVisible(false);
			break;
		case OK:
			log.debug("OK");
			// If the target path does not verify, nothing is saved and the dialog stays open.
			if (exportPanel.getExportTargetPanel().verfiyTargetPath())
			{
				ExportDialogHelper.saveExportDialogState(this);
				Options options = workspace.getConnectionInfo().getOptions();
				// The encryption-sets table layout is stored under its own options key, separately
				// from the dialog state.
				String encrTableConfig = TableConfigHelper.getTableConfig(exportPanel.getEncryptionSetsPanel().getEncryptSetsTable());
				options.setString("EloJ.S.TableConfigEncryptionSets", encrTableConfig);
				// The dialog is hidden before the export starts, so the export runs in the
				// background after the dialog closes.
				this.setVisible(false);
				this.startExport();
			}
			break;
		case HELP:
			super.actionPerformed(actionEvent);
			break;
		default:
			log.error("not expected");
			break;
		}
	}

	@Override
	public RemoteControl getRemoteControl()
	{
		// Each call returns a new RemoteControl bound to this dialog's panel; it keeps no state of
		// its own.
		return new RemoteControl();
	}

	/**
	 * Setters that change the dialog's widgets the same way a user would, plus access to the OK
	 * button, so the dialog can be driven from code. They write only to widgets; the options are
	 * read from those widgets when OK is handled.
	 */
	public class RemoteControl extends ELODialog.RemoteControl
	{
		public RemoteControl()
		{
		}

		// set export dir
		public void setExportDir(String exportDir)
		{
			exportPanel.getExportTargetPanel().setTargetPath(exportDir);
		}

		// click button to select target path
		public void clickSelTargetPathButton()
		{
			exportPanel.getExportTargetPanel().targetButtonClick();
		}

		public void setFilterDateCheckBoxSelected(boolean selected)
		{
			exportPanel.getFilterDatePanel().getFilterDateCheckBox().setSelected(selected);
		}

		public void setFilterDocDateRadioButtonSelected(boolean selected)
		{
			exportPanel.getFilterDatePanel().getFilterDocDateRadioButton().setSelected(selected);
		}

		public void setFilterInsertDateRadioButtonSelected(boolean selected)
		{
			exportPanel.getFilterDatePanel().getFilterInsertDateRadioButton().setSelected(selected);
		}

		public void setFilterMaskCheckBox(boolean selected)
		{
			exportPanel.getFilterMaskPanel().getActivateMaskFilterCheckBox().setSelected(selected);
		}

		public void setDocsAndFoldersRadioButtonSelected(boolean selected)
		{
			exportPanel.getVolumeOptionsPanel().getDocsAndFoldersRadioButton().setSelected(selected);
		}

		public void setOnlyFoldersRadioButtonSelected(boolean selected)
		{
			exportPanel.getVolumeOptionsPanel().getOnlyFoldersRadioButton().setSelected(selected);
		}

		public void setOnlyDocsRadioButtonSelected(boolean selected)
		{
			exportPanel.getVolumeOptionsPanel().getOnlyDocsRadioButton().setSelected(selected);
		}

		public void setReplReferCheckBoxSelected(boolean selected)
		{
			exportPanel.getAdditionalOptionsPanel().getReplaceRefCheckBox().setSelected(selected);
		}

		public void setIncludeEmptyFoldersCheckBoxSelected(boolean selected)
		{
			exportPanel.getAdditionalOptionsPanel().getIncludeEmptyFoldersCheckBox().setSelected(selected);

		}

		public void setAllVersionsCheckBoxSelected(boolean selected)
		{
			exportPanel.getAdditionalOptionsPanel().getAllDocVersionsCheckBox().setSelected(selected);

		}

		public void setAttachmentsCheckBoxSelected(boolean selected)
		{
			exportPanel.getAdditionalOptionsPanel().getAttachmentsCheckBox().setSelected(selected);

		}

		public void setKeywordsCheckBoxSelected(boolean selected)
		{
			exportPanel.getAdditionalOptionsPanel().getKeywordListsCheckBox().setSelected(selected);

		}

		public void setReminderCheckBoxSelected(boolean selected)
		{
			exportPanel.getAdditionalOptionsPanel().getReminderCheckBox().setSelected(selected);
		}

		public void setEncrSetsCheckBoxSelected(boolean selected)
		{
			exportPanel.getEncryptionSetsPanel().getEncryptDocsCheckBox().setSelected(selected);
		}

		// returns reference to ok button
		public JButton getOkButton()
		{
			return getButtonOk();
		}

	};

}
