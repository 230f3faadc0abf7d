/*
 * Hands documents and files to the desktop mail program as a new, unsent mail. sendIds exports
 * each selected document to a temp copy, and optionally its signature file. It takes the subject
 * from the first exported document, calls send, and deletes the copies afterwards. send may zip
 * many attachments into one archive and lets the eloSendMail script event skip the mail. It then
 * picks a route by platform: on Windows it follows the default mail program (COM automation, a
 * command-line template or MAPI, with MAPI as fallback), on macOS it uses OSXSendMailHelper, and
 * elsewhere it writes an EML draft and opens it.
 */
package de.brivetor.client.guiutil.functionshelper;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.mapi.MailContact;
import com.jniwrapper.win32.mapi.MapiException;
import com.jniwrapper.win32.mapi.MapiMessage;

import de.brivetor.client.comfyj.outlook.Application;
import de.brivetor.client.comfyj.outlook.MailItem;
import de.brivetor.client.comfyj.outlook.OlItemType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._MailItem;
import de.brivetor.client.function.FctEditDocument;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.ZipHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.plaf.EloLookAndFeel;

import jakarta.activation.DataHandler;
import jakarta.activation.FileDataSource;
import jakarta.mail.Flags;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SendMailHelper {
	private static final Log log = LogFactory.getLog( SendMailHelper.class );
	/**
	 * Supplies the translated "Files" word used in the zip-based subject built by buildName.
	 */
	private static final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	/**
	 * Only entries that SordUtil.isDocument accepts are handled; others are skipped without
	 * notice. A document whose file can't be exported adds no attachment but is still recorded as
	 * last used. If nothing was exported, subject stays null and send gets an empty list. A
	 * DecryptCanceledException from any entry stops the whole call with only a log entry, so no
	 * mail is opened.
	 */
	public static void sendIds(Workspace workspace, int[] objIds, String receiver, ResourceBundle messDlgText) throws Exception
	{
		log.debug("called");
		String subject = null;
		List<String> attachList = new ArrayList<String>();
		boolean sendSignatureFile = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.SendSignatureFile");
		boolean hasSubject = false;
		try
		{
			for(int i = 0; i < objIds.length; i++)
			{
				log.debug("read entry: " + objIds[i]);
				EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objIds[i], false);
				if(SordUtil.isDocument(editInfo.getSord()))
				{
					File tempFile = getFileNameFromIndex(workspace, editInfo);
					if(tempFile != null)
					{
						// The subject comes from the first exported document only; with three
						// documents, the names of the second and third are not used.
						if(!hasSubject)
						{
							hasSubject = true;
							subject = editInfo.getSord().getName();
						}
						attachList.add( tempFile.getAbsolutePath() );
						
						if(sendSignatureFile)
						{
							// The signature file path joins attachList next to its document, so
							// the cleanup after send removes it too.
							String sigFileName = SordUtil.saveSignatureFile(workspace, tempFile, editInfo);
							if (sigFileName != null)
								attachList.add( sigFileName );
						}
					}
					LastUsedSordsHelper.addLastUsedSord(workspace, editInfo.getSord());
				}
			}
			try
			{
				// send works on its own copy of attachList, so zipping there doesn't replace these
				// paths and the loop below still finds every temp copy.
				send(workspace, subject, receiver, null, attachList, messDlgText);
			}
			finally
			{
				// The temp copies are deleted after send, also when send throws.
				for(String fileName : attachList)
				{
					File file = new File(fileName);
					FileUtil.delete(file, "deleting temp attachment");
				}
			}
		}
		catch(DecryptCanceledException dce)
		{
			log.info(dce);
		}
	}

	/**
	 * The caller's list is copied before conditionalZipAttachments clears and refills it, which
	 * keeps the caller's paths intact for its own cleanup. When zipping applies, the zip name
	 * replaces the subject for every route and for the script. The script receives subject,
	 * receiver, content and an unmodifiable view of the attachments, so it can read the list but
	 * not change it through that view.
	 */
	static public void send(Workspace workspace, String subject, String receiver, String content, List<String> attachList, ResourceBundle messDlgText)
			throws Exception
	{
		log.debug( "called" );
		String zipName = buildName( workspace, subject, attachList );
		attachList = new ArrayList<>( attachList );
		File forDeletion = conditionalZipAttachments( workspace, zipName, attachList );
		String mailSubject = zipName == null ? subject : zipName;
		Object[] parameters = { mailSubject, receiver, content, Collections.unmodifiableList( attachList ) };
		ScriptResult scriptResult = workspace.getScripting().callScriptFunction( ParameterScriptEvent.eloSendMail,
			parameters );
		// A skip result means no mail program is opened; only the zip archive, if one was made, is
		// removed.
		if( scriptResult.isSkip() ) {
			if( forDeletion != null ) {
				FileUtil.deleteIfExists( forDeletion, "deleting attachment temp" );
			}
			return;
		}

		if( EloLookAndFeel.isWindows() ) {
			sendMailOnWindows( workspace, mailSubject, receiver, content, attachList, messDlgText );
		}
		else if( EloLookAndFeel.isMacOSX() ) {
			// The recipient name is passed as an empty string; only the address in receiver is
			// given.
			OSXSendMailHelper.createMailWithDefaultMailApp( workspace, "", receiver, mailSubject, content, attachList,
				false );
		}
		else {
			sendWithCreateEML( workspace, "", receiver, mailSubject, content, attachList );
		}

		if( forDeletion != null ) {
			FileUtil.deleteIfExists( forDeletion, "deleting attachment temp" );
		}
	}

	/**
	 * Returns a name only when the option EloJ.I.ZipMailAttachments is positive and the attachment
	 * count exceeds it; zero or a negative value turns zipping off. Example: level 3, five
	 * attachments and name "Invoice" give "5 Files - Invoice ... " (with the translated word for
	 * Files). With three attachments the same level returns null.
	 */
	private static String buildName( Workspace workspace, String name, List<String> attachList )
	{
		int zipLevel = workspace.getConnectionInfo().getOptions().getInteger( "EloJ.I.ZipMailAttachments" );
		if( zipLevel > 0 && attachList.size() > zipLevel ) {
			String zipName = String.format( "%s %s - %s ... ", new Object[] { attachList.size(),
					commonText.getString( "Files" ), FileUtil.deleteIllegalChars( name ) } );
			return zipName;
		}
		return null;
	}

	/**
	 * A null zipName means no zipping and a null result. Otherwise every listed file is packed
	 * into one archive in the temp directory, and the list is changed in place to hold just the
	 * archive path. The returned File lets send delete the archive afterwards.
	 */
	private static File conditionalZipAttachments( Workspace workspace, String zipName, List<String> attachList )
			throws IOException
	{
		if( zipName != null ) {
			zipName += " ... .zip";
			File temp = workspace.getConnectionInfo().getDirectories().getTempDir();
			List<File> files = new ArrayList<File>( attachList.size() );
			for( String fileName : attachList ) {
				File attachment = new File( fileName );
				files.add( attachment );
			}
			File zipFile = ZipHelper.createZip( temp, zipName, files, null );
			attachList.clear();
			attachList.add( zipFile.getPath() );
			return zipFile;
		}
		return null;
	}

	/**
	 * Default programs are checked in a fixed order, and MAPI is both the last choice and the
	 * fallback. If any other route throws anything, the error is logged and MAPI is tried with the
	 * same arguments. If MAPI was already the chosen route, the flag set just before it makes its
	 * failure propagate instead of running MAPI a second time.
	 */
	private static void sendMailOnWindows( Workspace workspace, String subject, String receiver, String content,
		List<String> attachList, ResourceBundle messDlgText ) throws Exception
	{
		log.debug( "called" );
		boolean defaultIsMAPI = false;
		try {
			if( DefaultMailProgramHelper.isOutlookDefaultMailProgram() ) {
				sendOutlookMail( workspace, subject, receiver, content, attachList, messDlgText );
			}
			else if( DefaultMailProgramHelper.isLotusNotesDefaultMailProgram() ) {
				sendLotusNotesMail( attachList, subject, receiver, content );
			}
			else if( DefaultMailProgramHelper.isThunderbirdDefaultMailProgram() ) {
				sendWithMailTo( workspace, subject, receiver, content, attachList );
			}
			else {
				defaultIsMAPI = true;
				sendWithMAPI( workspace, subject, receiver, content, attachList );
			}
		}
		catch( Throwable exc ) {
			if( defaultIsMAPI ) {
				throw exc;
			}
			log.warn( "failed to send, try MAPI as fallback", exc );
			sendWithMAPI( workspace, subject, receiver, content, attachList );
		}
	}

	/**
	 * Builds a MIME draft, writes it to a file in the temp directory and hands that file to
	 * FctEditDocument.editFile. Whatever program opens .eml files then shows the draft for
	 * editing.
	 */
	public static void sendWithCreateEML( Workspace workspace, String recipientName, String recipientEmail,
		String subject, String content, List<String> attachList ) throws Exception
	{
		log.debug( "called" );
		FileOutputStream fos = null;
		OutputStream out = null;
		try {
			Properties props = System.getProperties();
			Session session = Session.getInstance( props, null );
			session.setDebug( false );
			MimeMessage newMessage = new MimeMessage( session );
			newMessage.setSubject( subject );
			// Only the DRAFT flag is set; every other listed flag is cleared explicitly.
			newMessage.setFlag( Flags.Flag.DRAFT, true );
			newMessage.setFlag( Flags.Flag.ANSWERED, false );
			newMessage.setFlag( Flags.Flag.DELETED, false );
			newMessage.setFlag( Flags.Flag.FLAGGED, false );
			newMessage.setFlag( Flags.Flag.RECENT, false );
			newMessage.setFlag( Flags.Flag.SEEN, false );
			newMessage.setFlag( Flags.Flag.USER, false );

			// Parts are added in a fixed order: an empty plain-text part, then an HTML part
			// carrying content (an empty one when content is null), then one part per attachment.
			MimeMultipart multipart = new MimeMultipart();
			MimeBodyPart messageBodyPart = new MimeBodyPart();
			if( content == null ) {
				content = "";
			}
			messageBodyPart.setText( "", "UTF-8" );
			multipart.addBodyPart( messageBodyPart );
			MimeBodyPart htmlPart = new MimeBodyPart();
			htmlPart.setContent( content, "text/html; charset=utf-8" );
			multipart.addBodyPart( htmlPart );
			File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
			// The file name is fixed, so each call reuses the same file; the FileOutputStream
			// below overwrites any earlier content.
			File tempEmlFile = new File( tempDir, "sendtest.eml" );
			tempEmlFile.createNewFile();

			for(int i = 0; i < attachList.size(); i++)
			{
				MimeBodyPart attachmentPart = new MimeBodyPart();
				String attachNameWithPath = attachList.get( i );
				// The attachment shows only the name FileUtil.getName returns, while its data is
				// read from the full path when the message is written.
				attachmentPart.setFileName( FileUtil.getName( attachNameWithPath ) );
				FileDataSource dataSorce = new FileDataSource( attachNameWithPath );
				attachmentPart.setDataHandler( new DataHandler( dataSorce ) );
				multipart.addBodyPart( attachmentPart );
			}
			newMessage.setContent( multipart );
			fos = new FileOutputStream( tempEmlFile );
			out = new BufferedOutputStream( fos );
			// writeTo reads the attachment files at this point. The flush puts all bytes on disk
			// before the file is opened, even though the streams close only in finally.
			newMessage.writeTo( out );
			out.flush();
			FctEditDocument.editFile( workspace, tempEmlFile );
		}
		finally {
			closeOutputStreams( fos, out );
		}
	}

	/**
	 * Either stream may be null when the try block failed before creating it. Each close failure
	 * is logged and swallowed, so it cannot replace an exception thrown by the caller's try block.
	 */
	private static void closeOutputStreams( FileOutputStream fos, OutputStream out )
	{
		log.debug( "called" );
		if( fos != null ) {
			try {
				fos.close();
			}
			catch( IOException exc ) {
				log.warn( "Exception while closing the file output stream: ", exc );
			}
		}
		if( out != null ) {
			try {
				out.close();
			}
			catch( IOException exc ) {
				log.warn( "Exception while closing the output stream: ", exc );
			}
		}
	}

	/**
	 * COM is initialised for the calling thread; a failure there is only logged, and the finally
	 * block uninitialises through AWTDesktopHelper in every case. The mail item is displayed
	 * before content is added, and the body read afterwards is merged with the content by
	 * insertBody rather than replaced. Attachments are added one by one, so a failing file doesn't
	 * stop the rest.
	 */
	private static void sendOutlookMail( Workspace workspace, String subject, String receiver, String content,
		List<String> attachList, ResourceBundle messDialogText )
	{
		log.debug( "called" );
		try {
			ComFunctions.coInitialize();
		}
		catch( ComException exc ) {
			log.debug( "Can't init COM, maybe already initialized: ", exc );
		}

		try {
		_Application application = Application.create( ClsCtx.LOCAL_SERVER );
		_MailItem mail = MailItem.queryInterface( application.getApplication().createItem( new OlItemType( 0 ) ) );
		if( !StringUtils.isEmpty(receiver)) {
			mail.setTo( new BStr( receiver ) );
		}
		mail.setSubject( new BStr( subject ) );
		mail.display();

		if( content != null ) {
			// Format 1 goes through the plain Body, 2 through HTMLBody and 3 through RTFBody,
			// whose errors are only logged. Any other value leaves the content out of the mail. In
			// plain text, insertBody finds no body tag and puts the content in front.
			int bodyFormat = (int)mail.getBodyFormat().getValue();

			log.debug( "OlBodyFormat: " + bodyFormat );
			switch( bodyFormat ) {
				case 1: {
					String signature = mail.getBody().toString();
					mail.setBody( new BStr( insertBody( signature, content ) ) );
					break;
				}
				case 2: {
					String signature = mail.getHTMLBody().toString();
					mail.setHTMLBody( new BStr( insertBody( signature, content ) ) );
					break;
				}
				case 3:
					try {
						log.warn( mail.getRTFBody() );
						String signature = mail.getRTFBody().getBstrVal().toString();
						mail.setRTFBody( new Variant( new BStr( insertBody( signature, content ) ) ) );
					}
					catch( Throwable t ) {
						log.warn( "unsupported setting rtf body", t );
					}
					break;
			}
		}
		// Files that could not be attached are collected and reported together in one dialog,
		// while the mail stays open with the files that did attach.
		ArrayList<String> attachWithErrorList = new ArrayList<String>();
		for (int i = 0; i < attachList.size(); i++)
		{
			Variant attachment = new Variant( attachList.get( i ) );
			try
			{
				mail.getAttachments().add(attachment);
			}
			catch(Exception exc)
			{
				log.warn( "Exception while adding the attachment: ", exc );
				attachWithErrorList.add( attachList.get( i ) );
			}
		}
		if ((attachWithErrorList != null) && (!attachWithErrorList.isEmpty()))
			showAppendAttachErrorMessage(workspace, attachWithErrorList, messDialogText);
		}
		finally {
			AWTDesktopHelper.coUninitialize();
		}
	}

	/**
	 * Inserts content right after the opening body tag. If a span tag starts within 44 characters
	 * after that tag's '>', the content goes inside that span instead. Matching is case-sensitive,
	 * and a body tag at index 0 counts as missing, so then the content is simply put in front.
	 * Example: "<html><body><p>S</p>" finds "<body" at 6 and '>' at 11 with no span, and returns
	 * "<html><body>" + content + "<p>S</p>".
	 */
	private static String insertBody(String htmlText, String content) {
		int bodyPos = htmlText.indexOf( "<body" );
		if( bodyPos > 0 ) {
			int endBody = htmlText.indexOf( '>', bodyPos );
			if( endBody > 0 ) {
				int bodySpanPos = htmlText.indexOf( "<span", endBody );
				if( bodySpanPos > 0 && (bodySpanPos - endBody) <= 44 ) {
					int endBodySpan = htmlText.indexOf('>', bodySpanPos);
					if (endBodySpan > 0)
						endBody = endBodySpan;
				}
				htmlText = htmlText.substring(0, endBody + 1) + content + htmlText.substring(endBody + 1);
				return htmlText;
			}
		}
		return content + htmlText;
	}

	/**
	 * Joins the names FileUtil.getName gives for the failed paths with ", " (for example "a.pdf,
	 * b.doc") and fills them into the parameter of the localized error text.
	 */
	private static void showAppendAttachErrorMessage(Workspace workspace, ArrayList<String> attachWithErrorList, ResourceBundle currMessDialogText)
	{
		log.debug("called");
		String dlgHeader = currMessDialogText.getString("AppendAttachmentInEmailErrorTitle");
		String dlgText = currMessDialogText.getString("AppendAttachmentInEmailErrorText");
		StringBuffer attachWithErrorString = new StringBuffer();
		for (int i = 0; i < attachWithErrorList.size(); i++)
		{
			String attachWithError = FileUtil.getName( attachWithErrorList.get( i ) );
			if (i > 0)
				attachWithErrorString.append(", ").append(attachWithError);
			else
				attachWithErrorString.append(attachWithError);
		}
		dlgText = StringUtils.insertParameter(dlgText, attachWithErrorString.toString());
		MessageDialog.showText(workspace, dlgHeader, dlgText, MessageDialog.ICON_EXCLAMATION, 0);
	}

	/**
	 * Drives the mail program through JACOB dispatch calls. It gets the mail database (opening
	 * mail when it isn't open yet) and shows its inbox. It then creates a Memo document with
	 * receiver, subject and a rich text Body. Content, an optional signature and each attachment
	 * are added to that Body, and the document is saved and opened for editing.
	 */
	private static void sendLotusNotesMail( List<String> attachList, String subject, String receiver, String content )
	{
		log.debug( "called" );
		ActiveXComponent lotusNotesSession = new ActiveXComponent( "notes.NotesSession" );
		ActiveXComponent notesUIWorkspace = new ActiveXComponent( "Notes.NotesUIWorkspace" );
		Dispatch mailDb = Dispatch.call( lotusNotesSession, "GetDatabase", new Object[] { "", "" } ).toDispatch();
		com.jacob.com.Variant mailDbOpen = Dispatch.call( mailDb, "IsOpen" );
		if( !mailDbOpen.getBoolean() ) {
			Dispatch.call( mailDb, "OPENMAIL" );
		}
		com.jacob.com.Variant dbServer = Dispatch.call( mailDb, "Server" );
		com.jacob.com.Variant filePath = Dispatch.call( mailDb, "FilePath" );
		Dispatch.call( notesUIWorkspace, "OPENDATABASE", new Object[] { dbServer, filePath,
			new com.jacob.com.Variant( "($Inbox)" ) } );
		Dispatch newMail = Dispatch.call( mailDb, "createDocument" ).toDispatch();
		Dispatch.call( newMail, "appendItemValue", new Object[] { "Form", "Memo" } );
		Dispatch.call( newMail, "appendItemValue", new Object[] { "Importance", "1" } );
		// SendTo is set only for a non-empty receiver, while CopyTo is always set to an empty
		// value.
		if( !StringUtils.isEmpty(receiver)) {
			Dispatch.call( newMail, "appendItemValue", new Object[] { "SendTo", receiver } );
		}
		Dispatch.call( newMail, "appendItemValue", new Object[] { "CopyTo", "" } );
		Dispatch.call( newMail, "appendItemValue", new Object[] { "Subject", subject } );
		Dispatch richTextItem = Dispatch.call( newMail, "createRichTextItem", new Object[] { "Body" } ).toDispatch();

		if( content != null ) {
			Dispatch richStyle = Dispatch.call( lotusNotesSession, "CreateRichTextStyle" ).toDispatch();
			Dispatch.call( richTextItem, "AppendStyle", new Object[] { richStyle } );
			Dispatch.call( richTextItem, "AppendText", new Object[] { content } );
		}

		// Signature handling is isolated here, so any failure, including a NumberFormatException
		// from a non-numeric option, is only logged and the mail is still created without it. The
		// signature is added only when the first EnableSignature value is "1". SignatureOption 1
		// appends the text from Signature, 2 only logs the file signature, and 3 appends the
		// Signature_Rich item.
		try {
			Dispatch calProfDoc = Dispatch.call( mailDb, "getprofiledocument", new Object[] { "CalendarProfile" } ).toDispatch();
			if( calProfDoc != null ) {
				com.jacob.com.Variant hasItem = Dispatch.call( calProfDoc, "HasItem", new Object[] { "EnableSignature" } );
				if( hasItem.getBoolean() ) {
					com.jacob.com.Variant enableSignatureDescr = Dispatch.call( calProfDoc, "GetItemValue", new Object[] { "EnableSignature" } );
					String enableSignatureString = enableSignatureDescr.toSafeArray().getString(0);
					if( (enableSignatureString != null) && (enableSignatureString.length() > 0) ) {
						int enableSignatureValue = Integer.valueOf( enableSignatureString );
						log.debug( "enableSignatureValue: " + enableSignatureValue );
						if( enableSignatureValue == 1 ) {
							log.debug( "The email signature will be appended" );
							com.jacob.com.Variant signOptionDescr = Dispatch.call( calProfDoc, "GetItemValue",
								new Object[] { "SignatureOption" } );
							String signOptionString = signOptionDescr.toSafeArray().getString(0);
							log.debug( "signOptionString=" + signOptionString );
							int signOption = Integer.valueOf( signOptionString );
							log.debug( "signOption=" + signOption );
							switch( signOption ) {
								case 1: {
									com.jacob.com.Variant textSignatureDescr = Dispatch.call( calProfDoc, "GetItemValue",
										new Object[] { "Signature" } );
									String textSignatureString = textSignatureDescr.toSafeArray().getString(0);
									log.debug( "textSignatureString=" + textSignatureString );
									Dispatch.call( richTextItem, "appendtext", new Object[] { textSignatureString } );
									break;
								}
								case 2: {
									com.jacob.com.Variant fileSignatureDescr = Dispatch.call( calProfDoc, "GetItemValue",
										new Object[] { "Signature_2" } );
									String fileSignatureString = fileSignatureDescr.toSafeArray().getString(0);
									log.warn( "Signature-Files are not supported, fileSignatureString="
											+fileSignatureString);
									break;
								}
								case 3: {
									com.jacob.com.Variant rtSignature = Dispatch.call( calProfDoc, "getfirstitem",
										new Object[] { "Signature_Rich" } );
									log.debug( "rtSignature=" + rtSignature );
									Dispatch.call( richTextItem, "appendrtitem", new Object[] { rtSignature } );
									break;
								}
							}
							// A new line follows the signature step for every SignatureOption
							// value, including 2 and values the switch doesn't handle.
							Dispatch.call( richTextItem, "AddNewLine", new Object[] { "1" } );
						}
					}
				}
			}
		}
		catch( Exception exc ) {
			log.warn( "Exception while inserting the signature in the new mail: ", exc );
		}

		for(int i = 0; i < attachList.size(); i++)
		{
			// 1454: Notes embed type for file attachments
			Dispatch.call( richTextItem, "embedObject", new Object[] {
					new com.jacob.com.Variant( 1454 ), "", attachList.get( i ), "" } );
		}
		// The document is saved before EditDocument opens it in the UI workspace.
		Dispatch.call( newMail, "Save", new Object[] { new com.jacob.com.Variant( true ), new com.jacob.com.Variant( false ) } );
		Dispatch.call( notesUIWorkspace, "EditDocument", new Object[] { new com.jacob.com.Variant( true ), newMail } );
	}

	/**
	 * Copies the document into a unique temp file named by SordUtil.getFileNameWithOption. It
	 * returns null when there is no document file or any other exception occurs. A cancelled
	 * decryption is rethrown instead, so sendIds stops without a mail.
	 */
	private static File getFileNameFromIndex(Workspace workspace, EditInfo editInfo) throws DecryptCanceledException
	{
		log.debug("editInfo=" + editInfo);
		File targetFile = null;
		try 
		{
			File sourceFile = SordUtil.getDocumentFile(workspace, editInfo, null);
			if (sourceFile == null)
				return null;

			int encryptionSet = editInfo.getSord().getDetails().getEncryptionSet();
			// The first document version's encryption set wins when it is positive; otherwise the
			// sord's set is kept. For example, sord 0 and version 2 gives 2, while version 0 keeps
			// the sord's value.
			if( editInfo.getDocument().getDocs().length > 0 &&
				editInfo.getDocument().getDocs()[0].getEncryptionSet() > 0 )
			{
				encryptionSet = editInfo.getDocument().getDocs()[0].getEncryptionSet();
			}
			String nameFromIndex = SordUtil.getFileNameWithOption(workspace,editInfo);
			targetFile = FileUtil.createUniqueTempFile(workspace, sourceFile, nameFromIndex, encryptionSet);

		} catch (Exception exc) {
			log.warn("Exception while reading the document file: ", exc);
			if (exc instanceof DecryptCanceledException)
				throw (DecryptCanceledException) exc;
			return null;
		}
		return targetFile;
	}

	/**
	 * Fills the first %1 of the default program's command template with comma-separated key=value
	 * pairs. Example: receiver "team" and subject "It's" give to='team',subject='It%27s'. The body
	 * follows without quotes, and attachments follow as a quoted, comma-separated list of copied
	 * files.
	 */
	private static void sendWithMailTo( Workspace workspace, String subject, String receiver, String content,
		List<String> attachList ) throws Exception
	{
		String mailToCmd = DefaultMailProgramHelper.getDefaultMailProgram();
		
		StringBuffer cmd = new StringBuffer();
		if( receiver != null ) {
			cmd.append("to='");
			cmd.append(escapeMailToValue(receiver));
			cmd.append("'");
		}
		
		if(subject != null) {
			if (cmd.length() > 0)
				cmd.append(",");
			cmd.append("subject='");
			cmd.append(escapeMailToValue(subject));
			cmd.append("'");
		}
		
		if((content != null)) {
			if( cmd.length() > 0 ) {
				cmd.append(",");
			}
			cmd.append("body=");
			// Percent signs are encoded first so the escapes added afterwards are not encoded
			// again: "50% off" becomes "50%25%20off". Commas are encoded because a comma separates
			// the pairs.
			content = content.replace( "%", "%25" );
			content = content.replace( "\n", "%0A" );
			content = content.replace( "\r", "%0D" );
			content = content.replace( " ", "%20" );
			content = content.replace( "\"", "%22" );
			content = content.replace( "'", "%27" );
			content = content.replace( "/", "%2F" );
			content = content.replace( ",", "%2C" );
			cmd.append( content );
			cmd.append( "" );
		}
		
		File mailtoTmpDir = new File(workspace.getConnectionInfo().getDirectories().getTempDir(), "mailto");
		if (attachList != null && attachList.size() > 0)
		{
			if (cmd.length() > 0)
				cmd.append(",");
			cmd.append("attachment='");
			for (int i = 0; i < attachList.size(); i++)
			{
				if (i > 0)
					cmd.append(",");
				File attachment = new File(attachList.get(i));
				// Each attachment is copied into the "mailto" subfolder of the temp directory with
				// commas dropped from its name, since commas separate list entries; "a,b.pdf"
				// becomes "ab.pdf". Backslashes are doubled in the command text.
				String tmpAttachment = new File(mailtoTmpDir, attachment.getName().replace(",", "")).getAbsolutePath();
				FileUtil.copyFile(attachment.getAbsolutePath(), tmpAttachment);
				cmd.append(tmpAttachment.replace("\\", "\\\\"));
			}
			cmd.append("'");
		}
		// quoteReplacement keeps backslashes and dollar signs from the built text literal in
		// replaceFirst.
		String mailCmd = mailToCmd.replaceFirst("%1", Matcher.quoteReplacement(cmd.toString()));
		new ProcessBuilder(mailCmd).start();
	}

	/**
	 * Encodes % first so later escapes stay intact: "50%'s" becomes "50%25%27s".
	 */
	private static String escapeMailToValue( String value )
	{
		return value.replace( "%", "%25" ).replace( "'", "%27" ).replace( "\"", "%22" );
	}

	/**
	 * The recipient is added only for a non-empty receiver; each attachment path is attached as a
	 * File before send.
	 */
	private static void sendWithMAPI( Workspace workspace, String subject, String receiver, String content,
		List<String> attachList ) throws MapiException
	{
		log.debug( "called" );
		MapiMessage msg = new MapiMessage();
		if( receiver != null && receiver.length()>0 ) {
			msg.addRecipient( new MailContact( MailContact.Type.RECIPIENT, receiver ) );
		}
		msg.setLogonUI( true );
		msg.setText( content );
		msg.setSubject( subject );
		for( String string : attachList ) {
			msg.attachFile( new File( string ) );
		}
		msg.send( true );
	}
}
