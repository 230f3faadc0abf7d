/*
 * Builds the heading row of an options page: a coloured title strip that holds the option's name
 * and, if the bundle defines one, a quick-info label. The four-argument constructor shows the
 * plain name from "<key>.Name". The six-argument constructor joins the base node's name with the
 * option's name and turns that text into a link, which asks OptionsDialogHelper to switch the
 * dialog to that configuration panel. Both constructors create the strip before the label and the
 * quick info, because those are added into it. When an administrator edits another user's options,
 * both constructors also add a margin in front of the strip.
 */
package de.brivetor.client.newoptiondialog.commonconfigpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.helper.OptionsDialogHelper;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TitleConfigPanel extends ConfigurationPanel {

  private static final long   serialVersionUID = 3039843445319850597L;
  private static final Log    log              = LogFactory.getLog(TitleConfigPanel.class);
  private Workspace           workspace;
  private Options             localOptions;
  private String              optionTreeBaseNode;
  private NewOptionsDialog    optionsDialog;
  private String              identifier;

  private ResourceBundle      textResource;
  private CellConstraints     cc               = new CellConstraints();

  private JLabel              titleLabel;
  private JPanel              titlePanel;

  private JLabel              quickInfo;

  private String              titleLabelText;

  public TitleConfigPanel(
      Workspace workspace,
      Options config,
      String entryKey,
      ResourceBundle resource) {
    // Column 2 receives the optional admin margin and column 3 the growing title strip; the middle
    // row is fixed at 16dlu between 10dlu gaps.
    super("0dlu, pref,fill:pref:grow, 0dlu", "10dlu, fill:16dlu, 10dlu");

    this.workspace = workspace;
    localOptions = config;
    textResource = resource;
    this.identifier = entryKey;

    createTitlePanel();
    createAdminMargin();

    createTitleLabel();

    createQuickInfo();

  }

  public TitleConfigPanel(
      Workspace workspace,
      Options config,
      String optionTreeBaseNode,
      String identifier,
      ResourceBundle resource, NewOptionsDialog optionsDialog) {
    super("0dlu,pref, fill:pref:grow, 0dlu", "10dlu, fill:16dlu, 10dlu");

    this.workspace = workspace;
    this.localOptions = config;
    this.textResource = resource;
    this.identifier = identifier;
    this.optionsDialog = optionsDialog;
    this.optionTreeBaseNode = optionTreeBaseNode;

    createTitlePanel();
    createAdminMargin();

    // This must run before createSearchTitleLabel, which reads titleLabelText.
    getTitleLabelText(optionTreeBaseNode, identifier);
    createSearchTitleLabel();

    createQuickInfo();

  }

  public void createTitleLabel() {
    if (log.isDebugEnabled()) {
      log.debug("called");
    }

    titleLabel = new JLabel(textResource.getString(identifier + ".Name"));
    titleLabel.setFont(EloFonts.DEFAULT);
    // In contrast mode the title uses the header text colour and a bold font; otherwise it keeps
    // the default font and colour.
    if (ELOColors.mode.isContrast()) {
      titleLabel.setForeground(ELOColors.textHeader);
      titleLabel.setFont(EloFonts.BOLD);
    }
    titlePanel.add(titleLabel, cc.xy(2, 2));

  }

  /**
   * For example, a base name of "Display" and an option name of "Fonts" give "Display // Fonts";
   * when both names are equal, only "Display" is used, so a node that names itself is not shown
   * twice.
   */
  private void getTitleLabelText(String optionTreeBaseNode, String identifier) {
    if (log.isDebugEnabled()) {
      log.debug("called");
    }

    if (!this.textResource.getString(optionTreeBaseNode + ".Name").equals(
        this.textResource.getString(identifier + ".Name"))) {
      titleLabelText =
          textResource.getString(optionTreeBaseNode + ".Name") + " // "
              + textResource.getString(identifier + ".Name");
    } else {
      titleLabelText = textResource.getString(optionTreeBaseNode + ".Name");
    }

  }

  public void createSearchTitleLabel() {
    if (log.isDebugEnabled()) {
      log.debug("called");
    }

    // The html wrapper lets the hover handlers underline the text by swapping the markup.
    titleLabel = new JLabel("<html>" + titleLabelText + "</html>");
    titleLabel.setOpaque(false);
    titleLabel.setFont(EloFonts.DEFAULT);
    titleLabel.setForeground(ELOColors.textHeader);

    titleLabel.addMouseListener(createTitleMouseListener());

    titlePanel.add(titleLabel, cc.xy(2, 2));

  }

  private MouseListener createTitleMouseListener() {
    if (log.isDebugEnabled()) {
      log.debug("called");
    }

    return new MouseListener() {

      @Override
      public void mouseClicked(MouseEvent e) {
        // Only the left button navigates; the helper receives the same options, bundle, base node
        // and key that this panel was built with.
        if (e.getButton() == MouseEvent.BUTTON1) { // left click
          OptionsDialogHelper.changeConfigurationPanel(workspace, optionsDialog, localOptions,
              textResource,
              optionTreeBaseNode, identifier);
        }
      }

      @Override
      public void mousePressed(MouseEvent e) {
      }

      @Override
      public void mouseReleased(MouseEvent e) {
      }

      @Override
      public void mouseEntered(MouseEvent e) {
        // The text is underlined on enter and restored on exit, which gives the label the look of
        // a link.
        titleLabel
            .setText("<html><u>" + titleLabelText.trim() + "</u></html>");
      }

      @Override
      public void mouseExited(MouseEvent e) {
        titleLabel.setText("<html>" + titleLabelText + "</html>");
      }
    };
  }

  private void createQuickInfo() {
    if (log.isDebugEnabled()) {
      log.debug("called");
    }
    // ".Desc" is read whenever ".Info" exists, so both keys must be present together or getString
    // throws MissingResourceException.
    if (this.textResource.containsKey(identifier + ".Info")) {
      this.quickInfo =
          new QuickInfoLabel(this.textResource.getString(identifier + ".Info"),
              this.textResource.getString(identifier + ".Desc"));
      titlePanel.add(quickInfo, cc.xy(4, 2));
    }

  }

  private void createTitlePanel() {
    if (log.isDebugEnabled()) {
      log.debug("called");
    }

    // The title label goes in column 2 and the quick info in column 4; the last column takes up
    // the remaining width.
    titlePanel = new EloPanel(" 5dlu, default, 5dlu, default, 0dlu:grow", "2dlu, default, 2dlu");
    titlePanel.setBackground(ELOColors.DIALOG_SUBPANEL);
    add(titlePanel, cc.xy(3, 2));
  }

  private void createAdminMargin() {
    if (log.isDebugEnabled()) {
      log.debug("called");
    }

    // The margin appears only for an administrator who is editing options that belong to a user
    // other than the active one.
    if (workspace.getConnectionInfo().hasAdminRight()
        && localOptions.getUserId() != workspace.getConnectionInfo().getActiveUserId()) {

      // The width of the left column, in dlu, comes from the set-by text length computed by
      // OptionsDialogHelper.
      int length = OptionsDialogHelper.getSetByTextLength(workspace, localOptions);

      JPanel marginPanel = new EloPanel(length + "dlu, default,10dlu", "default");
      // An invisible panel with a plain checkbox's preferred size takes up the space of a checkbox
      // without showing one.
      JPanel tempCheckBox = new EloPanel();
      tempCheckBox
          .setPreferredSize(new JCheckBox().getPreferredSize());
      tempCheckBox.setOpaque(false);
      marginPanel.add(tempCheckBox, cc.xy(2, 1));

      add(marginPanel, cc.xy(2, 2));
    }
  }

  @Override
  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  @Override
  public String getHelpIDString() {
    return "OptionsDialog";
  }

  @Override
  public void loadWorkspaceOption() throws RemoteException {
    // Only the options reference is replaced; the title text built in the constructor stays as it
    // is.
    this.localOptions = new Options(workspace.getConnectionInfo());
  }

}
