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
     * The current position in milliseconds.
     */
    double getPositionMs();

    double getRate();
}
