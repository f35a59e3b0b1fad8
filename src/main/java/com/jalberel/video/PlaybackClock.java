/*
 * Tracks a playback position in ms from wall-clock time. While running, the position is the stored
 * base plus elapsed time multiplied by the rate. pause folds the elapsed part into the base,
 * requestSeek pauses and then replaces the base, and a new rate takes effect only when starting
 * from a stopped clock.
 */
package com.jalberel.video;

/**
 * Handle playback rate through time
 */
public class PlaybackClock implements Clock {

    private double rate;
    private double position;
    private double startTime;
    private boolean running;

    public PlaybackClock() {
        rate = 1.0;
        position = 0;
        startTime = 0.0;
        running = false;
    }

    private double now() {
        return System.currentTimeMillis();
    }

    @Override
    public void setPlaybackSpeed(double playbackSpeed) {
        if (!running) {
            rate = playbackSpeed;
            startTime = now();
            running = true;
        }
    }

    @Override
    public void play() {
        this.setPlaybackSpeed(rate);
    }

    @Override
    public void requestSeek(double frameTimeMs) {
        pause();
        position = frameTimeMs;
    }

    @Override
    public void pause() {
        if (running) {
            // At rate 0.5, 2000 ms of wall time adds 1000 ms to the position.
            position += (now() - startTime) * rate;
            startTime = 0;
            running = false;
        }
    }

    @Override
    public double getPositionMs() {
        return position + (running ? (now() - startTime) * rate : 0.0);
    }

    @Override
    public double getRate() {
        return running ? rate : 0;
    }
}
