/*
 * Builds the dialog's form. At the top are a description label and a bold heading. Below them is a
 * single-selection list of the available locales that are not already columns of the translation
 * table, sorted and preselected at the first entry. Only when an existing normal language is
 * edited is a checkbox added for deleting the column content. A selection listener keeps the
 * dialog's OK button enabled exactly while an item is selected. Right-clicking selects the item
 * under the pointer, and typing searches the list by translated name.
 */
package de.brivetor.client.dialogs.translationtabledialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.listener.SearchKeyAdapter;
import de.brivetor.client.main.languages.LocaleComparator;
import de.brivetor.client.main.languages.LocaleScanner;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditLanguagePanel extends EloPanel
{
	private static final long serialVersionUID = -7614631939486586494L;
	
	private static final Log log = LogFactory.getLog(EditLanguagePanel.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private EditLanguageDialog editLangDlg;
	private TranslationTablePanel transTablePanel;
	private JLabel dlgDescrLabel;
	private JLabel allLanguagesLabel;
	private RolloverList<Locale> allLanguagesList;
	/**
	 * Created at field initialisation so the list can take the model before fillAllLangsList sets
	 * its data.
	 */
	private AbstractListListModel<Locale> allLangsListModel = new AbstractListListModel<Locale>();
	private AdvancedJScrollPane allLangsListScroll;
	private JCheckBox deleteContentCheckBox;
	private EloPanel deleteContentCheckBoxPanel;	
	private CellConstraints cc = new CellConstraints();	
	private Locale langToEdit;
	private boolean useSystemLang=false;	
	
	public EditLanguagePanel(Workspace workspace, EditLanguageDialog editLangDlg, TranslationTablePanel transTablePanel, Locale langToEdit, boolean useSystemLang) 
		throws RemoteException
	{
		// Content sits in columns 2 and 3. Row 2 holds the description, row 4 the heading, row 6
		// the growing list and row 7 the optional checkbox.
		super("5dlu, default, fill:default:grow, 5dlu", "5dlu, default, 3dlu, default, 2dlu, fill:default:grow, default, 5dlu");
		this.editLangDlg = editLangDlg;
		this.langToEdit = langToEdit;
		this.transTablePanel = transTablePanel;
		this.useSystemLang = useSystemLang;
		
		createComponents();
	}
	
	private void createComponents() throws RemoteException
	{
		log.debug("called");
		
		createDlgDescrLabel();
		createAllLangsLabel();
		// The list must exist, with its selection listener attached, before it is filled.
		// Preselecting the first entry then fires the listener and enables OK.
		createAllLangsList();
		fillAllLangsList();
		createDeleteCheckBox();		
	}

	private void createDlgDescrLabel() throws RemoteException
	{
		log.debug("called");
		
		String descrText = "";
				
		// A null langToEdit means a language is being added, and the flag picks system or normal.
		// For example, a null locale with useSystemLang true shows the
		// AddSystemLanguageDialogDescr text.
		if(langToEdit != null)
		{
			if(useSystemLang)
			{
				descrText = commonText.getString("EditSystemLanguageDialogDescr");
			}
			else
			{
				descrText = commonText.getString("EditNormalLanguageDialogDescr");
			}
		}
		else
		{
			if(useSystemLang)
			{
				descrText = commonText.getString("AddSystemLanguageDialogDescr");
			}
			else
			{
				descrText = commonText.getString("AddNormalLanguageDialogDescr");
			}
		}
		dlgDescrLabel = new JLabel(descrText);
		// Every component here registers the dialog as a key listener, so key presses reach the
		// dialog whichever component has focus.
		dlgDescrLabel.addKeyListener(editLangDlg);
		add(dlgDescrLabel, cc.xyw(2, 2, 2));
	}		
	
	private void createAllLangsLabel()
	{
		log.debug("called");
		
		allLanguagesLabel = new JLabel("<html><b>" + commonText.getString("AllLanguages") + "</b></html>");
		allLanguagesLabel.addKeyListener(editLangDlg);
		add(allLanguagesLabel, cc.xy(2, 4));
	}
	
	private void createAllLangsList() throws RemoteException
	{
		log.debug("called");
		
		allLanguagesList = new RolloverList<Locale>();
		allLanguagesList.setModel(allLangsListModel);
		allLanguagesList.setCellRenderer(new LanguageRenderer());
		// Single selection is what lets the dialog treat getSelectedValue as the one chosen
		// locale.
		allLanguagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		allLanguagesList.addListSelectionListener(createSelectionListener());
		allLanguagesList.addKeyListener(editLangDlg);
		// Adds type-ahead search, matching on the names returned by LanguageListSearchKeyAdapter.
		allLanguagesList.addKeyListener(new LanguageListSearchKeyAdapter());
		allLanguagesList.addMouseListener(createAllLangsListMouseListener());		
		allLangsListScroll = new AdvancedJScrollPane(allLanguagesList);
		allLangsListScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		allLangsListScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);		
		add(allLangsListScroll, cc.xyw(2, 6, 2));
	}
	
	private void fillAllLangsList() throws RemoteException
	{
		log.debug("called");
		
		// Fill the all languages list model:
		ArrayList<Locale> allAvailableLanguages = LocaleScanner.getAvailableLocales();
		
		// Remove the already available languages in the dialog:
		ArrayList<Locale> allSelectableLanguages = new ArrayList<Locale>();
		// Each available locale is compared against every table column, and the table's languages
		// are fetched again for each locale.
		for(Locale locale : allAvailableLanguages)
		{
			if(!isExistingLanguage(locale))
			{
				allSelectableLanguages.add(locale);
			}
		}
		
		// Sorting happens after filtering, so only the selectable locales are ordered.
		Collections.sort(allSelectableLanguages, new LocaleComparator());			
		allLangsListModel.setData(allSelectableLanguages);
		// An empty result leaves the list unselected, and the selection listener is not triggered
		// from here.
		if(allLanguagesList.getModel().getSize() > 0)
		{
			allLanguagesList.setSelectedIndex(0);
		}
	}
	
	/**
	 * Returns true when some table column name matches the locale's toString, ignoring case.
	 * Column names may first carry the SystemLanguage text as a prefix.
	 */
	private boolean isExistingLanguage(Locale lang)
	{
		log.debug("lang="+lang);
		
		String[] existLangs = transTablePanel.getLanguages();
		String systemLangDescr = commonText.getString("SystemLanguage");
		for(String existLang : existLangs)
		{
			// A prefixed name is assumed to have one separator character after the prefix,
			// followed by the locale code. For a prefix of length 6, the code is read from index 7
			// onward.
			if(existLang.startsWith(systemLangDescr))
			{
				existLang = existLang.substring(systemLangDescr.length()+1, existLang.length());
			}
			
			// The match is on Locale.toString, so de_DE matches a column named de_de, but a column
			// named de does not match de_DE.
			if(existLang.equalsIgnoreCase(lang.toString()))
			{
				return true;
			}
		}
		return false;
	}
	
	private void createDeleteCheckBox()
	{
		log.debug("called");
		
		// The delete columns content check box is shown only, when you want to edit
		// a language - otherwise there are no contents to delete.
		
		if(langToEdit != null && !useSystemLang)
		{
			// The checkbox goes in column 1 and its quick-info label in column 3, below a 5dlu
			// spacer row.
			deleteContentCheckBoxPanel = new EloPanel("default, 2dlu, default", "5dlu, default");
			deleteContentCheckBoxPanel.addKeyListener(editLangDlg);
			
			deleteContentCheckBox = new JCheckBox();
			deleteContentCheckBox.setText(commonText.getString("DeleteCellContent"));
			deleteContentCheckBox.addKeyListener(editLangDlg);
			deleteContentCheckBoxPanel.add(deleteContentCheckBox, cc.xy(1, 2));
		
			String title = commonText.getString("DeleteColContentQuickInfoTitle");
			String text = commonText.getString("DeleteColContentQuickInfoText");
			QuickInfoLabel delContentLabel = new QuickInfoLabel(title, text);
			delContentLabel.addKeyListener(editLangDlg);
			deleteContentCheckBoxPanel.add(delContentLabel, cc.xy(3, 2));
			
			add(deleteContentCheckBoxPanel, cc.xyw(2, 7, 2));
		}
	}
	
	/**
	 * Matches Locale.toString exactly, with case counting, and stops at the first hit. If no entry
	 * matches, the current selection stays as it is.
	 */
	protected void selectLanguage(String lang)
	{
		log.debug("lang="+lang);
		
		int langsCount = allLanguagesList.getModel().getSize();
		for(int i=0; i < langsCount; i++)
		{
			if(lang.equals(allLanguagesList.getModel().getElementAt(i).toString()))
			{
				// Select a language of all languages:
				allLanguagesList.getSelectionModel().setSelectionInterval(i, i);
				
				// Scroll to the selected language item:
				Rectangle rectangle = allLanguagesList.getCellBounds(allLanguagesList.getSelectedIndex(), allLanguagesList.getSelectedIndex());
        allLanguagesList.scrollRectToVisible(rectangle);
				return;
			}
		}	
	}
	
	private ListSelectionListener createSelectionListener()
	{
		log.debug("called");
		
		return new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent event)
			{
				int selIndex = allLanguagesList.getSelectedIndex();
				// getSelectedIndex is -1 when nothing is selected, which disables OK.
				editLangDlg.getButtonOk().setEnabled(selIndex > -1);
			}
		};	
	}
	
	private MouseListener createAllLangsListMouseListener()
	{
		log.debug("called");
		
		return new MouseAdapter()
		{
			public void mouseClicked(MouseEvent event)
			{
				int pressedButton = event.getButton();
				int clickCount = event.getClickCount();
				
				// Only a single right-click is handled here, and left-click selection is left to
				// the list's default behaviour.
				if(pressedButton == MouseEvent.BUTTON3 && clickCount == 1)
				{
					// Pressed the right mouse button
					allLanguagesList.requestFocus();
					// locationToIndex gives the closest cell, so a click below the last row
					// selects the last entry.
					int indexToSelect = allLanguagesList.locationToIndex(event.getPoint());
					allLanguagesList.setSelectedIndex(indexToSelect);
				}
			}			
		};
	}
	
	public JList<Locale> getAllLanguagesList()
	{
		return allLanguagesList;
	}
	
	protected JCheckBox getDeleteContentCheckBox()
	{
		return deleteContentCheckBox;
	}
	
	/**
	 * Makes the type-ahead search match the translated language names instead of the raw locale
	 * codes.
	 */
	public class LanguageListSearchKeyAdapter extends SearchKeyAdapter<Locale>
	{		
		private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.resources.Text");

		/**
		 * This method returns the string, that will be displayed in the list,
		 * when you search the list.
		 */
		public String GetDisplayedString(Locale locale)
		{
			// Unlike LanguageRenderer, this has no fallback. A locale without a key in the Text
			// bundle makes getString throw MissingResourceException.
			return resources.getString(locale.toString());
		}
	}
}
