package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.OCXPluginPreview;
import de.brivetor.ix.client.CryptInfo;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.MaskName;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Der Key Selection Manager für die Filter Comboboxen<p>
 * Sucht je nach gedrückten Key den Current Selected Index und sucht dann dementsprechend den nächsten Eintrag
 *
 */
public class ComboBoxKeyFilterManager implements JComboBox.KeySelectionManager {
   
    private static final transient Log log = LogFactory.getLog(ComboBoxKeyFilterManager.class);
    
    private final ResourceBundle languageTexts = ResourceBundle.getBundle( "de.brivetor.client.resources.Text" );
    private ResourceBundle previewConfigTexts = ResourceBundle.getBundle( "de.brivetor.client.translate.PreviewConfigurationPanel" );

    /**
     * Liefert anhand des Objekts den String für das Item, falls beim Objekt nur die {@link Object#toString()} 
     * Methode aufgerufen wird.<br>
     * Wenn das Übergebene Object null ist wird ein leerer String geliefert, also "" und niemals "null" Text.<br>
     * Mögliche Objekte welche unterstützt werden
     * <ul>
     *   <li>{@link MaskName}</li>
     *   <li>{@link DocMaskLine}</li>
     *   <li>{@link CryptInfo}</li>
     *   <li>{@link Locale}</li>
     *   <li>{@link OCXPluginPreview}</li>
     * </ul>
     * 
     * @param obj ein Objekt welches in der Drop Down Liste steckt
     * @return der Anzeigetext in der Combobox für das Objekt
     */
    public String getString(Object obj) {
        // Null and unsupported objects fall through to toString(), and null yields "" so the key
        // search below never sees "null" text.
        log.debug( "called" );
        if (obj instanceof MaskName) {
            return ((MaskName) obj).getName();
        }
        if (obj instanceof DocMaskLine) {
            return ((DocMaskLine) obj).getName();
        }
        if (obj instanceof CryptInfo) {
            return ((CryptInfo) obj).getName();
        }
        if (obj instanceof Locale) {
            // The language tag is used as the resource key, e.g. "de-DE"; a tag missing from the
            // bundle throws MissingResourceException.
            return languageTexts.getString( ((Locale) obj).toLanguageTag() );
        }
        if (obj instanceof OCXPluginPreview) {
            return ((OCXPluginPreview) obj).getName();
        }
        if (obj instanceof Class<?>) {
            Class<?> clazz = (Class<?>) obj;
            if (DocumentPreview.class.isAssignableFrom( clazz )) {
                //try and get the resource text otherwise simple class name
                try {
                    // Preview classes without an entry in the bundle fall back to their simple
                    // class name.
                    return previewConfigTexts.getString( clazz.getSimpleName() );
                } catch (MissingResourceException ex) {}
                
                return clazz.getSimpleName();
            }
        }
        return obj != null ? obj.toString() : "";
    }
    
    public int selectionForKey( char aKey, ComboBoxModel<?> aModel ) {
        int currentSelection = -1;
        Object selectedItem = aModel.getSelectedItem();
        if( selectedItem != null ) {
            int c = aModel.getSize();
            for( int i = 0; i < c; i++ ) {
                // Identity comparison, not equals(): the selected item must be the very instance
                // stored in the model.
                if( (selectedItem == aModel.getElementAt( i ))) {
                    currentSelection = i;
                    break;
                }
            }
        }
        String pattern = ("" + aKey).toLowerCase();
        aKey = pattern.charAt( 0 );
        // The search starts one after the current selection (or at 0 when nothing is selected,
        // since -1 becomes 0), so repeated presses of the same key cycle through matching entries.
        for( int i = ++currentSelection, c = aModel.getSize(); i < c; i++ ) {
            Object elem = aModel.getElementAt( i );
            if( elem != null && getString(elem) != null ) {
                String v = getString( elem ).toLowerCase();
                if( v.length() > 0 && v.charAt( 0 ) == aKey )
                    return i;
            }
        }
        // Wraps around to the entries before the current selection; the current entry itself is
        // checked last by neither loop, so a sole match stays selected only if it is found again
        // below.
        for( int i = 0; i < currentSelection; i++ ) {
            Object elem = aModel.getElementAt( i );
            if( elem != null && getString(elem) != null ) {
                String v = getString( elem ).toLowerCase();
                if( v.length() > 0 && v.charAt( 0 ) == aKey )
                    return i;
            }
        }
        // -1 tells JComboBox that no entry starts with the key.
        return -1;
    }
    
}
