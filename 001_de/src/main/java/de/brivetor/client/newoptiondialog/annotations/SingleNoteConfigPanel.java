/*
 * Builds one row of the annotation options for strikeout or blackening mode: an admin "set by"
 * panel, a mode icon, a preview label with the note description, a color button (strikeout only)
 * and a permissions button. The constructor creates the SingleNoteConfigModel and loads it from
 * the local options before building any component, because the components read the model's note
 * data. The color and permission handlers write into the model's note data, call store, and then
 * refresh the admin panel's set-by state. The font and color accessors all act on the shared
 * preview label.
 */
package de.brivetor.client.newoptiondialog.annotations;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.PermissionsDialog;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.newoptiondialog.listener.ConfigPanelKeyListener;
import de.brivetor.ix.client.AclItem;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SingleNoteConfigPanel extends ConfigurationPanel{

	private static final long serialVersionUID = -5979931265081464839L;
	private static  Log log = LogFactory.getLog(SingleNoteConfigPanel.class);
	
	//language dependent fields
	private ResourceBundle imagePreviewText  =ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	private ResourceBundle  fontDialogText =ResourceBundle.getBundle("de.brivetor.client.translate.FontDialog");
	private ResourceBundle optionsDialogText =ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
	
	//components
	private IconFactory iconFactory;	
	private Workspace workspace;
	private NewOptionsDialog optionsDialog;
	/**
	 * Local options the model loads from; they are also handed on to the admin panel.
	 */
	private Options localOptions;
	/**
	 * Decides which controls are built and how colors are shown; STRIKEOUT_LARGE and BLACKENING
	 * are the modes handled.
	 */
	private AnnotationIO.Mode annotationType;
	private SingleNoteConfigModel singleNoteConfigModel;
	
	private JLabel noteIconLabel;
	private JLabel previewLabel;
	private JButton editAclButton;
	private JButton editColorButton;
	private ImageIcon colorIcon;
	private ImageIcon aclIcon;
	private KeyListener keyListener;
	
	private AdminSetByPanel adminCheckBoxPanel;
	/**
	 * Shared by every placement: admin panel in column 2, icon in 4, preview in 6, color button in
	 * 8, ACL button in 10, all on row 2.
	 */
	private CellConstraints cc = new CellConstraints();
	
	
	public SingleNoteConfigPanel(Workspace workspace, NewOptionsDialog optionsDialog,
			 Options localOptions, AnnotationIO.Mode annotationType) {
		// Eleven columns with the content in the even ones; column 6 is at least 50dlu and grows,
		// so the preview takes the spare width.
		super("5dlu,  default, 2dlu, default, 2dlu, fill:min(50dlu;pref):grow, 4dlu, pref, 2dlu, pref, 5dlu:grow", "1dlu, fill:default, 1dlu");
		this.workspace=workspace;
		this.optionsDialog = optionsDialog;
		this.localOptions=localOptions;
		this.annotationType=annotationType;
		singleNoteConfigModel = new SingleNoteConfigModel(workspace, localOptions, annotationType);
		// Loading has to come before createComponents, since the preview text and color are read
		// from the model's note data.
		singleNoteConfigModel.load(localOptions);
		iconFactory = new IconFactory(PreviewFactory.class, workspace);
		// One listener instance is attached to both buttons.
		keyListener=new ConfigPanelKeyListener(optionsDialog);
		createComponents();
	}
	
	private void createComponents() {
		log.debug("called");
		createAdminCheckBox();
		createNoteIconPanel();
		createPreviewLabel();
		// Only strikeout gets a color button; in blackening mode editColorButton stays null and
		// column 8 stays empty.
		if(annotationType.equals(AnnotationIO.Mode.STRIKEOUT_LARGE)){
			createEditColorButton(singleNoteConfigModel.getNoteConfigData().getNoteColor());
		}
		createEditAclButton();		
	}

	
	private void createAdminCheckBox() {
    	// The admin panel is built with the strikeout or blackening key set, matching the mode.
    	if(annotationType.equals(AnnotationIO.Mode.STRIKEOUT_LARGE)){
    		adminCheckBoxPanel=new AdminSetByPanel(workspace, localOptions, optionsDialog, singleNoteConfigModel.getStrikeoutKeys());
    	}else if(annotationType.equals(AnnotationIO.Mode.BLACKENING)){
    		adminCheckBoxPanel=new AdminSetByPanel(workspace, localOptions, optionsDialog, singleNoteConfigModel.getBlackeningKeys());
    	}
    	add(adminCheckBoxPanel, cc.xy(2, 2));
	}

	private void createNoteIconPanel() {
		log.debug("called");
		noteIconLabel = new JLabel();
		// Starts with an empty icon so the label gets an icon object even when neither mode branch
		// applies.
		ImageIcon noteIcon= new ImageIcon();
		if(annotationType.equals(AnnotationIO.Mode.BLACKENING)){
			noteIcon=NoteIconHelper.getBlackeningIcon(iconFactory);
		}
		if(annotationType.equals(AnnotationIO.Mode.STRIKEOUT_LARGE)){
			noteIcon = NoteIconHelper.getStrikeoutMarkerIcon(iconFactory);

		}
		noteIconLabel.setIcon(noteIcon);
			
		this.add(noteIconLabel, cc.xy(4, 2));	
	}

	private void createPreviewLabel() {
		log.debug("called");
		String noteDescr = singleNoteConfigModel.getNoteConfigData().getDescription();
		// The leading space keeps the text off the label's left edge.
		previewLabel = new JLabel(" "+noteDescr);
		if(annotationType.equals(AnnotationIO.Mode.STRIKEOUT_LARGE)){
			setNoteFontColor(singleNoteConfigModel.getNoteConfigData().getNoteColor());
			// Strikeout shows its color as the label background, which is painted only when the
			// label is opaque.
			previewLabel.setOpaque(true);
		}
		// In blackening mode the label goes into a nested panel next to a quick-info label;
		// otherwise it goes straight into column 6.
		if(annotationType.equals(AnnotationIO.Mode.BLACKENING)){
			createBlankeningPanel();
		}else{
			add(previewLabel, cc.xy(6, 2));
		}
	}
	
	private void createBlankeningPanel(){
		log.debug("called");
		//create own panel for blackening
		EloPanel blackeningPanel = new EloPanel("default, 5dlu, default", "default");
		blackeningPanel.setOpaque(false);
		JLabel quickInfo = new QuickInfoLabel(optionsDialogText.getString("EloJ.S.AnnotationBlackening.List"), 
				optionsDialogText.getString("EloJ.S.AnnotationBlackening.Desc"));
		//add Label and info label
		blackeningPanel.add(previewLabel, cc.xy(1, 1));		
		blackeningPanel.add(quickInfo, cc.xy(3, 1));
		// The nested panel sits left-aligned and vertically centered in column 6 instead of
		// filling it.
		add(blackeningPanel, cc.xy(6, 2, CellConstraints.LEFT, CellConstraints.CENTER));
	}
	
	
	private void createEditColorButton(Color noteColor) {
		log.debug("called");
		editColorButton = new JButton(fontDialogText.getString("SelectColorTitle") + "...");	
		colorIcon = ImageCache.getImageIcon("ColorIcon_16");
		editColorButton.setIcon(colorIcon);
		editColorButton.addActionListener(createEditColorActionListener(noteColor));
		editColorButton.addKeyListener(keyListener);
		add(editColorButton,cc.xy(8, 2));
	}
	
	private ActionListener createEditColorActionListener(final Color noteColor) {
		log.debug("called");
		// Kept in a variable because inside the anonymous listener "this" is the listener; the
		// panel is the chooser's parent.
		final JPanel myself = this;
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Color newNoteColor = JColorChooser.showDialog( myself ,
						fontDialogText.getString("customColorDialogTitle"),
						noteColor);
				// showDialog returns null on cancel, and then nothing changes.
				if(newNoteColor != null){
					// Preview first, then the model data, then store persists it, and last the
					// admin panel reflects the new set-by state.
					setNoteFontColor(newNoteColor);
					singleNoteConfigModel.getNoteConfigData().setNoteColor(newNoteColor);
					singleNoteConfigModel.store();
					adminCheckBoxPanel.updateSetBy();
				}
			}
		};
	}
	
	private void createEditAclButton() {
		log.debug("called");
		editAclButton = new JButton(imagePreviewText.getString("EditAclShort"));
		aclIcon = ImageCache.getImageIcon("PermissionsIcon_16");
		editAclButton.setIcon(aclIcon);
		editAclButton.addActionListener(createEditAclActionListener());
		editAclButton.addKeyListener(keyListener);
		add(editAclButton, cc.xy(10, 2));
	}
	
	private ActionListener createEditAclActionListener() {
		log.debug("called");
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PermissionsDialog aclDialog = new PermissionsDialog
					(workspace, optionsDialog, 
							imagePreviewText.getString("EditAclDialogTitle"));			
				aclDialog.getPermissionsPanel().setEditorMode(PermissionsPanel.EditorMode.Annotation);
				aclDialog.setAcl(singleNoteConfigModel.getNoteConfigData().getAclItems());
				aclDialog.show();
				// Only an OK close copies the ACL back and stores it; cancelling leaves the model
				// untouched.
				if(aclDialog.wasClosedByOK()){
					singleNoteConfigModel.getNoteConfigData().setAclItems(aclDialog.getAcl());
					singleNoteConfigModel.store();
					adminCheckBoxPanel.updateSetBy();
				}				
			}
		};
	}

	@Override
	public String getHelpIDString() {
		return "Options-View";
	}

	/**
	 * Left empty; loading happens in the constructor through the model.
	 */
	@Override
	public void loadWorkspaceOption() {
		
	}

	public Font getNoteFont() {
		return previewLabel.getFont();
	}

	public void setNoteFont(Font font) {
		log.debug( "font family=[" + font.getFamily()
				+ "] size=" + font.getSize());
		previewLabel.setFont(font);
		
	}

	/**
	 * For strikeout the color becomes the background and the text color is picked light or dark
	 * for contrast against it; other modes color the text itself.
	 */
	public void setNoteFontColor(Color color) {
		log.debug("color: "+color);
		if(annotationType == AnnotationIO.Mode.STRIKEOUT_LARGE){
			previewLabel.setBackground(color);
			previewLabel.setForeground( ELOColors.getLightOrDarkColor(previewLabel.getBackground()) );
		}else{
			previewLabel.setForeground(color);		
		}	
	}

	/**
	 * Mirrors setNoteFontColor, so it returns the color that setter placed for the same mode.
	 */
	public Color getNoteFontColor() {
		Color color;
		if(annotationType == AnnotationIO.Mode.STRIKEOUT_LARGE){
			color = previewLabel.getBackground();
		}else{
			color = previewLabel.getForeground();
		}	
		log.debug("color: "+color);
		return color;
	}
	
	/**
	 * Reads from the model, so it includes ACL edits stored through the permissions dialog.
	 */
	public AclItem [] getAclItems(){
		return singleNoteConfigModel.getNoteConfigData().getAclItems();
	}

	
	@Override
	public void setIdentifier(String identifier) {}
	
	
}
