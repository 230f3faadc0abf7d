package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Dialog mit einem Textfeld fuer die Eingabe.
 */

public class  InputDlg extends ELODialog implements DocumentListener {

	/**
	 * Set before the content is built, because setting the default value fires a document event
	 * that runs checkUserInput.
	 */
	private static final long serialVersionUID = 4472287574117399585L;
	private static Log log = LogFactory.getLog( InputDlg.class );
	protected ResourceBundle inputDlgText =
		ResourceBundle.getBundle( "de.brivetor.client.translate.InputDlgText" );

	JTextField tfInput;
	ResultObject result;

	private int minLength = -1;
	private int maxLength = -1;
	public static final int FREE_LENGTH = -1;
	
	boolean lastOk = true;
	
	/**
	 * 	Helper, um einen eingegebenen String mit einem Argument zu erhalten.
	 *  
	 *  @param workspace				das Workspace-Objekt.
	 *  @param headerResource		das Key des Headers im BundleFile und wird auch in dem Dialog angezeigt.
	 *  @param descriptionResource		das Key von der Description im BundleFile.
	 *  @param defaultValue		der voreingestellte Wert.
	 *  @param minlength			die minimale Laenge des eingegebenen Strings. -1 fuer keine minimale Grenze.
	 *  @param maxlength			die maximale Laenge des eingegebenen Strings. -1 fuer keine maximale Grenze.
	 *  @param isPwdDialog		true, wenn es um einen Passwortdialog geht.
	 *  @return					den eingegebenen String.	
	 */
	public static String get( 
		Workspace workspace,
		String headerResource,
		String descriptionResource,
		String defaultValue,
		int minlength, 
		int maxlength,
		boolean isPwdDialog) {
			
		// The result holder is filled by actionPerformed. Because the dialog is modal, setVisible
		// blocks until OK or Cancel hides it.
		ResultObject result = new ResultObject();
		InputDlg dlg = new InputDlg( result, workspace, headerResource,
			descriptionResource, defaultValue, minlength, maxlength, isPwdDialog);
		dlg.setModal(true);
		dlg.validate();
		dlg.setVisible(true);
		// Cancel yields null. Password input is never written to the log.
		if (result.isOk) {
			if (!isPwdDialog)
				log.debug( "user input = [" + result.userInput + "]");
			return result.userInput;
		} else {
			return null;
		}
	}
	
	/**
	 * Unlike the other get methods, header and description are shown as given, not looked up in
	 * the bundle. An alignment of -1 keeps the field's default.
	 */
	public static String get( 
			Workspace workspace,
			String header,
			String description,
			String defaultValue,
			int minlength, 
			int maxlength,
			boolean isPwdDialog,
			int alignment) {
				
			ResultObject result = new ResultObject();
			InputDlg dlg = new InputDlg( result, workspace, header,
				description, defaultValue, minlength, maxlength, isPwdDialog, alignment);
			dlg.setModal(true);
			dlg.validate();
			dlg.setVisible(true);
			if (result.isOk) {
				if (!isPwdDialog)
					log.debug( "user input = [" + result.userInput + "]");
				return result.userInput;
			} else {
				return null;
			}
		}

		public String getHelpIDString() {
			return "InputDlg"; 
		}

		
	/**
	 * Helper um einen String,ohne Angabe der maximalen und minimalen Laenge, zu erhalten.
	 * 
	 * @param workspace						das Workspace-Objekt.
	 * @param headerResource				das Key des Headers im BundleFile und wird auch im Dialog angezeigt.
	 * @param desciptionResource			das Key von der Description im BundleFile.
	 * @param defaultValue				der voreingestellte Wert.
	 * @param isPwdDialog					true, wenn es um einen Passwortdialog geht.
	 * @return								den eingegebenen String.	
	 */
	public static String get(
		Workspace workspace,
		String headerResource,
		String desciptionResource,
		String defaultValue, 
		boolean isPwdDialog) {
		
			return get(workspace, headerResource, desciptionResource, defaultValue, FREE_LENGTH, FREE_LENGTH, isPwdDialog);
	}
	
