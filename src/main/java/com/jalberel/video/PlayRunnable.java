/*
 * Starts the given MediaPlayer at normal speed (1.0) when run.
 */
package com.jalberel.video;

class PlayRunnable implements Runnable {
    final MediaPlayer player;
    PlayRunnable(MediaPlayer player) { this.player = player; }
    @Override
    public void run() {
        player.play(1.0);
    }
}
