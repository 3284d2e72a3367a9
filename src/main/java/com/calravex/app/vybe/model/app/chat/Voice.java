package com.calravex.app.vybe.model.app.chat;

/**
 * A voice note in a message's "voice" map (url, duration, id), plus playback state that lives
 * only on the client: ChatActivity writes the map by hand, so that state never reaches Firestore.
 */
public class Voice {

    /**
     * The three keys kept in the stored map. Duration is held as text and is not parsed here.
     */
    private String url;
    private String duration;
    private String id;

    // UI state: progress of the player, an AudioMediaState value (0, 1 or 2), and whether the
    // file is being fetched. Absent from the stored map, so they keep their defaults when read.
    private int playProgress;
    private int audioPlayingState;
    private boolean downloading;

    /** Needed by Firestore to map the "voice" map back to this class. */
    public Voice() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public int getAudioPlayingState() {
        return audioPlayingState;
    }

    /**
     * Any int is accepted without a check, so callers pass only AudioMediaState values (0, 1 or
     * 2).
     */
    public void setAudioPlayingState(int audioPlayingState) {
        this.audioPlayingState = audioPlayingState;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
