package com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player;

import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.gui.panel.ControlComponentsContainingPanel;
import com.obteto.media_streams_player.kernel.gui.panel.StatusBarContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.media.AudioDeviceUnavailableEvent;
import javax.media.CachingControlEvent;
import javax.media.ClockStartedError;
import javax.media.ConfigureCompleteEvent;
import javax.media.ConnectionErrorEvent;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataLostErrorEvent;
import javax.media.DeallocateEvent;
import javax.media.EndOfMediaEvent;
import javax.media.GainControl;
import javax.media.InternalErrorEvent;
import javax.media.Manager;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RealizeCompleteEvent;
import javax.media.ResourceUnavailableEvent;
import javax.media.RestartingEvent;
import javax.media.StopAtTimeEvent;
import javax.media.StopByRequestEvent;
import javax.media.Time;
import javax.swing.JOptionPane;

/**
 * All state is static, so every instance reads and writes the same player and flags. One instance
 * drives playback and listens for controller events. Another, built with the boolean constructor,
 * runs as the supporting thread that refreshes position displays.
 */
public final class BasicPlayer extends Thread implements ControllerListener {

	private static URL                          currentlyPlayingClipURL                  = null;
	private static File                         currentlyPlayingClip                     = null;
	private static Player                       player                                   = null;
	private static Component                    visualComponent                          = null;
	private static BasicPlayer                  playbackStateUpdatingThread              = null;
	private static Time                         absoluteLengthOfCurrentlyPlayingClip     = null;
	private static long                         currentClipPositionInNanoseconds          = 0l;
	private static boolean                      supportingThreadStarted                  = false;
	private static boolean                      updatingMediaState                       = false;
	private static boolean                      isRealized                               = false;
	private static boolean                      isPaused                                 = false;
	private static boolean                      isStopped                                = true;
	private static boolean                      isMuteYes                                = false;
	private static boolean                      isClockwise                              = true;


	////////////////////////////////////CONSTRUCTORS////////////////////////////////////
	// Primary Constructor
	public BasicPlayer(URL _currentlyPlayingClipURL)                  throws Exception {

		// An already realized player is torn down before the new URL is stored. One that is still
		// realizing is closed, so the new clip replaces it rather than the old clip playing on.
		if(player != null && isRealized){
			stopPlayback();
		}
		else if(player != null){
			player.close();
			player = null;
			isRealized = false;
		}

		currentlyPlayingClipURL = _currentlyPlayingClipURL;

		// A new player is created only when none exists and none is realized, which is the state
		// left behind above.
		if(player == null && (!isRealized)){
			try{
				// Create a player.
				createPlayer(currentlyPlayingClipURL);
			}
			catch(Exception exception){
				throw exception;
			}
		}
	}
	// Thread Starting Constructor (Used as a secondary thread to handle certain state changes)
	public BasicPlayer(boolean _supportingThreadStateChanger){
		supportingThreadStarted = _supportingThreadStateChanger;
	}
	/////////////////////////////////////////////////////////////////////////////////////


	// This method creates a Player for the given media URL and registers
	// this object as its ControllerListener.
	public synchronized void createPlayer(URL _currentlyPlayingClipURL)  throws Exception {
		// Short delay before creating the new player.
		try {
			sleep(800);
		}catch (InterruptedException exception) {	
			ExceptionAndErrorHandler.handleException(exception);
		}

		// A null URL creates nothing and leaves the current player unchanged.
		if(_currentlyPlayingClipURL == null){
			return;
		}

		///////////////////////////////////////////
		// Create a player.
		try{
			player = Manager.createPlayer(_currentlyPlayingClipURL);
		}
		catch(MalformedURLException exception){
			ExceptionAndErrorHandler.handleException(exception);
		}
		catch(IOException exception){
			ExceptionAndErrorHandler.handleException(exception);
		}
		catch(NoPlayerException exception){
			ExceptionAndErrorHandler.handleException(exception);
		}

		// Creation exceptions are reported above and then surface as this generic Exception
		// through the null check.
		if (player == null){
			throw new Exception("Could not prepare a Player for the imported media file.");
		}

		// Add the ControllerListener to the new Player.
		player.addControllerListener(this);
		///////////////////////////////////////////
	}


