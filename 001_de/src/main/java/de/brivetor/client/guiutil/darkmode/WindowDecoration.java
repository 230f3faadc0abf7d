/*
 * Platform guard for window dark mode: the call reaches Dwmapi only on Windows, and any error is
 * logged rather than thrown.
 */
package de.brivetor.client.guiutil.darkmode;

import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Window;

import org.apache.commons.logging.LogFactory;

public interface WindowDecoration
	{
	public static void setDarkMode(Window w, boolean dark)
		{
		try
			{
			if (EloLookAndFeel.isWindows())
				Dwmapi.setDarkMode(w, dark);
			}
		catch (Throwable t)
			{
			LogFactory.getLog(WindowDecoration.class).warn("failed setting dark mode", t);
			}
		}
	}
