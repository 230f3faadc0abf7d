/*
 * Plays audio and video in a document preview by embedding a JavaFX MediaPlayer in a Swing
 * JFXPanel, with play, mute, volume and seek controls. The scene and control bar are built once on
 * the FX thread. Each navigateToUrl then creates a new Media and MediaPlayer on the FX thread and
 * wires them to the controls through addListeners. Volume and mute live in static properties bound
 * to every player, so the setting carries over between media and instances. updateValues refreshes
 * the time label and slider. setUrl marks the media as streaming, which adds buffer progress to
 * the label.
 */
package de.brivetor.client.eloview.preview;

import com.sun.javafx.application.PlatformImpl;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.components.ModifiedJFXPanel;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOLookAndFeelJFX;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.JFXPanel;
import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleButton;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.media.Media;
import javafx.scene.media.MediaException;
import javafx.scene.media.MediaException.Type;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaPlayer.Status;
import javafx.scene.media.MediaView;
import javafx.util.Duration;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JavaFXMediaPlayerPreview extends DocumentPreview implements StreamingPreview {

	private static final long serialVersionUID = 7688772723909409281L;
	private static Log log = LogFactory.getLog(JavaFXMediaPlayerPreview.class);
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	/**
	 * These are shared by all instances: playback starts muted at volume 0.5 until the user
	 * changes it.
	 */
	private static BooleanProperty stateMute = new SimpleBooleanProperty(true);
	private static DoubleProperty stateVolume = new SimpleDoubleProperty(0.5);

	private MediaView view;
	/**
	 * Stays zero until onReady reads the media duration; the time slider percentage is computed
	 * against it.
	 */
	private Duration duration = new Duration(0);
	private boolean atEndOfMedia = false;
	private boolean isStreaming = false;
	/**
	 * Updated only while streaming; updateValues shows null as 0:00:00.
	 */
	private Duration buffered;

	private Slider volumeSlider;
	/**
	 * Besides showing the time, this label gives navigateToUrl a way to reach the scene root for
	 * error messages.
	 */
	private Label playTime = new Label(" 0:00:00 / 0:00:00 ");
	private Slider timeSlider;
	private Button playButton;
	private ToggleButton muteButton;
	private ImageView iconPlay;
	private ImageView iconPause;
	private ImageView iconSound;
	private ImageView iconMute;

	public JavaFXMediaPlayerPreview(EViewData viewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations) {
		super(viewData, workspace, iconFactory, enableAnnotations);
		initialize();
		revalidate();
		repaint();
	}

	/**
	 * Implicit exit is turned off so the JavaFX runtime keeps running when no FX window is open.
	 * The scene is built on the FX thread, directly when already there, otherwise with runAndWait,
	 * so view and the controls exist before the constructor returns.
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		
		JFXPanel mainPanel = new ModifiedJFXPanel();
		add(mainPanel, BorderLayout.CENTER);
		Platform.setImplicitExit(false);
		
		Runnable init = new Runnable() {
			
			@Override
			public void run() {
				view = new MediaView();

				BorderPane border = new BorderPane();
				border.setId("mediapane");
				border.setCenter(view);
				Pane controlBar = createControlBar();
				border.setBottom(controlBar);
				view.fitWidthProperty().bind(border.widthProperty());
				// The video fills the pane, minus the control bar's height.
				view.fitHeightProperty().bind(border.heightProperty().subtract(controlBar.heightProperty()));

				Scene scene = new Scene(border);
				ELOLookAndFeelJFX.setStyle(workspace.getConnectionInfo().getDirectories().getTempDir(), scene);
				mainPanel.setScene(scene);
			}
		};
		
		if (Platform.isFxApplicationThread()) {
			init.run();
		} else {
			PlatformImpl.runAndWait(init);
		}
	}

	@Override
	public void setFile(File file) throws Exception {
		super.setFile(file);
		// Clearing the flag keeps addListeners from attaching the buffer progress listener for
		// local files.
		isStreaming = false;
		String url = file.toURI().toURL().toExternalForm();
		navigateToUrl(url);
	}

	@Override
	public void setUrl(String url) {
		isStreaming = true;
		navigateToUrl(url);
	}

	/**
	 * Runs asynchronously on the FX thread. On a MediaException, the center of the root
	 * BorderPane, which held the video view, is replaced by a text label. Unsupported media gets
	 * the localized message; other errors get their type and message.
	 */
	public void navigateToUrl(String url) {
		log.info("url=" + url);
		Platform.runLater(() ->
			{
				try {
					Media m = new Media(url);
					MediaPlayer mp = new MediaPlayer(m);
					mp.setAutoPlay(true);
					view.setMediaPlayer(mp);
					addListeners(mp);
				}
				catch (MediaException exc) {
					log.warn("can't play media: " + exc);
					Type type = exc.getType();
					switch (type) {

						case MEDIA_UNSUPPORTED:
							((BorderPane) playTime.getScene().getRoot()).setCenter(new Label(commonText.getString("MediaPreviewUnsupported")));
							break;

						default:
							((BorderPane) playTime.getScene().getRoot()).setCenter(new Label(type.toString() + ": " + exc.getLocalizedMessage()));
							break;
					}
				}
			});
	}

	@Override
	public void closeDocument() {
		super.closeDocument();
		// Blocks until the FX thread has stopped, disposed and detached the player. The null check
		// makes a repeated call do nothing.
		PlatformImpl.runAndWait(() ->
		{
			if (view.getMediaPlayer() != null) {
				view.getMediaPlayer().stop();
				view.getMediaPlayer().dispose();
				view.setMediaPlayer(null);
			}
		});
	}

	/**
	 * Order, left to right: play, mute, volume, an empty region, the time label, and the time
	 * slider, which takes the spare width.
	 */
	private Pane createControlBar() {
		HBox hbox = new HBox();
		hbox.setAlignment(Pos.CENTER);
		
		iconPlay = new ImageView(SwingFXUtils.toFXImage((BufferedImage) ImageCache.getImageIcon("mediaPlay_16").getImage(), null));
		iconPlay.getStyleClass().add("img-view");
		iconPause = new ImageView(SwingFXUtils.toFXImage((BufferedImage) ImageCache.getImageIcon("mediaPause_16").getImage(), null));
		iconPause.getStyleClass().add("img-view");
		iconSound = new ImageView(SwingFXUtils.toFXImage((BufferedImage) ImageCache.getImageIcon("mediaSoundOn_16").getImage(), null));
		iconSound.getStyleClass().add("img-view");
		iconMute = new ImageView(SwingFXUtils.toFXImage((BufferedImage) ImageCache.getImageIcon("mediaSoundOff_16").getImage(), null));
		iconMute.getStyleClass().add("img-view");
		
		playButton = new Button();
		playButton.setGraphic(iconPlay);
		playButton.getStyleClass().add("mediaButton");
		hbox.getChildren().add(playButton);

		muteButton = new ToggleButton();
		muteButton.getStyleClass().add("mediaButton");
		// The listener is added before setSelected(true), so the change fires and the mute icon is
		// set from the start.
		muteButton.selectedProperty().addListener(value -> muteButton.setGraphic(muteButton.isSelected() ? iconMute : iconSound));
		muteButton.setSelected(true);
		
		hbox.getChildren().add(muteButton);

		volumeSlider = new Slider();
		volumeSlider.setPrefWidth(70);
		volumeSlider.setMaxWidth(Region.USE_PREF_SIZE);
		volumeSlider.setMinWidth(30);
		// The range 0 to 1 matches MediaPlayer's volume range.
		volumeSlider.setMin(0);
		volumeSlider.setMax(1);
		hbox.getChildren().add(volumeSlider);

		hbox.getChildren().add(new Region());
		hbox.getChildren().add(playTime);
		
		timeSlider = new Slider();
		HBox.setHgrow(timeSlider, Priority.ALWAYS);
		hbox.getChildren().add(timeSlider);

		return hbox;
	}

	private void addListeners(MediaPlayer mp) {
		volumeSlider.valueProperty().bindBidirectional(mp.volumeProperty());
		muteButton.selectedProperty().bindBidirectional(mp.muteProperty());

		// a.bindBidirectional(b) first copies b's value into a. The slider therefore takes the new
		// player's volume, and then the player takes stateVolume, which flows back to the slider.
		// With stateVolume at 0.5, both player and slider end at 0.5.
		mp.volumeProperty().bindBidirectional(stateVolume);
		mp.muteProperty().bindBidirectional(stateMute);

		mp.errorProperty().addListener(new ChangeListener<MediaException>() {

			@Override
			public void changed(ObservableValue<? extends MediaException> observable, MediaException oldValue, MediaException newValue) {
				log.warn("failed playing media", newValue);
				updateValues();
			}
		});

		// HALTED, UNKNOWN and DISPOSED ignore the click, and PLAYING pauses. Every other status
		// plays, first seeking back to the start if the end was reached.
		playButton.setOnAction(e -> {
			Status status = mp.getStatus();
			switch (status) {
				case HALTED:
				case UNKNOWN:
				case DISPOSED:
					return;

				case PLAYING:
					mp.pause();
					break;

				default:
					if (atEndOfMedia) {
						mp.seek(mp.getStartTime());
						atEndOfMedia = false;
					}
					mp.play();
					break;
			}
		});

		mp.currentTimeProperty().addListener((InvalidationListener) observable -> updateValues());

		mp.setOnPlaying(() -> playButton.setGraphic(iconPause));

		mp.setOnPaused(() -> playButton.setGraphic(iconPlay));

		mp.setOnReady(() ->
		{
			if (mp.getStatus() == Status.DISPOSED) {
				return;
			}

			duration = mp.getMedia().getDuration();
			updateValues();
		});

		// The media plays once; onEndOfMedia then stops the player and sets atEndOfMedia for the
		// next click on play.
		mp.setCycleCount(1);

		mp.setOnEndOfMedia(() ->
		{
			if (mp.getStatus() == Status.DISPOSED) {
				return;
			}

			playButton.setGraphic(iconPlay);
			atEndOfMedia = true;
			mp.stop();
		});

		timeSlider.valueProperty().addListener((observable, oldValue, newValue) ->
		{
			if (mp.getStatus() == Status.DISPOSED) {
				return;
			}

			// The slider runs from 0 to 100 as a percent of duration. Dragging from 10 to 40 on a
			// 200 s clip seeks to 80 s. Changes of 0.5 or less never seek, so small steps set by
			// updateValues don't feed back into seeks.
			double change = Math.abs(newValue.doubleValue() - oldValue.doubleValue());
			if (change > .5) {
				mp.seek(duration.multiply(timeSlider.getValue() / 100));
			}
		});

		if (isStreaming) {
			// Buffer progress is tracked only for streamed media.
			view.getMediaPlayer().bufferProgressTimeProperty().addListener((InvalidationListener) observable ->
			{
				if (mp.getStatus() == Status.DISPOSED) {
					return;
				}
				buffered = view.getMediaPlayer().getBufferProgressTime();
				updateValues();
			});
		}
	}

	/**
	 * Does nothing until the control bar exists. Example: at 65,000 ms of 130,000 ms the label
	 * reads " 0:01:05 / 0:02:10 " and the slider is set to 50. If the player has an error, the
	 * label shows its type instead.
	 */
	protected void updateValues() {
		if ((playTime != null) && (timeSlider != null) && (volumeSlider != null)) {
			Platform.runLater(new Runnable() {
				public void run() {

					if (view.getMediaPlayer() == null) {
						return;
					}

					Duration currentTime = view.getMediaPlayer().getCurrentTime();
					StringBuilder timeText = new StringBuilder();

					boolean canPlay = view.getMediaPlayer().getError() == null;

					if (canPlay) {
						timeText.append(DurationFormatUtils.formatDuration(Math.round(currentTime.toMillis()), " H:mm:ss", true));
						timeText.append(" / ");
						timeText.append(DurationFormatUtils.formatDuration(Math.round(duration.toMillis()), "H:mm:ss ", true));
						if (isStreaming) {
							timeText.append(" ");
							timeText.append(commonText.getString("MediaPreviewCached"));
							timeText.append(" ");
							timeText.append(DurationFormatUtils.formatDuration(buffered == null ? 0 : Math.round(buffered.toMillis()), "H:mm:ss ", true));
						}
					}
					else {
						timeText.append(view.getMediaPlayer().getError().getType());
					}
					playTime.setText(timeText.toString());
					
					// The slider is not moved while the user drags it, nor when duration is zero,
					// which avoids dividing by zero.
					timeSlider.setDisable(duration.isUnknown());
					if (!timeSlider.isDisabled() && duration.greaterThan(Duration.ZERO) && !timeSlider.isValueChanging()) {
						timeSlider.setValue(currentTime.toMillis() / duration.toMillis() * 100.0);
					}
				}
			});
		}
	}
}
