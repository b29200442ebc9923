package stubs;

import javax.media.Format;
import javax.media.PlugInManager;

import com.obteto.media_streams_player.kernel.main.Main;

/**
 * STAND-IN for a JMF installation's plug-in registry, which can't be written here: registers the
 * MP3 and MPEG-1 video decoders and the Cinepak encoder of this folder for this process, then
 * starts the program.
 */
public final class StartWithStandIns {

    public static void main(String[] args) {
        registerDecoders();
        Main.main(args);
    }

    public static void registerDecoders() {
        register(new Mp3Decoder());
        register(new MpegVideoDecoder());
        register(new CinepakEncoder());
    }

    private static void register(com.sun.media.BasicCodec codec) {
        PlugInManager.addPlugIn(codec.getClass().getName(), codec.getSupportedInputFormats(),
                                codec.getSupportedOutputFormats(null), PlugInManager.CODEC);
    }
}