	// As the supporting thread this monitors and updates the playback state of the
	// currently playing media; otherwise it starts playback after a short delay
	@Override
	public synchronized void run(){

		// The flag is static. The boolean constructor marks the supporting role for the next run,
		// and run clears it at once.
		if(supportingThreadStarted){
			supportingThreadStarted = false;

			try{
				updateTheMostRecentMediaPosition();
			}
			catch(Exception exception){
				ExceptionAndErrorHandler.handleException(exception);
			}
		}
		else{
			try{
				// The playback instance waits 200 ms and then starts the player.
				sleep(200);
			}catch (InterruptedException exception) {
				ExceptionAndErrorHandler.handleException(exception);
			}

			play();
		}
	}


	// This method is used to conveniently update the time position of the currently playing media, 
	// its duration and the progress bar.
	public synchronized void updateTheMostRecentMediaPosition(){

		// This returns at once if playback has not been started yet. The loop ends as soon as
		// isStopped is set by stopPlayback.
		if(!isStopped){
			// Duration is read once. The loop computes all of its percentages against this value.
			absoluteLengthOfCurrentlyPlayingClip = player.getDuration();

			long absoluteClipLengthInNanoseconds = absoluteLengthOfCurrentlyPlayingClip.getNanoseconds();
			double clipLength                  = absoluteLengthOfCurrentlyPlayingClip.getSeconds();
			double currentPosition             = 0.0;

			int currentPercentage = 0;

			// Update the duration label
			updateTheMostRecentMediaPosition(clipLength, true);

			// Update the tooltip texts
			updateTheMostRecentMediaPosition(currentPercentage);

			// The slider and progress bar are touched only when the whole percentage changes.
			// Example: 30,000,000,000 ns into a 120,000,000,000 ns clip gives 25. Starting at 0
			// means nothing is pushed until the position reaches 1%.
			int previousPercentage = 0;

			while(!isStopped){
				// stopPlayback clears the player and the clip under the same lock, so a pass
				// never sees them half cleared.
				synchronized(BasicPlayer.class){
				if(isRealized){
					// Read the current media position
					currentClipPositionInNanoseconds = player.getMediaNanoseconds();

					// Clockwise mode shows elapsed time. Otherwise it shows remaining time,
					// duration minus media time. Example: 200 s − 50 s = 150 s, shown as "02:30".
					// The duration label is then blanked further down.
					if(isClockwise){
						// Update the duration label
						updateTheMostRecentMediaPosition(clipLength, true);
						// Update position display
						currentPosition = player.getMediaTime().getSeconds();
						updateTheMostRecentMediaPosition(currentPosition, false);
					}
					else{
						// Update position display (Reverse)
						currentPosition = (player.getDuration()).getSeconds() - (player.getMediaTime()).getSeconds();
						updateTheMostRecentMediaPosition(currentPosition, false);
					}

					// Get the jSlider percentage
					currentPercentage = (int)(currentClipPositionInNanoseconds * 100 / absoluteClipLengthInNanoseconds);

					// Update the JSlider only when the internal value has changed
					if (currentPercentage != previousPercentage) {

						previousPercentage = currentPercentage;

						// Raised before the slider value is pushed, so the slider change that
						// follows is ignored by rewindAndForwardByJSlider and does not seek back.
						// It is cleared 45 ms later.
						updatingMediaState = true;
						(Main.getRootFrame()).getController().updateRewindAndForwardJSlider(currentPercentage);
						(Main.getCurrentlyPlayingClipInfoDisplayerDialogBox()).getProgressBar().setValue(currentPercentage);

						// Update the tooltip texts
						updateTheMostRecentMediaPosition(currentPercentage);
					} 
				}
				}
				// Slider seeks are ignored while this flag is still set
				try{
					sleep(45);
				}catch (InterruptedException exception) {	
					ExceptionAndErrorHandler.handleException(exception);
				}
				updatingMediaState = false;
				// Wait for a while
				try{
					sleep(50);
				}catch (InterruptedException exception) {	
					ExceptionAndErrorHandler.handleException(exception);
				}
			}
		}
	}


