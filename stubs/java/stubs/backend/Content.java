/*
 * Stand-in for the app's HTTP backend, which can't be had here: content part. App config (AI switch)
 * and AI content-ops prompt, the user agreement and privacy policy pages, carousel banners (images generated as plain solid PNGs and served under
 * files/), FAQ from backend.json, customer-service messages (a welcome reply from backend.json, then
 * what the user posts; replies count as unread until the history shows them), health records and
 * quick notes per account.
 */
package stubs.backend;

import static stubs.backend.BackendServer.blank;
import static stubs.backend.BackendServer.iso;
import static stubs.backend.BackendServer.now;
import static stubs.backend.BackendServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Call;

final class Content {

    static final int VISIBLE_NOTE_LIMIT = 4;

    private static final class Note {
        final String id = "n" + BackendServer.randomHex(6);
        final long createdAt = now();
        long updatedAt = createdAt;
        Long indexId;
        int category;
        String title, content;
    }

    private final BackendServer server;
    final JsonObject config;
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> health = new HashMap<>();
    private final Map<String, List<Note>> notes = new HashMap<>();

    Content(BackendServer s) {
        server = s;
        config = s.data.getAsJsonObject("app_config").deepCopy();
        s.route("GET", "api/v1/app/config", false, c -> config);
        s.route("GET", "api/v1/app/ai-content-ops/config", false, c -> obj("id", "ai-content-ops",
            "enabled", config.get("ai_content_summary_enabled"), "prompt", config.get("ai_content_summary_prompt")));
        s.route("GET", "api/v1/app/carousel/slides", false, this::banners);
        s.route("GET", "api/v1/app/faq/categories", false, this::faqCategories);
        s.route("GET", "api/v1/app/faq/questions", false, this::faqQuestions);
        s.route("GET", "api/v1/app/faq/question/*", false, this::faqQuestion);
        s.route("GET", "api/v1/app/customer-service/history", true, this::history);
        s.route("POST", "api/v1/app/customer-service/send", true, this::send);
        s.route("GET", "api/v1/app/feedback/unread-count", true, c ->
            (int) thread(c, c.q("product_id")).stream().filter(m -> Integer.valueOf(0).equals(m.get("status"))).count());
        s.route("POST", "api/v1/app/health/upload/batch", true, this::uploadHealth);
        s.route("GET", "api/v1/app/health/records", true, this::healthRecords);
        s.route("POST", "api/v1/app/health/records/delete/batch", true, this::deleteHealth);
        s.route("GET", "api/v1/app/quick-notes/list", true, c -> noteList(c, c.qi("category", 0),
            String.valueOf(c.q("sort_by")), c.qi("current", 1), c.qi("pageSize", 20)));
        s.route("POST", "api/v1/app/quick-notes/add", true, this::addNote);
        s.route("POST", "api/v1/app/quick-notes/edit", true, this::editNote);
        s.route("POST", "api/v1/app/quick-notes/delete", true, this::deleteNotes);
        s.route("POST", "api/v1/app/quick-notes/visibility", true, this::noteVisibility);
        s.route("POST", "api/v1/app/quick-notes/reorder", true, this::reorderNotes);
        s.route("GET", "api/v1/page/*", false, this::page);
        for (JsonElement e : s.data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            BufferedImage img = new BufferedImage(343, 160, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[img.getWidth() * img.getHeight()];
            java.util.Arrays.fill(pixels, Integer.decode(b.get("color").getAsString()));
            img.setRGB(0, 0, img.getWidth(), img.getHeight(), pixels, 0, img.getWidth());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", png);
            } catch (java.io.IOException ex) {
                throw new IllegalStateException(ex);
            }
            s.files.put("banner-" + b.get("id").getAsString() + ".png", png.toByteArray());
        }
    }

    void dropUser(String userId) {
        messages.keySet().removeIf(k -> k.startsWith(userId + "/"));
        health.remove(userId);
        notes.remove(userId);
    }

