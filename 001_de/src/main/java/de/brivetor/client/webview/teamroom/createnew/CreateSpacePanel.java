/*
 * Form for a new space: template or type, name, and add-as-tile, plus external users and
 * description in Teamroom mode only. Its row spec changes with the mode. Picking a template fills
 * in the name unless the user has typed one, and in Teamroom mode it also sets the external-users
 * checkbox. checkFields checks the name against the server's length limit and sets the dialog's
 * status after each document change.
 */
package de.brivetor.client.webview.teamroom.createnew;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.guiutil.listener.DocumentChangedListener;
import de.brivetor.client.indexdialog.components.MandatoryLabel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.webview.teamroom.rest.TeamroomRestAPI;
import de.brivetor.client.webview.teamroom.rest.Template;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;

public class CreateSpacePanel extends EloPanel
{
  private static final long serialVersionUID = 5217987783418640416L;

  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private CreateSpaceDialog parentDialog;

  private JComboBox<Template> template;
  private JCheckBox externalUsers;
  private SelectedTextField name;
  private SelectedTextArea desc;
  private JCheckBox asTile;
  private boolean keyActionPerformed;

  public CreateSpacePanel(Workspace workspace, CreateSpaceDialog createSpaceDialog) throws IOException
  {
    // Labels go in column 2 and fields in column 4. Teamroom rows are 2 template, 4 external
    // users, 6 name, 8 description, 10 tile; rows 4 and 5 start at 0dlu. Workspace rows are 2
    // type, 4 name, 6 tile, and the growing bottom gap takes the spare height.
    super("5dlu, pref, 2dlu, fill:[pref, 50dlu]:grow, 5dlu",
        "5dlu, pref, 2dlu," + (createSpaceDialog.getMode() == CreateSpaceDialog.Mode.Teamroom ? " 0dlu, 0dlu," : "") + " pref, 2dlu"
            + (createSpaceDialog.getMode() == CreateSpaceDialog.Mode.Teamroom ? ", fill:pref:grow, 2dlu" : "") + ", pref, 5dlu"
            + (createSpaceDialog.getMode() == CreateSpaceDialog.Mode.Teamroom ? "" : ":grow"));

    this.parentDialog = createSpaceDialog;

    this.createComponents();
    // Running the check once at construction gives the empty form its insert-name status right
    // away.
    this.checkFields();
  }

