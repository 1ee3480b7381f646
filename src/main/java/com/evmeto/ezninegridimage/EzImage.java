package com.evmeto.ezninegridimage;

/**
 * One image of a nine-grid: its url.
 */
public class EzImage {

    private String url;

    public EzImage(String url) {
        // The url is handed unchanged to the grid's image loader.
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
