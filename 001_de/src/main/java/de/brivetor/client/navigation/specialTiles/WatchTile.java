/*
 * Shows a clock tile with an analog dial, a digital time and the current date, and doubles as a
 * stopwatch when clicked. A Swing timer runs UpdateClockAction, which writes the labels and
 * repaints AnalogPanel; the timer starts and stops as the tile becomes displayable or not.
 * AnalogPanel reads the system clock itself on each paint. Clicks cycle through clock, running
 * stopwatch and frozen stopwatch, and toggleStopwatch shares the flags isStopwatch and
 * isStopwatchRunning with the timer action. update swaps the row layout between the small and
 * normal tile sizes.
 */
package de.brivetor.client.navigation.specialTiles;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class WatchTile extends NavigationButton {
	private static final long serialVersionUID = 1006193675676969042L;

	private static final ResourceBundle mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");

	private JLabel timeLabel;
	private JLabel dateLabel;
	
	/**
	 * "HH" gives hours 0 to 23, so midnight shows as 00:00:00.
	 */
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private DateFormat stopwatchFormat = new SimpleDateFormat("mm:ss:SSS");

	private AnalogPanel analogPanel;
	/**
	 * Latest time of day formatted by the timer action. It is refreshed even in stopwatch mode, so
	 * toggleStopwatch can put the clock text back at once.
	 */
	private String dateString;
	private boolean isStopwatch;
	private boolean isStopwatchRunning;
	/**
	 * Wall-clock milliseconds at the start of the stopwatch run; elapsed time is measured from
	 * here.
	 */
	private long stopWatchStart;

	public WatchTile(Workspace workspace) {
		super(workspace, null);
		// Column 2 and rows 2, 4 and 6 hold the dial, the time and the date, and the grow rows and
		// columns centre them. These rows equal ROW_SPEC_BIG, which update restores for
		// normal-sized tiles.
		setLayout(new FormLayout("2dlu:grow, pref, 2dlu:grow",
				"4dlu:grow, pref, 3dlu:grow, pref, 0dlu, pref, 5dlu"));
		setBorder(BorderFactory.createEmptyBorder());
		setBackground(ELOColors.TILECOLORS_NORMAL[3]);
		setText(mainMenuText.getString("WatchTile"));

		CellConstraints cc = new CellConstraints();

		analogPanel = new AnalogPanel();
		add(analogPanel, cc.xy(2, 2));

		timeLabel = new JLabel("12:34:56");
		timeLabel.setFont(EloFonts.BIG_BOLD);
		timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(timeLabel, cc.xyw(1, 4, 3));
		
		dateLabel = new JLabel();
		dateLabel.setFont(EloFonts.SMALL);
		dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(dateLabel, cc.xy(2,6));
		

		// Ticks every 333 ms in clock mode. toggleStopwatch lowers the delay to 50 ms while the
		// stopwatch runs, so the milliseconds visibly change.
		updateTimer = new Timer(333, new UpdateClockAction());
		this.addHierarchyListener(new HierarchyListener() {
			@Override
			public void hierarchyChanged(HierarchyEvent e) {
				// Only displayability changes matter: the timer runs while the tile can be shown
				// and stops when it no longer can, so no ticks are processed for it then.
				if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) > 0) {
					if (WatchTile.this.isDisplayable())
						updateTimer.start();
					else
						updateTimer.stop();
				}
			}
		});

	}

	@Override
	protected boolean canSwitchView() {
		return true;
	}

	@Override
	protected void switchToView() {
		toggleStopwatch();
	}

	/**
	 * Each click advances a three-state cycle: clock, then a stopwatch started now, then a stopped
	 * stopwatch whose last value stays on the label, then back to clock.
	 */
	private void toggleStopwatch() {
		if (!isStopwatch) {
			isStopwatch = true;
			isStopwatchRunning = true;
			stopWatchStart = System.currentTimeMillis();
			updateTimer.setDelay(50);
		} else if (isStopwatchRunning) {
			isStopwatchRunning = false;
			updateTimer.setDelay(333);
		} else {
			isStopwatch = false;
			// Restores the last clock text at once, rather than leaving the frozen stopwatch value
			// on the label until the next tick.
			timeLabel.setText(dateString);
		}
	}

	class UpdateClockAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Every tick formats the time of day first, whatever the mode. In the
			// stopped-stopwatch state neither branch runs, so the label keeps its final elapsed
			// value.
			Date time = new Date();
			dateString = timeFormat.format(time);
			if (!isStopwatch) {
				WatchTile.this.timeLabel.setText(dateString);
			} else if (isStopwatchRunning) {
				// Elapsed milliseconds since the stopwatch start; for example, a start at 10000
				// and now 75500 gives 65500.
				long timeDiff = System.currentTimeMillis() - stopWatchStart;
				Date date = new Date(timeDiff);
				String stopwatchString = stopwatchFormat.format(date);
				WatchTile.this.timeLabel.setText(stopwatchString);
			}
			
			analogPanel.repaint();
			
			Date date = DateUtil.getCurrentDay(false);
			// This local shadows the field: the field keeps the time of day, while this holds the
			// date text in the workspace's date format.
			String dateString = workspace.getDateFormat().format(date);
			dateLabel.setText(dateString);
		}
	}

	/**
	 * Created in the constructor; as a field it is shared by the hierarchy listener,
	 * toggleStopwatch and the tick action.
	 */
	private Timer updateTimer;

	class AnalogPanel extends JPanel {
		private static final long serialVersionUID = -7490407760731723389L;

		public AnalogPanel() {
			// prefSize is already set here, because field initializers run before the constructor
			// body even though they are declared below it.
			setPreferredSize(prefSize);
			setOpaque(false);
		}

		private Dimension prefSize = new Dimension(EloFonts.getDoubleScaled(130), EloFonts.getDoubleScaled(78));

		/**
		 * The dial centre sits at half the preferred size: 65 of 130 across and 39 of 78 down,
		 * before scaling.
		 */
		private int c_x = EloFonts.getDoubleScaled(65);
		private int c_y = EloFonts.getDoubleScaled(39);

		/**
		 * Hour hand length. radms serves both the minute and the second hand, and border widens
		 * the dial disc beyond the long hands' reach.
		 */
		private int radh = EloFonts.getDoubleScaled(20);
		private int radms = EloFonts.getDoubleScaled(42);
		private int border = EloFonts.getDoubleScaled(6);

		@Override
		protected void paintComponent(Graphics gx) {
			Graphics2D g = (Graphics2D) gx;

			Map<RenderingHints.Key, Object> map = new HashMap<RenderingHints.Key, Object>();
			map.put(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g.addRenderingHints(map);

			Calendar cal = new GregorianCalendar();
			cal.setTimeInMillis(System.currentTimeMillis());
			// Calendar.HOUR runs from 0 to 11, matching the 12-hour dial.
			int h = cal.get(Calendar.HOUR);
			int m = cal.get(GregorianCalendar.MINUTE);
			int s = cal.get(GregorianCalendar.SECOND);

			// Angles run clockwise from twelve. x uses sin, and y uses cos shifted by π, which
			// equals −cos, because screen y grows downward. The hour hand advances per minute over
			// 720 minutes: at 3:00, 180 minutes gives π/2, so h_x = c_x + radh and h_y = c_y,
			// pointing right.
			int h_x = (int) (radh * Math.sin((2 * Math.PI / (12 * 60)) * (h * 60 + m)) + c_x);
			int h_y = (int) (radh * Math.cos((2 * Math.PI / (12 * 60)) * (h * 60 + m) + Math.PI) + c_y);
			int m_x = (int) (radms * Math.sin((2 * Math.PI / 60) * m) + c_x);
			int m_y = (int) (radms * Math.cos((2 * Math.PI / 60) * m + Math.PI) + c_y);
			int s_x = (int) (radms * Math.sin((2 * Math.PI / 60) * s) + c_x);
			int s_y = (int) (radms * Math.cos((2 * Math.PI / 60) * s + Math.PI) + c_y);

			// inv selects a dark disc with light hands. It flips to a light disc with dark hands
			// only when contrast mode is on and the parent background is not dark.
			boolean inv = !ELOColors.mode.isContrast() || ELOColors.isDark(getParent().getBackground());

			g.setColor(inv ? Color.BLACK : Color.WHITE);
			g.setComposite(ELOColors.alpha01);
			g.fillOval(c_x - radms - border, c_y - radms - border,
					radms * 2 + 2 * border,
					radms * 2 + 2 * border);
			// The hands and the 6-pixel centre dot are drawn with a different composite from the
			// disc. Strokes thin from 3 for the hour hand to 1 for the second hand.
			g.setComposite(ELOColors.alpha10);
			g.setColor(inv ? Color.WHITE : Color.BLACK);
			g.fillOval(c_x - 3, c_y - 3, 6, 6);
			g.setStroke(new BasicStroke(3));
			g.drawLine(c_x, c_y, h_x, h_y);
			g.setStroke(new BasicStroke(2));
			g.drawLine(c_x, c_y, m_x, m_y);
			g.setStroke(new BasicStroke(1));
			g.drawLine(c_x, c_y, s_x, s_y);
		}
	}

	private static final String ROW_SPEC_BIG = "4dlu:grow, pref, 3dlu:grow, pref, 0dlu, pref, 5dlu";

	@Override
	public void update() {
		TileData tileData = getTileData();
		// Small or hidden tiles drop the top gap to 0dlu and put 1dlu between time and date.
		// Otherwise the constructor's rows come back.
		if (tileData.isSmall() || tileData.isHidden()) {
			LayoutUtils.replaceFormSpec(this, "2dlu:grow, pref, 2dlu:grow",
					"0dlu, pref, 2dlu:grow, pref, 1dlu, pref, 5dlu");
			setSize(TileButtonUI.smallDim);
		} else {
			LayoutUtils.replaceFormSpec(this, "2dlu:grow, pref, 2dlu:grow",
					ROW_SPEC_BIG);
			setSize(TileButtonUI.normalDim);
		}
		revalidate();
		repaint();
	}

	@Override
	public JComponent getButtonComponent() {
		return this;
	}

	@Override
	public SelectionInfo.ViewType getViewType() {
		return SelectionInfo.ViewType.SpecialTileNoText;
	}

	@Override
	public NavigationView getView() {
		return null;
	}

	@Override
	public boolean hasView() {
		return false;
	}

	public static String getId() {
		return "JC-Watch";
	}

	@Override
	public boolean isIconEditable() {
		return false;
	}

	@Override
	public boolean hasOptions() {
		return false;
	}
}
