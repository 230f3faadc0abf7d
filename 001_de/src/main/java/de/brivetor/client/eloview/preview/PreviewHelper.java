/*
 * Decides whether a newly requested preview URL is the one already open, ignoring a trailing
 * random parameter.
 */
package de.brivetor.client.eloview.preview;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PreviewHelper {

  private static Log log = LogFactory.getLog(PreviewHelper.class);

  public static boolean urlEquals(String oldUrl, String newUrl) {
    log.debug("oldUrl=" + oldUrl);
    log.debug("newUrl=" + newUrl);

    if (newUrl == null || newUrl.equals(oldUrl)) {
      log.debug("url is null or already opened");
      return true;
    }

    // compare both urls without their trailing random component
    if (oldUrl != null) {
      String randomComponentPattern = "&random=";
      int compPosNewurl = newUrl.lastIndexOf(randomComponentPattern);
      int compPosCurrurl = oldUrl.lastIndexOf(randomComponentPattern);
      // Example: "a?x=1&random=5" and "a?x=1&random=9" both have "&random=" at index 5, so the
      // prefixes "a?x=1" are compared and match. Different positions, or no marker, give false.
      if ((compPosNewurl == compPosCurrurl) && (compPosNewurl > -1)) {
        String strnewurl = newUrl.substring(0, compPosNewurl);
        String strcurrurl = oldUrl.substring(0, compPosNewurl);

        if (strnewurl.equals(strcurrurl)) {
          log.debug("url equals after cut of random component");
          return true;
        }
      }
    }

    return false;
  }

}
