package de.brivetor.client.eloview.preview.communication;

import com.google.gson.JsonObject;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.myelo.MyEloPanel;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.lang.ref.WeakReference;

/**
 * Base class for MessageHandler for WebViews in the navigation
 */
public class WebViewMessageHandler extends MyEloMessageHandler {

  /**
   * @param workspace     current workspace
   * @param browserComponentName name of the controlling browser component
   * @param myEloPanel    Panel, for which this handler is responsible
   */
  public WebViewMessageHandler(Workspace workspace, String browserComponentName, MyEloPanel myEloPanel) {
    super(workspace, browserComponentName, myEloPanel);
  }

  @Override
  public void onViewFunction(JsonObject data, EventMessage message) {
    // Views that are not active ignore view requests.
    if(!isViewActive()) {
      return;
    }
    super.onViewFunction(data, message);
  }

  /*
   * return true, if the controlling NavigationView is active.
   */
  @Override
  protected boolean isViewActive() {
    // Same lazy lookup as the base class; the last matching view is cached.
    if (ownerView == null) {
      for (NavigationView view : getWorkspace().getNavigationBar().getNavigationViews()) {
        if (view.getDisplayComponent() == this.ownerPanel.get()) {
          ownerView = new WeakReference<NavigationView>(view);
        }
      }
    }
    // False when no owning view has been found.
    return ((ownerView != null) && (getWorkspace().getNavigationBar().getActive() == ownerView.get()));
  }


}
