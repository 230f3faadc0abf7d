package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.main.settings.SettingsFactory;
import de.brivetor.plaf.EloLookAndFeel;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InternalLogin {
  private static final Log logger = LogFactory.getLog(InternalLogin.class);

  /**
   * Set before the login runs on the event thread and cleared there when it ends. The calling
   * thread polls it.
   */
  private static volatile boolean doWait = false;
  
  static void internalLogin(final Globals globals) { 
    try {
      GlobalInfo.withCompatibilityComServer = true;
      if (globals.isValidUser())
        return;
      if (globals.isLoginDialogVisible())
        return;
    
      doWait = true;
      String lastColorMode = SettingsFactory.createSettings().getLastColorMode();
      EloLookAndFeel.Mode colorMode = EloLookAndFeel.Mode.tryParse(lastColorMode);
      EloLookAndFeel.initLogin(colorMode);
      SwingUtilities.invokeLater(new Runnable() { 
        @Override
        public void run() {
          try {
            GlobalInfo.doLogin(true);
          } catch (Exception e) {
            logger.warn("Login failed: ", e);
          } finally {
            doWait = false;
          }
        }
      });
      
      // The wait ends when login completes, when the dialog appears, or when a workspace exists. A
      // failed login also clears doWait, so the wait ends then as well.
      while (doWait && !globals.isLoginDialogVisible() && globals.workspace == null) {
        try {
          Thread.sleep(50);
        } catch (InterruptedException e1) {
        }
      }
    } catch (Exception e) {
      logger.warn("Login failed: ", e);
    }
  }
}
