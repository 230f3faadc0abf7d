/*
 * Places the mask configuration panel spanning rows 1 to 3 of column 2, with an admin set-by panel
 * beside it in column 1. The configuration panel gets a reference to this panel, so each save can
 * refresh the admin panel through getAdminCheckBoxPanel. Loading workspace options and setting the
 * identifier only log here.
 */
package de.brivetor.client.newoptiondialog.mask;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaskPanel extends ConfigurationPanel {

  private static final long serialVersionUID = 895643756549004749L;
  private static final Log log = LogFactory.getLog(MaskConfigurationPanel.class);
  private NewOptionsDialog optionsDialog;
  private Workspace workspace;
  private Options localOptions;
  private CellConstraints cc = new CellConstraints();
  private MaskConfigurationPanel maskConfigurationPanel;
  private AdminSetByPanel adminCheckBoxPanel;

  public MaskPanel(Workspace workspace, Options localOptions, NewOptionsDialog optDialog) {
    super("default,fill:default:grow", "3dlu, default,fill:default:grow");

    setOpaque(false);

    optionsDialog = optDialog;
    this.workspace = workspace;
    this.localOptions = localOptions;
    // The configuration panel is created before createComponents because the admin panel is built
    // from its model's option keys.
    maskConfigurationPanel = new MaskConfigurationPanel(workspace, localOptions, optionsDialog, this);

    createComponents();
  }

  private void createComponents() {
    log.debug("called");

    add(maskConfigurationPanel, cc.xywh(2, 1, 1, 3));
    createAdminCheckBox();

  }

  private void createAdminCheckBox() {
    log.debug("called");

    // The key array reflects the number of mappings at this moment; getOptKeys is not called again
    // here.
    adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog,
        maskConfigurationPanel.getMaskMappingModel().getOptKeys());
    add(adminCheckBoxPanel, cc.xy(1, 2));
  }

  public AdminSetByPanel getAdminCheckBoxPanel() {
    return adminCheckBoxPanel;
  }

  @Override
  public void loadWorkspaceOption() {
    log.debug("called");
  }

  @Override
  public void setIdentifier(String identifier) {
    log.debug("identifier=" + identifier);
  }

  @Override
  public String getHelpIDString() {
    return "Options-Indexing";
  }

}
