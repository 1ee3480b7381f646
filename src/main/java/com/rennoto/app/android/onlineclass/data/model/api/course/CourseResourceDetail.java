/*
 * Wraps the storage fields of one lesson resource in a single nested object, so callers reach
 * domain, key and ext through getResourceInfo(). Both classes only expose getters and a toString
 * for logging.
 */
package com.rennoto.app.android.onlineclass.data.model.api.course;

/**
 * Where a lesson resource is stored: domain, key and file extension.
 */
public class CourseResourceDetail {

    /**
     * Returned as held by getResourceInfo(), so it is null whenever it was never filled; check it
     * before reading domain, key or ext.
     */
    private ResourceInfoBean resourceInfo;

    public ResourceInfoBean getResourceInfo() {
        return resourceInfo;
    }

    @Override
    public String toString() {
        // Delegates to ResourceInfoBean.toString, so one log line shows the whole location, or
        // "null" if resourceInfo is absent.
        return "CourseResourceDetail{" +
                "resourceInfo=" + resourceInfo +
                '}';
    }

    /**
     * Storage location of the resource file.
     */
    public static class ResourceInfoBean {

        private String domain;

        private String key;

        private String ext;

        public String getDomain() {
            return domain;
        }

        public String getKey() {
            return key;
        }

        public String getExt() {
            return ext;
        }

        @Override
        public String toString() {
            return "ResourceInfoBean{" +
                    "domain='" + domain + '\'' +
                    ", key='" + key + '\'' +
                    ", ext='" + ext + '\'' +
                    '}';
        }
    }
}
