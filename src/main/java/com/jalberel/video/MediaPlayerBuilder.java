/*
 * Holds one process-wide factory, set by initialize, that creates MediaPlayers and remembers them
 * through weak references so the static onPause, onResume and onRelease hooks can save, restore or
 * release every player still alive. Before initialize, createMediaPlayer returns null and the
 * hooks do nothing.
 */
package com.jalberel.video;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MediaPlayerBuilder {
    private static MediaPlayerBuilder instance = null;
    private Context context;
    /**
     * Weak references let players nobody holds be collected; cleared entries are skipped by the
     * hooks but never removed from the list.
     */
    private ArrayList<WeakReference<MediaPlayer>> players;

    private MediaPlayerBuilder(Context context) {
        this.context = context;
        this.players = new ArrayList<WeakReference<MediaPlayer>>();
    }

    private MediaPlayer createPlayer(String videoFileName, String audioFileName, int loopCount) {
        MediaPlayer player = new MediaPlayer(context, videoFileName, audioFileName, loopCount);
        players.add(new WeakReference<MediaPlayer>(player));
        return player;
    }

    private void saveAll() {
        for (WeakReference<MediaPlayer> reference : players) {
            MediaPlayer player = reference.get();
            if (player != null) {
                player.save();
            }
        }
    }

    private void restoreAll() {
        for (WeakReference<MediaPlayer> reference : players) {
            MediaPlayer player = reference.get();
            if (player != null) {
                player.restore();
            }
        }
    }

    private void releaseAll() {
        for (WeakReference<MediaPlayer> reference : players) {
            MediaPlayer player = reference.get();
            if (player != null) {
                player.release();
            }
        }
    }

    public static MediaPlayer createMediaPlayer(String videoFileName, String audioFileName, int loopCount) {
        if (instance == null) {
            return null;
        } else {
            return instance.createPlayer(videoFileName, audioFileName, loopCount);
        }
    }

    public static void initialize(Context context) {
        // Calling this again replaces the factory, and players created through the old one are no
        // longer reached by the hooks.
        instance = new MediaPlayerBuilder(context);
    }

    public static void onPause() {
        if (instance != null) {
            instance.saveAll();
        }
    }

    public static void onRelease() {
        if (instance != null) {
            instance.releaseAll();
        }
    }

    public static void onResume() {
        if (instance != null) {
            instance.restoreAll();
        }
    }
}
