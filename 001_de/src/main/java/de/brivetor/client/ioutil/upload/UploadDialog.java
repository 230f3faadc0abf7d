/*
 * Modal dialog that shows combined upload progress, the transferred size, an estimated remaining
 * time and the throughput. UploadWorker pushes cumulative byte counts through setProgress, which
 * records timestamped samples. updateTime derives the speed from samples about two seconds apart.
 * A half-second Swing timer repeats that estimate between updates so the remaining time keeps
 * counting down. The abort button cancels the registered worker, and hiding the dialog stops the
 * timer.
 */
package de.brivetor.client.ioutil.upload;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class UploadDialog extends ELODialog {

	private static final long serialVersionUID = -799401072856988386L;
	final static Log log = LogFactory.getLog(UploadDialog.class);

	final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	/**
	 * Milliseconds without a progress call after which the speed window is stretched to the
	 * current time.
	 */
	final int NO_UPDATE_LIMIT = 5000;
	/**
	 * Milliseconds without a progress call after which the upload is shown as stalled.
	 */
	final int ASSUME_DEAD_LIMIT = 30000;

	/**
	 * Maps send time in milliseconds to cumulative bytes, kept sorted so floorEntry can find a
	 * baseline sample.
	 */
	private TreeMap<Long, Long> dataPoints = new TreeMap<>();
	private JProgressBar progressBar;
	private UploadWorker<?> worker;
	private JLabel progressLabel, timeLabel;

	public Timer timeUpdater = new Timer(500, (event) -> updateTime());
	private long combinedDataSent, combinedFileLength;

	public UploadDialog(Workspace workspace) {
		super(workspace);
		setTitle(commonText.getString("UploadDialogTitle"));
		getStatusPanel().setOnlyAbortButton();
		setModal(true);

		var mainPanel = new EloPanel("10dlu,pref,10dlu", "10dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,10dlu");

		progressBar = new JProgressBar(0, 100);

		// 1st row
		mainPanel.add(new JLabel(commonText.getString("UploadDialogDesc")), CC.xy(2, 2));
		mainPanel.add(progressBar, CC.xy(2, 4));
		
		progressLabel = new JLabel();
		mainPanel.add(progressLabel, CC.xy(2, 6));
		
		timeLabel = new JLabel(StringUtils.insertParameter(commonText.getString("UploadDialogRemaining"),"~"));
		mainPanel.add(timeLabel, CC.xy(2, 8));

		setWorkPanel(mainPanel);
		// With 0 of 0 the percentage is NaN, which Math.round turns into 0, so the bar starts
		// empty. The single sample gives no baseline yet, so the time label keeps its placeholder.
		setProgress(0, 0);
		setPreferredSize(null);
		setMinimumSize(null);
		pack();
		timeUpdater.start();
	}

	@Override
	protected void restoreBounds() {
		setLocationByPlatform(true);
	}
	
	@Override
	public void hide() {
		// Stops the refresh timer whenever the dialog goes away, so the timer does not keep
		// updating labels after the upload.
		timeUpdater.stop();
		super.hide();
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		// Relies on setWorker having run, which the UploadWorker constructor does.
		worker.cancel(true);
	}

	public void setWorker(UploadWorker<?> worker) {
		this.worker = worker;
	}

	public void setProgress(long combinedDataSent, long combinedFileLength) {
		log.debug(combinedDataSent + " of " + combinedFileLength);
		
		progressBar.setValue(Math.round(combinedDataSent * 100.0f / combinedFileLength));

		progressLabel.setText(
				StringUtils.insertParameter(commonText.getString("UploadDialogProgress"), FileUtil.getReadableFilesize(combinedDataSent, commonText, false), FileUtil.getReadableFilesize(combinedFileLength, commonText, false)));
		
		this.combinedDataSent = combinedDataSent;
		this.combinedFileLength = combinedFileLength;
		dataPoints.put(System.currentTimeMillis(), combinedDataSent);
		updateTime();
		// Restarting pushes the next timer tick a full half second past each real update.
		timeUpdater.restart();
	}

	private void updateTime() {
		Map.Entry<Long, Long> currentPoint = dataPoints.lastEntry();
		// The baseline is the newest sample at least two seconds older than the latest one. With
		// no such sample, the label is left unchanged.
		Map.Entry<Long, Long> olderPoint = dataPoints.floorEntry(currentPoint.getKey() - 2000);
		if (olderPoint != null) {
			// Drops the samples older than the baseline, so the map only holds the current window
			// plus the baseline.
			dataPoints.headMap(olderPoint.getKey()).clear();

			var tDiff = currentPoint.getKey() - olderPoint.getKey();
			var bDiff = currentPoint.getValue() - olderPoint.getValue();
			long lastUpdateDiff = System.currentTimeMillis() - currentPoint.getKey();
			if (lastUpdateDiff > NO_UPDATE_LIMIT) {
				// handle case of dropped update timer
				tDiff = System.currentTimeMillis() - olderPoint.getKey();
			}
			// Example: a baseline of 0 bytes at 1000 ms and a latest sample of 500000 bytes at
			// 3500 ms give 200000 bytes per second. With 1000000 bytes in total, 2.5 seconds
			// remain, minus the time since the latest sample.
			long bytesPerSecond = Math.round(1000f * bDiff / tDiff);
			var remainingSeconds = (combinedFileLength - combinedDataSent) * 1f / bytesPerSecond;
			// set the remaining time estimation precise by respecting the time
			// since last update
			remainingSeconds -= lastUpdateDiff / 1000f;

			if (lastUpdateDiff > ASSUME_DEAD_LIMIT) {
				bytesPerSecond = 0;
				// This is 48 hours, which getTimeString renders as "~" because it exceeds 24
				// hours.
				remainingSeconds = 172800;
			}
			log.debug(bytesPerSecond + " bps, " + remainingSeconds + "s");
			// Keeps the display at one second or more when subtracting the elapsed time
			// overshoots.
			if (remainingSeconds < 1)
				remainingSeconds = 1;
			timeLabel.setText(StringUtils.insertParameter(commonText.getString("UploadDialogRemainingExt"), getTimeString(remainingSeconds, commonText),
					FileUtil.getReadableFilesize(bytesPerSecond, commonText, false)));
		}
	}

	/**
	 * Chooses seconds, minutes or hours and formats the float with the matching resource pattern.
	 * For example, 150 seconds becomes 2.5 minutes, and anything above 24 hours yields "~".
	 */
	public static String getTimeString(float remainingSeconds, ResourceBundle commonText) {
		var remaining = remainingSeconds;
		if (remaining > 60) {
			remaining = remaining / 60;
			if (remaining > 60) {
				remaining = remaining / 60;
				if (remaining > 24)
					return "~";
				else
					return String.format(commonText.getString("TimeStringH"), remaining);
			} else
				return String.format(commonText.getString("TimeStringM"), remaining);
		} else
			return String.format(commonText.getString("TimeStringS"), remaining);
	}

}
