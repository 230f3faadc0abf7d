/*
 * Builds the options page for picking the workspace tile color from three palettes (light, normal,
 * contrast), shown as a grid of color buttons beside the admin "set by" panel. The stored color
 * index and style code choose the initial button. A click stores the button's zero-based position
 * in its palette and the palette's style code, then refreshes the admin panel. A static helper
 * builds a separate row with a localized theme name and a preview icon whose tooltip embeds a
 * preview image.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FontDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.TooltipFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ColorThemeConfigPanel extends ConfigurationPanel {
    private static final long serialVersionUID = 5391693656904770421L;
    private static final Log log = LogFactory.getLog(ColorThemeConfigPanel.class);

    private Workspace workspace;
    private Options localOptions;
    private NewOptionsDialog optionsDialog;
    private String identifier;

    private AdminSetByPanel adminCheckBoxPanel;

    private static CellConstraints cc = new CellConstraints();
    private double verticalScrollBarPos;

    /**
     * The outer layout has six columns and 22 rows; the admin panel spans column 1 over the first
     * 20 rows, and the color grid sits at column 3, row 2.
     */
    public ColorThemeConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog, String identifier) {

        super("pref, 5dlu, fill:default, 5dlu, pref, 5dlu:grow", "5dlu, default, pref, 5dlu, default, pref, 5dlu, "
                + "default, pref, 5dlu, default, pref, 5dlu, default, pref, 5dlu, " + "default, pref, 5dlu, "
                + "default, pref, 5dlu");
        this.workspace = workspace;
        this.localOptions = localOptions;
        this.optionsDialog = optionsDialog;
        this.identifier = identifier;
        verticalScrollBarPos = 0;

        createAdminCheckBox();
        add(createColorPanel(), cc.xy(3, 2));
    }

    private JPanel createColorPanel() {
        // The index and style are read together because an index alone is ambiguous: the same
        // position exists in each of the three palettes.
        int selectedColor = localOptions.getInteger("EloJ.I.WorkspaceColor");
        ELOColors.COLOR_STYLE selectedStyle = ELOColors.COLOR_STYLE.fromCode(localOptions.getInteger("EloJ.I.WorkspaceColorStyle"));

        // The loop yields 15 "pref" entries (14 with a trailing comma, then one more), one slot
        // per palette position along x; the second spec gives one row per palette, at y 1 to 3.
        int colCnt = 14;
        StringBuffer rowList = new StringBuffer();
        for (int i = 0; i < colCnt; i++) {
            rowList.append("pref,");
        }
        rowList.append("pref");

        EloPanel colorPanel = new EloPanel(rowList.toString(), "pref, pref, pref");

        colorPanel.setOpaque(false);

        // A single group spans all three palettes, so at most one button in the whole grid is
        // selected.
        ButtonGroup colorButtonsGroup = new ButtonGroup();
        createButtons(colorPanel, ELOColors.TILECOLORS_LIGHT, ELOColors.COLOR_STYLE.LIGHT, 1, selectedColor, selectedStyle, colorButtonsGroup);
        createButtons(colorPanel, ELOColors.TILECOLORS_NORMAL, ELOColors.COLOR_STYLE.NORMAL, 2, selectedColor, selectedStyle, colorButtonsGroup);
        createButtons(colorPanel, ELOColors.TILECOLORS_DARK, ELOColors.COLOR_STYLE.CONTRAST, 3, selectedColor, selectedStyle, colorButtonsGroup);

        return colorPanel;
    }

    private void createButtons(EloPanel colorPanel, Color[] palette, ELOColors.COLOR_STYLE style, int y, int selectedColor, ELOColors.COLOR_STYLE selectedStyle,
            ButtonGroup colorButtonsGroup) {
        // x is the 1-based grid column and nr the 0-based palette index captured for the listener.
        // For example, the third color of the normal palette lands at column 3, row 2 with nr 2,
        // and is preselected only if the stored index is 2 and the stored style is NORMAL.
        int x = 1;
        int size = 32;
        for (Color color : palette) {
            FontDialog.ColorButton colorButton = new FontDialog.ColorButton(color, null, colorButtonsGroup, size);
            colorButton.setBorderPainted(false);
            final int nr = x - 1;
            
            colorPanel.add(colorButton, cc.xy(x++, y));
            
            if (selectedStyle == style && nr == selectedColor) {      // select the button of the stored color
                colorButton.setSelected(true);
            }
            
            colorButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final java.awt.event.ActionEvent e) {
                    // Both options are written together so index and style stay consistent; the
                    // set-by refresh below runs even when the source is not a color button.
                    if (e.getSource() instanceof FontDialog.ColorButton) {
                        Color selectedColor = ((FontDialog.ColorButton) e.getSource()).getColor();
                        log.info(" new Color( " + selectedColor.getRed() + ", " + selectedColor.getGreen() + ", " + selectedColor.getBlue() + "), ");
                        
                        localOptions.setInteger("EloJ.I.WorkspaceColor", nr);
                        localOptions.setInteger("EloJ.I.WorkspaceColorStyle", style.getCode());
                    }
                    adminCheckBoxPanel.updateSetBy();
                }
            });
        }
        
    }

    private void createAdminCheckBox() {
        JPanel panel = new EloPanel("default", "2dlu, default, fill:default:grow");
        panel.setOpaque(false);
        adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
        panel.add(adminCheckBoxPanel, cc.xy(1, 2));
        add(panel, cc.xywh(1, 1, 1, 20));
    }

    public static JPanel getThemePanel(String colorThemeName, ResourceBundle resources) {
        EloPanel themePanel = new EloPanel("10dlu, fill:default,fill:default:grow, 2dlu, pref, 2dlu ", "5dlu, pref ,5dlu");
        try {
            // A missing theme name aborts before anything is added, leaving an empty panel with
            // default opacity. A missing "treeColorThemeList.Name" key leaves the name label in
            // place but adds no preview.
            String name = resources.getString(colorThemeName);
            themePanel.setOpaque(false);

            themePanel.add(new JLabel(name), cc.xy(2, 2));

            JLabel previewLabel = new JLabel(ImageCache.getImageIcon("colorPreview"));
            
            // The tooltip HTML points at the classpath image "images/preview" plus the theme key
            // plus ".png", resolved relative to ImageCache and shown at 450 by 262.
            previewLabel.setToolTipText(TooltipFactory.createTooltip(resources.getString("treeColorThemeList.Name") + " " + name,
                    "<img src=\"" + ImageCache.class.getResource("images/preview" + colorThemeName + ".png") + "\" width=\"450\" height=\"262\">"));
            themePanel.add(previewLabel, cc.xy(5, 2));
        } catch (MissingResourceException mex) {
            log.warn("missing resource for " + colorThemeName);
        }

        return themePanel;
    }

    public double getVerticalScrollBarPos() {
        return verticalScrollBarPos;
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getHelpIDString() {
        return "Options-ColorScheme";
    }

    /**
     * Only the options reference is replaced; listeners read the field at click time, but
     * selections already made are not recomputed.
     */
    @Override
    public void loadWorkspaceOption() {
        localOptions = this.workspace.getConnectionInfo().getOptions();
    }
}