	// This method is used to update the time position of the currently playing media 
	// and its duration.
	public synchronized void updateTheMostRecentMediaPosition(double _position, boolean _isDuration){

		if(!isStopped){
			int hours = 0;
			int minutes = 0;
			int seconds = 0;

			String hour   = null;
			String minute = null;
			String second = null;
			String time   = null;

			String fileName = null;

			// 69 seconds --> 1 minute 9 seconds --> 01:09
			minutes = (int)_position / 60;
			// Minutes are split into hours only past 59. Example: 3725 s gives 62 min, then 1 h 2
			// min and 5 s, shown as "01:02:05". With zero hours the format is "MM:SS".
			if (minutes > 59) {
				hours =  minutes / 60;
				minutes =  minutes % 60;
			}

			if (hours < 10) {
				hour = "0" + hours;
			} else {
				hour = "" + hours;
			}

			if (minutes < 10) {
				minute = "0" + minutes;
			} else {
				minute = "" + minutes;
			}

			seconds =  (int)_position % 60;

			if (seconds < 10) {
				second = "0" + seconds;
			} else {
				second = "" + seconds;
			}

			if (hours == 0){
				time = minute + ":" + second;
			} else {
				time = hour + ":" + minute + ":" + second;
			}

			// The duration branch also resets the position label to "00:00". In clockwise mode the
			// loop calls it every pass, right before writing the real position.
			if(_isDuration){
				// The controller clears its clip at the end of the playlist before this player is
				// stopped: that last pass has nothing left to show.
				File clip = (Main.getRootFrame()).getController().getCurrentlyPlayingClipFile();
				if(clip == null) return;
				currentlyPlayingClip = clip;

				((Main.getCurrentlyPlayingClipInfoDisplayerDialogBox()).getClipLocationContainerLabel()).setText(clip.getAbsolutePath());
				Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().pack();
				// Reset the position display
				(StatusBarContainingPanel.getMediaPositionDisplayingJLabel()).setText("00:00");
				(StatusBarContainingPanel.getMediaDurationDisplayingJLabel()).setText(" / " + time);
				(Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().getClipDurationContainerLabel()).setText(time);

			}
			else{
				// The status label cycles by whole seconds. It shows "Playing Clip" on multiples
				// of 4 and the file name on other even seconds. Odd seconds leave it unchanged.
				if(isPaused){
					(StatusBarContainingPanel.getMediaFileNameDisplayingJLabel()).setText("Paused");
				}
				else if((int)_position % 4 == 0){
					if(currentlyPlayingClip != null){
						(StatusBarContainingPanel.getMediaFileNameDisplayingJLabel()).setText("Playing Clip");
					}
				}
				else if((int)_position % 2 == 0){
					// This needs currentlyPlayingClip to be set, which happens on a duration
					// update.
					fileName = currentlyPlayingClip.getName();

					// Names longer than 25 characters are cut to 22 plus "...", giving exactly 25
					// characters.
					if(fileName.length() > 25){
						fileName = (fileName.substring(0,22) + "...");
					}

					(StatusBarContainingPanel.getMediaFileNameDisplayingJLabel()).setText(fileName);
				}

				(StatusBarContainingPanel.getMediaPositionDisplayingJLabel()).setText(time);
				(Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().getCurrentPositionContainerLabel()).setText(time);

				if(!isClockwise){
					(StatusBarContainingPanel.getMediaDurationDisplayingJLabel()).setText("");
				}
			}
		}
	}


