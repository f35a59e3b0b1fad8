package com.jalberel.video;

/**
 * Type of track
 */
public enum TrackType {
    /**
     * prepareTrack keeps the first track with this MIME prefix.
     */
    VIDEO,
    AUDIO
}