  private void createComponents() throws IOException
  {
    this.keyActionPerformed = false;

    List<Template> templates;
    if (this.parentDialog.getMode() == CreateSpaceDialog.Mode.Teamroom)
      templates = TeamroomRestAPI.getTeamspaceTemplates(this.parentDialog.getWorkspace());
    else
      templates = TeamroomRestAPI.getWorkspaceTemplates(this.parentDialog.getWorkspace());

    this.template = new JComboBox<>(templates.toArray(Template[]::new));
    this.template.setRenderer(new TemplateRenderer());
    this.template.addKeyListener(this.parentDialog);
    // No template is preselected, so createSpace refuses until the user picks one. This runs
    // before the action listener is added, so no name is filled in here.
    this.template.setSelectedIndex(-1);

    this.name = new SelectedTextField();
    this.name.addKeyListener(this.parentDialog);
    this.name.addKeyListener(new KeyListener()
    {
      @Override
      public void keyTyped(KeyEvent e)
      {
        // The flag shows whether the name held text when a key was typed. Clearing the field
        // resets it, so the next template pick overwrites the name again.
        if (name.getText().isBlank())
          keyActionPerformed = false;
        else
          keyActionPerformed = true;

      }

      @Override
      public void keyReleased(KeyEvent e)
      {

      }

      @Override
      public void keyPressed(KeyEvent e)
      {
      }
    });
    this.name.getDocument().addDocumentListener(new DocumentChangedListener()
    {
      @Override
      public void changedUpdate(DocumentEvent e)
      {
        checkFields();
      }
    });

    this.template.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent event)
      {
        // && binds tighter than ||. The name is replaced when the user has not typed, or when the
        // name is blank and a template is selected. For example, if the user typed "Sales" and
        // then picks a template, "Sales" is kept.
        if (!keyActionPerformed || name.getText().isBlank() && template.getSelectedItem() != null)
        {
          name.setText(((Template) template.getSelectedItem()).getDisplayName());

          if (parentDialog.getMode() == CreateSpaceDialog.Mode.Teamroom)
            showExternalUserCheckbox(((Template) template.getSelectedItem()).isExternalUsersEnabled());
        }
      }
    });

    this.desc = new SelectedTextArea(5, 30);
    this.desc.addKeyListener(this.parentDialog);

    if (this.parentDialog.getMode() == CreateSpaceDialog.Mode.Teamroom)
    {
      this.externalUsers = new JCheckBox(this.commonText.getString("CreateTeamspaceDialogExternalUsers"));
      this.externalUsers.addKeyListener(this.parentDialog);
    }

    this.asTile = new JCheckBox(this.commonText.getString("CreateTeamspaceDialogAsTile"));
    // Add-as-tile is checked by default.
    this.asTile.setSelected(true);
    this.asTile.addKeyListener(this.parentDialog);

    int row = 2;
    String templateOreTypeLabel = switch (this.parentDialog.getMode())
    {
      case Teamroom -> this.commonText.getString("CreateTeamspaceDialogTemplate");
      case Workspace -> this.commonText.getString("CreateTeamspaceDialogType");
      default -> null;
    };

    this.add(new JLabel(templateOreTypeLabel), CC.xy(2, row));
    this.add(this.template, CC.xy(4, row));
    row += 2;

    if (this.parentDialog.getMode() == CreateSpaceDialog.Mode.Teamroom)
    {
      this.add(this.externalUsers, CC.xy(4, row));

      // This opens the two rows the constructor reserved at zero height: row 4 becomes preferred
      // height and row 5 a 2dlu gap.
      FormLayout formLayout = this.getLayout();
      formLayout.setRowSpec(4, RowSpec.decode("pref"));
      formLayout.setRowSpec(5, RowSpec.createGap(Sizes.DLUY2));

      // At this point nothing is selected, so the checkbox starts unchecked and is enabled only
      // for admins.
      showExternalUserCheckbox(this.template.getSelectedItem() != null && ((Template) this.template.getSelectedItem()).isExternalUsersEnabled());
      row += 2;
    }

    String nameLabel = switch (this.parentDialog.getMode())
    {
      case Teamroom -> this.commonText.getString("CreateTeamspaceDialogNameTeamroom");
      case Workspace -> this.commonText.getString("CreateTeamspaceDialogNameWorkspace");
      default -> null;
    };

    EloPanel nameLabelPanel = new EloPanel("pref, 1dlu, pref", "pref");
    nameLabelPanel.add(new JLabel(nameLabel), CC.xy(1, 1));
    nameLabelPanel.add(new MandatoryLabel(), CC.xy(3, 1));
    this.add(nameLabelPanel, CC.xy(2, row));
    this.add(this.name, CC.xy(4, row));
    row += 2;

    if (this.parentDialog.getMode() == CreateSpaceDialog.Mode.Teamroom)
    {
      this.add(new JLabel(this.commonText.getString("CreateTeamspaceDialogDescription")), CC.xy(2, row));
      this.add(new JScrollPane(this.desc), CC.xy(4, row));
      row += 2;
    }

    this.add(this.asTile, CC.xy(4, row));
  }

  public void showExternalUserCheckbox(boolean enabledInTemplate)
  {
    // Workspace mode has no checkbox, so this is a no-op there.
    if (externalUsers == null)
      return;

    externalUsers.setSelected(enabledInTemplate);
    // The box is checked to match the template. Admins can still change it when the template has
    // it off. A non-admin with such a template gets it unchecked and disabled.
    externalUsers.setEnabled(enabledInTemplate || parentDialog.getWorkspace().getConnectionInfo().hasAdminRight());
  }

  public void checkFields()
  {
    // A read-only name is not checked, and the status is reset to normal.
    if (!this.name.isEditable())
    {
      this.parentDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
      return;
    }

    String currentName = this.name.getText();
    int nameLength = currentName.length();
    // The limit comes from the server's SORD name length constant. If it is 255, a 256-character
    // name turns red with 255 in the message and returns before the normal colours are restored.
    int maxLength = this.parentDialog.getWorkspace().getConnectionInfo().getConst().getSORD().getLnName();

    if (nameLength > 0 && !StringUtils.isEmpty(currentName))
    {
      if (nameLength > maxLength)
      {
        ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
        this.parentDialog.setStatusAndOk(StringUtils.insertParameter(resources.getString("ToLong"), Integer.valueOf(maxLength)), StatusInterface.Status.RED);
        this.name.setBackground(ELOColors.unfinishedBackground);
        return;
      }
      this.name.setBackground(ELOColors.normalBackground);
      this.parentDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
    }
    else
    {
      this.parentDialog.setStatusAndOk(this.commonText.getString("CreateTeamspaceDialogInsertName"), StatusInterface.Status.RED);
      this.name.setBackground(ELOColors.unfinishedBackground);
    }
  }

  @Override
  public String getName()
  {
    return this.name.getText();
  }

  public String getDescription()
  {
    return this.desc.getText();
  }

  public Template getTemplate()
  {
    return (Template) this.template.getSelectedItem();
  }

  public boolean isAddAsTile()
  {
    return this.asTile.isSelected();
  }

  public boolean isExternalUsersEnabled()
  {
    // The checkbox counts only when it exists, is enabled and is checked, so a disabled but
    // checked box gives false.
    return this.externalUsers != null && this.externalUsers.isEnabled() && this.externalUsers.isSelected();
  }

  /**
   * Shows the template's display name. An empty cell is shown for null, such as the initial -1
   * selection.
   */
  private static class TemplateRenderer extends ComboBoxCellRenderer<Template>
  {
    private static final long serialVersionUID = -916318816658705437L;

    @Override
    public Component getListCellRendererComponent(JList<? extends Template> list, Template value, int index, boolean isSelected, boolean cellHasFocus)
    {
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

      if (value != null)
      {
        this.setText(value.getDisplayName());
      }
      else
      {
        this.setText(null);
      }

      return this;
    }

  }
}
