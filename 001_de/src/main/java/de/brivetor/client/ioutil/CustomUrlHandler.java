package de.brivetor.client.ioutil;

import at.jta.Regor;

import de.brivetor.client.guiutil.converter.helper.RegistryPath;
import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomUrlHandler {

  private static final Log logger = LogFactory.getLog(CustomUrlHandler.class);

  /**
   * Scheme names that isHandledByJre compares against as plain, case-sensitive text prefixes.
   */
  public static final String[] JRE_PROTOCOLS = new String[] { "jar", "https", "http",
      "netdoc", "gopher", "ftp", "file", "data", "about" }; //$NON-NLS-N$

  private static String IMPORT_URI = "im/";
  private static String WORKFLOW_URI = "wf/";

  public static void handleUrlRequest(Workspace workspace, String url) {
    logger.debug(url);

    // A leading "BLOCKED:" marker is removed so the URL behind it is still dispatched.
    if (url.startsWith("BLOCKED:")) {
      url = url.substring("BLOCKED:".length());
    }

    // Unchanged copy so the lambdas below can capture it.
    String fUrl = url;

    if (fUrl.toLowerCase(Locale.ENGLISH).startsWith("elodms://")) {
      // Navigation works on the workspace UI, so it is queued on the event dispatch thread rather
      // than run on the caller's thread.
      SwingUtilities.invokeLater(() -> handleElodmsRequest(workspace, fUrl));
    } else if (fUrl.toLowerCase(Locale.ENGLISH).startsWith("mailto:")) {
      // Launching runs on its own thread so the caller does not wait for process start; the
      // launched process itself is never waited for.
      new Thread(() -> nativeLaunch(fUrl)).start();
    } else if (fUrl.contains("://")
      && isRegisteredUrlProtocol(fUrl.substring(0, fUrl.indexOf("://")))) {
      new Thread(() -> nativeLaunch(fUrl)).start();
    } else {
      logger.warn("can't handle URL:" + url);
    }

  }

  /**
   * Picks one launcher per platform. On an unrecognised OS nothing runs and only a warning is
   * logged, and start failures are logged rather than thrown.
   */
  private static void nativeLaunch(String url) {
    String[] cmd = null;

    if (EloLookAndFeel.isWindows()) {
      // no shell involved, so characters like '&' in the URL are not interpreted as commands
      cmd = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
    } else if (EloLookAndFeel.isMacOSX()) {
      cmd = new String[] { "open", url };
    } else if (EloLookAndFeel.isLinux()) {
      cmd = new String[] { "xdg-open", url };
    } else {
      logger.warn("link handling is not supported under this os");
    }
    try {
      if (cmd != null) {
        logger.debug(String.join(" ", cmd));
        Runtime.getRuntime().exec(cmd);
      }
    } catch (IOException e) {
      logger.warn("Error processing URL request", e);
    }
  }

  private static void handleElodmsRequest(Workspace workspace, String url) {

    url = url.replace("elodms://", "");
    if (url.endsWith("/")) {
      url = url.substring(0, url.length() - 1);
    }
    if (url.startsWith("/")) {
      url = url.substring(1);
    }
    try {
      // Decoding runs after the slash trimming, so encoded slashes such as "%2F" become real
      // slashes only after that trimming has happened.
      url = URLDecoder.decode(url, "UTF-8");
      if (url.startsWith(IMPORT_URI)) {
        handleImportRequest(workspace, url);
      } else if (url.startsWith(WORKFLOW_URI)) {
        handleGotoWorkflowRequest(workspace, url);
      } else if (url.startsWith("(")) {
        handleGotoGuidRequest(workspace, url);
      } else {
        // Text that is neither a known prefix nor an integer is only logged.
        try {
          int id = Integer.parseInt(url.trim());
          handleGotoObjectIdRequest(workspace, id);
        } catch (NumberFormatException e) {
          logger.warn("Unknown URL request: " + url);
        }
      }
    } catch (Exception e) {
      logger.warn("Error processing URL request", e);
    }

  }

  /**
   * On Windows a key counts as a URL protocol when its default value starts with "url:" in any
   * case, e.g. "URL:Foo Protocol".
   */
  private static boolean isRegisteredUrlProtocol(String protocol) {
    if (EloLookAndFeel.isWindows()) {
      logger.debug("protocol " + protocol);

      RegistryPath REGISTRY = new RegistryPath(Regor.HKEY_CLASSES_ROOT, protocol);
      String val = REGISTRY.readValue("", false); // get default value
      logger.debug("return value: " + val);
      return val.toLowerCase(Locale.ENGLISH).startsWith("url:");
    } else if (EloLookAndFeel.isMacOSX()) {
      Set<String> registeredOSXProtocols = getRegisteredOSXProtocols();
      return registeredOSXProtocols.contains(protocol);
    } else if (EloLookAndFeel.isLinux()) {
      return isRegisteredLinuxProtocol(protocol);
    }

    return false;
  }

  private static void handleImportRequest(Workspace workspace, String url) {
    logger.debug("called");
    WorkspaceHelper.startInstall(workspace, url);
  }

  private static void handleGotoGuidRequest(Workspace workspace, String url) throws Exception {
    logger.debug("called");
    WorkspaceHelper.gotoGuid(workspace, url);
  }

  private static void handleGotoObjectIdRequest(Workspace workspace, int id) throws Exception {
    logger.debug("called");
    WorkspaceHelper.gotoObjectId(workspace, id);
  }

  /**
   * Reads the segments after the "wf/" prefix as the workflow id and an optional node id.
   * "wf/12/3" gives workflow 12 and node 3, "wf/12" gives node 0, and "wf/12/3/x" ignores "x".
   * Non-numeric ids throw NumberFormatException to the caller.
   */
  private static void handleGotoWorkflowRequest(Workspace workspace, String url) throws Exception {
    logger.debug("called");
    int delim = url.indexOf('/');
    if (delim >= 0) {
      url = url.substring(delim + 1);
    }

    int wfId = 0;
    int nodeId = 0;

    String wfString = url;

    delim = wfString.indexOf("/");
    if (delim != -1) {
      wfString = wfString.substring(0, delim);

      url = url.substring(delim + 1);
      nodeId = 0;
      if (!url.trim().isEmpty()) {
        String idString = url;
        delim = idString.indexOf("/");
        if (delim != -1) {
          idString = idString.substring(0, delim);
        }
        nodeId = Integer.parseInt(idString);
      }
    }

    wfId = Integer.parseInt(wfString);

    WorkspaceHelper.gotoWorkflow(workspace, wfId, nodeId, true);
  }

  public static boolean isHandledByJre(String url) {
    for (String protocol : JRE_PROTOCOLS) {
      // Matching uses the raw prefix text without "://", so any URL starting with one of the
      // listed words counts.
      if (url.startsWith(protocol)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A scheme counts as registered when xdg-mime prints at least one line for its
   * "x-scheme-handler/" type. If starting or reading fails, the lines read up to that point decide
   * the result.
   */
  private static boolean isRegisteredLinuxProtocol(String protocol) {
    List<String> returnLines = new ArrayList<>();
    String[] cmd = new String[] { "xdg-mime", "query", "default", "x-scheme-handler/" + protocol };

    try {
      Process process = Runtime.getRuntime().exec(cmd);

      BufferedReader bufferedReader = new BufferedReader(
        new InputStreamReader(process.getInputStream()));

      String line;
      while ((line = bufferedReader.readLine()) != null) {
        returnLines.add(line);
      }
    } catch (IOException e) {
      logger.error("Error reading registered protocol: " + protocol, e);
    }
    return returnLines.size() > 0;
  }

  private static Set<String> getRegisteredOSXProtocols() {
    List<String> returnLines = new ArrayList<>();
    Set<String> protocolSet = new HashSet<>();

    // The shell pipeline keeps only dump lines that contain "bindings" and end with a colon,
    // sorted.
    String[] cmd = new String[] { "/bin/sh", "-c",
      "/System/Library/Frameworks/CoreServices.framework/Frameworks/LaunchServices.framework/Support/lsregister -dump|egrep \"(bindings.*\\:$)\"|sort" };

    try {
      Process process = Runtime.getRuntime().exec(cmd);

      // The group captures everything after "bindings:" and any word characters right after it, so
      // "bindings: http:, https:" yields " http:, https:".
      Pattern pattern = Pattern.compile("bindings:\\w*(.*)");

      @SuppressWarnings("resource")
      BufferedReader bufferedReader = new BufferedReader(
        new InputStreamReader(process.getInputStream()));

      String line;
      while ((line = bufferedReader.readLine()) != null) {
        line = line.trim();
        Matcher matcher = pattern.matcher(line);
        if (matcher.matches()) {
          returnLines.add(matcher.group(1));
        }
      }
    } catch (IOException e) {
      logger.error("Error while reading registered protocols", e);
    }

    // Each captured list is split on commas, trimmed and stripped of colons, giving "http" and
    // "https" for the example above.
    for (String tmpLine : returnLines) {
      for (String protocol : tmpLine.split(",")) {
        protocolSet.add(protocol.trim().replace(":", ""));
      }
    }

    return protocolSet;
  }
}
