/*
 * Shows one editable row that assigns a preview profile to a mask. The row is a label, a mask
 * combo box, a profile combo box and a remove button, all in a single form row. Both combo boxes
 * are filled from the shared assignments model and preset from the mask id given at construction.
 * A change to either box, or to any document this panel is registered on, calls updateModel to
 * move the row's assignment in that model. The maskId field tracks the id under which the row's
 * assignment is stored, so later updates and removal delete the right entry.
 */
package de.brivetor.client.eloview.panelmanager.conf.managepreviewprofiles;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.newoptiondialog.mask.MasksComboBox;
import de.brivetor.ix.client.MaskName;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PreviewProfileMaskAssignmentsPanel extends EloPanel implements DocumentListener{
	private static final long serialVersionUID = -4919436725531246644L;
	
	private final static Log log = LogFactory.getLog( PreviewProfileMaskAssignmentsPanel.class );
	
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle prevConfigText = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");
	
	private String maskId;
	
	private MasksComboBox maskComboBox;
	private JComboBox<PreviewProfile> previewProfileComboBox;

	private JButton removeButton;
	
	private PreviewProfileMaskAssignmentsModel previewProfileMaskAssignmentsModel;
	
	ManagePreviewProfilesPanel managePreviewProfilesPanel;
	
	
	private CellConstraints cc = new CellConstraints();
	
	public PreviewProfileMaskAssignmentsPanel( String maskId, PreviewProfileMaskAssignmentsModel previewProfileMaskAssignmentsModel,  ManagePreviewProfilesPanel managePreviewProfilesPanel ){
		// The column spec places the label, mask box, profile box and button in columns 2, 4, 6
		// and 8, with gaps in the odd columns. The only content row is row 2.
		super("0dlu, default, 5dlu, 150dlu, 5dlu, 150dlu, 5dlu, default, 5dlu", " 2dlu, default, 2dlu" );
		
		this.setOpaque(false);
		
		this.maskId = maskId;
		
		this.previewProfileMaskAssignmentsModel = previewProfileMaskAssignmentsModel;
		
		this.managePreviewProfilesPanel = managePreviewProfilesPanel;
	
		this.createMaskLabel();

        this.createMaskComboBox();
        
		this.createPreviewProfileComboBox();        
		
		this.createRemoveButton();
	}
	
	private void createMaskLabel(){
		JLabel maskLabel = new JLabel( this.commonText.getString("MaskName") );
		this.add( maskLabel , cc.xy( 2, 2 ) );
	}
	
	private void createMaskComboBox(){
		log.debug("called");
		
		maskComboBox = new MasksComboBox();
		MaskName[] maskNames = previewProfileMaskAssignmentsModel.getAllMasks();
		maskComboBox.setModel( new DefaultComboBoxModel<MaskName>( maskNames ) );
		
		// An empty id keeps the model's default selection of the first mask. Otherwise ids are
		// compared as text, so a mask whose getId is 12 matches maskId "12".
		if( !this.maskId.isEmpty() )
			for( int i = 0; i < maskNames.length; i++ )
				if( Integer.toString( maskNames[ i ].getId() ).equals( this.maskId ) ){
					maskComboBox.setSelectedIndex( i );
					break;
				}
		
		// The listener is attached after the preset selection, so filling and presetting the box
		// does not write to the model.
		maskComboBox.addItemListener( (event) -> {
			log.debug("modified");
			updateModel();
		});
		
		this.add( maskComboBox , cc.xy( 4, 2 ) );
	}
	
	private void createPreviewProfileComboBox() {
		log.debug("called");
		
		this.previewProfileComboBox = new JComboBox<PreviewProfile>();
		
		Collection<PreviewProfile> profiles = this.previewProfileMaskAssignmentsModel.getAllProfiles().values();
		
		DefaultComboBoxModel<PreviewProfile> model = new DefaultComboBoxModel<PreviewProfile>();

		for ( PreviewProfile previewProfile : profiles ) {
			
			model.addElement( previewProfile );
		}
		
		previewProfileComboBox.setModel( model );
		
		// As with the mask box, the selection is preset before the listener is added, so
		// construction does not trigger updateModel.
		if ( this.previewProfileMaskAssignmentsModel.getProfileForMask( this.maskId ) != null ) { 
			this.previewProfileComboBox.setSelectedItem( this.previewProfileMaskAssignmentsModel.getProfileForMask( this.maskId ) );
		}
		
		this.previewProfileComboBox.addActionListener( new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				
				log.debug("modified");
				updateModel();
			}
		});
		
		this.add( previewProfileComboBox , cc.xy( 6, 2 ) );
	}
	
	// Replaces the previous assignment of this row with the currently selected mask and profile
	public void updateModel() {	
		// The entry under the previous id is deleted before the current pair is written, so
		// switching the mask does not leave the old assignment behind.
		previewProfileMaskAssignmentsModel.deleteDocMask( this.maskId );
		previewProfileMaskAssignmentsModel.setProfileForMask( this.getmaskId(), this.getPreviewProfile() );
		// Storing the new id lets the next change, or the remove button, find the entry just
		// written.
		this.maskId = this.getmaskId();
	}
	
	public String getmaskId() {
		
		// A mask must be selected here. Its id is returned as decimal text to match the form of
		// maskId.
		MaskName maskname = (MaskName) maskComboBox.getSelectedItem();
		return Integer.toString( maskname.getId() );
	}
	
	public PreviewProfile getPreviewProfile() {
		
		return (PreviewProfile) previewProfileComboBox.getSelectedItem();
	}
	
	private void createRemoveButton(){
		log.debug("called");
		
		this.removeButton = new JButton( ImageCache.getImageIcon("x") );
		this.removeButton.setToolTipText( this.prevConfigText.getString("removeExtensionMappingTooltip") );
		this.removeButton.setPreferredSize( new Dimension( 20, 20 ) );
		
		this.removeButton.addActionListener( new ActionListener() {
			
			public void actionPerformed( ActionEvent arg0) {
				PreviewProfileMaskAssignmentsPanel maskPanel = PreviewProfileMaskAssignmentsPanel.this;
				
				// Only the entry stored under this row's id is deleted. The row then detaches
				// itself, and revalidate and repaint make the remaining rows lay out and redraw.
				previewProfileMaskAssignmentsModel.deleteDocMask(maskPanel.maskId);
				
				Container parentPanel = maskPanel.getParent();
				parentPanel.remove( maskPanel );
				parentPanel.revalidate();
				parentPanel.repaint();
			}
		});
		
		this.add( removeButton,  cc.xy( 8, 2 ) );
	}

	public void changedUpdate(DocumentEvent documentEvent) {
		log.debug("called");
		this.updateModel();
	}

	/**
	 * Insertions and removals are routed through changedUpdate, so every edit to the document ends
	 * in updateModel.
	 */
	public void insertUpdate(DocumentEvent documentEvent) {
		log.debug("called");
		this.changedUpdate(documentEvent);
	}

	public void removeUpdate(DocumentEvent documentEvent) {
		log.debug("called");
		this.changedUpdate(documentEvent);
	}
}
