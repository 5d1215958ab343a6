/*
 * Stand-in for the community server (RetrofitService.baseUrl) that the community screens reach through
 * RetrofitCall. It keeps boards and comments in memory and answers RetrofitCall's paths with the field
 * names model/vo Board and Comment read:
 *   GET    boards?mode&user_id&category_id&search_word&page   one page (10, newest first) of a category;
 *          search_word matches title or content, mode "my" keeps the boards of user_id
 *   GET    boards/{id}                  the board with its comments (replies in replyList); counts a read
 *   POST   boards/create                body category_id, board_title, board_content
 *   PATCH  boards/{id}/update           body board_title, board_content
 *   DELETE boards/{id}/destroy          the board and its comments
 *   GET    comments/{board_id}          the board's comments, each with its replies
 *   POST   comments/create              body board_id, comment_content, parent_id for a reply
 *   PATCH  comments/{id}/update         body content
 *   DELETE comments/{id}/destroy        the comment and its replies
 * Changes answer {"statusCode":200,"message":...}; an unknown id answers 404. No one signs in here, so
 * what is written belongs to user 0.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps boards and comments as JsonObjects in two lists, with ids counted up from 1. Every request
 * enters through the synchronized handle, so requests served on several threads reach the lists
 * and counters one at a time.
 */
public class CommunityApi {
    /**
     * Boards per page in listBoards: page 2 covers positions 10 to 19 of the matched list.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Each board holds its id, category, owner, title, content, read and comment counts and time
     * stamps. createComment and changeComment keep comment_count in step.
     */
    private final List<JsonObject> boards = new ArrayList<>();
    /**
     * Comments and replies share this flat list in the order written. A reply differs only by a
     * non-null parent_id, and commentsOf builds the nesting on each read.
     */
    private final List<JsonObject> comments = new ArrayList<>();
    /**
     * The counters only go up, so an id is never handed out twice, even after a delete.
     */
    private int lastBoardId = 0;
    private int lastCommentId = 0;

