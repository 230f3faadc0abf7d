/*
 * Embeds OLE components as lightweight children and reports their container bounds in device
 * pixels. The width and height are multiplied by the retina scale of this component and rounded,
 * and the origin is always 0,0. For example, 200 by 100 at scale 2.0 becomes 400 by 200.
 */
package de.brivetor.client.eloview.preview.components;

import com.jniwrapper.win32.automation.OleContainer;

import de.brivetor.ui.RenderingUtils;

import java.awt.Rectangle;

/**
 * provide lightweight embedded ole components with correct scaling
 *
 */
public class OleContainerLW extends OleContainer {

	private static final long serialVersionUID = -669915795724219895L;

	@Override
	public boolean isLightweight() {
		return true;
	}

	@Override
	public Rectangle getContainerBounds() {
		float scale = RenderingUtils.getRetinaScale(this);
		Rectangle orig = super.getContainerBounds();
		return new Rectangle(Math.round(orig.width * scale), Math.round(orig.height * scale));
	}
}
