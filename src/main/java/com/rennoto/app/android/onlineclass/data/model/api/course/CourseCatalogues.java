/*
 * Nested read-only model of a course's table of contents. Callers walk getCatalogues(), then each
 * lesson's getResources(), to reach a resourceId. Every getter returns its field as held, so a
 * list that was never filled comes back null.
 */
package com.rennoto.app.android.onlineclass.data.model.api.course;

import java.util.List;

/**
 * Chapters (lessons) of a course, each with its resources.
 */
public class CourseCatalogues {

    private List<CataloguesBean> catalogues;

    public List<CataloguesBean> getCatalogues() {
        return catalogues;
    }

    /**
     * One lesson and its resources.
     */
    public static class CataloguesBean {

        private Long lessonId;

        private String name;

        private List<ResourcesBean> resources;

        public Long getLessonId() {
            return lessonId;
        }

        public String getName() {
            return name;
        }

        public List<ResourcesBean> getResources() {
            return resources;
        }

        /**
         * resources is printed through List.toString, which calls toString on each ResourcesBean.
         * ResourcesBean does not override it, so its entries show as class name and hash rather
         * than id and name.
         */
        @Override
        public String toString() {
            return "CataloguesBean{" +
                    "lessonId=" + lessonId +
                    ", name='" + name + '\'' +
                    ", resources=" + resources +
                    '}';
        }

        /**
         * One resource (video) of a lesson.
         */
        public static class ResourcesBean {

            private Long resourceId;

            private String name;

            public Long getResourceId() {
                return resourceId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
