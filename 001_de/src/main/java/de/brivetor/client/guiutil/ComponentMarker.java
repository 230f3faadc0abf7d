/*
 * Highlights one panel at a time with a thick blue line border and shows a feedback message at its
 * screen position on the workspace glass pane. setComponent first puts back the border of any
 * panel still marked, then applies the marker border. It starts a 100 ms Swing timer that counts
 * down the glass pane's feedback time, lightens the border during the last second and finally
 * restores the saved border.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.Border;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Markiert Komponenten und zeigt einen Hinweis an
 */
public enum ComponentMarker
{
  INSTANCE;

  private static Log log = LogFactory.getLog(ComponentMarker.class);

  // Zuletzt markierte Komponente
  private JPanel actComponent = null;

  // Ursprüngliche Border der markierten Komponente
  private Border oldBorder = null;

  // Ausblend-Animation
  private Timer animationTimer = null;

  // Zeit bis zum Ausblenden
  private int timeLeft = 0;

  /**
   * Setzt die Komponente und zeigt die Anzeige an
   */
  public void setComponent(Workspace workspace, JPanel component)
  {
    log.info(component.getLocation());
    log.info(component.getLocationOnScreen());

    // getLocationOnScreen needs the component to be showing; otherwise AWT throws
    // IllegalComponentStateException.
    workspace.getWorkspaceGlassPane().setFeedbackMessage(
        StatusInterface.Status.NORMAL, "UseFormConfirm",
        component.getLocationOnScreen());

    if (animationTimer != null)
    {
      animationTimer.stop();
    }
    // The old panel is restored before the new border is read, so marking the same panel again
    // saves its own border, not the marker border.
    if (actComponent != null)
    {
      actComponent.setBorder(oldBorder);
    }
    this.actComponent = component;
    this.oldBorder = component.getBorder();
    setBorder();
    timeLeft = workspace.getWorkspaceGlassPane().getFeedbackTime();
    animationTimer = new Timer(100, actionPerformed);
    animationTimer.start();
  }

  private void setBorder()
  {
    // Immer Blau zeigen
    Color color = ELOColors.STATUS_BLUE;

    // Ausblenden
    if (timeLeft < 1000)
    {
      // The factor rises from 1 toward 2 over the last second: timeLeft 900 gives 1.1, 500 gives
      // 1.5 and 100 gives 1.9.
      float f = 2f - (1f * timeLeft) / 1000f;
      color = ELOColors.getLighter(ELOColors.STATUS_BLUE, f);
    }
    Border border = BorderFactory.createLineBorder(color, 5);
    actComponent.setBorder(border);
  }

  private ActionListener actionPerformed = new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      setBorder();

      // The border is painted before the decrement, so with a feedback time of 3000 the ticks
      // paint at 3000 down to 100, and the tick that reaches 0 restores the original border.
      timeLeft -= 100;
      if (timeLeft <= 0)
      {
        animationTimer.stop();
        if (actComponent != null)
        {
          actComponent.setBorder(oldBorder);
          actComponent = null;
        }
      }
    }
  };
}
