/*
 * Undecorated, screen-centered startup window that paints a background image, one status line and
 * an optional serial-number line taken from the settings. It is a lazily created shared instance.
 * Showing it paints at once and sets an initial status. Hiding it clears the shared reference and
 * disposes the window, so the next getInstance builds a new one. Status updates arrive through the
 * workspace-init status interface, either as LoginText resource keys or as ready texts. Up to
 * three parameters are inserted, and updates are ignored while the window is hidden.
 */
package de.brivetor.client.main;

import com.jgoodies.common.base.Strings;

import de.brivetor.client.guiutil.ELODialogStatusPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.main.login.WorkspaceInitStatusInterface;
import de.brivetor.client.main.settings.Settings;
import de.brivetor.client.main.settings.SettingsFactory;
import de.brivetor.client.maindialog.ApplicationIcon;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Splash Screen anzeigen während des Starts
 */
public class SplashScreen extends JFrame implements WorkspaceInitStatusInterface
{
	private static final long serialVersionUID = -5886695196469675066L;

	private static volatile SplashScreen instance = null;
	private BufferedImage imageBg;
	/**
	 * Fixed window size in pixels; the label positions below are absolute within it.
	 */
	private final int SplashWidth = 460, SplashHeight = 248;
	private final int StatusTextPositionX = 20, StatusTextPositionY = 180;
	private final int StatusTextWidth = 420, StatusTextHeight = 13;

	private final int SernoTextWidth = 420, SernoTextHeight = 20;
	private final int SernoTextX = 20, SernoTextY = 210;
	private IconFactory iconFactory;
	private ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");
	private static Log log = LogFactory.getLog(SplashScreen.class);
	private JLabel statusLabel = new JLabel("Init");

	private SplashScreen() {
		super();

		// Icon in der Titelleiste
		ApplicationIcon.setIcons(this);
		iconFactory = new IconFactory(null);
		Settings settings = SettingsFactory.createSettings();
		float retinaScale = EloLookAndFeel.getRetinaScale(this);

		int baseWidth;
		// On scaled displays the double-size image is used and its width halved. For example, a
		// 920-pixel image at scale 2.0 gives base 460 and is rescaled to round(460*2)=920 device
		// pixels.
		if (retinaScale > 1.0f) {
			imageBg = iconFactory.getImageSave("Splashscreen4k");
			baseWidth = imageBg.getWidth() / 2; // large image for high-resolution screens, halve width to get the base width
		}
		else {
			imageBg = iconFactory.getImageSave("Splashscreen");
			baseWidth = imageBg.getWidth();
		}
		imageBg = IconFactory.getRescaledImage(imageBg, Math.round(baseWidth * retinaScale));
		// zentrieren
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(SplashWidth, SplashHeight);
		// Centering example: a 1920x1080 screen gives x=960-230=730 and y=540-124=416.
		setLocation(dim.width / 2 - SplashWidth / 2, dim.height / 2 - SplashHeight / 2);

		JPanel panel = new JPanel() {
			private static final long serialVersionUID = 5241091327112226539L;

			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2d = (Graphics2D) g.create();
				float isRetina = EloLookAndFeel.getRetinaScale(this);
				if (isRetina > 1.0f) {
					// Draws the device-pixel image at logical size: at scale 2.0 a 920-pixel image
					// covers 460 logical pixels. The copy made by create() is disposed, so the
					// scale does not leak.
					g2d.scale(1.0 / isRetina, 1.0 / isRetina);
				}
				g2d.drawImage(imageBg, 0, 0, null);
				g2d.dispose();

			}
		};
		// Without a layout manager, the explicit sizes and locations of the labels stay in effect.
		panel.setLayout(null); // muss sein!
		panel.setBackground(Color.black);
		panel.setOpaque(true);

		// Statuszeile anlegen (wird verändert).
		// Label transparent machen
		// Font anpassen
		// Position anpassen
		// ==========================================
		statusLabel.setOpaque(false);
		statusLabel.setSize(StatusTextWidth, StatusTextHeight);
		statusLabel.setLocation(StatusTextPositionX, StatusTextPositionY);
		Font font = statusLabel.getFont();

