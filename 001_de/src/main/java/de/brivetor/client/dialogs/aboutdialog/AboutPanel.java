package de.brivetor.client.dialogs.aboutdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.statinfo.StatInfoDialog;
import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.LinkButton;
import de.brivetor.client.guiutil.SelectedTextPane;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.ClassLoaderHelper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.login.roles.RoleUtils;
import de.brivetor.client.main.settings.Settings;
import de.brivetor.client.main.settings.SettingsFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Das Panel des About-Dialogs.
 */
public class AboutPanel extends EloPanel
{

	private static final long serialVersionUID = -4473875189553869502L;
	private static final Log log = LogFactory.getLog(AboutPanel.class);

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.AboutDialog");
	private final ResourceBundle textResources = ResourceBundle.getBundle("de.brivetor.client.resources.Text");

	private Workspace workspace;
	private JLabel upperCopyrightLabel;
	private JLabel systemInfoLabel;
	private SelectedTextPane systemInfoData;

	private CellConstraints cc = new CellConstraints();

	private JPanel imagePanel;
	private BufferedImage imageBg;

	static final String colSpec = "20dlu:grow, default:grow, 230dlu:grow, 20dlu:grow";
	static final String rowSpec = "8dlu:grow, fill:280dlu:grow, 8dlu:grow";

	/**
	 * The workspace must be stored before the panels are built, because
	 * createSystemInformationPanel reads it through isWorkspaceAvailable and updateSystemInfo.
	 */
	public AboutPanel(Workspace workspace, AboutDialog aboutDlg) throws RemoteException
	{
		super(colSpec, rowSpec);
		this.workspace = workspace;
		add(createCopyrightPanel(), cc.xy(2, 2));
		add(createSystemInformationPanel(), cc.xy(3, 2));
	}

	@Override
	public void paint(Graphics g)
	{
		double retinaScale = EloLookAndFeel.getRetinaScale(this);
		int baseWidth = getWidth();
		IconFactory iconFactory = new IconFactory(null);
		String imageName = "loginBackground";
		imageBg = iconFactory.getImageSave(imageName);
		// The panel-to-image ratios per axis decide the cover scaling. For example, a 600x400
		// panel over a 1200x600 image gives scaleX 0.5 and scaleY about 0.667. baseWidth then
		// becomes round(600*0.667/0.5)=800, and at the image's 2:1 aspect that width is 400 high,
		// which fills the panel height.
		float scaleX = 1f * getWidth() / imageBg.getWidth();
		float scaleY = 1f * getHeight() / imageBg.getHeight();
		if (scaleY > scaleX)
		{
			baseWidth = Math.round(1f * baseWidth * scaleY / scaleX);
		}
		// The image is rescaled to the physical pixel width: with a retina scale of 2, the 800
		// above becomes 1600 pixels.
		imageBg = IconFactory.getRescaledImage(imageBg, (int) Math.round(baseWidth * retinaScale));
		// Drawing on a copy keeps the downscaling transform from leaking into the children, which
		// are painted on the original graphics.
		Graphics2D g2d = (Graphics2D) g.create();
		if (retinaScale > 1)
		{
			// Scaling down by 1/retinaScale draws the double-resolution image at logical size with
			// full pixel density, so 1600 pixels cover 800 logical units.
			g2d.scale(1 / retinaScale, 1 / retinaScale);
		}
		g2d.drawImage(imageBg, 0, 0, imageBg.getWidth(), imageBg.getHeight(), null);
		g2d.dispose();
		// Only the children are painted over the image; JComponent.paint's own background and
		// border painting is skipped.
		super.paintChildren(g);
	}

	@Override
	public void revalidate()
	{
		// The bounds come from the fixed ABOUT dialog size, less 6 horizontally and 20 vertically,
		// not from the panel's current size.
		Rectangle insideBounds = new Rectangle(0, 0, ELODialog.DialogSize.ABOUT.getDimension().width - 6,
				ELODialog.DialogSize.ABOUT.getDimension().height - 20);
		if (imagePanel != null)
			imagePanel.setBounds(insideBounds);
		super.revalidate();
	}

