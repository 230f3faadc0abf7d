/*
 * Binds the Windows dwmapi library through JNA and offers a static helper that asks the Desktop
 * Window Manager to draw a window's frame dark or light. The helper turns the AWT window into a
 * native handle, sets the dark-mode attribute, tries a second attribute id when that call fails,
 * and logs errors instead of throwing.
 */
package de.brivetor.client.guiutil.darkmode;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.PointerType;
import com.sun.jna.platform.win32.WinDef;

import java.awt.Window;

import org.apache.commons.logging.LogFactory;

public interface Dwmapi extends Library
	{
	Dwmapi INSTANCE = Native.load("dwmapi", Dwmapi.class);

	int CF_TEXT = 1;
	public int DwmSetWindowAttribute(WinDef.HWND hwnd, int dwAttribute, PointerType pvAttribute, int cbAttribute);

	int DWMWA_USE_IMMERSIVE_DARK_MODE = 20;

	public static void setDarkMode(Window w, boolean dark)
		{
		try
			{
			WinDef.HWND hwnd = new WinDef.HWND();
			hwnd.setPointer(Native.getComponentPointer(w));

			// The flag goes by reference as a Win32 BOOL, which is 4 bytes wide; a nonzero HRESULT
			// means the call failed.
			final int hr = INSTANCE.DwmSetWindowAttribute(hwnd, DWMWA_USE_IMMERSIVE_DARK_MODE, new WinDef.BOOLByReference(new WinDef.BOOL(dark)), 4);
			if (hr != 0)
				{
				// retry with the alternative attribute id 19
				INSTANCE.DwmSetWindowAttribute(hwnd, 19, new WinDef.BOOLByReference(new WinDef.BOOL(dark)), 4);
				}
			}
		catch (Throwable t)
			{
			LogFactory.getLog(Dwmapi.class).warn("failed setting dark mode", t);
			}
		}

	}
