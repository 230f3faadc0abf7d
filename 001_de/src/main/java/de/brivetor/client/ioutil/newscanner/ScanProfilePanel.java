/*
 * Builds the form for editing one scan profile: name, scan options, separator pages, page layout
 * and file format, each section under its own header row. The constructor first places all
 * components in a FormLayout grid and only then wires them to each other as item listeners, so a
 * change in one box (pixel type, page size, resolution, unit, separator page) updates the
 * dependent boxes. setData hands one ScanProfileModel to every component, and setEnabled switches
 * the whole form between editable and read-only.
 */
package de.brivetor.client.ioutil.newscanner;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.ioutil.newscanner.components.AbstractPageLayoutTextBox;
import de.brivetor.client.ioutil.newscanner.components.AutomaticDeskewBox;
import de.brivetor.client.ioutil.newscanner.components.AutomaticDocumentFeederBox;
import de.brivetor.client.ioutil.newscanner.components.AutomaticSeparatorBox;
import de.brivetor.client.ioutil.newscanner.components.BrightnessSlider;
import de.brivetor.client.ioutil.newscanner.components.CompressionBox;
import de.brivetor.client.ioutil.newscanner.components.ContrastSlider;
import de.brivetor.client.ioutil.newscanner.components.DeleteBlankPagesBox;
import de.brivetor.client.ioutil.newscanner.components.DuplexBox;
import de.brivetor.client.ioutil.newscanner.components.ImageFileFormatBox;
import de.brivetor.client.ioutil.newscanner.components.MeasurementUnitBox;
import de.brivetor.client.ioutil.newscanner.components.PageLayoutHeightBox;
import de.brivetor.client.ioutil.newscanner.components.PageLayoutOffsetLeftBox;
import de.brivetor.client.ioutil.newscanner.components.PageLayoutOffsetTopBox;
import de.brivetor.client.ioutil.newscanner.components.PageLayoutWidthBox;
import de.brivetor.client.ioutil.newscanner.components.PixeltypeBox;
import de.brivetor.client.ioutil.newscanner.components.ProfileNameField;
import de.brivetor.client.ioutil.newscanner.components.QualitySlider;
import de.brivetor.client.ioutil.newscanner.components.ResolutionBox;
import de.brivetor.client.ioutil.newscanner.components.ScanSizesBox;
import de.brivetor.client.ioutil.newscanner.components.SeparatorPageBox;
import de.brivetor.client.ioutil.newscanner.components.ThresholdSlider;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScanProfilePanel extends EloPanel {

	private static final long serialVersionUID = 7981086638680026414L;

	/**
	 * One instance is reused for every add, including those into the nested panels; each xy, xyw
	 * or xywh call overwrites its cell values just before the add that reads them.
	 */
	private CellConstraints cc = new CellConstraints();

	/**
	 * Every label text is looked up here by key; ResourceBundle.getString throws
	 * MissingResourceException for a key the bundle lacks, which would abort building the panel.
	 */
	private final ResourceBundle textLabels = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");
	private static final Log logger = LogFactory.getLog(ScanProfileListPanel.class);

	private final ScanProfilesDialog scanProfilesDialog;
	private ProfileNameField scanProfileName;
	private PixeltypeBox pixelType;
	private ResolutionBox resolution;
	private DeleteBlankPagesBox deleteBlankPagesBox;
	private AutomaticDocumentFeederBox automaticDocumentFeederBox;
	private AutomaticDeskewBox automaticDeskewBox;
	private DuplexBox duplexBox;
	private ScanSizesBox scanSize;
	private MeasurementUnitBox measurementBox;
	private SeparatorPageBox separatorPageBox;
	private ImageFileFormatBox imageFileFormat;
	/**
	 * Shared preferred size for all four sliders (brightness, contrast, threshold, quality), 200
	 * by 50 pixels, so they line up at the same width.
	 */
	private Dimension sliderDimension = new Dimension(200, 50);
	private CompressionBox compression;
	private BrightnessSlider brightness;
	private ContrastSlider contrast;
	private ThresholdSlider threshold;
	/**
	 * The four clipping boxes are typed by their common supertype, which is all that
	 * setItemListeners, setData and setEnabled need from them.
	 */
	private AbstractPageLayoutTextBox offsetLeft;
	private AbstractPageLayoutTextBox offsetTop;
	private AbstractPageLayoutTextBox width;
	private AbstractPageLayoutTextBox height;
	private QualitySlider quality;
	private AutomaticSeparatorBox autoSeperatorBox;

	public ScanProfilePanel(final ScanProfilesDialog scanProfilesDialog) {
		// Column 3 holds labels, column 5 the input boxes, and the growing column 8 the side
		// panels; section headers start at column 2 and span 7 columns, through column 8. Each
		// 15dlu row (3, 17, 23, 29) is the gap before a section header in rows 4, 18, 24 and 30.
		super(//
				"5dlu,5dlu, pref, 5dlu, pref, 5dlu, 20dlu,pref:grow,5dlu", //columns
				"5dlu,pref,15dlu,pref,5dlu,pref,5dlu,pref,5dlu,pref,5dlu,pref,5dlu,pref,5dlu,pref,15dlu,pref,5dlu,pref,5dlu,pref,15dlu,pref,5dlu,pref,5dlu,pref,15dlu,pref,5dlu,pref,5dlu,pref,5dlu" //rows
		);
		this.scanProfilesDialog = scanProfilesDialog;

		JLabel scanProfileNameLabel = new JLabel(textLabels.getString("scanProfileName"));
		add(scanProfileNameLabel, cc.xy(3, 2));
		scanProfileName = new ProfileNameField(scanProfilesDialog, scanProfileNameLabel);
		// The name field spans columns 5 to 8, so it is as wide as the input and side-panel
		// columns together.
		add(scanProfileName, cc.xyw(5, 2, 4));

		createScanOptions();
		createPageSeparatorOptions();
		createPageFormat();
		createFileFormatOptions();

		// Must run after all four create methods, because it reads the component fields they
		// assign; called earlier, those fields would still be null.
		setItemListeners();

	}

	private void createScanOptions() {
		logger.debug("called");

		add(new HeaderPanel(textLabels.getString("scanOptions")), cc.xyw(2, 4, 7));

		add(new JLabel(textLabels.getString("resolutionDpi")), cc.xy(3, 6));
		resolution = new ResolutionBox();
		add(resolution, cc.xy(5, 6));

		add(new JLabel(textLabels.getString("pixelType")), cc.xy(3, 8));
		pixelType = new PixeltypeBox();
		add(pixelType, cc.xy(5, 8));

		deleteBlankPagesBox = new DeleteBlankPagesBox(scanProfilesDialog);
		add(deleteBlankPagesBox, cc.xyw(3, 10, 3));

		automaticDocumentFeederBox = new AutomaticDocumentFeederBox();
		add(automaticDocumentFeederBox, cc.xyw(3, 12, 3));

		automaticDeskewBox = new AutomaticDeskewBox();
		add(automaticDeskewBox, cc.xyw(3, 14, 3));

		duplexBox = new DuplexBox();
		add(duplexBox, cc.xyw(3, 16, 3));

		// slider
		EloPanel scanOptionsSliderPanel = new EloPanel("pref,5dlu,pref", "pref,2dlu,pref,2dlu,pref");
		scanOptionsSliderPanel.add(new JLabel(textLabels.getString("brightness")), cc.xy(1, 1));
		brightness = new BrightnessSlider();
		brightness.setPreferredSize(sliderDimension);
		scanOptionsSliderPanel.add(brightness, cc.xy(3, 1));
		scanOptionsSliderPanel.add(new JLabel(textLabels.getString("contrast")), cc.xy(1, 3));
		contrast = new ContrastSlider();
		contrast.setPreferredSize(sliderDimension);
		scanOptionsSliderPanel.add(contrast, cc.xy(3, 3));
		scanOptionsSliderPanel.add(new JLabel(textLabels.getString("threshold")), cc.xy(1, 5));
		threshold = new ThresholdSlider();
		threshold.setPreferredSize(sliderDimension);
		scanOptionsSliderPanel.add(threshold, cc.xy(3, 5));

		// The slider panel takes column 8 across rows 6 to 16, beside the resolution, pixel type
		// and four checkbox rows.
		add(scanOptionsSliderPanel, cc.xywh(8, 6, 1, 11));

	}

	private void createPageSeparatorOptions() {
		logger.debug("called");

		add(new HeaderPanel(textLabels.getString("separatePages")), cc.xyw(2, 18, 7));

		add(new JLabel(textLabels.getString("separatorPages")), cc.xy(3, 20));
		separatorPageBox = new SeparatorPageBox(scanProfilesDialog);
		add(separatorPageBox, cc.xy(5, 20));

		autoSeperatorBox = new AutomaticSeparatorBox(scanProfilesDialog);
		// Spans columns 3 to 8 so the box is not cut to the width of the label column.
		add(autoSeperatorBox, cc.xyw(3, 22, 6));
	}

	private void createPageFormat() {
		logger.debug("called");

		add(new HeaderPanel(textLabels.getString("pageLayout")), cc.xyw(2, 24, 7));

		add(new JLabel(textLabels.getString("pageFormat")), cc.xy(3, 26));
		scanSize = new ScanSizesBox();
		add(scanSize, cc.xy(5, 26));

		add(new JLabel(textLabels.getString("measurementUnit")), cc.xy(3, 28));
		measurementBox = new MeasurementUnitBox();
		add(measurementBox, cc.xy(5, 28));

		EloPanel scanClippingPanel = new EloPanel("pref,5dlu,35dlu,15dlu,pref,5dlu,35dlu", "pref,2dlu,pref,2dlu,pref");
		scanClippingPanel.add(new JLabel(textLabels.getString("scanClipping")), cc.xyw(1, 1, 3));
		JLabel offsetLeftLabel = new JLabel(textLabels.getString("offsetLeft"));
		scanClippingPanel.add(offsetLeftLabel, cc.xy(1, 3));
		offsetLeft = new PageLayoutOffsetLeftBox(scanProfilesDialog, offsetLeftLabel);
		scanClippingPanel.add(offsetLeft, cc.xy(3, 3));
		JLabel offsetTopLabel = new JLabel(textLabels.getString("offsetTop"));
		scanClippingPanel.add(offsetTopLabel, cc.xy(1, 5));
		offsetTop = new PageLayoutOffsetTopBox(scanProfilesDialog, offsetTopLabel);
		scanClippingPanel.add(offsetTop, cc.xy(3, 5));
		JLabel widthLabel = new JLabel(textLabels.getString("width"));
		scanClippingPanel.add(widthLabel, cc.xy(5, 3));
		width = new PageLayoutWidthBox(scanProfilesDialog, widthLabel);
		scanClippingPanel.add(width, cc.xy(7, 3));
		JLabel heightLabel = new JLabel(textLabels.getString("height"));
		scanClippingPanel.add(heightLabel, cc.xy(5, 5));
		height = new PageLayoutHeightBox(scanProfilesDialog, heightLabel);
		scanClippingPanel.add(height, cc.xy(7, 5));
		// Placed in column 8 over rows 26 to 29, next to the page format and measurement unit
		// rows.
		add(scanClippingPanel, cc.xywh(8, 26, 1, 4));

	}

	private void createFileFormatOptions() {
		logger.debug("called");

		add(new HeaderPanel(textLabels.getString("saveDocument")), cc.xyw(2, 30, 7));

		add(new JLabel(textLabels.getString("imageFileFormat")), cc.xy(3, 32));
		imageFileFormat = new ImageFileFormatBox();
		add(imageFileFormat, cc.xy(5, 32));

		add(new JLabel(textLabels.getString("compression")), cc.xy(3, 34));
		compression = new CompressionBox();
		add(compression, cc.xy(5, 34));

		quality = new QualitySlider();
		quality.setPreferredSize(sliderDimension);
		// The quality slider sits beside the file format and compression rows, covering rows 32 to
		// 34.
		add(quality, cc.xywh(8, 32, 1, 3));

	}

	/**
	 * Each component listens to the boxes that affect it: pixel type drives file format, quality
	 * and compression; compression also drives quality; page size, resolution and measurement unit
	 * each drive all four clipping boxes; the separator page box drives the delete-blank-pages
	 * box.
	 */
	private void setItemListeners() {
		logger.debug("called");

		pixelType.addItemListener(imageFileFormat);
		pixelType.addItemListener(quality);
		compression.addItemListener(quality);

		pixelType.addItemListener(compression);

		scanSize.addItemListener(offsetLeft);
		scanSize.addItemListener(offsetTop);
		scanSize.addItemListener(width);
		scanSize.addItemListener(height);

		resolution.addItemListener(offsetLeft);
		resolution.addItemListener(offsetTop);
		resolution.addItemListener(width);
		resolution.addItemListener(height);

		measurementBox.addItemListener(offsetLeft);
		measurementBox.addItemListener(offsetTop);
		measurementBox.addItemListener(width);
		measurementBox.addItemListener(height);

		separatorPageBox.addItemListener(deleteBlankPagesBox);
		
	}

	/**
	 * A null model is ignored, so the form keeps showing the previous profile. Otherwise the same
	 * model instance goes to every component, and from then on each component works on that shared
	 * profile.
	 */
	public void setData(ScanProfileModel scanProfileModel) {
		logger.debug("called");
		if (scanProfileModel != null) {
			scanProfileName.setModel(scanProfileModel);

			scanSize.setModel(scanProfileModel);

			// The compression box still holds the profile being left; the pixel type shown for the
			// new profile must not reset that profile's compression.
			pixelType.removeItemListener(compression);
			pixelType.setModel(scanProfileModel);
			// Registered again right after the model is set, so later pixel type changes made by
			// the user still update compression.
			pixelType.addItemListener(compression);
			resolution.setModel(scanProfileModel);
			imageFileFormat.setModel(scanProfileModel);

			compression.setModel(scanProfileModel);
			quality.setModel(scanProfileModel);

			brightness.setModel(scanProfileModel);
			contrast.setModel(scanProfileModel);
			threshold.setModel(scanProfileModel);

			separatorPageBox.setModel(scanProfileModel);
			deleteBlankPagesBox.setModel(scanProfileModel);
			automaticDocumentFeederBox.setModel(scanProfileModel);
			automaticDeskewBox.setModel(scanProfileModel);
			duplexBox.setModel(scanProfileModel);

			offsetLeft.setModel(scanProfileModel);
			offsetTop.setModel(scanProfileModel);
			width.setModel(scanProfileModel);
			height.setModel(scanProfileModel);
			// The measurement unit box gets the model after the four clipping boxes, so its item
			// events reach boxes that already hold the new profile.
			measurementBox.setModel(scanProfileModel);
			
			autoSeperatorBox.setModel(scanProfileModel);
		}
	}

	/**
	 * Only the child components are switched; the panel's own enabled state is not changed,
	 * because the superclass method is not called here.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// The name and clipping fields are made read-only with setEditable rather than disabled,
		// so they stay enabled and their text can still be selected.
		scanProfileName.setEditable(enabled);

		scanSize.setEnabled(enabled);

		pixelType.setEnabled(enabled);
		resolution.setEnabled(enabled);
		imageFileFormat.setEnabled(enabled);

		compression.setEnabled(enabled);
		quality.setEnabled(enabled);

		brightness.setEnabled(enabled);
		contrast.setEnabled(enabled);
		threshold.setEnabled(enabled);

		automaticDocumentFeederBox.setEnabled(enabled);
		automaticDeskewBox.setEnabled(enabled);
		duplexBox.setEnabled(enabled);
		separatorPageBox.setEnabled(enabled);
		measurementBox.setEnabled(enabled);

		deleteBlankPagesBox.setEnabled(enabled);
		
		offsetLeft.setEditable(enabled);
		offsetTop.setEditable(enabled);
		width.setEditable(enabled);
		height.setEditable(enabled);
		
		autoSeperatorBox.setEnabled(enabled);
	}

	/**
	 * Does nothing after setEnabled(false), since that leaves the name field non-editable.
	 * Otherwise it focuses the field and selects its text so typing replaces the whole name.
	 */
	public void focusAndMarkProfileNameField() {
		if (scanProfileName.isEnabled() && scanProfileName.isEditable()) {
			scanProfileName.requestFocus();
			scanProfileName.selectAll();
			// Rectangle(0,0) is a zero-size rectangle at the origin; scrolling to it brings the
			// top of the panel, where the name field sits in row 2, into view inside an enclosing
			// scroll pane.
			scrollRectToVisible(new Rectangle(0,0));
		}
	}
}
