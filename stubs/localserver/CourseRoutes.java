// Stands in for the app's own server: study cards and the courses they unlock (CourseApi).
package localserver;

import java.util.ArrayList;
import java.util.List;

import static localserver.LocalServer.obj;

/**
 * CourseApi's endpoints. A card is accepted only if a run registered it (LocalServer.addCard); once
 * activated it belongs to that user, whose course list then holds the card's courses.
 */
final class CourseRoutes {
    private final LocalServer server;
    private final Data data;

    CourseRoutes(LocalServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.userRoutes.put("/card/verificationCard", this::verifyCard);
        server.userRoutes.put("/card/activateCardV2", this::activateCard);
        server.userRoutes.put("/cloudWebV2/courseListV2", c -> {
            List<Object> list = new ArrayList<>();
            for (Long id : c.user.courseIds) {
                list.add(obj("id", id));
            }
            return list;
        });
        server.userRoutes.put("/cloudWebV2/courseDetail", this::courseDetail);
        server.userRoutes.put("/cloudWebV2/catalogueDetailV2", this::catalogue);
        server.userRoutes.put("/cloudWeb/resourceDetailV2", this::resourceDetail);
    }

    private Data.Card unusedCard(Data.Card card) {
        if (card == null) {
            throw new LocalServer.ApiError(40501, "学习卡不存在或密码错误");
        }
        if (card.ownerId != null) {
            throw new LocalServer.ApiError(40502, "学习卡已被激活");
        }
        return card;
    }

    private Object verifyCard(LocalServer.Call c) {
        String cardNo = c.need("cardNo");
        String password = c.need("password");
        Data.Card found = null;
        for (Data.Card card : data.cards.values()) {
            if (card.cardNo.equals(cardNo) && card.password.equals(password)) {
                found = card;
            }
        }
        return obj("id", unusedCard(found).id);
    }

    private Object activateCard(LocalServer.Call c) {
        Data.Card card = unusedCard(data.cards.get(c.id("cardId")));
        card.ownerId = c.user.id;
        for (long courseId : card.courseIds) {
            c.user.courseIds.add(courseId);
        }
        return null;
    }

    private Data.Course course(LocalServer.Call c, long courseId) {
        Data.Course course = data.courses.get(courseId);
        if (course == null || !c.user.courseIds.contains(courseId)) {
            throw new LocalServer.ApiError(40301, "没有该课程");
        }
        return course;
    }

    /** MyCourse; the cover goes out as a mobile (102101) image. */
    private Object courseDetail(LocalServer.Call c) {
        Data.Course course = course(c, c.id("courseId"));
        List<Object> images = new ArrayList<>();
        if (course.coverKey != null) {
            images.add(obj("path", server.domain() + "/" + course.coverKey, "platform", 102101));
        }
        return obj("id", course.id, "name", course.name, "seriesName", course.seriesName, "images", images);
    }

    private Object catalogue(LocalServer.Call c) {
        Data.Course course = course(c, c.id("courseId"));
        List<Object> catalogues = new ArrayList<>();
        for (Data.Lesson lesson : data.lessons.values()) {
            if (lesson.courseId == course.id) {
                List<Object> resources = new ArrayList<>();
                for (Data.Resource r : data.resources.values()) {
                    if (r.lessonId == lesson.id) {
                        resources.add(obj("resourceId", r.id, "name", r.name));
                    }
                }
                catalogues.add(obj("lessonId", lesson.id, "name", lesson.name, "resources", resources));
            }
        }
        return obj("catalogues", catalogues);
    }

    private Object resourceDetail(LocalServer.Call c) {
        Data.Resource r = data.resources.get(c.id("resourceId"));
        Data.Lesson lesson = r == null ? null : data.lessons.get(r.lessonId);
        if (lesson == null || lesson.id != c.id("lessonId")) {
            throw new LocalServer.ApiError(40403, "资源不存在");
        }
        course(c, lesson.courseId);
        return obj("resourceInfo", obj("domain", server.domain(), "key", r.key, "ext", r.ext));
    }
}
