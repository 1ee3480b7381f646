// Stands in for the app's own server: teams, members, issues, comments, submissions, messages, letters, team files (TeamApi).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static localserver.LocalServer.obj;
import static localserver.LocalServer.page;

/**
 * TeamApi's endpoints. Issue types: 100100 homework, 100101 notice, 100102 announcement. A
 * receiver's issue status: 1 new, 2 viewed, 4 submitted, 5 read by a teacher; the producer's is 0.
 */
final class TeamRoutes {
    private static final int DYNAMIC = 0;
    private static final int COMMENT = 1;
    private static final int TEXT = 101100;

    private final LocalServer server;
    private final Data data;

    TeamRoutes(LocalServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        Map<String, LocalServer.Route> r = server.userRoutes;
        r.put("/communication/addInTeam", this::join);
        r.put("/communication/teamMembers", this::members);
        r.put("/communication/teamPageList", c -> {
            List<Object> rows = new ArrayList<>();
            for (Data.Member m : data.members.values()) {
                if (m.userId == c.user.id && !m.left) {
                    rows.add(teamJson(m));
                }
            }
            return page(rows, c);
        });
        r.put("/communication/memberInfo", c -> teamJson(me(c)));
        r.put("/communication/editMemberInfo", c -> {
            me(c).nickName = c.need("nickName");
            return null;
        });
        r.put("/communication/quitTeam", c -> {
            me(c).left = true;
            return null;
        });
        r.put("/communication/releaseIssue", this::release);
        r.put("/communication/issuePageList", c -> issuePage(c, null));
        r.put("/communication/issueTypePageList", c -> issuePage(c, c.integer("type", 0)));
        r.put("/communication/issueDetail", this::detail);
        r.put("/communication/commentIssue", this::comment);
        r.put("/communication/issueCommentList", this::comments);
        r.put("/communication/submitIssue", this::submit);
        r.put("/communication/readIssue", this::read);
        r.put("/communication/issueSubmitList", this::submissions);
        r.put("/communication/submitDetail", this::submitDetail);
        r.put("/communication/issueSubmitMembers", c -> issueMembers(c, 0));
        r.put("/communication/issueUnSubmitMembers", c -> issueMembers(c, 1));
        r.put("/communication/issueViewMembers", c -> issueMembers(c, 2));
        r.put("/communication/teamNewMsg", c -> count(me(c), true, true, true));
        r.put("/communication/teamNewMsgDynamic", c -> count(me(c), true, false, false));
        r.put("/communication/teamNewMsgComment", c -> count(me(c), false, true, false));
        r.put("/communication/teamNewMsgPrivate", c -> count(me(c), false, false, true));
        r.put("/communication/teamNewMsgDynAndComm", c -> count(me(c), true, true, false));
        r.put("/communication/teamNewMsgDynamicWtithRead", c -> markRead(me(c), DYNAMIC, null));
        r.put("/communication/teamNewMsgCommentWithRead", c -> markRead(me(c), COMMENT, null));
        r.put("/communication/memberMsgList", this::dynamicMessages);
        r.put("/communication/memberCommnetMsgList", this::commentMessages);
        r.put("/communication/sendPrivateMsg", this::sendLetter);
        r.put("/communication/privateMsgRecordList", this::letters);
        r.put("/communication/privateMsgPageList", this::conversations);
        r.put("/communication/uploadTeamFile", this::addTeamFile);
        r.put("/communication/getFileTeamList", this::teamFiles);
        r.put("/communication/deleteTeamfile", this::deleteTeamFile);
    }

    // ---- members ----

    private Data.Team team(long teamId) {
        Data.Team team = data.teams.get(teamId);
        if (team == null) {
            throw new LocalServer.ApiError(40401, "班级不存在");
        }
        return team;
    }

    private Data.Member memberOf(long userId, long teamId) {
        for (Data.Member m : data.members.values()) {
            if (m.userId == userId && m.teamId == teamId && !m.left) {
                return m;
            }
        }
        return null;
    }

    /** The caller's membership of the call's team. */
    private Data.Member me(LocalServer.Call c) {
        long teamId = c.id("teamId");
        team(teamId);
        Data.Member m = memberOf(c.user.id, teamId);
        if (m == null) {
            throw new LocalServer.ApiError(40301, "不是该班级成员");
        }
        return m;
    }

