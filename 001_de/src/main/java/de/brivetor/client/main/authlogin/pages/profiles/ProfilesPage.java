/*
 * Builds a profile-selection page in three layers: a background at the bottom, the profile list
 * above it and a language box on top. If there is a last selected archive, it appears first under
 * a "last used" divider line and gets the focus. The remaining archives follow as buttons in a
 * scrolling panel, with a second divider only when a last-used entry exists. Each button passes
 * its profile to the dialog's selectProfile and becomes the default button while focused. Changing
 * the language re-reads the translated texts and updates the dialog title and both divider labels.
 */
package de.brivetor.client.main.authlogin.pages.profiles;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.authlogin.LoginDialog;
import de.brivetor.client.main.authlogin.pages.common.BackgroundPanel;
import de.brivetor.client.main.authlogin.pages.common.ContentBasePanel;
import de.brivetor.client.main.languages.LanguageBox;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.AbstractArrowComponent;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.geom.Line2D;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;

public class ProfilesPage extends JLayeredPane {

	private static final long serialVersionUID = 5555566366323235579L;

	private LoginDialog parentDialog;

	private final JLabel lastUsedLabel = new JLabel();
	private final JLabel additionalRepositoriesLabel = new JLabel();

	public ProfilesPage(LoginDialog parent) {
		parentDialog = parent;

		add(new BackgroundPanel(null), Integer.valueOf(0));

		// The anonymous subclass hooks the language selection so that every change also refreshes
		// this page's title and labels.
		LanguageBox b = new LanguageBox(false) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void selectedItemChanged() {
				super.selectedItemChanged();
				ProfilesPage.this.updateTexts();
			}
		};

		b.selectDefaultLanguage();
		// The explicit call fills the title and labels after the default language is chosen,
		// whether or not that choice fires the change callback.
		updateTexts();

		// The language box sits in column 2, row 2, 24px from the top and right edges, while the
		// growing column and row take up the rest.
		EloPanel langPosPanel = new EloPanel("10dlu:grow, pref, 24px", "24px, pref, 10dlu:grow");
		langPosPanel.setOpaque(false);
		langPosPanel.add(b, CC.xy(2, 2));
		add(langPosPanel, Integer.valueOf(2));

		// By this point only the background and the language panel have been added, so the loop
		// below sizes just those two to the full content area.
		Rectangle contentBounds = parent.getContentSize();

		// the components added so far use the whole available bounds
		Arrays.stream(getComponents()).forEach(c -> c.setBounds(contentBounds));
		// Row 1 holds the "last used" divider, row 2 its button, row 3 the divider for the others,
		// and row 4 the scroll pane, whose preferred height is capped at 104dlu.
		EloPanel profiles = new EloPanel("fill:pref:grow",
				"pref, pref, pref, fill:[pref,104dlu]");
		if (LoginDlg.getLastSelectedArchive() != null) {
			profiles.add(createLinePanel(lastUsedLabel), CC.xy(1, 1, CC.FILL, CC.CENTER));

			ProfileSelectionButton btn = new ProfileSelectionButton(LoginDlg.getLastSelectedArchive(),
					parent);
			profiles.add(btn, CC.xy(1, 2));
			// The focus request is queued on the event thread, so it runs after the constructor
			// has finished building the page.
			SwingUtilities.invokeLater(btn::requestFocusInWindow);
		}

		List<ArchiveProfile> allProfiles = LoginDlg.getArchives();
		// cnt counts the buttons for the scroll panel: with 4 archives that include the last
		// selected one it is 3, and if the last selected is null or not in the list it is 4.
		int cnt = allProfiles.contains(LoginDlg.getLastSelectedArchive()) ? allProfiles.size() - 1
				: allProfiles.size();
		if (cnt > 0) {
			if (LoginDlg.getLastSelectedArchive() != null) {
				JPanel p = createLinePanel(additionalRepositoriesLabel);
				// The 40px top margin sets this divider apart from the last-used button; this
				// border replaces the 24px-bottom one set in createLinePanel.
				p.setBorder(BorderFactory.createEmptyBorder(40, 0, 24, 0));
				profiles.add(p, CC.xy(1, 3, CC.FILL, CC.CENTER));
			}
			EloPanel profileButtonPanel = new EloPanel("fill:pref:grow",
					StringUtils.repeat("pref", ",8dlu,", cnt));
			int i = 1;
			for (ArchiveProfile archiveProfile : allProfiles) {
				if (!archiveProfile.equals(LoginDlg.getLastSelectedArchive())) {
					ProfileSelectionButton btn = new ProfileSelectionButton(archiveProfile, parent);
					profileButtonPanel.add(btn, CC.xy(1, i));
					// Stepping by 2 puts the buttons on the odd rows 1, 3, 5 and skips the gap
					// rows between them.
					i += 2;
					// When there is no last-used button, the first button added to the panel takes
					// the focus instead.
					if (profileButtonPanel.getComponentCount() == 1
							&& LoginDlg.getLastSelectedArchive() == null) {
						SwingUtilities.invokeLater(btn::requestFocusInWindow);
					}
				}
			}
			JScrollPane scrollPane = new JScrollPane(profileButtonPanel);
			// The scroll pane moves 20 pixels per unit step.
			scrollPane.getVerticalScrollBar().setUnitIncrement(20);
			scrollPane.setBorder(BorderFactory.createEmptyBorder());
			profiles.add(scrollPane, CC.xy(1, 4));
		}

