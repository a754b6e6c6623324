/*
 * Stand-in for the app's HTTP backend, which can't be had here: accounts part. Verification codes
 * (generated, printed to stdout, readable by BackendServer.lastCode), registration with a verified
 * token, password / code / OAuth login, current user, password change and reset, logout, unregister
 * and OAuth binding. Access tokens are issued here and checked on every endpoint that needs a login;
 * a missing, unknown or expired token answers HTTP 401 with code 401 (what TokenExpiredInterceptor
 * reacts to). Google and WeChat can't be asked here, so the id_token's "sub" claim (or the auth code
 * itself) stands for the provider's account id.
 */
package stubs.backend;

import static stubs.backend.BackendServer.blank;
import static stubs.backend.BackendServer.iso;
import static stubs.backend.BackendServer.now;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.randomHex;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Call;

final class Accounts {

    static final long TOKEN_LIFETIME_MS = 7L * 24 * 3600 * 1000;
    static final long CODE_LIFETIME_MS = 10L * 60 * 1000;

    static final class User {
        final String id = "u" + randomHex(6);
        final long createdAt = now();
        String username, phone, email, name, password;
        /** provider -> {provider account id, display name} */
        final Map<String, String[]> oauth = new HashMap<>();
    }

    static final class Session {
        final User user;
        final String token = randomHex(24), refreshToken = randomHex(24), authType;
        long expiresAt = now() + TOKEN_LIFETIME_MS;

        Session(User user, String authType) {
            this.user = user;
            this.authType = authType;
        }
    }

    private record Code(String target, String scene, String code, long expiresAt) {
    }

    /** What a verified code or an OAuth bind token allows: scene on target, once, before it expires. */
    private record Grant(String target, String scene, String extra, long expiresAt) {
    }

    private final BackendServer server;
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Grant> grants = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();

    Accounts(BackendServer s) {
        server = s;
        s.route("POST", "api/v1/app/user/sendVerificationCode", false, this::sendCode);
        s.route("POST", "api/v1/app/user/verifyCode", false, this::verifyCode);
        s.route("POST", "api/v1/app/user/verifyCodeLogin", false, this::verifyCodeLogin);
        s.route("POST", "api/v1/app/user/registerWithToken", false, this::registerWithToken);
        s.route("POST", "api/v1/app/user/forgotPasswordWithToken", false, this::forgotPasswordWithToken);
        s.route("POST", "api/v1/app/user/login", false, this::login);
        s.route("POST", "api/v1/app/changePasswordWithCode", false, this::changePasswordWithCode);
        s.route("GET", "api/v1/current/user", true, c -> currentUser(c.session));
        s.route("POST", "api/v1/app/logout", true, c -> {
            sessions.remove(c.session.token);
            return null;
        });
        s.route("POST", "api/v1/app/unregister", true, this::unregister);
        s.route("GET", "api/v1/oauth/config", false, c -> server.data.get("oauth"));
        s.route("POST", "api/v1/oauth/login", false, this::oauthLogin);
        s.route("POST", "api/v1/oauth/bind-account", false, this::oauthBindAccount);
        s.route("POST", "api/v1/oauth/bind", true, this::oauthBind);
        s.route("POST", "api/v1/oauth/unbind-account", true, this::oauthUnbind);
    }

    Session authenticate(Call c) throws ApiError {
        String auth = c.header("Authorization");
        if (blank(auth)) throw new ApiError(401, "login required");
        String token = auth.trim().replaceFirst("(?i)^bearer\\s+", "");
        Session s = sessions.get(token);
        if (s == null) throw new ApiError(401, "token invalid");
        if (s.expiresAt <= now()) {
            sessions.remove(token);
            throw new ApiError(401, "token expired");
        }
        return s;
    }

    void expireTokens() {
        sessions.values().forEach(s -> s.expiresAt = 0);
    }

    private static String normalize(String target) {
        String t = target == null ? "" : target.trim();
        return t.contains("@") ? t.toLowerCase(Locale.ROOT) : t;
    }

