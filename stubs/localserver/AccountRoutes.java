// Stands in for the app's own server: accounts, SMS codes, tokens, personal info, subjects (UserApi).
package localserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static localserver.LocalServer.obj;

/** UserApi's endpoints and the token check of signed-in calls. */
final class AccountRoutes {
    private static final long SMS_LIFETIME = 10 * 60_000L;

    private final LocalServer server;
    private final Data data;

    AccountRoutes(LocalServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        Map<String, LocalServer.Route> open = server.openRoutes;
        Map<String, LocalServer.Route> user = server.userRoutes;
        open.put("/auth/refreshToken", this::refreshToken);
        open.put("/app/isExistPhone", c -> obj("isTrue", findUser(c.need("phone")) != null));
        open.put("/app/sendAppRegisterSMS", this::sendSms);
        open.put("/app/verificationSMSCode", this::verifySms);
        open.put("/app/register", this::registerUser);
        open.put("/app/authorize", this::authorize);
        open.put("/app/changePassword", this::resetPassword);
        open.put("/app/subjectInfo", c -> subjects());
        user.put("/app/verificationTeamCode", this::verifyTeamCode);
        user.put("/app/confirmRegister", c -> {
            c.user.trueName = c.need("trueName");
            return null;
        });
        user.put("/authV2/changePassword", c -> {
            if (!c.user.phone.equals(c.need("phone"))) {
                throw new LocalServer.ApiError(40301, "只能修改自己的密码");
            }
            c.user.password = c.need("password");
            return null;
        });
        user.put("/communication/personalInfo", c -> obj("nikeName", c.user.trueName, "avatar", avatarUrl(c.user)));
        user.put("/communication/editPersonalInfo", c -> {
            c.user.avatarKey = server.files.existing(c.need("fileKey")).key;
            return null;
        });
        user.put("/communication/reportedInfo", c -> {
            c.user.platform = c.str("platform");
            c.user.deviceId = c.str("deviceId");
            return null;
        });
    }

