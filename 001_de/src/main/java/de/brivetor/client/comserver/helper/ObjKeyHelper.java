/*
 * Reads and writes the first value of one Sord's index fields, found by ObjKey id. Where a field
 * or value is missing, both accessors throw a RuntimeException instead of returning null.
 */
package de.brivetor.client.comserver.helper;

import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import org.apache.commons.lang3.Validate;

public class ObjKeyHelper {

  private final Sord sord;

  public ObjKeyHelper(Sord sord) {
    Validate.notNull(sord, "The sord must not be null");
    this.sord = sord;
  }

  public void setIndexField(int indexId, String fieldValue) {
    ObjKey objKey = this.getObjKey(indexId);
    if (objKey == null) {
      throw new RuntimeException("Index field not found: " + indexId);
    }
    // Replaces all existing values with a one-element array, so any further values of a
    // multi-value field are dropped.
    objKey.setData(new String[] { fieldValue });
  }

  /**
   * Linear search that returns the first key with the id; a null key array counts as no match.
   */
  private ObjKey getObjKey(int indexId) {
    ObjKey[] objKeys = this.sord.getObjKeys();
    if (objKeys != null) {
      for (ObjKey objKey : objKeys) {
        if (objKey.getId() == indexId) {
          return objKey;
        }
      }
    }
    return null;
  }

  /**
   * Returns only the first value. A missing key, null or empty data, or a null first value each
   * throw.
   */
  public String getIndexField(int fieldId) {
    ObjKey objKey = this.getObjKey(fieldId);
    if (objKey == null) {
      throw new RuntimeException("Could not find objKey with field id " + fieldId);
    }
    String[] fieldData = objKey.getData();
    if (fieldData == null) {
      throw new RuntimeException("Field data is null for objKey " + objKey);
    }
    if (fieldData.length == 0) {
      throw new RuntimeException("Field data is empty for objKey " + objKey);
    }
    String fieldValue = fieldData[0];
    if (fieldValue == null) {
      throw new RuntimeException("Field value is null for objKey" + objKey);
    }
    return fieldValue;
  }
}
