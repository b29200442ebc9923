package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The accessory of a file chooser. It previews the file selected in that chooser: its icon and its
 * type description, as the chooser's file view gives them. It stays blank for no file or a folder.
 */
public class MultimediaIconPreview extends JPanel implements PropertyChangeListener {

    private final JFileChooser fileChooser;

    private final JLabel preview = new JLabel("", SwingConstants.CENTER);

    public MultimediaIconPreview(JFileChooser fileChooser) {
        super(new BorderLayout());
        this.fileChooser = fileChooser;

        preview.setVerticalTextPosition(SwingConstants.BOTTOM);
        preview.setHorizontalTextPosition(SwingConstants.CENTER);
        add(preview, BorderLayout.CENTER);
        setBorder(BorderFactory.createTitledBorder("Preview"));
        setPreferredSize(new Dimension(150, 100));

        fileChooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        File file = (File) propertyChangeEvent.getNewValue();

        if (file == null || file.isDirectory()) {
            preview.setIcon(null);
            preview.setText("");
        } else {
            preview.setIcon(fileChooser.getIcon(file));
            preview.setText(fileChooser.getTypeDescription(file));
        }
    }
}