    private Data.Member teamMember(long teamId, long memberId) {
        Data.Member m = data.members.get(memberId);
        if (m == null || m.teamId != teamId || m.left) {
            throw new LocalServer.ApiError(40402, "成员不存在");
        }
        return m;
    }

    private static void teacherOnly(Data.Member m) {
        if (m.position != 1) {
            throw new LocalServer.ApiError(40301, "只有老师可以操作");
        }
    }

    private List<Data.Member> teamMembers(long teamId) {
        List<Data.Member> list = new ArrayList<>();
        for (Data.Member m : data.members.values()) {
            if (m.teamId == teamId && !m.left) {
                list.add(m);
            }
        }
        return list;
    }

    private Object join(LocalServer.Call c) {
        long teamId = c.id("teamId");
        Data.Team team = team(teamId);
        if (c.user.codeTeamId == null || c.user.codeTeamId != teamId) {
            throw new LocalServer.ApiError(40302, "请先验证班级码");
        }
        if (memberOf(c.user.id, teamId) != null) {
            throw new LocalServer.ApiError(500102, "已经加入该班级");
        }
        String subject = c.str("subjectId");
        Data.Member m = new Data.Member();
        m.subjectId = subject == null || subject.isEmpty() ? null : Integer.valueOf(c.integer("subjectId", 0));
        if (m.subjectId != null && !data.subjects.containsKey(m.subjectId)) {
            throw new LocalServer.ApiError(40002, "参数错误 subjectId");
        }
        m.id = data.nextId();
        m.teamId = teamId;
        m.userId = c.user.id;
        m.position = c.user.codePosition;
        m.nickName = c.user.trueName != null ? c.user.trueName : c.user.phone;
        m.joinTime = System.currentTimeMillis();
        data.members.put(m.id, m);
        return obj("teamId", teamId, "position", m.position, "userId", m.id, "nickName", team.name,
                "subject", m.subjectId == null ? 0 : m.subjectId);
    }

    private Object members(LocalServer.Call c) {
        Data.Member me = me(c);
        String keyWords = c.str("keyWords");
        List<Object> teachers = new ArrayList<>();
        List<Object> students = new ArrayList<>();
        for (Data.Member m : teamMembers(me.teamId)) {
            if (keyWords == null || m.nickName.contains(keyWords)) {
                (m.position == 1 ? teachers : students).add(memberJson(m));
            }
        }
        return obj("teacherMembers", teachers, "studentMembers", students);
    }

    /** A member as TeamMemberCommonBean reads it (avatar as domain + fileKey and as a URL). */
    private Map<String, Object> memberJson(Data.Member m) {
        Data.User u = data.users.get(m.userId);
        return obj("memberName", m.nickName, "memberId", m.id,
                "domain", u.avatarKey == null ? null : server.domain(), "fileKey", u.avatarKey,
                "avatar", server.accounts.avatarUrl(u));
    }

    private List<Object> membersJson(Iterable<Long> memberIds) {
        List<Object> list = new ArrayList<>();
        for (Long id : memberIds) {
            list.add(memberJson(data.members.get(id)));
        }
        return list;
    }

    /** The caller's team as the Teams bean reads it. */
    private Map<String, Object> teamJson(Data.Member m) {
        Data.Team team = data.teams.get(m.teamId);
        Data.User u = data.users.get(m.userId);
        Data.Issue latest = null;
        for (Data.Issue i : data.issues.values()) {
            if (i.teamId == m.teamId && visible(i, m)) {
                latest = i;
            }
        }
        Map<String, Object> unread = count(m, true, true, true);
        return obj("teamId", team.id, "teamName", team.name, "position", m.position, "memberName", m.nickName,
                "subjectId", m.subjectId, "code", m.position == 1 ? team.studentCode : null, "joinTime", m.joinTime,
                "avatarKey", u.avatarKey, "avatarDomain", u.avatarKey == null ? null : server.domain(),
                "teamMsg", unread.get("totalMsg"), "latestIssueContent", latest == null ? null : latest.content,
                "latestIssueDate", latest == null ? null : latest.createTime, "totalMember", teamMembers(m.teamId).size(),
                "memberId", m.id, "currentUserTeamMemberId", m.id);
    }

    // ---- issues ----

