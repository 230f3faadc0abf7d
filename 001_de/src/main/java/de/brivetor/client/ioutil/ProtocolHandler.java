/*
 * Installs itself as the JVM-wide URL stream handler factory and decides, per protocol scheme, who
 * opens a URL. Schemes in JRE_PROTOCOLS get null, so the JRE's own handler is used. "elodms" URLs
 * are passed to CustomUrlHandler for the current workspace. On Windows, any other scheme
 * registered under HKEY_CLASSES_ROOT as a URL protocol is launched through its shell open command.
 * Both custom connections do their work in connect() and then throw ConnectException, so the
 * caller loads no page; their streams are empty.
 */
package de.brivetor.client.ioutil;

import at.jta.Key;
import at.jta.Regor;

import de.brivetor.plaf.EloLookAndFeel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.regex.Matcher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringTokenizer;

public class ProtocolHandler implements URLStreamHandlerFactory {
    
    private static Log log = LogFactory.getLog(ProtocolHandler.class);
    
    public static void register() {
        try {
            // The factory can be set only once per JVM; a second call throws an Error, which is
            // why Throwable rather than Exception is caught here.
            URL.setURLStreamHandlerFactory(new ProtocolHandler());
        } catch (Throwable t) {
            log.warn("can't register protocol handler:",t);
        }
    }

    // all these protocols are handled directly by the JRE:
    public final String JRE_PROTOCOLS[] = new String[] { "jar", "https", "http", "netdoc", "mailto",
            "gopher", "ftp", "file", "data", "about"  };
    
    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        // Returning null makes the JRE fall back to its built-in handler for that scheme.
        for (String jreProtocol : JRE_PROTOCOLS) {
            if (jreProtocol.equals(protocol)) {
                return null; // do not intercept request;
            }
        }
        if ("elodms".equals(protocol)) {
            return new EloDmsUrlStreamHandler();
        }
        
        if (EloLookAndFeel.isWindows()) {
            Key mainKey = null;
            Key commandKey = null;
            Regor reg = null;
            try {
                reg = new Regor();
                // 131097 = KEY_READ access
                mainKey = reg.openKey (Regor.HKEY_CLASSES_ROOT, protocol, 131097);
                if (mainKey == null) {
                    return null;
                }
                // A class key without the "URL Protocol" value is not treated as a URL scheme, so
                // null is returned and the JRE default applies.
                byte[] b = reg.readValue (mainKey, "URL Protocol");
                if (b == null) {
                    return null;
                }
                commandKey = reg.openKey (mainKey, "shell\\open\\command");
                String command = Regor.parseValue (reg.readValue (commandKey, null));
                // If an exception occurs before this point, the lookup falls through to return null;
                // the opened keys are closed in either case.
                return new WindowsUrlStreamHandler(command);
            } catch (Exception e) {
                log.info("error reading protocol: " + protocol, e);
            } finally {
                // Runs after both the return and a caught exception. reg is always set before
                // either key, so it is non-null whenever a key needs closing.
                try {
                    if (commandKey != null) {
                        reg.closeKey(commandKey);
                    }
                    if (mainKey != null) {
                        reg.closeKey(mainKey);
                    }
                } catch (Exception e) {
                    log.info("error closing registry keys for protocol: " + protocol, e);
                }
            }
        }
        return null;
    }
    
    /**
     * Percent-encodes the characters that are not allowed in a URL (whitespace, control
     * characters, quotes, backslashes and the like), so that the URL stays a single
     * argument when it is inserted into a command line.
     */
    private static String encodeUrlForCommandLine(String url) {
        StringBuilder sb = new StringBuilder(url.length());
        for (char c : url.toCharArray()) {
            // Example: a space (0x20) becomes "%20" and a double quote becomes "%22". Characters
            // above 0x7F are copied unchanged.
            if (c <= 0x20 || c == 0x7f || "\"\\<>^`{|}".indexOf(c) >= 0) {
                sb.append(String.format("%%%02X", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private class EloDmsUrlStreamHandler extends URLStreamHandler {

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return new EloDmsUrlConnection(url);
        }
    }
    
    private class EloDmsUrlConnection extends URLConnection {

        protected EloDmsUrlConnection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            try {
                URL url = getURL();
                String urlString = url.toExternalForm();
                // Only a URL containing "://" is handed on, so "elodms:abc" is skipped but still
                // ends in the ConnectException below.
                int startPos = urlString.indexOf("://");
                if (startPos != -1) {
                    CustomUrlHandler.handleUrlRequest(GlobalInfo.getCurrentWorkspace(), urlString);
                }
            } catch (Exception e) {
                // Any failure while handling is reported as an IOException, so the
                // ConnectException is reached only after success or a skip.
                throw new IOException("can't open elodms link", e);
            }
            
            // connection is cancelled in order not to load new page in browser:           
            throw new ConnectException("stop loading: custom protocol should not change browser");
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // An empty stream and a length of 0 serve callers that read the connection without
            // calling connect.
            return new ByteArrayInputStream(new byte[0]);
        }

        @Override
        public int getContentLength() {
            return 0;
        }
    }
    
    private class WindowsUrlStreamHandler extends URLStreamHandler {
        
        /**
         * The command template read from the registry, in which %1 marks where the URL goes.
         */
        private String protocolCommand;
        
        public WindowsUrlStreamHandler(String command) {
            this.protocolCommand = command;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return new WindowsUrlConnection(u);
        }
        
        private class WindowsUrlConnection extends URLConnection {

            protected WindowsUrlConnection(URL url) {
                super(url);
            }

            @Override
            public void connect() throws IOException {
                // replaceFirst treats "%1" as a regex and replaces only its first occurrence.
                // quoteReplacement keeps '$' and '\' in the URL from being read as group
                // references. If the template has no %1, the URL is not passed at all.
                String command = protocolCommand.replaceFirst("%1",
                        Matcher.quoteReplacement(encodeUrlForCommandLine(getURL().toExternalForm())));
                // The command string is split into program and arguments, honouring double quotes,
                // before it is given to ProcessBuilder.
                new ProcessBuilder(new StringTokenizer(command).setQuoteChar('"').getTokenList()).start();
                
                // connection is cancelled in order not to load new page in browser:           
                throw new ConnectException("stop loading: custom protocol should not change browser");
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return new ByteArrayInputStream(new byte[0]);
            }

            @Override
            public int getContentLength() {
                return 0;
            }
        }
    }
}
