/*
 * Shows one row holding an admin set-by panel and three label/spinner pairs for large, medium and
 * small marker widths. Construction first loads a MarkerWidthModel from the workspace connection
 * options, then builds the controls. Each spinner takes its bounds from an options-list resource
 * and its start value from the local options. Every spinner edit is checked against those bounds.
 * A valid value is written straight into the local options and re-enables the dialog's OK and
 * third buttons. An out-of-range or unparsable value disables those buttons. In every case the
 * admin panel then refreshes its set-by state.
 */
package de.brivetor.client.newoptiondialog.annotations;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.IntegerSpinner;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configuration panel for Marker width.
 */
public class MarkerWidthPanel extends
        ConfigurationPanel
{

    private static final long serialVersionUID = 123500669110194100L;
    
    private static Log log = LogFactory.getLog(MarkerWidthPanel.class);
    
    private ResourceBundle optionsDialogText = 
        ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
    
    private ResourceBundle optionValues = 
        ResourceBundle.getBundle("de.brivetor.client.resources.OptionValues");
    
    private Workspace workspace;
    private Options options;
    private NewOptionsDialog optionsDialog;
    
    private JLabel largeMarkerWidthLabel;
    private IntegerSpinner largeMarkerWidthSpinner;
    private JLabel mediumMarkerWidthLabel;
    private IntegerSpinner mediumMarkerWidthSpinner;
    private JLabel smallMarkerWidthLabel;
    private IntegerSpinner smallMarkerWidthSpinner;

    private MarkerWidthModel markerWidthModel;
    
    /**
     * Indexes into the DecodeList items where each spinner's minimum and maximum are read; index 0
     * is not read here.
     */
    private final int MIN_VALUE_POSITION=1;
    private final int MAX_VALUE_POSITION=2;
    private CellConstraints cc = new CellConstraints();
    private AdminSetByPanel adminCheckBoxPanel;
    /**
     * The same three keys the spinners write, given to the admin panel so it covers exactly these
     * options.
     */
    private String[] optKeys = { 
            "EloJ.I.AnnotationMarkerLargeWidth",
            "EloJ.I.AnnotationMarkerMediumWidth",
            "EloJ.I.AnnotationMarkerSmallWidth"};

	public MarkerWidthPanel(Workspace workspace, Options localOptions,
            NewOptionsDialog optionsDialog)
    {
        // Fifteen columns, with gaps at the odd positions and content at 2, 4, 6, 8, 10, 12 and
        // 14. Wider 10dlu gaps separate the large, medium and small groups, and the only content
        // row is row 2.
        super ("5dlu, default,  2dlu, default, 2dlu,default, 10dlu, default, "
               + "2dlu, default, 10dlu, default, 2dlu, default, 5dlu ",
               " 5dlu, default, 5dlu ");
        this.workspace=workspace;
        options=localOptions;
        this.optionsDialog=optionsDialog;
        initPanel();
        createComponents();
        
        
    }

    private void initPanel()
    {
    	log.debug("called");
        // The model targets the local options but is loaded from the workspace connection options.
        // The spinners below take their start values from the local options, not from this model.
        markerWidthModel=new MarkerWidthModel(options);
        markerWidthModel.load(workspace.getConnectionInfo().getOptions());        
    }

    private void createComponents()
    {
    	log.debug("called");
    	// The admin panel is created first, so adminCheckBoxPanel is non-null by the time any
    	// spinner listener calls updateSetBy.
    	createAdminCheckBox();
    	createLargeMarkerLabel();
        createLargeMarkerSpinner();
        createMediumMarkerLabel();
        createMediumMarkerSpinner();
        createSmallMarkerLabel();
        createSmallMarkerSpinner();
    }

    
    private void createAdminCheckBox()
    {
    	adminCheckBoxPanel = new AdminSetByPanel(
                workspace, options, optionsDialog, optKeys);
        add(adminCheckBoxPanel, cc.xy(2,2));

    }

	private void createLargeMarkerLabel()
    {
    	log.debug("called");
    	largeMarkerWidthLabel = new JLabel();
    	largeMarkerWidthLabel.setText(optionsDialogText.getString("AnnotationMarkerLargeWidth"));
    	
		add(largeMarkerWidthLabel, cc.xy(4,  2));
		
    }
    
    private void createLargeMarkerSpinner()
    {
    	log.debug("called");
    	// Items 1 and 2 of the decoded list become the spinner bounds. A list with fewer than
    	// three items throws ArrayIndexOutOfBoundsException, and a non-numeric item throws
    	// NumberFormatException, either of which aborts construction.
    	DecodeList decodeList=new DecodeList(
		        optionValues.getString("EloJ.I.AnnotationMarkerLargeWidth.List"));
    	
    	int minValue=Integer.parseInt(decodeList.getItems()[MIN_VALUE_POSITION]);
    	int maxValue=Integer.parseInt(decodeList.getItems()[MAX_VALUE_POSITION]);
    	largeMarkerWidthSpinner = new IntegerSpinner(1, minValue, maxValue);
    	// The start value is set before this spinner's listener is attached, so that listener
    	// cannot react to it by writing options or touching the dialog buttons.
    	largeMarkerWidthSpinner.setValue(options.getInteger("EloJ.I.AnnotationMarkerLargeWidth"));
    	largeMarkerWidthSpinner.setChangeListener(createChangeListener(
    			largeMarkerWidthSpinner, 
    			"EloJ.I.AnnotationMarkerLargeWidth"));
    	largeMarkerWidthSpinner.addKeyListener(optionsDialog);
        add(largeMarkerWidthSpinner, cc.xy(6, 2));
    }
    
    private void createMediumMarkerLabel()
    {
    	log.debug("called");
    	mediumMarkerWidthLabel = new JLabel();
    	mediumMarkerWidthLabel.setText(optionsDialogText.getString("AnnotationMarkerMediumWidth"));
    	add(mediumMarkerWidthLabel, cc.xy(8, 2));
    
    }

    private void createMediumMarkerSpinner()
    {
    	log.debug("called");
    	// Same bound and start-value steps as the large spinner, but driven by the medium-width
    	// list and key.
    	DecodeList decodeList=new DecodeList(
		        optionValues.getString("EloJ.I.AnnotationMarkerMediumWidth.List"));
    	
    	int minValue=Integer.parseInt(decodeList.getItems()[MIN_VALUE_POSITION]);
    	int maxValue=Integer.parseInt(decodeList.getItems()[MAX_VALUE_POSITION]);
    	mediumMarkerWidthSpinner = new IntegerSpinner(1, minValue, maxValue);
    	mediumMarkerWidthSpinner.setValue(
    			options.getInteger("EloJ.I.AnnotationMarkerMediumWidth"));
    	mediumMarkerWidthSpinner.setChangeListener(
    			createChangeListener(
    			mediumMarkerWidthSpinner, 
    			"EloJ.I.AnnotationMarkerMediumWidth"));
    	mediumMarkerWidthSpinner.addKeyListener(optionsDialog);
        add(mediumMarkerWidthSpinner, cc.xy(10, 2));
    	
    }
    
    private void createSmallMarkerLabel()
    {
    	log.debug("called");
    	smallMarkerWidthLabel = new JLabel();
    	smallMarkerWidthLabel.setText(optionsDialogText.getString("AnnotationMarkerSmallWidth"));
    	add(smallMarkerWidthLabel, cc.xy(12, 2));
    
    }
    private void createSmallMarkerSpinner()
    {
    	log.debug("called");
    	// Same steps again, using the small-width list and key.
    	DecodeList decodeList=new DecodeList(
		        optionValues.getString("EloJ.I.AnnotationMarkerSmallWidth.List"));
    	
    	int minValue=Integer.parseInt(decodeList.getItems()[MIN_VALUE_POSITION]);
    	int maxValue=Integer.parseInt(decodeList.getItems()[MAX_VALUE_POSITION]);
    	smallMarkerWidthSpinner = new IntegerSpinner(1, minValue, maxValue);
    	smallMarkerWidthSpinner.setValue(
    			options.getInteger("EloJ.I.AnnotationMarkerSmallWidth"));
    	smallMarkerWidthSpinner.setChangeListener(
    			createChangeListener(
    			smallMarkerWidthSpinner, 
    			"EloJ.I.AnnotationMarkerSmallWidth"));
    	smallMarkerWidthSpinner.addKeyListener(optionsDialog);
        add(smallMarkerWidthSpinner, cc.xy(14, 2));
    	
    }
    
    /**
     * 
     * @param integerSpinner
     * @param keyValue
     * @return NEVER return null!!!!!!
     */
    private ChangeListener createChangeListener(final IntegerSpinner integerSpinner, final String keyValue)
    {
        // Each listener captures its own spinner and option key, so the one method serves all
        // three spinners.
        ChangeListener changeListener = new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent arg0)
            {
            	try
            	{
            		// The typed text is parsed instead of the committed value, so partial input
            		// such as empty text or "-" throws and falls into the catch, which disables
            		// the buttons. For example, with bounds 1 and 20, typing 25 disables OK and
            		// the third button, while typing 7 stores the spinner value under keyValue and
            		// re-enables both.
            		int currentValue=Integer.parseInt(integerSpinner.getCurrentValue());
            		if (currentValue>=integerSpinner.getMin() && currentValue<=integerSpinner.getMax())
            		{
            			options.setInteger(keyValue, integerSpinner.getValue());
            	        // Every valid width edit also blanks this separate width option.
            	        options.setString("EloJ.S.AnnotationMarkerWidth", "");            			
            			optionsDialog.getButtonOk().setEnabled(true);
            			optionsDialog.getButtonThree().setEnabled(true);
            		}
            		else
            		{
            			optionsDialog.getButtonOk().setEnabled(false);
            			optionsDialog.getButtonThree().setEnabled(false);
            		}
            	}
            	catch (Exception ex)
            	{
            		log.debug("unfinished input"+ex);
        			optionsDialog.getButtonOk().setEnabled(false);
        			optionsDialog.getButtonThree().setEnabled(false);
            	}
            	
            	// Runs after both branches and after the catch, so the set-by display follows
            	// every edit, valid or not.
            	adminCheckBoxPanel.updateSetBy();
            }
        };
		return changeListener;
    }
    	
    /**
     * Nothing to reload, because values are read once at construction.
     */
    @Override
    public void loadWorkspaceOption()
    {
    }

    @Override
    public String getHelpIDString()
    {
        return "Options-View";
    }

    @Override
    public void setIdentifier(String identifier)
    {
    }

}