	private EloPanel createCopyrightPanel()
	{
		log.debug("called");
		IconFactory iconFactory = new IconFactory(null);
		// The enterprise edition selects a different logo; the "@2x" variant below supplies the
		// high-density image for ELOImageIcon.
		String imageName = "ELO" + (isLargeSerno() ? "enterprise" : "professional") + "-logo";
		BufferedImage bufImg = iconFactory.getImageSave(imageName);
		BufferedImage bufImg2x = iconFactory.getImageSave(imageName + "@2x");
		// In dark mode, both resolutions are inverted so the logo stays visible on a dark
		// background.
		if(ELOColors.mode.isDark())
		{
			bufImg = JAIHelper.invertGray(bufImg);
			bufImg2x = JAIHelper.invertGray(bufImg2x);
		}

		ImageIcon eloProductLogoIcon = new ELOImageIcon(bufImg, bufImg2x);

		String colSpec = "20dlu, " + eloProductLogoIcon.getIconWidth() + "px, fill:40dlu, 20dlu";
		String rowSpec = "20dlu, pref, 10dlu, pref, 10dlu, pref, 20dlu:grow, pref, 20dlu";
		EloPanel copyrightPanel = new EloPanel(colSpec, rowSpec);
		JLabel eloProductLogo = new JLabel(eloProductLogoIcon);
		copyrightPanel.add(eloProductLogo, cc.xy(2, 2));
		copyrightPanel.add(getUpperCopyright(), cc.xy(2, 4));
		copyrightPanel.add(getThirdPartyNotesButton(), cc.xy(2, 6, "left top"));
		copyrightPanel.add(getLowerCopyright(), cc.xyw(2, 8, 2));
		return copyrightPanel;
	}

	private EloPanel createSystemInformationPanel()
	{
		log.debug("called");
		String colSpec = "5dlu, default, 5dlu, default, 5dlu:grow";
		String rowSpec = "20dlu, pref:grow, 20dlu:grow, pref, 20dlu";
		EloPanel sysInfoPanel = new EloPanel(colSpec, rowSpec);
		sysInfoPanel.add(getSystemInformation(), cc.xy(2, 2, "left, top"));
		sysInfoPanel.add(getStatsButton(), cc.xy(2, 4, "left, top"));
		return sysInfoPanel;
	}

	private JLabel getUpperCopyright()
	{
		log.debug("called");
		upperCopyrightLabel = new JLabel();
		upperCopyrightLabel.setOpaque(false);

		// Serial info may contain literal backslash-n sequences or real line breaks, and both
		// become <br>. For example, the text A\nB, with a literal backslash, renders as A<br>B.
		String text = "<html><body valign=\"top\">\n<h3>ELO Java Client</h3>"
				+ "<p>" + getSernoInfo().replaceAll("\\\\n", "<br>").replaceAll("\\R", "<br>") + "</p>";
		text += "</body></html>";
		upperCopyrightLabel.setText(text);
		upperCopyrightLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
		return upperCopyrightLabel;
	}

	private JLabel getLowerCopyright()
	{
		log.debug("called");
		String copyright ="<h4>Copyright \u00a9 2005 - " + getBuildYear() + " Northwind Software Ltd</h4>";
		// The heart colour also follows the edition. It replaces the parameter placeholder in the
		// localized MadeWithLove text.
		String heart = "<font color=\"" + ELOColors.getHex(isLargeSerno() ? ELOColors.ELO_ORANGE : ELOColors.ELO_RED) + "\">\u2764</font>";
		String labelText = StringUtils.insertParameter(textResources.getString("MadeWithLove"),heart);
		JLabel copyrightLabel = new JLabel("<html>" + copyright + "\n" + labelText + "</html>");
		copyrightLabel.setOpaque(false);
		copyrightLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
		return copyrightLabel;
	}

	private EloPanel getSystemInformation()
	{
		log.debug("called");
		// This must run first, because it creates both systemInfoLabel and systemInfoData, which
		// are added below.
		createSystemInfoLabel();
		EloPanel systemInfoPanel = new EloPanel("fill:default:grow", "default, 3dlu, fill:default:grow");
		systemInfoPanel.add(systemInfoLabel, cc.xy(1, 1));
		systemInfoPanel.add(systemInfoData, cc.xy(1, 3));
		return systemInfoPanel;
	}
	
	/**
	 * This is the label built by getUpperCopyright during construction; the dialog's RemoteControl
	 * reads its HTML text.
	 */
	protected JLabel getAboutLabel()
	{
		return upperCopyrightLabel;
	}

