/*
 * Builds and drives a Swing form for editing one stamp template (NoteTemplate): its name, whether
 * it is a text or an image stamp, the text with date, time and user placeholders and a font, the
 * image file, the permissions and a preview. The constructor takes the given template or creates a
 * new one, builds every component in a fixed order, then sets the enabled controls from the
 * template's type. The two type radio buttons swap NoteText and NoteImage on the shared currStamp
 * and park the removed part so that switching back restores it. The font, image, permission and
 * placeholder actions get currStamp, this panel or its components, so they all act on the same
 * template. Input is checked through StampDocumentListener on edits and on type changes.
 */
package de.brivetor.client.newoptiondialog.annotations;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.actions.AddPlaceholderAction;
import de.brivetor.client.newoptiondialog.annotations.actions.EditStampImageAction;
import de.brivetor.client.newoptiondialog.annotations.actions.EditStampPermissionsAction;
import de.brivetor.client.newoptiondialog.annotations.actions.EditTextStampFontAction;
import de.brivetor.ix.client.FontInfo;
import de.brivetor.ix.client.NoteImage;
import de.brivetor.ix.client.NoteTemplate;
import de.brivetor.ix.client.NoteText;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Only one content kind is kept on the template at a time: a text stamp has a NoteText and no
 * NoteImage, and an image stamp the reverse.
 */
public class EditStampPanel extends EloPanel
{
	private static final long serialVersionUID = -7667892662195344045L;
	
	private static final Log log = LogFactory.getLog(EditStampPanel.class);
	
	/**
	 * Localized labels for this panel; indexDialogText is only passed on to the input check.
	 */
	private final ResourceBundle optionsDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.NewEditOptions");
	private final ResourceBundle indexDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.IndexDialog");
	
	private Workspace workspace;
	private StampsConfigPanel stampsConfigPanel;
	private EditStampDialog editStampDialog;	
	
	private NoteTemplate currStamp; // the current stamp's config objects.
	private String previousStampName; // name of the current stamp when the dialog was opened.
	
	private JLabel stampNameLabel;
	private JTextField stampNameTextField;
	private JLabel stampTypeLabel;
	private JRadioButton textStampRadioButton;
	private JRadioButton imageStampRadioButton;
	private ButtonGroup buttonGroup;
	private JLabel textStampContentLabel;
	private SelectedTextArea textStampContentTextArea;
	private JScrollPane textStampContentAreaScroll;
	private JButton insertDateButton;
	private JButton insertTimeButton;
	private JButton insertUserButton;
	private JButton editFontButton;
	private JLabel imageContentLabel;
	private JTextField imagePathTextField;
	private JButton selectImageButton;
	private JLabel permissionsLabel;
	private JTextField permissionsTextField;
	private JButton permissionsButton;
	private JLabel stampPreviewDescrLabel;
	private JLabel stampPreviewLabel;

	/**
	 * Shared helper that turns the 1-based column and row numbers below into cell constraints.
	 */
	private CellConstraints cc = new CellConstraints();
	
	// helper objects to update the stamp objects from the stamp components.
	private NoteText prevNoteText;
	/**
	 * Hold the content removed by the last type switch (see the radio button listeners), so a text
	 * or image chosen earlier comes back when the user switches back.
	 */
	private NoteImage prevNoteImage;
	/**
	 * Renders the stamp into the preview label; built in the constructor, before any component
	 * uses it.
	 */
	private StampCellRenderer stampCellRenderer;
	/**
	 * One listener instance watches both the name field and the text content area.
	 */
	private StampDocumentListener stampDocumentListener;
	
	private DateFormatSelectionButton dateFormatSelectionButton;
    private AddPlaceholderAction addPlaceholderAction;
	
