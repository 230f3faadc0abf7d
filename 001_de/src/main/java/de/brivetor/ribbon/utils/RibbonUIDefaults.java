/*
 * Fills the current look-and-feel's UIDefaults with the ribbon's colors, fonts, borders, sizes and
 * input maps, and loads its text bundle. The static block runs setDefaults once when the class is
 * first loaded. It then registers a UIManager listener that runs setDefaults again whenever the
 * look-and-feel is replaced. Every entry goes in through putIfAbsent, so a value the look-and-feel
 * already supplies is kept. Several entries are copied from keys written earlier in the same pass,
 * so the order of the writes matters. The empty init method only exists so callers can force class
 * loading and with it this setup.
 */
package de.brivetor.ribbon.utils;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Contains the UI-Delegate constants for the Ribbon-Component.<br>
 * 
 */
public class RibbonUIDefaults {

  /** Disabled constructor. Use {@code init()} instead. */
  private RibbonUIDefaults() {}

  static {
    // The defaults are written before the listener is added, so the look-and-feel that is active
    // at class loading gets its ribbon keys at once.
    setDefaults();
    UIManager.addPropertyChangeListener(new PropertyChangeListener() {

      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // Each switch of look-and-feel brings a fresh defaults table without the ribbon keys, so
        // they are written again. Any cached context menu is cleared so it is rebuilt under the
        // new look.
        if ("lookAndFeel".equals(evt.getPropertyName())) {
          setDefaults();
          ActionComponentUtils.clearContextMenu();
        }
      }
    });
  }

  /**
   * Writes only missing keys, so it can run again on an already filled table without overwriting
   * anything, including values set by the application.
   */
  private static void setDefaults() {
    int ribbonBorderWidth = 1;
    Color ribbonBorderColor = Color.GRAY;

    // These are the defaults of the active look-and-feel, which are replaced on every switch. That
    // is why the listener has to refill them.
    UIDefaults uidefs = UIManager.getLookAndFeelDefaults();

    uidefs.putIfAbsent("Ribbon.TabHeader.defaultButtonFollowsFocus", Boolean.FALSE);
    // The array holds pairs of key stroke and action name: SPACE maps to pressed and released
    // SPACE maps to released. The map is only built when it is first looked up.
    uidefs.putIfAbsent("Ribbon.TabHeader.focusInputMap", new UIDefaults.LazyInputMap(
        new Object[] {"SPACE", "pressed", "released SPACE", "released"}));

    uidefs.putIfAbsent("Ribbon.Bottomline.width", ribbonBorderWidth);
    uidefs.putIfAbsent("Ribbon.Bottomline.color", new ColorUIResource(ribbonBorderColor));

    uidefs.putIfAbsent("Ribbon.background", new ColorUIResource(Color.lightGray));

    uidefs.putIfAbsent("Ribbon.TabHeader.font", new FontUIResource(Font.DIALOG, Font.PLAIN, 13));
    uidefs.putIfAbsent("Ribbon.TabHeader.border",
        new BorderUIResource.EmptyBorderUIResource(5, 15, 15, 15));
    uidefs.putIfAbsent("Ribbon.TabHeader.foreground", new ColorUIResource(Color.black));
    uidefs.putIfAbsent("Ribbon.TabHeader.active.border", BorderFactory.createEmptyBorder());
    uidefs.putIfAbsent("Ribbon.TabHeader.inactive.border", BorderFactory.createEmptyBorder());

    uidefs.putIfAbsent("Ribbon.TabHeader.select", new ColorUIResource(Color.white));
    uidefs.putIfAbsent("Ribbon.TabHeader.rollover", true);
    uidefs
        .putIfAbsent("Ribbon.TabHeader.pressedBackground", new ColorUIResource(new Color(255, 0, 0)));
    uidefs.putIfAbsent("Ribbon.TabHeader.rolloverBackground",
        new ColorUIResource(Color.orange));
    uidefs.putIfAbsent("Ribbon.TabHeader.rolloverBorder",
        new BorderUIResource.LineBorderUIResource(Color.GRAY, 1));

    // Copies whatever "Ribbon.TabHeader.foreground" holds at this point, which is either the
    // look-and-feel's own value or black from above. This works only because that key is written
    // first.
    uidefs.putIfAbsent("Ribbon.TabHeader.selectForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));
    uidefs.putIfAbsent("Ribbon.TabHeader.selectBorder",
        new BorderUIResource.MatteBorderUIResource(4, 0, 0, 0, new Color(192, 193, 194)));
    uidefs.putIfAbsent("Ribbon.TabHeader.pressedForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));
    uidefs.putIfAbsent("Ribbon.TabHeader.rolloverForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));

    // Follows "Ribbon.TabHeader.select", so a look-and-feel that defines that key also changes the
    // tab background. Otherwise it is white.
    uidefs.putIfAbsent("Ribbon.Tab.background", uidefs.getColor("Ribbon.TabHeader.select"));
    uidefs.putIfAbsent("Ribbon.Tab.border", new BorderUIResource.EmptyBorderUIResource(1, 11, 1, 11));
    uidefs.putIfAbsent("Ribbon.Tab.hgap", 21);

    uidefs.putIfAbsent("Ribbon.Tab.splitter.color", new ColorUIResource(Color.LIGHT_GRAY));
    uidefs.putIfAbsent("Ribbon.Tab.splitter.width", 1);

    // A 1-pixel gray line outside and 5 pixels of empty padding inside, so content sits 6 pixels
    // in from each popup edge.
    uidefs.putIfAbsent("Ribbon.Popup.border",
        new BorderUIResource.CompoundBorderUIResource(
            BorderFactory.createLineBorder(ribbonBorderColor, ribbonBorderWidth),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    uidefs.putIfAbsent("Ribbon.Popup.background", uidefs.getColor("Ribbon.TabHeader.select"));

    uidefs.putIfAbsent("RibbonButton.iconSize", 32);
    uidefs.putIfAbsent("RibbonButton.defaultButtonFollowsFocus", Boolean.TRUE);
    uidefs
        .putIfAbsent("RibbonButton.font", new FontUIResource(Font.DIALOG, Font.PLAIN, 12));
    // Button colors follow the tab header select color and foreground, so all of them change
    // together when those keys change.
    uidefs.putIfAbsent("RibbonButton.background", uidefs.getColor("Ribbon.TabHeader.select"));
    uidefs.putIfAbsent("RibbonButton.foreground",
        uidefs.getColor("Ribbon.TabHeader.selectForeground"));
    // Read from the full UIManager lookup rather than from uidefs, so a value the application
    // placed at its own level is found too.
    uidefs.putIfAbsent("RibbonButton.disabledText", UIManager.getColor("Label.disabledForeground"));

    uidefs.putIfAbsent("RibbonButton.select", new ColorUIResource(Color.red));
    uidefs.putIfAbsent("RibbonButton.rollover", true);
    uidefs.putIfAbsent("RibbonButton.pressedBackground", new ColorUIResource(Color.gray));
    uidefs.putIfAbsent("RibbonButton.rolloverBackground", new ColorUIResource(Color.lightGray));
    uidefs.putIfAbsent("RibbonButton.rolloverBorder",
        new BorderUIResource.LineBorderUIResource(Color.gray, 1));
    uidefs.putIfAbsent("RibbonButton.selectForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));
    uidefs.putIfAbsent("RibbonButton.pressedForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));
    uidefs.putIfAbsent("RibbonButton.rolloverForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));

    // A MarginBorder takes its insets from the button's margin, so the "RibbonButton.margin" value
    // on the next line sets the actual padding.
    uidefs.putIfAbsent("RibbonButton.border", new BorderUIResource(new BasicBorders.MarginBorder()));
    uidefs.putIfAbsent("RibbonButton.margin", new InsetsUIResource(5, 6, 5, 6));
    uidefs.putIfAbsent("RibbonButton.textIconGap", 2);
    uidefs.putIfAbsent("RibbonButton.textShiftOffset", 0);
    // Same pairing as the tab header map, plus ENTER, so either key presses and releases the
    // button.
    uidefs.putIfAbsent("RibbonButton.focusInputMap", new UIDefaults.LazyInputMap(
        new Object[] {"SPACE", "pressed", "released SPACE", "released", "ENTER", "pressed",
            "released ENTER", "released"}));

    uidefs.putIfAbsent("RibbonToggleButton.iconSize", 32);
    uidefs.putIfAbsent("RibbonToggleButton.defaultButtonFollowsFocus", Boolean.TRUE);
    uidefs.putIfAbsent("RibbonToggleButton.font",
        new FontUIResource(Font.DIALOG, Font.PLAIN, 12));
    uidefs.putIfAbsent("RibbonToggleButton.background", uidefs.getColor("Ribbon.TabHeader.select"));
    uidefs.putIfAbsent("RibbonToggleButton.foreground",
        uidefs.getColor("Ribbon.TabHeader.selectForeground"));
    uidefs.putIfAbsent("RibbonToggleButton.disabledText",
        UIManager.getColor("Label.disabledForeground"));

    uidefs.putIfAbsent("RibbonToggleButton.select", new ColorUIResource(Color.red));
    uidefs.putIfAbsent("RibbonToggleButton.rollover", true);
    uidefs.putIfAbsent("RibbonToggleButton.pressedBackground", new ColorUIResource(Color.gray));
    uidefs.putIfAbsent("RibbonToggleButton.rolloverBorder",
        new BorderUIResource.LineBorderUIResource(Color.gray, 1));
    uidefs.putIfAbsent("RibbonToggleButton.rolloverBackground",
        new ColorUIResource(Color.lightGray));
    // This key holds a Boolean, while the neighboring select keys hold colors.
    uidefs.putIfAbsent("RibbonToggleButton.selectRolloverBackground", true);
    uidefs.putIfAbsent("RibbonToggleButton.selectPressedBackground", new ColorUIResource(Color.gray));
    uidefs.putIfAbsent("RibbonToggleButton.selectForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));
    uidefs.putIfAbsent("RibbonToggleButton.pressedForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));
    uidefs.putIfAbsent("RibbonToggleButton.rolloverForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));
    uidefs.putIfAbsent("RibbonToggleButton.selectRolloverForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));
    uidefs.putIfAbsent("RibbonToggleButton.selectPressedForeground",
        uidefs.getColor("Ribbon.TabHeader.foreground"));

    uidefs.putIfAbsent("RibbonToggleButton.border",
        new BorderUIResource(new BasicBorders.MarginBorder()));
    uidefs.putIfAbsent("RibbonToggleButton.margin", new InsetsUIResource(5, 6, 5, 6));
    uidefs.putIfAbsent("RibbonToggleButton.textIconGap", 2);
    uidefs.putIfAbsent("RibbonToggleButton.textShiftOffset", 0);
    uidefs.putIfAbsent("RibbonToggleButton.focusInputMap", new UIDefaults.LazyInputMap(
        new Object[] {"SPACE", "pressed", "released SPACE", "released", "ENTER", "pressed",
            "released ENTER", "released"}));

    uidefs.putIfAbsent("Ribbon.lastUsed.limit", 20);
    uidefs.putIfAbsent("Ribbon.textWithBeforeBreak", 150);
    uidefs.putIfAbsent("Ribbon.textWithBeforeBreak", 50);

    // Add the default texts to the defaults
    if (UIManager.getString("FavoritesTab.LastUsedButton", Locale.ENGLISH) == null) {
      // The bundle is added only when the English lookup of "FavoritesTab.LastUsedButton" fails. A
      // later look-and-feel switch therefore does not add it again while that text still resolves.
      UIManager.getDefaults().addResourceBundle("de.brivetor.ribbon.resources.RibbonTexts");
    }
  }

  /**
   * Initializes the default properties. Just calling this class initializes all necessary default
   * properties and other resources.<br>
   * But if someone prefers the methode call this can be accessed using this init methode, too.
   */
  public static void init() {}
}
