/*
 * Shows the dialog for adding or editing a language column of the translation table. The dialog is
 * a thin shell around an EditLanguagePanel, which builds the locale list and the optional delete
 * checkbox. Its title is chosen from the locale being edited and the system-language flag. OK and
 * Abort both only hide the dialog, and the getters read the panel's live components. RemoteControl
 * drives the same components programmatically.
 */
package de.brivetor.client.dialogs.translationtabledialog;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditLanguageDialog extends ELODialog
{
	private static final long serialVersionUID = 5930272744941518700L;
	
	private static final Log log = LogFactory.getLog(EditLanguageDialog.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private TranslationTablePanel transTablePanel;
	private EditLanguagePanel editLanguagesPanel;
	private Locale langToEdit;
	private boolean useSystemLang=false;
	
	public EditLanguageDialog(Workspace workspace, TranslationTablePanel transTablePanel, Locale langToEdit, boolean useSystemLang) 
		throws RemoteException
	{
		super(workspace);
		this.transTablePanel = transTablePanel;
		this.langToEdit = langToEdit;
		this.useSystemLang = useSystemLang;
		// Must run after the fields are assigned, because both the title and the panel are built
		// from langToEdit and useSystemLang.
		initializeDialog();
	}	
	
	private void initializeDialog() throws RemoteException
	{
		log.debug("called");
		
		setTitle(TranslationTableHelper.getEditLangDialogTitle(langToEdit, useSystemLang, commonText));
		
		editLanguagesPanel = new EditLanguagePanel(workspace, this, transTablePanel, langToEdit, useSystemLang);
		setWorkPanel(editLanguagesPanel);
	}
	
	public void actionPerformed(ActionEvent event)
	{
		log.debug("called");
		
    // The base dialog handles the event before this class checks which button was pressed.
    super.actionPerformed(event);        

    // Both button branches only hide the dialog, and neither records which button was used. Any
    // other source falls through to the default branch and changes nothing.
    switch(checkButton(event.getSource()))
    {
    	case ABORT: 
    							 log.debug("close the edit language dialog");
    							 setVisible(false); 
    							 break;
    							 
    	case OK: 
    					 log.debug("close the edit language dialog");
    					 setVisible(false); 
    					 break;
    	default: 
    					 log.debug("nothing to do");
    					 break;
    }
	}
	
	@Override
	public String getHelpIDString()
	{
		return "EditLanguageDialog";
	}
	
	public Locale getSelectedLanguage()
	{
		log.debug("called");
		
		// The list is single-selection, so this is the one chosen locale, or null when nothing is
		// selected.
		return editLanguagesPanel.getAllLanguagesList().getSelectedValue();
	}	
	
	/**
	 * Returns every entry of the list model, not only the selected one. An empty list gives an
	 * empty array.
	 */
	public Object[] getSelectedLanguages()
	{
		log.debug("called");
		
		// The cast depends on the panel having installed an AbstractListListModel of Locale on
		// this list.
		AbstractListListModel<Locale> selLangsListModel = (AbstractListListModel<Locale>) editLanguagesPanel.getAllLanguagesList().getModel();
		int selLangsCount = selLangsListModel.getSize();
		Object[] selLanguages = new Object[selLangsCount];
		for(int i=0; i < selLangsCount; i++)
		{
			selLanguages[i] = selLangsListModel.getElementAt(i);
		}
		return selLanguages;
	}
	
	/**
	 * The panel creates the checkbox only when an existing normal (non-system) language is edited.
	 * In every other case this returns false.
	 */
	public boolean getDeleteLangCountent()
	{
		log.debug("called");
		
		JCheckBox delContentCheckBox = editLanguagesPanel.getDeleteContentCheckBox();
		if(delContentCheckBox == null)
			return false;
			
		return delContentCheckBox.isSelected();
	}
	
	@Override
	public RemoteControl getRemoteControl()
	{
		return new RemoteControl();
	}
	
	/**
	 * Gives programmatic access to the dialog. Each call acts directly on the panel's list and
	 * checkbox, so its effects match user input.
	 */
	public class RemoteControl extends ELODialog.RemoteControl
	{
		public RemoteControl()
		{
			super();
		}		
		
		public int getLanguagesCount()
		{
			return editLanguagesPanel.getAllLanguagesList().getModel().getSize();
		}
		
		public void selectLanguage(String lang)
		{
			editLanguagesPanel.selectLanguage(lang);
		}
		public void selectLanguage(int langIndex)
		{
			JList<Locale> allLanguagesList = editLanguagesPanel.getAllLanguagesList();
			// Clearing first ensures that only langIndex ends up selected, whatever was selected
			// before.
			allLanguagesList.getSelectionModel().clearSelection();
			allLanguagesList.getSelectionModel().setSelectionInterval(langIndex, langIndex);
		}
		
		public void setDeleteContentCheckBoxSelected(boolean selected)
		{
			JCheckBox delContentCheckBox = editLanguagesPanel.getDeleteContentCheckBox();
			// The checkbox is absent when adding a language or editing a system language, so the
			// call is then ignored.
			if(delContentCheckBox != null)
			{
				delContentCheckBox.setSelected(selected);
			}
		}
		
		public boolean isDeleteContentCheckBoxSelected()
		{
			JCheckBox delContentCheckBox = editLanguagesPanel.getDeleteContentCheckBox();
			if(delContentCheckBox != null)
			{
				return delContentCheckBox.isSelected();
			}
			return false;
		}				
	}
}