	/**
	 * Create the panel that shows the current stamp's text stamp (if any) for editing.
	 * 
	 * @param workspace 
	 * @param stampsConfigPanel
	 * @param stamp the stamp's config object. If this is <code>null</code>, a new text stamp is created.
	 */
	public EditStampPanel(final Workspace workspace, final StampsConfigPanel stampsConfigPanel,
			final EditStampDialog editStampDialog, final NoteTemplate stamp) {
		// Column and row specs in JGoodies Forms syntax. Column 6 (11dlu) holds the date format
		// button, column 11 is the only one that grows, and column 13 holds the right-hand
		// buttons. Rows 8 and 17 (40dlu) give height to the content area (rows 7 to 8) and the
		// preview (rows 16 to 17).
		super("5dlu, default, 5dlu, default, 2dlu, 11dlu, 2dlu, default, 2dlu, default,"
			+ " fill:10dlu:grow, 2dlu, default, 5dlu", 
			"10dlu, default, 6dlu, default, default, 6dlu, default, 40dlu, 7dlu, default,"
			+ " 10dlu, default, 10dlu, default, 10dlu, default, 40dlu, 10dlu");
		this.workspace = workspace;
		this.stampsConfigPanel = stampsConfigPanel;
		this.editStampDialog = editStampDialog;
		this.currStamp = stamp;
		this.stampCellRenderer = new StampCellRenderer(workspace);
		
		// gives the columns of the date, time and user buttons equal widths.
		setColumnGroups(new int[][]{{4, 8, 10}});

		// The order is required: the template must exist before components read it, and the
		// controls are enabled only after they are built. A RemoteException from creating the
		// template skips the remaining steps; it is logged and shown in a dialog.
		try {
			initCurrentStamp();
			initComponents();
			updateStampComponents();
			
		} catch(RemoteException exc) {
			log.warn("Exception while creating the new stamp: ", exc);
			MessageDialog.showException(workspace, exc, "CreateNewStampErrorTitel", 
					"CreateNewStampErrorText");
		}
	}
	
	private void initCurrentStamp() throws RemoteException {
		log.debug("called");

		// A null template means a new stamp. The template is created on the server connection for
		// the active user and starts as a text stamp.
		if(this.currStamp == null) {
			String currUserId = Integer.toString(this.workspace.getConnectionInfo().getActiveUserId());
			this.currStamp = this.workspace.getConnectionInfo().getIx().createNoteTemplate(currUserId);
			// New stamps get a negative id based on how many new stamps are already listed: an
			// empty list gives -1, and a list of two gives -3.
			this.currStamp.setId(-this.stampsConfigPanel.getNewStampsList().size() - 1);
			NoteText noteText = EditTextStampFontAction.createNoteText();
			this.currStamp.setNoteText(noteText);
		}
		// Captured before any edit, so it stays fixed while the user changes the name field.
		this.previousStampName = this.currStamp.getName();
	}
	
	/**
	 * Updates the components of this panel according to the currently displayed stamp: it sets the
	 * stamp's type and updates the content text area and/or image path text field accordingly.
	 */
	private void updateStampComponents() {
		log.debug("called");
		
		// The type is decided only by whether a NoteText exists, so a template with neither part
		// is shown as an image stamp. Only the text branch runs the input check here.
		if(this.currStamp.getNoteText() != null) {  // the stamp is a text stamp
			this.textStampRadioButton.setSelected(true);
			setTextStampComponentsEnabled(true);
			setImageStampComponentsEnabled(false);
			StampDocumentListener.checkCurrentStampInput(workspace, this.stampsConfigPanel, 
					editStampDialog, this, indexDialogText, optionsDialogText);
			
		} else {  // otherwise, the stamp is an image stamp
			this.imageStampRadioButton.setSelected(true);
			setImageStampComponentsEnabled(true);
			setTextStampComponentsEnabled(false);
		}
	}
	
