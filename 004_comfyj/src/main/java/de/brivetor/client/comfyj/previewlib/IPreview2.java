/*
 * Extends IPreview with zoom by an Int percentage, plus best-fit, actual-size and slide-show
 * commands. Each returns nothing and throws ComException.
 */
package de.brivetor.client.comfyj.previewlib;

import com.jniwrapper.Int;
import com.jniwrapper.win32.com.ComException;

public interface IPreview2 extends IPreview {

	public final static String INTERFACE_IDENTIFIER = "{0AE0A2B1-3A34-11D3-9626-00C04F8EEC8C}";

	public void zoom(Int percent) throws ComException;

	public void bestFit() throws ComException;

	public void actualSize() throws ComException;

	public void slideShow() throws ComException;
}
