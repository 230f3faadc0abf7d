/*
 * Orders locales alphabetically by their display names, looked up in the Text bundle by language
 * tag. A locale without a bundle entry makes getString throw MissingResourceException, and a
 * non-Locale argument fails the cast.
 */
package de.brivetor.client.main.languages;

import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Sorts the translated names of the available locales in ascending order.
 */
public class LocaleComparator implements Comparator<Object> {

	private final ResourceBundle resources;

	public LocaleComparator() {
		super();
		resources = ResourceBundle.getBundle("de.brivetor.client.resources.Text");
	}
	
	@Override
	public int compare( Object object1, Object object2 ) {
		Locale loc1 = (Locale) object1;
        Locale loc2 = (Locale) object2;
		String name1 = resources.getString(loc1.toLanguageTag());
        String name2 = resources.getString(loc2.toLanguageTag());
		return name1.compareTo(name2);
	}

}