    private Data.Issue issue(Data.Member m, long issueId) {
        Data.Issue i = data.issues.get(issueId);
        if (i == null || i.teamId != m.teamId || !visible(i, m)) {
            throw new LocalServer.ApiError(40403, "内容不存在");
        }
        return i;
    }

    private static boolean visible(Data.Issue i, Data.Member m) {
        return i.producerId == m.id || receives(i, m);
    }

    private static boolean receives(Data.Issue i, Data.Member m) {
        return i.producerId != m.id && (i.consumers == null || i.consumers.contains(m.id));
    }

    private List<Data.Member> receivers(Data.Issue i) {
        List<Data.Member> list = new ArrayList<>();
        for (Data.Member m : teamMembers(i.teamId)) {
            if (receives(i, m)) {
                list.add(m);
            }
        }
        return list;
    }

    private Data.Submission submissionOf(Data.Issue i, long memberId) {
        for (Data.Submission s : data.submissions.values()) {
            if (s.issueId == i.id && s.memberId == memberId) {
                return s;
            }
        }
        return null;
    }

    private List<Data.Submission> submissions(Data.Issue i) {
        List<Data.Submission> list = new ArrayList<>();
        for (Data.Submission s : data.submissions.values()) {
            if (s.issueId == i.id) {
                list.add(s);
            }
        }
        return list;
    }

    private List<Data.Comment> comments(Data.Issue i) {
        List<Data.Comment> list = new ArrayList<>();
        for (Data.Comment comment : data.comments.values()) {
            if (comment.issueId == i.id) {
                list.add(comment);
            }
        }
        return list;
    }

    private int status(Data.Issue i, Data.Member m) {
        if (i.producerId == m.id) {
            return 0;
        }
        Data.Submission s = submissionOf(i, m.id);
        return s != null ? (s.reads.isEmpty() ? 4 : 5) : i.viewers.contains(m.id) ? 2 : 1;
    }

    private String subjectOf(Data.Issue i) {
        Integer subject = data.members.get(i.producerId).subjectId;
        return subject == null ? "" : data.subjects.get(subject);
    }

    private int ratedCount(Data.Issue i) {
        int n = 0;
        for (Data.Submission s : submissions(i)) {
            n += s.reads.isEmpty() ? 0 : 1;
        }
        return n;
    }

    private Object release(LocalServer.Call c) {
        Data.Member me = me(c);
        teacherOnly(me);
        Data.Issue i = new Data.Issue();
        i.type = c.integer("type", 0);
        if (i.type != 100100 && i.type != 100101 && i.type != 100102) {
            throw new LocalServer.ApiError(40002, "参数错误 type");
        }
        i.content = c.str("content");
        i.annexes = annexes(c.element("annexJsons"));
        if ((i.content == null || i.content.isEmpty()) && i.annexes.isEmpty()) {
            throw new LocalServer.ApiError(40002, "缺少参数 content");
        }
        String deadline = c.str("deadLine");
        i.deadline = deadline == null ? null : Long.valueOf(deadline);
        i.isComment = c.integer("isComment", 0);
        i.submitType = c.integer("submitType", 0);
        JsonElement consumers = c.element("consumerJsons");
        if (consumers != null && consumers.isJsonArray()) {
            for (JsonElement consumer : consumers.getAsJsonArray()) {
                long memberId = Long.parseLong(consumer.getAsJsonObject().get("memberId").getAsString());
                if (memberId != 0) {
                    if (i.consumers == null) {
                        i.consumers = new LinkedHashSet<>();
                    }
                    i.consumers.add(teamMember(me.teamId, memberId).id);
                }
            }
        }
        i.id = data.nextId();
        i.teamId = me.teamId;
        i.producerId = me.id;
        i.createTime = System.currentTimeMillis();
        data.issues.put(i.id, i);
        String what = i.type == 100100 ? "作业" : i.type == 100101 ? "通知" : "公告";
        for (Data.Member m : receivers(i)) {
            notice(m, i, DYNAMIC, me.nickName + " 发布了" + what);
        }
        return null;
    }

    private Object issuePage(LocalServer.Call c, Integer type) {
        Data.Member me = me(c);
        List<Object> rows = new ArrayList<>();
        List<Data.Issue> issues = new ArrayList<>(data.issues.values());
        Collections.reverse(issues);
        for (Data.Issue i : issues) {
            if (i.teamId == me.teamId && visible(i, me) && (type == null || i.type == type)) {
                rows.add(type == null ? issueJson(i, me) : issueByTypeJson(i, me));
            }
        }
        return page(rows, c);
    }