	/**
	 * The creation order matters. The document listener is created with the name field and is
	 * needed by the content area. The content area must exist before the placeholder and font
	 * actions get it. The preview label must exist before the font action gets it. The permissions
	 * field must exist before the permissions action gets it.
	 */
	private void initComponents() {
		log.debug("called");
		createStampNameLabel();
		createStampNameTextField();
		createStampTypeLabel();
		createStampTypeButtons();
		createStampPreviewLabel();
		createTextStampContentLabel();
		createTextStampContentArea();
		createInsertDateButton();
		createInsertTimeButton();
		createInsertUserButton();
		createEditFontButton();
		createImageStampContentLabel();
		createImagePathTextField();
		createStampPreviewDescrLabel();
		createSelectImageButton();
		createPermissionsLabel();
		createPermissionsTextField();
		createSelectPermissionsButton();
	}

	private void createStampNameLabel() {
		log.debug("called");
		this.stampNameLabel = new JLabel();
		this.stampNameLabel.setText(optionsDialogText.getString("StampDescription"));
		this.stampNameLabel.addKeyListener(editStampDialog);
		add(this.stampNameLabel, this.cc.xy(2, 2));
	}

	private void createStampNameTextField() {
		log.debug("called");
		this.stampNameTextField = new SelectedTextField();
		this.stampNameTextField.addKeyListener(editStampDialog);
		String stampName = this.currStamp.getName();
		// An empty name is replaced by the localized default name, and the whole text is selected
		// so that typing replaces it.
		if(stampName.equals("")) {
			stampName = optionsDialogText.getString("NewStamp");
		}
		this.stampNameTextField.setText(stampName);  // the stamp's name is the default title of the new stamp
		this.stampNameTextField.select(0, stampName.length());  // selects the text
		this.stampDocumentListener = new StampDocumentListener(workspace, stampsConfigPanel, 
				this.editStampDialog, this);
		this.stampNameTextField.getDocument().addDocumentListener(this.stampDocumentListener);
		// Spans columns 4 to 13, across the button column as well.
		add(this.stampNameTextField, cc.xyw(4, 2, 10));	
	}

	private void createStampTypeLabel() {
		log.debug("called");
		this.stampTypeLabel = new JLabel();
		this.stampTypeLabel.setText(optionsDialogText.getString("StampType"));
		this.stampTypeLabel.addKeyListener(editStampDialog);
		add(this.stampTypeLabel, this.cc.xy(2, 4));
		
	}
	
	private void createStampTypeButtons() {
		log.debug("called");
		this.buttonGroup = new ButtonGroup();
		this.textStampRadioButton = new JRadioButton();
		this.textStampRadioButton.setText(optionsDialogText.getString("TextStampType"));
		this.textStampRadioButton.addKeyListener(editStampDialog);
		this.textStampRadioButton.addActionListener(createTextStampActionListener());
		this.buttonGroup.add(this.textStampRadioButton);
		// Spans columns 4 to 11, leaving column 13 free.
		add(this.textStampRadioButton, this.cc.xyw(4, 4, 8));

		this.imageStampRadioButton = new JRadioButton();
		this.imageStampRadioButton.setText(optionsDialogText.getString("ImageStampType"));
		this.imageStampRadioButton.addKeyListener(editStampDialog);
		this.imageStampRadioButton.addActionListener(createImageStampActionListener());
		this.buttonGroup.add(this.imageStampRadioButton);
		add(this.imageStampRadioButton, this.cc.xyw(4, 5, 8));		
	}

