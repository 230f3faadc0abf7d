/*
 * Fills a Swing Action's tooltip and small icon from an icon name and a resource key. The first
 * variant uses an existing image preview's icon factory and resources; the second has no preview
 * and uses a newly built icon factory and the image preview resource bundle.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.ImagePreview;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;

public class ActionHelper {

  /**
   * These are Action property keys for extra button icons; neither method here sets them.
   */
  public static final String ROLLOVER_ICON = "ROLLOVER_ICON";
  public static final String PRESSED_ICON = "PRESSED_ICON";

  public static void setActionProperties(
      Action action,
      String iconName,
      String buttonTextKey,
      AbstractImagePreview imagePreview) {
    Icon normalIcon = imagePreview.getIconFactory().createNormalIcon(iconName);

    action.putValue(
        Action.SHORT_DESCRIPTION, imagePreview.getResources().getString(buttonTextKey));

    action.putValue(Action.SMALL_ICON, normalIcon);
  }

  /**
   * This variant builds a new IconFactory on every call and looks the tooltip up in the image
   * preview bundle, so a missing key raises MissingResourceException.
   */
  public static void setActionProperties(
      Workspace workspace, Action action, String iconName, String buttonTextKey) {
    ResourceBundle imagePrevText =
        ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

    IconFactory iconFactory = new IconFactory(ImagePreview.class, workspace);
    Icon normalIcon = iconFactory.createNormalIcon(iconName);

    action.putValue(Action.SHORT_DESCRIPTION, imagePrevText.getString(buttonTextKey));

    action.putValue(Action.SMALL_ICON, normalIcon);
  }
}