	/**
	 * Settings are read fresh on every call, and only an exact match with the enterprise enum name
	 * counts as the large edition.
	 */
	private static boolean isLargeSerno()
	{
		log.debug("called");
		Settings settings = SettingsFactory.createSettings();
		String sernotype = settings.getSernoType();
		if (sernotype.equals(Settings.SernoTypes.enterprise.toString()))
		{
			return true;
		}
		return false;
	}

	private static String getSernoInfo()
	{
		log.debug("called");
		Settings settings = SettingsFactory.createSettings();
		return settings.getSernoInfo();
	}

	/**
	 * Return the build year extracted from the build date.
	 * 
	 * @return build year
	 */
	private static String getBuildYear()
	{
		log.debug("called");
		// The year is the build date text before its first '-', so a build date of the form
		// YYYY-MM-DD yields YYYY. An empty build date falls back to the fixed year below.
		String buildyear = ClassLoaderHelper.getBuildDate();
		if (!buildyear.equals(""))
		{
			buildyear = buildyear.substring(0, buildyear.indexOf("-"));
		}
		else
		{
			// Backup year if no build date is available
			buildyear = "2063";
		}
		return buildyear;
	}

	/** Erzeugt den Button für den Einstieg ins Beobachten der Statistik
	 * 
	 * @return der Statistik-Button */
	private LinkButton getStatsButton()
	{
		log.debug("called");
		LinkButton statsButton = new LinkButton(commonText.getString("STIActivate"));
		statsButton.setBlue(true);
		// Each click opens a new StatInfoDialog for the current workspace.
		statsButton.addActionListener((ActionEvent e) -> {
			StatInfoDialog sid = new StatInfoDialog(workspace);
			sid.setVisible(true);	
		});

		// Statistik Button verbergen, wenn kein Workspace verfügbar ist
		if (!isWorkspaceAvailable())
		{
			statsButton.setVisible(false);
		}
		return statsButton;
	}

	private LinkButton getThirdPartyNotesButton()
	{
		log.debug("called");
		LinkButton thirdPartyButton = new LinkButton(resources.getString("ThirdPartyNotes"));
		thirdPartyButton.setBlue(true);
		thirdPartyButton.wrapBefore();

		thirdPartyButton.addActionListener((ActionEvent e) -> {
			openThirdPartyNotes();
		});

		return thirdPartyButton;
	}

	/**
	 * With no workspace on macOS, the installed license file is opened directly through the
	 * desktop. Otherwise, the classpath copy is written to the workspace temp directory and opened
	 * through FctOpenDocument.
	 */
	private void openThirdPartyNotes()
	{
		log.debug("called");
		String licensesFileName = "3rdpartylicenses.txt";
		URL resourceFile = AboutPanel.class.getResource("/META-INF/licenses/" + licensesFileName);
		File thirdPartyNotes;

		try
		{
			// Ohne Workspace unter macOS die installierte Lizenzdatei direkt öffnen
			if (EloLookAndFeel.isMacOSX() && !isWorkspaceAvailable())
			{
				thirdPartyNotes = new File("/Applications/ELOClient/licenses/", licensesFileName);
				Desktop.getDesktop().open(thirdPartyNotes);
			}
			else
			{

				thirdPartyNotes = new File(workspace.getConnectionInfo().getDirectories().getTempDir(), licensesFileName);
				// FileUtils.copyURLToFile overwrites any copy left there by an earlier click.
				FileUtils.copyURLToFile(resourceFile, thirdPartyNotes);
				FctOpenDocument.open(workspace, thirdPartyNotes, true);
			}
		}
		catch (IOException e)
		{
			log.warn("Exception while copying third-party notes: ", e);
		}
		catch (Exception e)
		{
			log.warn("Exception while showing third-party notes: ", e);
		}

	}

	/**
	 * This creates the caption and a read-only, transparent HTML pane, then fills the pane once
	 * through updateSystemInfo.
	 */
	private void createSystemInfoLabel()
	{
		log.debug("called");
		systemInfoLabel = new JLabel();
		String captionHtmlText = "<html><h3><b>" + commonText.getString("SystemInfoLabel") + "</b></h3></html>";
		systemInfoLabel.setText(captionHtmlText);
		systemInfoData = new SelectedTextPane();
		systemInfoData.setBorder(EloBorders.getEmptySimpleBorder());
		systemInfoData.setEditable(false);
		systemInfoData.setOpaque(false);
		systemInfoData.setAlignmentY(Component.TOP_ALIGNMENT);
		systemInfoData.setContentType("text/html"); // bewirkt, dass der
													// Text im HTML-Format
													// angezeigt wird
		updateSystemInfo();
	}

