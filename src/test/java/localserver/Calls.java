package localserver;

import com.google.gson.JsonObject;

/**
 * For the job tests, beside LocalServer.call (form fields): a route called with a JSON body as the
 * app sends attachments (annexJsons), and the file store read and seeded by key.
 */
public final class Calls {
    private Calls() {
    }

    /** Runs the route at path as the account with this phone, with a JSON body. */
    public static Object json(LocalServer server, String phone, String path, JsonObject body) {
        // No form fields are passed; everything travels in the JSON body.
        LocalServer.Call call = new LocalServer.Call(java.util.Collections.emptyMap(), body);
        // The server's monitor is held for both the user lookup and the route, so both see one
        // state.
        synchronized (server) {
            call.user = server.accounts.findUser(phone);
            return server.userRoutes.get(path).handle(call);
        }
    }

    public static void putFile(LocalServer server, String key, String name, byte[] content) {
        synchronized (server) {
            server.files.put(key, name, content);
        }
    }

    public static byte[] file(LocalServer server, String key) {
        synchronized (server) {
            return server.files.existing(key).content;
        }
    }
}
