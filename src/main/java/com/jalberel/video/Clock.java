package com.jalberel.video;

/**
 * Defines the moving point
 */
public interface Clock {
    void setPlaybackSpeed(double playbackSpeed);

    void play();

    void requestSeek(double frameTimeMs);

    void pause();

    /**
     * PlaybackClock returns the current position in milliseconds here.
     */
    double feedInputBuffer();

    double fetchOutputBuffer();
}