		add(new ContentBasePanel(null, profiles), Integer.valueOf(1));
	}

	private void updateTexts() {
		// The bundle is looked up again on each call rather than kept in a field, so it reflects
		// the default locale at the time of the call.
		ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");

		parentDialog.setTitle(loginText.getString("Header"));
		additionalRepositoriesLabel.setText(loginText.getString("AdditionalRepositories"));
		lastUsedLabel.setText(loginText.getString("LastUsedRepository"));
	}

	private static class ProfileSelectionButton extends JButton {

		private static final long serialVersionUID = 7599389626757022430L;

		public ProfileSelectionButton(ArchiveProfile profile, LoginDialog parent) {
			setHorizontalTextPosition(SwingConstants.LEADING);
			setHorizontalAlignment(SwingConstants.LEADING);
			// The action's name, the profile name, becomes the button text; clicking hands the
			// profile to the dialog.
			setAction(new AbstractAction(profile.getProfileName()) {

				private static final long serialVersionUID = 1645459252181680298L;

				@Override
				public void actionPerformed(ActionEvent e) {
					parent.selectProfile(profile);
				}
			});

			addFocusListener(new FocusAdapter() {

				@Override
				public void focusGained(FocusEvent e) {
					// Making the focused button the root pane's default button lets Enter pick the
					// profile that currently has focus.
					getRootPane().setDefaultButton(ProfileSelectionButton.this);
				}
			});
		}

		@Override
		public void paint(Graphics g) {
			super.paint(g);

			Rectangle bounds = getBounds();
			final double h = bounds.getHeight() / 2;
			// The arrow is centred half the height in from the right edge and at mid-height, e.g.
			// a 200x40 button places it at x=180, y=20.
			double iconCenterX = bounds.getWidth() - h;
			double iconCenterY = bounds.getHeight() / 2;

			Icon icon = AbstractArrowComponent.ARROW_RIGHT;
			int x = (int) Math.round(iconCenterX - icon.getIconWidth() / 2.0);
			int y = (int) Math.round(iconCenterY - icon.getIconHeight() / 2.0);

			icon.paintIcon(this, g, x, y);
		}
	}

	private class Line extends JPanel {

		private static final long serialVersionUID = 2306735547881925748L;

		@Override
		public void paint(Graphics g) {
			super.paint(g);

			// Drawing on a copy keeps the colour change from leaking into later painting; the copy
			// is disposed once the line is drawn.
			Graphics2D g2d = (Graphics2D) g.create();
			g2d.setColor(ELOColors.borderField);

			Rectangle bounds = getBounds();
			// The line runs across the full width at mid-height, e.g. a height of 11 draws it at y
			// 5.5.
			float y = bounds.height / 2f;
			Line2D.Float line = new Line2D.Float(0, y, bounds.width, y);
			g2d.draw(line);

			g2d.dispose();
		}
	}

	private JPanel createLinePanel(JLabel label) {
		// The label keeps its preferred width in column 3 while the lines in columns 1 and 5 grow
		// equally, so the label stays centred between the two lines.
		EloPanel p = new EloPanel("5dlu:grow, 3dlu, pref, 3dlu, 5dlu:grow", "pref");
		p.setBorder(BorderFactory.createEmptyBorder(0, 0, 24, 0));
		p.add(new Line(), CC.xy(1, 1, CC.FILL, CC.FILL));
		p.add(label, CC.xy(3, 1, CC.FILL, CC.CENTER));
		p.add(new Line(), CC.xy(5, 1, CC.FILL, CC.FILL));

		return p;
	}

}