    /** Serves the community paths on the stand-in server. */
    public static void serve(HttpServer server) {
        // One instance serves both contexts, so boards and comments share one state and one lock.
        CommunityApi api = new CommunityApi();
        server.createContext("/boards", api::handle);
        server.createContext("/comments", api::handle);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // Drops the leading slash before splitting, so "/boards/7/update" gives
        // ["boards","7","update"] and "/boards" gives ["boards"].
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String method = exchange.getRequestMethod();
        // Only POST and PATCH bodies are parsed. GET and DELETE leave body null, and the branches
        // they reach don't read it.
        JsonObject body = null;
        if (method.equals("POST") || method.equals("PATCH")) {
            try (InputStream in = exchange.getRequestBody()) {
                body = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        }
        JsonElement answer;
        if (path[0].equals("boards")) {
            if (path.length == 1) answer = listBoards(query(exchange));
            else if (path[1].equals("create")) answer = createBoard(body);
            else answer = board(Integer.parseInt(path[1]), path.length > 2 ? path[2] : "", body);
        } else {
            // Under /comments, "create" adds a comment, three parts such as comments/5/update
            // change one, and two parts such as comments/3 list a board's comments.
            if (path.length > 1 && path[1].equals("create")) answer = createComment(body);
            else if (path.length > 2) answer = changeComment(Integer.parseInt(path[1]), path[2], body);
            else answer = commentsOf(Integer.parseInt(path[1]));
        }
        // A null answer means an unknown board or comment id. It becomes a 404 with the same
        // statusCode/message shape that changes answer with.
        if (answer == null) {
            StandInServer.send(exchange, 404, "application/json", result(404, "찾을 수 없습니다.").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits the raw query on & and decodes each value. A pair without "=" or with an empty name
     * is dropped, and a repeated name keeps its last value: "page=2&search_word=a%20b" gives page
     * "2" and search_word "a b".
     */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static JsonObject result(int statusCode, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", statusCode);
        result.addProperty("message", message);
        return result;
    }

    /**
     * Local time to the second, used for created_at and updated_at.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Gives null for a field that is absent or JSON null, so an update can tell a field that
     * wasn't sent from one with text.
     */
    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    /**
     * Missing parameters fall back to category 0, an empty search that matches every board, page 1
     * and user 0.
     */
    private JsonArray listBoards(Map<String, String> query) {
        int categoryId = Integer.parseInt(query.getOrDefault("category_id", "0"));
        String searchWord = query.getOrDefault("search_word", "");
        boolean mine = "my".equals(query.get("mode"));
        int userId = Integer.parseInt(query.getOrDefault("user_id", "0"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<JsonObject> found = new ArrayList<>();
        // Boards are appended in creation order, so walking from the end yields newest first.
        for (int index = boards.size() - 1; index >= 0; index--) {
            JsonObject board = boards.get(index);
            if (board.get("category_id").getAsInt() != categoryId) continue;
            if (mine && board.get("user_id").getAsInt() != userId) continue;
            // A case-sensitive substring match on the title or the content.
            if (!searchWord.isEmpty() && !board.get("board_title").getAsString().contains(searchWord)
                    && !board.get("board_content").getAsString().contains(searchWord)) continue;
            found.add(board);
        }
        JsonArray list = new JsonArray();
        // Slices one page out of the matches. Page 1 takes positions 0 to 9. With 12 matches, page
        // 3 starts at 20 and gives an empty array.
        for (int index = (page - 1) * PAGE_SIZE; index < Math.min(found.size(), page * PAGE_SIZE); index++) {
            list.add(found.get(index));
        }
        return list;
    }

    /**
     * A linear search by id; null when no board has that id.
     */
    private JsonObject findBoard(int id) {
        for (JsonObject board : boards) {
            if (board.get("id").getAsInt() == id) return board;
        }
        return null;
    }

    private JsonObject createBoard(JsonObject body) {
        JsonObject board = new JsonObject();
        // Pre-increment, so the first board gets id 1. The reply carries the same id.
        board.addProperty("id", ++lastBoardId);
        board.addProperty("category_id", body.get("category_id").getAsInt());
        board.addProperty("user_id", 0);
        board.addProperty("board_title", text(body, "board_title"));
        board.addProperty("board_content", text(body, "board_content"));
        board.addProperty("read_count", 0);
        board.addProperty("comment_count", 0);
        board.addProperty("created_at", now());
        board.addProperty("updated_at", now());
        boards.add(board);
        JsonObject result = result(200, "게시글이 등록되었습니다.");
        result.addProperty("id", lastBoardId);
        return result;
    }

    /** Shows, updates or deletes one board, by the path's last part. */
    private JsonObject board(int id, String action, JsonObject body) {
        // An unknown id returns null before the action is looked at, so show, update and destroy
        // all answer 404 alike.
        JsonObject board = findBoard(id);
        if (board == null) return null;
        switch (action) {
            case "update":
                // Only fields sent with a non-null value overwrite the stored ones. updated_at is
                // stamped even when neither field was sent.
                for (String name : new String[] {"board_title", "board_content"}) {
                    if (text(body, name) != null) board.addProperty(name, text(body, name));
                }
                board.addProperty("updated_at", now());
                return result(200, "게시글이 수정되었습니다.");
            case "destroy":
                boards.remove(board);
                // Also drops every comment and reply whose board_id names this board.
                comments.removeIf(comment -> comment.get("board_id").getAsInt() == id);
                return result(200, "게시글이 삭제되었습니다.");
            default:
                // Any other action, normally "" from GET boards/{id}, counts the read first, so
                // the second view of a board already shows read_count 2.
                board.addProperty("read_count", board.get("read_count").getAsInt() + 1);
                // Comments go onto a copy, so the stored board never carries commentList and list
                // pages stay without it.
                JsonObject shown = board.deepCopy();
                shown.add("commentList", commentsOf(id));
                return shown;
        }
    }

    /** The board's comments in the order written, each with its replies in replyList. */
    private JsonArray commentsOf(int boardId) {
        JsonArray list = new JsonArray();
        for (JsonObject comment : comments) {
            // Skips other boards' comments and replies. Only direct replies to a top-level comment
            // are gathered into its replyList.
            if (comment.get("board_id").getAsInt() != boardId || !comment.get("parent_id").isJsonNull()) continue;
            JsonArray replies = new JsonArray();
            for (JsonObject reply : comments) {
                if (!reply.get("parent_id").isJsonNull() && reply.get("parent_id").getAsInt() == comment.get("id").getAsInt()) {
                    replies.add(reply);
                }
            }
            // Copies the comment so that adding replyList leaves the stored comment unchanged.
            JsonObject shown = comment.deepCopy();
            shown.add("replyList", replies);
            list.add(shown);
        }
        return list;
    }

    private JsonObject createComment(JsonObject body) {
        // An unknown board_id answers 404 and stores nothing.
        JsonObject board = findBoard(body.get("board_id").getAsInt());
        if (board == null) return null;
        JsonObject comment = new JsonObject();
        comment.addProperty("id", ++lastCommentId);
        comment.addProperty("user_id", 0);
        comment.addProperty("board_id", board.get("id").getAsInt());
        // parent_id is copied as sent. When it is absent, JsonObject.add stores JSON null, which
        // marks a top-level comment for the isJsonNull tests.
        comment.add("parent_id", body.get("parent_id"));
        comment.addProperty("comment_content", text(body, "comment_content"));
        comment.addProperty("created_at", now());
        comment.addProperty("updated_at", now());
        comments.add(comment);
        // Counts replies as well as top-level comments.
        board.addProperty("comment_count", board.get("comment_count").getAsInt() + 1);
        return result(200, "댓글이 등록되었습니다.");
    }

    /** Updates or deletes one comment, by the path's last part. */
    private JsonObject changeComment(int id, String action, JsonObject body) {
        // Ids are unique, so at most one comment matches.
        JsonObject comment = null;
        for (JsonObject each : comments) {
            if (each.get("id").getAsInt() == id) comment = each;
        }
        if (comment == null) return null;
        // The new text comes from the body's "content" field, not the "comment_content" field that
        // creation reads.
        if (action.equals("update")) {
            comment.addProperty("comment_content", text(body, "content"));
            comment.addProperty("updated_at", now());
            return result(200, "댓글이 수정되었습니다.");
        }
        // Any action other than update deletes. The comment and its direct replies are gathered
        // first and removed together, so the list isn't changed while it is being walked.
        List<JsonObject> removed = new ArrayList<>();
        for (JsonObject each : comments) {
            if (each == comment || (!each.get("parent_id").isJsonNull() && each.get("parent_id").getAsInt() == id)) removed.add(each);
        }
        comments.removeAll(removed);
        JsonObject board = findBoard(comment.get("board_id").getAsInt());
        // Lowers the count by everything removed: a comment with two replies takes 3 off
        // comment_count, matching the one added per comment or reply.
        board.addProperty("comment_count", board.get("comment_count").getAsInt() - removed.size());
        return result(200, "댓글이 삭제되었습니다.");
    }
}