    /** TeamIssuePageBean, with the three latest comments. */
    private Map<String, Object> issueJson(Data.Issue i, Data.Member me) {
        List<Data.Comment> comments = comments(i);
        List<Object> latest = new ArrayList<>();
        for (Data.Comment comment : comments.subList(Math.max(0, comments.size() - 3), comments.size())) {
            latest.add(commentJson(comment));
        }
        return obj("issueId", i.id, "issueType", i.type, "issueSubject", subjectOf(i), "issueContent", i.content,
                "producerName", data.members.get(i.producerId).nickName, "producerId", i.producerId,
                "issueDeadline", i.deadline, "isComment", i.isComment, "isSubmit", i.submitType,
                "issueRead", ratedCount(i), "issueComment", comments.size(), "issueSubmit", submissions(i).size(),
                "createTime", i.createTime, "viewCount", i.viewers.size(), "issueStatus", status(i, me),
                "commentList", latest);
    }

    /** IssueByTypeBean. */
    private Map<String, Object> issueByTypeJson(Data.Issue i, Data.Member me) {
        return obj("issueId", i.id, "issueSubject", subjectOf(i), "issueContent", i.content,
                "producerName", data.members.get(i.producerId).nickName, "issueDeadline", i.deadline,
                "issueRead", ratedCount(i), "issueType", i.type,
                "issueStatus", obj("issueType", i.type, "status", status(i, me)),
                "issueComment", comments(i).size(), "createTime", i.createTime, "issueSubmit", submissions(i).size(),
                "producerId", i.producerId, "viewCount", i.viewers.size());
    }

    /** The issue status of one receiver with their submission and its readings. */
    private Map<String, Object> statusJson(Data.Issue i, Data.Member m) {
        Data.Submission s = submissionOf(i, m.id);
        Map<String, Object> submit = null;
        Map<String, Object> read = null;
        if (s != null) {
            submit = obj("content", s.content, "submitTime", s.time, "submitAnnex", annexesJson(s.annexes));
            if (!s.reads.isEmpty()) {
                List<Object> contents = new ArrayList<>();
                List<Data.Annex> annexes = new ArrayList<>();
                for (Data.Read r : s.reads) {
                    contents.add(obj("teacherName", data.members.get(r.teacherId).nickName, "readTime", r.time,
                            "content", r.content));
                    annexes.addAll(r.annexes);
                }
                read = obj("contentList", contents, "readAnnex", annexesJson(annexes));
            }
        }
        return obj("status", status(i, m), "issueType", i.type, "submit", submit, "read", read);
    }

    /** FeedDetailEntity; opening an issue marks it viewed by a receiver. */
    private Object detail(LocalServer.Call c) {
        Data.Member me = me(c);
        Data.Issue i = issue(me, c.id("issueId"));
        if (receives(i, me)) {
            i.viewers.add(me.id);
        }
        return obj("producerName", data.members.get(i.producerId).nickName, "issueContent", i.content,
                "createTime", i.createTime, "deadline", i.deadline, "submitType", i.submitType,
                "isSubmit", i.submitType, "issueAnnexs", annexesJson(i.annexes), "issueStatus", statusJson(i, me));
    }

    private Object issueMembers(LocalServer.Call c, int which) {
        Data.Member me = me(c);
        Data.Issue i = issue(me, c.id("issueId"));
        Set<Long> ids = new LinkedHashSet<>();
        if (which == 2) {
            ids.addAll(i.viewers);
        } else {
            for (Data.Member m : receivers(i)) {
                if ((submissionOf(i, m.id) != null) == (which == 0)) {
                    ids.add(m.id);
                }
            }
        }
        return membersJson(ids);
    }

    // ---- comments ----

    private Map<String, Object> commentJson(Data.Comment comment) {
        return obj("issueId", comment.issueId, "commentId", comment.id, "consumerId", comment.consumerId,
                "producerName", data.members.get(comment.producerId).nickName, "producerId", comment.producerId,
                "time", comment.time, "content", comment.content,
                "consumerName", comment.consumerId == null ? null : data.members.get(comment.consumerId).nickName);
    }

