/*
 * Read-only course detail with a nested list of cover images, one per platform code. Callers pick
 * an image by comparing getPlatform() to the code they need.
 */
package com.rennoto.app.android.onlineclass.data.model.api.course;

import java.util.List;

/**
 * Course detail: id, name, series name and cover images per platform.
 */
public class MyCourse {

    private Long id;

    private String name;

    private String seriesName;

    private List<ImagesBean> images;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    @Override
    public String toString() {
        // images goes through List.toString, and ImagesBean has no toString override, so each
        // image prints as class name and hash.
        return "MyCourse{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", seriesName='" + seriesName + '\'' +
                ", images=" + images +
                '}';
    }

    /**
     * A cover image path for one platform.
     */
    public static class ImagesBean {

        private String path;

        /**
         * An int code compared by callers; this class does not define its values, and an absent
         * value reads as 0.
         */
        private int platform;

        public String getPath() {
            return path;
        }

        public int getPlatform() {
            return platform;
        }
    }
}
