package de.brivetor.client.dialogs.addTasksView;

import java.util.Arrays;
import java.util.ResourceBundle;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Enum für die Textfilter in der View Defintion.<br>
 * Mit diesem Enum wird dann auch die Überprüfung mit {@link #check(TextFilterType, String, String...)} gemacht
 */
public enum TextFilterType {
    /** Prüft ob der übergebene Teil-String vorhanden ist
     * Beispiel: IST: lorem ipsum dolor sit    Such:ips   => TRUE
     */
    INCLUDES(0),
    /** Prüft ob die beiden Strings komplett gleich sind
     * Beispiel: IST: lorem ipsum dolor sit    Such:lorem ipsum dolor sit  => TRUE
     */
    EQUALS(6),
    /** Prüft ob der übergebene String am Beginn vorhanden ist
     * Beispiel: IST: lorem ipsum dolor sit    Such:lor   => TRUE
     */
    STARTS_WITH(1),
    /** Prüft ob der übergebene String am Ende vorhanden ist
     * Beispiel: IST: lorem ipsum dolor sit    Such:sit   => TRUE
     * Beispiel: IST: lorem ipsum dolor sit    Such:loR   => FALSE
     */
    ENDS_WITH(2), 
    
    /** Prüft ob der übergebene Teil-String nicht vorhanden ist
     * Beispiel: IST: lorem ipsum dolor sit    Such:ips    => FALSE
     */
    INCLUDES_NOT(3),
    /** Prüft ob der übergebene String nicht gleich ist
     * Beispiel: IST: manager manage    Such: manage  => TRUE
     */
    EQUALS_NOT(7),
    /** Prüft ob der übergebene String am Beginnn nicht vorhanden ist
     * Beispiel: IST: lorem ipsum dolor sit    Such:lor  => FALSE
     */
    STARTS_NOT_WITH(4),
    /** Prüft ob der übergebene String am Ende nicht vorhanden ist
     * Beispiel: IST: lorem ipsum dolor sit    Such:sit  => FALSE
     */
    ENDS_NOT_WITH(5), ;
    
    private static final transient Log log = LogFactory.getLog( TextFilterType.class );
    
    /**
     * Prüft bei diesem Enum je nach dem welcher Typ verwendet wird den Suchstring mit den Searchstrings
     * @param type das Filtertyp für den Text
     * @param searchString Der Text welcher gesucht werden soll
     * @param searchFor Der Text in welchem gesucht wird
     * @return true wenn die Prüfung passt
     */
    public static boolean check(TextFilterType type, String searchString, String...searchFor) {
        // The single search string is wrapped in a one-element array so both overloads share one
        // matching path.
        return check( type, new String[]{searchString}, searchFor );
    }
    
    /**
     * Prüft mit diesem Enum je nach Filter typ 
     * @param type der Filtertyp für den Text
     * @param searchStrings die Strings nach welchem gesucht wird
     * @param searchFor der Suchstring
     * @return true wenn einer der Suchstrings passt
     */
    public static boolean check(TextFilterType type, String[] searchStrings, String...searchFor) {
        // Positive filters default to false and negated filters to true; this is the result when
        // nothing is to be checked or nothing matched.
        boolean defaultReturn = false;
        
        switch (type) {
            case EQUALS:
            case ENDS_WITH:
            case STARTS_WITH:            
            case INCLUDES: defaultReturn = false; break;
            
            case EQUALS_NOT:
            case ENDS_NOT_WITH:
            case STARTS_NOT_WITH:
            case INCLUDES_NOT:  defaultReturn = true; break;
            default:
                break;
        }
         
        // With no values to examine, positive filters fail and negated filters pass, e.g.
        // INCLUDES_NOT over an empty array yields true.
        if (searchFor == null || ArrayUtils.isEmpty( searchFor )) {
            return defaultReturn;
        }
        
        //wir machen alles mit kleinbuchstaben und wollen auf trim suchen
        searchStrings = Arrays.stream( searchStrings ).map( String::toLowerCase ).map( String::trim ).toArray( String[]::new );
        
        // Any single matching value decides the result: positive types return true on the first
        // hit, negated types return false on the first hit.
        for (String data : searchFor) {
            if (data != null) {
                // Null values stay null; the StringUtils "Any" methods treat a null input as no
                // match, so it falls through to the default.
                data = data.toLowerCase().trim();
            }
            switch (type) {
                case INCLUDES:
                    if (StringUtils.containsAny( data, searchStrings )) {
                        return true;
                    }
                    break;
                case EQUALS:
                    if (StringUtils.equalsAny( data, searchStrings )) {
                        return true;
                    }
                    break;
                case STARTS_WITH:
                    if (StringUtils.startsWithAny( data, searchStrings )) {
                        return true;
                    }
                    break;
                case ENDS_WITH:
                    if (StringUtils.endsWithAny( data, searchStrings )) {
                        return true;
                    }
                    break;
                    
                case INCLUDES_NOT:
                    if (StringUtils.containsAny( data, searchStrings )) {
                        return false;
                    }
                    break;
                case EQUALS_NOT:
                    if (StringUtils.equalsAny( data, searchStrings )) {
                        return false;
                    }
                    break;
                case STARTS_NOT_WITH:
                    if (StringUtils.startsWithAny( data, searchStrings )) {
                        return false;
                    }
                    break;
                case ENDS_NOT_WITH:
                    if (StringUtils.endsWithAny( data, searchStrings )) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }        
        
        // Reached only when no value decided otherwise, so positive types end false and negated
        // types end true.
        return defaultReturn;
    }
    
    
    @Override
    public String toString() {
        // The display text is looked up in the current default locale on every call, so fromString
        // depends on the same locale.
        ResourceBundle commonText = ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText" );
        
        switch (this) {
            case INCLUDES: return commonText.getString( "FilterContains" );
            case EQUALS: return commonText.getString( "FilterEquals" );
            case STARTS_WITH: return commonText.getString( "FilterBeginsWith" );
            case ENDS_WITH: return commonText.getString( "FilterEndsWith" );
            
            case INCLUDES_NOT: return commonText.getString( "FilterContainsNot" );
            case EQUALS_NOT: return commonText.getString( "FilterEqualsNot" );
            case STARTS_NOT_WITH: return commonText.getString( "FilterBeginsNotWith" );
            case ENDS_NOT_WITH: return commonText.getString( "FilterEndsNotWith" );
        }
        
        // Only reached if a constant is added without a case above; the empty text then also makes
        // fromString unable to find it.
        log.error( "unknown text filter" );
        return "";
    }
    
    /**
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * The numeric value is independent of declaration order (EQUALS is 6 but declared second), so
     * persisted values must be read through fromValue, not ordinal().
     */
    private int value;
    
    TextFilterType(int value) {
        this.value = value;
    }
    
    /**
     * Liefert den Filtertyp zum übersetzten Anzeigenamen
     * @param text der Name des Filter Types
     * @return der passende Filtertyp oder null
     */
    public static TextFilterType fromString(String text) {
        // Matches against the translated display name, ignoring case; returns null for null or for
        // a name in another language.
        log.debug( "text=" + text );
        if (text != null) {
            for (TextFilterType type : TextFilterType.values()) {
                if (text.equalsIgnoreCase( type.toString() )) {
                    return type;
                }
            }
        }
        return null;
    }
    
    /**
     * @param value der Wert welcher den TextFilter Type ergibt
     * @return der passende Filtertyp oder null
     */
    public static TextFilterType fromValue(int value) {
        // Returns null for any value without a constant, such as -1.
        log.debug( "value=" + value );
        for (TextFilterType type : TextFilterType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }    
}
