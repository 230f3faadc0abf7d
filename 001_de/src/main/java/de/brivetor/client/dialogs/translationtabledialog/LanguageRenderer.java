/*
 * Renders each Locale in a list as its translated name followed by its code in parentheses, with
 * the name looked up in the Text bundle by Locale.toString. A locale without a translation is
 * shown by its code alone, and the missing key is logged.
 */
package de.brivetor.client.dialogs.translationtabledialog;

import de.brivetor.client.guiutil.list.LabelCellRenderer;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LanguageRenderer extends LabelCellRenderer<Locale>
{

	private static final long serialVersionUID = -4440519065223629200L;

	private static final Log log = LogFactory.getLog(LanguageRenderer.class);

	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.resources.Text");

	@Override
	public Component getListCellRendererComponent(JList<? extends Locale> list, Locale locale, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The base renderer sets colours and selection state first, and only the text is replaced
		// afterwards.
		super.getListCellRendererComponent(list, locale, index, isSelected, cellHasFocus);
		try
		{
			String localeDescr = locale.toString();
			// For locale de_DE with translation T, the text becomes "T (de_DE)".
			this.setText(resources.getString(localeDescr) + " (" + localeDescr + ")");
		}
		catch (MissingResourceException exc)
		{
			log.info("Exception while setting the locale: ", exc);
			this.setText(locale.toString());
		}
		return this;
	}

}
