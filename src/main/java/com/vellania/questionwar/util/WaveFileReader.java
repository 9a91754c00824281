/*
 * Parses the 44-byte header of a canonical RIFF/WAVE file from a stream into fields, in file
 * order, and leaves the stream at the first sample byte. The constructor does all the parsing
 * through initReader. That method reads each field with readString, readInt (2 bytes) or readLong
 * (4 bytes), the numbers little-endian. A wrong tag or a short read ends in an
 * IllegalArgumentException, so a reader that was constructed holds a full header. getInstance
 * caches the first reader it builds, and later calls get that reader back whatever stream they
 * pass.
 */
package com.vellania.questionwar.util;

import java.io.IOException;
import java.io.InputStream;

public class WaveFileReader {


    private static int lenchunkdescriptor = 4;

   public static int lenchunksize = 4;
    private static int lenwaveflag = 4;
    private static int lenfmtubchunk = 4;

    public static int lensubchunk1size = 4;

    public static int lenaudioformat = 2;
    public static int lennumchannels = 2;
    public static int lensamplerate = 2;
    public static int lenbyterate = 4;
    public static int lenblockling = 2;
    public static int lenbitspersample = 2;

    private static int lendatasubchunk = 4;

    static WaveFileReader mWaveFileReader = null;

    private String chunkdescriptor = null;
    public long chunksize = 0;
    public String waveflag = null;

    private String fmtubchunk = null;
    public long subchunk1size = 0;
    public int audioformat = 0;
    private int numchannels = 0;
    private long samplerate = 0;
    public long byterate = 0;
    public int blockalign = 0;
    private int bitspersample = 0;

    private String datasubchunk = null;
    private long subchunk2size = 0;

    /**
     * Kept after parsing and never closed by this class; after construction it points at the first
     * byte of sample data.
     */
    private InputStream bis = null;

    public WaveFileReader(InputStream aInputStream) {

        initReader(aInputStream);
    }

    public static WaveFileReader getInstance(InputStream aInputStream) {

        if (mWaveFileReader == null) {
            mWaveFileReader = new WaveFileReader(aInputStream);
        }

        return mWaveFileReader;
    }

    public int getBitPerSample() {
        return bitspersample;
    }

    public long getSampleRate() {
        return samplerate;
    }

    public long getsubchunk2size() {

        return subchunk2size;
    }

    public int getNumChannels() {

        return numchannels;
    }

    /**
     * Any header failure, including a truncated stream, is thrown as an
     * IllegalArgumentException.
     */
    private void initReader(InputStream aInputStream) {

        // Fields are read strictly in sequence, so the data tag must come straight after
        // bits-per-sample, and a fmt chunk longer than the 16 bytes read here fails the data
        // check. This catch also wraps the tag errors thrown below, so their messages arrive as
        // the cause of the outer exception.
        try {

            bis = aInputStream;

            chunkdescriptor = readString(lenchunkdescriptor);
            if (!chunkdescriptor.endsWith("RIFF")) {
                throw new IllegalArgumentException("RIFF miss, file  is not a wave file.");
            }

            chunksize = readLong();

            waveflag = readString(lenwaveflag);
            if (!waveflag.endsWith("WAVE")) {
                throw new IllegalArgumentException("WAVE miss, file  is not a wave file.");
            }

            fmtubchunk = readString(lenfmtubchunk);
            if (!fmtubchunk.endsWith("fmt ")) {
                throw new IllegalArgumentException("fmt miss, file  is not a wave file.");
            }

            subchunk1size = readLong();
            audioformat = readInt();
            numchannels = readInt();
            samplerate = readLong();
            byterate = readLong();
            blockalign = readInt();
            bitspersample = readInt();

            datasubchunk = readString(lendatasubchunk);
            if (!datasubchunk.endsWith("data")) {
                throw new IllegalArgumentException("data miss, file  is not a wave file.");
            }

            subchunk2size = readLong();


        }
        catch (Exception e) {

            throw new IllegalArgumentException("not a readable wave file", e);

        }
    }

    /**
     * One read must fill all len bytes; a shorter return, including -1 at end of stream, counts as
     * missing data.
     */
    private String readString(int len) {

        byte[] buf = new byte[len];

        try {

            int reads = bis.read(buf);

            if (reads != len) {
                throw new IOException("no more data!!!");
            }
        }
        catch (IOException e) {

            throw new IllegalArgumentException(e.getMessage(), e);

        }
        return new String(buf);
    }

    private int readInt() {

        byte[] buf = new byte[2];
        int res = 0;
        try {

            if (bis.read(buf) != 2) {
                throw new IOException("no more data!!!");
            }

            // The low byte comes first: bytes 0x02 0x00 give 2 channels.
            res = (buf[0] & 0xFF) | (buf[1] << 8);

        }
        catch (IOException e) {

            throw new IllegalArgumentException(e.getMessage(), e);

        }

        return res;
    }

    private long readLong() {

        long res = 0;
        try {

            long[] l = new long[4];
            for (int i = 0; i < 4; i++) {

                // read() gives 0..255 per byte, or -1 at end of stream.
                l[i] = bis.read();

                if (l[i] == -1) {
                    throw new IOException("no more data!!!");
                }
            }

            // Assembled low byte first: bytes 0x44 0xAC 0x00 0x00 give 0xAC44, a sample rate of
            // 44100.
            res = l[0] | (l[1] << 8) | (l[2] << 16) | (l[3] << 24);
        }
        catch (IOException e) {

            throw new IllegalArgumentException(e.getMessage(), e);

        }

        return res;
    }
}