    private User find(String login) {
        String t = normalize(login);
        if (t.isEmpty()) return null;
        for (User u : users.values()) {
            if (t.equalsIgnoreCase(u.username) || t.equals(u.phone) || t.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    private User create(String target, String username, String password) {
        User u = new User();
        u.username = blank(username) ? target : username.trim();
        if (target.contains("@")) u.email = target;
        else u.phone = target;
        u.name = u.username;
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    private Object sendCode(Call c) throws ApiError {
        String target = normalize(blank(c.s("phone")) ? c.s("email") : c.s("phone"));
        String scene = blank(c.s("scene")) ? "register" : c.s("scene").trim();
        if (target.isEmpty()) throw new ApiError(400, "phone or email required");
        User u = find(target);
        if (scene.equals("register") && u != null) throw new ApiError(1002, "account already registered");
        if ((scene.equals("reset_password") || scene.equals("change_password")) && u == null) {
            throw new ApiError(1003, "account not found");
        }
        String code = String.format("%06d", BackendServer.randomInt(1_000_000));
        String captchaId = randomHex(12);
        codes.put(captchaId, new Code(target, scene, code, now() + CODE_LIFETIME_MS));
        lastCodes.put(target, code);
        BackendServer.log("verification code " + code + " for " + target + " (scene " + scene + ", captchaId " + captchaId + ")");
        return obj("captchaId", captchaId);
    }

    /** Checks and uses up a code; the code is only good for the scene it was sent for. */
    private Code takeCode(Call c, String... scenes) throws ApiError {
        String id = c.s("captchaId");
        Code code = id == null ? null : codes.get(id.trim());
        if (code == null || code.expiresAt <= now()) throw new ApiError(1004, "verification code expired, please get a new one");
        if (!code.code.equals(String.valueOf(c.s("captchaCode")).trim())) throw new ApiError(1005, "verification code incorrect");
        if (scenes.length > 0 && !java.util.Arrays.asList(scenes).contains(code.scene)) {
            throw new ApiError(1005, "verification code was sent for another purpose");
        }
        codes.remove(id.trim());
        return code;
    }

    private Grant takeGrant(String token, String scenePrefix) throws ApiError {
        Grant g = token == null ? null : grants.remove(token.trim());
        if (g == null || g.expiresAt <= now() || !g.scene.startsWith(scenePrefix)) throw new ApiError(1004, "token expired, please verify again");
        return g;
    }

    private Object verifyCode(Call c) throws ApiError {
        Code code = takeCode(c);
        String token = randomHex(16);
        grants.put(token, new Grant(code.target, code.scene, null, now() + CODE_LIFETIME_MS));
        return obj("token", token, "phone", code.target, "scene", code.scene, "verified_at", now() / 1000);
    }

    private Object verifyCodeLogin(Call c) throws ApiError {
        Code code = takeCode(c, "login", "register");
        String username = c.s("username");
        if (!blank(username) && !normalize(username).equalsIgnoreCase(code.target)) {
            throw new ApiError(1005, "verification code was sent to another account");
        }
        User u = find(code.target);
        if (u == null) u = create(code.target, null, null);
        return login(u, code.target.contains("@") ? "email" : "phone");
    }

    private Object registerWithToken(Call c) throws ApiError {
        Grant g = takeGrant(c.s("token"), "register");
        String password = c.s("password", "md5");
        if (blank(password)) throw new ApiError(400, "password required");
        if (find(g.target) != null || find(c.s("username")) != null) throw new ApiError(1002, "account already registered");
        create(g.target, c.s("username"), password);
        return null;
    }

    private Object forgotPasswordWithToken(Call c) throws ApiError {
        Grant g = takeGrant(c.s("token"), "reset_password");
        return setPassword(find(g.target), c.s("newPassword", "md5"));
    }

    private Object changePasswordWithCode(Call c) throws ApiError {
        Code code = takeCode(c, "change_password", "reset_password");
        User u = find(code.target);
        setPassword(u, c.s("newPassword", "md5"));
        return login(u, "local");
    }

    private Object setPassword(User u, String password) throws ApiError {
        if (u == null) throw new ApiError(1003, "account not found");
        if (blank(password)) throw new ApiError(400, "password required");
        u.password = password;
        sessions.values().removeIf(s -> s.user == u);
        return null;
    }

    private Object login(Call c) throws ApiError {
        User u = find(c.s("username"));
        String password = c.s("password", "md5");
        if (u == null || u.password == null || !u.password.equals(password)) throw new ApiError(1001, "account or password incorrect");
        return login(u, "local");
    }

    private Map<String, Object> login(User u, String authType) {
        Session s = new Session(u, authType);
        sessions.put(s.token, s);
        Map<String, Object> m = currentUser(s);
        m.put("access_token", s.token);
        m.put("refresh_token", s.refreshToken);
        m.put("token_type", "Bearer");
        m.put("expires_in", TOKEN_LIFETIME_MS / 1000);
        m.put("expires_at", s.expiresAt / 1000);
        return m;
    }

    private Map<String, Object> currentUser(Session s) {
        User u = s.user;
        String[] wechat = u.oauth.get("wechat");
        return obj("id", u.id, "username", u.username, "name", u.name, "email", u.email, "phone", u.phone,
            "wechat", wechat == null ? null : wechat[1], "auth_type", s.authType, "created_at", iso(u.createdAt),
            "is_root", false, "provider_id", u.oauth.isEmpty() ? null : u.oauth.values().iterator().next()[0]);
    }

    private Object unregister(Call c) {
        User u = c.session.user;
        users.remove(u.id);
        sessions.values().removeIf(s -> s.user == u);
        server.devices.dropUser(u.id);
        server.content.dropUser(u.id);
        BackendServer.log("account " + u.username + " removed");
        return null;
    }

    /** {provider account id, display name} from a Google id_token (JWT claims) or a WeChat auth code. */
    private static String[] identity(String provider, String token) throws ApiError {
        if (blank(token)) throw new ApiError(400, "id_token or code required");
        String[] jwt = token.trim().split("\\.");
        if (jwt.length == 3) {
            try {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement sub = claims.has("sub") ? claims.get("sub") : claims.get("email");
                JsonElement name = claims.has("name") ? claims.get("name") : claims.get("email");
                if (sub != null) return new String[] {sub.getAsString(), name == null ? sub.getAsString() : name.getAsString()};
            } catch (RuntimeException e) {
                throw new ApiError(1008, "id_token unreadable");
            }
        }
        String id = token.trim();
        return new String[] {id, provider + " user " + id.substring(Math.max(0, id.length() - 4))};
    }

    private User ownerOf(String provider, String id) {
        for (User u : users.values()) {
            String[] o = u.oauth.get(provider);
            if (o != null && o[0].equals(id)) return u;
        }
        return null;
    }

    private Object oauthLogin(Call c) throws ApiError {
        String provider = String.valueOf(c.s("provider")).trim().toLowerCase(Locale.ROOT);
        String[] id = identity(provider, c.s("id_token", "idToken", "auth_code", "authCode", "code"));
        User u = ownerOf(provider, id[0]);
        if (u != null) return login(u, provider);
        String bindToken = randomHex(16);
        grants.put(bindToken, new Grant(id[0], "oauth:" + provider, id[1], now() + CODE_LIFETIME_MS));
        return obj("need_bind_account", true, "bind_token", bindToken);
    }

    private Object oauthBindAccount(Call c) throws ApiError {
        Grant g = takeGrant(c.s("bind_token", "bindToken"), "oauth:");
        User u = find(c.s("username"));
        if (u == null || u.password == null || !u.password.equals(c.s("md5", "password"))) {
            grants.put(c.s("bind_token", "bindToken").trim(), g);
            throw new ApiError(1001, "account or password incorrect");
        }
        String provider = g.scene.substring(6);
        if (ownerOf(provider, g.target) != null) throw new ApiError(1006, "this " + provider + " account is bound to another account");
        u.oauth.put(provider, new String[] {g.target, g.extra});
        return login(u, provider);
    }

    private Object oauthBind(Call c) throws ApiError {
        String provider = String.valueOf(c.s("provider")).trim().toLowerCase(Locale.ROOT);
        String[] id = identity(provider, c.s("auth_code", "authCode", "code", "id_token", "idToken"));
        User owner = ownerOf(provider, id[0]);
        User u = c.session.user;
        if (owner != null && owner != u) throw new ApiError(1006, "this " + provider + " account is bound to another account");
        u.oauth.put(provider, id);
        return obj("provider", provider, provider, id[1]);
    }

    private Object oauthUnbind(Call c) throws ApiError {
        String provider = String.valueOf(c.s("provider")).trim().toLowerCase(Locale.ROOT);
        if (c.session.user.oauth.remove(provider) == null) throw new ApiError(1007, provider + " is not bound");
        return obj("provider", provider, provider, null);
    }
}
