/*
 * Script wrapper for a JProgressBar with its range fixed to 0 through 100, so setPercentage passes
 * the value straight to the bar, and Swing's range model clamps out-of-range values.
 */
package de.brivetor.client.scripting.dialog;

import javax.swing.JProgressBar;

public class ProgressBar {

  private JProgressBar progressBar;

  public ProgressBar(JProgressBar pprogressBar) {
    progressBar = pprogressBar;
    progressBar.setMinimum(0);
    progressBar.setMaximum(100);
  }

  public void setIndeterminated(boolean indeterminated) {
    progressBar.setIndeterminate(indeterminated);
  }

  public void setPercentage(int percentage) {
    progressBar.setValue(percentage);
  }

  public void setVisible(boolean visible) {
    progressBar.setVisible(visible);
  }

}