    /** A comment on an issue, or a reply to one of its comments; its receiver gets a comment message. */
    private Object comment(LocalServer.Call c) {
        Data.Member me = me(c);
        Data.Issue i = issue(me, c.id("issueId"));
        if (i.isComment != 1) {
            throw new LocalServer.ApiError(40303, "该内容不允许评论");
        }
        Data.Comment comment = new Data.Comment();
        comment.content = c.need("content");
        String replyTo = c.str("commentId");
        if (replyTo != null) {
            Data.Comment parent = data.comments.get(c.id("commentId"));
            if (parent == null || parent.issueId != i.id) {
                throw new LocalServer.ApiError(40403, "评论不存在");
            }
            comment.consumerId = parent.producerId;
        } else {
            comment.consumerId = i.producerId;
        }
        comment.id = data.nextId();
        comment.issueId = i.id;
        comment.producerId = me.id;
        comment.time = System.currentTimeMillis();
        data.comments.put(comment.id, comment);
        if (comment.consumerId != me.id) {
            notice(data.members.get(comment.consumerId), i, COMMENT, comment.content);
        }
        return obj("issueId", i.id);
    }

    private Object comments(LocalServer.Call c) {
        Data.Member me = me(c);
        Data.Issue i = issue(me, c.id("issueId"));
        markRead(me, COMMENT, i.id);
        List<Object> list = new ArrayList<>();
        for (Data.Comment comment : comments(i)) {
            list.add(commentJson(comment));
        }
        return list;
    }

    // ---- submissions ----

    private Object submit(LocalServer.Call c) {
        Data.Member me = me(c);
        Data.Issue i = issue(me, c.id("issueId"));
        if (!receives(i, me) || i.submitType != 1) {
            throw new LocalServer.ApiError(40304, "该内容不需要提交");
        }
        Data.Submission s = submissionOf(i, me.id);
        if (s != null && !s.reads.isEmpty()) {
            throw new LocalServer.ApiError(40305, "已批阅，不能再提交");
        }
        List<Data.Annex> annexes = annexes(c.element("annexJsons"));
        String content = c.str("content");
        if ((content == null || content.isEmpty()) && annexes.isEmpty()) {
            throw new LocalServer.ApiError(40002, "缺少参数 content");
        }
        if (s == null) {
            s = new Data.Submission();
            s.id = data.nextId();
            s.issueId = i.id;
            s.memberId = me.id;
            data.submissions.put(s.id, s);
        }
        s.content = content;
        s.annexes = annexes;
        s.time = System.currentTimeMillis();
        notice(data.members.get(i.producerId), i, DYNAMIC, me.nickName + " 提交了");
        return null;
    }

    private Data.Submission submission(Data.Member me, long submitId) {
        Data.Submission s = data.submissions.get(submitId);
        if (s == null || data.issues.get(s.issueId).teamId != me.teamId || s.memberId != me.id && me.position != 1) {
            throw new LocalServer.ApiError(40403, "提交记录不存在");
        }
        return s;
    }

    /**
     * A teacher's reading of a submission: a remark and/or attachments written as
     * "F_key_type_duration,key_type_duration" (F = 0 remark files, 1 rating files; "1_" may repeat per entry).
     */
    private Object read(LocalServer.Call c) {
        Data.Member me = me(c);
        teacherOnly(me);
        Data.Submission s = submission(me, c.id("submitId"));
        Data.Read r = new Data.Read();
        r.teacherId = me.id;
        r.content = c.str("content");
        String annexs = c.str("annexs");
        if (annexs != null) {
            for (String entry : annexs.split(",")) {
                String[] parts = entry.split("_");
                if (parts.length == 4 && (parts[0].equals("0") || parts[0].equals("1"))) {
                    parts = new String[]{parts[1], parts[2], parts[3]};
                }
                if (parts.length == 1 && (parts[0].isEmpty() || parts[0].equals("0") || parts[0].equals("1"))) {
                    continue;
                }
                if (parts.length != 3) {
                    throw new LocalServer.ApiError(40002, "参数错误 annexs");
                }
                Data.Annex a = new Data.Annex();
                a.key = parts[0];
                a.type = parts[1];
                a.duration = Integer.parseInt(parts[2]);
                a.name = server.files.existing(a.key).name;
                r.annexes.add(a);
            }
        }
        if ((r.content == null || r.content.isEmpty()) && r.annexes.isEmpty()) {
            throw new LocalServer.ApiError(40002, "缺少参数 content");
        }
        r.time = System.currentTimeMillis();
        s.reads.add(r);
        Data.Issue i = data.issues.get(s.issueId);
        notice(data.members.get(s.memberId), i, DYNAMIC, me.nickName + " 批阅了你的提交");
        return null;
    }

