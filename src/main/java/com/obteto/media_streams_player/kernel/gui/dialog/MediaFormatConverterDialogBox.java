/*
 * Guides the user through a media file conversion in a modal dialog whose widgets and choices are
 * all held in static fields. Picking audio or video fills the options list with source-to-target
 * pairs; picking a pair starts a thread that records the target formats and file extension, then
 * swaps the list for a form with source, destination and Convert buttons. Convert builds a
 * numbered destination name, checks the request, hides the dialog behind a wait box and runs the
 * conversion on another thread before showing the dialog again with the result. The Close button
 * and the close box both dispose through Main and clear every selection.
 */
package com.obteto.media_streams_player.kernel.gui.dialog;

import com.obteto.media_streams_player.kernel.application_settings.PrimaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.business_logic.media_format_converter.FormatConversionManager;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.FileChooserProvider;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public final class MediaFormatConverterDialogBox extends JDialog implements WindowListener {
    
    /**
     * Source and destination folder come only from the chooser buttons, the destination file name
     * is built when Convert is pressed, and the extension is set when a conversion pair is chosen.
     */
    private static String
    sourceFileAddress = null,
    destinationFolderAddress = null,
    destinationFileAddress = null,
    destinationFileExtension = null;
    
    /**
     * Target formats read by doneConversion; audio-only conversions leave the video format null.
     */
    private static javax.media.format.AudioFormat
    desiredAudioFormat = null;
    
    private static javax.media.format.VideoFormat
    desiredVideoFormat = null;
    
    /**
     * This counter is used to give a unique index to converted files.
     */
    private static int counter = 0;
    /**
     * Read again from the toolkit on every setBounds call, so centring follows the current screen
     * size.
     */
    private static Dimension screenResolution = null;
    
    private static final JPanel
    rootPanel = new JPanel(new BorderLayout()),
    typeListContainer = new JPanel(new GridLayout(1, 2, 10, 10)),//10 unites of horizontal and vertical gap between components.
    optionsListContainer = new JPanel(new GridBagLayout()),
    audioOptionsListContainer = new JPanel(new GridLayout(3, 2, 10, 10)),//10 unites of horizontal and vertical gap between components.
    videoOptionsListContainer = new JPanel(new GridLayout(2, 2, 10, 10)),//10 unites of horizontal and vertical gap between components.
    userInputTakerPanel = new JPanel(new GridBagLayout()),
    closeButtonContainerPanel = new JPanel(new GridBagLayout());
    
    /**
     * The first group keeps audio and video mutually exclusive; the other two do the same among
     * the audio pairs and among the video pairs.
     */
    private static final ButtonGroup
    buttonGroup = new ButtonGroup(),
    buttonGroupForAudioConversionType = new ButtonGroup(),
    buttonGroupForVideoConversionType = new ButtonGroup();
    
    private static final JRadioButton
    audioConversionRadioButton = new JRadioButton("Convert Format of Audio File"),
    videoConversionRadioButton = new JRadioButton("Convert Format of Video File"),
    //Radio buttons defined for audio conversion type selection.
    wav_aiff = new JRadioButton("WAV to AIFF"),
    aiff_wav = new JRadioButton("AIFF to WAV"),
    wav_au = new JRadioButton("WAV to AU"),
    au_wav = new JRadioButton("AU to WAV"),
    au_aiff = new JRadioButton("AU to AIFF"),
    aiff_au = new JRadioButton("AIFF to AU"),
    //Radio buttons defined for video conversion type selection.
    mpeg_avi = new JRadioButton("MPEG to AVI"),
    avi_mpeg = new JRadioButton("AVI to MPEG"),
    mpeg_mov = new JRadioButton("MPEG to QuickTime"),
    mov_mpeg = new JRadioButton("QuickTime to MPEG");
    
    private static final JButton
    sourceFileInputFinder = new JButton("Find Source File"),
    destinationFolderInputFinder = new JButton("Select Destination Folder"),
    convertButton = new JButton("Convert"),
    closeButton = new JButton("Close");
    
    private static final JTextField
    sourceFileInput = new JTextField(""),
    destinationFolderInput = new JTextField("");
    
    /**
     * Holds the open wait box between requestTheUserToWait and stopMakingTheUserWaiting, and is
     * null at all other times.
     */
    private static MessageBox
    messageBox = null;
   
    
   public MediaFormatConverterDialogBox(java.awt.Frame parent) {
	super(parent);
		
	this.addWindowListener(this);
		
        this.setTitle("Media Format Converter");
        
	this.setLayout(new BorderLayout());
        // Disposal by the close box is combined with windowClosing, which also recentres the
        // dialog and resets its selections.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setModal(true);
        this.setResizable(false);
        
	this.setBounds();
	
		
	getContentPane().add(rootPanel, BorderLayout.CENTER);
		
	getContentPane().add(closeButtonContainerPanel, BorderLayout.SOUTH);
        
        // Neither type is selected yet, so the options list is only given its border here.
        configureRootPanel();
        configureCloseButtonContainingPanel();
    }
   
   
    /**
     * This method is used to configure the root panel.
     */
    private final void configureRootPanel() {
        typeListContainer.setBorder(BorderFactory.createTitledBorder("Select a Conversion Type"));
        rootPanel.add(typeListContainer, BorderLayout.NORTH);
        
        // One handler instance serves both type buttons, since both need the same reaction.
        RadioButtonHandlerForConversionTypeSelection radioButtonHandlerForConversionTypeSelection = new RadioButtonHandlerForConversionTypeSelection();
        
        // An item listener, unlike an action listener, also fires on the deselection caused by
        // choosing the other button, so a switch from audio to video runs the handler twice.
        audioConversionRadioButton.addItemListener(radioButtonHandlerForConversionTypeSelection);
        typeListContainer.add(audioConversionRadioButton);
        buttonGroup.add(audioConversionRadioButton);
        
        videoConversionRadioButton.addItemListener(radioButtonHandlerForConversionTypeSelection);
        typeListContainer.add(videoConversionRadioButton);
        buttonGroup.add(videoConversionRadioButton);
        
        configureOptionsListContainer();
        rootPanel.add(optionsListContainer, BorderLayout.CENTER);
    }
    
    
    /**
     * Any change of type drops the pair chosen earlier and rebuilds the options list for the type
     * now selected.
     */
    private class RadioButtonHandlerForConversionTypeSelection implements ItemListener {

        public void itemStateChanged(ItemEvent ie) {
            // Clearing first makes the pair buttons send only deselection events, which the pair
            // handler ignores, so no stale pair starts a file form.
            buttonGroupForAudioConversionType.clearSelection();
            buttonGroupForVideoConversionType.clearSelection();
            configureOptionsListContainer();
        }
    }
    
    
    /**
     * This method is used for configuring optionsListContainer.
     */
    private final void configureOptionsListContainer() {        
        optionsListContainer.setBorder(BorderFactory.createTitledBorder("Select an Option from the following list to continue"));
        // Empties the list, including a file form built earlier, so a rebuild never shows the old
        // contents beside the new ones.
        optionsListContainer.removeAll();
        System.gc();
        
        // The option buttons are static and get a new handler below each time, so the handlers of
        // the last time go first; otherwise one choice would start the next step once per time.
        for (JRadioButton option : new JRadioButton[] {wav_aiff, aiff_wav, wav_au, au_wav, au_aiff, aiff_au, mpeg_avi, avi_mpeg, mpeg_mov, mov_mpeg})
            for (ItemListener listener : option.getItemListeners()) option.removeItemListener(listener);
        
        RadioButtonHandlerForActionSelection radioButtonHandlerForActionSelection = new RadioButtonHandlerForActionSelection();
        
        // With neither type selected, as at construction or after a reset, neither branch runs and
        // the list stays empty under its border.
        if(audioConversionRadioButton.isSelected()) {
            
            wav_aiff.addItemListener(radioButtonHandlerForActionSelection);
            // Adding a component that is already in this container first removes it from there, so
            // repeated rebuilds do not duplicate the buttons.
            audioOptionsListContainer.add(wav_aiff);
            buttonGroupForAudioConversionType.add(wav_aiff);
            
            aiff_wav.addItemListener(radioButtonHandlerForActionSelection);
            audioOptionsListContainer.add(aiff_wav);
            buttonGroupForAudioConversionType.add(aiff_wav);
            
            wav_au.addItemListener(radioButtonHandlerForActionSelection);
            audioOptionsListContainer.add(wav_au);
            buttonGroupForAudioConversionType.add(wav_au);
            
            au_wav.addItemListener(radioButtonHandlerForActionSelection);
            audioOptionsListContainer.add(au_wav);
            buttonGroupForAudioConversionType.add(au_wav);
            
            au_aiff.addItemListener(radioButtonHandlerForActionSelection);
            audioOptionsListContainer.add(au_aiff);
            buttonGroupForAudioConversionType.add(au_aiff);
            
            aiff_au.addItemListener(radioButtonHandlerForActionSelection);
            audioOptionsListContainer.add(aiff_au);
            buttonGroupForAudioConversionType.add(aiff_au);
            
            optionsListContainer.add(audioOptionsListContainer);
            // The list changes while the dialog may already be showing, so it is repainted and
            // laid out again.
            optionsListContainer.repaint();
            optionsListContainer.validate();
            
        } else if(videoConversionRadioButton.isSelected()) {
            
            mpeg_avi.addItemListener(radioButtonHandlerForActionSelection);
            videoOptionsListContainer.add(mpeg_avi);
            buttonGroupForVideoConversionType.add(mpeg_avi);
            
            avi_mpeg.addItemListener(radioButtonHandlerForActionSelection);
            videoOptionsListContainer.add(avi_mpeg);
            buttonGroupForVideoConversionType.add(avi_mpeg);
            
            mpeg_mov.addItemListener(radioButtonHandlerForActionSelection);
            videoOptionsListContainer.add(mpeg_mov);
            buttonGroupForVideoConversionType.add(mpeg_mov);
            
            mov_mpeg.addItemListener(radioButtonHandlerForActionSelection);
            videoOptionsListContainer.add(mov_mpeg);
            buttonGroupForVideoConversionType.add(mov_mpeg);
            
            optionsListContainer.add(videoOptionsListContainer);
            optionsListContainer.repaint();
            optionsListContainer.validate();
        }
    }
    
    
    /**
     * Turns a pair choice into the file form, leaving the dialog's event thread free while the
     * work runs.
     */
    private class RadioButtonHandlerForActionSelection implements ItemListener {
        
        public void itemStateChanged(ItemEvent ie) {
            
            // Only a choice acts. The deselection that a switch of type causes must not build the
            // file form over the options list that the switch builds.
            if (ie.getStateChange() != ItemEvent.SELECTED)
                return;
            
            // Each choice starts its own thread. It reads the radio selection as it stands when
            // the thread runs.
            java.lang.Thread thread = new Thread() {
                
                // Formats must be recorded before the form is built, since the Convert listener in
                // that form uses the extension and formats stored here.
                public void run() {
                    recognizeDesiredFormatsAndDestinationFileExtension();
                    takeSourceFileAndDestinationFileFromTheUser();
                }
            };
            
            thread.start();
        }
    }
   
    
    /**
     * This method configures the close button-containing panel.
     */
    private final void configureCloseButtonContainingPanel() {
            closeButton.setToolTipText("Close");
            closeButtonContainerPanel.add(closeButton);
            
		
            closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Dispose first, then recentre and reset, so the next opening starts from type
                    // selection in the middle of the screen.
                    MediaFormatConverterDialogBox.disposeDialog();
                    setBounds();
                    reconfigureDialogBox();
                }
            });
    }
    

    /**
     * Sets the bounds of this dialog box.
     */
    public final void setBounds() {
		// Integer division centres the fixed 400 by 300 box; on a 1366 by 768 screen x is (1366 -
		// 400) / 2 = 483 and y is (768 - 300) / 2 = 234.
		screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
			
		int x = ((int)screenResolution.getWidth() - 400)/2;
	    int y = ((int)screenResolution.getHeight() - 300)/2;
		this.setBounds(x, y, 400, 300);
    }
   
    
    /**
     * Shows this dialog box.
     */
    public static final void showDialog() {
		// The Main call runs on its own thread, so the caller, here the conversion thread, goes on
		// at once to show its result message.
		java.lang.Thread thread = new Thread() {
		 
			public void run() {
				Main.showMediaFormatConverterDialogBox();
			}
		};
			
		thread.start();
    }
		

    /**
     * Disposes this dialog box.
     */
    public static final void disposeDialog() {
		Main.disposeMediaFormatConverterDialogBox();
    }
    

    /**
     * Reads the type and pair buttons as they stand and sets the two target formats and the
     * extension that the Convert step uses; any selection not covered falls to the last branch.
     */
    private final void recognizeDesiredFormatsAndDestinationFileExtension() {
       if(audioConversionRadioButton.isSelected() && wav_aiff.isSelected()) {
          // The target decides the encoding. WAV and AU get LINEAR; AIFF gets ima4; all at 44100
          // Hz, 16 bits, 2 channels. MPEG targets use mpegaudio/mpeg with no rate given. AVI and
          // QuickTime targets use cvid video, with ima4/ms (4 bits) audio in AVI and ima4 in QuickTime.
          desiredAudioFormat = new javax.media.format.AudioFormat("ima4", 44100, 16, 2);
          desiredVideoFormat = null;
          destinationFileExtension = "aiff";
       } else if(audioConversionRadioButton.isSelected() && aiff_wav.isSelected()) {
          desiredAudioFormat = new javax.media.format.AudioFormat("LINEAR", 44100, 16, 2);
          desiredVideoFormat = null;
          destinationFileExtension = "wav";
       } else if(audioConversionRadioButton.isSelected() && wav_au.isSelected()) {
          desiredAudioFormat = new javax.media.format.AudioFormat("LINEAR", 44100, 16, 2);
          desiredVideoFormat = null;
          destinationFileExtension = "au";
       } else if(audioConversionRadioButton.isSelected() && au_wav.isSelected()) {
          desiredAudioFormat = new javax.media.format.AudioFormat("LINEAR", 44100, 16, 2);
          desiredVideoFormat = null;
          destinationFileExtension = "wav";
       } else if(audioConversionRadioButton.isSelected() && au_aiff.isSelected()) {
          desiredAudioFormat = new javax.media.format.AudioFormat("ima4", 44100, 16, 2);
          desiredVideoFormat = null;
          destinationFileExtension = "aiff";
       } else if(audioConversionRadioButton.isSelected() && aiff_au.isSelected()) {
          desiredAudioFormat = new javax.media.format.AudioFormat("LINEAR", 44100, 16, 2);
          desiredVideoFormat = null;
          destinationFileExtension = "au";
       } else if(videoConversionRadioButton.isSelected() && mpeg_avi.isSelected()) {
          // Video to AVI example: 44100 Hz, 4 bits, 2 channels of IMA4 in its MS form, cvid video,
          // and the extension avi.
          desiredAudioFormat = new javax.media.format.AudioFormat(javax.media.format.AudioFormat.IMA4_MS, 44100, 4, 2);
          desiredVideoFormat = new javax.media.format.VideoFormat("cvid");
          destinationFileExtension = "avi";
       } else if(videoConversionRadioButton.isSelected() && avi_mpeg.isSelected()) {
          desiredAudioFormat = new javax.media.format.AudioFormat("mpegaudio");
          desiredVideoFormat = new javax.media.format.VideoFormat("mpeg");
          destinationFileExtension = "mpeg";
       } else if(videoConversionRadioButton.isSelected() && mpeg_mov.isSelected()) {
          desiredAudioFormat = new javax.media.format.AudioFormat("ima4", 44100, 16, 2);
          desiredVideoFormat = new javax.media.format.VideoFormat("cvid");
          destinationFileExtension = "mov";
       } else if(videoConversionRadioButton.isSelected() && mov_mpeg.isSelected()) {
          desiredAudioFormat = new javax.media.format.AudioFormat("mpegaudio");
          desiredVideoFormat = new javax.media.format.VideoFormat("mpeg");
          destinationFileExtension = "mpeg";
       } else {
          desiredAudioFormat = null;
          desiredVideoFormat = null;
          destinationFileExtension = "";
       }
    }
    

    /**
     * Rebuilds the options list as the file form each time a pair is chosen, resetting both paths
     * to null so a new form never holds paths chosen for an earlier one.
     */
    private static final void takeSourceFileAndDestinationFileFromTheUser() {
        optionsListContainer.removeAll();
        optionsListContainer.setBorder(BorderFactory.createTitledBorder("Please enter the following information to continue"));
        
        userInputTakerPanel.removeAll();
        
        // The buttons are static and get new listeners below each time the form is built, so the
        // listeners of the last form go first; otherwise Convert would convert once per form.
        for (JButton button : new JButton[] {sourceFileInputFinder, destinationFolderInputFinder, convertButton})
            for (ActionListener listener : button.getActionListeners()) button.removeActionListener(listener);
        
        // Three rows of two: source path and its finder, destination path and its finder, then a
        // blank cell beside Convert.
        JPanel panel = new JPanel(new GridLayout(3, 2, 10, 25));//10 unites of horizontal and 25 unites of vertical gap between components.
        
        // Read-only, so only the chooser buttons set these paths. A new form starts with none, as
        // its empty fields show.
        sourceFileInput.setEditable(false);
        sourceFileInput.setText("");
        sourceFileAddress = null;
        panel.add(sourceFileInput);
        
        sourceFileInputFinder.setToolTipText("Please enter the address of the convertable media file...");
        panel.add(sourceFileInputFinder);
        
        sourceFileInputFinder.addActionListener(new ActionListener() {
           
           public void actionPerformed(ActionEvent ae) {
              java.io.File file = null;
              
              // The chooser matches the selected type, so an audio conversion only offers files
              // from the audio chooser and a video one from the video chooser.
              if(audioConversionRadioButton.isSelected())
                 file = FileChooserProvider.returnTheSelectedConvertableAudioFile();
              
              else if(videoConversionRadioButton.isSelected())
                 file = FileChooserProvider.returnTheSelectedConvertableVideoFile();
              
              // A cancelled chooser clears the field and path, so an earlier choice is not kept
              // silently.
              if(file == null) {
                 sourceFileAddress = null;
                 sourceFileInput.setText("");
                 return;
              }
              
              sourceFileAddress = file.getAbsolutePath();
              sourceFileInput.setText(sourceFileAddress);
           }
        });
        
        destinationFolderInput.setEditable(false);
        destinationFolderInput.setText("");
        destinationFolderAddress = null;
        panel.add(destinationFolderInput);
        
        destinationFolderInputFinder.setToolTipText("Please enter the address of the destination folder...");
        panel.add(destinationFolderInputFinder);
        
        destinationFolderInputFinder.addActionListener(new ActionListener() {
           
           public void actionPerformed(ActionEvent ae) {
               // Same pattern as the source finder: a null result clears the stored folder and its
               // field.
               java.io.File destinationFolder = FileChooserProvider.returnTheSelectedDestinationOfConvertableFile();
               
               if(destinationFolder == null) {
                  destinationFolderAddress = null;
                  destinationFolderInput.setText("");
                  return;
               }
               
               destinationFolderAddress = destinationFolder.getAbsolutePath();
               destinationFolderInput.setText(destinationFolderAddress);
           }
        });
        
        panel.add(new JLabel("   "));
        
        convertButton.setToolTipText("Start Conversion");
        panel.add(convertButton);
       
        convertButton.addActionListener(new ActionListener() {
          
          public void actionPerformed(ActionEvent ae) {

            // Without a destination folder there is no valid destination file.
            if (destinationFolderAddress == null)
               destinationFileAddress = null;
            else
               destinationFileAddress = destinationFolderAddress +
               InformationProvider.getFileSeparator() + "Session Number - " +
               PrimaryConfigurationSettings.getNumberOfTimesThisApplicationHasRun() +
               " --- Converted File Number - " +
               ++MediaFormatConverterDialogBox.counter + '.' +
               getDesiredExtension();

            // Order matters here. The dialog is disposed and the wait box raised before the
            // conversion, which runs on a thread of its own, so that the event dispatch thread
            // paints the wait box meanwhile. The wait box is closed and the dialog shown again
            // before the result message, which is parented to the dialog.
            if (isValidRequest()) {
               disposeDialog();
               requestTheUserToWait();
               java.lang.Thread thread = new java.lang.Thread() {
                  
                  public void run() {
                     // Both outcomes use the same order, closing the wait box and showing the
                     // dialog before the message, so the message is parented to the visible
                     // dialog.
                     if(doneConversion()) {
                        stopMakingTheUserWaiting();
                        showDialog();
                        JOptionPane.showMessageDialog(Main.getMediaFormatConverterDialogBox(), "Media File Format Conversion Successfully Completed.", "Success", JOptionPane.INFORMATION_MESSAGE);
                     } else {
                        stopMakingTheUserWaiting();
                        showDialog();
                        JOptionPane.showMessageDialog(Main.getMediaFormatConverterDialogBox(), "Media File Format Conversion Failed.", "Failure", JOptionPane.INFORMATION_MESSAGE);
                     }
                  }
               };
               
               thread.start();
            } else
               JOptionPane.showMessageDialog(Main.getMediaFormatConverterDialogBox(), "Sorry! Can't proceed.\nPlease provide the required information correctly.", "Error", JOptionPane.INFORMATION_MESSAGE);
          }
        });
        
        userInputTakerPanel.add(panel);
        optionsListContainer.add(userInputTakerPanel);
        optionsListContainer.repaint();
        optionsListContainer.validate();
    }
    

    /**
     * The extension as last set by recognizeDesiredFormatsAndDestinationFileExtension; empty when
     * no pair is selected.
     */
    private static final String getDesiredExtension() {
		return destinationFileExtension;
    }

    
    /**
     * An audio request needs a source, a destination file and an audio format; a video request
     * also needs a video format.
     */
    private static final boolean isValidRequest() {
        
       if(audioConversionRadioButton.isSelected()) {

            if(sourceFileAddress == null || sourceFileAddress.isEmpty()  ||
                 destinationFileAddress == null || destinationFileAddress.isEmpty() || desiredAudioFormat == null)
                return false;
          
       } else if(videoConversionRadioButton.isSelected()) {
          if(sourceFileAddress == null || sourceFileAddress.isEmpty()  ||
               destinationFileAddress == null || destinationFileAddress.isEmpty() || desiredAudioFormat == null || desiredVideoFormat == null)
                return false;
       }
       return true;
    }
    
    
    private static final boolean doneConversion() {
       return FormatConversionManager.doConversion("file://" + sourceFileAddress, "file://" + destinationFileAddress, desiredAudioFormat, desiredVideoFormat);
    }
    
    
    private static final void requestTheUserToWait() {
       // The field is set at once, so stopMakingTheUserWaiting can find the box even before it has
       // been shown.
       messageBox = new MessageBox("Please wait...", "Performing the requested operation. Please wait...");
       // The runnable shows this exact box through a local copy, even if the field is replaced or
       // set to null before it runs.
       final MessageBox box = messageBox;
       
       // Shown later on the event dispatch thread so this method returns and the conversion starts
       // without waiting on setVisible. stopMakingTheUserWaiting disposes it there too, after this
       // showing, so even a conversion that ends at once can't leave it open.
       SwingUtilities.invokeLater(new Runnable() {
           
           public void run() {
              box.setVisible(true);
           }
       });
    }
    
    /**
     * This method stops making the user wait since execution of the requested
     * operation is done.
     */
    private static final void stopMakingTheUserWaiting() {
       // Null means no wait box is open, so a second call does nothing.
       if(messageBox != null) {
          final MessageBox box = messageBox;
          SwingUtilities.invokeLater(new Runnable() {
              
              public void run() {
                 box.dispose();
              }
          });
          // The field is cleared at once while the box itself is disposed later on the event
          // thread through its local copy.
          messageBox = null;
          System.gc();
       }
    }
    
    /**
     * This method clears the selections and the options list so that the
     * dialog box can be reused.
     */
    public static final void reconfigureDialogBox() {
       // Clearing the type group fires a deselection that rebuilds the options list with neither
       // type selected, which leaves it empty.
       buttonGroup.clearSelection();
       buttonGroupForAudioConversionType.clearSelection();
       buttonGroupForVideoConversionType.clearSelection();
       // Also empties the list directly, so a file form from the last use does not remain on the
       // next opening.
       optionsListContainer.removeAll();
    }
    

    public void windowOpened(WindowEvent e) { }
    public void windowClosing(WindowEvent e) {        
       // Same steps as the Close button, so both ways of closing leave the dialog in the same
       // reset state.
       disposeDialog();
       setBounds();
       reconfigureDialogBox();
    }
    public void windowClosed(WindowEvent e) { }
    public void windowIconified(WindowEvent e) { }
    public void windowDeiconified(WindowEvent e) { }
    public void windowActivated(WindowEvent e) { }
    public void windowDeactivated(WindowEvent e) { }
}
