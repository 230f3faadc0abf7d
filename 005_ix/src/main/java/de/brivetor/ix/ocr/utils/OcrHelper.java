/*
 * Static helpers for the OCR layer: OS detection, the local host name, random temporary file
 * names, an HTTP reachability check, a mapping from a language code to a numeric messages-language
 * value, and a DLL path and folder read from a Windows registry value. The registry lookups are
 * synchronized and keep the first non-empty value in static fields, so the registry is read again
 * only while nothing has been found. OS detection also caches its result, but without
 * synchronization.
 */
package de.brivetor.ix.ocr.utils;

import de.brivetor.ix.client.ClientInfo;
import de.brivetor.ix.client.IXConnectionIF;
import de.brivetor.utils.ix.FunctionalHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OcrHelper {
	
	private static final Logger log = LoggerFactory.getLogger(OcrHelper.class);
	
	public static final String FILE_PRE = "ocr_";
	
	public static final int OS_UNKNOWN = 0;
	public static final int OS_WINDOWS = 1;
	public static final int OS_LINUX = 2;
	public static final int OS_MAC = 3;
	private static int osType = OS_UNKNOWN;
	
	public static final String MITAVIK_DLL_REGPATH = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\CLSID\\{12002011-0000-1056-976E-008048D53AE3}\\InprocServer32";
	private static String mitavikDLLRegPath = "";
	private static String mitavikJNIDLLFolder = "";
	
	private OcrHelper() {
	}
	
	public static int checkOsType() {
		// Only a recognized OS is cached; when detection ends in OS_UNKNOWN, os.name is examined
		// again on every call.
		if (osType != OS_UNKNOWN) {
			return osType;
		}
		String os = System.getProperty("os.name").toLowerCase();
		// The checks run in order and the first substring hit wins, so a name containing "win" is
		// never tested for "nix", "nux" or "mac".
		if (os.contains("win")) {
			log.info("OS: Windows");
			osType = OS_WINDOWS;
		} else if (os.contains("nix") || os.contains("nux")) {
			log.info("OS: Linux / Unix");
			osType = OS_LINUX;
		} else if (os.contains("mac")) {
			log.info("OS: MacOS");
			osType = OS_MAC;
		} else {
			log.info("OS: Unknown");
		}
		return osType;
	}
	
	public static boolean isWindows() {
		return checkOsType() == OS_WINDOWS;
	}
	
	public static String getComputerName() {
		// Returned unchanged when the local host name cannot be resolved.
		String hostname = "Unknown";
		try
		{
		    InetAddress addr;
		    addr = InetAddress.getLocalHost();
		    hostname = addr.getHostName();
		}
		catch (UnknownHostException e) {
			log.warn("Hostname can not be resolved", e);
		}
		return hostname;
	}
	
	public static String createTempFileName() {
		// A random value in 0..99999999 is appended to the prefix, e.g. 0.12345678 gives
		// "ocr_12345678".
		return FILE_PRE.concat(String.valueOf((int)(Math.random() * 100000000)));
	}
	
	public static String createTempFileNameWithExt(String fileExt) {
		// The extension is appended verbatim, so callers pass the dot themselves, e.g. ".tif"
		// gives "ocr_12345678.tif".
		return createTempFileName().concat(fileExt);
	}
	
	/**
	 * Reports an endpoint as reachable when it answers 200 or 500. With throwEx false, every
	 * failure is logged and returned as false; with throwEx true, a bad URL, an I/O error or any
	 * other response code is thrown as an exception.
	 */
	public static boolean checkConnection(String endpoint, boolean throwEx) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("checkConnection(endpoint={}, throwEx={}", endpoint, throwEx);
        }
        boolean succ = false;
        try {
            URL url = new URL(endpoint);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int resp = conn.getResponseCode();
            if (log.isDebugEnabled()) {
                log.debug("response-code={} (500 is OK too)", resp);
            }
            // Any answer, even a server error, shows that the server is up, so 500 counts as
            // success together with 200.
            succ = (resp == HttpURLConnection.HTTP_OK) || (resp == HttpURLConnection.HTTP_INTERNAL_ERROR);
            if (!succ) {
                if (throwEx) {
                    throw new IOException("HTTP Response Code " + resp);
                }
            }
        } catch (MalformedURLException me) {
            log.info("Connection to ELO OCR failed. Invalid URL. endpoint={}", endpoint);
            if (throwEx) {
                throw me;
            }
        } catch (IOException e) {
            log.info("Connection to ELO OCR failed. {}", e);
            if (throwEx) {
                throw e;
            }
        }
        if (log.isDebugEnabled()) {
            log.debug(")checkConnection={}", succ);
        }
        return succ;
    }
	
	public static int getMessagesLanguage(IXConnectionIF con) {
		// A null connection or client info falls back to 0, the same value as "en" and as any
		// unknown code.
		if (con == null) {
			return 0;
		}
		
		return getMessagesLanguage(con.getLoginResult().getClientInfo());
	}
	
	public static int getMessagesLanguage(ClientInfo ci) {
		return ci == null ? 0 : getMessagesLanguage(ci.getLanguage());
	}
	
	public static int getMessagesLanguage(String lang) {
		// Null or empty codes give 0; the remaining codes are compared ignoring case.
		if (FunctionalHelper.stringIsEmpty.test(lang)) {
			return 0;
		}
		
		if (lang.equalsIgnoreCase("de")) {
			return 2;
		} else if (lang.equalsIgnoreCase("en")) {
			return 0;
		} else if (lang.equalsIgnoreCase("fr")) {
			return 3;
		} else if (lang.equalsIgnoreCase("es")) {
			return 5;
		} else if (lang.equalsIgnoreCase("it")) {
			return 6;
		} else if (lang.equalsIgnoreCase("pl")) {
			return 10;
		} else if (lang.equalsIgnoreCase("cz")) {
			return 11;
		} else if (lang.equalsIgnoreCase("ru")) {
			return 1;
		} else if (lang.equalsIgnoreCase("ua")) {
			return 4;
		} else if (lang.equalsIgnoreCase("nl")) {
			return 7;
		} else if (lang.equalsIgnoreCase("pt")) {
			return 8;
		} else if (lang.equalsIgnoreCase("sk")) {
			return 9;
		} else if (lang.equalsIgnoreCase("hu")) {
			return 12;
		} else if (lang.equalsIgnoreCase("lt")) {
			return 13;
		} else if (lang.equalsIgnoreCase("lv")) {
			return 14;
		} else if (lang.equalsIgnoreCase("ee")) {
			return 15;
		} else if (lang.equalsIgnoreCase("bg")) {
			return 16;
		} else {
			return 0;
		}
	}
	
	public static synchronized String getMitavikDllRegpath() {
		// The registry is read only while the cached value is empty, so a failed lookup is retried
		// on the next call.
		if ((mitavikDLLRegPath == null) || (mitavikDLLRegPath.length() == 0)) {
			mitavikDLLRegPath = ((String) WindowsRegistry.readPathFromRegistry(MITAVIK_DLL_REGPATH));
		}
		// Callers receive "" rather than null on failure, which getJNIDLLFolder relies on when it
		// checks length().
		if ((mitavikDLLRegPath == null) || (mitavikDLLRegPath.length() == 0)) {
			log.error("Cannot read Mitavik dll path from registry in registry location {}", MITAVIK_DLL_REGPATH);
			return "";
		}
		return mitavikDLLRegPath;
	}
	
	public static synchronized String getJNIDLLFolder() {
		if (mitavikJNIDLLFolder.length() == 0) {
			String mitavikDLLRegPath = getMitavikDllRegpath();
			if (mitavikDLLRegPath.length() == 0) {
				log.error("Cannot read JNIDLLFolder from registry");
				return "";
			}
			// The folder is everything before the last backslash, e.g. "C:\\dir\\lib.dll" becomes
			// "C:\\dir"; it is cached only after a successful lookup.
			int pos = mitavikDLLRegPath.lastIndexOf("\\");
			mitavikJNIDLLFolder = mitavikDLLRegPath.substring(0, pos);
		}
		return mitavikJNIDLLFolder;
	}
}
