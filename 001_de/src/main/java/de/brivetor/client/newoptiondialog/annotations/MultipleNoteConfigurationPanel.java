/*
 * Builds the options panel for one annotation kind (note, text, marker, line marker, rectangle
 * marker or strikeout), with one row per annotation number showing an icon, a preview label and
 * buttons for color, font and permissions. Each row is an inner ConfigPanel that reads and writes
 * its settings through one shared MultipleNoteConfigurationModel, keyed by the row's number. Every
 * confirmed change is written to the model entry, persisted with model.store(number), and followed
 * by a refresh of the row's AdminSetByPanel. The first constructor lays out all rows and the
 * second a single row for one note number. loadWorkspaceOption reloads the model from the
 * workspace options and repaints every existing row from it.
 */
package de.brivetor.client.newoptiondialog.annotations;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FontDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.PermissionsDialog;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.listener.ConfigPanelKeyListener;
import de.brivetor.ix.client.AclItem;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MultipleNoteConfigurationPanel extends ConfigurationPanel
{
  private static final long         serialVersionUID      = 2306999277080372304L;
  private static Log                log                   = LogFactory.getLog(MultipleNoteConfigurationPanel.class);
  /**
   * imagePreviewText supplies the titles, color names and button captions; fontDialogText supplies
   * the color button caption and the color chooser title.
   */
  private final ResourceBundle      imagePreviewText      = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
  private final ResourceBundle      fontDialogText        = ResourceBundle.getBundle("de.brivetor.client.translate.FontDialog");
  private IconFactory               iconFactory;
  private Workspace                 workspace;
  private NewOptionsDialog          optionsDialog;
  private Options                   localOptions;
  private AnnotationIO.Mode         annotationType;
  /**
   * One model serves every row; each ConfigPanel looks up its own entry with model.get(number).
   */
  private MultipleNoteConfigurationModel model;
  /**
   * Rows in the order they were added; loadWorkspaceOption walks this list, so a row not
   * registered here is never refreshed.
   */
  private ArrayList<ConfigPanel>    configPanels          = new ArrayList<ConfigPanel>();
  /**
   * Numbers 1 to 5 select the color tooltip in getAnnotationColor, in the same order
   * NoteColorHelper uses for background colors.
   */
  protected final static int        YELLOW_ANNOTATION_NUMBER = 1;
  protected final static int        GREEN_ANNOTATION_NUMBER  = 2;
  protected final static int        RED_ANNOTATION_NUMBER    = 3;
  protected final static int        BLUE_ANNOTATION_NUMBER   = 4;
  protected final static int        ORANGE_ANNOTATION_NUMBER = 5;
  /**
   * Wraps optionsDialog and is attached to the row buttons, while row panels and preview labels
   * get optionsDialog itself as key listener.
   */
  private KeyListener               keyListener;

  // row and column are specified via the CellConstraints
  private CellConstraints cc = new CellConstraints();

  /**
   * Used in place of a rectangle-marker color equal to 0xc0c0c0 chosen in the color dialog.
   */
  public final static Color markerRectColor = new Color(191, 192, 192);

  /**
   * Builds one row per annotation number from 1 to getAnnotationCount(). The model, iconFactory
   * and keyListener must be assigned before the loop because each ConfigPanel constructor reads
   * them; localOptions is checked after the fields are set but before the model is built from it.
   */
  public MultipleNoteConfigurationPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog,
      AnnotationIO.Mode annotationType)
  {
    // Column 2 holds the rows; rows 2, 4, 6, 8 and 10 are pref-sized slots separated by 2dlu gaps,
    // matching the 2 * i placement below.
    super("5dlu, fill:pref:grow, 5dlu:grow", "5dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 5dlu:grow");

    this.workspace = workspace;
    this.optionsDialog = optionsDialog;
    this.localOptions = localOptions;
    this.annotationType = annotationType;
    
    Validate.notNull(localOptions, "localOptions must not be null");
    iconFactory = new IconFactory(PreviewFactory.class, workspace);
    model = new MultipleNoteConfigurationModel(workspace, localOptions, annotationType, imagePreviewText);
    model.load(localOptions);
    keyListener = new ConfigPanelKeyListener(optionsDialog);
    
    for (int i = 1; i <= MultipleNoteConfigurationModel.getAnnotationCount(); i++)
    {
      ConfigPanel configPanel = new ConfigPanel(i);
      configPanel.addKeyListener(optionsDialog);
      // Row i goes into layout row 2 * i, so number 3 lands in row 6 and the odd rows stay as
      // gaps.
      add(configPanel, cc.xy(2, 2 * i));
      configPanels.add(configPanel);
    }
  }
  
  /**
   * Builds a panel holding only the row for noteNumber; only that entry is loaded into the model,
   * and the layout has a single content row.
   */
  public MultipleNoteConfigurationPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog,
      AnnotationIO.Mode annotationType, int noteNumber)
  {
    super("5dlu, fill:pref:grow, 5dlu", "1dlu, pref, 1dlu");

    this.workspace = workspace;
    this.optionsDialog = optionsDialog;
    this.localOptions = localOptions;
    this.annotationType = annotationType;
    
    Validate.notNull(localOptions, "localOptions must not be null");
    iconFactory = new IconFactory(PreviewFactory.class, workspace);
    model = new MultipleNoteConfigurationModel(workspace, localOptions, annotationType, imagePreviewText);
    model.load(localOptions, noteNumber);
    keyListener = new ConfigPanelKeyListener(optionsDialog);
    ConfigPanel configPanel = new ConfigPanel(noteNumber);
    configPanel.addKeyListener(optionsDialog);
    add(configPanel, cc.xy(2, 2));
    configPanels.add(configPanel);
  }

  @Override
  public void setIdentifier(String identifier)
  {
  }

  @Override
  public String getHelpIDString()
  {
    return "OptionsDialog";
  }

  /**
   * Reloads from the workspace's connection options rather than the localOptions given to the
   * constructor, then repaints each row's preview and ACL from the fresh model.
   */
  @Override
  public void loadWorkspaceOption()
  {
    log.debug("called");
    Options options = workspace.getConnectionInfo().getOptions();
    model.load(options);

    // This loop walks the existing configPanels and looks up each panel's own note number, so it
    // fits both constructors.
    for (int i = 0; i < this.configPanels.size(); i++)
    {
      ConfigPanel cp = this.configPanels.get(i);
      NoteConfigData data = model.get(cp.getNumber());
      // Only note and text rows carry a font, so only they receive the stored font and font color;
      // other kinds keep their current label foreground.
      if (annotationType == AnnotationIO.Mode.NOTE || annotationType == AnnotationIO.Mode.TEXT)
      {
        cp.setNoteFont(data.getFont());
        cp.setNoteFontColor(data.getFontColor());
      }
      cp.previewLabel.setBackground(data.getNoteColor());
      cp.setAclItems(data.getAclItems());
    }
  }
  
  /**
   * Builds the caption as title, a space and color name, e.g. NOTE with number 2 gives the
   * NOTE_Tooltip text followed by the GREEN_Tooltip text, and TEXT with number 3 gives the
   * ADD_TEXT_TOOL text followed by "3". An unmatched kind or number contributes an empty string,
   * leaving a bare space at that end.
   */
  public String getText(int annotationNumber)
  {
    log.debug("annotationNumber=" + annotationNumber);
    StringBuffer annotationDescr = new StringBuffer();
    annotationDescr.append(MultipleNoteConfigurationPanel.this.getAnnotationTitle());
    annotationDescr.append(" ");
    annotationDescr.append(MultipleNoteConfigurationPanel.this.getAnnotationColor(annotationNumber));
    return annotationDescr.toString();
  }
  
  /**
   * Maps the annotation kind to its title resource; any other mode yields an empty string.
   */
  private String getAnnotationTitle()
  {
    log.debug("called");
    switch (annotationType)
    {
      case NOTE:
        return imagePreviewText.getString("NOTE_Tooltip");
      case LINEMARKER_LARGE:
        return imagePreviewText.getString("LINEMARKER_Tooltip");
      case MARKER_LARGE:
        return imagePreviewText.getString("MARKER_Tooltip");
      case MARKER_RECT:
        return imagePreviewText.getString("MARKER_RECT_Tooltip");
      case STRIKEOUT_LARGE:
        return imagePreviewText.getString("STRIKEOUT_Tooltip");
      case TEXT:
        return imagePreviewText.getString("ADD_TEXT_TOOL");
      default:
        break;
    }
    return "";
  }

  /**
   * Text annotations are named by their number; other kinds map 1 to 5 onto color tooltips and any
   * other number onto an empty string.
   */
  private String getAnnotationColor(int annotationNumber)
  {
    log.debug("annotationNumber=" + annotationNumber);
    if (annotationType == AnnotationIO.Mode.TEXT )
    {
      return Integer.toString(annotationNumber);
    }
    switch (annotationNumber)
    {
      case YELLOW_ANNOTATION_NUMBER:
        return imagePreviewText.getString("YELLOW_Tooltip");
      case GREEN_ANNOTATION_NUMBER:
        return imagePreviewText.getString("GREEN_Tooltip");
      case RED_ANNOTATION_NUMBER:
        return imagePreviewText.getString("RED_Tooltip");
      case BLUE_ANNOTATION_NUMBER:
        return imagePreviewText.getString("BLUE_Tooltip");
      case ORANGE_ANNOTATION_NUMBER:
        return imagePreviewText.getString("ORANGE_Tooltip");
      default:
        break;
    }
    return "";
  }

  /**
   * One row for a single annotation number. Columns in order: admin check box (2), icon (4),
   * stretching preview (6), font button for notes (8), color button or text font button (10), ACL
   * button (12).
   */
  class ConfigPanel extends EloPanel
  {
    private static final long  serialVersionUID = -120572055321754762L;
    // Annotation number (1=YELLOW, 2=GREEN, 3=RED, 4=BLUE, 5=ORANGE)
    private final int          number;
    /**
     * ACL last confirmed in this row's dialog or set by loadWorkspaceOption; null until then.
     */
    private AclItem[]          aclItems         = null;
    /**
     * Shows the caption in the annotation's color and font; the color and font listeners both read
     * and change it.
     */
    private JLabel             previewLabel;
    private AdminSetByPanel adminCheckBoxPanel;

    /**
     * The listeners reference previewLabel and adminCheckBoxPanel only when a button is clicked,
     * so creating the admin check box last is fine: both exist before any click.
     */
    public ConfigPanel(final int number)
    {
      super("0dlu, default, 2dlu, default, 2dlu, fill:min(50dlu;pref):grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 0dlu",
          "0dlu, fill:default, 0dlu");
      
      this.number = number;
      this.setOpaque(false);

      createNoteIconLabel();
      createPreviewLabel();
      createEditColorButton();
      createEditFontButton();
      createEditAclButton();
      createAdminCheckBox();
    }
    
    private void createAdminCheckBox()
    {
      // The admin panel receives the option keys belonging to this note number from the model.
      adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, 
          optionsDialog, model.getKeys(number));
      add(adminCheckBoxPanel, cc.xy(2, 2));
    }
    
    private void createNoteIconLabel()
    {
      log.debug("called");
      JLabel noteIconLabel = new JLabel();
      ImageIcon noteIcon = NoteIconHelper.getIcon(iconFactory, annotationType, number);
      noteIconLabel.setIcon(noteIcon);

      add(noteIconLabel, cc.xy(4, 2));
    }

    private void createPreviewLabel()
    {
      log.debug("called");
      // Preview
      String previewText = " " + getText(number);
      previewLabel = new JLabel(previewText);
      previewLabel.setOpaque(true);
      previewLabel.setBackground(model.get(number).getNoteColor());
      // The text color is derived from the background through getLightOrDarkColor, not from the
      // stored font color.
      previewLabel.setForeground(ELOColors.getLightOrDarkColor(previewLabel.getBackground()));
      Font font = model.get(number).getFont();
      // A missing stored font falls back to EloFonts.DEFAULT.
      previewLabel.setFont(font != null ? font : EloFonts.DEFAULT);
      previewLabel.addKeyListener(optionsDialog);
      add(previewLabel, cc.xy(6, 2));
    }

    private void createEditColorButton()
    {
      log.debug("called");
      if (annotationType == AnnotationIO.Mode.TEXT )
      {
        //  Kein Farbbutton für Texte
        return;
      }
      // choose color
      JButton editColorButton = new JButton(fontDialogText.getString("SelectColorTitle") + "...");
      editColorButton.setIcon(ImageCache.getImageIcon("ColorIcon_16"));
      editColorButton.addActionListener(createEditColorActionListener());
      editColorButton.addKeyListener(keyListener);
      // Column 10 is free here because text rows, the only ones placing their font button there,
      // returned above.
      add(editColorButton, cc.xy(10, 2));
    }

    private ActionListener createEditColorActionListener()
    {
      log.debug("called");
      // Captured so the color chooser gets this row panel as parent; inside the anonymous
      // listener, this would be the listener.
      final JPanel myself = this;
      ActionListener actionListener = new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Seeded with the stored color; showDialog returns null on cancel, which leaves the
          // preview and model unchanged.
          Color newNoteColor = JColorChooser.showDialog(myself, fontDialogText.getString("customColorDialogTitle"),
              model.get(number).getNoteColor());
          if (newNoteColor != null)
          {
            // A rectangle marker given the color 0xc0c0c0 shows an info message and has that color
            // replaced by markerRectColor before anything is stored.
            if (annotationType == AnnotationIO.Mode.MARKER_RECT && SordUtil.getColor(newNoteColor) == 0xc0c0c0)
            {
              MessageDialog.showResource(workspace, "ChangeMarkerRectColorDialogTitel", "ChangeMarkerRectColorDialogText",
                  MessageDialog.ICON_INFO, 0);
              // Farbe 0xc0c0c0 auf eine ähnliche Farbe mappen
              newNoteColor = markerRectColor;
            }
            // Preview, model entry and persisted options are updated in this order before the
            // admin panel refresh; the label's foreground is not recomputed for the new
            // background.
            previewLabel.setBackground(newNoteColor);
            model.get(number).setNoteColor(newNoteColor);
            model.store(number);
            adminCheckBoxPanel.updateSetBy();
          }
        }
      };
      return actionListener;
    }

    private void createEditFontButton()
    {
      log.debug("called");
      // Only note and text rows get a font button; text rows have no color button, so their font
      // button takes column 10, while note rows put it in column 8 beside the color button.
      if (annotationType == AnnotationIO.Mode.NOTE || annotationType == AnnotationIO.Mode.TEXT )
      {
        // choose font
        JButton editFontButton = new JButton(imagePreviewText.getString("EditFont"));
        ImageIcon editFontIcon = ImageCache.getImageIcon("FontIcon_16");
        editFontButton.setIcon(editFontIcon);
        editFontButton.addActionListener(createEditFontActionListener());
        editFontButton.addKeyListener(keyListener);
        if (annotationType == AnnotationIO.Mode.TEXT )
        {
          add(editFontButton, cc.xy(10, 2));
        }
        else
        {
          add(editFontButton, cc.xy(8, 2));
        }
      }
    }

    private ActionListener createEditFontActionListener()
    {
      log.debug("called");
      ActionListener actionListener = new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          FontDialog fontDialog = new FontDialog(workspace);
          fontDialog.setMinimumSize(ELODialog.DialogSize.NORMAL.getDimension());
          fontDialog.setPreviewBackground(Color.WHITE);
          // The dialog starts from what the preview currently shows, including its foreground as
          // the font color, rather than from the model entry.
          Font font = previewLabel.getFont();

          fontDialog.setFont(font.getFamily(), font.getSize(), font.isBold(), font.isItalic(), previewLabel.getForeground());
          fontDialog.show();
          if (fontDialog.wasClosedByOK())
          {
            saveFontChanges(fontDialog, font);
            adminCheckBoxPanel.updateSetBy();
          }
        }

      };
      return actionListener;
    }

    /**
     * Builds a new Font from the dialog: style starts at PLAIN (0) and ORs in ITALIC and BOLD, so
     * bold italic gives Font.BOLD | Font.ITALIC = 3. The font parameter is overwritten with the
     * new value, and preview and model entry both get the new font and color before store(number)
     * persists them.
     */
    private void saveFontChanges(FontDialog fontDialog, Font font)
    {
      log.debug("called");
      int style = 0;
      if (fontDialog.isItalic())
        style |= Font.ITALIC;
      if (fontDialog.isBold())
        style |= Font.BOLD;

      font = new Font(fontDialog.getFontFamily(), style, fontDialog.getFontSize());
      previewLabel.setFont(font);
      Color fontColor = fontDialog.getColor();
      previewLabel.setForeground(fontColor);
      model.get(number).setFont(font);
      model.get(number).setFontColor(fontColor);
      model.store(number);
    }

    private void createEditAclButton()
    {
      log.debug("called");
      // choose ACL
      JButton editAclButton = new JButton(imagePreviewText.getString("EditAclShort"));
      ImageIcon editAclIcon = ImageCache.getImageIcon("PermissionsIcon_16");
      editAclButton.setIcon(editAclIcon);
      editAclButton.addActionListener(createEditAclActionListener());
      editAclButton.addKeyListener(keyListener);
      add(editAclButton, cc.xy(12, 2));
    }

    private ActionListener createEditAclActionListener()
    {
      log.debug("called");
      ActionListener actionListener = new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // The dialog is parented to optionsDialog, switched to annotation editing mode and
          // seeded with the stored ACL.
          PermissionsDialog aclDialog = new PermissionsDialog(workspace, optionsDialog, imagePreviewText
              .getString("EditAclDialogTitle"));
          aclDialog.getPermissionsPanel().setEditorMode(PermissionsPanel.EditorMode.Annotation);
          aclDialog.setMinimumSize(ELODialog.DialogSize.SQUARE.getDimension());
          aclDialog.setAcl(model.get(number).getAclItems());
          aclDialog.show();

          if (aclDialog.wasClosedByOK())
          {
            // The confirmed ACL is kept both in this row and in the model entry before storing;
            // cancelling keeps the previous ACL.
            aclItems = aclDialog.getAcl();
            model.get(number).setAclItems(aclItems);
            model.store(number);
            adminCheckBoxPanel.updateSetBy();
          }
        }
      };
      return actionListener;
    }

    public int getNumber()
    {
      return this.number;
    }

    public void setConfig(AclItem[] aclItems)
    {
      this.aclItems = aclItems;
    }

    public AclItem[] getAclItems()
    {
      return aclItems;
    }

    public void setAclItems(AclItem[] aclItems)
    {
      this.aclItems = aclItems;
    }

    /**
     * Sets the given font on the preview; falls back to the default font when none is given.
     */
    public void setNoteFont(Font font)
    {
      log.debug("font=" + font);
      previewLabel.setFont(font != null ? font : EloFonts.DEFAULT);
    }

    /**
     * Changes only the preview's text color; the model entry is left as is.
     */
    public void setNoteFontColor(Color color)
    {
      log.debug("color: " + color);
      this.previewLabel.setForeground(color);
    }

    /**
     * Reads the color back from the preview label, so it reflects the last font dialog result or
     * loaded value.
     */
    public Color getNoteFontColor()
    {
      Color color = this.previewLabel.getForeground();
      log.debug("color: " + color);
      return color;
    }

  }

}
