package com.jalberel.video;

/**
 * Contains definitions of the different states used by decoder threads
 */
public enum DecoderState {
    UNKNOWN,
    PREPARING,
    ENDOFTRACK,
    BUFFERING,
    BUFFERED,
    USERPAUSED,
    PLAYING,
    NEEDSFLUSH,
    SEEKING,
    /**
     * setState and compareAndSetState never leave this state once it is set.
     */
    TO_RELEASE,
    SHOW_FRAME,
    ERROR
}
