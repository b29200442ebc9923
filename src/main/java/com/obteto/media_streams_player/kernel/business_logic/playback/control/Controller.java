/*
 * Coordinates media playback by turning user actions into calls on a single BasicPlayer and
 * keeping the menu bar, the control panel, the visual-component popup and the status bar in step
 * with the player's state. All state is static, so every Controller instance shares the current
 * clip, the player and the flags. To start a clip, the code picks a file from the playlist by
 * direction, converts it to a URL, builds a new BasicPlayer, starts it and enables the controls.
 * The stop paths disable the controls and clear the displays again. Most action methods check and
 * set isPlayerStateChanging, so a guarded call made while another one runs returns without acting.
 */
package com.obteto.media_streams_player.kernel.business_logic.playback.control;

import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.FileChooserProvider;
import com.obteto.media_streams_player.kernel.gui.frame.RootFrame;
import com.obteto.media_streams_player.kernel.gui.panel.ControlComponentsContainingPanel;
import com.obteto.media_streams_player.kernel.gui.panel.PlayListContainingPanel;
import com.obteto.media_streams_player.kernel.gui.panel.RootPanel;
import com.obteto.media_streams_player.kernel.gui.panel.StatusBarContainingPanel;
import com.obteto.media_streams_player.kernel.gui.panel.VisualComponentContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class Controller {

	/**
	 * The file most recently picked from the playlist by setCurrentlyPlayingClipFile. It is null
	 * when the playlist returned no file, and it is cleared on exit.
	 */
	private static File currentlyPlayingClipFile = null;
	/**
	 * The URL form of currentlyPlayingClipFile. startPlayback(int) treats null as "nothing to
	 * play" and stops the current player instead of starting a new one.
	 */
	private static URL currentlyPlayingClipURL = null;

	/**
	 * The one player in use. startPlayback(int) replaces it with a new instance for each clip, but
	 * only when construction succeeds. It stays null until the first successful start and goes
	 * back to null in performAllTheRequiredTasksBeforeExit.
	 */
	private static BasicPlayer basicPlayer = null;

	/**
	 * The re-entry guard for the action methods. Each guarded method returns at once while it is
	 * true. It is set before the action and cleared after it, so a guarded call reached during an
	 * action does nothing.
	 */
	private static boolean isPlayerStateChanging = false;

	/**
	 * Set only while playPreviousClip or playNextClip is inside startPlayback(int), so code that
	 * reads the getters can tell which of the two actions is running.
	 */
	private static boolean isCurrentlyExecutingActionPlayPreviousClip = false;
	private static boolean isCurrentlyExecutingActionPlayNextClip = false;
	/**
	 * Stored here for other code to read through doShuffle(). playNextClip resets it to false
	 * after each next-clip action.
	 */
	private static boolean doShuffle = false;

	/**
	 * Has no body because all state is static. Creating more than one instance does not create
	 * more than one player.
	 */
	public Controller() {

	}

	/**
	 * Sets the startup state: only the shuffle and continuous-playback check boxes are enabled.
	 * Every playback item stays disabled until updateRootFrameComponentsAfterStartOfPlaybackEvent
	 * enables it.
	 */
	public void fixStatusOfMenuItemsAtProgramStartup() {
		Main.getRootFrame().getPlayAndPauseMenuItem().setEnabled(false);
		Main.getRootFrame().getStopMenuItem().setEnabled(false);
		Main.getRootFrame().getRewindBackMenuItem().setEnabled(false);
		Main.getRootFrame().getFastForwardMenuItem().setEnabled(false);
		Main.getRootFrame().getPlayPreviousClipMenuItem().setEnabled(false);
		Main.getRootFrame().getPlayNextClipMenuItem().setEnabled(false);
		Main.getRootFrame().getIncreaseVolumeMenuItem().setEnabled(false);
		Main.getRootFrame().getDecreaseVolumeMenuItem().setEnabled(false);
		Main.getRootFrame().getMuteCheckBoxMenuItem().setEnabled(false);
		Main.getRootFrame().getShuffleCheckBoxMenuItem().setEnabled(true);
		Main.getRootFrame().getContinuousPlaybackCheckBoxMenuItem().setEnabled(true);
		Main.getRootFrame().getFullScreenMenuItem().setEnabled(false);
	}

	public void showMultimediaFileChooser() {
		File[] mediaFiles = FileChooserProvider.returnTheSelectedMultimediaFiles();
		// A null result from the chooser skips both steps. Otherwise the files are recorded as
		// recent items first and then passed on for media-type detection.
		if (mediaFiles != null) {
			Main.addMenuItemsForRecentlyImportedFiles(mediaFiles);
			FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(mediaFiles);
		}
	}

	/**
	 * The guarded entry point that plays the playlist's current entry, with direction 0. The flag
	 * stays set for the whole call, so guarded actions triggered meanwhile are ignored.
	 */
	public static void startPlayback() {

		if (isPlayerStateChanging) return;

		isPlayerStateChanging = true;

		startPlayback(0);

		isPlayerStateChanging = false;
	}

	/**
	 * Unguarded worker, so callers are expected to manage isPlayerStateChanging. In this class the
	 * direction is 0 for the current entry, -1 for the previous one and 1 for the next one, and it
	 * is handed to the playlist through setCurrentlyPlayingClipFile.
	 */
	public static void startPlayback(int directionIndicator) {

			Controller.setCurrentlyPlayingClipFile(directionIndicator);

			if (currentlyPlayingClipURL != null) {
				// Clears the mute check and resets the position slider to 0 before the new clip,
				// so neither carries over from the previous clip.
				Main.getRootFrame().getMuteCheckBoxMenuItem().setState(false);
				ControlComponentsContainingPanel.getRFJSlider().setValue(0);
				try {
					basicPlayer = new BasicPlayer(currentlyPlayingClipURL);
				} catch (Exception exception) {
					// If construction fails, the error is reported and the controls are reset to
					// the stopped state. basicPlayer then still refers to the previous player,
					// because the assignment never happened.
					ExceptionAndErrorHandler.handleException(exception);
					updateRootFrameComponentsAfterStopEvent();
					return;
				}
				// The player is started only after construction succeeded, and the controls are
				// switched to the playing state after the start call.
				basicPlayer.start();
				updateRootFrameComponentsAfterStartOfPlaybackEvent();
			}
			else {
				// No clip was resolved, so the existing player is stopped. If no player was ever
				// created, the resulting NullPointerException is caught and reported instead of
				// propagating.
				try {
					basicPlayer.stopPlayback();
					updateRootFrameComponentsAfterStopEvent();
				} catch (NullPointerException exception) {
					ExceptionAndErrorHandler.handleException(exception);
				} catch (Exception exception) {
					ExceptionAndErrorHandler.handleException(exception);
				}
			}
	}

	public void playAndPause() {

		if (isPlayerStateChanging) return;

		isPlayerStateChanging = true;

		// Requires a player to exist, because basicPlayer is used without a null check. Three
		// cases: paused resumes, playing pauses, and stopped restarts the current entry.
		if (basicPlayer.isStopped() == false && basicPlayer.isPaused() == true) {

			basicPlayer.resumePlayback();

			// The button, its tooltip, the menu bar label and the popup item text are changed
			// together so that all four show the same action.
			ControlComponentsContainingPanel.setPPJButton(false);
			ControlComponentsContainingPanel.getPPJButton().setToolTipText("Pause");
			Main.getRootFrame().getPlayAndPauseMenuItem().setLabel("Pause");

			RootPanel.getVisualComponentContainingPanel().getPlayAndPauseMenuItem().setText("Pause");
		}

		else if (basicPlayer.isStopped() == false && basicPlayer.isPaused() == false) {

			basicPlayer.pause();

			ControlComponentsContainingPanel.setPPJButton(true);
			ControlComponentsContainingPanel.getPPJButton().setToolTipText("Play");
			Main.getRootFrame().getPlayAndPauseMenuItem().setLabel("Play");

			RootPanel.getVisualComponentContainingPanel().getPlayAndPauseMenuItem().setText("Play");
		}

		else if (basicPlayer.isStopped() == true) startPlayback(0);

		isPlayerStateChanging = false;
	}

	public void stop() {

		if (isPlayerStateChanging) return;

		isPlayerStateChanging = true;

		// Stopping happens only when a player exists and reports itself realized. Otherwise the
		// call only sets and clears the flag.
		if (basicPlayer != null) {
			if (basicPlayer.isRealized() == true) {
				basicPlayer.stopPlayback();
				updateRootFrameComponentsAfterStopEvent();
			}
		}

		isPlayerStateChanging = false;
	}

	public void rewindBack() {

		// Only the slider value changes here; the player is not called directly. The slider moves
		// back 5 only when it is above 4, so it never goes below 0. Example: 7 becomes 2, while 4
		// stays at 4.
		int sliderValue = ControlComponentsContainingPanel.getRFJSlider().getValue();

		if (sliderValue > 4) {
			sliderValue -= 5;
            ControlComponentsContainingPanel.getRFJSlider().setValue(sliderValue);
		}
	}

	public void fastForward() {

		int sliderValue = ControlComponentsContainingPanel.getRFJSlider().getValue();

		// Moves the slider forward 5 only while it is below 96, so the highest value reached is
		// 100. Example: 93 becomes 98, while 96 stays at 96.
		if (sliderValue < 96) {
			sliderValue += 5;
            ControlComponentsContainingPanel.getRFJSlider().setValue(sliderValue);
		}
	}

	public void playPreviousClip() {

		if (isPlayerStateChanging) return;

		isPlayerStateChanging = true;

		// The flag is raised around the worker call and lowered right after, so it is true only
		// while the previous clip is being resolved and started.
		setCurrentlyExecutingActionPlayPreviousClip(true);

		startPlayback(-1);

		setCurrentlyExecutingActionPlayPreviousClip(false);

		isPlayerStateChanging = false;
	}

	public void playNextClip() {

		if (isPlayerStateChanging) return;

		isPlayerStateChanging = true;

		setCurrentlyExecutingActionPlayNextClip(true);

		startPlayback(1);

		setCurrentlyExecutingActionPlayNextClip(false);

		// doShuffle is cleared after every next-clip action, whether or not a clip was found.
		setDoShuffle(false);

		isPlayerStateChanging = false;
	}

	public void increaseVolume() {

		// The volume slider runs from 0 to 10 in steps of 1. Example: 9 becomes 10, and 10 stays
		// unchanged.
		int sliderValue = ControlComponentsContainingPanel.getVolumeUDJSlider().getValue();

		if (sliderValue < 10) {
			sliderValue++;
            ControlComponentsContainingPanel.getVolumeUDJSlider().setValue(sliderValue);
		}
	}

	public void decreaseVolume() {

		int sliderValue = ControlComponentsContainingPanel.getVolumeUDJSlider().getValue();

		// Decreases only above 0, so 1 becomes 0 and 0 stays at 0.
		if (sliderValue > 0) {
			sliderValue--;
            ControlComponentsContainingPanel.getVolumeUDJSlider().setValue(sliderValue);
		}
	}

	public void mute() {

		// The realized check comes before the guard and requires basicPlayer to be non-null. The
		// player's own mute state decides the toggle, and the check box and button are set to
		// match it.
		if (basicPlayer.isRealized() == false) { return; }

		if (isPlayerStateChanging) return;

		isPlayerStateChanging = true;

		if (basicPlayer.isMuteYes() == true) {
			basicPlayer.mute(false);
			Main.getRootFrame().getMuteCheckBoxMenuItem().setState(false);
			ControlComponentsContainingPanel.setMuteJButton(false);
		}
		else {
			basicPlayer.mute(true);
			Main.getRootFrame().getMuteCheckBoxMenuItem().setState(true);
			ControlComponentsContainingPanel.setMuteJButton(true);
		}

		isPlayerStateChanging = false;
	}

	public void setRate(float rate) {

		// The rate is passed through unchanged, with no range check here. The call has no effect
		// until the player is realized.
		if (basicPlayer.isRealized() == false) { return; }

		if (isPlayerStateChanging) return;

		isPlayerStateChanging = true;

		basicPlayer.setRate(rate);

		isPlayerStateChanging = false;
	}

	public void enableShuffledPlayback(boolean isShuffled) {
		// The controller only forwards the setting; the playlist panel holds and uses it.
		PlayListContainingPanel.setShuffledPlaybackEnabled(isShuffled);
	}

	public void enableContinuousPlayback(boolean isContinuous) {
		PlayListContainingPanel.setContinuousPlaybackEnabled(isContinuous);
	}

	public void adjustMediaTimeDisplayingMode() {
		// Needs an existing player, because basicPlayer is used without a null check.
		basicPlayer.setClockMode();
	}

	/**
	 * Handles position slider values from 0 to 100 and enables the rewind and fast-forward items
	 * in both the menu bar and the popup. These ranges match the 5-step limits in rewindBack and
	 * fastForward.
	 */
	public void rewindAndForwardEventsByJSlider(int value) {

		if (isPlayerStateChanging) return;

		isPlayerStateChanging = true;

		// Example: a value of 3 disables rewind and enables fast-forward, 97 does the reverse, and
		// 50 enables both.
		if (value >= 0 && value < 5) {
			Main.getRootFrame().getRewindBackMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getRewindBackMenuItem().setEnabled(false);

			Main.getRootFrame().getFastForwardMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getFastForwardMenuItem().setEnabled(true);
		}
        else if (value > 95 && value <= 100) {
        	Main.getRootFrame().getRewindBackMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getRewindBackMenuItem().setEnabled(true);

			Main.getRootFrame().getFastForwardMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getFastForwardMenuItem().setEnabled(false);
        }
        else if (value >= 5 && value <= 95) {
        	Main.getRootFrame().getRewindBackMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getRewindBackMenuItem().setEnabled(true);

			Main.getRootFrame().getFastForwardMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getFastForwardMenuItem().setEnabled(true);
        }

		// The value always reaches the player after the menus are updated, including values
		// outside 0 to 100, which change no menu item.
		basicPlayer.rewindAndForwardByJSlider(value);

		isPlayerStateChanging = false;
	}

	/**
	 * Unguarded, so it can run while an action holds the flag. It only moves the slider, which
	 * lets playback progress be shown on it.
	 */
	public static void updateRewindAndForwardJSlider(int value) {
        ControlComponentsContainingPanel.getRFJSlider().setValue(value);
	}

	public void volumeUpAndVolumeDownByJSlider(int value) {

		if (isPlayerStateChanging) return;

		isPlayerStateChanging = true;

		// On the 0 to 10 volume scale, 0 disables decrease, 10 disables increase, and any value
		// between them enables both, in the menu bar and the popup alike.
		if (value == 0) {
			Main.getRootFrame().getIncreaseVolumeMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getIncreaseVolumeMenuItem().setEnabled(true);

			Main.getRootFrame().getDecreaseVolumeMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getDecreaseVolumeMenuItem().setEnabled(false);
		}
		else if (value == 10) {
			Main.getRootFrame().getIncreaseVolumeMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getIncreaseVolumeMenuItem().setEnabled(false);

			Main.getRootFrame().getDecreaseVolumeMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getDecreaseVolumeMenuItem().setEnabled(true);
		}
		else {
			Main.getRootFrame().getIncreaseVolumeMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getIncreaseVolumeMenuItem().setEnabled(true);

			Main.getRootFrame().getDecreaseVolumeMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getDecreaseVolumeMenuItem().setEnabled(true);
		}

		basicPlayer.volumeUpAndVolumeDownByJSlider(value);

		isPlayerStateChanging = false;
	}

	public void setCurrentlyExecutingActionPlayPreviousClip(boolean isCurrentlyExecutingActionPlayPreviousClip) {
		Controller.isCurrentlyExecutingActionPlayPreviousClip = isCurrentlyExecutingActionPlayPreviousClip;
	}

	public boolean isCurrentlyExecutingActionPlayPreviousClip() {
		return isCurrentlyExecutingActionPlayPreviousClip;
	}

	public void setCurrentlyExecutingActionPlayNextClip(boolean isCurrentlyExecutingActionPlayNextClip) {
		Controller.isCurrentlyExecutingActionPlayNextClip = isCurrentlyExecutingActionPlayNextClip;
	}

	public boolean isCurrentlyExecutingActionPlayNextClip() {
		return isCurrentlyExecutingActionPlayNextClip;
	}

	/**
	 * A plain setter of the shared static flag. The value is the same for every Controller
	 * instance.
	 */
	public void setDoShuffle(boolean doShuffle) {
		Controller.doShuffle = doShuffle;
	}

	public boolean doShuffle() {
		return doShuffle;
	}

	/**
	 * Puts the menu bar and control panel into the playing state. Rewind starts disabled because
	 * the position slider was reset to 0, and the play/pause button reads "Pause". The popup items
	 * are set separately in addTheVisualComponent(Component).
	 */
	public static void updateRootFrameComponentsAfterStartOfPlaybackEvent() {
		ControlComponentsContainingPanel.getRFJSlider().setEnabled(true);
		Main.getRootFrame().getRewindBackMenuItem().setEnabled(false);
		Main.getRootFrame().getFastForwardMenuItem().setEnabled(true);

		ControlComponentsContainingPanel.getVolumeUDJSlider().setEnabled(true);
		Main.getRootFrame().getIncreaseVolumeMenuItem().setEnabled(true);
		Main.getRootFrame().getDecreaseVolumeMenuItem().setEnabled(true);

		// These checks run after both volume items were enabled, so at 0 only increase stays
		// enabled and at 10 only decrease does.
		if (ControlComponentsContainingPanel.getVolumeUDJSlider().getValue() == 0) Main.getRootFrame().getDecreaseVolumeMenuItem().setEnabled(false);
		if (ControlComponentsContainingPanel.getVolumeUDJSlider().getValue() == 10) Main.getRootFrame().getIncreaseVolumeMenuItem().setEnabled(false);

		ControlComponentsContainingPanel.setMuteJButton(false);
		ControlComponentsContainingPanel.getMuteJButton().setEnabled(true);
		Main.getRootFrame().getMuteCheckBoxMenuItem().setEnabled(true);

		ControlComponentsContainingPanel.getPPJButton().setEnabled(true);
		ControlComponentsContainingPanel.setPPJButton(false);
		ControlComponentsContainingPanel.getPPJButton().setToolTipText("Pause");
		Main.getRootFrame().getPlayAndPauseMenuItem().setLabel("Pause");
		Main.getRootFrame().getPlayAndPauseMenuItem().setEnabled(true);

		ControlComponentsContainingPanel.getStopJButton().setEnabled(true);
		Main.getRootFrame().getStopMenuItem().setEnabled(true);

		// The count test comes first, so a one-file playlist at index 0 disables both buttons
		// instead of enabling next. Example: with 5 files at index 4, previous is enabled and next
		// is disabled.
		if (PlayListContainingPanel.getTotalNoOfFiles() == 0 || PlayListContainingPanel.getTotalNoOfFiles() == 1) {
			ControlComponentsContainingPanel.getPTJButton().setEnabled(false);
			Main.getRootFrame().getPlayPreviousClipMenuItem().setEnabled(false);
			ControlComponentsContainingPanel.getNTJButton().setEnabled(false);
			Main.getRootFrame().getPlayNextClipMenuItem().setEnabled(false);
		}
		else if (PlayListContainingPanel.getCurrentMediaFileIndex() == 0) {
			ControlComponentsContainingPanel.getPTJButton().setEnabled(false);
			Main.getRootFrame().getPlayPreviousClipMenuItem().setEnabled(false);
			ControlComponentsContainingPanel.getNTJButton().setEnabled(true);
			Main.getRootFrame().getPlayNextClipMenuItem().setEnabled(true);
		}
		else if (PlayListContainingPanel.getCurrentMediaFileIndex() == PlayListContainingPanel.getTotalNoOfFiles() - 1) {
			ControlComponentsContainingPanel.getPTJButton().setEnabled(true);
			Main.getRootFrame().getPlayPreviousClipMenuItem().setEnabled(true);
			ControlComponentsContainingPanel.getNTJButton().setEnabled(false);
			Main.getRootFrame().getPlayNextClipMenuItem().setEnabled(false);
		}
		else {
			ControlComponentsContainingPanel.getPTJButton().setEnabled(true);
			Main.getRootFrame().getPlayPreviousClipMenuItem().setEnabled(true);
			ControlComponentsContainingPanel.getNTJButton().setEnabled(true);
			Main.getRootFrame().getPlayNextClipMenuItem().setEnabled(true);
		}
	}

	/**
	 * Returns the controls to the stopped state. Play/pause is relabelled "Play" but left enabled
	 * so the clip can be started again. Stop, seek and mute are disabled, and the status bar and
	 * info dialog are cleared.
	 */
	public static void updateRootFrameComponentsAfterStopEvent() {
		ControlComponentsContainingPanel.setPPJButton(true);
		ControlComponentsContainingPanel.getPPJButton().setToolTipText("Play");
		Main.getRootFrame().getPlayAndPauseMenuItem().setLabel("Play");

		ControlComponentsContainingPanel.getStopJButton().setEnabled(false);
		Main.getRootFrame().getStopMenuItem().setEnabled(false);

		Main.getRootFrame().getRewindBackMenuItem().setEnabled(false);
		Main.getRootFrame().getFastForwardMenuItem().setEnabled(false);

		ControlComponentsContainingPanel.setMuteJButton(false);
		ControlComponentsContainingPanel.getMuteJButton().setEnabled(false);
		Main.getRootFrame().getMuteCheckBoxMenuItem().setState(false);
		Main.getRootFrame().getMuteCheckBoxMenuItem().setEnabled(false);

		// The slider is reset to 0 before it is disabled, so it shows the start position the next
		// time it is enabled.
		ControlComponentsContainingPanel.getRFJSlider().setValue(0);
		ControlComponentsContainingPanel.getRFJSlider().setEnabled(false);

		// for displaying media duration in the status-bar
		StatusBarContainingPanel.getMediaDurationDisplayingJLabel().setText("   ");

		// for displaying media position in the status-bar
		StatusBarContainingPanel.getMediaPositionDisplayingJLabel().setText("   ");

		// for displaying filename with absolute path of currently playing media in the status-bar
		StatusBarContainingPanel.getMediaFileNameDisplayingJLabel().setText("   ");

		ControlComponentsContainingPanel.getRFJSlider().setToolTipText("Rewind Back / Move Forward Faster");
		ControlComponentsContainingPanel.getVolumeUDJSlider().setToolTipText("Volume Up / Volume Down");

		Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().getClipLocationContainerLabel().setText("");
		Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().getClipDurationContainerLabel().setText("");
		Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().getCurrentPositionContainerLabel().setText("");
		Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().getProgressBar().setValue(0);

		// Shows the logo in place of the visual area. The static method is reached through the
		// frame's controller instance.
		Main.getRootFrame().getController().addTheVisualComponent();
	}

	/**
	 * Applies the same previous/next rule as the start-of-playback update to the control panel,
	 * the menu bar and the popup. The result is recomputed from the playlist's current index and
	 * file count.
	 */
	public static void updateRootFrameComponentsAfterMoveUpOrMoveDownEvent() {
		if (PlayListContainingPanel.getTotalNoOfFiles() == 0 || PlayListContainingPanel.getTotalNoOfFiles() == 1) {
			ControlComponentsContainingPanel.getPTJButton().setEnabled(false);
			Main.getRootFrame().getPlayPreviousClipMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getPlayPreviousClipMenuItem().setEnabled(false);

			ControlComponentsContainingPanel.getNTJButton().setEnabled(false);
			Main.getRootFrame().getPlayNextClipMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getPlayNextClipMenuItem().setEnabled(false);
		}
		else if (PlayListContainingPanel.getCurrentMediaFileIndex() == 0) {
			ControlComponentsContainingPanel.getPTJButton().setEnabled(false);
			Main.getRootFrame().getPlayPreviousClipMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getPlayPreviousClipMenuItem().setEnabled(false);

			ControlComponentsContainingPanel.getNTJButton().setEnabled(true);
			Main.getRootFrame().getPlayNextClipMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getPlayNextClipMenuItem().setEnabled(true);
		}
		else if (PlayListContainingPanel.getCurrentMediaFileIndex() == PlayListContainingPanel.getTotalNoOfFiles() - 1) {
			ControlComponentsContainingPanel.getPTJButton().setEnabled(true);
			Main.getRootFrame().getPlayPreviousClipMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getPlayPreviousClipMenuItem().setEnabled(true);

			ControlComponentsContainingPanel.getNTJButton().setEnabled(false);
			Main.getRootFrame().getPlayNextClipMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getPlayNextClipMenuItem().setEnabled(false);
		}
		else {
			ControlComponentsContainingPanel.getPTJButton().setEnabled(true);
			Main.getRootFrame().getPlayPreviousClipMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getPlayPreviousClipMenuItem().setEnabled(true);

			ControlComponentsContainingPanel.getNTJButton().setEnabled(true);
			Main.getRootFrame().getPlayNextClipMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getPlayNextClipMenuItem().setEnabled(true);
		}
	}

	/**
	 * Only play/pause and previous/next are disabled here. Stop, seek and volume keep the state
	 * they already had.
	 */
	public static void updateRootFrameComponentsAfterClearPlayListEvent() {
		Main.getRootFrame().getPlayAndPauseMenuItem().setEnabled(false);
		ControlComponentsContainingPanel.getPPJButton().setEnabled(false);
		Main.getRootFrame().getPlayPreviousClipMenuItem().setEnabled(false);
		ControlComponentsContainingPanel.getPTJButton().setEnabled(false);
		Main.getRootFrame().getPlayNextClipMenuItem().setEnabled(false);
		ControlComponentsContainingPanel.getNTJButton().setEnabled(false);
	}

	public static final void addTheVisualComponent() {
		RootPanel.addApplicationLogo();
	}

	/**
	 * The visual-component panel is added before the component is placed into it. The popup
	 * play/pause reads "Pause" because a clip has just started, and the popup volume and
	 * previous/next items follow the same rules as the menu bar.
	 */
	public static void addTheVisualComponent(Component component) {
		RootPanel.addVisualComponentContainingPanel();

		RootPanel.getVisualComponentContainingPanel().addVisualComponent(component);

		Main.getRootFrame().getFullScreenMenuItem().setEnabled(true);

		RootPanel.getVisualComponentContainingPanel().getPlayAndPauseMenuItem().setText("Pause");

		if (ControlComponentsContainingPanel.getVolumeUDJSlider().getValue() == 0) {
			RootPanel.getVisualComponentContainingPanel().getIncreaseVolumeMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getDecreaseVolumeMenuItem().setEnabled(false);
		}
		else if (ControlComponentsContainingPanel.getVolumeUDJSlider().getValue() == 10) {
			RootPanel.getVisualComponentContainingPanel().getIncreaseVolumeMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getDecreaseVolumeMenuItem().setEnabled(true);
		}
		else {
			RootPanel.getVisualComponentContainingPanel().getIncreaseVolumeMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getDecreaseVolumeMenuItem().setEnabled(true);
		}

		if (PlayListContainingPanel.getTotalNoOfFiles() == 0 || PlayListContainingPanel.getTotalNoOfFiles() == 1) {
			RootPanel.getVisualComponentContainingPanel().getPlayPreviousClipMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getPlayNextClipMenuItem().setEnabled(false);
		}
		else if (PlayListContainingPanel.getCurrentMediaFileIndex() == 0) {
			RootPanel.getVisualComponentContainingPanel().getPlayPreviousClipMenuItem().setEnabled(false);
			RootPanel.getVisualComponentContainingPanel().getPlayNextClipMenuItem().setEnabled(true);
		}
		else if (PlayListContainingPanel.getCurrentMediaFileIndex() == PlayListContainingPanel.getTotalNoOfFiles() - 1) {
			RootPanel.getVisualComponentContainingPanel().getPlayPreviousClipMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getPlayNextClipMenuItem().setEnabled(false);
		}
		else {
			RootPanel.getVisualComponentContainingPanel().getPlayPreviousClipMenuItem().setEnabled(true);
			RootPanel.getVisualComponentContainingPanel().getPlayNextClipMenuItem().setEnabled(true);
		}
	}

	public static void removeTheVisualComponent() {
		// Full-screen mode is left and the popup hidden before the component is removed, so
		// neither one outlasts the component it belongs to.
		if (RootPanel.getVisualComponentContainingPanel().isInFullScreenMode()) {
			RootPanel.getVisualComponentContainingPanel().showOrDisposeFullScreenWindow();
		}

		if (RootPanel.getVisualComponentContainingPanel().getPopupMenu().isShowing()) {
			RootPanel.getVisualComponentContainingPanel().getPopupMenu().setVisible(false);
		}

		RootPanel.getVisualComponentContainingPanel().removeVisualComponent();

		Main.getRootFrame().getFullScreenMenuItem().setEnabled(false);
	}

	public final void resizePlayer(Dimension dimension, boolean withVisualComponent) {

		// With a visual component the frame gets 30 extra in width and 200 in height. Example:
		// 640x480 becomes 670x680. Without one, the dimension is used as given.
		if (withVisualComponent) {
			Main.getRootFrame().setBounds(dimension.width + 30, dimension.height + 200, withVisualComponent);
		}
		else {
			Main.getRootFrame().setBounds(dimension.width, dimension.height, withVisualComponent);
		}

		// The default skin is disposed once the player has been resized, but only if it is
		// currently showing.
		if (Main.getDefaultSkin().isShowing()) {
			Main.getDefaultSkin().disposeDefaultSkin(true);
		}
	}

	public static File getCurrentlyPlayingClipFile() {
		return currentlyPlayingClipFile;
	}

	public static void setCurrentlyPlayingClipURL() {
		try {
			// Expects currentlyPlayingClipFile to be non-null, which setCurrentlyPlayingClipFile
			// checks first. On MalformedURLException the stack trace is printed and the URL keeps
			// its earlier value.
			currentlyPlayingClipURL = currentlyPlayingClipFile.toURI().toURL();
		} catch (MalformedURLException exception) {
			exception.printStackTrace();
		}
	}

	public static void setCurrentlyPlayingClipFile(int directionIndicator) {

		// The playlist resolves the direction into a file. A null file clears the URL, which leads
		// startPlayback(int) into its stop branch.
		currentlyPlayingClipFile = PlayListContainingPanel.getMediaFile(directionIndicator);

		if (currentlyPlayingClipFile == null) {
			currentlyPlayingClipURL = null;
		}
		else {
			Controller.setCurrentlyPlayingClipURL();
		}
	}

	public static boolean isStopped() {
		// Delegates to the player, so it needs basicPlayer to be non-null.
		return basicPlayer.isStopped();
	}

	public void performAllTheRequiredTasksBeforeExit() {

		if (isPlayerStateChanging) return;

		isPlayerStateChanging = true;

		if (basicPlayer != null) {
			// Acts only when a player exists and is not already stopped. In that case playback
			// stops, the controls reset and the clip and player references are dropped. An already
			// stopped player keeps its references.
			if (basicPlayer.isStopped() == false) {
				basicPlayer.stopPlayback();
				updateRootFrameComponentsAfterStopEvent();
				currentlyPlayingClipURL = null;
				currentlyPlayingClipFile = null;
				basicPlayer = null;
			}
		}

		isPlayerStateChanging = false;
	}
}