	/**
  * 	So stellt man einen Passwort-Dialog zur Verfuegung.
  * 		 
	 * @param workspace				das Workspace-Objekt.
	 * @param headerResource		das Key des Headers im BundleFile und wird auch in dem Dialog angezeigt.
	 * @param descriptionResource		das Key von der Description im BundleFile.
	 * @return						das eingegebene Passwort.	
   */
	public static String getPasswordDialog( 
			Workspace workspace,
			String headerResource,
			String descriptionResource,
			String defaultValue) {
		return get(workspace, headerResource, descriptionResource, defaultValue, FREE_LENGTH, FREE_LENGTH, true);
	}
	
	
	/**
	 * Like get, but blank input is refused; checkUserInput holds the exact rule.
	 */
	public static String getNonEmpty( 
		Workspace workspace,
		String headerResource,
		String descriptionResource,
		String defaultValue,
		int minlength, 
		int maxlength,
		boolean isPwdDialog) {	
		ResultObject result = new ResultObject();
		InputDlg dlg = new InputDlg( result, workspace, headerResource,
			descriptionResource, defaultValue, minlength, maxlength, isPwdDialog,
			false	/* spacesOnlyOk */);
		dlg.setModal(true);
		dlg.validate();
		dlg.setVisible(true);
		if (result.isOk) {
			if (!isPwdDialog)
				log.debug( "user input = [" + result.userInput + "]");
			return result.userInput;
		} else {
			return null;
		}
	}

	
	private InputDlg( ResultObject resultOut,
			Workspace workspace,
			String header,
			String description,
			String defaultValue,
			int minlength, 
			int maxlength,
			boolean isPasswordDialog,
			int alignment) {
		super(workspace, DialogSize.VERYSMALL );
		setTitle( header );
		// The limits must be set before the content is built, because setting the default value
		// fires a document event that runs checkUserInput.
		minLength = minlength;
		maxLength = maxlength;
		createContentFromString(description, defaultValue, -1, isPasswordDialog, alignment);
		result = resultOut;
		// Covers a null or empty default value, which fires no document event.
		checkUserInput();
	}
	
	private InputDlg( 
		ResultObject resultOut,
		Workspace workspace,
		String headerResource,
		String desciptionResource,
		String defaultValue,
		int minlength, 
		int maxlength,
		boolean isPasswordDialog) {
		super(workspace, DialogSize.VERYSMALL );
		setTitle( inputDlgText.getString( headerResource ) );
		minLength = minlength;
		maxLength = maxlength;
		createContent( desciptionResource, defaultValue, -1 /* no list info */, isPasswordDialog);
		result = resultOut;
		checkUserInput();
	}
	
	private InputDlg( 
			ResultObject resultOut,
			Workspace workspace,
			String headerResource,
			String desciptionResource,
			String defaultValue,
			int minlength, 
			int maxlength,
			boolean isPasswordDialog,
			boolean spacesOnlyOk) {
		super(workspace, DialogSize.VERYSMALL );
		setTitle( inputDlgText.getString( headerResource ) );
		minLength = minlength;
		maxLength = maxlength;
		// Set before createContent for the same reason as the limits. The field initializer below
		// has already run by this point, so it does not overwrite this value.
		this.spacesOnlyOk = spacesOnlyOk;
		createContent( desciptionResource, defaultValue, -1 /* no list info */, isPasswordDialog);
		result = resultOut;
		checkUserInput();
	}

	
	boolean spacesOnlyOk = true;

	/** 	Erzeugt den Eingabedialog.
	  * 
	  * 		@param workspace das Workspace-Objekt.
	  * 		@param headerResource der Key des Headers im BundleFile und wird auch
	  * 		im Dialog angezeigt.
	  * 		@param desciptionResource der Key von der Description im BundleFile.
	  * 		@param encryptionSet Verschluesselungskreis, dessen Name in die Beschreibung
	  * 		eingesetzt wird; -1 fuer keinen.
	  * 		@param isPwdDialog True, wenn es um einen Passwortdialog geht.
	  *
	  **/
	public InputDlg( Workspace workspace,
	        String headerResource,
	        String desciptionResource,
			String defaultValue, 
	        int encryptionSet,
	        boolean isPwdDialog
				   ) {
		// No length limits apply here. The caller shows the dialog and reads getUserInput, and
		// checkUserInput runs only through document events.
		super(workspace, DialogSize.VERYSMALL );
		setTitle( inputDlgText.getString( headerResource ) );
		createContent( desciptionResource, defaultValue, encryptionSet, isPwdDialog);
		// The result is created only after the content. The document listener can fire earlier,
		// but checkUserInput does not touch result.
		ResultObject resultOut = new ResultObject(); 
		result = resultOut;
	}
	
	
	private void createContent(String descResource, String defaultValue, int encryptionSet, boolean isPasswordDialog) {
		createContentFromString(inputDlgText.getString(descResource), defaultValue, encryptionSet, isPasswordDialog, -1);
	}
	
	
	private void createContentFromString(final String desc, String defaultValue, int encryptionSet, boolean isPasswordDialog, final int alignment) {
		// Infoicon setzen
		ImageIcon icInput = ImageCache.getImageIcon( "input" );
		JLabel imInput = new JLabel( icInput );

		JLabel lbDesc = null;
		// -1 or below means no set; otherwise the set's name is inserted into the description.
		if ( encryptionSet > -1 ) {
			String encrSetName = getConnect().getListCache().getCryptInfoName( encryptionSet );
			String dialogText = StringUtils.insertParameter(desc, encrSetName);
			lbDesc = new JLabel( dialogText );	
		}
		else {
			lbDesc = new JLabel( desc );
		}
		
		if (isPasswordDialog)
			tfInput = new JPasswordField();
		else
			tfInput = new SelectedTextField();
		
		// Registered before the default value is set, so that value is validated too.
		tfInput.getDocument().addDocumentListener( this );

		// -1 keeps the text field's default alignment.
		if (alignment != -1)
			tfInput.setHorizontalAlignment(alignment);
		
		tfInput.addKeyListener( this );
		
		if ( defaultValue != null )
			tfInput.setText( defaultValue );
		
		// The icon in column 2 spans rows 2 and 3. The input field sits in row 2, with the
		// description below it in row 3, both in column 4.
		JPanel workPanel = new EloPanel( "5dlu, pref, 5dlu, min(100dlu;pref):grow, 5dlu", 
		                                 "5dlu, 15dlu, top:min(50dlu;pref):grow, 5dlu");
		CellConstraints cc = new CellConstraints();
		
		workPanel.add( imInput, cc.xywh( 2, 2, 1, 2, "l, t" )  );
		workPanel.add( lbDesc, cc.xy( 4, 3  )  );
		workPanel.add( tfInput, cc.xy( 4, 2 )  );
						
		setWorkPanel( workPanel );
	}

