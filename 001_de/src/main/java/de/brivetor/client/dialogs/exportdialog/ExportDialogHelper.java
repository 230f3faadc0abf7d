/*
 * Static helpers for the export dialog. Two methods copy settings between an ExportDialogState and
 * the dialog's panels: one fills the panels when the dialog is built, the other saves them back
 * when OK is pressed. Two methods build localized description text from the active navigation view
 * and the last selection. Two methods test a list of mask ids against the connection's list cache.
 */
package de.brivetor.client.dialogs.exportdialog;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportDialogHelper
{
	private static final Log log = LogFactory.getLog(ExportDialogHelper.class);

	/**
	 * Copies the saved state into the panel widgets; the dialog's panel must already exist. The
	 * volume choice in the state is replaced first, so the dialog opens with only documents when
	 * the selection has no structure and with documents and folders otherwise, whatever was saved
	 * last time.
	 */
	public static void loadExportDialogState(ExportDialog exportDialog)
	{
		log.debug("called");
		ExportPanel exportPanel = exportDialog.getExportPanel();
		ExportDialogState state = exportDialog.getDialogState();
		FilterDatePanel filterDatePanel = exportPanel.getFilterDatePanel();
		VolumeOptionsPanel volumeOptionsPanel = exportPanel.getVolumeOptionsPanel();
		AdditionalOptionsPanel additionalOptionsPanel = exportPanel.getAdditionalOptionsPanel();

		exportPanel.getExportDescrPanel().getExportSearchListCheckBox().setSelected(state.isExportSearchListCheckBoxSelected());
		// Without structure, the two radio buttons that include folders are disabled, so only
		// documents can be chosen.
		if (!exportPanel.getExportDescrPanel().containsStructure())
		{
			// only documents --> no folders
			volumeOptionsPanel.getDocsAndFoldersRadioButton().setEnabled(false);
			volumeOptionsPanel.getOnlyFoldersRadioButton().setEnabled(false);
			state.setOnlyDocsRadioButtonSelected(true);
			state.setDocsAndFoldersRadioButtonSelected(false);
			state.setOnlyFoldersRadioButtonSelected(false);
		}
		else
		{
			// folders and documents
			state.setOnlyDocsRadioButtonSelected(false);
			state.setDocsAndFoldersRadioButtonSelected(true);
			state.setOnlyFoldersRadioButtonSelected(false);
		}
		loadVolumenOptionsFromState(volumeOptionsPanel, state);
		filterDatePanel.getFilterDateCheckBox().setSelected(state.isFilterDateCheckBoxSelected());
		boolean filterDocDate = state.isDocDateRadioButtonSelected();
		// Exactly one of the two date radio buttons is set to selected, so a date type is always
		// chosen even when the date filter checkbox is off.
		if (filterDocDate)
			filterDatePanel.getFilterDocDateRadioButton().setSelected(true);
		else
			filterDatePanel.getFilterInsertDateRadioButton().setSelected(true);

		exportPanel.getFilterMaskPanel().getActivateMaskFilterCheckBox().setSelected(state.isFilterMaskCheckBoxSelected());
		exportPanel.getFilterMaskPanel().selectMasks(state.getSelectedMasksList());

		// Indexes 0 to 3 stand for all versions, attachments, keyword lists and reminders;
		// saveExportDialogState uses the same indexes, so the two methods must be changed
		// together.
		additionalOptionsPanel.getAllDocVersionsCheckBox().setSelected(state.isAdditionalExportOptionCheckBoxSelected(0));
		additionalOptionsPanel.getAttachmentsCheckBox().setSelected(state.isAdditionalExportOptionCheckBoxSelected(1));
		additionalOptionsPanel.getKeywordListsCheckBox().setSelected(state.isAdditionalExportOptionCheckBoxSelected(2));
		additionalOptionsPanel.getReminderCheckBox().setSelected(state.isAdditionalExportOptionCheckBoxSelected(3));
		additionalOptionsPanel.getReplaceRefCheckBox().setSelected(state.isReplaceRefCheckBoxSelected());
	}

	/**
	 * Reads from the state only and writes to the radio buttons; it neither enables nor disables
	 * them.
	 */
	public static void loadVolumenOptionsFromState(VolumeOptionsPanel volumeOptionsPanel, ExportDialogState state)
	{
		// sets the volume radio buttons from the stored state
		volumeOptionsPanel.getDocsAndFoldersRadioButton().setSelected(state.isDocsAndFoldersRadioButtonSelected());
		volumeOptionsPanel.getOnlyFoldersRadioButton().setSelected(state.isOnlyFoldersRadioButtonSelected());
		volumeOptionsPanel.getOnlyDocsRadioButton().setSelected(state.isOnlyDocsRadioButtonSelected());
	}

	/**
	 * Reads every widget back into the state after OK passes the target check; the state object is
	 * the dialog's own, so a later dialog built with the same state starts from these values.
	 */
	public static void saveExportDialogState(ExportDialog exportDialog)
	{
		log.debug("called");
		ExportPanel exportPanel = exportDialog.getExportPanel();
		ExportDialogState state = exportDialog.getDialogState();
		FilterDatePanel filterDatePanel = exportPanel.getFilterDatePanel();
		VolumeOptionsPanel volumeOptionsPanel = exportPanel.getVolumeOptionsPanel();
		AdditionalOptionsPanel additionalOptionsPanel = exportPanel.getAdditionalOptionsPanel();
		EncryptionSetsPanel<?> encryptionSetsPanel = exportPanel.getEncryptionSetsPanel();

		state.setExportSearchListCheckBoxSelected(exportPanel.getExportDescrPanel().getExportSearchListCheckBox().isSelected());
		state.setFilterDateCheckBoxSelected(filterDatePanel.getFilterDateCheckBox().isSelected());
		state.setDocDateRadioButtonSelected(filterDatePanel.getFilterDocDateRadioButton().isSelected());
		state.setFilterMaskCheckBoxSelected(exportPanel.getFilterMaskPanel().getActivateMaskFilterCheckBox().isSelected());
		state.setSelectedMasksList(exportPanel.getFilterMaskPanel().getSelectedMasks());
		state.setDocsAndFoldersRadioButtonSelected(volumeOptionsPanel.getDocsAndFoldersRadioButton().isSelected());
		state.setOnlyDocsRadioButtonSelected(volumeOptionsPanel.getOnlyDocsRadioButton().isSelected());
		state.setOnlyFoldersRadioButtonSelected(volumeOptionsPanel.getOnlyFoldersRadioButton().isSelected());

		state.setAdditionalExportOptionCheckBox(0, additionalOptionsPanel.getAllDocVersionsCheckBox().isSelected());
		state.setAdditionalExportOptionCheckBox(1, additionalOptionsPanel.getAttachmentsCheckBox().isSelected());
		state.setAdditionalExportOptionCheckBox(2, additionalOptionsPanel.getKeywordListsCheckBox().isSelected());
		state.setAdditionalExportOptionCheckBox(3, additionalOptionsPanel.getReminderCheckBox().isSelected());
		state.setReplaceRefCheckBoxSelected(additionalOptionsPanel.getReplaceRefCheckBox().isSelected());

		// The encrypted-documents flag is saved here but is not restored by loadExportDialogState.
		state.setExportEncrDocCheckBoxSelected(encryptionSetsPanel.getEncryptDocsCheckBox().isSelected());
	}

	/**
	 * Returns the localized text for the active view type: archive, clipboard, tasks or search.
	 * Any other view gives an empty string.
	 */
	public static String getSelectInViewText(Workspace workspace)
	{
		log.debug("called");
		ResourceBundle exportText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");
		NavigationView activeView = workspace.getNavigationBar().getActive();
		String selInViewText = "";

		if (activeView instanceof ArchiveView)
		{
			selInViewText = exportText.getString("ExportDescrArchive");
		}
		else if (activeView instanceof ClipboardView)
		{
			selInViewText = exportText.getString("ExportDescrClipboard");
		}
		else if (activeView instanceof TasksView)
		{
			selInViewText = exportText.getString("ExportDescrTasks");
		}
		else if (activeView instanceof SearchView)
		{
			selInViewText = exportText.getString("ExportDescrSearch");
		}
		return selInViewText;
	}

	/**
	 * Chooses a noun for the selection from the element count and the kinds of elements in the
	 * last selection. An elementCount other than 1, including 0, counts as several elements.
	 */
	public static String getSelectElemText(Workspace workspace, int elementCount, boolean allElements)
	{
		log.debug("called");
		ResourceBundle exportText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");
		ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		ResourceBundle elemCountText = ResourceBundle.getBundle("de.brivetor.client.translate.ElemCountDialog");
		boolean containsFolders = workspace.getLastSelectionInfo().isStructure();
		boolean containsDocuments = workspace.getLastSelectionInfo().isDocument();
		boolean multipleElements = (elementCount != 1);

		String entryText;
		// When all elements are meant, or folders and documents are mixed, the neutral entry text
		// is used. For example, a count of 3 with both kinds gives "MultipleEntries".
		if (allElements || (containsFolders && containsDocuments))
		{
			if (multipleElements)
				entryText = exportText.getString("MultipleEntries");
			else
				entryText = exportText.getString("OneEntry");
		}
		else
		{
			// With documents only, a count of 1 gives the common "Document" text and other counts
			// give "Documents". Folders only, or neither kind, gives the folder label whatever the
			// count.
			if (containsDocuments)
			{
				if (!multipleElements)
					entryText = commonText.getString("Document");
				else
					entryText = exportText.getString("Documents");
			}
			else
				entryText = elemCountText.getString("FolderLabel");
		}
		return entryText;
	}

	/**
	 * Returns true at the first mask id whose cached mask is a document mask; an empty list
	 * returns false.
	 */
	public static boolean containsDocumentMask(Workspace workspace, ArrayList<Integer> selMasks)
	{
		log.debug("called");
		for (int selMask : selMasks)
		{
			if (workspace.getConnectionInfo().getListCache().getMaskName(selMask).isDocumentMask())
				return true;
		}
		return false;
	}

	/**
	 * Works the same way as containsDocumentMask, but tests for folder masks.
	 */
	public static boolean containsFolderMask(Workspace workspace, ArrayList<Integer> selMasks)
	{
		log.debug("called");
		for (int selMask : selMasks)
		{
			if (workspace.getConnectionInfo().getListCache().getMaskName(selMask).isFolderMask())
				return true;
		}
		return false;
	}

}
