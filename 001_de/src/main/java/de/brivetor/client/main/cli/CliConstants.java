/*
 * Holds, as plain strings, the option keys and values the command-line handling refers to: long
 * names such as registerComServer, comHeap, logging, ssoON and uimode; one- or two-letter keys a,
 * u, l, lc and h; and the logging words DEBUG, SCRIPT, INFO, BYPS and focus.
 */
package de.brivetor.client.main.cli;

public class CliConstants {

	public static String REGISTER_COM_SERVER = "registerComServer";
	public static String UNREGISTER_COM_SERVER = "unregisterComServer";
	public static String COM_SERVER_HEAP = "comHeap";
	public static String LOGGING = "logging";
	public static String SSO_ON = "ssoON";
	public static String SSO_OFF = "ssoOFF";
	public static String ARCHIVE = "a";
	public static String USER = "u";
	public static String LANGUAGE = "l";
	public static String LANGUAGE_COUNTRY = "lc";
	public static String LOG_OPTION_DEBUG = "DEBUG";
	public static String LOG_OPTION_SCRIPT = "SCRIPT";
	public static String LOG_OPTION_INFO = "INFO";
	public static String LOG_OPTION_BYPS = "BYPS";
	public static String LOG_OPTION_PAINT_FOCUS = "focus";
	public static String HELP_SHORT = "h";
	public static String HELP_LONG = "help";
	public static String GUI_MODIFIER = "gui";
	public static String GUI_FONT = "font";
	public static String GUI_DPI = "guidpi";
	public static String UIMODE = "uimode";
	public static String NOSCRIPT = "noscript";
	public static String WF_FROM_IX = "wfi";

}
