/*
 * Holds one shared help base URL and turns help IDs into page URLs under it. The base is either
 * set directly or taken from a connection's options. getUrl then appends the client path, the
 * locale tag and the page name, and showOnlineHelp records the request and opens the resulting
 * URL.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.CustomUrlHandler;
import de.brivetor.client.main.settings.Registry;
import de.brivetor.client.maindialog.Workspace;

import java.util.Locale;
import java.util.Objects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HelpUtil {

  private static Log log = LogFactory.getLog(HelpUtil.class);

  private static String globalHelpUrl = "";
  
  public static void setHelpUrl(String url) {
    log.debug("url=" + url);
    globalHelpUrl = url;
  }
  
  public static void updateHelpUrl(ConnectionInfo connection) {
    log.debug("called");
    if (connection != null) {
      String url = connection.getOptions().getString("elo.help.url");
      // Only a non-empty value replaces the base; it is also passed to Registry.setHelpUrl.
      if (url != null && url.length() > 0) {
        globalHelpUrl = url;
        Registry reg = new Registry();
        reg.setHelpUrl(url);
      }
    }
  }

  /**
   * Returns null for a null ID or a blank base. A base without a trailing slash gets one, and
   * every ID except Introduction maps to _refs/<ID>.html under the default locale's language tag.
   */
  public static String getUrl(String helpID) {
    log.debug("called");
    if(helpID == null) {
      return null;
    }
    String url = globalHelpUrl.trim();
    if ( url != null && url.length() > 0) {
      log.debug("ELO online help found, helpUrl=[" + url +"]");
      if(!url.endsWith("/")) {
        url += "/";
      }
      
      final StringBuilder helpURL = new StringBuilder();
      helpURL.append(url);
      helpURL.append("user/elo-java-client/");
      if("23.06.001".startsWith("23.00.")) {
        helpURL.append("23-lts/");
      }
      helpURL.append(Locale.getDefault().toLanguageTag() + "/");
      
      // Exception: only the "Introduction" page does not follow the same naming scheme.
      if(Objects.equals(helpID, "Introduction")) {
        helpURL.append("elo-java-client/");
      } else {
        helpURL.append("_refs/" + helpID + ".html");
      }
      
      return helpURL.toString();
      
    }else {
      log.debug("helpUrl is not set");
      return null;
    }
  }

  public static void showOnlineHelp(Workspace workspace, String helpID){
    log.debug("called");
    String helpUrl = getUrl(helpID);
    if(helpUrl != null && helpUrl.length() > 0) {
      // Tracking needs a workspace, but the URL is opened even without one.
      if(workspace != null) {
        workspace.getUserTracking().addHelpTrackpoint(helpID);
      }
      CustomUrlHandler.handleUrlRequest(workspace, helpUrl);
    }
  }
}