    private Object banners(Call c) {
        String lang = String.valueOf(c.header("Accept-Language")).toLowerCase().startsWith("zh") ? "zh" : "en";
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            out.add(obj("id", b.get("id").getAsString(), "sort_order", b.get("sort_order").getAsInt(),
                "recommended_resolution", "343x160", "image_url", "files/banner-" + b.get("id").getAsString() + ".png",
                "title", b.getAsJsonObject("title").get(lang).getAsString(), "url", b.get("url").getAsString(),
                "status", b.get("status").getAsString()));
        }
        return out;
    }

    /** The user agreement and privacy policy pages (AppConstant), as HTML in the asked language. */
    private Object page(Call c) throws Exception {
        JsonObject page = server.data.getAsJsonObject("pages").getAsJsonObject(c.params.get(0));
        if (page == null) throw new ApiError(404, "no such page");
        String lang = String.valueOf(c.q("lang")).toLowerCase().startsWith("zh") ? "zh" : "en";
        String title = page.getAsJsonObject("title").get(lang).getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
            + "</h1><p>" + page.getAsJsonObject("text").get(lang).getAsString() + "</p></body></html>";
        BackendServer.send(c.ex, 200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return BackendServer.RAW;
    }

    // ---- FAQ ----

    private JsonObject faqConfig(String product) {
        JsonObject faq = server.data.getAsJsonObject("faq");
        return faq.has(String.valueOf(product)) ? faq.getAsJsonObject(product) : faq.getAsJsonObject("default");
    }

    private Object faqCategories(Call c) {
        JsonObject cfg = faqConfig(c.q("unique_id"));
        List<Map<String, Object>> categories = new ArrayList<>();
        for (JsonElement e : cfg.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            categories.add(obj("id", o.get("id"), "category_name", o.get("category_name")));
        }
        return obj("config_id", cfg.get("config_id").getAsString(), "categories", categories);
    }

    private List<JsonObject> allQuestions(String configId, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> cfg : server.data.getAsJsonObject("faq").entrySet()) {
            if (configId != null && !cfg.getValue().getAsJsonObject().get("config_id").getAsString().equals(configId)) continue;
            for (JsonElement cat : cfg.getValue().getAsJsonObject().getAsJsonArray("categories")) {
                if (categoryId != null && !cat.getAsJsonObject().get("id").getAsString().equals(categoryId)) continue;
                cat.getAsJsonObject().getAsJsonArray("questions").forEach(q -> out.add(q.getAsJsonObject()));
            }
        }
        return out;
    }

    private Object faqQuestions(Call c) throws ApiError {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject q : allQuestions(c.q("config_id"), c.q("category_id"))) {
            items.add(obj("id", q.get("id").getAsString(), "title", q.get("title").getAsString()));
        }
        return BackendServer.page(items, c.qi("current", 1), c.qi("pageSize", 20));
    }

    private Object faqQuestion(Call c) throws ApiError {
        for (JsonObject q : allQuestions(null, null)) {
            if (q.get("id").getAsString().equals(c.params.get(0))) return obj("title", q.get("title"), "content", q.get("content"));
        }
        throw new ApiError(404, "no such question");
    }

    // ---- customer service ----

    private List<Map<String, Object>> thread(Call c, String productId) {
        return messages.computeIfAbsent(c.session.user.id + "/" + productId, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(obj("id", "m" + BackendServer.randomHex(6), "type", "text", "data", server.data.get("feedback_welcome").getAsString(),
                "reply", true, "reply_id", null, "reply_user_id", "support", "status", 0, "time", now()));
            return list;
        });
    }

    private Object history(Call c) {
        long offset = c.q("offset") == null ? 0 : Long.parseLong(c.q("offset"));
        List<Map<String, Object>> older = new ArrayList<>();
        for (Map<String, Object> m : thread(c, c.q("product_id"))) if (offset <= 0 || (long) m.get("time") < offset) older.add(m);
        List<Map<String, Object>> page = older.subList(Math.max(0, older.size() - c.qi("size", 15)), older.size());
        page.forEach(m -> m.put("status", 1));
        return new ArrayList<>(page);
    }

    private Object send(Call c) throws ApiError {
        String text = c.s("data");
        if (blank(text)) throw new ApiError(400, "message is empty");
        Map<String, Object> m = obj("id", "m" + BackendServer.randomHex(6), "type", "text", "data", text.trim(), "reply", false,
            "reply_id", null, "reply_user_id", null, "status", 1, "time", now());
        thread(c, c.s("product_id")).add(m);
        return m;
    }

    // ---- health records ----

    private Object uploadHealth(Call c) {
        List<Map<String, Object>> mine = health.computeIfAbsent(c.session.user.id, k -> new ArrayList<>());
        List<Map<String, Object>> saved = new ArrayList<>();
        for (JsonElement e : c.array("records")) {
            JsonObject r = e.getAsJsonObject();
            int type = r.get("type").getAsInt();
            long at = r.get("measured_at_sec").getAsLong();
            Map<String, Object> rec = mine.stream().filter(m -> (int) m.get("type") == type && (long) m.get("measured_at_sec") == at)
                .findFirst().orElseGet(() -> {
                    Map<String, Object> m = obj("id", "h" + BackendServer.randomHex(6), "type", type, "measured_at_sec", at);
                    mine.add(m);
                    return m;
                });
            rec.put("level", r.get("level").getAsInt());
            rec.put("value", r.get("value").getAsDouble());
            saved.add(rec);
        }
        return saved;
    }

    private Object healthRecords(Call c) {
        String type = c.q("type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : health.getOrDefault(c.session.user.id, List.of())) {
            if (blank(type) || m.get("type").equals(Integer.parseInt(type))) list.add(m);
        }
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> (long) m.get("measured_at_sec")).reversed());
        return BackendServer.page(list, c.qi("current", 1), c.qi("pageSize", 20));
    }

    private Object deleteHealth(Call c) {
        List<String> ids = c.strings("ids");
        List<Map<String, Object>> mine = health.getOrDefault(c.session.user.id, new ArrayList<>());
        int before = mine.size();
        mine.removeIf(m -> ids.contains(m.get("id")));
        return obj("deleted_count", before - mine.size());
    }

    // ---- quick notes ----

    private List<Note> notes(Call c) {
        return notes.computeIfAbsent(c.session.user.id, k -> new ArrayList<>());
    }

    private Map<String, Object> dto(Call c, Note n) {
        return obj("id", n.id, "index_id", n.indexId, "category", n.category, "content", n.content, "is_visible", n.indexId != null,
            "title", n.title, "created_at", iso(n.createdAt), "updated_at", iso(n.updatedAt), "user_id", c.session.user.id,
            "username", c.session.user.username);
    }

    private Map<String, Object> noteList(Call c, int category, String sortBy, int current, int pageSize) {
        List<Note> all = new ArrayList<>(notes(c));
        all.removeIf(n -> category != 0 && n.category != category);
        all.sort(Comparator.comparingLong((Note n) -> sortBy.equals("created_at") ? n.createdAt : n.updatedAt).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object n : BackendServer.page(all, current, pageSize).list()) list.add(dto(c, (Note) n));
        List<Map<String, Object>> visible = new ArrayList<>();
        notes(c).stream().filter(n -> n.indexId != null).sorted(Comparator.comparingLong(n -> n.indexId)).forEach(n -> visible.add(dto(c, n)));
        return obj("list", list, "total", all.size(), "visible", visible);
    }

    private Note note(Call c, String id) throws ApiError {
        for (Note n : notes(c)) if (n.id.equals(id)) return n;
        throw new ApiError(404, "note not found");
    }

    private long visibleCount(Call c) {
        return notes(c).stream().filter(n -> n.indexId != null).count();
    }

    /** Shows or hides the notes on the glasses; at most VISIBLE_NOTE_LIMIT are shown. Returns how many changed. */
    private int setVisible(Call c, List<Note> targets, boolean visible) throws ApiError {
        long adding = targets.stream().filter(n -> n.indexId == null).distinct().count();
        if (visible && visibleCount(c) + adding > VISIBLE_NOTE_LIMIT) {
            throw new ApiError(1101, "at most " + VISIBLE_NOTE_LIMIT + " notes can be shown on the glasses");
        }
        int changed = 0;
        for (Note n : targets) {
            if ((n.indexId != null) == visible) continue;
            n.indexId = visible ? notes(c).stream().filter(x -> x.indexId != null).mapToLong(x -> x.indexId).max().orElse(0) + 1 : null;
            n.updatedAt = now();
            changed++;
        }
        return changed;
    }

    private void fill(Call c, Note n) throws ApiError {
        String title = c.s("title"), text = c.s("content");
        if (blank(title) && blank(text)) throw new ApiError(400, "title or content required");
        n.title = title;
        n.content = text;
        n.category = c.s("category") == null ? 5 : Integer.parseInt(c.s("category"));
        n.updatedAt = now();
    }

    private Object addNote(Call c) throws ApiError {
        Note n = new Note();
        fill(c, n);
        if (Boolean.TRUE.equals(c.bool("is_visible"))) setVisible(c, List.of(n), true);
        notes(c).add(n);
        return dto(c, n);
    }

    private Object editNote(Call c) throws ApiError {
        Note n = note(c, c.s("id"));
        fill(c, n);
        if (c.bool("is_visible") != null) setVisible(c, List.of(n), c.bool("is_visible"));
        return dto(c, n);
    }

    private Map<String, Object> counts(Call c, int requested, int changed, int deleted) {
        return obj("changed_count", changed, "deleted_count", deleted, "requested_count", requested,
            "visible_count", visibleCount(c), "visible_limit", VISIBLE_NOTE_LIMIT);
    }

    private Object deleteNotes(Call c) {
        List<String> ids = c.strings("ids");
        int before = notes(c).size();
        notes(c).removeIf(n -> ids.contains(n.id));
        return counts(c, ids.size(), before - notes(c).size(), before - notes(c).size());
    }

    private Object noteVisibility(Call c) throws ApiError {
        List<Note> targets = new ArrayList<>();
        for (String id : c.strings("ids")) targets.add(note(c, id));
        int changed = setVisible(c, targets, Boolean.TRUE.equals(c.bool("is_visible")));
        return counts(c, targets.size(), changed, 0);
    }

    /** Puts the shown notes in the given order (those not named keep their order after them). */
    private Object reorderNotes(Call c) throws ApiError {
        List<Note> order = new ArrayList<>();
        for (String id : c.strings("ids")) {
            Note n = note(c, id);
            if (n.indexId == null) throw new ApiError(400, "only notes shown on the glasses can be reordered");
            order.add(n);
        }
        notes(c).stream().filter(n -> n.indexId != null && !order.contains(n)).sorted(Comparator.comparingLong(n -> n.indexId)).forEach(order::add);
        for (int i = 0; i < order.size(); i++) order.get(i).indexId = i + 1L;
        return noteList(c, 0, "updated_at", 1, 20);
    }
}
