package com.rennoto.app.android.onlineclass.data.model.db;

/**
 * Room row holding one saved chunk-upload record, keyed by chunkKey; createAt is the write time.
 */
public class ChunkUpload {

    public String chunkKey;

    public byte[] chunkData;

    /**
     * Boxed, so it is null until a write stamps it.
     */
    public Long createAt;
}
