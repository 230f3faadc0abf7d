/*
 * Registers the application's handlers for desktop quit, about, preferences, open-file and
 * open-URI events with java.awt.Desktop, forwarding each event to OSXHandler. It also sets the
 * dock icon and badge through java.awt.Taskbar. Each setter first checks that the platform reports
 * the action as supported; otherwise it prints a message to standard error and leaves things
 * unchanged. Two helpers complete the class: one looks up a bundle resource path by reflection,
 * the other brings the application to the front via AppleScript.
 */
package de.brivetor.client.main.osx;

import de.brivetor.client.guiutil.functionshelper.OSXAppleScriptUtils;
import de.brivetor.client.ioutil.GlobalInfo;

import java.awt.Desktop;
import java.awt.Image;
import java.awt.Taskbar;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.OpenURIEvent;
import java.awt.desktop.OpenURIHandler;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.io.File;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * @see OSXHandler
 */
public class OSXAdapter {
	public static void setQuitHandler() {
		if (Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
			Desktop.getDesktop().setQuitHandler(new QuitHandler() {
				@Override
				public void handleQuitRequestWith(QuitEvent e, QuitResponse response) {
					// OSXHandler.quit returns false when a workspace exists and starts its own
					// shutdown, so the system quit is cancelled; with no workspace the quit
					// proceeds.
					if (OSXHandler.quit()) {
						response.performQuit();
					} else {
						response.cancelQuit();
					}
				}
			});
		} else {
			System.err.println("OSXAdapter: Quit not supported");
		}
	}

	public static void setAboutHandler() {
		if (Desktop.getDesktop().isSupported(Desktop.Action.APP_ABOUT)) {

			Desktop.getDesktop().setAboutHandler(new AboutHandler() {
				@Override
				public void handleAbout(AboutEvent e) {
					// Only RemoteException is caught here; other exceptions from building the
					// about dialog propagate out of the handler.
					try {
						OSXHandler.about();
					} catch (RemoteException e1) {
						System.err.println("OSXAdapter: Failed showing about Dialog");
						e1.printStackTrace();
					}
				}
			});
		} else {
			System.err.println("OSXAdapter: About not supported");
		}
	}

	public static void setPreferencesHandler() {
		if (Desktop.getDesktop().isSupported(Desktop.Action.APP_PREFERENCES)) {
			Desktop.getDesktop().setPreferencesHandler(new PreferencesHandler() {
				@Override
				public void handlePreferences(PreferencesEvent e) {
					try {
						OSXHandler.preferences();
					} catch (Exception ex) {
						System.err.println("OSXAdapter: could not open preferences");
						ex.printStackTrace();
					}
				}
			});
		} else {
			System.err.println("OSXAdapter: Preferences not supported");
		}
	}

	public static void unsetPreferencesHandler() {
		if (Desktop.getDesktop().isSupported(Desktop.Action.APP_PREFERENCES)) {
			// Passing null removes a previously installed preferences handler.
			Desktop.getDesktop().setPreferencesHandler(null);
		} else {
			System.err.println("OSXAdapter: Preferences not supported");
		}
	}

	public static void setFileHandler() {
		if (Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {

			Desktop.getDesktop().setOpenFileHandler(new OpenFilesHandler() {
				@Override
				public void openFiles(OpenFilesEvent e) {
					// Each file is tried separately, so one failure is printed and the remaining
					// files are still opened.
					for (File file : e.getFiles()) {
						try {
							OSXHandler.openFile(file);
						} catch (Exception ex) {
							System.err.println("OSXAdapter: could not open file " + file.getName());
							ex.printStackTrace();
						}
					}
				}
			});
		} else {
			System.err.println("OSXAdapter: Open file not supported");
		}
	}

	public static void setCustomUrlHandler() {
		if (Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_URI)) {
			Desktop.getDesktop().setOpenURIHandler(new OpenURIHandler() {
				@Override
				public void openURI(OpenURIEvent e) {
					// Unlike the other handlers, nothing is caught here, so exceptions from URL
					// handling leave the handler.
					OSXHandler.openURI(e.getURI());
				}
			});
		} else {
			System.err.println("OSXAdapter: Open URI not supported");
		}
	}

	public static void setDockIcon(Image icon) {
		if (Taskbar.getTaskbar().isSupported(Taskbar.Feature.ICON_IMAGE)) {
			Taskbar.getTaskbar().setIconImage(icon);
		} else {
			System.err.println("OSXAdapter: Set icon not supported");
		}
	}

	public static void setDockIconBadge(String badge) {
		// The badge is set if either text or numeric badges are supported.
		if (Taskbar.getTaskbar().isSupported(Taskbar.Feature.ICON_BADGE_TEXT) ||
				Taskbar.getTaskbar().isSupported(Taskbar.Feature.ICON_BADGE_NUMBER)) {
			Taskbar.getTaskbar().setIconBadge(badge);
		} else {
			System.err.println("OSXAdapter: Set badge not supported");
		}
	}

	public static String getResource(final String resourceName, final String subDirName) throws Exception {
		String returnPath = null;
		try {
			// The class is resolved reflectively at run time; if it is absent, a message is
			// printed and null is returned. Other reflection failures, such as a missing method or
			// an invocation error, propagate through the declared throws.
			Class applicationClass = Class.forName("com.apple.eio.FileManager");
			Method getResourceMethod = applicationClass.getDeclaredMethod("getResource", new Class[] { String.class, String.class });
			returnPath = (String) getResourceMethod.invoke(null, new Object[] { resourceName, subDirName });
		} catch (ClassNotFoundException cnfe) {
			System.err.println("This version of Mac OS X does not support the Apple EIO.  ApplicationEvent handling has been disabled (" + cnfe + ")");
		}
		return returnPath;
	}

	/** Tries to bring the application to front */
	public static void toFront() {
		// The script activates the running application; the workspace frame is then made visible
		// if one exists. If the script fails, the stack trace is printed and the frame is left
		// untouched.
		String cmd = "tell me to activate";
		try {
			OSXAppleScriptUtils.runAppleScript(cmd);
			if (GlobalInfo.getCurrentWorkspace() != null) {
				GlobalInfo.getCurrentWorkspace().getFrame().setVisible(true);
			}
		} catch (AppleScriptException e) {
			e.printStackTrace();
		}
	}
}
