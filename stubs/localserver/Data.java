// Stands in for the app's own server: the records it keeps in memory.
package localserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the server knows, keyed by id; ids come from one counter. */
final class Data {
    private long lastId;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<Integer, String> subjects = new LinkedHashMap<>();
    final Map<Long, Team> teams = new LinkedHashMap<>();
    final Map<Long, Member> members = new LinkedHashMap<>();
    final Map<Long, Issue> issues = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Submission> submissions = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Letter> letters = new ArrayList<>();
    final Map<Long, TeamFile> teamFiles = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, Long> uploadTokens = new HashMap<>();
    final Map<String, Block> blocks = new HashMap<>();
    final Map<Long, Course> courses = new LinkedHashMap<>();
    final Map<Long, Lesson> lessons = new LinkedHashMap<>();
    final Map<Long, Resource> resources = new LinkedHashMap<>();
    final Map<Long, Card> cards = new LinkedHashMap<>();

    Data() {
        String[] names = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "政治", "地理"};
        for (int i = 0; i < names.length; i++) {
            subjects.put(i + 1, names[i]);
        }
    }

    long nextId() {
        return ++lastId;
    }

    static final class User {
        long id;
        String phone, password, trueName, avatarKey, platform, deviceId;
        /** The team and position of the last team code this user verified; joining needs it. */
        Long codeTeamId;
        int codePosition;
        final Set<Long> courseIds = new LinkedHashSet<>();
    }

    static final class Session {
        long userId;
        String accessToken, refreshToken;
        long accessExpiresAt, refreshExpiresAt;
    }

    static final class Sms {
        String code, action;
        long sentAt;
        boolean verified;
    }

    static final class Team {
        long id;
        String name, teacherCode, studentCode;
    }

    /** A user's place in a team (position 1 teacher, 2 student); its id is the "memberId". */
    static final class Member {
        long id, teamId, userId;
        int position;
        String nickName;
        Integer subjectId;
        long joinTime;
        boolean left;
    }

    static final class Annex {
        String type, key, name;
        int duration;
    }

    /** A notice (100101), homework (100100) or announcement (100102) with its receivers (null = whole team). */
    static final class Issue {
        long id, teamId, producerId;
        int type, isComment, submitType;
        String content;
        Long deadline;
        long createTime;
        List<Annex> annexes = new ArrayList<>();
        Set<Long> consumers;
        final Set<Long> viewers = new LinkedHashSet<>();
    }

    static final class Comment {
        long id, issueId, producerId;
        Long consumerId;
        String content;
        long time;
    }

    static final class Submission {
        long id, issueId, memberId;
        String content;
        long time;
        List<Annex> annexes = new ArrayList<>();
        final List<Read> reads = new ArrayList<>();
    }

    /** A teacher's reading of a submission: remark and rating attachments. */
    static final class Read {
        long teacherId;
        String content;
        long time;
        final List<Annex> annexes = new ArrayList<>();
    }

    /** A message for one member: kind 0 team dynamics, kind 1 comments. */
    static final class Notice {
        long id, teamId, memberId, issueId;
        int kind;
        String content;
        long time;
        boolean read;
    }

    static final class Letter {
        long id, teamId, fromId, toId;
        int type, duration;
        String msg;
        long time;
        boolean read;
    }

    static final class TeamFile {
        long id, teamId, memberId;
        String key;
        long time;
    }

    static final class StoredFile {
        String key, name;
        byte[] content;
    }

    /** A block of a resumable upload being assembled. */
    static final class Block {
        int size;
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
    }

    static final class Course {
        long id;
        String name, seriesName, coverKey;
    }

    static final class Lesson {
        long id, courseId;
        String name;
    }

    static final class Resource {
        long id, lessonId;
        String name, key, ext;
    }

    static final class Card {
        long id;
        String cardNo, password;
        long[] courseIds;
        Long ownerId;
    }
}
