package de.brivetor.client.main.languages;

import de.brivetor.client.dialogs.addTasksView.components.ComboBoxKeyFilterManager;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.main.settings.SettingsFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.apache.commons.lang3.StringUtils;

/**
 * Sprachauswahl Dropdown
 */

public class LanguageBox extends JComboBox<Locale> {

	private static final long serialVersionUID = -9107828803446586897L;					
	private String settingsDefaultLanguage = SettingsFactory.createSettings().getDefaultLanguage();
	private String settingsDefaultCountry = SettingsFactory.createSettings().getDefaultCountry();
	private ArrayList<Locale> availableLocales;
	private boolean onlySelection;

	/**
	 * @param onlySelection : Flag wether the Comboboy is used to change the locale or only to let the user select the Locale w/o any action
	 */
	public LanguageBox(boolean onlySelection) {
		super();
		this.onlySelection = onlySelection;
		setRenderer(new LocaleRenderer());
		setKeySelectionManager(new ComboBoxKeyFilterManager());
		insertAvailableLocales();
	}

	/**
	 * Erhalte die selektierte Sprache 
	 * 
	 * @return die selektierte Locale, ggf. ergaenzt um das Land des Benutzers
	 */
	public Locale getSelectedLocale() {
		Locale selLocale = (Locale)this.getSelectedItem();
		selLocale = LocaleScanner.injectRegionIfEmpty(selLocale);
		return selLocale;
	}

	/**
	 * Selektiere den Wert fuer die angegebene Sprache
	 */
	public boolean setLanguage(String language) {
		int langCount = getItemCount();
		
		for (int i = 0; i < langCount; i++) {
			Locale langObject = getItemAt(i);
			
			if (langObject.getLanguage().equals(language)) {
				setSelectedItem(langObject);
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Fuegt alle verfuegbaren Sprachen ins Auswahlfeld ein
	 */
	private void insertAvailableLocales() {
		for (Locale locale : getAvailableLocales()) {
			addItem(locale);
		}
	}

	/**
	 * Waehle entweder die in den Einstellungen angegebene oder die passendste Sprache aus
	 */
	public void selectDefaultLanguage() {
		String searchLang = settingsDefaultLanguage;
		
		if (StringUtils.isEmpty(searchLang)) {
			searchLang = Locale.getDefault().getLanguage();
			if (searchLang.equals("")) {
				searchLang = System.getProperties().getProperty("user.language");
			}
		}
		
		String searchCountry = settingsDefaultCountry;
		
		if (StringUtils.isEmpty(searchCountry)) {
			searchCountry = Locale.getDefault().getCountry();
			
			if (searchCountry.equals("")) {
				searchCountry = System.getProperties().getProperty("user.country");
			}
		}

		setSelectedItem(getBestFit(searchLang, searchCountry));
		Locale selLocale = this.getSelectedLocale();
		Locale.setDefault(selLocale);
		DateUtil.setLocale(selLocale);
		JComponent.setDefaultLocale(selLocale);
	}

	/**
	 * @return Liste mit den Locales, fuer die ein Common-Text existiert, sortiert nach Namen
	 */
	private ArrayList<Locale> getAvailableLocales() {
		if (availableLocales == null) {
			availableLocales = LocaleScanner.getAvailableLocales();
			Collections.sort(availableLocales, new LocaleComparator());
		}
		return availableLocales;
	}

	/**
	 * @param lang : Sprache
	 * @param country : Land
	 * @return Die Locale, die am besten auf die angegebene Sprache und das angegebene Land passt
	 */
	private Locale getBestFit(String lang, String country) {
		List<Locale> foundSameLanguage = getAvailableLocales().stream()
											.filter(l -> l.getLanguage().equalsIgnoreCase(lang))
											.collect(Collectors.toList());
		
		if (foundSameLanguage.size() > 1 && !StringUtils.isEmpty(country)) {
			for (Locale locale : foundSameLanguage) {
				if ("CYRL".equalsIgnoreCase(country)) {
					if (locale.getScript().equalsIgnoreCase(country) && locale.getCountry().equals("")) {
						return locale;
					}
				} else {
					if (locale.getCountry().equalsIgnoreCase(country)) {
						return locale;
					}
				}
			}
		}
		
		if (!foundSameLanguage.isEmpty()) {
			return foundSameLanguage.get(0);
		}
		
		return Locale.getDefault();
	}
	
	/**
	 * Uebernimmt die selektierte Locale als Standard, sofern nicht nur ausgewaehlt wird
	 */
	@Override
	protected void selectedItemChanged() {
		super.selectedItemChanged();
		if (!isValid()) {
			return;
		}
		
		if(!this.onlySelection) {
			 Locale selLocale = this.getSelectedLocale();
			 Locale.setDefault(selLocale);
			 DateUtil.setLocale(selLocale);
			 JComponent.setDefaultLocale(selLocale);
		}
	}
	
}
