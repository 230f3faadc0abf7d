/*
 * Builds the read-only body of the substitution report dialog from one ReportInfo. A top strip
 * spanning both columns shows the user, the action and the action time. Below it, the left column
 * shows the substituted user, the substitute, the creator and the substitution timestamp. The
 * right column holds a disabled SubstitutionEditor showing the same Substitution. The constructor
 * stores its inputs and takes the Substitution out of the report's extra info before building the
 * components. All cells are placed through one shared CellConstraints.
 */
package de.brivetor.client.reportdialog.showsubstitutiondialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.substitutions.common.SubstitutionCellRenderer;
import de.brivetor.client.dialogs.substitutions.common.SubstitutionEditor;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.userselection.UserNameJList;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.subs.Substitution;

import java.util.Date;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowSubstitutionPanel extends EloPanel {
  private static final long serialVersionUID = 8405374985856333878L;
  private static final Log log = LogFactory.getLog(ShowSubstitutionPanel.class);
  private final ResourceBundle substitutionText = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");
  private ShowSubstitutionDialog showSubstitutionDlg;
  private Workspace workspace;
  private ReportInfo reportInfo;
  /**
   * This is set only when the report's extra info is a Substitution, and it stays null otherwise.
   */
  private Substitution sub;
  private CellConstraints cc;
  /**
   * This is copied from the report's action number and decides whether the forwarding labels are
   * added.
   */
  private int actionId;

  /**
   *
   * Constructor
   *
   * @param workspace
   *          :ELO Workspace
   * @param showSubstitutionDlg
   *          :Show Substitution Dialog
   * @param reportInfo
   *          :report information
   */
  public ShowSubstitutionPanel(final Workspace workspace, final ShowSubstitutionDialog showSubstitutionDlg,
      final ReportInfo reportInfo) {
    // Columns are a margin, a fixed 170dlu info column, a growing editor column and a margin, so
    // xyw(2, 2, 2) spans both content columns. Rows are a margin, the top strip, a growing body
    // row and a margin.
    super("5dlu, 170dlu, fill:default:grow, 5dlu",
        "5dlu, default, 5dlu, fill:default:grow, 5dlu");
    this.cc = new CellConstraints();
    this.showSubstitutionDlg = showSubstitutionDlg;
    this.reportInfo = reportInfo;
    this.workspace = workspace;
    this.actionId = reportInfo.getActionNo();
    // The instanceof check is also false for null extra info, so sub keeps its default of null in
    // that case.
    if (reportInfo.getExtraInfo() instanceof Substitution) {
      this.sub = (Substitution) reportInfo.getExtraInfo();
    }
    // This must run last because every builder reads the fields set above.
    createComponents();
  }

  private void createComponents() {
    log.debug("called");
    SubstitutionEditor editor = new SubstitutionEditor(showSubstitutionDlg);
    // The editor is disabled and set to the report-view render mode, so it only displays the
    // substitution.
    editor.setEditorEnabled(false);
    editor.setRenderMode(SubstitutionCellRenderer.RendererMode.ViewReport);
    editor.setEditedItem(sub);

    add(createActionPanel(), cc.xyw(2, 2, 2));
    add(createSubstitutionInfoPanel(), cc.xy(2, 4));
    add(editor, cc.xy(3, 4));
  }

  private EloPanel createActionPanel() {
    log.debug("called");
    // Column 2 holds the left labels and column 4 holds the forwarding labels, with 20dlu between
    // them. Row 1 is a header spanning all four columns, and rows 3, 5 and 7 hold the labels.
    EloPanel actionPanel = new EloPanel("2dlu, fill:default, 20dlu, fill:default:grow",
        "default, 2dlu, default, 2dlu, default, 2dlu, default");
    HeaderPanel actionHeader = new HeaderPanel(substitutionText.getString("ActionHeader"));
    actionPanel.add(actionHeader, cc.xyw(1, 1, 4));
    // Each label is a resource template with one value inserted by StringUtils.insertParameter.
    JLabel nameLabel = new JLabel(StringUtils.insertParameter(substitutionText.getString("NameLabel"), reportInfo.getUserName()));
    actionPanel.add(nameLabel, cc.xy(2, 3));
    JLabel actionLabel = new JLabel(StringUtils.insertParameter(substitutionText.getString("ActionLabel"), reportInfo.getAction()));
    actionPanel.add(actionLabel, cc.xy(2, 5));
    JLabel actionDateLabel = new JLabel(StringUtils.insertParameter(substitutionText.getString("DateLabel"),
        DateUtil.displayDateFromIsoWithTime(reportInfo.getActTimeISO())));
    actionPanel.add(actionDateLabel, cc.xy(2, 7));
    // Only for action numbers 731 and 732, forwarded-from and forwarded-to labels are placed in
    // column 4, beside the name row and the action row.
    if (actionId == 732 || actionId == 731) {
      JLabel forwardedFromLabel = new JLabel(
          StringUtils.insertParameter(substitutionText.getString("ForwardedFromLabel"), sub.getForwardedFrom()));
      actionPanel.add(forwardedFromLabel, cc.xy(4, 3));
      JLabel forwardedToLabel = new JLabel(StringUtils.insertParameter(substitutionText.getString("ForwardedToLabel"), sub.getForwardedTo()));
      actionPanel.add(forwardedToLabel, cc.xy(4, 5));
    }
    return actionPanel;
  }

  private EloPanel createSubstitutionInfoPanel() {
    log.debug("called");
    // There is one growing column between 2dlu margins. The header is in row 2, and content uses
    // even rows 4 to 14 with 2dlu gaps.
    EloPanel substitutionPanel = new EloPanel("2dlu, fill:default:grow, 2dlu",
        "2dlu, default, 2dlu, default, 2dlu, default, 2dlu, default, 2dlu, default, 2dlu, default, 2dlu, default");
    HeaderPanel substitutionHeader = new HeaderPanel(substitutionText.getString("SubstitutionHeader"));
    substitutionPanel.add(substitutionHeader, cc.xyw(1, 2, 3));
    JLabel userLabel = new JLabel(substitutionText.getString("UserLabel"));
    substitutionPanel.add(userLabel, cc.xy(2, 4));
    UserName user = getUserName(sub.getUserId(), sub.getUserName(), sub.getUserDisplayName());
    // UserNameJList takes arrays, so the single user is wrapped. It is then selected and disabled,
    // so it appears highlighted but cannot be changed.
    UserName[] userNames = {
        user
    };
    UserNameJList userName = new UserNameJList(workspace.getConnectionInfo());
    userName.setUserNames(userNames);
    userName.selectUserNames(userNames);
    userName.setEnabled(false);

    substitutionPanel.add(userName, cc.xy(2, 6));
    JLabel substituteLabel = new JLabel(substitutionText.getString("SubstituteLabel"));
    substitutionPanel.add(substituteLabel, cc.xy(2, 8));
    UserName substitute = getUserName(sub.getSubstituteId(), sub.getSubstituteName(), sub.getSubstituteDisplayName());
    UserName[] substituteNames = {
        substitute
    };
    UserNameJList substituteName = new UserNameJList(workspace.getConnectionInfo());
    substituteName.setUserNames(substituteNames);
    substituteName.selectUserNames(substituteNames);
    substituteName.setEnabled(false);

    substitutionPanel.add(substituteName, cc.xy(2, 10));
    String creatorName = "";
    // The creator text falls back in order: first the mapped creator of the substitution, then the
    // cached user for the creator id, then "(id)" for a non-negative id, and otherwise an empty
    // string. For example, creator id 17 with no mapped creator and no cache entry gives "(17)".
    if (!StringUtils.isEmpty(DisplayMapper.mapCreator(sub))) {
      creatorName = DisplayMapper.mapCreator(sub);
    } else if (workspace.getConnectionInfo().getListCache().getUserName(sub.getCreatorId()) != null) {
      creatorName = DisplayMapper.map(workspace.getConnectionInfo().getListCache().getUserName(sub.getCreatorId()));
    } else if (sub.getCreatorId() >= 0) {
      creatorName = "(" + sub.getCreatorId() + ")";
    }

    JLabel creatorLabel = new JLabel(StringUtils.insertParameter(substitutionText.getString("CreatorLabel"), creatorName));

    substitutionPanel.add(creatorLabel, cc.xy(2, 12));
    // The timestamp is converted from UTC ISO to a local Date and back to ISO, so the display
    // formatter shows local time.
    Date dateFromIsoUTCtoLocalTime = DateUtil.dateFromIsoUTCtoLocalTime(sub.getTstamp());
    String isoFromDate = DateUtil.isoFromDate(dateFromIsoUTCtoLocalTime);
    JLabel substitutionDateLabel = new JLabel(
        StringUtils.insertParameter(substitutionText.getString("SubstitutionDateLabel"), DateUtil.displayDateFromIsoWithTime(isoFromDate)));

    substitutionPanel.add(substitutionDateLabel, cc.xy(2, 14));
    return substitutionPanel;
  }

  /**
   * Looks up the user id in the list cache. If the substitution stores a non-empty name that
   * differs from the cached one, a new UserName is built from the stored name and display name;
   * for example, id 5 cached as "alpha" but stored as "beta" yields "beta". If nothing is cached,
   * or the cached name is empty, a non-negative id gets "(id)" as both name and display name.
   * Otherwise the cached entry is returned, which is null for a negative id that is not cached.
   */
  private UserName getUserName(final int userId, final String userName, final String displayName) {
    UserName user = workspace.getConnectionInfo().getListCache().getUserName(userId);
    if (!StringUtils.isEmpty(userName) && user != null && !Objects.equals(userName, user.getName())) {
      user = new UserName(userId, userName, 1);
      user.setDisplayName(displayName);
    } else if ((user == null || StringUtils.isEmpty(user.getName())) && userId >= 0) {
      String setUserName = "(" + userId + ")";
      user = new UserName(userId, setUserName, 1);
      user.setDisplayName(setUserName);
    }
    return user;
  }
}
