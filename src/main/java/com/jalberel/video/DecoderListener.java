package com.jalberel.video;

/**
 * Listener notified of decoder thread events
 */
public interface DecoderListener {
    /**
     * Called when the end of the track is reached
     */
    void onEndOfTrack(AbstractDecoderThread source);

    /**
     * Called when the first buffer is available after a seek
     */
    void onFirstBufferReceived(AbstractDecoderThread source);

    /**
     * Called when playback reached the marker
     */
    void onMarkerReached(AbstractDecoderThread source, double markerTimeMs);
}
