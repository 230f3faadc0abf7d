package de.brivetor.client.indexdialog.field;

import de.brivetor.ix.client.Sord;

import java.util.AbstractMap;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds a Sord together with the field values pinned for it.
 */
public class SordWithPinnedFields {
	private final Log log = LogFactory.getLog(SordWithPinnedFields.class);

	private Sord sord;
	// Gepinnte Felder je FieldId, jeweils mit Feldinhalt und ob dieser ein
	// gültiger Feldwert ist
	private HashMap<Integer, AbstractMap.SimpleEntry<String, Boolean>> pinnedFields = new HashMap<>();

	public SordWithPinnedFields(Sord sord) {
		this.sord = sord;
	}

	/**
	 * Adds a field to the pinnedField collection
	 * 
	 * @param fieldId    Field ID
	 * @param fieldValue Text value of the designated field
	 * @param isValid    Whether the field's text value is a valid entry
	 */
	public void addPinnedField(int fieldId, String fieldValue, boolean isValid) {
		log.debug("fieldId=" + fieldId);
		// Pinning the same field again replaces the earlier value and validity flag.
		pinnedFields.put(fieldId, new AbstractMap.SimpleEntry<>(fieldValue, isValid));
	}

	/**
	 * Removes a field from the pinnedField collection
	 * 
	 * @param fieldId Field ID
	 */
	public void removePinnedField(int fieldId) {
		log.debug("fieldId=" + fieldId);
		pinnedFields.remove(fieldId);
	}

	/**
	 * Checks if the field designated by the fieldId parameter is a pinned field
	 * @param fieldId Field ID
	 * @return Value that indicates if the field is a pinned field
	 */
	public boolean isPinnedField(int fieldId) {
		return pinnedFields.containsKey(fieldId);
	}

	/**
	 * Returns the hashmap of pinned fields
	 * @return Hashmap of pinned fields
	 */
	public HashMap<Integer, AbstractMap.SimpleEntry<String, Boolean>> getPinnedFields() {
		// Returns the live map, so changes made by callers affect this object.
		return pinnedFields;
	}

	/**
	 * Returns the Sord object of this item
	 * @return Sord object of this item
	 */
	public Sord getSord() {
		return sord;
	}

	/**
	 * Sets the Sord object to match given parameter
	 * @param sord The Sord object to be set
	 */
	public void setSord(Sord sord) {
		this.sord = sord;
	}
}
