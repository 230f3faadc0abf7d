package de.brivetor.client.dialogs.viewsubstitutionintray;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.ChangeUserPanel;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.newoptiondialog.helper.SignatureExtensionsHelper;
import de.brivetor.ix.client.ConfigFile;
import de.brivetor.ix.client.ConfigFileC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.subs.CheckoutSubstitutionsInfo;
import de.brivetor.ix.client.subs.SubstitutionStatus;
import de.brivetor.ix.client.subs.SubstitutionZ;
import de.brivetor.ix.client.subs.SubstitutionsResult;
import de.brivetor.plaf.ELOColors;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements ChangeListener so that the ChangeUserPanel made in createUserPanel can report a newly
 * chosen user to stateChanged.
 */
public class ViewSubstitutionIntrayPanel extends EloPanel
                                         implements ChangeListener {
	private static Log log = LogFactory.getLog(ViewSubstitutionIntrayPanel.class);

	private static final long serialVersionUID = 3538226050461908806L;
	private final ResourceBundle translate = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");
	
	/**
	 * This label shares cell (3,3) with the table scroller, and setDataPanelsVisible swaps one for
	 * the other.
	 */
	private JLabel noFilesLabel = new JLabel("<html>" + translate.getString("NoFilesMessage") + "</html>");
	private Workspace workspace; 
	private ViewSubstitutionIntrayDialog parentDlg;
	/**
	 * -1 means no active substitution. The field is static, so every instance of the panel shares
	 * the value and it stays set after the panel is gone.
	 */
	private static int actUserId = -1;

	private CellConstraints cc = new CellConstraints();
	
	private JButton viewButton;
	private JButton copyButton;
	private JButton loadButton;
	/**
	 * Holds the substituted users in display order. Stream.toList makes it unmodifiable, and it is
	 * handed as is to ChangeUserPanel.
	 */
	List<UserName> users;
	
	private IntrayFilesTable filesTable;
	private AdvancedJScrollPane tableScroller;
	private EloPanel btnPanel;

	
	// C'tor
	public ViewSubstitutionIntrayPanel(ViewSubstitutionIntrayDialog dlg, Workspace workspace) throws RemoteException
	{
		// Column 3 and row 3 grow and hold the table or a message, column 6 holds the buttons, and
		// row 1 holds the user panel across all seven columns.
		super("5dlu, 10dlu, fill:default:grow, 5dlu, 5dlu, fill:default, 5dlu", 
			  "default, 5dlu, fill:default:grow, 5dlu");
		this.workspace = workspace;
		parentDlg = dlg;
		
		init();
	}
	
	private void init() throws RemoteException
	{
		// Must run first because the actUserId it sets decides which branch below is taken.
		readSubstitutions();
		
		if (actUserId != -1) {
			createUserPanel();
			createButtonPanel();
			createFilesTable();
	
			// Runs last because it uses filesTable and the buttons, which the three calls above
			// create.
			updateModel();
		} else {
			// No active substitution found for the current user
			showMessage(translate.getString("NoSubstitutionMessage"));
		}
	}
	
	private void readSubstitutions() throws RemoteException

	{
		// Passing the active user as substitute id asks for the substitutions in which this user
		// stands in for someone else.
		CheckoutSubstitutionsInfo substInfo = new CheckoutSubstitutionsInfo();
		
		// Search for substitutions for actual user
		substInfo.setSubstituteIds(Collections.singletonList(workspace.getConnectionInfo().getActiveUserId()));
		
		SubstitutionsResult substitutions = workspace.getConnectionInfo().getIx().checkoutSubstitutions(substInfo, new SubstitutionZ(139266L), LockC.NO);
		
		// Drops deactivated substitutions, wraps the rest as UserName with id, name and display
		// name, then sorts them by the mapped display text. For example, if A is active and B is
		// deactivated, only A remains.
		users = substitutions.getSubstitutions()
		        .stream()
				.filter(substitution -> !SubstitutionStatus.DEACTIVATED.equals(substitution.getStatus()))
				.map(substitution -> {
					UserName uname = new UserName(substitution.getUserId(), substitution.getUserName(), 1);
					uname.setDisplayName(substitution.getUserDisplayName());
			        return uname;
				})
		        .sorted((u1, u2) -> Collator.getInstance().compare(DisplayMapper.map(u1), DisplayMapper.map(u2)))
		        .toList();
	
		// We take the first user from the list
		if (!users.isEmpty()) {
			// Because the list is sorted, the preselected user is the first one by display name.
			actUserId = users.get(0).getId();
		} else {
			actUserId = -1;
		}
	}

	private void createUserPanel() 
	{
		// init only calls this when actUserId is set, so the fallback to the active user only
		// matters if it is called elsewhere.
		int userId = actUserId;
		if (userId == -1)
			userId = workspace.getConnectionInfo().getActiveUserId();
		
		String SELECT_TITLE = translate.getString("SelectSubstitutionTitle");
		String SELECT_TEXT = translate.getString("SelectSubstitutionText");
		// The panel starts on userId, offers the users list, and reports later changes through the
		// listener added below.
		ChangeUserPanel panel = new ChangeUserPanel(workspace, parentDlg, userId, users, SELECT_TITLE, SELECT_TEXT);
		panel.setUserLabel(translate.getString("UserFiles"));
		panel.addChangeListener(this);
		
		add(panel, cc.xywh(1, 1, 7, 1));
	}
	
	private void createButtonPanel()
	{
		btnPanel = new EloPanel("2dlu, fill:default, 2dlu",
								"0dlu, default, 2dlu, default, 2dlu, default");
		
		viewButton = new JButton(translate.getString("ViewButton"));
		viewButton.setIcon(ImageCache.getImageIcon ("fctIconOpen", 16));
		viewButton.setHorizontalAlignment(SwingConstants.LEFT);
		// View opens one file. Copy and load both transfer the selection, and load (asCopy false)
		// also deletes the server copy.
		viewButton.addActionListener(e -> showSelection());
		btnPanel.add(viewButton, cc.xy(2, 2));
		
		copyButton = new JButton(translate.getString("CopyButton"));
		copyButton.setIcon(ImageCache.getImageIcon ("fctIconCopyId", 16));
		copyButton.setHorizontalAlignment(SwingConstants.LEFT);
		copyButton.addActionListener(e -> copyOrMoveSelection(true));
		btnPanel.add(copyButton, cc.xy(2, 4));

		loadButton = new JButton(translate.getString("LoadButton"));
		loadButton.setIcon(ImageCache.getImageIcon ("fctIconMoveElement", 16));
        loadButton.setHorizontalAlignment(SwingConstants.LEFT);
        loadButton.addActionListener(e -> copyOrMoveSelection(false));
		btnPanel.add(loadButton, cc.xy(2, 6));
        
		add(btnPanel, cc.xy(6, 3));
	}
		
	// Show either the files table or the "no files" label
	private void setDataPanelsVisible(boolean visible)
	{
		// Container.remove does nothing for a component that is not a child, so the first call is
		// fine even though neither component has been added yet.
		if (visible) {
			remove(noFilesLabel);
			add(tableScroller, cc.xyw(2, 3, 3));
		}
		else {
			remove(tableScroller);
			add(noFilesLabel, cc.xy(3, 3));
		}
		
		// Adding or removing children needs a new layout and paint before the swap shows.
		revalidate();
		repaint();		
	}
	
	private void updateButtonState()
	{
		int selectionCount = (filesTable == null) ? 0 : filesTable.getSelectedRowCount();
		// View needs exactly one selected row, while copy and load need at least one. With three
		// rows selected, view is disabled and copy and load are enabled.
		boolean hasSingleSelection = selectionCount == 1;
		viewButton.setEnabled(hasSingleSelection);
		
		boolean hasSelection = selectionCount > 0;
		copyButton.setEnabled(hasSelection);
		loadButton.setEnabled(hasSelection);
	}
	
	private void showSelection()
	{
		// The view button is enabled only for a single selection, so the lowest selected index is
		// that row.
		final int idx = filesTable.getSelectionModel().getMinSelectionIndex();
		ConfigFile file = filesTable.getRowObject(idx);
		log.info(file.getUrl());
		
		try
		{
			// The file goes into a folder under the temp directory, and findDataFile then picks
			// the document itself out of it.
			File destDir = TransferHelper.download(workspace, file, workspace.getConnectionInfo().getDirectories().getTempDir());
			File dataFile = findDataFile(destDir);
			log.info(dataFile);
			
			FctOpenDocument.open(workspace, dataFile, true);
		}
		catch(Exception ex)
		{
			// Any failure in download, lookup or opening ends with this one generic message.
			MessageDialog.showResource(workspace, "FileLoadErrorTitle", "FileLoadErrorText", MessageDialog.ICON_EXCLAMATION, 0);			
		}		
	}
	
	private void copyOrMoveSelection(boolean asCopy)
	{
		// Errors are collected per file, so one failing file does not stop the others.
		List<String> errorFiles = new ArrayList<String>();
		
		doCopyMove(asCopy, errorFiles);
		// Reloads the table, because a move removes files from the postbox.
		updateModel();
		
		try {
			// The user's own intray view may not exist, and that case is expected and only logged.
			workspace.getInTrayList().refresh();
		} catch (NavigationViewNotFoundException e) {
			// normal when no inbox, nothing to do.
			log.debug("no intray navigation view available.");
		}
		
		if (errorFiles.size() > 0)
		{
			String msg = formatErrorMessage(errorFiles);
			String hdr = translate.getString("LoadFromServer");
			
			MessageDialog dlg = MessageDialog.createDialog(workspace, hdr, msg, DialogIcons.ICON_ERROR, 0);
			dlg.show();
		}
	}

	private void doCopyMove(boolean asCopy, List<String> errorFiles)
	{
		// The selection is read once before the loop, and the table is not reloaded until the loop
		// has finished.
		int[] selected = filesTable.getSelectedRows();
		
		for (int idx = 0; idx < selected.length; ++idx)
		{
			ConfigFile file = filesTable.getRowObject(selected[idx]);
			String fname = file.getName();
			
			try
			{
				TransferHelper.downloadToIntray(workspace, file);
				log.info("Transfer done: " + fname);
			
				// If the file must be moved also delete the appropriate file from the config path.
				if (!asCopy)
				{
					try
					{
						// This is the same folder updateModel lists. For example, user 17 and file
						// a.pdf give "17/postbox/a.pdf".
						String fullName = actUserId + "/postbox/"+ file.getName();
						TransferHelper.deleteOnServer(workspace, fullName);
						log.info("file deleted on server: " + fname);
					}
					catch(RemoteException ex)
					{
						log.info("error deleting file on server: " + fname, ex);
						errorFiles.add(translate.getString("DeleteError") + " " + fname);
					}
				}
			}
			catch(Exception ex)
			{
				log.info("Error loading intray file: " + fname);
				errorFiles.add(translate.getString("LoadError") + " " + fname);
			}
		}		
	}
	
	private String formatErrorMessage(List<String> errorFiles)
	{
		StringBuilder buf = new StringBuilder();
		// Builds one HTML block with a header followed by one paragraph per collected message.
		buf.append("<html><h4>");
		buf.append(translate.getString("LoadErrorHdr"));
		buf.append("</h4>");
	
		for (String msg: errorFiles)
		{
			buf.append("<p>");
			buf.append(msg);
			buf.append("</p>");
		}
	
		buf.append("</html>");
		return buf.toString();
	}	

	private File findDataFile(File sourceDir)
	{
		// Returns the first regular file whose extension is not excluded, or null if there is
		// none. The order comes from listFiles, which does not guarantee any order.
		for (File file: sourceDir.listFiles())
		{
			if (!file.isDirectory())
			{
				// Lowercasing with Locale.ENGLISH makes the comparison independent of the default
				// locale.
				String ext = FileUtil.getExt(file).toLowerCase(Locale.ENGLISH);
				if ( ext.equals("es8")
				  || ext.equals("lock")
				  || ext.equals("esw")
				  || ext.equals("ocr")
				  || SignatureExtensionsHelper.getSignatureExtensions(workspace.getConnectionInfo().getOptions()).contains(ext) )
				{
					continue;
				}
				
				return file;
			}
		}
		
		return null;	
	}
		
	private void createFilesTable()
	{
		filesTable = new IntrayFilesTable(workspace);
		// Every selection change enables or disables the buttons again.
		filesTable.getSelectionModel().addListSelectionListener(e -> updateButtonState());
	
		// The scroller is only created here, and setDataPanelsVisible adds it to the panel.
		tableScroller = new AdvancedJScrollPane(filesTable);
		tableScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		tableScroller.setBorder(BorderFactory.createLineBorder(ELOColors.TABLE_GRID));
	}

	private void updateModel()
	{
		if (actUserId == -1) {
			updateButtonState();
			return;
		}
		
		// Clears the table first so that rows from the previously chosen user never remain.
		filesTable.clear();
		
		String[] names = new String[] { actUserId + "/postbox/*" };
		
		try
		{
			// Lists all config files in the chosen user's postbox without locking them.
			ConfigFile[] files = workspace.getConnectionInfo().getIx().checkoutConfigFiles(names, ConfigFileC.mbNoFileData, LockC.NO);
			List<ConfigFile> items = Arrays.asList(files);
			
			// An empty postbox shows the no-files label in place of the table.
			setDataPanelsVisible(!items.isEmpty());
			filesTable.addRows(items);
		}
		catch(RemoteException ex)
		{
			log.warn("Cannot read postbox files", ex);
			// On a server error the table stays cleared and a message label is added in cell
			// (3,3).
			showMessage(translate.getString("NoFilesMessage"));
		}
		
		updateButtonState();				
	}
	
	private void showMessage(String message)
	{
		// Each call adds a new label and never removes an older one.
		JLabel noSubst = new JLabel("<html>" + message + "</html>");
		add(noSubst, cc.xy(3, 3));		
	}	

	@Override
	public void stateChanged(ChangeEvent e) 
	{
		log.debug(e.toString());
		
		// The listener expects the event source to be the chosen UserName.
		UserName un =  (UserName) e.getSource();
		actUserId = un.getId();
		updateModel();
	}
}