    /** HomeworkSubmitBean pages of one issue, for its teachers. */
    private Object submissions(LocalServer.Call c) {
        Data.Member me = me(c);
        teacherOnly(me);
        Data.Issue i = issue(me, c.id("issueId"));
        List<Object> rows = new ArrayList<>();
        List<Data.Submission> list = submissions(i);
        Collections.reverse(list);
        for (Data.Submission s : list) {
            Data.Member m = data.members.get(s.memberId);
            Data.User u = data.users.get(m.userId);
            List<Object> reads = new ArrayList<>();
            for (Data.Read r : s.reads) {
                reads.add(obj("teacherId", r.teacherId, "teacherName", data.members.get(r.teacherId).nickName,
                        "readContent", r.content, "readAnnex", annexesJson(r.annexes)));
            }
            rows.add(obj("issueId", i.id, "issueSubmitId", s.id, "submitTime", s.time, "isRead", !s.reads.isEmpty(),
                    "content", s.content, "memberName", m.nickName, "memberId", m.id, "readContent", reads,
                    "submitAnnex", annexesJson(s.annexes), "avatarDomain", u.avatarKey == null ? null : server.domain(),
                    "avatarKey", u.avatarKey, "avatar", server.accounts.avatarUrl(u)));
        }
        return page(rows, c);
    }

    /** HomeworkSubmitDetail, for the submitter and the team's teachers. */
    private Object submitDetail(LocalServer.Call c) {
        Data.Member me = me(c);
        Data.Submission s = submission(me, c.id("submitId"));
        Data.Issue i = data.issues.get(s.issueId);
        Data.Member submitter = data.members.get(s.memberId);
        return obj("issueId", i.id, "issueContent", i.content, "producerName", data.members.get(i.producerId).nickName,
                "consumerName", submitter.nickName, "createTime", i.createTime, "issueAnnexs", annexesJson(i.annexes),
                "issueStatus", statusJson(i, submitter));
    }

    // ---- attachments ----