	private ActionListener createTextStampActionListener() {
		log.debug("called");
		final EditStampPanel myself = this;
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The isSelected guard lets the listener react only when the text button is the
				// selected one.
				if(textStampRadioButton.isSelected()) {
					setTextStampComponentsEnabled(true);
					setImageStampComponentsEnabled(false);
					// A parked NoteText wins over creating one, so text typed before switching to
					// image is restored. A fresh default NoteText is made only if none exists at
					// all.
					if(prevNoteText != null) {
						currStamp.setNoteText(prevNoteText);
					} else if(currStamp.getNoteText() == null) {
						currStamp.setNoteText(EditTextStampFontAction.createNoteText());
					}
					// The image is parked before it is cleared. Swapping these two steps would
					// lose the image chosen earlier.
					if(currStamp.getNoteImage() != null) {
						prevNoteImage = currStamp.getNoteImage();
					}
					// Clearing the image keeps the rule that only one content kind is set. The
					// preview and the check then run on the new state.
					currStamp.setNoteImage(null);				
					updateStampPreview();
					textStampContentTextArea.requestFocus();
					StampDocumentListener.checkCurrentStampInput(workspace, stampsConfigPanel,
							editStampDialog, myself, indexDialogText, optionsDialogText);
				}
			}
		};
	}

	private ActionListener createImageStampActionListener() {
		log.debug("called");
		final EditStampPanel myself = this;
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(imageStampRadioButton.isSelected()) {
					setTextStampComponentsEnabled(false);
					setImageStampComponentsEnabled(true);
					// Mirror of the text listener. For example, switching text, then image, then
					// text parks the NoteText here, and the text listener later puts it back.
					if(prevNoteImage != null) {
						currStamp.setNoteImage(prevNoteImage);
					} else if(currStamp.getNoteImage() == null) {
						currStamp.setNoteImage(EditStampImageAction.createNoteImage());
					}
					if(currStamp.getNoteText() != null) {
						prevNoteText = currStamp.getNoteText();
					}
					currStamp.setNoteText(null);
					updateStampPreview();
					StampDocumentListener.checkCurrentStampInput(workspace, stampsConfigPanel,
							editStampDialog, myself, indexDialogText, optionsDialogText);
				}
			}
		};
	}
	
	public void updateStampPreview() {
		log.debug("called");
		// The renderer is cleared for this stamp before the icon is set. The method is public so
		// that code holding this panel can refresh the preview after changing the stamp.
		this.stampCellRenderer.clearScaledImage(this.currStamp);
		this.stampCellRenderer.setStampImageIcon(stampPreviewLabel, this.currStamp);
	}

	private void createTextStampContentLabel() {
		log.debug("called");
		this.textStampContentLabel = new JLabel();
		this.textStampContentLabel.setText(optionsDialogText.getString("TextStampType"));
		this.textStampContentLabel.addKeyListener(editStampDialog);
		add(this.textStampContentLabel, this.cc.xy(2, 7));
	}

	private void createTextStampContentArea() {
		log.debug("called");
		this.textStampContentTextArea = new SelectedTextArea();
		this.textStampContentTextArea.setRows(3);
		// Uses the listener made in createStampNameTextField, so that method must run first.
		this.textStampContentTextArea.getDocument().addDocumentListener(stampDocumentListener);
		NoteText noteText = this.currStamp.getNoteText();
		if(noteText != null) {
			this.textStampContentTextArea.setText(noteText.getText());
			FontInfo fontInfo = noteText.getFontInfo();
			// The style bits are combined: bold and italic give Font.BOLD | Font.ITALIC (1 | 2 =
			// 3). The stored height is used as the point size.
			int fontStyle = 0;
			if(fontInfo.isItalic())
				fontStyle |= Font.ITALIC;
			if(fontInfo.isBold())
				fontStyle |= Font.BOLD;
			Font font;
			// Only faces whose name contains "Symbol" are created by name. All other faces,
			// including those containing "dings", use the default font with the stored style and
			// size. For example, a face "Arial", italic, height 12 becomes the default font,
			// italic, size 12.
			if(fontInfo.getFaceName().contains("dings")) {
				font = EloFonts.DEFAULT.deriveFont(fontStyle, fontInfo.getHeight());					
			} else if(fontInfo.getFaceName().contains("Symbol")) {
				font = new Font(fontInfo.getFaceName(), fontStyle, fontInfo.getHeight());
			} else {
				font = EloFonts.DEFAULT.deriveFont(fontStyle, fontInfo.getHeight());
			}
			this.textStampContentTextArea.setFont(font);
			this.textStampContentTextArea.setForeground(getFontColor(fontInfo));
			// Puts the caret back at the start after setText, so the area shows the beginning of
			// the text.
			this.textStampContentTextArea.setCaretPosition(0);
		}
		this.textStampContentTextArea.addKeyListener(editStampDialog);

		this.textStampContentAreaScroll = new JScrollPane(this.textStampContentTextArea);
		add(this.textStampContentAreaScroll, cc.xywh(4, 7, 8, 2));	
	}
	
	/**
	 * Determines a color for the font preview based on the font color (black would be
	 * invisible with a black background, hence the label color is used instead).
	 * 
	 * @param fontInfo
	 * @return
	 */
	private Color getFontColor(FontInfo fontInfo) {
		// Only exact black (0, 0, 0) is replaced by the label color. A near-black color such as
		// (0, 0, 1) is kept as it is.
		Color sordColor = SordUtil.getColor(fontInfo.getRGB());
		boolean isBlack = sordColor.getBlue() == 0 && sordColor.getRed() == 0 
				&& sordColor.getGreen() == 0;
		final Color fontColor = isBlack ? ELOColors.label : sordColor;
		return fontColor;
	}

	private void createInsertDateButton() {
		log.debug("called");
		this.insertDateButton = new JButton();
		this.insertDateButton.setText(optionsDialogText.getString("InsertDate"));
		this.insertDateButton.addKeyListener(editStampDialog);
		this.insertDateButton.setIcon(ImageCache.getImageIcon("iconNew"));
		// setAction is called last, so any button property the action defines takes precedence
		// over the text and icon set above. The date button shares the lazily created action that
		// addDateFormatPlaceholder also uses.
		this.insertDateButton.setAction(getAddPlaceholderAction());
		add(this.insertDateButton, cc.xy(4, 10));
		
		// The small button next to the date button sits in the 11dlu column 6 and is given both
		// this panel and the date button.
		this.dateFormatSelectionButton = new DateFormatSelectionButton(this.workspace, this, this.insertDateButton);
		add(this.dateFormatSelectionButton, this.cc.xy(6, 10));
	}

	private void createInsertTimeButton() {
		log.debug("called");
		this.insertTimeButton = new JButton();
		this.insertTimeButton.setText(optionsDialogText.getString("InsertTime"));
		this.insertTimeButton.addKeyListener(editStampDialog);
		this.insertTimeButton.setIcon(ImageCache.getImageIcon("iconNew"));
		// The time and user buttons each get their own placeholder action, bound to the content
		// area created earlier.
		this.insertTimeButton.setAction(new AddPlaceholderAction(AddPlaceholderAction
				.STAMP_PLACEHOLDER.TIME, this.textStampContentTextArea));
		add(this.insertTimeButton, this.cc.xy(8, 10));
	}

	private void createInsertUserButton() {
		log.debug("called");
		this.insertUserButton = new JButton();
		this.insertUserButton.setText(optionsDialogText.getString("InsertUser"));	
		this.insertUserButton.addKeyListener(editStampDialog);
		this.insertUserButton.setIcon(ImageCache.getImageIcon("iconNew"));
		this.insertUserButton.setAction(new AddPlaceholderAction(AddPlaceholderAction
				.STAMP_PLACEHOLDER.USER, this.textStampContentTextArea));
		add(this.insertUserButton, this.cc.xy(10, 10));
	}

	private void createEditFontButton() {
		log.debug("called");
		this.editFontButton = new JButton();
		this.editFontButton.setText(optionsDialogText.getString("ChangeFont") + "...");
		this.editFontButton.addKeyListener(editStampDialog);
		this.editFontButton.setIcon(ImageCache.getImageIcon("FontIcon_16"));
		// The action receives the template object itself and the preview label, so a font change
		// applies directly to currStamp.
		this.editFontButton.setAction(new EditTextStampFontAction(this.workspace,
				this.textStampContentTextArea, this.stampPreviewLabel, this.currStamp));
		add(this.editFontButton, cc.xy(13, 10));
	}

	private void createImageStampContentLabel() {
		log.debug("called");
		this.imageContentLabel = new JLabel();
		this.imageContentLabel.setText(optionsDialogText.getString("ImageStampType"));
		this.imageContentLabel.addKeyListener(editStampDialog);
		add(this.imageContentLabel, this.cc.xy(2, 12));
	}

	private void createImagePathTextField() {
		log.debug("called");
		this.imagePathTextField = new SelectedTextField();
		// The path field is read-only. It is filled here only when the template already has an
		// image, and it is reachable through getImagePathTextField.
		this.imagePathTextField.setEditable(false);
		this.imagePathTextField.addKeyListener(editStampDialog);
		NoteImage stampImage = this.currStamp.getNoteImage();
		if(stampImage != null) {
			this.imagePathTextField.setText(stampImage.getFileName());
		}
		add(this.imagePathTextField, cc.xyw(4, 12, 8));
	}

	private void createSelectImageButton() {
		log.debug("called");
		this.selectImageButton = new JButton();
		this.selectImageButton.setText(optionsDialogText.getString("SelectImage") + "...");
		this.selectImageButton.addKeyListener(editStampDialog);
		this.selectImageButton.setAction(new EditStampImageAction(this.workspace,
				this.stampsConfigPanel, this.editStampDialog, this));
		add(this.selectImageButton, this.cc.xy(13, 12));
	}
	
	private void createPermissionsLabel() {
		log.debug("called");
		this.permissionsLabel = new JLabel();
		this.permissionsLabel.setText(optionsDialogText.getString("SelectPermissions"));
		this.permissionsLabel.addKeyListener(editStampDialog);
		add(this.permissionsLabel, cc.xy(2, 14));
	}
	
	private void createPermissionsTextField() {
		log.debug("called");
		this.permissionsTextField = new SelectedTextField();
		this.permissionsTextField.addKeyListener(editStampDialog);
		this.permissionsTextField.setEditable(false);
		// The text is worked out from the template's ACL items once, at build time. The
		// permissions action below receives this field.
		String aclItemsDescr = EditStampPermissionsAction.getAclItemsDescr(this.currStamp.getAclItems());
		this.permissionsTextField.setText(aclItemsDescr);
		add(this.permissionsTextField, cc.xyw(4, 14, 8));
	}

	private void createSelectPermissionsButton() {
		log.debug("called");
		this.permissionsButton = new JButton();
		this.permissionsButton.setText("...");
		this.permissionsButton.setIcon(ImageCache.getImageIcon("PermissionsIcon_16"));
		this.permissionsButton.addKeyListener(editStampDialog);
		this.permissionsButton.setAction(new EditStampPermissionsAction(this.workspace, 
				this.editStampDialog, this.currStamp, this.permissionsTextField));
		add(this.permissionsButton, cc.xy(13, 14));
	}
	
	private void createStampPreviewDescrLabel() {
		log.debug("called");
		this.stampPreviewDescrLabel = new JLabel();
		this.stampPreviewDescrLabel.setText(EditStampPanel.this.optionsDialogText
				.getString("StampContentPreview"));		
		this.stampPreviewDescrLabel.addKeyListener(editStampDialog);
		add(this.stampPreviewDescrLabel, this.cc.xy(2, 16));
	}
	
	private void createStampPreviewLabel() {
		log.debug("called");
		this.stampPreviewLabel = new JLabel();
		this.stampPreviewLabel.addKeyListener(editStampDialog);
		// add the label to a new panel so that it can have a background color
		JPanel stampPreviewPanel = new JPanel();
		stampPreviewPanel.add(this.stampPreviewLabel);
		// In dark mode the preview background uses the label color instead of the normal
		// background.
		stampPreviewPanel.setBackground(ELOColors.mode.isDark() ? ELOColors.label
				: ELOColors.normalBackground);
		add(stampPreviewPanel, this.cc.xywh(4, 16, 8, 2));
	}
	
	private void setTextStampComponentsEnabled(boolean enabled) {
		log.debug("called");
		// The area is made non-editable rather than disabled, and its background is set by hand to
		// show the state. The insert buttons are disabled, so their doClick helpers have no effect
		// while the image type is selected.
		this.textStampContentTextArea.setEditable(enabled);
		if(enabled) {
			this.textStampContentTextArea.setBackground(ELOColors.normalBackground);
		} else {
			this.textStampContentTextArea.setBackground(ELOColors.disabledBackground);
		}
		this.textStampContentAreaScroll.setEnabled(enabled);
		this.insertDateButton.setEnabled(enabled);
		this.insertTimeButton.setEnabled(enabled);
		this.insertUserButton.setEnabled(enabled);
		this.editFontButton.setEnabled(enabled);		
	}
	
	private void setImageStampComponentsEnabled(boolean enabled) {
		log.debug("called");
		// Only the select button is toggled, because the image path field is never editable.
		this.selectImageButton.setEnabled(enabled);
	}
	
	/**
	 * Returns the live template that the listeners and actions modify.
	 */
	public NoteTemplate getCurrentStamp() {
		return this.currStamp;
	}
	
	/**
	 * For a new stamp this is the name of the freshly created template.
	 */
	public String getPreviousStampName() {
		return this.previousStampName;
	}
	
	protected JTextField getStampNameTextField() {
		return this.stampNameTextField;		
	}
	
	protected JTextArea getTextStampContentArea() {
		return this.textStampContentTextArea;
	}
	
	public JTextField getImagePathTextField() {
		return this.imagePathTextField;
	}
	
	public JLabel getStampPreviewLabel() {
		return this.stampPreviewLabel;		
	}
	
	protected JRadioButton getTextStampRadioButton() {
		return this.textStampRadioButton;
	}
	
	protected JRadioButton getImageStampRadioButton() {
		return this.imageStampRadioButton;
	}
	
	/**
	 * doClick runs the button's action as if the user had clicked it. On a disabled button nothing
	 * happens.
	 */
	protected void clickInsertDateButton() {
		this.insertDateButton.doClick();
	}
	
	protected void clickInsertTimeButton() {
		this.insertTimeButton.doClick();
	}
	
	protected void clickInsertUserButton() {
		this.insertUserButton.doClick();
	}
	
	protected void clickEditFontButton() {
		this.editFontButton.doClick();
	}
	
	protected void clickSelectImageButton() {
		this.selectImageButton.doClick();
	}
	
	protected void clickSetPermissionsButton() {
		this.permissionsButton.doClick();
	}
	
	protected JTextField getPermissionsTextField() {
		return this.permissionsTextField;
	}
	
    /**
     * Created on first use and then reused, so the date button and addDateFormatPlaceholder share
     * one instance. The action gets the content area at creation, so the first call must come
     * after createTextStampContentArea, as createInsertDateButton ensures.
     */
    protected AddPlaceholderAction getAddPlaceholderAction() {
        if (this.addPlaceholderAction == null) {
            this.addPlaceholderAction = new AddPlaceholderAction(AddPlaceholderAction
            		.STAMP_PLACEHOLDER.DATE, this.textStampContentTextArea);
        }
        return this.addPlaceholderAction;
    }

	/**
	 * Inserts the placeholder text of the given date format through the shared date action into
	 * the content area.
	 */
	public void addDateFormatPlaceholder(final DateFormatForStamp dateFormat) {
		getAddPlaceholderAction().addDatePlaceholder(dateFormat.getPlaceholderText());
	}
			
}
