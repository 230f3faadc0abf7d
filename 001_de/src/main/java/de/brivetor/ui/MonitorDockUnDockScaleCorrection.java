/*
 * Corrects window sizes on Windows when a window moves between monitors that use different
 * scaling. init registers one global AWT listener. For every event whose source is a showing
 * window, the listener compares the native width divided by the AWT scale with the AWT width. If
 * the two differ by more than a pixel, it resizes the native window. The resize waits until the
 * monitor scale reported by Shcore matches the AWT scale, and it retries on the event dispatch
 * thread until they match.
 */
package de.brivetor.ui;

import com.sun.jna.Native;
import com.sun.jna.platform.WindowUtils;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.platform.win32.WinUser;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

import de.brivetor.plaf.EloLookAndFeel;

import java.awt.AWTEvent;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * If a window is moved from a docked to a non-docked screen or vice versa,
 * i. e. with different scaling, do some workaround to set the correct size.
 */
public class MonitorDockUnDockScaleCorrection {

	private static final Log log = LogFactory.getLog(MonitorDockUnDockScaleCorrection.class);

	private MonitorDockUnDockScaleCorrection() {
	}

	/**
	 * Stays null until init registers the listener, and init checks it so that only one listener
	 * is ever added.
	 */
	private static UpdateScaleListener listener;

	/*
	 * SetWindowPos flags from WinUser.h
	 */
	public static int SWP_NOSIZE = 0x0001;
	public static int SWP_NOMOVE = 0x0002;
	public static int SWP_NOZORDER = 0x0004;
	public static int SWP_FRAMECHANGED = 0x0020;

	/**
	 * initialize only once, probably after all awt components are constructed and
	 * displayed. Note that this Listener does never remove itself, each window
	 * construction and display will create new objects.
	 */
	public static void init() {
		// Long.MAX_VALUE sets every event-mask bit, so the listener receives events of all kinds.
		if (EloLookAndFeel.isWindows() && listener == null) {
			listener = new UpdateScaleListener();
			Toolkit.getDefaultToolkit().addAWTEventListener(listener, Long.MAX_VALUE);
		}
	}

	private static class UpdateScaleListener implements AWTEventListener {

		/**
		 * AWT scale and winapi scale have to be checked, workarounds may be required.
		 */
		private void updateAfterCorrectScale(Window w) {

			// Wraps the window's native handle in an HWND so that User32 can address it.
			WinDef.HWND hWnd = new WinDef.HWND();
			hWnd.setPointer(Native.getComponentPointer(w));

			Rectangle sizeByWINAPI = WindowUtils.getWindowLocationAndSize(hWnd);

			float scaleByAWT = RenderingUtils.getRetinaScale(w);

			// 1 = MONITOR_DEFAULTTOPRIMARY
			WinUser.HMONITOR hMon = User32.INSTANCE.MonitorFromWindow(hWnd, 1);

			// The scale comes in percent. For example, 150 divided by 100 gives 1.5, which is
			// compared as a float with the AWT scale. An HRESULT of 0 means success.
			IntByReference scaleByWINAPI = new IntByReference(0);
			WinNT.HRESULT hRes = Shcore.INSTANCE.GetScaleFactorForMonitor(hMon, scaleByWINAPI);
			log.debug("hres=" + hRes);

			if (hRes.intValue() == 0 && scaleByWINAPI.getValue() / 100f == scaleByAWT) {

				// SWP_NOMOVE makes Windows ignore x and y, so only the size changes. The window
				// grows by one pixel and then returns to its native size, going through a real
				// size change with its frame recomputed.
				User32.INSTANCE.SetWindowPos(hWnd, null, sizeByWINAPI.x + 1, sizeByWINAPI.y + 1, sizeByWINAPI.width + 1,
						sizeByWINAPI.height + 1, SWP_NOZORDER | SWP_FRAMECHANGED | SWP_NOMOVE);
				User32.INSTANCE.SetWindowPos(hWnd, null, sizeByWINAPI.x, sizeByWINAPI.y, sizeByWINAPI.width,
						sizeByWINAPI.height, SWP_NOZORDER | SWP_FRAMECHANGED | SWP_NOMOVE);
				log.debug(w.getBounds());
			} else {
				log.debug("later");
				// The retry has no limit, so it keeps requeuing itself while the call fails or the
				// scales disagree.
				SwingUtilities.invokeLater(() -> updateAfterCorrectScale(w));
			}
		}

		/**
		 * Windows docked on a standalone screen has probably a different scaling. If
		 * the native width divided by the AWT scale differs from the AWT width, set the
		 * correct size.
		 */
		@Override
		public void eventDispatched(AWTEvent event) {

			if (event.getSource() instanceof Window w && w.isShowing()) {

				WinDef.HWND hWnd = new WinDef.HWND();
				try {
					// An Error from the native lookup ends the check for this event only.
					hWnd.setPointer(Native.getComponentPointer(w));
				} catch (Error err) {
					// windows only
					log.debug("can't check skale for " + w.getClass() + ", " + w.getName(), err);
					return;
				}

				Rectangle sizeByWINAPI = WindowUtils.getWindowLocationAndSize(hWnd);
				float scaleByAWT = RenderingUtils.getRetinaScale(w);
				// Example: a native width of 1500 at scale 1.5 gives a target of 1000. An AWT
				// width of 999 to 1001 is left alone, while 1500 triggers the correction.
				int targetWidth = Math.round((float) sizeByWINAPI.width / scaleByAWT);
				if (Math.abs(targetWidth - w.getSize().width) > 1) {
					updateAfterCorrectScale(w);
				}

			}
		}

		public interface Shcore extends StdCallLibrary {
			/**
			 * Loads the Shcore library once, when the interface is first used.
			 */
			public Shcore INSTANCE = Native.load("Shcore", Shcore.class, W32APIOptions.DEFAULT_OPTIONS);

			WinNT.HRESULT GetScaleFactorForMonitor(WinUser.HMONITOR hMonitor, IntByReference scaleFactor);

		}
	}
}
