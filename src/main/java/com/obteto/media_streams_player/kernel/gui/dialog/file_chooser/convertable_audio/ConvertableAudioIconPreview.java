package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_audio;

import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia.MultimediaIconPreview;

import javax.swing.JFileChooser;

/**
 * The preview accessory of the convertable audio file chooser.
 */
public final class ConvertableAudioIconPreview extends MultimediaIconPreview
{
  public ConvertableAudioIconPreview(final JFileChooser fileChooser)
  {
    super(fileChooser);
  }
}
