/*
 * Decodes an audio track and plays its PCM through an AudioTrack, while also acting as the media
 * Clock: the track's playback head, turned into milliseconds, is the playback position.
 * updateFrameDuration builds the AudioTrack once the codec reports an audio output format,
 * presentFrame writes each decoded buffer into it, and reloads and release tear it down through
 * performSeek. getPositionMs fills the gaps between head updates with wall-clock time and adds the
 * timeOffset set by the last seek.
 */
package com.jalberel.video;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.util.Log;

import com.jalberel.util.Profiler;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioDecoder extends AbstractDecoderThread implements Clock {
    private AudioTrack audioTrack = null;
    /**
     * Byte size handed to the AudioTrack, twice the platform minimum; zero until an audio format
     * has arrived.
     */
    private int bufferSize;
    /**
     * Head position in ms seen by the previous getPositionMs; -1.0 means none yet, so the first
     * read always refreshes lastSystemTime.
     */
    private double lastHeadPosition = -1.0;
    /**
     * Wall-clock ms at which lastHeadPosition last changed or playback was last seen not PLAYING;
     * getPositionMs adds the time elapsed since then.
     */
    private double lastSystemTime;
    private double offsetMs = 0.0;
    /**
     * Reused across frames and reallocated only when the decoded buffer size changes.
     */
    private byte[] pcmBuffer;
    /**
     * Seek target minus the head position at seek time, added to every position so the head-based
     * clock reports the seek target.
     */
    private double timeOffset = 0;

    public AudioDecoder(FileDescriptor fileDescriptor, long startOffset, long length) {
        super(fileDescriptor, startOffset, length);
    }

    /**
     * Releases and drops the AudioTrack. This is done under its lock so getPositionMs never
     * reads a released track.
     */
    private void performSeek() {
        if (audioTrack != null) {
            synchronized (audioTrack) {
                if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    audioTrack.pause();
                    audioTrack.flush();
                    audioTrack.release();
                }

                audioTrack = null;
            }
        }
    }

    @Override
    protected double seekTo(double targetPositionMs, boolean forceFlush) {
        if (audioTrack != null) {
            audioTrack.pause();
            audioTrack.flush();
            // Plays on only if playback ran before the seek.
            if (resumeOnReady) audioTrack.play();
        }

        timeOffset = super.seekTo(targetPositionMs, forceFlush)
                - (audioTrack == null ? 0.0 : audioTrack.getPlaybackHeadPosition() * frameDurationMs);

        return timeOffset;
    }

    @Override
    public void setPlaybackSpeed(double multiplier) {
        super.setPlaybackSpeed(multiplier);

        // Resets the reference time so interpolation in getPositionMs starts from now.
        lastSystemTime = System.currentTimeMillis();

        if (audioTrack != null) {
            audioTrack.play();
        }
    }

    @Override
    protected void createDecoder(String codecName, MediaFormat format) {
        super.startDecoder(codecName, format, null);
    }

    @Override
    protected boolean loadTrack() throws IOException {
        // Drops any track from an earlier load and zeroes bufferSize until updateFrameDuration
        // sees the new format.
        performSeek();

        bufferSize = 0;

        return super.prepareTrack(TrackType.AUDIO);
    }

    @Override
    public void play() {
        // Starting playback goes through setPlaybackSpeed with the stored speed, which also resets
        // the interpolation time and resumes the track.
        setPlaybackSpeed(playbackSpeed);
    }

    @Override
    public void pause() {
        // Read before super.pause runs, so the track is paused only if the decoder was actually
        // playing.
        boolean wasPlaying = state == DecoderState.PLAYING;

        super.pause();

        if (audioTrack != null && wasPlaying) {
            audioTrack.pause();
        }
    }

    @Override
    public double getPositionMs() {
        double positionMs;
        AudioTrack track = audioTrack;

        // At end of track the full duration is reported; with no track yet, 0.
        if (state == DecoderState.ENDOFTRACK || track == null) {
            if (state == DecoderState.ENDOFTRACK) {
                positionMs = getDuration();
            } else {
                positionMs = 0.0;
            }
        } else {
            synchronized (track) {
                // performSeek may have released and dropped the track before this lock was taken.
                double currentHeadPosition = track == audioTrack ? track.getPlaybackHeadPosition() * frameDurationMs : lastHeadPosition;

                // While PLAYING the reference time changes only when the head moves, and wall time
                // fills the gap; when not PLAYING it is refreshed on every call, so elapsed time
                // stays 0 and the position freezes. Example: head 1000 ms, 30 ms since the last
                // head change, timeOffset 4000 gives 5030.
                if (lastHeadPosition != currentHeadPosition || state != DecoderState.PLAYING) {
                    lastHeadPosition = currentHeadPosition;
                    lastSystemTime = System.currentTimeMillis();
                }

                positionMs = currentHeadPosition + (System.currentTimeMillis() - lastSystemTime) + timeOffset;
            }
        }

        return positionMs;
    }

    @Override
    public double getRate() {
        // Only 0 or 1; the playback speed multiplier is not reflected.
        return state == DecoderState.PLAYING ? 1.0 : 0.0;
    }

    @Override
    protected void handleEndOfTrack() {
        // The track is stopped before the base end-of-track handling, and Profiler times the stop.
        if (audioTrack != null) {
            Profiler.start();
            audioTrack.stop();
            Profiler.log(TrackType.AUDIO.name(), "Audio track stopped");
        }

        super.handleEndOfTrack();
    }

    @Override
    protected void updateFrameDuration() {
        MediaFormat format = codec.getOutputFormat();
        String mimeType = format.getString(MediaFormat.KEY_MIME);

        // Only an audio output format rebuilds the track; any other MIME type leaves the current
        // one untouched.
        if (mimeType.startsWith("audio/")) {
            performSeek();

            int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // Duration of one frame in ms, e.g. 1/44100*1000, about 0.0227 ms at 44.1 kHz.
            frameDurationMs = 1.0 / sampleRate * 1000.0;

            // Any channel count other than 1 is played as stereo.
            int channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO
                    : AudioFormat.CHANNEL_OUT_STEREO;
            bufferSize = 2 * AudioTrack.getMinBufferSize(sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT);
            // Frames held in the buffer divided by frames per ms, with integer division for the
            // frame count: bufferSize 8192, two channels and 44100 Hz give 8192/2/2 = 2048 frames
            // and 2048/44.1, about 46.4 ms.
            offsetMs = (bufferSize / channelCount / 2) / (sampleRate / 1000.0);
            Log.d(TrackType.AUDIO.name(), "Audio buffer size : " + bufferSize + " offset : " + offsetMs + "ms");

            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

            // One retry. A second failure sets ERROR and leaves the track null, so presentFrame
            // logs and drops output.
            if (audioTrack == null || audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                Log.e(TrackType.AUDIO.name(), "Error loading AudioTrack! Trying again...");
                audioTrack.release();

                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

                if (audioTrack == null || audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                    audioTrack.release();
                    audioTrack = null;
                    setState(DecoderState.ERROR);
                    return;
                }
            }

            // Started then paused again when the decoder is not PLAYING, so a track built while
            // paused stays paused.
            audioTrack.play();
            if (state != DecoderState.PLAYING) {
                audioTrack.pause();
            }
        }
    }

    @Override
    protected void releaseDecoder() {
        // The codec is released first, then the track.
        super.releaseDecoder();
        performSeek();
    }

    @Override
    protected void presentFrame() {
        // Only a non-negative outputIndex is treated as a buffer to play.
        if (outputIndex >= 0) {
            // The marker is checked against the clock position before this buffer is written.
            checkMarker(getPositionMs());

            if (pcmBuffer == null || pcmBuffer.length != bufferInfo.size) {
                pcmBuffer = new byte[bufferInfo.size];
            }

            ByteBuffer outputBuffer = outputBuffers[outputIndex];
            // Copies the decoded bytes out; clearing the buffer resets it before releaseOutput
            // hands it back to the codec.
            outputBuffer.get(pcmBuffer);
            ((Buffer) outputBuffer).clear();

            if (audioTrack != null) {
                // In stream mode this write blocks until the track accepts the data, which paces
                // decoding to playback.
                audioTrack.write(pcmBuffer, 0, pcmBuffer.length);
            } else {
                Log.e(TrackType.AUDIO.name(), "AudioTrack not initialized!");
            }

            releaseOutput(false);
        }
    }
}
