/*
 * Decodes the video track onto a surface taken from SurfacePool and paces frames against a shared
 * Clock. Each held frame's presentation time is compared with the clock position: early frames
 * wait in 10 ms sleeps, late ones are dropped and the rest are rendered. When the pooled surface
 * reports invalid, waitIfPaused pauses the clock and seeks to one frame before the clock position
 * or the last reached marker. Frame duration is fixed at 24 fps.
 */
package com.jalberel.video;

import android.media.MediaFormat;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Decoder Thread dedicated to video playback
 */
public class VideoDecoderThread extends AbstractDecoderThread {
    private final double frameRate;
    private final double frameDuration;

    private PooledSurface surface;

    private Clock clock;

    public VideoDecoderThread(FileDescriptor fd, long offset, long length, Clock clock) {
        super(fd, offset, length);
        this.frameRate = 24.0;
        // 1000 / 24 gives 41.667 ms per frame, which updateFrameDuration copies into
        // frameDurationMs.
        this.frameDuration = 1000 / frameRate;
        this.surface = null;

        this.clock = clock;
    }

    @Override
    public void setPlaybackSpeed(double playbackSpeed) {
        super.setPlaybackSpeed(playbackSpeed);
        // Makes this decoder's surface the one the pool draws, provided the surface is valid.
        if (this.surface != null && this.surface.isValid()) this.surface.setActive(true);
    }

    @Override
    protected void createDecoder(String newMime, MediaFormat format) {
        // A previous surface goes back to the pool first. acquireSurface blocks until the
        // rendering thread provides a surface.
        if (this.surface != null) this.surface.release();
        this.surface = SurfacePool.acquireSurface();
        this.startDecoder(newMime, format, this.surface.getSurface());
    }

    @Override
    protected boolean loadTrack() throws IOException {
        return super.prepareTrack(TrackType.VIDEO);
    }

    @Override
    public void play() {
        this.setPlaybackSpeed(super.playbackSpeed);
    }

    @Override
    protected void completeSeek(double targetUs, boolean mustCompleteSeek) {
        super.completeSeek(targetUs, mustCompleteSeek);

        // performSeek and the surface path in waitIfPaused both pass true.
        if (mustCompleteSeek) {
            // Renders the frame reached by the seek
            this.releaseOutput(true);
        }
    }


    @Override
    protected void releaseOutput(boolean doRender) {
        super.releaseOutput(doRender);
    }

    @Override
    protected void updateFrameDuration() {
        // Frame rate is fixed
        this.frameDurationMs = frameDuration;
    }

    @Override
    protected void releaseDecoder() {
        super.releaseDecoder();
        // The surface returns to the pool together with the codec that rendered into it.
        if (surface != null) surface.release();
        surface = null;
    }

    @Override
    protected void presentFrame() {
        // Renders a frame according to current Playback Speed
        if (outputIndex >= 0) {
            // 1) Actually render frame
            double frameTimeMs = bufferInfo.presentationTimeUs / 1000.0;
            boolean markerReached = this.checkMarker(frameTimeMs);
            // SHOW_FRAME renders one frame regardless of the clock, then moves to PLAYING or
            // BUFFERED according to resumeOnReady, but only if the state is still SHOW_FRAME.
            if (state == DecoderState.SHOW_FRAME) {
                Log.d(TrackType.VIDEO.name(), "Showing frame at " + frameTimeMs + "ms");
                this.releaseOutput(true);
                this.compareAndSetState(DecoderState.SHOW_FRAME, this.resumeOnReady ? DecoderState.PLAYING : DecoderState.BUFFERED);
            } else {
                // 2) Release the frame according to the clock
                double plannedRenderTime = clock.getPositionMs();
                // With 41.667 ms frames and the clock at 1000 ms: a frame at 1020 ms gives drift
                // -20, so it waits; one at 950 ms gives drift 50 and is dropped; one at 990 ms
                // gives drift 10 and is rendered. A frame that met the marker is neither delayed
                // nor dropped.
                double drift = plannedRenderTime - frameTimeMs;
                boolean isLate = drift > frameDurationMs * 1.0;

                if (drift < -10 && !markerReached) {
                    // Frame is early: wait
                    try {
                        // The frame stays held in outputIndex, so the next loop turn checks it
                        // again against the clock.
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (isLate && !markerReached) {
                    // Drop late image frames
                    Log.w(TrackType.VIDEO.name(), "Late : " + drift + "ms/" + frameDurationMs + "ms. Presentation time : " + frameTimeMs + "ms / " + clock.getPositionMs() + "ms");
                    this.releaseOutput(false);
                } else {
                    this.releaseOutput(true);
                }
            }
        }
    }

    @Override
    protected void waitIfPaused() {
        super.waitIfPaused();

        if (!surface.isValid()) {
            Log.d(TrackType.VIDEO.name(), "New surface : re-creating decoder");
            this.profiler.reset();
            DecoderState oldState = this.state;
            // Pausing the clock fixes its position during the seek. The clock restarts afterwards
            // only if the restored state is PLAYING.
            clock.pause();
            // Clock 5000 ms gives 5,000,000 µs, minus one frame (41,667 µs) gives 4,958,333 µs, so
            // the seek lands on the frame before the position.
            double alignmentTimeUs = clock.getPositionMs() * 1000.0;
            // A marker met by the last checked frame takes precedence over the clock position.
            alignmentTimeUs = (reachedMarkerMs != Double.MAX_VALUE ? (reachedMarkerMs * 1000.0) : alignmentTimeUs) - frameDurationMs * 1000.0;
            try {
                this.seekTo(alignmentTimeUs, true);
            } catch (Exception e) {
                e.printStackTrace();
                this.error = true;
                return;
            }
            // Show first frame at exact marker or current position
            Log.d(TrackType.VIDEO.name(), "Showing frame at : " + alignmentTimeUs / 1000.0);
            // Restores the state held before the seek. setState keeps TO_RELEASE if release was
            // called in the meantime.
            this.setState(oldState);
            if (state == DecoderState.PLAYING) clock.play();
            this.profiler.record(TrackType.VIDEO.name(), "Surface update");
        }
    }
}
