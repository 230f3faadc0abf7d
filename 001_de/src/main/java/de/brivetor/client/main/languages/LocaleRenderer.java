/*
 * Renders a locale in a combo box as its display name from the Text bundle, looked up by language
 * tag. When no entry exists, it falls back to the locale's toString form.
 */
package de.brivetor.client.main.languages;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocaleRenderer extends ComboBoxCellRenderer<Locale> {

	private static final long serialVersionUID = -4440519065223629200L;
	
	private static Log log = LogFactory.getLog(LocaleRenderer.class);
	
	private final ResourceBundle resources;

	public LocaleRenderer() {
		super();
		resources = ResourceBundle.getBundle("de.brivetor.client.resources.Text");
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends Locale> list, Locale value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
        // Swing passes index -1 for the closed box showing the current value, and only that view
        // gets the world map icon. Rows in the drop-down list get no icon.
        if (index == -1) { // layout for current value
        	setIcon(ImageCache.getImageIcon("tile-WorldMap", 16));
        } else        
        	setIcon(null); // layout for drop down list

		//-----------------text from resource
		try {
			setText(resources.getString(value.toLanguageTag()));
		} catch (MissingResourceException mre) {
			log.info("Exception while setting the locale: ", mre);
			// For a locale lacking an entry, such as de_CH, the raw form "de_CH" is shown instead.
			setText(value.toString());
		}
		return this;
	}

	
}
