/*
 * Holds default mask mappings keyed by lower-case file extension: one map gives mask GUID strings
 * and the other numeric base mask ids. Both are filled once in the static initializer.
 */
package de.brivetor.client.constants;

import java.util.SortedMap;
import java.util.TreeMap;

public class DefaultMaskMappings {

  private static SortedMap<String, String> maskMap;
  private static SortedMap<String, Integer> maskIdMap;

  static {
    maskMap = new TreeMap<String, String>(); // mask GUID
    maskIdMap = new TreeMap<String, Integer>(); // mask id

    // default for *.MSG, *.EML
    maskMap.put("msg", "(E10E1000-E100-E100-E100-E10E10E10E32)");
    maskMap.put("eml", "(E10E1000-E100-E100-E100-E10E10E10E32)");

    // default for eloScripts
    maskMap.put("js", "(E10E1000-E100-E100-E100-E10E10E10E34)");
    maskMap.put("vbs", "(E10E1000-E100-E100-E100-E10E10E10E34)");

    // default for *.msg, *.eml
    maskIdMap.put("msg", ClientConstants.DOCMASK_EMAIL_BASE_MASKID);
    // msg and eml get the email base mask id 2, while js and vbs below get the script base mask id
    // 4.
    maskIdMap.put("eml", ClientConstants.DOCMASK_EMAIL_BASE_MASKID);

    // default for eloScripts
    maskIdMap.put("js", ClientConstants.DOCMASK_ELOSCRIPTS_BASE_MASKID);
    maskIdMap.put("vbs", ClientConstants.DOCMASK_ELOSCRIPTS_BASE_MASKID);
  }

  /**
   * Returns the shared map itself, so a caller's changes are seen by every later caller. Keys
   * compare case-sensitively, so "MSG" finds nothing.
   */
  public static SortedMap<String, String> getMaskMap() {
    return maskMap;
  }

  public static SortedMap<String, Integer> getMaskIdMap() {
    return maskIdMap;
  }

}
