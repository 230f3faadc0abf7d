/*
 * Shows client statistics in a fixed grid and refreshes them once per second from a Swing timer.
 * Each tick times one server round trip and shows it in row 0, with the tick count beside it. It
 * then copies the shared bucket counters into rows 1 to 5, formatted as an average time per call
 * or as a transfer rate. The clear button zeroes the bucket and the tick count, then runs one tick
 * by hand so the labels refresh at once. The dialog must call exit() to stop the timer.
 */
package de.brivetor.client.dialogs.statinfo;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.plaf.EloFonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Panel, welches im StatInfo-Dialog die Statistikinformationen anzeigt.
 * Zusätzlich wird jede Sekunde die Antwortzeit des Servers gemessen.
 *
 */
public class StatInfoPanel extends EloPanel implements ActionListener {
	private static final long serialVersionUID = -9125312762941149582L;

	/**
	 * Column 3 holds the line captions, column 5 the speed values and column 7 the volume values;
	 * columns 4 and 6 are gaps.
	 */
	private static final String COL_SPEC = "8dlu, 2dlu:grow, default:grow, 12dlu, max(30dlu;pref), 12dlu, max(30dlu;pref), 2dlu:grow, 8dlu";
	/**
	 * Row 2 holds the title and row 4 the column headers. Rows 6, 8, …, 16 hold the six data
	 * lines, and row 18 holds the clear button.
	 */
	private static final String ROW_SPEC = "8dlu, default, 12dlu, default, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu, default, 20dlu, default, 8dlu";
	private static final int NUM_ROWS = 6;

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private Workspace workspace;
	private CellConstraints cc = new CellConstraints();
	private JLabel[] col1Labels = new JLabel[NUM_ROWS];
	private JLabel[] col2Labels = new JLabel[NUM_ROWS];
	private Timer timer;
	private int tickCount = 0;

	public StatInfoPanel(Workspace workspace) {
		super(COL_SPEC, ROW_SPEC);
		this.workspace = workspace;
		createComponents();
		startTimer();
	}

	public void exit() {
		timer.stop();
	}

	private void showStaticContent() {
		int millis, count;
		String info;
		millis = StatInfoBucket.INFO.collectMillis;
		count = StatInfoBucket.INFO.collectCount;
		info = formatMillis(millis, count);
		col1Labels[1].setText(info);
		col2Labels[1].setText(Integer.toString(count));
		millis = StatInfoBucket.INFO.sqlMillis;
		count = StatInfoBucket.INFO.sqlCount;
		info = formatMillis(millis, count);
		col1Labels[2].setText(info);
		col2Labels[2].setText(Integer.toString(count));
		millis = StatInfoBucket.INFO.iSearchMillis;
		count = StatInfoBucket.INFO.iSearchCount;
		info = formatMillis(millis, count);
		col1Labels[3].setText(info);
		col2Labels[3].setText(Integer.toString(count));
		millis = StatInfoBucket.INFO.downloadMillis;
		long bytes = StatInfoBucket.INFO.downloadBytes;
		info = formatBytes(millis, bytes);
		col1Labels[4].setText(info);
		col2Labels[4].setText(Long.toString(bytes / 1000000) + " MB");
		millis = StatInfoBucket.INFO.uploadMillis;
		bytes = StatInfoBucket.INFO.uploadBytes;
		info = formatBytes(millis, bytes);
		col1Labels[5].setText(info);
		col2Labels[5].setText(Long.toString(bytes / 1000000) + " MB");
	}

	/**
	 * Bytes per millisecond equals roughly kB per second: 5,000,000 bytes over 2,000 ms gives
	 * "2500 kB/s". A zero time returns "-/-" before the division.
	 */
	private String formatBytes(int millis, long bytes) {
		if (millis == 0) {
			return "-/-";
		}
		return Long.toString(bytes / millis) + " kB/s";
	}

