package de.brivetor.client.eloview.preview.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.maindialog.Workspace;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse stellt eine spezielle Slider-Darstellung für den ELOViewer dar.
 * Diese enthält neben dem Slider noch beidseitig angeordnete Buttons zum
 * Vergrößern und zum Verkleinern der Darstellung.
 *
 */
public class ZoomSliderPanelDiaPreview extends JPanel implements ChangeListener {
  /**
   * Zoom slider with buttons on either side. Slider range 10..100 maps to a scale of 0.1..1.0.
   */
  private static final long serialVersionUID = -7636402697245838443L;
  
  private static Log log = LogFactory.getLog(ZoomSliderPanelDiaPreview.class);

  private EmptyBorder buttonBorder = new EmptyBorder(2, 2, 2, 2);
  private JSlider zoomSlider;
  /** Skalierungsfaktor. */
  private float scale;
  /** Delta für das Erhöhen bzw. Verkleinern des Zoomfaktors. */
  private int zoomFactor = 10;

  /**
   * Namensgemässer Skalierungsfaktor-Handler konstruieren.
   * @param workspace Mainframe
   * @param scaleFactor Aktueller Skalierungsfaktor
   */
  public ZoomSliderPanelDiaPreview(Workspace workspace,
                                   float scaleFactor,
                                   Action zoomOutAction,
                                   Action zoomInAction)
  {
    this.scale = scaleFactor;

    // A fixed preferred and maximum size keeps the panel from stretching in the toolbar.
    Dimension dim = new Dimension(180, 30);
    this.setPreferredSize(dim);
    this.setMaximumSize(dim);

    this.setOpaque(false);
    this.setBorder(null);

    FormLayout layout = new FormLayout("2dlu, fill:pref, pref, fill:pref:grow, pref, 2dlu",
                                       "0dlu:grow, pref, 0dlu:grow");
    this.setLayout(layout);
    CellConstraints cc = new CellConstraints();

    JButton zoomOut = new JButton(zoomOutAction);
    formatButton(zoomOut);
    this.add(zoomOut, cc.xy(3, 2));

    this.zoomSlider = new JSlider(JSlider.HORIZONTAL,
                                  10,
                                  100,
                                  100);
    this.zoomSlider.addChangeListener(this);
    // Maximum 100 / 2 gives a major tick every 50.
    this.zoomSlider.setMajorTickSpacing(zoomSlider.getMaximum() / 2);
    this.zoomSlider.setPaintTicks(true);
    this.zoomSlider.setPaintLabels(false);
    this.zoomSlider.setOpaque(false);
    this.zoomSlider.setBorder(null);
    this.zoomSlider.setPreferredSize(new Dimension(40, 30));
    this.add(zoomSlider, cc.xy(4, 2));

    JButton zoomIn = new JButton(zoomInAction);
    formatButton(zoomIn);
    this.add(zoomIn, cc.xy(5, 2));
  }

  /**
   * Formatiere den Button, so dass er in das Layout passt.
   * @param button Button, der formatiert werden soll.
   */
  private void formatButton(JButton button) {
    button.setBorderPainted(false);
    button.setOpaque(false);
    button.setBorder(this.buttonBorder);
  }

  /**
   * Skalierungsfaktor entsprechend der Slider-Position setzen.
   * @param e Change-Event des Sliders.
   */
  public void stateChanged(ChangeEvent e) {
    log.debug("called");
    // Float division: a slider value of 35 gives a scale of 0.35.
    float currValue = zoomSlider.getValue();
    float maxValue = 100;
    this.scale = currValue / maxValue;
  }

  /**
   * Aktuellen Skalierungsfaktor zurückliefern.
   * @return Skalierungsfaktor
   */
  public float getCurrentScaleFactor() {
    return this.scale;
  }

  /**
   * Zoomen des Bildes vorwärts
   * Der Zoomfaktor kann heraufgesetzt werden bis der Maximalwert erreicht ist.
   * Anschließend bleibt der Zoomfaktor unverändert.
   */
  public void incrementZoomSliderPosition() {
    int currValue = zoomSlider.getValue();
    int newValue = currValue + this.zoomFactor;
    // Values are clamped to 100 so setValue never exceeds the maximum; for example 95 + 10 gives
    // 100.
    if (newValue >= 100)
      newValue = 100;
      zoomSlider.setValue(newValue);
  }

  /**
   * Zoomen des Bildes rückwärts
   * Der Zoomfaktor kann herabgesetzt werden bis der Minimalwert erreicht ist.
   * Anschliessend bleibt der Zoomfaktor unverändert.
   */
  public void decrementZoomSliderPosition() {
    int currValue = zoomSlider.getValue();
    int newValue = currValue - this.zoomFactor;
    // The clamp is at 0, but JSlider itself limits the value to its minimum of 10, so 15 - 10 = 5
    // ends up as 10.
    if (newValue <= 0)
      newValue = 0;
      zoomSlider.setValue(newValue);
  }

  /**
   * Position des Zoom-Sliders setzen.
   * @param value neuer Wert für den Sider.
   */
  public void setZoomSliderPosition(int value) {
    zoomSlider.setValue(value);
  }
}
