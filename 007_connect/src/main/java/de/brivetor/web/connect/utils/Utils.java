/*
 * Static helpers for unzipping a stream into a folder while keeping every entry inside it, and for
 * writing port values into the user profile on each configured server. It also builds the command
 * map for a login answer, manages the system tray icon with its connections submenu, and compares
 * a URL with an Origin header. The tray state lives in two static fields that only
 * initSystemTrayIcon assigns. addConnListItem and removeSystemTrayIcon therefore expect it to have
 * run on a system where the tray is supported.
 */
package de.brivetor.web.connect.utils;

import byps.RemoteException;

import com.google.gson.JsonObject;

import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserProfile;
import de.brivetor.web.connect.EloWebConnect;
import de.brivetor.web.connect.Locales;
import de.brivetor.web.connect.Settings;
import de.brivetor.web.connect.api.Message;
import de.brivetor.web.connect.data.EloConnection;

import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.Desktop;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils {

    private static final Logger log = LoggerFactory.getLogger(Utils.class);

    /**
     * Keys of the profile options that createInitialProfileOptValues writes for each server.
     */
    public final static String OPTKEY_TOKEN = "elo.webaddons.TOKEN";
    public final static String OPTKEY_HTTP_PORT = "elo.webaddons.HTTP_PORT";
    public final static String OPTKEY_HTTPS_PORT = "elo.webaddons.HTTPS_PORT";

    /**
     * Set by initSystemTrayIcon and removed from the tray by removeSystemTrayIcon.
     */
    private static TrayIcon trayIcon;
    /**
     * Connections submenu: created disabled and enabled by the first addConnListItem call.
     */
    private static PopupMenu connList;

    /**
     * unzip a stream into a target directory.
     *
     * @param is
     * @param outputFolder
     * @throws IOException
     */
    public static void unzipStream(InputStream is, File outputFolder) throws IOException {
        log.info("unzipStream: Unzip to: " + outputFolder.getAbsolutePath());

        // Entry data is copied in chunks of at most 1024 bytes.
        byte[] buffer = new byte[1024];

        ZipInputStream zis = new ZipInputStream(is);

        try {
            ZipEntry ze = zis.getNextEntry();

            while (ze != null) {

                // Directory entries are skipped; their folders are created from the parent paths
                // of file entries.
                if (!ze.isDirectory()) {
                    // Rejects names with explicit ../ segments first; the canonical prefix check
                    // below is the second check.
                    String fileName = Utils.getCheckedName(ze);
                    File newFile = new File(outputFolder + File.separator + fileName);
                    // A trailing separator is added so a sibling folder with the same prefix does
                    // not pass. For example, with output /tmp/out, the path /tmp/outside/x does
                    // not start with /tmp/out/.
                    String outputPath = outputFolder.getCanonicalPath();
                    if (!outputPath.endsWith(File.separator)) {
                        outputPath = outputPath + File.separator;
                    }
                    // Canonical paths resolve ".." segments, so an entry that escapes the output
                    // folder after resolution stops the whole unzip.
                    if (!newFile.getCanonicalPath().startsWith(outputPath)) {
                        log.error("unzipStream: Entry outside of target directory: " + fileName);
                        throw new IOException("No relative path allowed");
                    }
                    log.info("file unzip : " + newFile.getAbsoluteFile());

                    // create all non exists folders
                    // else you will hit FileNotFoundException for compressed folder
                    File parenPath = new File(newFile.getParent());
                    // mkdirs returns false when the folder already exists, so exists() is checked
                    // as well to tell that case from a real failure.
                    boolean success = parenPath.mkdirs() || parenPath.exists();
                    if (!success) {
                        log.error("unzipStream: Could not create directory: " + parenPath.getAbsolutePath());
                        throw new IOException("unzipStream: Could not create directory.");
                    }

                    // try-with-resources closes each output file before the next entry is read.
                    try (FileOutputStream fos = new FileOutputStream(newFile)) {
                        int len;
                        // read returns only the current entry's bytes and signals its end with -1,
                        // which ends the loop.
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }

                }
                ze = zis.getNextEntry();
            }
            zis.closeEntry();
        } finally {


            // Both the zip stream and the caller's stream are closed here, even when an exception
            // is thrown, so callers must not reuse the stream.
            zis.close();
            if (is != null) {
                is.close();
            }

        }

    }

    /**
     * Get the name of the zipEntry and check if the name does not contain a relative path
     * @param zipEntry
     * @return String with name of the zipEntry.
     * @throws IOException
     */
    public static String getCheckedName(ZipEntry zipEntry) throws IOException {
        String name = zipEntry.getName();
        // Checks both slash styles, for a leading ../ or ..\ and for an embedded /../ or \..\
        // segment.
        if (name.startsWith("../") || name.contains("/../") || name.startsWith("..\\") || name.contains("\\..\\")) {
            throw new IOException("No relative path allowed");
        }

        return name;
    }

    /**
     * Writes the HTTP and HTTPS ports into the profile opts of the user for every known
     * archive.
     */
    public static void createInitialProfileOptValues() {
        // The id is paired with the end call after the loop, so the log shows the total time for
        // all servers.
        int id = LogUtils.start(log, "Utils: createInitialProfileOptValues");
        // A failed login for one server is logged and the loop goes on with the next address.
        for (String ixAdr : Settings.INSTANCE.getIxServerList()) {
            EloConnection conn = new EloConnection(ixAdr);
            try {
                log.info("trying login for: " + ixAdr);
                conn.login();
                try {
                    // The HTTPS value is an empty string when the configured port is zero or
                    // negative. For example, port 0 gives "" and port 8443 gives "8443".
                    KeyValue[] kvArr = { new KeyValue(Utils.OPTKEY_HTTP_PORT,
                                    Integer.toString(Settings.INSTANCE.getHttpPort())),
                            new KeyValue(Utils.OPTKEY_HTTPS_PORT,
                                    Settings.INSTANCE.getHttpsPort() > 0 ? Integer.toString(Settings.INSTANCE.getHttpsPort()) : "") };
                    log.info("writing initial profile opts for user: " + conn.getConn().getLoginResult().getUser().getName());
                    // The profile is tied to the guid of the user returned by this login.
                    UserProfile up = new UserProfile(kvArr, conn.getConn().getLoginResult().getUser().getGuid());
                    conn.getConn().ix().checkinUserProfile(up, LockC.NO);
                } catch (RemoteException ex) {
                    log.error("could not write into profile opts", ex);
                }
                // Reached only after a successful login; a login IOException jumps straight to the
                // outer catch.
                conn.logout();
            } catch (IOException ex) {
                log.error("login failed for: " + ixAdr, ex);
            }

        }
        LogUtils.end(log, id, "createInitialProfileOptValues");

    }

    /**
     * Adds information about the available commands of this add-in version to the login response.
     * @param answer The response for the web client that receives message from this add-in.
     * @param connExists If needed plugins are configured and a server connection could be established.
     */
    public static void addAvailableCommands(Message answer, boolean connExists) {
        JsonObject cmds = new JsonObject();

        // These four commands are always reported; the two below are added only when a connection
        // exists, and otherwise they are absent rather than false.
        cmds.addProperty("MAIL", Boolean.TRUE);
        cmds.addProperty("OPEN", Boolean.TRUE);
        cmds.addProperty("PRINT", Boolean.TRUE);
        cmds.addProperty("HOTKEY", Boolean.TRUE);

        if (connExists) {
            cmds.addProperty("AUTH", Boolean.TRUE);
            cmds.addProperty("CHECKOUTCHECKIN", Boolean.TRUE);
        }
        log.info("available commands are " + cmds.toString());
        // The command object becomes the parameters of the answer message.
        answer.setParameters(cmds);
    }

    /**
     * creates and adds entry for displaying the ELO Web Add-ons icon in the system tray.
     * Adds all necessary Menu Points etc.
     * @param logFile
     */
    public static void initSystemTrayIcon(final File logFile) {
        // Without tray support nothing is created, so trayIcon and connList keep their earlier
        // values.
        if (SystemTray.isSupported()) {

            // The icon is loaded from a classpath resource next to the main class.
            trayIcon = new TrayIcon(Toolkit.getDefaultToolkit().getImage(EloWebConnect.class.getResource("/binaries/icon.png")));

            final PopupMenu popup = new PopupMenu("ELO Web Add-ons");

            // Menu labels are looked up by the three-letter ISO language code of the default
            // locale.
            final MenuItem exitItem = new MenuItem(Locales.INSTANCE.get(Locale.getDefault().getISO3Language(), "SYSTEMTRAY.BUTTON.EXIT"));
            final MenuItem logItem = new MenuItem(Locales.INSTANCE.get(Locale.getDefault().getISO3Language(), "SYSTEMTRAY.BUTTON.OPENLOG"));
            final CheckboxMenuItem debugLogLevelItem = new CheckboxMenuItem(Locales.INSTANCE.get(Locale.getDefault().getISO3Language(), "SYSTEMTRAY.BUTTON.LOGELEVELDEBUG"));
            // The checkbox starts with the debug setting as it is currently stored.
            debugLogLevelItem.setState(Settings.INSTANCE.isDebugLoglevel());

            // Adds the version as a plain text item above the connections submenu.
            popup.add("V" + EloWebConnect.VERSION);
            Utils.connList = new PopupMenu(Locales.INSTANCE.get(Locale.getDefault().getISO3Language(), "SYSTEMTRAY.MENU.CONNECTIONS"));
            // Stays disabled until addConnListItem adds the first connection.
            Utils.connList.setEnabled(false);
            popup.addSeparator();
            popup.add(Utils.connList);

            popup.addSeparator();
            popup.add(logItem);
            popup.add(debugLogLevelItem);
            popup.addSeparator();
            popup.add(exitItem);

            final SystemTray tray = SystemTray.getSystemTray();

            Utils.trayIcon.setPopupMenu(popup);
            Utils.trayIcon.setToolTip("ELO Web Add-ons");

            try {
                // The listeners are registered only after the icon has been added; on AWTException
                // the menu items get no actions.
                tray.add(Utils.trayIcon);

                exitItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        // The icon is removed before the process exits.
                        Utils.removeSystemTrayIcon();
                        System.exit(0);
                    }
                });

                logItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        try {
                            // Opens the log file with the desktop's default application for that
                            // file type.
                            Desktop.getDesktop().open(logFile);
                        } catch (final IOException ex) {
                            log.error("Error when opening log file: ", ex);
                        }
                    }
                });

                debugLogLevelItem.addItemListener(new ItemListener() {

                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        // Checking the box turns debug logging on and unchecking it turns it off.
                        Settings.INSTANCE.setDebugLoglevel(e.getStateChange() == ItemEvent.SELECTED);
                    }
                });

            } catch (final AWTException e) {
                log.error("TrayIcon could not be added.");
            }
        }
    }

    /**
     * remove add-ons icon from system tray
     */
    public static void removeSystemTrayIcon() {
        final SystemTray tray = SystemTray.getSystemTray();
        // Removes whatever icon initSystemTrayIcon stored.
        tray.remove(trayIcon);
    }

    /**
     * add a new entry into the connections-submenu of the add-ons tray icon.
     * @param conn a valid connection containing the entry.
     */
    public static void addConnListItem(EloConnection conn) {
        // Enabled on every call, which makes the submenu usable after its first entry.
        Utils.connList.setEnabled(true);

        // The label has the form "archive (user)", and duplicates are found by exact comparison of
        // labels.
        String connListItem = conn.getArchiveName() + " (" + conn.getConn().getUserName() + ")";
        boolean found = false;
        for (int i = 0; i < Utils.connList.getItemCount(); i++) {
            if (Utils.connList.getItem(i).getLabel().equals(connListItem)) {
                found = true;
            }
        }

        // Adds the label only when no existing item has it, so repeated logins to the same archive
        // and user add a single entry.
        if (!found) {
            Utils.connList.add(connListItem);
        }

    }

    /**
     * Checks if the origin header of a request matches the url in message body.
     *
     * @param url
     * @param originHeader
     * @return true if protocol, host and port are the same.
     */
    public static boolean urlMatchesOriginHeader(String url, String originHeader) {
        // If either argument is null the result is false without any parsing.
        if (url != null && originHeader != null) {
            try {
                URL urlParsed = new URL(url);
                URL originHeaderParsed = new URL(originHeader);

                boolean sameProtocol = urlParsed.getProtocol().equalsIgnoreCase(originHeaderParsed.getProtocol());
                boolean sameHost = urlParsed.getHost().equalsIgnoreCase(originHeaderParsed.getHost());
                int urlPort = urlParsed.getPort() != -1 ? urlParsed.getPort() : urlParsed.getDefaultPort();
                int originHeaderPort = originHeaderParsed.getPort() != -1 ? originHeaderParsed.getPort() : originHeaderParsed.getDefaultPort();
                boolean samePort = urlPort == originHeaderPort;

                // All three parts must agree; paths and query strings are ignored.
                return sameProtocol && sameHost && samePort;
            } catch (MalformedURLException e) {
                log.error("Malformed URL: {}", url);
                // Any malformed URL, either the body URL or the header, counts as a mismatch.
                return false;
            }
        }
        return false;
    }

}