    /** annexJsons as the app sends them: [{annexType, key, name, duration}]; each key must have been uploaded. */
    private List<Data.Annex> annexes(JsonElement json) {
        List<Data.Annex> list = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement element : (JsonArray) json) {
                JsonObject o = element.getAsJsonObject();
                Data.Annex a = new Data.Annex();
                a.key = server.files.existing(o.has("key") ? o.get("key").getAsString() : null).key;
                a.type = o.has("annexType") ? o.get("annexType").getAsString() : null;
                a.name = o.has("name") ? o.get("name").getAsString() : server.files.existing(a.key).name;
                a.duration = o.has("duration") ? o.get("duration").getAsInt() : 0;
                list.add(a);
            }
        }
        return list;
    }

    /** Attachments as AttachmentBean reads them. */
    private List<Object> annexesJson(List<Data.Annex> annexes) {
        List<Object> list = new ArrayList<>();
        for (Data.Annex a : annexes) {
            list.add(obj("domain", server.domain(), "fileKey", a.key, "fileType", a.type, "ext", FileRoutes.ext(a.name),
                    "fileName", a.name, "fileDuration", a.duration));
        }
        return list;
    }

    // ---- messages ----

    private void notice(Data.Member to, Data.Issue i, int kind, String content) {
        Data.Notice n = new Data.Notice();
        n.id = data.nextId();
        n.teamId = i.teamId;
        n.memberId = to.id;
        n.issueId = i.id;
        n.kind = kind;
        n.content = content;
        n.time = System.currentTimeMillis();
        data.notices.add(n);
    }

    private Map<String, Object> count(Data.Member m, boolean dynamic, boolean comment, boolean letters) {
        int total = 0;
        for (Data.Notice n : data.notices) {
            if (n.memberId == m.id && !n.read && (n.kind == DYNAMIC ? dynamic : comment)) {
                total++;
            }
        }
        for (Data.Letter l : data.letters) {
            if (letters && l.toId == m.id && !l.read) {
                total++;
            }
        }
        return obj("totalMsg", total);
    }

    private Object markRead(Data.Member m, int kind, Long issueId) {
        for (Data.Notice n : data.notices) {
            if (n.memberId == m.id && n.kind == kind && (issueId == null || n.issueId == issueId)) {
                n.read = true;
            }
        }
        return null;
    }

    private List<Data.Notice> notices(Data.Member m, int kind) {
        List<Data.Notice> list = new ArrayList<>();
        for (Data.Notice n : data.notices) {
            if (n.memberId == m.id && n.kind == kind) {
                list.add(0, n);
            }
        }
        return list;
    }

    /** NewMemberMsgBean pages: the caller's team dynamics, newest first. */
    private Object dynamicMessages(LocalServer.Call c) {
        Data.Member me = me(c);
        List<Object> rows = new ArrayList<>();
        for (Data.Notice n : notices(me, DYNAMIC)) {
            Data.Issue i = data.issues.get(n.issueId);
            boolean mine = i.producerId == me.id;
            List<Long> submitters = new ArrayList<>();
            for (Data.Submission s : submissions(i)) {
                submitters.add(s.memberId);
            }
            rows.add(obj("issueType", i.type, "issueStatus", status(i, me), "issueId", i.id, "msgContent", n.content,
                    "issueSubject", subjectOf(i), "issueContent", i.content, "issueCreateTime", i.createTime,
                    "msgTime", n.time, "producerName", data.members.get(i.producerId).nickName,
                    "producerId", i.producerId, "issueDeadline", i.deadline,
                    "issueSubmitMembers", mine ? membersJson(submitters) : null,
                    "issueViewMembers", mine ? membersJson(i.viewers) : null));
        }
        return page(rows, c);
    }

    /** MemberCommnetMsgBean pages: comments to the caller, grouped by issue. */
    private Object commentMessages(LocalServer.Call c) {
        Data.Member me = me(c);
        Map<Long, List<Object>> byIssue = new LinkedHashMap<>();
        for (Data.Notice n : notices(me, COMMENT)) {
            if (!byIssue.containsKey(n.issueId)) {
                byIssue.put(n.issueId, new ArrayList<>());
            }
            byIssue.get(n.issueId).add(obj("content", n.content));
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Long, List<Object>> entry : byIssue.entrySet()) {
            Data.Issue i = data.issues.get(entry.getKey());
            rows.add(obj("issueId", i.id, "issueType", i.type, "issueSubject", subjectOf(i), "issueContent", i.content,
                    "producerId", i.producerId, "producerName", data.members.get(i.producerId).nickName,
                    "commentList", entry.getValue()));
        }
        return page(rows, c);
    }

    // ---- private letters ----

    /** A letter to a member of the same team; other than text (101100), msgContent is an uploaded file's key. */
    private Object sendLetter(LocalServer.Call c) {
        Data.Member me = me(c);
        Data.Member to = teamMember(me.teamId, c.id("memberId"));
        if (to.id == me.id) {
            throw new LocalServer.ApiError(40002, "不能给自己发私信");
        }
        Data.Letter l = new Data.Letter();
        l.type = c.integer("msgType", TEXT);
        l.msg = c.need("msgContent");
        if (l.type != TEXT) {
            server.files.existing(l.msg);
        }
        l.duration = c.integer("msgDuration", 0);
        l.id = data.nextId();
        l.teamId = me.teamId;
        l.fromId = me.id;
        l.toId = to.id;
        l.time = System.currentTimeMillis();
        data.letters.add(l);
        return null;
    }

    private boolean between(Data.Letter l, long a, long b) {
        return l.fromId == a && l.toId == b || l.fromId == b && l.toId == a;
    }

    /** LetterRecordBean pages of one conversation, newest first; reading them marks the received ones read. */
    private Object letters(LocalServer.Call c) {
        Data.Member me = me(c);
        Data.Member other = teamMember(me.teamId, c.id("memberId"));
        List<Object> rows = new ArrayList<>();
        for (Data.Letter l : data.letters) {
            if (between(l, me.id, other.id)) {
                if (l.toId == me.id) {
                    l.read = true;
                }
                Data.User sender = data.users.get(data.members.get(l.fromId).userId);
                Map<String, Object> row = obj("teamId", me.teamId, "memberId", other.id, "producerId", l.fromId,
                        "msg", l.msg, "msgType", l.type, "msgTime", l.time, "msgDuration", l.duration,
                        "avatarDomain", sender.avatarKey == null ? null : server.domain(), "avatarKey", sender.avatarKey,
                        "avatar", server.accounts.avatarUrl(sender));
                if (l.type != TEXT) {
                    Data.StoredFile f = server.files.existing(l.msg);
                    row.putAll(obj("fileName", f.name, "domain", server.domain(), "ext", FileRoutes.ext(f.name),
                            "fileUrl", server.domain() + "/" + f.key, "size", String.valueOf(f.content.length)));
                }
                rows.add(0, row);
            }
        }
        return page(rows, c);
    }

    /** LetterListBean pages: one row per correspondent with the last letter, newest first. */
    private Object conversations(LocalServer.Call c) {
        Data.Member me = me(c);
        Map<Long, Data.Letter> last = new LinkedHashMap<>();
        Map<Long, Integer> unread = new LinkedHashMap<>();
        for (Data.Letter l : data.letters) {
            if (l.teamId == me.teamId && (l.fromId == me.id || l.toId == me.id)) {
                long other = l.fromId == me.id ? l.toId : l.fromId;
                last.put(other, l);
                int n = unread.containsKey(other) ? unread.get(other) : 0;
                unread.put(other, n + (l.toId == me.id && !l.read ? 1 : 0));
            }
        }
        List<Map.Entry<Long, Data.Letter>> entries = new ArrayList<>(last.entrySet());
        entries.sort(Comparator.comparing((Map.Entry<Long, Data.Letter> e) -> e.getValue().id).reversed());
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Long, Data.Letter> e : entries) {
            Data.Member other = data.members.get(e.getKey());
            Data.User u = data.users.get(other.userId);
            Data.Letter l = e.getValue();
            rows.add(obj("lastTime", l.time, "msg", l.msg, "msgType", l.type, "contactId", other.id,
                    "contactName", other.nickName, "msgId", l.id, "totalNoReadMsg", unread.get(other.id),
                    "avatarKey", u.avatarKey, "avatarDomain", u.avatarKey == null ? null : server.domain(),
                    "avatar", server.accounts.avatarUrl(u)));
        }
        return page(rows, c);
    }

    // ---- team files ----

    private Object addTeamFile(LocalServer.Call c) {
        Data.Member me = me(c);
        Data.StoredFile f = server.files.existing(c.need("fileKey"));
        for (Data.TeamFile tf : data.teamFiles.values()) {
            if (tf.teamId == me.teamId && tf.key.equals(f.key)) {
                return null;
            }
        }
        Data.TeamFile tf = new Data.TeamFile();
        tf.id = data.nextId();
        tf.teamId = me.teamId;
        tf.memberId = me.id;
        tf.key = f.key;
        tf.time = System.currentTimeMillis();
        data.teamFiles.put(tf.id, tf);
        return null;
    }

    /** TeamArchiveBean pages, newest first; fileName goes out hex-encoded as it was uploaded (x:name). */
    private Object teamFiles(LocalServer.Call c) {
        Data.Member me = me(c);
        String fileType = c.str("fileType");
        List<Object> rows = new ArrayList<>();
        for (Data.TeamFile tf : data.teamFiles.values()) {
            Data.StoredFile f = data.files.get(tf.key);
            String ext = FileRoutes.ext(f.name);
            if (tf.teamId == me.teamId && (fileType == null || fileType.equalsIgnoreCase(ext))) {
                rows.add(0, obj("id", tf.id, "teamId", tf.teamId, "fileKey", tf.key,
                        "fileName", LocalServer.hex(f.name.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                        "fileSize", f.content.length, "fileType", ext,
                        "nickName", data.members.get(tf.memberId).nickName, "memberId", tf.memberId,
                        "avatarDomain", server.domain()));
            }
        }
        return page(rows, c);
    }

    /** Deletes a team file (its uploader or a teacher); 407110 when the team has no such file. */
    private Object deleteTeamFile(LocalServer.Call c) {
        Data.Member me = me(c);
        Data.TeamFile tf = data.teamFiles.get(c.id("id"));
        if (tf == null || tf.teamId != me.teamId) {
            throw new LocalServer.ApiError(407110, "文件不存在");
        }
        if (tf.memberId != me.id && me.position != 1) {
            throw new LocalServer.ApiError(40301, "只能删除自己上传的文件");
        }
        data.teamFiles.remove(tf.id);
        return null;
    }
}
