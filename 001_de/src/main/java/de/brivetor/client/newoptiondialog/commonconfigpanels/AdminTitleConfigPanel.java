/*
 * Builds the header of the admin view: when the dialog is in admin mode and the options belong to
 * another user, it adds a title label and a quick-info label whose description ends with an HTML
 * table. That table pairs an image with four layer texts, each indented further than the one
 * before. When the condition fails, the panel stays empty.
 */
package de.brivetor.client.newoptiondialog.commonconfigpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminTitleConfigPanel extends ConfigurationPanel {
	private static final long serialVersionUID = -7749491947701166591L;

	private static final Log log = LogFactory
			.getLog(AdminTitleConfigPanel.class);

	private final ResourceBundle editOptionsText = ResourceBundle
			.getBundle("de.brivetor.client.translate.NewEditOptions");

	private Workspace workspace;

	private Options localOptions;

	private NewOptionsDialog optionsDialog;
	
	private CellConstraints cc = new CellConstraints();

	public AdminTitleConfigPanel(Workspace workspace, Options localOptions,
			NewOptionsDialog optionsDialog) {
		// The title goes in column 2 and the info label in column 4, while column 5 grows and
		// takes the spare width.
		super("5dlu, default, 5dlu, default, fill:pref:grow, 0dlu",
				"0dlu, default, 0dlu");
		this.workspace = workspace;
		this.localOptions = localOptions;
		this.optionsDialog = optionsDialog;
		createAdminTitleLabel();
	}

	private void createAdminTitleLabel() {
		log.debug("called");
		// This is the same test as AdminSetByPanel.isSetByVisible, so the header appears under the
		// same conditions as the per-option rows.
		if (optionsDialog.isAdmin() && (localOptions.getUserId() != workspace.getConnectionInfo()
				.getActiveUserId())) {
			add(new JLabel(editOptionsText.getString("SetBy")), cc.xy(2, 2));
			String description = editOptionsText.getString("SetByDesc")
					+ createLayerHTML();
			add(new QuickInfoLabel(editOptionsText.getString("SetByInfo"), description), cc.xy(4, 2));
		}
	}

	/**
	 * Builds one outer table row: a cell with the image scaled to 120 by 120 pixels, and a cell
	 * with a nested table whose four rows are indented by 0, 10, 20 and 30 pixels.
	 */
	private String createLayerHTML() {
		StringBuffer layer = new StringBuffer();
		String img = "<img src=\""
				+ ImageCache.class.getResource("images/layermodel.png")
				+ "\" alt=\"\" style=\"width:120px;height:120px;\">";
		layer.append("<table><tr>");
		layer.append("<td>");
		layer.append(img);
		layer.append("</td>");
		layer.append("<td >");
		layer.append("<table><tr><td style=\"padding-top:4px; padding-bottom:4px \">");
		layer.append(editOptionsText.getString("LayerUser"));
		layer.append("</td></tr>");
		layer.append("<tr><td style=\"padding-left:10px;padding-bottom:4px \" >");
		layer.append(editOptionsText.getString("LayerOptionsgroup"));
		layer.append("</td></tr>");
		layer.append("<tr><td style=\"padding-left:20px;padding-bottom:4px \">");
		layer.append(editOptionsText.getString("SetByGlobal"));
		layer.append("</td></tr>");
		layer.append("<tr><td style=\"padding-left:30px;padding-bottom:4px \">");
		layer.append(editOptionsText.getString("LayerDefault"));
		layer.append("</td></tr></table> ");

		return layer.toString();
	}

	/**
	 * The header does not depend on an option key, so the identifier is ignored.
	 */
	public void setIdentifier(String identifier) {
	}

	public String getHelpIDString() {
		return "Options-View";
	}

	@Override
	public void loadWorkspaceOption() throws RemoteException {
		// Only the reference changes; the header built in the constructor is not rebuilt.
		this.localOptions = new Options(workspace.getConnectionInfo());		
	}
}
