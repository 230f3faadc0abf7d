/*
 * Adapts the JavaFX embedding panel to scaled and multi-screen desktops. setBounds trims the
 * requested size until the scaled size is whole pixels, and painting runs on a copy of the
 * graphics with quality rendering hints. Every mouse, motion and wheel event is rebuilt with its
 * screen coordinates shifted by the difference between the JavaFX screen origin and the AWT screen
 * origin. findScreen matches a graphics configuration to its JavaFX screen, and the resulting
 * offset is cached per configuration.
 */
package de.brivetor.client.eloview.preview.components;

import com.sun.glass.ui.Screen;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Map;
import java.util.WeakHashMap;

import javafx.embed.swing.JFXPanel;
import javafx.geometry.Dimension2D;
import javafx.scene.web.WebView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModifiedJFXPanel extends JFXPanel {
	private static final long serialVersionUID = -1135059874971999708L;

	private static Log log = LogFactory.getLog(ModifiedJFXPanel.class);

	public ModifiedJFXPanel() {
		super();
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		// The scale comes from the default screen device, not from the device the panel is shown
		// on.
		double scaleX = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getDefaultTransform().getScaleX();
		double scaleY = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getDefaultTransform().getScaleY();

		int w = width;
		int h = height;
		// shrink until the scaled size is a whole number of pixels
		while (Math.abs(width * scaleX - Math.round(width * scaleX)) > 0.001) {
			width--;
		}
		while (Math.abs(height * scaleY - Math.round(height * scaleY)) > 0.001) {
			height--;
		}
		// w and h still hold the requested size, so only an actual trim is logged.
		if (w != width || h != height) {
			log.debug("adjusted width=" + w + ", height=" + h + " by " + (w - width) + ", " + (h - height) + " factors=" + scaleX + ", " +scaleY);
		}
		super.setBounds(x, y, width, height);
	}

	/**
	 * Logs Enter keystrokes while a WebView has the focus.
	 */
	@Override
	protected void processKeyEvent(KeyEvent e) {
		if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (getScene() != null) && (getScene().getFocusOwner() instanceof WebView)) {
			log.debug("enter, focus in webview");
		}
		super.processKeyEvent(e);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// A copy of the graphics is used so the rendering hints don't leak into the caller's
		// graphics; the copy is disposed after painting.
		final Graphics2D g2 = (Graphics2D)g.create();
		// paint the scene with antialiasing and bicubic interpolation
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		super.paintComponent(g2);
		g2.dispose();
	}

	/**
	 * Weak keys let a configuration that is no longer referenced drop out of the cache; transient
	 * keeps it out of serialization.
	 */
	private transient Map<GraphicsConfiguration, Dimension2D> swingToFxPixelOffsets = new WeakHashMap<>();

	public Dimension2D getSwingToFxPixelOffset(GraphicsConfiguration graphicsConfiguration) {
		// The offset is computed once per configuration and reused for every later event. For
		// example, a JavaFX screen x of 1536 against AWT bounds x of 1920 gives a width offset of
		// -384.
		Dimension2D offset = swingToFxPixelOffsets.get(graphicsConfiguration);
		if (offset == null) {
			Screen screen = findScreen(graphicsConfiguration);
			if (screen != null) {
				offset =  new Dimension2D(screen.getX() - graphicsConfiguration.getBounds().getX(),
						screen.getY() - graphicsConfiguration.getBounds().getY());
			} else {
				// When no screen matches, a zero offset is cached, so the screen search is not
				// repeated and events pass through unshifted.
				offset = new Dimension2D(0d, 0d);
			}
			swingToFxPixelOffsets.put(graphicsConfiguration, offset);
		}
		return offset;
	}

	public Screen findScreen(GraphicsConfiguration graphicsConfiguration) {
		Rectangle awtBounds = graphicsConfiguration.getBounds();
		for (Screen screen : Screen.getScreens()) {
			// A screen matches when its platform origin and its size agree with the AWT bounds
			// within 0.001; the first match wins.
			if (Math.abs(screen.getPlatformX() - awtBounds.getX()) < 0.001 &&
					Math.abs(screen.getPlatformY() - awtBounds.getY()) < 0.001 &&
					Math.abs(screen.getWidth()     - awtBounds.getWidth()) < 0.001 &&
					Math.abs(screen.getHeight()    - awtBounds.getHeight()) < 0.001) {
				return screen;
			}
		}
		return null;
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		Dimension2D screenOffset = getSwingToFxPixelOffset(getGraphicsConfiguration());
		// The int cast truncates the shifted coordinate toward zero.
		int xOnScreen = (int)(e.getXOnScreen() + screenOffset.getWidth());
		int yOnScreen = (int)(e.getYOnScreen() + screenOffset.getHeight());
		// The rebuilt event copies every field of the original except the two screen coordinates.
		e = new MouseEvent((Component)e.getSource(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), xOnScreen, yOnScreen, e.getClickCount(), e.isPopupTrigger(), e.getButton());
		super.processMouseEvent(e);
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		Dimension2D screenOffset = getSwingToFxPixelOffset(getGraphicsConfiguration());
		int xOnScreen = (int)(e.getXOnScreen() + screenOffset.getWidth());
		int yOnScreen = (int)(e.getYOnScreen() + screenOffset.getHeight());
		e = new MouseEvent((Component)e.getSource(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), xOnScreen, yOnScreen, e.getClickCount(), e.isPopupTrigger(), e.getButton());
		super.processMouseMotionEvent(e);
	}

	@Override
	protected void processMouseWheelEvent(MouseWheelEvent e) {
		Dimension2D screenOffset = getSwingToFxPixelOffset(getGraphicsConfiguration());
		int xOnScreen = (int)(e.getXOnScreen() + screenOffset.getWidth());
		int yOnScreen = (int)(e.getYOnScreen() + screenOffset.getHeight());
		// The wheel event also carries over its scroll type, amount and both rotation values.
		e = new MouseWheelEvent((Component)e.getSource(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), xOnScreen, yOnScreen, e.getClickCount(), e.isPopupTrigger(), e.getScrollType(), e.getScrollAmount(), e.getWheelRotation(), e.getPreciseWheelRotation());
		super.processMouseWheelEvent(e);
	}
}