	/**
	 * Average per call with three fixed decimals, computed in thousandths: 7 ms over 4 calls gives
	 * 7000 / 4 = 1750, shown as "1,750 ms". Zero count shows "-/-". millis * 1000 is long
	 * arithmetic.
	 */
	private String formatMillis(int millis, int count) {
		if (count == 0) {
			return "-/-";
		}
		String r = Long.toString((long) millis * 1000 / count);
		// Pads the value to at least four digits so that a digit always stands before the comma: 5
		// becomes "0005" and then "0,005 ms".
		switch (r.length()) {
		case 1:
			r = "000" + r;
			break;
		case 2:
			r = "00" + r;
			break;
		case 3:
			r = "0" + r;
			break;
		default:
		}
		int last3start = r.length() - 3;
		r = r.substring(0, last3start) + "," + r.substring(last3start) + " ms";
		return r;
	}

	private void createComponents() {
		JLabel label = new JLabel(commonText.getString("STITitle"));
		label.setFont(EloFonts.HEADER_PANEL);
		add(label, cc.xyw(2, 2, 6));
		label = new JLabel(commonText.getString("STISpeed"));
		label.setFont(EloFonts.BOLD);
		add(label, cc.xy(5, 4));
		label = new JLabel(commonText.getString("STIVolume"));
		label.setFont(EloFonts.BOLD);
		add(label, cc.xy(7, 4));
		for (int i = 0; i < NUM_ROWS; ++i) {
			addLine(i);
		}
		JButton button = new JButton(commonText.getString("STIClear"));
		// Resets every bucket counter and the tick count, then calls the tick handler directly.
		// That call also pings the server and leaves the tick count at 1.
		button.addActionListener(e -> {
			StatInfoBucket.INFO.collectCount = 0;
			StatInfoBucket.INFO.collectMillis = 0;
			StatInfoBucket.INFO.downloadBytes = 0;
			StatInfoBucket.INFO.downloadMillis = 0;
			StatInfoBucket.INFO.iSearchCount = 0;
			StatInfoBucket.INFO.iSearchMillis = 0;
			StatInfoBucket.INFO.sqlCount = 0;
			StatInfoBucket.INFO.sqlMillis = 0;
			StatInfoBucket.INFO.uploadBytes = 0;
			StatInfoBucket.INFO.uploadMillis = 0;
			tickCount = 0;
			actionPerformed(null);
		});
		add(button, cc.xyw(5, 18, 3));
	}

	/**
	 * Each line reads the caption key "STIInfoLine" plus the index and the tooltip key with "Hint"
	 * appended. It is placed in grid row 2 * index + 6, so index 5 lands in row 16. The two empty
	 * value labels are stored by index for later updates.
	 */
	private void addLine(int index) {
		int firstRow = 6; 
		String infoText = commonText.getString("STIInfoLine" + index);
		JLabel label = new QuickInfoLabel(infoText,
				commonText.getString("STIInfoLine" + index + "Hint"));
		label.setText(infoText);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setHorizontalTextPosition(SwingConstants.LEFT);
		add(label, cc.xy(3, 2 * index + firstRow));
		label = new JLabel("", SwingConstants.RIGHT);
		col1Labels[index] = label;
		add(label, cc.xy(5, 2 * index + firstRow));
		label = new JLabel("", SwingConstants.RIGHT);
		col2Labels[index] = label;
		add(label, cc.xy(7, 2 * index + firstRow));
	}

	/**
	 * A Swing timer fires on the event dispatch thread, so each tick, including its remote call,
	 * runs on that thread.
	 */
	private void startTimer() {
		timer = new Timer(1000, this);
		timer.start();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Times one createSord call with the lean member set. millis0 and millis1 hold nanoTime
		// values, so a difference of 12,400,000 ns shows as "12 ms".
		++tickCount;
		col2Labels[0].setText(Integer.toString(tickCount));
		try {
			long millis0 = System.nanoTime();
			EditInfoC editInfo = workspace.getConnectionInfo().getConst()
					.getEDIT_INFO();
			workspace.getConnectionInfo().getIx().createSord("0", "0",
					editInfo.getMbSordLean());
			long millis1 = System.nanoTime();
			String value = Long.toString((millis1 - millis0) / 1000000) + " ms";
			col1Labels[0].setText(value);
		} catch (RemoteException e1) {
			col1Labels[0].setText("ERROR");
		}
		showStaticContent();
	}
}
