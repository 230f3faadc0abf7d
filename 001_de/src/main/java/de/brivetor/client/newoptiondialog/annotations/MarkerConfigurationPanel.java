/*
 * Builds the marker page of the options dialog as a two-column form. Top to bottom it stacks a
 * bold caption and a settings panel for line markers, freehand markers, rectangle markers and
 * strikeout, then a caption and the marker-width panel. The constructor stores the workspace,
 * local options and dialog, then creates every child and hands each one those same objects, so all
 * edits land in the one local options object. Each caption forwards key events to the dialog. A
 * reload from the workspace is passed on to the line, freehand and rectangle panels.
 */
package de.brivetor.client.newoptiondialog.annotations;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configuration page for Marker Annotations.
 */
public class MarkerConfigurationPanel extends
        ConfigurationPanel
{

    private static final long serialVersionUID = 2011860176981173936L;

    private static Log log = LogFactory.getLog(MarkerConfigurationPanel.class);

    /**
     * Supplies only the width-section caption; the four marker captions come from imagePreviewText
     * below.
     */
    private ResourceBundle optionDialogText = 
        ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
    
    private ResourceBundle imagePreviewText = 
        ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

    private Workspace workspace;
    private NewOptionsDialog optionsDialog;
    private Options localOptions;

    private JLabel lineMarkerConfigLabel;
    private MultipleNoteConfigurationPanel lineMarkerConfigPanel;
    private JLabel freehandMarkerConfigLabel;
    private MultipleNoteConfigurationPanel freehandMarkerConfigPanel;
    private JLabel rectMarkerConfigLabel;
    private MultipleNoteConfigurationPanel rectMarkerConfigPanel;
    private JLabel strikeoutMarkerConfigLabel;
    private SingleNoteConfigPanel strikeoutMarkerConfigPanel;
    private JLabel markerWidthLabel;
    private MarkerWidthPanel markerWidthPanel;
    /**
     * One CellConstraints is reused for every add, because each xy or xyw call resets its values
     * before it is passed to add.
     */
    private CellConstraints cc = new CellConstraints();
    /**
     * Wrapping a caption between these two strings makes Swing render its text as bold HTML.
     */
    private final String HTML_START = "<html><b>";
    private final String HTML_END = "</html>";

    public MarkerConfigurationPanel(Workspace workspace2, Options localOptions,
            NewOptionsDialog optionsDialog)
    {
        // Column 1 holds captions and column 2 grows to take spare width. Rows come in
        // caption/panel pairs (2-3, 5-6, 8-9, 11-12, 14-15) separated by 3dlu gaps, with a wider
        // 6dlu gap at row 13 before the width section.
        super ("default, fill:default:grow", 
                "3dlu, default, default, 3dlu, default, default, "
                  + "3dlu, default, default, 3dlu, default, default, "
                  + "6dlu, default, default, 3dlu");
        this.workspace = workspace2;
        this.localOptions = localOptions;
        this.optionsDialog = optionsDialog;

        // Runs after the fields are set but before createComponents, so no child panel is built
        // with null options; workspace and optionsDialog are not checked.
        Validate.notNull(localOptions, "%s must not be null", "localOptions");

        createComponents();

    }

    /**
     * Call order follows the row layout top to bottom. Each caption goes in column 1, and the
     * panel below it spans both columns on the next row.
     */
    private void createComponents()
    {
        log.debug("called");
        createLineMarkerConfigLabel();
        createLineMarkerConfigPanel();
        createFreehandMarkerConfigLabel();
        createFreehandMarkerConfigPanel();
        createRectMarkerConfigLabel();
        createRectMarkerConfigPanel();
        createStrikeoutMarkerConfigLabel();
        createStrikeoutMarkerConfigPanel();
        createMarkerWidthLabel();
        createMarkerWidthPanel();

    }

    private void createLineMarkerConfigLabel()
    {
        log.debug("called");
        lineMarkerConfigLabel = new JLabel();
        lineMarkerConfigLabel.setText(HTML_START
                + imagePreviewText.getString("LINEMARKER_Tooltip")
                + HTML_END);
        // The dialog itself is the key listener, so key presses on this caption reach it, as they
        // do for every caption on this page.
        lineMarkerConfigLabel.addKeyListener(optionsDialog);

        add(lineMarkerConfigLabel, cc.xy(1, 2));

    }

    private void createLineMarkerConfigPanel()
    {
        log.debug("called");
        // The mode argument picks which annotation type this shared panel class edits; here it is
        // line markers.
        lineMarkerConfigPanel = new MultipleNoteConfigurationPanel(workspace,
                localOptions, optionsDialog, AnnotationIO.Mode.LINEMARKER_LARGE);
        add(lineMarkerConfigPanel, cc.xyw(1, 3, 2));

    }

    private void createFreehandMarkerConfigLabel()
    {
        log.debug("called");
        freehandMarkerConfigLabel = new JLabel();
        freehandMarkerConfigLabel.setText(HTML_START
                + imagePreviewText.getString("MARKER_Tooltip")
                + HTML_END);
        freehandMarkerConfigLabel.addKeyListener(optionsDialog);

        add(freehandMarkerConfigLabel, cc.xy(1, 5));
    }

    private void createFreehandMarkerConfigPanel()
    {
        log.debug("called");

        freehandMarkerConfigPanel = new MultipleNoteConfigurationPanel(
                workspace, localOptions, optionsDialog, AnnotationIO.Mode.MARKER_LARGE);
        add(freehandMarkerConfigPanel, cc.xyw(1, 6, 2));

    }

    private void createRectMarkerConfigLabel()
    {
        log.debug("called");

        rectMarkerConfigLabel = new JLabel();
        rectMarkerConfigLabel.setText(HTML_START
                + imagePreviewText.getString("MARKER_RECT_Tooltip")
                + HTML_END);
        rectMarkerConfigLabel.addKeyListener(optionsDialog);

        add(rectMarkerConfigLabel, cc.xy(1, 8));
    }

    private void createRectMarkerConfigPanel()
    {
        log.debug("called");

        rectMarkerConfigPanel = new MultipleNoteConfigurationPanel(workspace,
                localOptions, optionsDialog, AnnotationIO.Mode.MARKER_RECT);
        add(rectMarkerConfigPanel, cc.xyw(1, 9, 2));
    }

    private void createStrikeoutMarkerConfigLabel()
    {
        log.debug("called");

        strikeoutMarkerConfigLabel = new JLabel();
        strikeoutMarkerConfigLabel.setText(HTML_START
                + imagePreviewText.getString("STRIKEOUT_Tooltip")
                + HTML_END);
        strikeoutMarkerConfigLabel.addKeyListener(optionsDialog);

        add(strikeoutMarkerConfigLabel, cc.xy(1, 11));
    }

    private void createStrikeoutMarkerConfigPanel()
    {
        log.debug("called");

        // Strikeout uses the single-note panel. Its constructor takes the dialog before the
        // options, the reverse of the multiple-note panels.
        strikeoutMarkerConfigPanel = 
                new SingleNoteConfigPanel(workspace, 
                        optionsDialog, localOptions, AnnotationIO.Mode.STRIKEOUT_LARGE);
        add(strikeoutMarkerConfigPanel, cc.xyw(1, 12, 2));
    }

    private void createMarkerWidthLabel()
    {
        log.debug("called");
        markerWidthLabel = new JLabel();
        markerWidthLabel.setText(HTML_START
                + optionDialogText.getString("AnnotationMarkerSize")
                + HTML_END);

        markerWidthLabel.addKeyListener(optionsDialog);

        add(markerWidthLabel, cc.xy(1, 14));
    }

    private void createMarkerWidthPanel()
    {
        log.debug("called");
        // The width panel loads its own values from the workspace connection options while it is
        // being constructed.
        markerWidthPanel = new MarkerWidthPanel(workspace, localOptions,
                optionsDialog);
        add(markerWidthPanel, cc.xyw(1, 15, 2));
    }

    /**
     * Forwards the reload to the line, freehand and rectangle panels in layout order.
     */
    @Override
    public void loadWorkspaceOption()
    {
        log.debug("called");
        lineMarkerConfigPanel.loadWorkspaceOption();
        freehandMarkerConfigPanel.loadWorkspaceOption();
        rectMarkerConfigPanel.loadWorkspaceOption();

    }

    /**
     * Fixed help ID for this page; the width panel returns a different one.
     */
    @Override
    public String getHelpIDString()
    {
        return "OptionsDialog";
    }

    /**
     * The identifier is ignored by this page.
     */
    @Override
    public void setIdentifier(String identifier)
    {
    }

}
