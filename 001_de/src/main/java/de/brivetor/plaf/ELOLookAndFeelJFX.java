package de.brivetor.plaf;

import de.brivetor.plaf.EloLookAndFeel.Mode;
import de.brivetor.ui.ELODPIScaler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.util.Optional;

import javafx.application.ColorScheme;
import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds a JavaFX stylesheet from the current look-and-feel colours so embedded FX scenes match
 * the Swing UI.
 */
public class ELOLookAndFeelJFX
{

  private static final Log log = LogFactory.getLog(ELOLookAndFeelJFX.class);

  /**
   * Sets the ELO stylesheet for an embedded JavaFX scene.
   * 
   * @param tmpDir directory for the cached stylesheet; if null a temporary file is used
   * @param scene to apply style sheet to
   */
  public static void setStyle(File tmpDir, Scene scene)
  {
    File cssFile;

    if (tmpDir != null)
    {
      // The cache name holds the colour theme and font size, so a different theme or size produces
      // a new file, while a stale file with the same name is reused as is.
      cssFile = new File(tmpDir, "style" + EloLookAndFeel.getColorTheme() + EloFonts.FONT_SIZE + ".css");
    }
    else
    {
      try
      {
        // Without a cache directory each call creates and writes a new temporary file.
        cssFile = File.createTempFile("jfxstyle", ".css"); // $NON-NLS-1$ // $NON-NLS-2$
      }
      catch (IOException exc)
      {
        log.warn("can't create stylesheet", exc);
        // Without a file no stylesheet can be set, so the scene keeps whatever styles it had.
        return;
      }
    }

    // a freshly created temporary file exists but is still empty
    if (!cssFile.exists() || cssFile.length() == 0)
    {
      String hexLabel = EloLookAndFeel.toString(ELOColors.label);
      String hexDisabledLabel = EloLookAndFeel.toString(ELOColors.disabledLabel);
      String hexBackground = EloLookAndFeel.toString(ELOColors.background);
      String hexDisabledBackground = EloLookAndFeel.toString(ELOColors.disabledBackground);
      // scroll bar size depends on tablet and contrast mode
      boolean increaseSize = EloLookAndFeel.isTablet() || ELOColors.mode.isContrast();
      StringBuilder style = new StringBuilder();
      // TODO arrows must be scaled accordingly

      // generic styling of windows root
      style.append(".root{\n"); // $NON-NLS-1$
      style.append(" -fx-font: " + ELODPIScaler.getScaled(EloFonts.FONT_SIZE) + "px \"ELO Sans Pro\";\n"); // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$
      style.append(" -fx-background-color:" + hexBackground + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-foreground-color: " + hexLabel + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n"); // $NON-NLS-1$

      style.append(".scroll-bar:horizontal , .scroll-bar:vertical{\n"); // $NON-NLS-1$
      style.append(" -fx-background-color:" + hexBackground + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n"); // $NON-NLS-1$

      style.append(".increment-button, .decrement-button, .increment-arrow, .decrement-arrow {\n"); // $NON-NLS-1$
      style.append(" -fx-background-color:" + hexBackground + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-foreground-color:" + hexBackground + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" visibility: hidden;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" }\n");// $NON-NLS-1$
      style.append(".scroll-bar {\n");// $NON-NLS-1$
      // The factor 1.0 applies when increaseSize is false, giving 14 px. The factor 1.5 applies on
      // tablets or in contrast mode, giving 21 px.
      style.append("  -fx-font-size: " + Math.round(14.0 * (increaseSize ? 1.5 : 1.0)) + "px;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".scroll-bar:horizontal .track ,\n");// $NON-NLS-1$
      style.append(".scroll-bar:vertical .track{\n");// $NON-NLS-1$
      style.append(" -fx-background-color: " + hexBackground + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-background-radius: 0em;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".scroll-bar:horizontal .thumb,\n");// $NON-NLS-1$
      style.append(".scroll-bar:vertical .thumb {\n");// $NON-NLS-1$
      style.append(" -fx-border-color: " + hexBackground + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-background-color:" + EloLookAndFeel.toString(ELOColors.SCROLL_THUMB_ROLLOVER) + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      // The insets leave a 4 to 5 px gap, so the thumb looks narrower than its track.
      style.append(" -fx-background-insets: 5 5 4 4;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-background-radius: 4em;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".thumb:hover,\n");// $NON-NLS-1$
      style.append(".thumb:pressed {\n");// $NON-NLS-1$
      style.append(" -fx-background-color: " + EloLookAndFeel.toString(ELOColors.BUTTON_PRIMARY_ROLLOVER) + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".increment-button:hover , .decrement-button:hover {\n");// $NON-NLS-1$
      style.append(" -fx-background-color:" + EloLookAndFeel.toString(ELOColors.BUTTON_PRESSED) + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-border-color:" + EloLookAndFeel.toString(ELOColors.BUTTON_PRESSED) + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$
      style.append(".scroll-bar .increment-arrow,\n");// $NON-NLS-1$
      style.append(".scroll-bar .decrement-arrow {\n");// $NON-NLS-1$
      // = arrow inside shape
      style.append(" -fx-shape: \"M 3 3 L 4 4 L 5 3 Z\";\n");// $NON-NLS-1$ // $NON-NLS-2$
      // = entire arrow container
      style.append(" -fx-background-color: " + hexLabel + ";\n"); // $NON-NLS-1$ //$NON-NLS-2$
      style.append(" -fx-padding: 0.1em 0.2em 0.1em 0.2em\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".scroll-bar:horizontal .increment-arrow {\n");// $NON-NLS-1$
      style.append(" -fx-rotate: -90;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".scroll-bar:vertical .increment-arrow {\n");// $NON-NLS-1$
      style.append(" -fx-rotate: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".scroll-bar:horizontal .decrement-arrow {\n");// $NON-NLS-1$
      style.append(" -fx-rotate: 90;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".scroll-bar:vertical .decrement-arrow {\n");// $NON-NLS-1$
      style.append(" -fx-rotate: -180;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".scroll-bar:disabled .increment-arrow,\n");// $NON-NLS-1$
      style.append(".scroll-bar:disabled .decrement-arrow {\n");// $NON-NLS-1$
      style.append(" -fx-background-color: " + hexDisabledLabel + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$
      style.append(".scroll-bar:disabled .thumb{\n");// $NON-NLS-1$
      style.append(" -fx-border-color: " + hexDisabledLabel + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      // eliminate border here
      style.append(".scroll-pane {\n");// $NON-NLS-1$
      style.append(" -fx-background-insets: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-padding: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$
      style.append(".scroll-pane:focused {\n");// $NON-NLS-1$
      style.append(" -fx-background-insets: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$
      style.append(".corner {\n");// $NON-NLS-1$
      style.append(" -fx-background-color:" + hexBackground + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-background-insets: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".context-menu {\n"); // $NON-NLS-1$
      style.append(" -fx-background-color: " + hexBackground + " ;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-background-insets: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-background-radius: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-padding: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      // The two border colours and the widths below pair up as layers: a thin outer line and an
      // inner background-coloured band.
      style.append(" -fx-border-color: " + EloLookAndFeel.toString(ELOColors.borderField) + ", " + hexBackground + " ;\n");// $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$
      style.append(" -fx-border-width: 0.8px, 1px 0 1px 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-border-radius: 0, 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-border-insets: 0,1;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-effect: null;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n"); // $NON-NLS-1$
      style.append(".context-menu .separator {\n");// $NON-NLS-1$
      style.append(" -fx-padding: 0.0em 0.333333em 0.0em 0.333333em;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-background-color: " + EloLookAndFeel.toString(ELOColors.TABLE_GRID) + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" }\n"); // $NON-NLS-1$
      style.append(".menu-item{\n"); // $NON-NLS-1$
      style.append(" -fx-background-color: " + hexBackground + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-padding: 0.25em 0 0.25em 0.5em;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$
      style.append(".menu-item .label{\n");// $NON-NLS-1$
      style.append(" -fx-text-fill: " + hexLabel + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$
      style.append(".menu-item:hover, .menu-item:pressed, .menu-item:focused {\n");// $NON-NLS-1$
      style.append(" -fx-background-color: " + EloLookAndFeel.toString(ELOColors.SELECTION_ACTIVE) + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$
      style.append(".menu-item:hover .label, .menu-item:pressed .label, .menu-item:focused .label {\n");// $NON-NLS-1$
      style.append(" -fx-text-fill: " + EloLookAndFeel.toString(ELOColors.getText(ELOColors.SELECTION_ACTIVE)) + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$
      style.append(".menu-item:disabled {\n");// $NON-NLS-1$
      style.append(" -fx-background-color: " + hexBackground + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$
      style.append(".menu-item:disabled .label:disabled {\n");// $NON-NLS-1$
      style.append(" -fx-text-fill: " + hexDisabledLabel + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      // Opacity 1 stops JavaFX from fading disabled labels further; the disabled colour alone
      // marks them.
      style.append(" -fx-opacity: 1;");
      style.append("}\n");// $NON-NLS-1$

      style.append(".tooltip {\n"); // $NON-NLS-1$
      style.append(" -fx-background-color: " + hexDisabledBackground + " ;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-background-insets: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-background-radius: 0;\n");// $NON-NLS-1$
      style.append(" -fx-text-fill: " + hexDisabledLabel + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-padding: 0.25em;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-border-color: " + hexLabel + ";\n"); // $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-border-width: 0.8px;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-border-radius: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-border-insets: 0;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append(" -fx-effect: null;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      style.append(".page-corner {\n"); // $NON-NLS-1$
      style.append(" -fx-shape: \" \";\n"); // $NON-NLS-1$
      style.append("}\n"); // $NON-NLS-1$

      style.append(".progress-indicator {\n"); // $NON-NLS-1$
      style.append(" -fx-progress-color: " + EloLookAndFeel.toString(ELOColors.SELECTION_ACTIVE) + ";\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n"); // $NON-NLS-1$

      style.append(".mediaButton{\n");// $NON-NLS-1$
      style.append(" -fx-background-color: transparent;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$
      style.append(".mediaButton:hover .img-view{\n");// $NON-NLS-1$
      style.append(" -fx-opacity: .7;\n");// $NON-NLS-1$ // $NON-NLS-2$
      style.append("}\n");// $NON-NLS-1$

      // If the file cannot be opened, the failure is only logged, and the scene below is still
      // pointed at the missing or empty file.
      PrintStream out = null;
      try
      {
        out = new PrintStream(new FileOutputStream(cssFile));
        out.print(style.toString());
      }
      catch (FileNotFoundException e)
      {
        log.debug(e);
      }
      finally
      {
        if (out != null)
        {
          out.close();
        }
      }
    }

    try
    {
      // Clearing removes the scene's previous stylesheets, so repeated calls do not stack several
      // sheets.
      scene.getStylesheets().clear(); // <-- to clear any default stylesheet
      scene.getStylesheets().add(cssFile.toURI().toURL().toExternalForm());
    }
    catch (MalformedURLException e)
    {
      log.debug(e);
    }
  }

  /**
   * Maps the OS colour scheme and high-contrast flag to a mode: dark becomes DARK and light
   * becomes LIGHT, and with high contrast on they become DARKCONTRAST and CONTRAST.
   */
  public static Mode getSystemDefault()
  {
    // Creating a JFXPanel starts the JavaFX toolkit, which Platform.getPreferences needs.
    new JFXPanel();// initialize fx
    ColorScheme osMode = Platform.getPreferences().getColorScheme();
    // This preference key only exists on Windows; elsewhere the Optional is empty and contrast
    // counts as off.
    Optional<Boolean> contrast = Platform.getPreferences().getBoolean("Windows.SPI.HighContrast");// $NON-NLS-1$
    log.debug(osMode + ", " + contrast); // $NON-NLS-1$
    Mode mode = ColorScheme.DARK.equals(osMode) ? Mode.DARK : Mode.LIGHT;
    if (contrast.orElse(false))
    {
      mode = Mode.LIGHT.equals(mode) ? Mode.CONTRAST : Mode.DARKCONTRAST;
    }
    return mode;
  }

}