		// Keeps the family and style of the default label font but forces 10 points.
		statusLabel.setFont(new Font(font.getName(), font.getStyle(), 10));
		panel.add(statusLabel);

		String sernoInfo = settings.getSernoInfo();
		if (Strings.isNotEmpty(sernoInfo)) {
			// Zeilenumbrüche durch Trenner ersetzen, Text einzeilig darstellen
			JLabel serno = new JLabel(
					"<html>" + sernoInfo.replaceAll("\\\\n", "  -  ").replaceAll("\\R", "  -  ") + "</html>");
			serno.setForeground(Color.white);
			serno.setFont(new Font(font.getName(), font.getStyle(), 13));
			serno.setOpaque(false); // muss sein!
			serno.setSize(SernoTextWidth, SernoTextHeight);
			serno.setLocation(SernoTextX, SernoTextY);
			serno.setVerticalAlignment(JLabel.TOP); // Textausrichtung
			panel.add(serno);
		}

		// Panel ist fertig, setzen
		setContentPane(panel);
		setUndecorated(true);

	}

	/**
	 * Creates the window on the first call and again after each hide, since setVisible(false)
	 * resets instance to null.
	 */
	public static SplashScreen getInstance() {
		if (instance == null) {
			instance = new SplashScreen();
		}
		return instance;
	}

	/**
	 * Does nothing while hidden. The key is looked up in LoginText, and a missing key or a failed
	 * insertion is caught and only logged.
	 */
	public void setTextIfVisible(String resourceString, Object... params) {
		if (isVisible()) {
			try {
				String message = loginText.getString(resourceString);
				String text;
				// höchstens drei Parameter werden eingesetzt
				switch (params.length) {
					case 0:
						text = message;
						break;
					case 1:
						text = StringUtils.insertParameter(message, params[0]);
						break;
					case 2:
						text = StringUtils.insertParameter(message, params[0], params[1]);
						break;
					// Also covers more than three parameters; any beyond the third are dropped.
					default:
						text = StringUtils.insertParameter(message, params[0], params[1], params[2]);
						break;
				}
				statusLabel.setText(text);
				ELODialogStatusPanel.paintDoubleBuffered(this);
			}
			catch (Exception exc) {
				log.warn("Exception while updating teh status text: ", exc);
			}
		}
	}

	/**
	 * Blendet den Splash Screen aus, falls er existiert und sichtbar ist.
	 */
	public static void closeIfExists() {
		// Does nothing when no instance exists or it is already hidden.
		if (instance != null && instance.isVisible()) {
			instance.setVisible(false);
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Paints right after showing, then sets the initial StartingWorkspace text; that only
			// works here because the window is now visible.
			paint(getGraphics());
			setTextIfVisible("StartingWorkspace", "", "", true);
		}
		else {
			// The reference is cleared under the class lock before dispose, so a later getInstance
			// builds a fresh window.
			synchronized (SplashScreen.class) {
				// Beim Ausblenden wird die Singleton-Referenz gelöst und das Fenster disposed.
				instance = null;
			}
			dispose();
		}
	}

	@Override
	public void setStatusResource(String resourceName, StatusInterface.Status statusMarker, Object... params) {
		setTextIfVisible(resourceName, params);
	}

	@Override
	public void setStatusMessage(String statusMessage, StatusInterface.Status statusMarker, Object... params) {
		// Same steps as setTextIfVisible, but the given text itself serves as the message pattern,
		// with no resource lookup.
		if (isVisible()) {
			try {
				String text;
				// höchstens drei Parameter werden eingesetzt
				switch (params.length) {
					case 0:
						text = statusMessage;
						break;
					case 1:
						text = StringUtils.insertParameter(statusMessage, params[0]);
						break;
					case 2:
						text = StringUtils.insertParameter(statusMessage, params[0], params[1]);
						break;
					default:
						text = StringUtils.insertParameter(statusMessage, params[0], params[1], params[2]);
						break;
				}
				statusLabel.setText(text);
				ELODialogStatusPanel.paintDoubleBuffered(this);
			}
			catch (Exception exc) {
				log.warn("Exception while updating teh status text: ", exc);
			}
		}
	}

	@Override
	public void close() {
		setVisible(false);
	}

	@Override
	public void closeWithoutExit() {
		close();
	}

}
