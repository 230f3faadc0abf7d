package de.brivetor.client.eloview.preview.communication;

import com.google.gson.JsonObject;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.myelo.MyEloPanel;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.lang.ref.WeakReference;

/**
 * Base class for MessageHandler for MyElo (rsp WebApp component).
 * Differentiates between WebApp and secondary views of the MyElo components.
 * Ignores messages from secondary views.
 */
public class MyEloMessageHandler extends GenericMessageHandler {

  /**
   * Weak references, so this handler does not keep the panel or view alive.
   */
  protected WeakReference<MyEloPanel>  ownerPanel;
  protected WeakReference<NavigationView>  ownerView;
  /**
   * Becomes true once onInitFunction has run.
   */
  private boolean initDone = false;

  /**
   * @param workspace     current workspace
   * @param browserComponentName name of the controlling browser component
   * @param   myEloPanel   Panel, for wich this handler is responsible
   */
  public MyEloMessageHandler(Workspace workspace, String browserComponentName, MyEloPanel myEloPanel) {
    super(workspace, browserComponentName);
    ownerPanel = new WeakReference<MyEloPanel>(myEloPanel);
    ownerView = null;
  }


  /**
   * Set NavigationView which controlls this message Handler instance
   * 
   * @param   ownerView  NavigationView which controlls this handler instance
   */
  public void setOwnerView(NavigationView ownerView) {
    this.ownerView = new WeakReference<NavigationView>(ownerView);
  }
  

  
  @Override
  public void onGotoFunction(JsonObject data, EventMessage message) {
    // Messages from a view that is not active are dropped.
    if(!isViewActive()) {
      return;
    }
    super.onGotoFunction(data, message);
  }
  
  @Override
  public void onViewFunction(JsonObject data, EventMessage message) {
    if(!isViewActive()) {
      return;
    }
    super.onViewFunction(data, message);
  }

  @Override
  public void onCloseViewFunction(JsonObject data, EventMessage message) {
    if(!isViewActive()) {
      return;
    }
    super.onCloseViewFunction(data, message);
  }

  @Override
  public void onSelectFunction(JsonObject data, EventMessage message) {
    if(!isViewActive()) {
      return;
    }
    super.onSelectFunction(data, message);
  }


  
  /*
   * return true, if the controlling NavigationView is active.
   */
  protected boolean isViewActive() {
    // The owning view is looked up lazily by matching its display component. If several match, the
    // last one wins. If none is found, the lookup runs again on the next call.
    if (ownerView == null) {
      for (NavigationView view : getWorkspace().getNavigationBar().getNavigationViews()) {
        if (view.getDisplayComponent() == this.ownerPanel.get()) {
          ownerView = new WeakReference<NavigationView>(view);
        }
      }
    }
    if (ownerView != null) {
      // A collected view yields null, which matches the active view only if there is none.
      return getWorkspace().getNavigationBar().getActive() == ownerView.get();
    }
    return false;
  }

  @Override
  public void onChangedEvent(JsonObject data, EventMessage event) {
    super.onChangedEvent(data, event);
    // A change reported while the view is inactive marks that view DONE.
    if (!isViewActive() && ownerView != null && ownerView.get() != null) {
      ownerView.get().setStatus(NavigationView.viewState.DONE);
    }
  }

  @Override
  public void onInitFunction(JsonObject data, EventMessage event) {
    super.onInitFunction(data, event);
    // Set after super returns, so isInitDone stays false if the base init throws.
    initDone = true;
  }

  
  public boolean isInitDone() {
    return initDone;
  }

}
