/*
 * Plays one video file with an optional separate audio file and exposes a small LuaState state
 * machine plus position, duration, markers and pause/resume, all in seconds. Loading opens each
 * file from the expansion zip, the file system or the assets, starts a VideoDecoderThread and, if
 * audio was found, an AudioDecoder, and uses the audio decoder as the shared Clock or a
 * PlaybackClock when there is none. The decoders call back through DecoderListener: state moves to
 * READYTOPLAY only after every present decoder has reported its first buffer, and to SEGMENT_ENDED
 * or ENDED on markers and end of track. Public times in seconds are converted to the milliseconds
 * the decoders use.
 */
package com.jalberel.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.jalberel.core.ExpansionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class MediaPlayer implements DecoderListener {
    private Clock mediaClock;
    private double savedRate;
    /**
     * Set when play is asked for before the player is ready; onFirstBufferReceived then starts
     * playback.
     */
    private boolean playWhenReady;
    /**
     * audioReady starts true whenever there is no audio decoder, so only video is awaited.
     */
    private boolean audioReady = false;
    private AudioDecoder audioDecoder;
    private VideoDecoderThread videoDecoder;
    private boolean videoReady = false;
    private boolean looping;
    private Context context = null;
    private LuaState state = LuaState.UNKNOWN;
    /**
     * Marker position in ms where the last segment ended, or -1.0 for none.
     */
    private double segmentEndPosition = -1.0;
    /**
     * Seek target in ms, reported by getPosition while LOADING.
     */
    private double pendingPosition = 0;
    /**
     * Sticky error flag, cleared only at the start of load.
     */
    private boolean failed = false;
    private String sourceName = null;
    // Local files the decoders read, closed when they are released.
    private final ArrayList<RandomAccessFile> localFiles = new ArrayList<RandomAccessFile>();

    /**
     * Tries three sources in order and returns the first hit, or null: the expansion zip with
     * lua/r/ and r/ stripped, a local file at the path, then the assets under lua/. For example
     * "r/intro.mp4" is looked up as "intro.mp4" in the expansion, then "r/intro.mp4" on disk, then
     * "lua/r/intro.mp4" in the assets.
     */
    private DataSourceDescriptor openDescriptor(String fileName) {
        if (fileName == null) {
            return null;
        }

        String realFileName = fileName.replace("//", "/");

        if (context == null) {
            Log.e("MediaPlayer", "Context not set ! Cannot load from expansion !");
        } else {
            ZipResourceFile expansionFile = null;
            try {
                // Main expansion file of the version ExpansionManager reports, with patch version
                // 0.
                expansionFile = APKExpansionSupport.getAPKExpansionZipFile(context,
                        ExpansionManager.getExpansionVersion(), 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (expansionFile != null) {
                AssetFileDescriptor fd = expansionFile.getAssetFileDescriptor(realFileName
                        .replace("lua/r/", "").replace("r/", ""));
                if (fd != null) {
                    return new DataSourceDescriptor(fd);
                }
            }
        }

        Log.d("MediaPlayer", "File " + realFileName + " is not in expansion file");

        File file = new File(realFileName);
        if (file.exists()) {
            RandomAccessFile randomAccessFile = null;

            try {
                randomAccessFile = new RandomAccessFile(file, "r");
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            }
            if (randomAccessFile != null) {
                try {
                    DataSourceDescriptor ds = new DataSourceDescriptor(randomAccessFile.getFD());
                    // Kept open because its descriptor is only usable while the RandomAccessFile
                    // is open; releaseDecoders closes it.
                    localFiles.add(randomAccessFile);
                    return ds;
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        Log.d("MediaPlayer", "File " + realFileName + " is not a local file");

        if (context == null) {
            Log.e("MediaPlayer", "Context not set ! Cannot load from assets !");
        } else {
            realFileName = "lua/" + realFileName;
            AssetFileDescriptor fd = null;
            try {
                fd = context.getAssets().openFd(realFileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fd != null) {
                return new DataSourceDescriptor(fd);
            }
        }

        Log.d("MediaPlayer", "File " + realFileName + " is not an asset file");
        Log.e("MediaPlayer", "File not found : " + realFileName);

        return null;
    }

    /**
     * Returns null when no source is found; a decoder that reports an error right after
     * startDecoding sets failed but is still returned, so load can release it.
     */
    private VideoDecoderThread createVideoDecoder(String fileName, Clock clock) {
        DataSourceDescriptor descriptor = openDescriptor(fileName);
        if (descriptor == null) {
            return null;
        }

        VideoDecoderThread decoder = new VideoDecoderThread(descriptor.fileDescriptor, descriptor.startOffset,
                descriptor.length, clock);

        decoder.setLogPrefix(fileName);
        // Low latency is requested only for looping players.
        decoder.setLowLatency(looping);
        decoder.setListener(this);
        decoder.startDecoding();

        if (decoder.hasError()) {
            failed = true;
        }

        return decoder;
    }

    /**
     * Clears both readiness flags and the segment end, so a later load or seek starts waiting for
     * first buffers again, and closes the local files.
     */
    private void releaseDecoders() {
        Log.d("MediaPlayer", "MediaPlayer cleaning up old decoders.");

        videoReady = false;
        audioReady = false;

        if (videoDecoder != null) {
            videoDecoder.release();
        }
        if (audioDecoder != null) {
            audioDecoder.release();
        }
        videoDecoder = null;
        audioDecoder = null;
        for (RandomAccessFile file : localFiles) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        localFiles.clear();

        segmentEndPosition = -1.0;
    }

    /**
     * Only logs and assigns; no transition is rejected.
     */
    private void setState(LuaState newState) {
        String currentSourceName;
        if (sourceName == null) {
            currentSourceName = "UNKOWN";
        } else {
            currentSourceName = sourceName;
        }
        Log.d("MediaPlayer", "[" + currentSourceName + "] - Changing state from "
                + state.name() + " -> " + newState.name());
        state = newState;
    }

    /**
     * Enters LOADING and clears failed before releasing old decoders; ends in ERROR, with
     * everything released again, if either decoder reported an error or no video source was found.
     */
    private void load(String videoFileName, String audioFileName) {
        setState(LuaState.LOADING);
        failed = false;

        releaseDecoders();
        sourceName = videoFileName;

        String currentSourceName;
        if (sourceName == null) {
            currentSourceName = "UNKOWN";
        } else {
            currentSourceName = sourceName;
        }
        Log.d("MediaPlayer", "[" + currentSourceName + "] - Load");

        // Held so that a decoder reporting its first buffer waits until its field and flag are set.
        synchronized (this) {
            audioDecoder = createAudioDecoder(audioFileName);
            mediaClock = audioDecoder == null ? new PlaybackClock() : audioDecoder;
            audioReady = (audioDecoder == null);
            videoDecoder = createVideoDecoder(videoFileName, mediaClock);
        }

        if (failed || !hasVideoDecoder()) {
            releaseDecoders();

            setState(LuaState.ERROR);
        }
    }

    private AudioDecoder createAudioDecoder(String fileName) {
        DataSourceDescriptor descriptor = openDescriptor(fileName);
        if (descriptor == null) {
            return null;
        }

        AudioDecoder decoder = new AudioDecoder(descriptor.fileDescriptor, descriptor.startOffset,
                descriptor.length);

        decoder.setLogPrefix(fileName);
        decoder.setListener(this);
        decoder.startDecoding();

        if (decoder.hasError()) {
            failed = true;
        }

        return decoder;
    }

    private boolean hasVideoDecoder() {
        if (videoDecoder != null) {
            return true;
        }
        return false;
    }

    /**
     * Seconds from the video decoder's ms; 0 without a video decoder.
     */
    public double getDuration() {
        double duration = 0.0;
        if (hasVideoDecoder()) {
            double duration_ms = videoDecoder.getDuration();
            if (duration_ms != 0.0) {
                duration = duration_ms / 1000.0;
            }
        }
        return duration;
    }

    public double getLastSegmentEndPosition() {
        if (!hasVideoDecoder() || segmentEndPosition == -1.0) {
            return -1.0;
        } else {
            return segmentEndPosition / 1000.0;
        }
    }

    /**
     * Picks the source by state: segment end in SEGMENT_ENDED, full duration in ENDED, the pending
     * seek target in LOADING, otherwise the clock. Example: pendingPosition 2500 while LOADING
     * returns 2.5.
     */
    public double getPosition() {
        if (!hasVideoDecoder()) {
            return 0;
        } else if (state == LuaState.SEGMENT_ENDED) {
            return getLastSegmentEndPosition();
        } else {
            double position_ms;
            if (state == LuaState.ENDED) {
                position_ms = videoDecoder.getDuration();
            } else if (state == LuaState.LOADING) {
                position_ms = pendingPosition;
            } else {
                position_ms = mediaClock.getPositionMs();
            }
            return position_ms / 1000.0;
        }
    }

    /**
     * The clock's rate, truncated to int.
     */
    public int getRate() {
        return hasVideoDecoder() ? (int) mediaClock.getRate() : 0;
    }

    public LuaState getState() {
        // Decoder errors are polled on every call, so failed can turn true here and then stays
        // true until the next load.
        if (hasVideoDecoder() && (videoDecoder.hasError() || (audioDecoder != null && audioDecoder.hasError()))) {
            failed = true;
        }

        return failed ? LuaState.ERROR : state;
    }

    public boolean isActive() {
        return hasVideoDecoder();
    }

    @Override
    public void onEndOfTrack(AbstractDecoderThread decoder) {
        // Acts only once video and any audio are both at end of track, so whichever decoder
        // finishes last triggers this.
        if (hasVideoDecoder() && videoDecoder.getDecoderState() == DecoderState.ENDOFTRACK
                && (audioDecoder == null || audioDecoder.getDecoderState() == DecoderState.ENDOFTRACK)) {
            if (looping) {
                // PlayRunnable runs on a fresh thread rather than on the decoder thread making
                // this callback.
                new Thread(new PlayRunnable(this)).start();
            } else {
                Log.d("MediaPlayer", "End of track! Looping disabled");

                synchronized (this) {
                    Log.d("MediaPlayer", "Playback ended");
                    setState(LuaState.ENDED);
                }
            }

        }
    }

    @Override
    public void onFirstBufferReceived(AbstractDecoderThread decoder) {
        synchronized (this) {
            // OR-ed so a flag set earlier stays set; each decoder can only set its own.
            videoReady = videoReady || videoDecoder == decoder;
            audioReady = audioReady || audioDecoder == decoder;

            if (decoder == videoDecoder) {
                Log.d("MediaPlayer", "Video ready!");
            }
            if (decoder == audioDecoder) {
                Log.d("MediaPlayer", "Audio ready!");
            }

            if (videoReady && audioReady) {
                if (videoDecoder != null) {
                    // The first frame of each decoder is presented before READYTOPLAY is
                    // announced.
                    videoDecoder.presentFrame();
                }
                if (audioDecoder != null) {
                    audioDecoder.presentFrame();
                }
                setState(LuaState.READYTOPLAY);

                if (playWhenReady) {
                    // Starts at speed 1.0 whatever speed the earlier play call asked for.
                    play(1.0);
                }
            }
        }
    }

    @Override
    public void onMarkerReached(AbstractDecoderThread decoder, double position_ms) {
        // A video marker stops everything: the audio marker moves to Double.MAX_VALUE and video
        // pauses. An audio marker counts only once video has reached end of track; otherwise it is
        // ignored.
        if (decoder == videoDecoder) {
            if (audioDecoder != null) {
                audioDecoder.setMarker(Double.MAX_VALUE); // Force audio full stop
            }
            videoDecoder.pause();
        } else {
            if (videoDecoder.getDecoderState() != DecoderState.ENDOFTRACK) {
                return;
            }
        }

        mediaClock.pause();

        segmentEndPosition = position_ms;

        setState(LuaState.SEGMENT_ENDED);
    }

    public void pause() {
        if (hasVideoDecoder()) {
            String currentSourceName;
            if (sourceName == null) {
                currentSourceName = "UNKOWN";
            } else {
                currentSourceName = sourceName;
            }
            Log.d("MediaPlayer", "[" + currentSourceName + "] - Pause");

            videoDecoder.pause();
            mediaClock.pause();
        }
    }

    /**
     * Speed 0 pauses, and in READYTOPLAY shows the current frame; any other speed clears the
     * segment end and either starts decoder and clock at that speed or, when not ready, sets
     * playWhenReady. A video at end of track is first rewound to 0, which enters LOADING, so that
     * call only sets playWhenReady.
     */
    public void play(double speed) {
        if (hasVideoDecoder()) {
            if (videoDecoder.getDecoderState() == DecoderState.ENDOFTRACK) {
                setPosition(0);
            }

            String currentSourceName;
            if (sourceName == null) {
                currentSourceName = "UNKOWN";
            } else {
                currentSourceName = sourceName;
            }
            Log.d("MediaPlayer", "[" + currentSourceName + "] - Play rate " + speed);

            if (speed == 0.0) {
                pause();

                if (state == LuaState.READYTOPLAY) {
                    videoDecoder.showFrame();
                }
            } else {
                segmentEndPosition = -1.0;

                if (state == LuaState.READYTOPLAY || state == LuaState.SEGMENT_ENDED) {
                    playWhenReady = false;

                    Log.d("MediaPlayer", "Playback started");
                    // The player stays in READYTOPLAY while playing; there is no separate playing
                    // state.
                    setState(LuaState.READYTOPLAY);

                    videoDecoder.setPlaybackSpeed(speed);
                    mediaClock.setPlaybackSpeed(speed);
                } else {
                    playWhenReady = true;
                }
            }
        }
    }

    public void release() {
        String currentSourceName;
        if (sourceName == null) {
            currentSourceName = "UNKOWN";
        } else {
            currentSourceName = sourceName;
        }
        Log.d("MediaPlayer", "[" + currentSourceName + "] - Release");

        releaseDecoders();
    }

    /**
     * savedRate holds the clock rate taken in save(). With an AudioDecoder clock that is 1.0 if it
     * was playing, else 0.0, so restore resumes or merely pauses.
     */
    public void restore() {
        play(savedRate);
    }

    /**
     * Without a video decoder, savedRate keeps its previous value.
     */
    public void save() {
        if (hasVideoDecoder()) {
            savedRate = mediaClock.getRate();
            pause();
        }
    }

    /**
     * Converts seconds to ms: a negative value becomes Double.MAX_VALUE, 0 stays 0, and e.g. 2.5
     * becomes 2500.
     */
    public void setMarker(double markerPosition) {
        if (hasVideoDecoder()) {
            double markerPositionMs;

            if (markerPosition < 0.0) {
                markerPositionMs = Double.MAX_VALUE;
            } else if (markerPosition == 0.0) {
                markerPositionMs = 0.0;
            } else {
                markerPositionMs = 1000.0 * markerPosition;
            }

            videoDecoder.setMarker(markerPositionMs);
            if (audioDecoder != null) {
                audioDecoder.setMarker(markerPositionMs);
            }
        }
    }

    /**
     * Seeks video and clock to position*1000 ms and clears the readiness flags, so READYTOPLAY
     * again waits for first buffers as after load.
     */
    public void setPosition(double position) {
        if (hasVideoDecoder()) {
            pendingPosition = 1000.0 * position;

            setState(LuaState.LOADING);
            segmentEndPosition = -1.0;
            Log.d("MediaPlayer", "Position : " + position);

            videoReady = false;
            audioReady = (audioDecoder == null);

            videoDecoder.requestSeek(1000.0 * position);
            mediaClock.requestSeek(1000.0 * position);
        }
    }

    public void stop() {
        String currentSourceName;
        if (sourceName == null) {
            currentSourceName = "UNKOWN";
        } else {
            currentSourceName = sourceName;
        }
        Log.d("MediaPlayer", "[" + currentSourceName + "] - Stop");

        // Pauses, then seeks to 0, leaving the player in LOADING until the first buffers arrive.
        pause();
        setPosition(0.0);
    }

    public MediaPlayer(Context context, String videoFileName, String audioFileName, int loopCount) {
        Log.d("MediaPlayer", "Creating MediaPlayer");

        sourceName = null;

        videoDecoder = null;
        audioDecoder = null;

        setState(LuaState.UNKNOWN);
        playWhenReady = false;
        // Looping is on only for loopCount above 1; the count itself is not kept.
        looping = loopCount > 1;
        this.context = context;

        load(videoFileName, audioFileName);
    }

    public enum LuaState {
        UNKNOWN,     // Inital state at construction
        LOADING,     // State after load() call
        READYTOPLAY, // Loading complete, about to play
        SEGMENT_ENDED, // Segment has reached the end marker set
        ENDED,       // Main video track has finished playback
        ERROR        // An error occured at some point.
    }
}
