package stubs;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.media.Buffer;
import javax.media.Format;
import javax.media.format.RGBFormat;
import javax.media.format.VideoFormat;

import com.sun.media.BasicCodec;

/**
 * STAND-IN for JMF's Cinepak encoder, a native part of its performance packs that no registry
 * serves: a JMF codec, 32-bit RGB in (as the MPEG-1 stand-in decoder gives it) and VideoFormat
 * "cvid" out. Every frame is a key frame in the plainest form the format allows: one strip, one V1
 * codebook of up to 256 entries (four luminances of a block's 2x2 quarters and one chrominance),
 * found by a few rounds of k-means, and every 4x4 block coded by one entry.
 */
public final class CinepakEncoder extends BasicCodec {

    private static final int ROUNDS = 4;

    public CinepakEncoder() {
        inputFormats = new Format[] { new RGBFormat(null, Format.NOT_SPECIFIED, Format.intArray, Format.NOT_SPECIFIED,
                                                    32, 0xFF0000, 0xFF00, 0xFF) };
    }

    public String getName() {
        return "Cinepak Encoder (stand-in)";
    }

    public Format[] getSupportedOutputFormats(Format input) {
        if (input == null)
            return new Format[] { new VideoFormat(VideoFormat.CINEPAK) };
        if (matches(input, inputFormats) == null)
            return new Format[0];
        VideoFormat video = (VideoFormat) input;
        return new Format[] { new VideoFormat(VideoFormat.CINEPAK, video.getSize(), Format.NOT_SPECIFIED,
                                              Format.byteArray, video.getFrameRate()) };
    }

    public int process(Buffer in, Buffer out) {
        if (isEOM(in)) {
            propagateEOM(out);
            return BUFFER_PROCESSED_OK;
        }
        if (in.isDiscard() || in.getLength() == 0) {
            out.setDiscard(true);
            return BUFFER_PROCESSED_OK;
        }
        RGBFormat format = (RGBFormat) in.getFormat();
        Dimension size = format.getSize();
        int stride = format.getLineStride() > 0 ? format.getLineStride() : size.width;
        byte[] frame = encode((int[]) in.getData(), in.getOffset(), stride, size.width, size.height,
                              format.getFlipped() == Format.TRUE);
        out.setData(frame);
        out.setOffset(0);
        out.setLength(frame.length);
        out.setFormat(outputFormat);
        out.setTimeStamp(in.getTimeStamp());
        out.setDuration(in.getDuration());
        out.setFlags(in.getFlags() | Buffer.FLAG_KEY_FRAME);
        return BUFFER_PROCESSED_OK;
    }

    /** One key frame: the frame header, one strip, its V1 codebook and its blocks' indices. */
    private static byte[] encode(int[] pixels, int offset, int stride, int width, int height, boolean flipped) {
        int columns = (width + 3) / 4, rows = (height + 3) / 4, blocks = columns * rows;
        int[][] vectors = new int[blocks][];
        for (int row = 0; row < rows; row++)
            for (int column = 0; column < columns; column++)
                vectors[row * columns + column] = blockVector(pixels, offset, stride, width, height, flipped,
                                                              column * 4, row * 4);

        int entries = Math.min(256, blocks);
        int[][] codebook = new int[entries][];
        for (int i = 0; i < entries; i++)
            codebook[i] = vectors[(int) ((long) i * blocks / entries)].clone();
        int[] index = new int[blocks];
        for (int round = 0; round <= ROUNDS; round++) {
            long[][] sums = new long[entries][7];
            for (int b = 0; b < blocks; b++) {
                index[b] = nearest(codebook, vectors[b]);
                for (int k = 0; k < 6; k++)
                    sums[index[b]][k] += vectors[b][k];
                sums[index[b]][6]++;
            }
            if (round == ROUNDS)
                break;
            for (int i = 0; i < entries; i++)
                for (int k = 0; k < 6 && sums[i][6] > 0; k++)
                    codebook[i][k] = (int) Math.round(sums[i][k] / (double) sums[i][6]);
        }

        int codebookSize = 4 + 6 * entries;
        int imageSize = 4 + 4 * ((blocks + 31) / 32) + blocks;
        int stripSize = 12 + codebookSize + imageSize;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(10 + stripSize);
        DataOutputStream data = new DataOutputStream(bytes);
        try {
            // Frame header: flags, 24-bit length, width, height, number of strips.
            data.writeByte(0);
            data.writeByte((10 + stripSize) >> 16);
            data.writeShort((10 + stripSize) & 0xFFFF);
            data.writeShort(width);
            data.writeShort(height);
            data.writeShort(1);
            // Strip header: key strip, length, top, left, bottom, right.
            data.writeShort(0x1000);
            data.writeShort(stripSize);
            data.writeShort(0);
            data.writeShort(0);
            data.writeShort(height);
            data.writeShort(width);
            // The V1 codebook in colour: Y0 Y1 Y2 Y3 U V per entry.
            data.writeShort(0x2200);
            data.writeShort(codebookSize);
            for (int[] entry : codebook)
                for (int k = 0; k < 6; k++)
                    data.writeByte(entry[k]);
            // Key frame vectors: before each run of 32 blocks a word of flags, all clear (V1).
            data.writeShort(0x3000);
            data.writeShort(imageSize);
            for (int b = 0; b < blocks; b++) {
                if (b % 32 == 0)
                    data.writeInt(0);
                data.writeByte(index[b]);
            }
        }
        catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
        return bytes.toByteArray();
    }

    /**
     * The block at (x, y): the mean luminance of each 2x2 quarter and the block's mean U and V,
     * with Cinepak's colours: R = Y + 2V, G = Y - U/2 - V, B = Y + 2U. Pixels past the picture's
     * edge repeat its last row or column.
     */
    private static int[] blockVector(int[] pixels, int offset, int stride, int width, int height, boolean flipped,
                                     int x, int y) {
        int[] vector = new int[6];
        double u = 0, v = 0;
        for (int dy = 0; dy < 4; dy++) {
            int row = Math.min(y + dy, height - 1);
            if (flipped)
                row = height - 1 - row;
            for (int dx = 0; dx < 4; dx++) {
                int rgb = pixels[offset + row * stride + Math.min(x + dx, width - 1)];
                int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                double luminance = (2 * r + 4 * g + b) / 7.0;
                vector[(dy / 2) * 2 + dx / 2] += (int) luminance;
                u += (b - luminance) / 2;
                v += (r - luminance) / 2;
            }
        }
        for (int k = 0; k < 4; k++)
            vector[k] /= 4;
        vector[4] = Math.max(-128, Math.min(127, (int) Math.round(u / 16)));
        vector[5] = Math.max(-128, Math.min(127, (int) Math.round(v / 16)));
        return vector;
    }

    private static int nearest(int[][] codebook, int[] vector) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < codebook.length; i++) {
            long distance = 0;
            for (int k = 0; k < 6 && distance < bestDistance; k++) {
                int difference = codebook[i][k] - vector[k];
                distance += difference * difference;
            }
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