    Data.User findUser(String phone) {
        for (Data.User u : data.users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    Data.User createUser(String phone, String password) {
        if (findUser(phone) != null) {
            throw new LocalServer.ApiError(40011, "该手机号已注册");
        }
        Data.User u = new Data.User();
        u.id = data.nextId();
        u.phone = phone;
        u.password = password;
        data.users.put(u.id, u);
        return u;
    }

    /** The user of a signed-in call; the messages are the ones ErrorHandlingInterceptor hands to the refresh handler. */
    Data.User userOf(String accessToken) {
        Data.Session session = accessToken == null ? null : data.sessions.get(accessToken);
        if (session == null) {
            throw new LocalServer.ApiError(40101, "token not found");
        }
        if (session.accessExpiresAt < System.currentTimeMillis()) {
            throw new LocalServer.ApiError(40102, "token is expire");
        }
        return data.users.get(session.userId);
    }

    String avatarUrl(Data.User u) {
        return u.avatarKey == null ? null : server.domain() + "/" + u.avatarKey;
    }

    private Map<String, Object> issueToken(Data.User u) {
        Data.Session session = new Data.Session();
        session.userId = u.id;
        session.accessToken = LocalServer.randomHex(16);
        session.refreshToken = LocalServer.randomHex(16);
        session.accessExpiresAt = System.currentTimeMillis() + LocalServer.ACCESS_LIFETIME;
        session.refreshExpiresAt = System.currentTimeMillis() + LocalServer.REFRESH_LIFETIME;
        data.sessions.put(session.accessToken, session);
        return obj("accessToken", session.accessToken, "refreshToken", session.refreshToken);
    }

    private Object refreshToken(LocalServer.Call c) {
        Data.Session old = data.sessions.get(c.need("origin_token"));
        if (old == null || !old.refreshToken.equals(c.need("refresh_token"))
                || old.refreshExpiresAt < System.currentTimeMillis()) {
            throw new LocalServer.ApiError(40103, "refresh token invalid");
        }
        data.sessions.remove(old.accessToken);
        return issueToken(data.users.get(old.userId));
    }

    private Object authorize(LocalServer.Call c) {
        Data.User u = findUser(c.need("account"));
        if (u == null) {
            throw new LocalServer.ApiError(80704, "该手机号未注册");
        }
        if (!u.password.equals(c.need("password"))) {
            throw new LocalServer.ApiError(80705, "账号或密码错误");
        }
        u.platform = c.str("platform");
        u.deviceId = c.str("deviceId");
        return issueToken(u);
    }

    /** action "register" needs a new phone, "retrieve" a registered one; the code is kept for verificationSMSCode. */
    private Object sendSms(LocalServer.Call c) {
        String phone = c.need("phone");
        String action = c.need("action");
        if ("register".equals(action) && findUser(phone) != null) {
            throw new LocalServer.ApiError(40011, "该手机号已注册");
        }
        if ("retrieve".equals(action) && findUser(phone) == null) {
            throw new LocalServer.ApiError(40012, "该手机号未注册");
        }
        if (!"register".equals(action) && !"retrieve".equals(action)) {
            throw new LocalServer.ApiError(40002, "参数错误 action");
        }
        Data.Sms sms = new Data.Sms();
        sms.code = String.valueOf(100000 + LocalServer.RANDOM.nextInt(900000));
        sms.action = action;
        sms.sentAt = System.currentTimeMillis();
        data.sms.put(phone, sms);
        return obj("isTrue", true);
    }

    private Object verifySms(LocalServer.Call c) {
        Data.Sms sms = data.sms.get(c.need("phone"));
        boolean ok = sms != null && sms.code.equals(c.need("smsCode"))
                && sms.sentAt + SMS_LIFETIME > System.currentTimeMillis();
        if (ok) {
            sms.verified = true;
        }
        return obj("isTrue", ok);
    }

    /** Consumes the verified SMS code of this phone for the action. */
    private void useVerifiedSms(String phone, String action) {
        Data.Sms sms = data.sms.get(phone);
        if (sms == null || !sms.verified || !action.equals(sms.action)
                || sms.sentAt + SMS_LIFETIME < System.currentTimeMillis()) {
            throw new LocalServer.ApiError(40013, "请先验证短信验证码");
        }
        data.sms.remove(phone);
    }

    private Object registerUser(LocalServer.Call c) {
        String phone = c.need("phone");
        String password = c.need("password");
        if (findUser(phone) != null) {
            throw new LocalServer.ApiError(40011, "该手机号已注册");
        }
        useVerifiedSms(phone, "register");
        Data.User u = createUser(phone, password);
        u.platform = c.str("platform");
        u.deviceId = c.str("deviceId");
        return issueToken(u);
    }

    private Object resetPassword(LocalServer.Call c) {
        String phone = c.need("phone");
        Data.User u = findUser(phone);
        if (u == null) {
            throw new LocalServer.ApiError(40012, "该手机号未注册");
        }
        String password = c.need("password");
        useVerifiedSms(phone, "retrieve");
        u.password = password;
        return null;
    }

    private Object subjects() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> subject : data.subjects.entrySet()) {
            list.add(obj("id", subject.getKey(), "name", subject.getValue()));
        }
        return list;
    }

    /** Looks a team code up and remembers it for the caller's addInTeam. */
    private Object verifyTeamCode(LocalServer.Call c) {
        String code = c.need("teamCode");
        for (Data.Team team : data.teams.values()) {
            int position = code.equals(team.teacherCode) ? 1 : code.equals(team.studentCode) ? 2 : 0;
            if (position != 0) {
                c.user.codeTeamId = team.id;
                c.user.codePosition = position;
                return obj("isExist", true, "teamId", team.id, "position", position, "nickName", team.name);
            }
        }
        return obj("isExist", false);
    }
}
