/*
 * Shows a hint as an overlay on the workspace glass pane. The overlay is a panel with the hint
 * text and three buttons, plus custom painting that fades the rest of the window and draws a title
 * and an optional icon. When the hint points at a component, the painting also rings that
 * component with a circle joined to the title by a line. HintManager drives it: setHint fills in
 * the text and button labels, setVisible adds or removes the overlay panel, and paint draws the
 * backdrop for the given area and then positions the panel. Button presses and the Escape and
 * Enter keys are passed back to the manager's close and nextHint methods.
 */
package de.brivetor.client.maindialog.didYouKnow;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.RenderingUtils;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class HintDisplay {
	
	private final ResourceBundle mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
	private Workspace workspace;
	/**
	 * Mirrors whether the overlay is attached; paint draws nothing while it is false.
	 */
	private boolean visible = false;
	private JButton notAgainButton;
	private JButton otherTimeButton;
	private JButton nextTipButton;
	private JLabel hintTextLabel;
	private JPanel allPanel;
	private Hint hint;
	/**
	 * Whether the current showing belongs to a startup run; setVisible sets it and setHint reads
	 * it to decide the not-again button.
	 */
	private boolean startup;
	private String TITLE_TEXT = mainMenuText.getString("HintDidYouKnow");
	private EloPanel hintPanel;
	private HintManager hintManager;

	public HintDisplay(Workspace workspace, HintManager hintManager) {
		this.workspace = workspace;
		this.hintManager = hintManager;
		HintKeyListener keyListener = new HintKeyListener();
		
		// Turns hints off: close with showAgain false makes HintManager store false for the show
		// option.
		ActionListener hideHint = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hintManager.close(false, true);
			}
		};
		
		// Closes for now; the show option is left as it is.
		ActionListener closeHint = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hintManager.close(true, true);
			}
		};
		
		// Advances to the next hint; past the last hint the manager hides the overlay instead.
		ActionListener nextHint = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hintManager.nextHint(false);
			}
		};

		hintTextLabel = new JLabel();
		hintTextLabel.setVerticalAlignment(SwingConstants.TOP);
		
		nextTipButton = new JButton(mainMenuText.getString("HintNextTipButton"));
		nextTipButton.addActionListener(nextHint);
		// Each button and the outer panel share one key listener, so Escape and Enter work
		// wherever focus sits.
		nextTipButton.addKeyListener(keyListener);

		otherTimeButton = new JButton(mainMenuText.getString("HintOtherTimeButton"));
		otherTimeButton.addActionListener(closeHint);
		otherTimeButton.addKeyListener(keyListener);

		notAgainButton = new JButton(mainMenuText.getString("HintNotAgainButton"));
		notAgainButton.setName("HintNotAgainButton");
		notAgainButton.addActionListener(hideHint);
		notAgainButton.addKeyListener(keyListener);

		hintTextLabel.setFont(EloFonts.DEFAULT);
		hintTextLabel.setText("");
		
		allPanel = new JPanel();
		allPanel.setOpaque(false);
		allPanel.addKeyListener(keyListener);
		// Having a mouse listener makes allPanel the target of mouse events over its bounds, so
		// clicks on the faded area do not reach the workspace components underneath.
		allPanel.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				e.consume();
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				e.consume();
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				e.consume();
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				e.consume();
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				e.consume();
			}
			
		});
		
		// Three button columns of at least 80 dialog units with 3dlu gaps; the text row is at
		// least 28dlu tall and spans all five columns above the button row.
		hintPanel = new EloPanel(
				"max(80dlu;min), 3dlu, max(80dlu;min), 3dlu, max(80dlu;min), 3dlu",
				"max(28dlu;pref), 6dlu, pref");
		
		CellConstraints cc = new CellConstraints();
		hintPanel.add(hintTextLabel, cc.xyw(1, 1, 5));
		hintPanel.add(nextTipButton, cc.xy(1, 3));
		hintPanel.add(otherTimeButton, cc.xy(3, 3));
		hintPanel.add(notAgainButton, cc.xy(5, 3));
		
		allPanel.add(hintPanel);
	}

	/**
	 * Runs for every hint shown. With no hint after this one, the next button gets the close label
	 * and the other-time button is hidden. Example: with five hints and this one at index 4,
	 * hasMoreHints is false.
	 */
	public void setHint(Hint hint, boolean hasMoreHints) {
		this.hint = hint;
		hintTextLabel.setText(hint.getText());
		if (hasMoreHints) {
			nextTipButton.setText(mainMenuText.getString("HintNextTipButton"));
		} else {
			nextTipButton.setText(mainMenuText.getString("HintCloseButton"));
		}
		otherTimeButton.setVisible(hasMoreHints);
		// Outside a startup run the not-again button keeps the visibility setVisible gave it.
		if (startup) {
			notAgainButton.setVisible(hasMoreHints);
		}
		nextTipButton.requestFocus();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible, boolean startup) {
		this.visible = visible;
		this.startup = startup;
		if (visible) {
			workspace.getWorkspaceGlassPane().setLayout(new FlowLayout());
			workspace.getWorkspaceGlassPane().add(allPanel);
			allPanel.setVisible(true);
			
			// Outside startup the second button is labelled as close and the option to stop hints
			// is not offered.
			if (startup) {
				otherTimeButton.setText(mainMenuText.getString("HintOtherTimeButton"));
				notAgainButton.setVisible(true);
			} else {
				otherTimeButton.setText(mainMenuText.getString("HintCloseButton"));
				notAgainButton.setVisible(false);
			}
			
			// Focus is requested later on the event queue, after the newly added panel has been
			// laid out and shown; a request made at once can fail while the button is not yet
			// displayable.
			SwingUtilities.invokeLater(() -> nextTipButton.requestFocus());
		} else {
			workspace.getWorkspaceGlassPane().setLayout(null);
			workspace.getWorkspaceGlassPane().remove(allPanel);
			allPanel.setVisible(false);
		}
		workspace.getWorkspaceGlassPane().updateVisible();
	}

	/**
	 * Builds a circle centred on the given point whose radius is the hint's diameter value; for
	 * point (200,150) and value 40 the bounds are (160,110,80,80). Without an icon the circle is
	 * also cut out of areaOne, so the later fade leaves the target component unfaded.
	 */
	private Area getLoupCircle(int loupeX, int loupeY, Area areaOne) {
		int loupDiameter = hint.getDiameter();
		Shape s2 = new Ellipse2D.Float(loupeX - loupDiameter, loupeY - loupDiameter, 2 * loupDiameter,
				2 * loupDiameter);
		Area circle = new Area(s2);

		if (hint.getIcon() == null) {
			areaOne.subtract(circle);
		}
		return circle;
	}

	/**
	 * Draws the ring and connecting line only for hints without an icon; for hints with an icon
	 * nothing is drawn here.
	 */
	private void paintLoupe(Graphics2D g2, int startX, int startY, Area areaOne, Area loupeCircle, Point hintPoint) {

		Rectangle2D titleBounds = EloFonts.MESSAGE_BIG.getStringBounds(TITLE_TEXT,
				new FontRenderContext(null, true, false));

		int border = 10;

		int loupeX = hintPoint.x;
		int loupeY = hintPoint.y;

		if (hint.getIcon() == null) {

			g2.setComposite(ELOColors.alpha10);

			Shape clip = g2.getClip();

			g2.setColor(ELOColors.BUTTON_PRIMARY);

			g2.setStroke(new BasicStroke(5f));

			g2.draw(loupeCircle);

			// Clipping to areaOne keeps the line out of the ring, so it appears to start at the
			// ring's edge.
			g2.setClip(areaOne);
			
			int spacingX = 20;
			int spacingY = -5;
			
			Shape line;
			// A target more than 100 pixels right of startX gets a line ending 20 pixels right of
			// the title text; otherwise the line ends 20 pixels left of startX. Both ends sit 5
			// pixels below startY (border 10 plus spacing -5). Example: startX 500 and target x
			// 700 give 600 < 700, so the right-hand end is used.
			if (startX + 100 < loupeX) {
				line = new Line2D.Float(loupeX, loupeY,
						Double.valueOf(startX + titleBounds.getWidth() + spacingX).intValue(),
						startY + border + spacingY);
			} else {
				line = new Line2D.Float(loupeX, loupeY, startX - spacingX, startY + border + spacingY);
			}
			
			g2.draw(line);
			// Restores the earlier clip so later painting on this Graphics is not limited to
			// areaOne.
			g2.setClip(clip);
		}
	}

	/**
	 * Covers areaOne with the background colour under the alpha09 composite, which stays set on g2
	 * for the background fill that follows.
	 */
	private void fadeOutWhite(Graphics2D g2, Area areaOne) {
		g2.setPaint(ELOColors.normalBackground);

		g2.setComposite(ELOColors.alpha09);

		g2.fill(areaOne);
	}

	/**
	 * Fills a rectangle starting one border (10 pixels) above and left of the start point; with an
	 * icon it is widened 60 pixels to the left to make room for the icon.
	 */
	private void paintHintBackground(Graphics2D g2, int startX, int startY, int border, int width, int height) {
		
		int hintIconOffset = 60;
		
		RoundRectangle2D.Float rect = new RoundRectangle2D.Float(startX - border, startY - border, width, height,
				0f, 0f);

		if (hint.getIcon() != null) {
			rect = new RoundRectangle2D.Float(startX - border - hintIconOffset, startY - border, width + hintIconOffset, height, 0f, 0f);
		}

		g2.setPaint(ELOColors.normalBackground);
		g2.fill(rect);
	}

	/**
	 * Switches to the alpha10 composite because the fade left a different one set. The title is
	 * drawn half its text height below startY, and the icon is placed hintIconOffset pixels left
	 * of the title.
	 */
	private void paintHintText(JComponent c, Graphics2D g2, int startX, int startY, int hintIconOffset) {
		Rectangle2D titleBounds = EloFonts.MESSAGE_BIG.getStringBounds(TITLE_TEXT,
				new FontRenderContext(null, true, false));

		g2.setComposite(ELOColors.alpha10);
		g2.setColor(ELOColors.label);
		g2.setFont(EloFonts.MESSAGE_BIG);
		RenderingUtils.drawString(c, g2, TITLE_TEXT, startX,
				startY + Double.valueOf(titleBounds.getHeight() / 2).intValue());
		
		if (hint.getIcon() != null) {
			hint.getIcon().paintIcon(allPanel, g2, startX - hintIconOffset, startY);
		}
	}
	
	/**
	 * Both branches paint in the same order: fade, background, title and icon, then layout. Each
	 * layer covers the previous one. The start point is the centre of the workspace frame, so the
	 * panel's top-left corner sits there rather than the panel being centred.
	 */
	public void paint(JComponent c, Graphics2D g2, int gpWidth, int gpHeight) {
		
		if (!visible) {
			return;
		}

		Area areaOne = new Area(new Rectangle(0, 0, gpWidth, gpHeight));

		int startX = workspace.getFrame().getWidth() / 2;
		int startY = workspace.getFrame().getHeight() / 2;

		int border = 10;

		Dimension dim = hintPanel.getPreferredSize();
		int width = dim.width;
		// Preferred height plus 50 pixels leaves room for the title above the panel; doLayOut uses
		// the same figures.
		int height = dim.height + 50;

		int hintIconOffset = 60;

		// Without a target component there is no ring, so the whole area is faded.
		if (hint.getComponent() == null) {
			fadeOutWhite(g2, areaOne);
			paintHintBackground(g2, startX, startY, border, width, height);
			paintHintText(c, g2, startX, startY, hintIconOffset);
			doLayOut(startX, startY, gpWidth, gpHeight);
		} else {
			Point hintPoint = hint.getComponentLocation();
			
			// Must run before fadeOutWhite, as it cuts the ring out of areaOne, which the fade
			// then fills.
			Area loupeCircle = getLoupCircle(hintPoint.x, hintPoint.y, areaOne);
			
			// A copy of the Graphics carries the antialiasing hint and the clip changes and is
			// disposed afterwards, so the caller's Graphics keeps its state.
			g2 = (Graphics2D) g2.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			fadeOutWhite(g2, areaOne);
			paintHintBackground(g2, startX, startY, border, width, height);
			paintHintText(c, g2, startX, startY, hintIconOffset);
			paintLoupe(g2, startX, startY, areaOne, loupeCircle, hintPoint);
			g2.dispose();
			
			doLayOut(startX, startY, gpWidth, gpHeight);
		}
	}

	/**
	 * Stretches allPanel over the whole painting area so its mouse listener covers it, and places
	 * hintPanel at the start point pushed down by one title height, just under the drawn title.
	 * Runs on each paint, so the panel follows changes in frame size.
	 */
	private void doLayOut(int startX, int startY, int gpWidth, int gpHeight) {
		
		Rectangle2D titleBounds = EloFonts.MESSAGE_BIG.getStringBounds(TITLE_TEXT,
				new FontRenderContext(null, true, false));
		
		Dimension dim = hintPanel.getPreferredSize();
		int width = dim.width;
		int height = dim.height + 50;
		
		allPanel.setBounds(0, 0, gpWidth, gpHeight);
		hintPanel.setBounds(startX, startY + Double.valueOf(titleBounds.getHeight()).intValue(), width, height);
		
	}

	/**
	 * Events already consumed elsewhere are ignored. Escape acts like the other-time button and
	 * Enter like the next button.
	 */
	class HintKeyListener implements KeyListener {

		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override
		public void keyPressed(KeyEvent ke) {
			if (ke.isConsumed()) {
				return;
			}
			
			if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
				hintManager.close(true, true);
			}
			
			if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
				hintManager.nextHint(false);
			}
			
			if (ke.getKeyCode() == KeyEvent.VK_F1) {
				// F1 currently triggers no action
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {
		}
	}
}
