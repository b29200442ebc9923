package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_video;

import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia.MultimediaIconPreview;

import javax.swing.JFileChooser;

/**
 * The preview accessory of the convertable video file chooser.
 */
public final class ConvertableVideoIconPreview extends MultimediaIconPreview
{
  public ConvertableVideoIconPreview(final JFileChooser fileChooser)
  {
    super(fileChooser);
  }
}
