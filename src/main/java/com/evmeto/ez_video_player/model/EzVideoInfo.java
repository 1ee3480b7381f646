package com.evmeto.ez_video_player.model;

/**
 * A video to play: its title and its http url.
 */
public class EzVideoInfo {
    private final String title;
    private final String url;

    public EzVideoInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Handed unchanged to MediaPlayer.setDataSource; it is not checked here.
     */
    public String getUrl() {
        return url;
    }
}