	// This method is used to update the tooltip texts associated with the jSliders
	public synchronized void updateTheMostRecentMediaPosition(int _percentage){

		(ControlComponentsContainingPanel.getRFJSlider()).setToolTipText("Media Position: " + _percentage + "%");

		// The volume slider value times 10 gives the tooltip percent, and the same value divided
		// by 10 gives the gain level. Example: a value of 7 shows 70% and sets level 0.7.
		int volumePercentage = (ControlComponentsContainingPanel.getVolumeUDJSlider()).getValue() * 10;
		(ControlComponentsContainingPanel.getVolumeUDJSlider()).setToolTipText("Volume: " + volumePercentage + "%");
	}


	// This method is used for starting playback.
	public synchronized void play(){

		if (player != null){

			try{
				player.start();
			}catch(Error _error){
				// Any Error from the media framework is reported and then ends the process with
				// status 0.
				ExceptionAndErrorHandler.handleException(new Exception(_error.getMessage() + "\n\nProgram will now Exit."));
				System.exit(0);
			}

			isPaused  = false;
			isStopped = false;
		}
	}


	// This method is used to pause playback.
	public void pause() {

		if(isRealized){
			try{
				player.stop();
			}
			catch(Error _error){
				ExceptionAndErrorHandler.handleException(new Exception(_error.getMessage() + "\n\nProgram will now Exit."));
				System.exit(0);
			}

			isPaused = true;
		}
	}


	// This method is used for resuming playback.
	public synchronized void resumePlayback() {

		if(isRealized){
			try{
				player.start();
			}
			catch(Error _error){
				ExceptionAndErrorHandler.handleException(new Exception(_error.getMessage() + "\n\nProgram will now Exit."));
				System.exit(0);
			}

			isPaused = false;
		}
	}


	// This method is used for stopping playback.
	public void stopPlayback(){

		// Teardown happens only for a realized player. The order is stop, deallocate, then close.
		// Resetting the fields lets the next constructor create a fresh player.
		if (player != null && isRealized){

			try{
				player.stop();
				player.deallocate();
				player.close();
			}
			catch(ClockStartedError _error){
				// A player stopped on its way from realized to started may still start; close
				// stops it.
				player.close();
			}
			catch(Error _error){
				ExceptionAndErrorHandler.handleException(new Exception(_error.getMessage() + "\n\nProgram will now Exit."));
				System.exit(0);
			}

			// Remove the visual component 
			if(visualComponent != null){
				(Main.getRootFrame()).getController().removeTheVisualComponent();
				visualComponent = null;
			}

			synchronized(BasicPlayer.class){
			player               = null;
			currentlyPlayingClipURL = null;
			currentlyPlayingClip    = null;
			isRealized           = false;
			isPaused             = false;
			isStopped            = true;
			}

			// Mute does not carry over to the next clip.
			isMuteYes            = false;
		}
	}


	// Placeholder for rewinding the media while playback is happening
	public void rewindBack(){
	}


	// Placeholder for fast forwarding the media while playback is happening
	public void fastForward(){
	}


	// Placeholder for starting playback of the previous media file
	public void playPreviousClip(){

	}


	// Placeholder for starting playback of the next media file
	public void playNextClip(){

	}


	// Placeholder for increasing the volume.
	public void increaseVolume(){

	}


	// Placeholder for decreasing volume.
	public void decreaseVolume(){

	}


	// This method is used for muting playback or removing the mute
	public synchronized void mute(boolean _muteYes){

		if(player != null && isRealized){
			GainControl gainControl = null;

			try{
				gainControl = player.getGainControl();
			}
			catch(Error _error){
				ExceptionAndErrorHandler.handleException(new Exception(_error.getMessage() + "\n\nProgram will now Exit."));
				System.exit(0);
			}

			// The mute flag is recorded even when the media has no gain control.
			if(_muteYes){
				isMuteYes = true;
			}
			else{
				isMuteYes = false;
			}

			if(gainControl != null){
				gainControl.setMute(_muteYes);
			}
			else{
				ExceptionAndErrorHandler.handleException(new Exception("The media doesn't have a Gain Control."));
			}
		}
	}


