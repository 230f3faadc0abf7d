/*
 * Reports whether a profile name contains any of nine characters, scanning the name left to right
 * and returning true at the first match; an empty name yields false.
 */
package de.brivetor.client.main.archiveprofiles;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IllegalCharsHelper {

  private static Log log = LogFactory.getLog(IllegalCharsHelper.class);

  private static Character[] illegalArchiveNameChars = { '\\', '/', ':', '*', '?', '"', '<', '>', '|' };

  /**
   * The name must not be null, since its length is read without a check.
   */
  public static boolean containsIllegalChars(String profileName) {
    log.debug("profileName=" + profileName);
    for (int count = 0; count < profileName.length(); count++) {
      char currProfileNameChar = profileName.charAt(count);
      for (int i = 0; i < illegalArchiveNameChars.length; i++) {
        char currIllegalChar = illegalArchiveNameChars[i];
        if (currProfileNameChar == currIllegalChar) {
          return true;
        }
      }
    }
    return false;
  }

}