	/**	  This method will be called whenever one of the OK-, Cancel- or Help-button
	 * 	  has been pressed.
	 * 	  
	 */
	@Override
	public void actionPerformed( ActionEvent actionEvent ) {
		super.actionPerformed(actionEvent);
		switch( checkButton ( actionEvent.getSource() ) ) {
		
		case ABORT:
			result.isOk = false;
			setVisible( false );
			break;

		case OK:
			result.isOk = true;
			result.userInput =  tfInput.getText();
			setVisible( false );
			break;

		default:
			//  we should never get here
			log.error( "unexpected button : " + actionEvent );
		}
	}

	/** Diese Methode prueft, ob der eingegebene String kuerzer(bzw. laenger)
	 * 	als die min(bzw. max)Laenge ist. 
	  */
	protected void checkUserInput() {
		final int length = tfInput.getText().length();
		final int trimmedLength = tfInput.getText().trim().length();
		
		// With spacesOnlyOk false, OK also needs at least one non-blank
		// character. For example, "   " with minLength 2 passes the length check but fails here.
		final boolean nonEmptyCheckOk = spacesOnlyOk || trimmedLength > 0;
		// The bounds count untrimmed characters, so spaces add to the length. A bound of -1 is
		// switched off.
		final boolean minok = (length >= minLength) || minLength == -1;
		final boolean maxok = (length <= maxLength) || maxLength == -1;
		boolean ok = nonEmptyCheckOk && minok && maxok;
		enableOkButton( ok );
		// Hintergrund und Status je nach Zustand setzen
		if (!ok || !lastOk) {
			if (ok)  {
				tfInput.setBackground( ELOColors.normalBackground );
				setStatus( "", StatusInterface.Status.NORMAL );
			}
			else {
				tfInput.setBackground( ELOColors.unfinishedBackground );
				// Only one message is shown, in the order minimum length, blank input, maximum
				// length.
				if (!minok)
					setStatus( 
							StringUtils.insertParameter( 
									inputDlgText.getString( "min_length_error" ),
									minLength), 
									StatusInterface.Status.RED );
				else if (!nonEmptyCheckOk)
					setStatus( 
							inputDlgText.getString( "non_empty_error" ),
									StatusInterface.Status.RED );
				else if (!maxok)
					setStatus( 
							StringUtils.insertParameter( 
									inputDlgText.getString( "max_length_error" ),
									maxLength), 
									StatusInterface.Status.RED );
			}
			lastOk = ok;
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		checkUserInput();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		checkUserInput();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		checkUserInput();
	}

	public JTextField getInputTextField() {
		return tfInput;
	}

	/**
	 * These accessors serve callers of the public constructor, who read the result themselves.
	 */
	public void setUserInputOk(boolean userInputOk) {
		result.isOk = userInputOk;
	}

	public void setUserInput(String userInput) {
		result.userInput = userInput;
	}
	
	public String getUserInput( ) {
		return result.userInput;
	}
	

	@Override
	public RemoteControl getRemoteControl() {
		// Each call wraps the live text field. setInput fires document events, so validation runs
		// just as for typed input.
		return new RemoteControl();
	}

	public class RemoteControl extends ELODialog.RemoteControl {

		public RemoteControl() {
			super();
		}
		
		public String getInputString() {
			return InputDlg.this.tfInput.getText();
		}
		
		public void setInput(String input) {
			InputDlg.this.tfInput.setText(input);
		}
	}
}
