/*
 * Runs one media track through MediaCodec on its own thread. prepareTrack opens a MediaExtractor
 * on the descriptor, selects a track of the requested kind and queues a seek. run() then loops: it
 * feeds extracted samples into the codec, dequeues output and lets the subclass present each
 * frame. Other threads steer the loop through the shared DecoderState field with play, pause,
 * requestSeek, showFrame and release, each of which wakes it. The loop blocks in waitIfPaused
 * while paused, buffered or at end of track, and performs any pending seek there. A seek flushes
 * or rebuilds the codec, winds forward to the target and reports the first frame through the
 * DecoderListener.
 */
package com.jalberel.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.jalberel.util.Profiler;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base decoder thread extracting and decoding one track of a media file
 */
public abstract class AbstractDecoderThread extends Thread {
    private String logTag = "DecoderThread";
    /**
     * -1 means no range. createExtractor uses offset and length only when both are positive;
     * otherwise it reads the whole descriptor.
     */
    private long offset = -1;
    private long length = -1;
    protected DecoderState state;
    /**
     * Holds the marker met by the latest frame passed to checkMarker, or Double.MAX_VALUE when
     * that frame met none. VideoDecoderThread aligns its surface-change seek to this value.
     */
    protected double reachedMarkerMs = Double.MAX_VALUE;
    private DecoderListener listener;
    protected Profiler profiler = new Profiler();
    private FileDescriptor fileDescriptor;

    // Set when decoding failed, cleared when decoding is started again
    protected boolean error = false;

    // For output Debugging
    private String logPrefix = "";

    /**
     * Wall-clock time of the last releaseOutput call. run() reports end of track only once enough
     * time has passed since then.
     */
    private long lastOutputTime = -1;
    /**
     * Set after the first flush that produced no frame. If a second attempt also produces no frame
     * while it is set, completeSeek throws instead of retrying.
     */
    private boolean recreateDecoder = false;

    /**
     * Shortens the end-of-track delay in run() from 120 ms to 60 ms.
     */
    private boolean lowLatency = false;
    // Decoder parameters
    protected MediaCodec codec;                            // MediaCodec decoder
    private MediaExtractor extractor;                    // MediaExtractor reading the selected track from file
    protected MediaCodec.BufferInfo bufferInfo;
    protected ByteBuffer[] outputBuffers;                // Decoder output buffers
    private ByteBuffer[] inputBuffers;                    // Decoder input buffers
    /**
     * True once the end-of-stream flag has been queued to the codec, after which feedInputBuffer
     * queues nothing. configureDecoder and prepareTrack clear it.
     */
    private boolean endOfStream;
    /**
     * Read from the selected track's format in prepareTrack; getDuration converts it to ms.
     */
    private double trackDurationUs;

    // Seek & Duration parameters
    private double seekTargetMs;
    /**
     * Chooses PLAYING rather than BUFFERED once a seek's first frame is ready. requestSeek sets it
     * from whether the decoder was playing, and setPlaybackSpeed sets it when it cannot start
     * playback at once.
     */
    protected boolean resumeOnReady;

    // Play pace parameters
    protected double frameDurationMs;                    // Duration of a frame in ms
    protected double playbackSpeed = 1.0;
    /**
     * Position that checkMarker looks for, set by setMarker and reset to Double.MAX_VALUE once it
     * has fired.
     */
    private double markerPositionMs;


    /**
     * Index of the output buffer dequeued and not yet released, or negative when none is held
     * (INFO codes are negative too). fetchOutputBuffer dequeues only while it is negative, so a
     * held frame stays pending across loop turns until releaseOutput clears it.
     */
    protected int outputIndex;

    /**
     * The thread is not started here. start() is overridden to do nothing, so only startDecoding
     * starts it.
     */
    protected AbstractDecoderThread(FileDescriptor fd, long offset, long length) {
        this.offset = offset;
        this.length = length;
        this.fileDescriptor = fd;
        this.setState(DecoderState.UNKNOWN);
        this.markerPositionMs = Long.MAX_VALUE;
        this.outputIndex = -1;
        this.resumeOnReady = false;
    }

