package de.brivetor.client.eloview.preview.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.eloview.preview.model.PageFit;
import de.brivetor.client.eloview.preview.model.Scale;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Status bar zoom control: percent display, out and in buttons, and a slider tied to the Scale
 * model in both directions.
 */
public class ZoomSpinnerPanel extends JPanel {
  private static final long serialVersionUID = 1724133408012433571L;

  private static Log log = LogFactory.getLog(ZoomSpinnerPanel.class);

  private JTextField percent;
  private Scale scale; // hier wird die Skalierung verwaltet
  private ZoomButton zoomOutButton;
  private ZoomButton zoomInButton;

  /**
   * Der Konstruktor liefert mir die Skalierung und auch gleich die Aktionen
   * für die in der Statuzeile dargestellten Zoombuttons.
   *
   * @param scale Skalierung
   * @param zoomOutAction Aktion Zoom aus.
   * @param zoomInAction Aktion Zoom ein.
   */
  public ZoomSpinnerPanel(Scale scale, Action zoomOutAction, Action zoomInAction) {
    this.scale = scale;
    setOpaque(false);
    setBorder(null);
    FormLayout layout = new FormLayout("2dlu, fill:pref, pref, fill:50dlu:grow, pref, 2dlu",
                                       "0dlu:grow, pref, 0dlu:grow");
    setLayout(layout);
    CellConstraints cc = new CellConstraints();

    percent = new PercentField();
    add(percent, cc.xy(2, 2));
    zoomOutButton = new ZoomButton(zoomOutAction);
    add(zoomOutButton, cc.xy(3, 2));
    add(new ZoomSlider(), cc.xy(4, 2));
    zoomInButton = new ZoomButton(zoomInAction);
    add(zoomInButton, cc.xy(5, 2));
    updateButtonState();
  }

  /**
   * Diese Methode prüft, ob die Grenzen für das Heraus- und Hineinzoomen
   * erreicht wurden und frischt die Button-Status entsprechend auf.
   */
  private void updateButtonState() {
    // update zoom-buttons status
    float currScale = scale.getScale();
    // Exact float comparisons: 0.1 and 4.0 are taken as the lowest and highest scale, and the
    // buttons are disabled only when the scale hits those values exactly.
    if (Float.compare(currScale, 0.1f) == 0) {
      zoomOutButton.setEnabled(false);
      zoomInButton.setEnabled(true);
    } else if (Float.compare(currScale, 4.0f) == 0) {
      zoomInButton.setEnabled(false);
      zoomOutButton.setEnabled(true);
    } else {
      zoomInButton.setEnabled(true);
      zoomOutButton.setEnabled(true);
    }
  }

  /**
   * Setzt die Skalierung und schaltet die Seitenanpassung auf frei.
   *
   * @param newScale neue Skalierung
   */
  public void setScale(float newScale) {
    scale.setScale(newScale);
    scale.getPageFitObject().setFree();
  }

  // class PercentField
  class PercentField extends JTextField {
    private static final long serialVersionUID = -7788646419120894627L;

    public PercentField() {
      setOpaque(false);
      setEditable(false);

      setBorder(null);
      setAlignmentX(Component.LEFT_ALIGNMENT);
      setFocusable(false);
      // Sizes the field for the widest expected text ("888%") before showing the real value, so
      // the width does not jump as the zoom changes.
      setText("888%");
      Dimension size = getPreferredSize();
      setText(scale.toString());
      setPreferredSize(size);
    }
  }

  class ZoomButton extends JButton {
	private static final long serialVersionUID = -6827993125982789746L;

	public ZoomButton(Action action) {
      super(action);
      setBorderPainted(false);
      setOpaque(false);
      setBorder(new EmptyBorder(2, 2, 2, 2));
    }
  }

  /**
   * Mit dem Slider wird der Vergrößerungs-Faktor gesteuert
   */
  class ZoomSlider extends JSlider implements ChangeListener,
      PropertyChangeListener
  {
	private static final long serialVersionUID = 7163194925897827530L;

	  private static final int FACTOR = 10;

    private boolean internalUpdate = false;

    public ZoomSlider() {
      // Range 1..(steps-1)*10+1; for example 5 steps gives 1..41. The initial value FACTOR/10 = 1
      // is overwritten right away.
      super(JSlider.HORIZONTAL, 1, (scale.getSteps() - 1) * FACTOR + 1,
            FACTOR / 10);
      setValue(scale.getFactoredStep(FACTOR));
      scale.addPropertyChangeListener(this);
      addChangeListener(this);
      setMajorTickSpacing(getMaximum() / 2);
      setPaintTicks(true);
      setPaintLabels(false);
      setOpaque(false);

      setBorder(null);
      setPreferredSize(new Dimension(40, 30));
    }

    // ChangeListener
    /* (non-Javadoc)
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent e) {
      log.debug("called");
      // propertyChange sets this flag around its own setValue, so the model change does not feed
      // back into the Scale or reset page fit.
      if (internalUpdate)
        internalUpdate = false;
      else {
        scale.setStep(getValue(), FACTOR);
        PageFit pageFitObject = scale.getPageFitObject();

        // Any manual slider move switches page fit to free, so a fit mode does not override the
        // chosen zoom.
        if (pageFitObject.getPageFit() != PageFit.PageFitEnum.FREE)
          pageFitObject.setFree();
      }
      updateButtonState();
    }

    // PropertyChangeListener
    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
      try {
        // Invalid scale states are ignored, leaving the slider and percent text as they were.
        if (scale.isValid()) {
          log.debug("new valid value");
          internalUpdate = true;
          // follow
          setValue(scale.getFactoredStep(FACTOR));
          internalUpdate = false;
          percent.setText(scale.toString());
        }
        else
          log.debug("scale not valid");
      }
      catch (Exception e) {
        log.warn("Exception: ", e);
      }
    }
  }
}