	// This method is used for setting play rate
	public void setRate(float _rate){

		if(player != null && isRealized){

			try{
				player.setRate(_rate);
			}
			catch(Error _error){
				ExceptionAndErrorHandler.handleException(new Exception(_error.getMessage() + "\n\nProgram will now Exit."));
				System.exit(0);
			}
		}
	}


	// This method moves the media position (time) to the given percentage
	// selected on the rewind and forward JSlider
	public synchronized void rewindAndForwardByJSlider(int _position){ 

		// Seeks are ignored while stopped, before realization, and while the loop is pushing its
		// own slider value. Example: 40% of 200,000,000,000 ns seeks to 80,000,000,000 ns.
		if(!isStopped && !updatingMediaState && isRealized){
			long absoluteClipLengthInNanoseconds = absoluteLengthOfCurrentlyPlayingClip.getNanoseconds();
			long adjustedMediaPositionInNanoseconds = absoluteClipLengthInNanoseconds*_position / 100;

			try{
				player.setMediaTime(new Time(adjustedMediaPositionInNanoseconds));
			}
			catch(Error _error){
				ExceptionAndErrorHandler.handleException(new Exception(_error.getMessage() + "\n\nProgram will now Exit."));
				System.exit(0);
			}
		}
	}


	// This method is used to set the default volume that playback will start with
	public synchronized void adjustTheVolumeAtTheStartOfMediaPlayback(){

		if(player != null){
			int gain = (ControlComponentsContainingPanel.getVolumeUDJSlider()).getValue();
			volumeUpAndVolumeDownByJSlider(gain);
		}
	}


	// This method is used for increasing and decreasing the volume 
	// by utilising the volumeUDJSlider
	public synchronized void volumeUpAndVolumeDownByJSlider(int _gain){ 

		if(player != null){
			GainControl gainControl = null;

			try{
				gainControl = player.getGainControl();
			}
			catch(Error        _error ){
				ExceptionAndErrorHandler.handleException(new Exception(_error.getMessage() + "\n\nProgram will now Exit."));
				System.exit(0);
			}
			catch(Exception _exception){
				ExceptionAndErrorHandler.handleException(_exception);
				return;
			}

			// Example: slider value 10 gives level 1.0.
			float gain = (float)(_gain/10.0);

			// Apply the volume level
			if(gainControl != null){
				gainControl.setLevel(gain);
			}
			else{
				ExceptionAndErrorHandler.handleException(new Exception("The media doesn't have a Gain Control."));
			}

			// After the level is set, mute is requested again, so changing the volume does not
			// silently unmute.
			if(isMuteYes){
				(Main.getRootFrame()).getController().mute();
			}
		}
	}


	public void getVisualComponent(){
		visualComponent = player.getVisualComponent();
	}


	///////////////////GETTERS$SETTERS/////////////////////////
	public static final Component provideVisualComponent(){
		return visualComponent;
	}


	/**
	 * Toggles between elapsed-time and remaining-time display.
	 */
	public static final void setClockMode(){

		if(isClockwise){
			isClockwise = false;
		}
		else{
			isClockwise = true;
		}
	}


	public static final boolean isRealized(){
		return isRealized;
	}


	public static final boolean isStopped(){
		return isStopped;
	}


	public static final boolean isPaused(){
		return isPaused;
	}


	public static final boolean isMuteYes(){
		return isMuteYes;
	}


	public static final boolean isVisualComponentNull(){
		return visualComponent == null;
	}
	///////////////////////////////////////////////////////////