    /**************************************************
     * Feeds the media codec with extracted samples   *
     **************************************************/
    private boolean feedInputBuffer() {
        // Returns true only when a sample was queued. Callers loop on it until the codec has no
        // free input slot, the track ends or an error occurs.
        int inputIndex;
        boolean success = false;
        if (!endOfStream) {
            try {
                // A timeout of 0 makes the call return at once instead of blocking.
                inputIndex = codec.dequeueInputBuffer(0);
                if (inputIndex < 0) {
                    return false; // All buffers are currently full
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The run loop stops when error is set, so a codec failure here ends decoding.
                this.error = true;
                return false;
            }
            ByteBuffer inputBuffer = inputBuffers[inputIndex];
            int sampleSize = extractor.readSampleData(inputBuffer, 0);
            // A negative size means the track has no more samples: the slot carries the end of
            // stream, so the codec gives out its last frames, and nothing more is queued until
            // endOfStream is cleared.
            if (sampleSize < 0) {
                this.log(Log.DEBUG, "Extractor reached EOF");
                codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                endOfStream = true;
            } else {
                // The sample carries the extractor's timestamp in µs, which returns as
                // bufferInfo.presentationTimeUs on output. advance moves to the next sample only
                // after this one is queued.
                codec.queueInputBuffer(inputIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                extractor.advance();
                success = true;
            }
        }
        return success;
    }

    /**
     * Dequeues only when no buffer is held and returns whether one is held now. The two INFO codes
     * handled here leave a negative index, so the next call dequeues again.
     */
    private boolean fetchOutputBuffer() {
        if (outputIndex < 0) {
            try {
                outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            } catch (Exception e) {
                e.printStackTrace();
                this.error = true;
                return false;
            }
            switch (outputIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED://(deprecated)
                    // Refreshes the array so that indexes returned later point into the current
                    // buffer set.
                    outputBuffers = codec.getOutputBuffers();
                    break;

                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED://Subsequent data will conform to new format.
                    // Lets the subclass recompute frameDurationMs, which both seek winding and
                    // marker checks depend on.
                    updateFrameDuration();
                    break;
            }
        }
        return outputIndex >= 0;
    }

    /****************************************************************************************
     * Seeks the decoder at the desired position. Flushes the decoder for new buffers to be *
     * pushed. Then feeds and releases output buffers as soon as possible in order to wind  *
     * to the position frame.                                                               *
     ***************************************************************************************/
    private void performSeek() {
        // Runs on the decoding thread from waitIfPaused when a NEEDSFLUSH request is pending.
        // seekTargetMs is in ms and seekTo takes µs, so 2500 ms becomes 2,500,000 µs.
        this.setState(DecoderState.SEEKING);
        this.seekTo(seekTargetMs * 1000, true);
    }

    protected double seekTo(double targetUs, boolean mustCompleteSeek) {
        // Scroll to the sync sample at or before target Us
        // returns actual frame position, or 0 when aborted
        extractor.seekTo((long) targetUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        double actualTargetMs = targetUs / 1000.0;
        this.log(Log.DEBUG, "Seeking to " + actualTargetMs +  "ms. Extractor seeked at : " + extractor.getSampleTime() / 1000 + "ms. (" + (extractor.getSampleTime() / 1000 - actualTargetMs) + "ms delta)");
        // Returns the sync sample's time in ms, not the target. For example, a target of 5,000,000
        // µs with a keyframe at 4,000,000 µs returns 4000, and the integer division truncates any
        // sub-ms part.
        double retval = extractor.getSampleTime() / 1000; // returned position

        // Reads the format of the track the extractor now sits on, so the codec is configured with
        // a matching MIME type and format.
        MediaFormat format = extractor.getTrackFormat(extractor.getSampleTrackIndex());
        String newMime = format.getString(MediaFormat.KEY_MIME);
        // Checked both before and after configuring the codec, so a release requested in between
        // skips the remaining work. setState never leaves TO_RELEASE.
        if (this.state == DecoderState.TO_RELEASE) {
            this.log(Log.DEBUG, "Seeking aborted! Release requested");
            return 0.0;
        }
        // recreateDecoder is set by completeSeek after a flush produced no frame; the codec is
        // then dropped so configureDecoder builds a new one. A completed seek clears the flag.
        if (recreateDecoder) this.releaseDecoder();
        this.configureDecoder(newMime, format);
        if (this.state == DecoderState.TO_RELEASE) {
            this.log(Log.DEBUG, "Seeking aborted! Release requested");
            return 0.0;
        }
        this.completeSeek(targetUs, mustCompleteSeek);
        recreateDecoder = false;
        return retval;
    }

    /**
     * Starts playback only from USERPAUSED or BUFFERED, waking the thread blocked in waitIfPaused.
     * In any other state, for example during a seek, it sets resumeOnReady so that onReady or
     * SHOW_FRAME handling starts playback later. The speed value is only stored here; pacing uses
     * it elsewhere.
     */
    public void setPlaybackSpeed(double playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
        if (this.state == DecoderState.USERPAUSED || this.state == DecoderState.BUFFERED) {
            this.setState(DecoderState.PLAYING);
            wakeUp();
        } else {
            resumeOnReady = true;
        }
    }

    protected void log(int priority, String msg) {
        Log.println(priority, logTag, "[" + logPrefix + "] - " + msg);
    }

    //
    // Listener stuff
    //
    public void setListener(DecoderListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized together with compareAndSetState. TO_RELEASE is final: once release() has run,
     * no later state sticks. ERROR also raises the error flag that stops run().
     */
    protected synchronized void setState(DecoderState state) {
        if (state == DecoderState.ERROR) this.error = true;
        if (this.state != DecoderState.TO_RELEASE) this.state = state;
    }

    protected void setLogPrefix(String logPrefix) {
        this.logPrefix = (logPrefix == null) ? "" : logPrefix;
    }

    protected abstract void createDecoder(String newMime, MediaFormat format);

    /** Creates and configures the decoder. */
    protected void startDecoder(String newMime, MediaFormat format, Surface output) {
        this.log(Log.VERBOSE, "Creating decoder for " + newMime);
        try {
            codec = MediaCodec.createDecoderByType(newMime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets max input size to 0
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        // Configures MediaCodec.
        codec.configure(format, output, null, 0);
        codec.start();
    }

    protected void setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
    }

    protected abstract boolean loadTrack() throws IOException;

    /**
     * Changes state only if it still equals expect and returns whether it changed. This keeps a
     * state set by another thread in the meantime, such as a new seek request or a release, from
     * being overwritten.
     */
    protected synchronized boolean compareAndSetState(DecoderState expect, DecoderState update) {
        boolean updated = false;
        if (this.state != expect) {
            this.log(Log.WARN, "Change state from " + expect.name() + " to " + update.name() + " aborted because current state is " + this.state.name());
        } else {
            if (update == DecoderState.ERROR) this.error = true;
            if (this.state != DecoderState.TO_RELEASE) this.state = update;
            updated = true;
        }
        return updated;
    }

    /**
     * Opens a new extractor and skips tracks whose MIME names the other kind (video/ versus
     * audio/). It selects the first remaining track and queues a seek to seekTargetMs, which is 0
     * unless a target was requested earlier. The seek itself runs later in waitIfPaused.
     */
    protected boolean prepareTrack(TrackType trackType) throws IOException {
        this.profiler.reset();

        this.setState(DecoderState.PREPARING);

        log(Log.DEBUG, "Loading ...");
        // Cleared so that a reloaded track can be fed again.
        endOfStream = false;
        this.createExtractor();

        for (int trackIndex = 0; trackIndex < extractor.getTrackCount(); trackIndex++) {
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            String newMime = format.getString(MediaFormat.KEY_MIME);
            log(Log.DEBUG, "Track " + trackIndex + " : " + newMime);
            boolean isVideo = newMime.startsWith("video/");
            boolean isAudio = newMime.startsWith("audio/");
            // Skips video or audio tracks of the other type
            if (isVideo && trackType != TrackType.VIDEO || isAudio && trackType != TrackType.AUDIO) continue;

            trackDurationUs = format.getLong(MediaFormat.KEY_DURATION);
            extractor.selectTrack(trackIndex);

            // BUFFERING is set first so that requestSeek turns it into NEEDSFLUSH, which
            // waitIfPaused acts on. From PREPARING, requestSeek would leave the state as it is.
            this.setState(DecoderState.BUFFERING);
            this.requestSeek(seekTargetMs);

            break;
            // end only first track
        }
        profiler.record(trackType.name(), "PrepareDecoder");
        profiler.reset();
        return false;
    }

    /**
     * Re-applies the current speed, which starts playback when the decoder is paused or buffered.
     */
    public void play() {
        this.setPlaybackSpeed(this.playbackSpeed);
    }

    /**
     * Can be called from any thread. It records whether playback should resume, marks the state
     * NEEDSFLUSH and wakes the loop, which seeks at its next waitIfPaused. While PREPARING it only
     * stores the target, which prepareTrack's own requestSeek then picks up.
     */
    public void requestSeek(double frameTimeMs) {
        profiler.reset();
        this.resumeOnReady = this.state == DecoderState.PLAYING;
        if (this.state != DecoderState.PREPARING) this.setState(DecoderState.NEEDSFLUSH);
        // Sets the position in milliseconds to seek to
        this.seekTargetMs = frameTimeMs;
        this.wakeUp();
    }

    /**
     * Winds the decoder to the given targetUs, and waits until it returns
     * at least 1 output frame. Output frames before the target are released
     * without rendering. If no output frame comes, the decoder is re-created
     * once and the seek is done again.
     */
    protected void completeSeek(double targetUs, boolean mustCompleteSeek) {
        this.log(Log.DEBUG, "Seeking target [" + targetUs / 1000.0 + "ms] - interrupted? " + this.isInterrupted() + " EOS? " + endOfStream);
        // Keep until exact position reached
        while (bufferInfo.presentationTimeUs + frameDurationMs * 1000 < targetUs && !(endOfStream && outputIndex < 0) && !this.isInterrupted()) {
            while (this.feedInputBuffer() && !this.isInterrupted()) {
            }
            if (this.fetchOutputBuffer()
                    && bufferInfo.presentationTimeUs + frameDurationMs * 1000 < targetUs) {
                // Frames before the target are released unrendered. The frame that reaches the
                // target stays held in outputIndex.
                this.releaseOutput(false);
            }
        }

        // Waits up to 5 seconds for an output buffer
        long startTimeMs = System.currentTimeMillis();
        while (outputIndex < 0
                && !endOfStream
                && !this.isInterrupted()
                && System.currentTimeMillis() - startTimeMs < 5000) {
            while (this.feedInputBuffer() && !this.isInterrupted()) {
            }
            this.fetchOutputBuffer();
        }
        // No frame within 5 s and no end of stream means the flushed codec gave nothing. The first
        // time, recreateDecoder makes seekTo release and rebuild the codec and retry. A second
        // failure throws unchecked, and the shown callers catch that and set the error flag.
        if (outputIndex < 0 && !endOfStream && !this.isInterrupted()) {
            if (this.recreateDecoder) {
                throw sneakyThrow(new Exception("DecoderThread : Epic fail. Decoder is dead."));
            }
            this.log(Log.ERROR, "Cannot flush decoder!!! Will try with re-creating decoder");
            this.recreateDecoder = true;
            this.seekTo(targetUs, mustCompleteSeek);
        } else if (this.interrupted()) {
            this.log(Log.DEBUG, "Seeking interrupted!");
        } else {
            // The listener is told only if the state is still SEEKING, so a release or a new seek
            // request made during the seek is kept.
            if (this.compareAndSetState(DecoderState.SEEKING, DecoderState.BUFFERED)) {
                listener.onFirstBufferReceived(this);
            }
            this.log(Log.DEBUG, "Seeking done at [" + bufferInfo.presentationTimeUs / 1000 + "ms]");
        }
    }

    /**
     * Flushes the codec if one exists; otherwise the subclass creates one. Either way it resets
     * per-seek output state, so completeSeek starts from presentation time 0 with no buffer held
     * and input enabled.
     */
    protected void configureDecoder(String newMime, MediaFormat format) {
        if (codec == null) {
            this.createDecoder(newMime, format);
        } else {
            codec.flush();
        }

        bufferInfo = new MediaCodec.BufferInfo();
        outputIndex = -1;
        endOfStream = false;
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
    }

    /**
     * Returns the held output buffer to the codec, drawing it to the surface when doRender is
     * true, and marks that no buffer is held. lastOutputTime feeds the end-of-track delay in
     * run().
     */
    protected void releaseOutput(boolean doRender) {
        try {
            this.lastOutputTime = System.currentTimeMillis();
            codec.releaseOutputBuffer(outputIndex, doRender);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bufferInfo.size = 0;
        outputIndex = -1;
    }

    /**
     * Only a PLAYING decoder pauses; the loop then blocks at its next waitIfPaused.
     */
    public void pause() {
        if (state == DecoderState.PLAYING) {
            this.setState(DecoderState.USERPAUSED);
        }
    }

    public void setMarker(double markerPositionMs) {
        this.markerPositionMs = markerPositionMs;
    }

    /**
     * A frame meets the marker if it lies after one frame before the marker and within two frames
     * of it. With 41.667 ms frames and a marker at 1000 ms, a frame at 990 ms matches, one at 950
     * ms does not (below 958.333), and one at 1080 ms still does (delta 80 < 83.333). A hit, which
     * counts only in PLAYING, notifies the listener and clears the marker so it fires once.
     */
    protected boolean checkMarker(double bufferActualTimestamp) {
        boolean reachedMarker = false;
        // Reset on each call, so reachedMarkerMs reflects only the latest frame.
        reachedMarkerMs = Double.MAX_VALUE; // clears marker
        double delta = bufferActualTimestamp - markerPositionMs;
        if (state == DecoderState.PLAYING &&
                markerPositionMs != Double.MAX_VALUE && markerPositionMs - frameDurationMs < bufferActualTimestamp && Math.abs(delta) < 2 * frameDurationMs) {
            // frame buffer has reached marker
            log(Log.DEBUG, "Marker reached [" + markerPositionMs + "ms] ! Missed by " + delta + "ms");
            // Notify the subscribers
            listener.onMarkerReached(this, markerPositionMs);
            reachedMarkerMs = markerPositionMs;
            markerPositionMs = Double.MAX_VALUE;
            reachedMarker = true;
        }
        return reachedMarker;
    }

    /**
     * ENDOFTRACK makes waitIfPaused block until the thread is woken, for example by requestSeek or
     * release.
     */
    protected void handleEndOfTrack() {
        this.setState(DecoderState.ENDOFTRACK);
        listener.onEndOfTrack(this);
        this.log(Log.DEBUG, "End Of Stream !");
    }

    protected abstract void updateFrameDuration();

    /**
     * With codec set to null, the next configureDecoder creates a fresh codec.
     */
    protected void releaseDecoder() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }

    protected abstract void presentFrame();

    /**
     * Plays if resumeOnReady is set; otherwise parks the decoder in BUFFERED, where the loop
     * blocks.
     */
    public void onReady() {
        if (resumeOnReady) {
            this.play();
        } else {
            this.setState(DecoderState.BUFFERED);
        }
        this.log(Log.DEBUG, "Ready to play : " + state.name());
    }

    /**
     * Clears the error flag and calls Thread.start through super, bypassing the no-op start(). A
     * thread that is already alive is not started again.
     */
    public void startDecoding() {
        this.error = false;
        if (!isAlive()) {
            super.start();
        }
    }

    public void showFrame() {
        this.setState(DecoderState.SHOW_FRAME);
        wakeUp();
    }

    /**
     * TO_RELEASE cannot be replaced once set. Waking the loop lets it exit and free the codec and
     * extractor at the end of run().
     */
    public void release() {
        this.setState(DecoderState.TO_RELEASE);
        wakeUp();
    }

    public boolean hasError() {
        return error;
    }

    public double getDuration() {
        return trackDurationUs / 1000.0;
    }

    public DecoderState getDecoderState() {
        return state;
    }

    /**
     * @see android.media.MediaExtractor#setDataSource(java.io.FileDescriptor, long, long)
     */
    protected void createExtractor() throws IOException {
        // A positive offset and length read only that byte range of the descriptor, as for an
        // asset stored inside a larger file.
        extractor = new MediaExtractor();
        if (offset > 0 && length > 0) {
            extractor.setDataSource(fileDescriptor, offset, length);
        } else {
            extractor.setDataSource(fileDescriptor);
        }
    }

    protected void releaseExtractor() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    @Override
    public void run() {
        // Loading is retried once on IOException; a second failure sets ERROR and ends the thread
        // without entering the loop.
        try {
            this.loadTrack();
        } catch (IOException e) {
            try {
                e.printStackTrace();
                this.log(Log.INFO, "Trying to load again...");
                this.loadTrack();
            } catch (IOException e1) {
                e1.printStackTrace();
                this.setState(DecoderState.ERROR);
                return;
            }
        }
        // Each turn feeds every input the codec accepts, fetches at most one output buffer and
        // lets the subclass present it. The waitIfPaused calls between steps let pauses and
        // pending seeks take effect within the same turn.
        while (!Thread.interrupted()
                && this.state != DecoderState.TO_RELEASE
                && !this.error) {
            this.waitIfPaused();
            // Feed buffers
            while (this.feedInputBuffer()
                    && !this.isInterrupted()) {
            }
            this.waitIfPaused();
            this.fetchOutputBuffer();
            this.waitIfPaused();
            if (this.state == DecoderState.PLAYING || this.state == DecoderState.SHOW_FRAME) {
                this.presentFrame();
            }

            // EOS received and all frames returned for playback
            if (endOfStream && outputIndex < 0
                    && System.currentTimeMillis() - lastOutputTime > (lowLatency ? 60 : 120)) {
                this.log(Log.DEBUG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                this.handleEndOfTrack();
            }
            this.waitIfPaused();
        }

        // Codec and extractor are freed on this thread after the loop ends, whatever ended it.
        this.releaseDecoder();
        this.releaseExtractor();
        this.log(Log.DEBUG, "Thread done, decoder/extractor released");
    }

    // Wakes up the thread if waiting on wait()
    protected void wakeUp() {
        try {
            synchronized (this) {
                notify();
            }
        } catch (Exception e) {
            this.log(Log.WARN, "Was not waiting");
        }
    }

    /**
     * Overridden as a no-op, so only startDecoding can start the thread.
     */
    @Override
    public synchronized void start() {
        // Do nothing
    }

    // Blocks the thread while paused, buffered or at end of track, then performs a pending seek
    protected void waitIfPaused() {
        if (!this.error) {
            synchronized (this) {
                if (this.state == DecoderState.USERPAUSED
                        || this.state == DecoderState.BUFFERED
                        || this.state == DecoderState.ENDOFTRACK) {
                    this.log(Log.DEBUG, ">Locked at state : " + state.name());
                    try {
                        // Woken by wakeUp, which setPlaybackSpeed, requestSeek, showFrame and
                        // release call. Each call waits at most once, and the run loop calls it
                        // again later.
                        this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    this.log(Log.DEBUG, "<Unlocked at state : " + state.name());
                }
            }
            // The seek runs on the decoding thread outside the monitor, so other threads can still
            // change state during it. Any exception, including the unchecked one from
            // completeSeek, sets the error flag and ends run().
            if (this.state == DecoderState.NEEDSFLUSH) {
                try {
                    this.performSeek();
                } catch (Exception e) {
                    e.printStackTrace();
                    this.error = true;
                }
            }
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is thrown as it is. The
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
