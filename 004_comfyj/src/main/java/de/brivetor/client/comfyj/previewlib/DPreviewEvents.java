/*
 * Declares the dispatch event interface a preview control raises for close, preview ready, error,
 * best-fit press and actual-size press. The DISPID constants 1 through 5 give the dispatch ids of
 * the handlers, in the order they are declared.
 */
package de.brivetor.client.comfyj.previewlib;

import com.jniwrapper.win32.automation.IDispatch;

public interface DPreviewEvents extends IDispatch {

	public final static String INTERFACE_IDENTIFIER = "{1B490296-50DF-11D1-8B44-00C04FC3183B}";

	public final static int DISPID_onClose = (int) 0x1L;
	public final static int DISPID_onPreviewReady = (int) 0x2L;
	public final static int DISPID_onError = (int) 0x3L;
	public final static int DISPID_onBestFitPress = (int) 0x4L;
	public final static int DISPID_onActualSizePress = (int) 0x5L;

	public void onClose();

	public void onPreviewReady();

	public void onError();

	public void onBestFitPress();

	public void onActualSizePress();
}
