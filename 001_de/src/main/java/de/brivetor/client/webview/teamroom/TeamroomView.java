/*
 * Shows one space, or the overview of all spaces (WorkspaceBase), in an embedded browser panel and
 * links it to a ribbon tab. On the first activation of a non-overview view, activate reads the
 * space configuration to get the template guid and builds the scripted ribbon tab. A nested region
 * can be set with setRegionInfo, and the region getters fall back to the space's own values while
 * no region is set. Masks are kept apart for the space guid and the region guid.
 * SpaceTabContextCallback shows each tab only while the active view's region, or its space if
 * there is no region, matches that tab's guid.
 */
package de.brivetor.client.webview.teamroom;

import com.google.gson.JsonObject;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.SelectionInfo.ViewType;
import de.brivetor.client.ioutil.ClientInfoManager;
import de.brivetor.client.ioutil.flows.ActionDefinitionLoader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptTab;
import de.brivetor.client.webview.WebView;
import de.brivetor.client.webview.teamroom.rest.TeamroomRestAPI;
import de.brivetor.client.webview.teamroom.rest.Template;
import de.brivetor.ix.client.MaskName;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.MessageEngine;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class TeamroomView extends WebView
{
  static final Log log = LogFactory.getLog(TeamroomView.class);

  private final String spaceGuid;
  private String templateGuid;
  private List<MaskName> masks;
  /**
   * The region fields describe a space opened inside this one; null means no region.
   */
  private String regionGuid;
  private String regionTemplateGuid;
  private List<MaskName> regionMasks;
  private SelectionInfo.ViewType regionType;
  private String regionFolder;

  public TeamroomView(Workspace workspace, String viewName, String spaceGuid, ViewType viewType)
  {
    super(workspace, viewName, new TeamroomPanel(workspace), ClientInfoManager.createTeamroom(viewName, spaceGuid, viewType), viewType);

    this.spaceGuid = spaceGuid;

    // One handler instance is shared by the navigation button and the panel, so drops on either
    // are handled the same way.
    SpaceTransferHandler transferHandler = new SpaceTransferHandler(workspace);
    this.button.setTransferHandler(transferHandler);

    if (this.displayComponent instanceof TeamroomPanel tp)
    {
      // The back-reference lets the panel reach this view; it is set only when the display
      // component really is a TeamroomPanel.
      tp.setParent(this);
      tp.setTransferHandler(transferHandler);
    }
  }

  @Override
  public void activate()
  {
    // A null templateGuid means the load has not been tried yet. On failure it is set to a
    // non-null value so later activations do not retry.
    if (this.getViewType() != ViewType.WorkspaceBase && this.templateGuid == null)
    {
      try
      {
        JsonObject cfg = TeamroomRestAPI.loadConfiguration(workspace, spaceGuid);
        // Only the first entry of the "$$templates" array is used. A missing key or an empty array
        // throws and ends in the catch below.
        this.templateGuid = cfg.getAsJsonArray("$$templates").get(0).getAsString();

        createTab(this.spaceGuid, this.templateGuid);
      }
      catch (Exception exc)
      {
        log.warn("couldn't get teplante guid for space " + this.spaceGuid, exc);
        this.templateGuid = "";
      }
    }

    super.activate();
  }

  private void createTab(String instanceGuid, String templateGuid) throws IOException
  {
    EloScript scripting = this.workspace.getScripting();
    RibbonScriptTab tab = scripting.getRibbonAdapter().getTab(instanceGuid);
    // One ribbon tab per instance guid: if a tab already exists nothing is created or updated, so
    // a second space with the same template gets its own tab.
    if (tab == null)
    {
      scripting.getScriptLoader().createContext("Space", templateGuid);

      // The region type takes precedence over the view's own type. setRegionInfo sets Workspace
      // for any region that has a template, so a region inside a Teamroom view takes its title
      // from the workspace template list.
      boolean isTeamspace = this.regionType == null ? this.getViewType() == ViewType.Teamroom : this.regionType == ViewType.Teamroom;
      ArrayList<Template> templates = isTeamspace ? TeamroomRestAPI.getTeamspaceTemplates(workspace) : TeamroomRestAPI.getWorkspaceTemplates(workspace);

      // If the guid is not in the fetched list, the tab title falls back to the raw template guid.
      Optional<String> templateName = templates.stream().filter(tmpl -> tmpl.getGuid().equals(templateGuid)).map(Template::getDisplayName).findAny();

      tab = scripting.getRibbonAdapter().addTab(70, null, instanceGuid);
      tab.setTitle(templateName.orElseGet(() -> templateGuid));
      tab.setVisibleCallback(new SpaceTabContextCallback(this.workspace, instanceGuid), new ActionDefinitionLoader.EmptyScope());

      this.workspace.getRibbon().addSpaceTask(tab, !isTeamspace, instanceGuid, templateGuid);
    }
  }

  public String getSpaceGuid()
  {
    return spaceGuid;
  }

  public String getRegionGuid()
  {
    // Region-aware callers get the space guid whenever no region is set. The same fallback applies
    // to the template guid and the region type below.
    return this.regionGuid == null ? this.spaceGuid : this.regionGuid;
  }

  public String getTemplateGuid()
  {
    return this.templateGuid;
  }

  public String getRegionTemplateGuid()
  {
    return this.regionTemplateGuid == null ? this.templateGuid : this.regionTemplateGuid;
  }

  @Override
  public String getId()
  {
    // The overview view uses its type shortcut as its id instead of the inherited id.
    if (ViewType.WorkspaceBase.equals(this.getViewType()))
      return this.getViewType().getShortcut();

    return super.getId();
  }

  @Override
  public String getHelpIDString()
  {
    String s = switch (this.getViewType())
    {
      case WorkspaceBase -> "SpacesOverview";
      case Teamroom -> "SpacesTeamspace";
      case Workspace -> "SpacesWorkspace";
      default -> "";
    };
    return s;
  }

  @Override
  public boolean hasPreview()
  {
    return !ViewType.WorkspaceBase.equals(this.getViewType());
  }

  /**
   * The guid is matched without regard to case, first against the space and then against the
   * region. If it matches neither, no masks change, but the enabled functions are still refreshed.
   * A null guid throws from equalsIgnoreCase.
   */
  public void setMasks(String spaceGuid, List<MaskName> masks)
  {
    if (spaceGuid.equalsIgnoreCase(this.spaceGuid))
      this.masks = masks;
    else if (spaceGuid.equalsIgnoreCase(this.regionGuid))
      this.regionMasks = masks;

    workspace.updateEnabledFunctions();
  }

  public List<MaskName> getMasks()
  {
    // Stays null until setMasks has run for the space. It is an empty list right after
    // setRegionInfo, until masks for the region arrive.
    return this.regionGuid == null ? this.masks : this.regionMasks;
  }

  public void gotoGuid(String guid)
  {
    log.debug(guid);
    if (this.displayComponent instanceof TeamroomPanel tp)
    {
      MessageEngine messageEngine = tp.getBrowserComponent().getMessageEngine();

      if (tp.getMessageHandler().isInitDone())
      {
        JsonObject data = new JsonObject();
        data.addProperty("guid", guid);

        EventMessage gotoMessage = EventMessageFactory.createStandardMessage("GOTO", data);
        messageEngine.sendMessage(gotoMessage, (responseData, responseMsg) -> log.info(responseMsg));
      }
      else
        SwingUtilities.invokeLater(() -> gotoGuid(guid));
    }
  }

  public void setRegionInfo(String regionGuid, String regionTemplateGuid) throws IOException
  {
    // Only a change of region guid triggers the refresh. A new template for the same region does
    // not.
    boolean changed = !Objects.equals(this.regionGuid, regionGuid);

    this.regionGuid = regionGuid;
    this.regionTemplateGuid = regionTemplateGuid;
    // Region masks are cleared even when the guid is unchanged.
    this.regionMasks = Collections.emptyList();
    this.regionType = regionTemplateGuid != null ? ViewType.Workspace : null;

    // createTab may throw after the fields are already overwritten; in that case the refresh below
    // is skipped.
    if (regionTemplateGuid != null)
      createTab(regionGuid, regionTemplateGuid);

    if (changed)
      workspace.updateEnabledFunctions();
  }

  public void setFolderRegion(String folderGuid)
  {
    this.regionFolder = folderGuid;
  }

  public String getFolderRegion()
  {
    return this.regionFolder;
  }

  public SelectionInfo.ViewType getRegionType()
  {
    return this.regionType != null ? this.regionType : this.getViewType();
  }

  /**
   * A Rhino function named "context", used as the tab's visibility callback. The workspace is
   * transient, so it is not written when the function is serialized.
   */
  private static final class SpaceTabContextCallback extends BaseFunction
  {
    private static final long serialVersionUID = -6592415770617666278L;

    private transient Workspace workspace;
    private String instanceGuid;

    private SpaceTabContextCallback(Workspace workspace, String instanceGuid)
    {
      this.workspace = workspace;
      this.instanceGuid = instanceGuid;
    }

    @Override
    public String getFunctionName()
    {
      return "context";
    }

    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
      return this.workspace.getNavigationBar().getActive() instanceof TeamroomView tv && this.instanceGuid.equals(tv.regionGuid == null ? tv.spaceGuid : tv.regionGuid);
    }
  }
}