	/**
	 * This is public so the table can be rebuilt later, and each call replaces the pane's whole
	 * text. The connection data below exist only when a workspace is present.
	 */
	public void updateSystemInfo()
	{
		log.debug("called");
		StringBuilder buf = new StringBuilder();
		buf.append("<html><table border=\"0\" valign=\"top\" >");

		if (isWorkspaceAvailable())
		{
			ConnectionInfo ci = workspace.getConnectionInfo();
			addTableLine(buf,  commonText.getString("SystemInfoClientVersion"),  ClassLoaderHelper.getClientVersion());
			addTableLine(buf,  commonText.getString("SystemInfoIndexserverVersion"), getIxVersion());
			addTableLine(buf,  commonText.getString("SystemInfoJavaVersion"),  Start.getJavaVersion());
			addTableLine(buf,  commonText.getString("SystemInfoServer"),  ci.getServerName());
			addTableLine(buf,  commonText.getString("SystemInfoUrl"), ci.getArchiveLocation().toString());
			addTableLine(buf,  commonText.getString("SystemInfoArchive"),	ci.getArchiveName());

			String role = commonText.getString("SystemInfoRoleUser");
			List<UserName> roles = RoleUtils.getActiveRoles(ci);
					
			// When there are no active roles, admins get a red label, DMS desktop users a green
			// one, and everyone else keeps the plain user text. Otherwise, the mapped role names
			// are joined with commas.
			if(roles.isEmpty())
			{
				if (ci.hasAdminRight())
				{
					role = "<span style=\"color:#c00000\">" + commonText.getString("SystemInfoRoleAdmin") + "</span>";
				}
				else if (ci.isDmsDesktopUser())
				{
					role = "<span style=\"color:#00c000\">" + commonText.getString("SystemInfoRoleDmsDU") + "</span>";
				}
			}
			else
			{
				role = roles.stream().map(DisplayMapper::map).collect(Collectors.joining(", "));
			}

			addTableLine(buf,  commonText.getString("SystemInfoRole"),  role);
			addTableLine(buf,  commonText.getString("SystemInfoName"),  ci.getActiveUserName());
			addTableLine(buf,  commonText.getString("SystemInfoEMail"),  ci.getActiveUserMail());
			// The login row shows the time the workspace started, formatted by the workspace's
			// date format with the time included.
			addTableLine(buf,  commonText.getString("SystemInfoLogin"),	workspace.getDateFormat().displayDateAsString(workspace.workspaceStarted, true));
		}
		else
		{
			addTableLine(buf,  commonText.getString("SystemInfoClientVersion"),	ClassLoaderHelper.getClientVersion());
			addTableLine(buf,  commonText.getString("SystemInfoJavaVersion"),	Start.getJavaVersion());
		}
		buf.append("</table></html>");

		String dataHtmlText = buf.toString();
		systemInfoData.setText(dataHtmlText);
	}

	/**
	 * The values are appended without HTML escaping, which lets the coloured role spans render as
	 * markup.
	 */
	private void addTableLine(StringBuilder destination, String name, String value)
	{
		destination.append("<tr><td style=\"padding-left: 0px;\"><b>");
		destination.append(name);
		destination.append("</b></td><td>");
		destination.append(value);
		destination.append("</td></tr>");
	}
	
	/**
	 * This returns an empty string when there is no workspace or the server lookup throws. The
	 * failure is logged as a warning, so the table still renders.
	 */
	private String getIxVersion()
	{
		log.debug("called");
		String ixVersion = "";

		if (workspace != null)
		{
			try
			{
				ixVersion = workspace.getConnectionInfo().getServerInfo().getVersion();
			}
			catch (Exception exc)
			{
				log.warn("Exception while reading the ix-version: ", exc);
			}
		}

		return ixVersion;
	}

	/** Prüft, ob Workspace vorhanden ist */
	private boolean isWorkspaceAvailable()
	{
		log.debug("called");
		if (workspace != null)
		{
			return true;
		}
		return false;
	}

}