	//This method reacts to the player's state change events
	public synchronized void controllerUpdate(ControllerEvent _eventObject){

		// Events arriving after stopPlayback has cleared the player are ignored.
		if (player == null){
			return;
		}

		if ((_eventObject instanceof ConfigureCompleteEvent)||
				(_eventObject instanceof PrefetchCompleteEvent  )) {

		} else if (_eventObject instanceof RealizeCompleteEvent) {

			// Setup order on realization: apply the slider volume, rewind to 0, use normal rate,
			// start the supporting thread, and lay out the video. isRealized is set last, so the
			// position loop and seek handler skip the player until all of this is done.
			adjustTheVolumeAtTheStartOfMediaPlayback();

			try{
				player.setMediaTime(new Time(0));
			}
			catch(Error _error){
				ExceptionAndErrorHandler.handleException(new Exception(_error.getMessage() + "\n\nProgram will now Exit."));
				System.exit(0);
			}

			try{
				player.setRate(1.0f);
			}
			catch(Error _error){
				ExceptionAndErrorHandler.handleException(new Exception(_error.getMessage() + "\n\nProgram will now Exit."));
				System.exit(0);
			}

			if(!supportingThreadStarted){
				playbackStateUpdatingThread = new BasicPlayer(true);
				playbackStateUpdatingThread.start();
			}

			getVisualComponent();

			// Media without a visual component, such as audio only, gets a fixed 400x300 player
			// area.
			if(visualComponent == null){
				(Main.getRootFrame()).getController().resizePlayer(new Dimension(400, 300), false);
				(Main.getRootFrame()).getController().addTheVisualComponent();
			}
			else{
				(Main.getRootFrame()).getController().resizePlayer(visualComponent.getPreferredSize(), true);
				(Main.getRootFrame()).getController().addTheVisualComponent(visualComponent);
			}

			isRealized = true;

		} else if (_eventObject instanceof EndOfMediaEvent){

			// An open rate dialog is closed and reset before the next clip starts with shuffle
			// enabled.
			if((Main.getChangePlaybackRateDialogBox()).isShowing()){

				((Main.getChangePlaybackRateDialogBox())).disposeDialog();
				(Main.getChangePlaybackRateDialogBox()).setBounds();
				(Main.getChangePlaybackRateDialogBox()).reconfigureDialogBox();
			}

			(Main.getRootFrame()).getController().addTheVisualComponent();
			(Main.getRootFrame()).getController().setDoShuffle(true);
			(Main.getRootFrame()).getController().playNextClip();        

		}    
		else if (_eventObject instanceof RestartingEvent ||
				(_eventObject instanceof StopAtTimeEvent)||
				(_eventObject instanceof StopByRequestEvent )|| 
				(_eventObject instanceof DeallocateEvent)){

		}
		else if(_eventObject instanceof ConnectionErrorEvent ){
			// stopPlayback acts only when isRealized is set, so the flag is raised before asking
			// the controller to stop.
			isRealized = true;
			(Main.getRootFrame()).getController().stop();

			JOptionPane.showMessageDialog((Main.getRootFrame()), "Can't continue media playback.\n\nAn error occured while trying to connect\nto the media source.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		else if(_eventObject instanceof InternalErrorEvent   ){
		}
		else if(_eventObject instanceof ResourceUnavailableEvent){
			isRealized = true;
			(Main.getRootFrame()).getController().stop();

			JOptionPane.showMessageDialog((Main.getRootFrame()), "Can't continue media playback.\n\nA fatal error occured.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		// The error events above are subclasses of this one, so this general branch comes after them.
		else if(_eventObject instanceof ControllerErrorEvent ){
			isRealized = true;
			(Main.getRootFrame()).getController().stop();

			JOptionPane.showMessageDialog((Main.getRootFrame()), "The media controller failed\ndue to an unexpected error.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		else if(_eventObject instanceof DataLostErrorEvent   ){
			// Nothing to do
		}
		else if(_eventObject instanceof AudioDeviceUnavailableEvent ){
			isRealized = true;
			(Main.getRootFrame()).getController().stop();

			JOptionPane.showMessageDialog((Main.getRootFrame()), "Media Streams Player could not find\nany available audio device on your system.\n\nYour system might not have one or some other\nprogram may be using the audio device.\n\nMedia Streams Player will now terminate.", "Error", JOptionPane.ERROR_MESSAGE);
			// A missing audio device ends the program after the message.
			System.exit(0);
		}
		else if((_eventObject instanceof CachingControlEvent)||
				(_eventObject instanceof ControllerClosedEvent)){
		}
	}
}
