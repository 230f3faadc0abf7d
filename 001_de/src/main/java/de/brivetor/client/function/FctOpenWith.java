/*
 * Lets the user pick an application for the selected document through the Windows Open With
 * dialog, which is reached through a JNA binding to shell32. execute resolves one local file from
 * the selection, fills an OPENASINFO with its path and the execute flag, and passes it to
 * SHOpenWithDialog. The returned HRESULT decides whether an error message is shown. isEnabled
 * offers the action only on Windows and only for a single document.
 */
package de.brivetor.client.function;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.platform.win32.Shell32;
import com.sun.jna.platform.win32.WTypes;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.win32.W32APIOptions;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctOpenWith extends AbstractFunction implements SidebarFunctionInterface {
	private static final Log log = LogFactory.getLog(FctOpenWith.class);

	public FctOpenWith(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		// Reuses the last selection recorded by the function manager, with the workspace serving
		// as both selection data and view controller.
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}

	@Override
	public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
		log.debug("called");
		File file;

		// Check-out and in-tray entries are taken from the navigation bar's selected files, while
		// every other view maps the first selected object id to its document file; only the first
		// item is used in either case, which matches isEnabled requiring a single document.
		switch(selectionInfo.getViewType()) {
		case CheckOutView:
		case InTrayView:
			file = workspace.getNavigationBar().getSelectedFiles().get(0);
			break;
		default:
			int[] ids = selectionData.getSelectedIds();
			file = SordUtil.getDocumentFile(workspace, ids[0], null);
		}

		// File resolution above sits outside this try, so its failures propagate to the caller
		// instead of opening the error dialog.
		try {
			log.info(file.getAbsolutePath());

			OPENASINFO openAsInfo = new OPENASINFO();
			openAsInfo.pcszFile = new WTypes.LPWSTR(file.getAbsolutePath());
			openAsInfo.oaifInFlags = OPENASINFO.OAIF_EXEC;

			WinNT.HRESULT res = MyShell32.INSTANCE.SHOpenWithDialog(new WinDef.HWND(), openAsInfo);

			log.debug("HRESULT: " + res.intValue());

			// A zero HRESULT is success; it and the cancel code end silently, and any other value
			// shows a generic open error.
			switch(res.intValue()) {
			// User canceled this action
			case 0x800704C7:
			case 0:
				break;
			default:
				MessageDialog.showResource(
						workspace,
						"DocumentOpenDesktopErrorTitle",
						"DocumentOpenDesktopErrorText",
						DialogIcons.ICON_EXCLAMATION,
						0);

			}
		} catch (Throwable exc) {
			// Catching Throwable also covers errors from the native binding, such as a failing
			// library load when MyShell32.INSTANCE is first accessed.
			log.warn("failed to open", exc);
			ExceptionDialog.showExceptionDialog(workspace,
					"DocumentOpenDesktopErrorTitle",
					"DocumentOpenDesktopErrorText",
					exc);
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		if(!EloLookAndFeel.isWindows())
			return false;

		return selection.isSingleDocument() && (selection.hasDocumentData() || selection.isInTrayView() || selection.isCheckOutView());
	}

	public interface MyShell32 extends Shell32 {
		public MyShell32 INSTANCE = Native.load("shell32", MyShell32.class, W32APIOptions.DEFAULT_OPTIONS);

		public WinNT.HRESULT SHOpenWithDialog(WinDef.HWND hwndParent, OPENASINFO poainfo);
	}

	/**
	 * FieldOrder fixes the native memory layout, so these three fields must stay in the order of
	 * the shell's structure.
	 */
	@Structure.FieldOrder({"pcszFile", "pcszClass", "oaifInFlags"})
	public static class OPENASINFO extends Structure {
		public static class ByReference extends WinBase.PROCESS_INFORMATION implements Structure.ByReference {
			public ByReference() {}
			public ByReference(Pointer memory) {
				super(memory);
			}
		}

		public OPENASINFO() {}

		public OPENASINFO(Pointer memory) {
			super(memory);
			read();
		}

		public WTypes.LPWSTR pcszFile;
		public WTypes.LPWSTR pcszClass;
		public long oaifInFlags;


		static final long
			OAIF_ALLOW_REGISTRATION = 0x00000001,  // Show "always" checkbox
			OAIF_REGISTER_EXT = 0x00000002,  // Perform registration when user clicks OK 
			OAIF_EXEC = 0x00000004,  // Execute file after registering 
			OAIF_FORCE_REGISTRATION = 0x00000008,  // Force the Always checkbox on 
			OAIF_HIDE_REGISTRATION = 0x00000020,  // Hide the Always checkbox 
			OAIF_URL_PROTOCOL = 0x00000040,  // The Class parameter is URL protocol(e.g., "HTTP") 
			OAIF_FILE_IS_URI = 0x00000080;  // The File parameter is actually a URI 

	}
}
