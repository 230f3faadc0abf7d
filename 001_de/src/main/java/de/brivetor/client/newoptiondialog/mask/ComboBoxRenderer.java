/*
 * Shows combo box entries of several kinds as display text. Mask names and classes are looked up
 * in the preview configuration bundle by name or simple name, and the raw name is used when the
 * lookup fails. Map entries show their value, and null shows a single space.
 */
package de.brivetor.client.newoptiondialog.mask;

import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.PreviewMappingModel;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.ix.client.MaskName;

import java.awt.Component;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JList;

public class ComboBoxRenderer extends ComboBoxCellRenderer<Object> {

  private static final long serialVersionUID = 4681717408249931275L;
  private final ResourceBundle prevConfigText;
  private ResourceBundle resources;

  public ComboBoxRenderer() {
    super();
    prevConfigText = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");
    resources = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");
  }

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
      boolean cellHasFocus) {
    // The superclass call runs first, so the text and enabled state set below override whatever it
    // set.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    if (value instanceof MaskName) {
      MaskName maskName = (MaskName) value;
      try {
        setText(prevConfigText.getString(maskName.getName()));
      } catch (Exception e) {
        setText(maskName.getName());
      }
    } else if (value instanceof Class<?>) {
      Class<?> previewClass = (Class<?>) value;
      // Only subclasses of DocumentPreview change the enabled state, so other classes keep what
      // the superclass call left.
      if (DocumentPreview.class.isAssignableFrom(previewClass))
        setEnabled(PreviewMappingModel.isAvailable(previewClass));
      try {
        setText(resources.getString(previewClass.getSimpleName()));
      } catch (MissingResourceException e) {
        setText(previewClass.getSimpleName());
      }
    } else if (value instanceof Map.Entry<?, ?>) {
      try {
        // If the value cast or call throws, the cell falls back to the entry's toString text.
        setText(((Map.Entry<String, String>) value).getValue());
      } catch (Exception e) {
        setText(value.toString());
      }
    } else if (value == null) {
      setText(" ");
    }
    return this;
  }

}
