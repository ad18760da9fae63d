/*
 * Stand-in for the community API server, which can't be had here: a small HTTP server on this
 * machine's loopback address over the data it holds. Each answer is computed from the request and
 * that data; the data is public so that a caller can change it.
 */
package plugapi;

import com.google.gson.Gson;
import com.naver.plug.cafe.api.Responses;
import com.naver.plug.cafe.api.requests.CommentRequest.Comments;
import com.naver.plug.cafe.ui.article.ArticleHeader;
import com.naver.plug.cafe.ui.article.CommentTranslation;
import com.naver.plug.moot.api.response.MootResponses;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlugApiServer {

    /** An answer other than 200: its status and message. */
    public static class ApiException extends RuntimeException {
        final int status;

        public ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Computes an answer from the path's wildcard parts and the query parameters. */
    public interface Route {
        Object answer(List<String> parts, Map<String, String> query);
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer server;
    private String baseUrl;

    public Responses.Cafe cafe = new Responses.Cafe();
    public Responses.CafeInfo cafeInfo = new Responses.CafeInfo();
    public final Map<Integer, MootResponses.MootLoungeResponse.Data> lounges = new HashMap<>();
    /** The lounge's photo and video numbers, in the order they are paged. */
    public final List<Long> photos = new ArrayList<>();
    public final List<Long> videos = new ArrayList<>();
    public int pageSize = 20;
    public ArticleHeader article = new ArticleHeader();
    /** The article's comments and replies, in the order written. */
    public final List<Comments.Comment> comments = new ArrayList<>();

    public PlugApiServer() {
        cafeInfo.cafeName = "Sky Riders";
        cafeInfo.desc = "Tips, guild news and screenshots.";
        cafeInfo.cafeUrl = "https://community.example/skyriders";
        cafeInfo.memberCount = 12500;
        cafeInfo.todayVisitCount = 340;
        cafeInfo.articleCount = 8012;
        cafeInfo.managers = new ArrayList<>();
        for (String nickname : new String[]{"Mina", "Joon", "Hana"}) {
            Responses.CafeInfo.Manager manager = new Responses.CafeInfo.Manager();
            manager.nickname = nickname;
            cafeInfo.managers.add(manager);
        }
        MootResponses.MootLoungeResponse.Data lounge = new MootResponses.MootLoungeResponse.Data();
        lounge.loungeName = "Sky Riders Lounge";
        lounge.loungeDescription = "Talk with other riders.";
        lounge.shareUrl = "https://lounge.example/1001";
        lounges.put(1001, lounge);
        for (long no = 1; no <= 45; no++) {
            photos.add(no);
            if (no % 5 == 0) {
                videos.add(1000 + no);
            }
        }
        article.articleId = 7;
        article.menuId = "B";
        article.subject = "Fastest way to level 30?";
        article.content = "Which routes do you fly?";
        article.writerId = "u2";
        article.nickname = "Joon";
        article.level = "Sky Captain";
        article.writeDate = "2026.12.01. 10:00";
        article.readCount = 1234;
        article.likeCount = 9;
        article.memberUrl = "https://community.example/skyriders/members/";
        Comments.Comment first = addComment(1, 0, "Hana", "Ask @u2, he knows the sky route.");
        first.mentions = Collections.singletonMap("u2", "Joon");
        first.staffType = "manager";
        for (int i = 1; i <= 5; i++) {
            addComment(10 + i, 1, "Rider " + i, "Reply " + i);
        }
        addComment(2, 0, "Spammer", "Cheap gold here").deleted = true;
        addComment(3, 0, "Me", "Still at level 12.").mine = true;

        route("GET", "/cafe", (parts, query) -> found(cafe, "cafe"));
        route("GET", "/cafe/info", (parts, query) -> found(cafeInfo, "cafe info"));
        route("GET", "/lounges/*", (parts, query) -> {
            MootResponses.MootLoungeResponse response = new MootResponses.MootLoungeResponse();
            response.data = found(lounges.get(Integer.valueOf(parts.get(0))), "lounge");
            return response;
        });
        route("GET", "/lounges/*/photos", (parts, query) -> mediaPage(parts, query, photos, "photos"));
        route("GET", "/lounges/*/videos", (parts, query) -> mediaPage(parts, query, videos, "videos"));
        route("GET", "/articles/*", (parts, query) -> article(parts));
        route("POST", "/articles/*/like", (parts, query) -> {
            ArticleHeader liked = article(parts);
            liked.liked = !liked.liked;
            liked.likeCount += liked.liked ? 1 : -1;
            return liked;
        });
        // Each comment followed by its first three replies; deleted ones are not counted.
        route("GET", "/articles/*/comments", (parts, query) -> {
            article(parts);
            Comments answer = new Comments();
            answer.comments = new ArrayList<>();
            answer.commentCount = new Comments.CommentCount();
            for (Comments.Comment comment : comments) {
                answer.commentCount.comment += comment.deleted ? 0 : 1;
                if (!comment.isReply()) {
                    List<Comments.Comment> replies = replies(comment.commentNo);
                    comment.replyCount = replies.size();
                    answer.comments.add(comment);
                    answer.comments.addAll(replies.subList(0, Math.min(3, replies.size())));
                }
            }
            return answer;
        });
        route("GET", "/comments/*/replies", (parts, query) -> {
            Comments answer = new Comments();
            answer.comments = replies(comment(parts).commentNo);
            return answer;
        });
        route("GET", "/comments/*/translation", (parts, query) -> {
            CommentTranslation.State state = new CommentTranslation.State();
            state.translated = true;
            // No translation is done: the text is the comment's own content behind a fixed prefix.
            state.translatedText = "[translated] " + comment(parts).content;
            return state;
        });
        route("DELETE", "/comments/*", (parts, query) -> {
            Comments.Comment comment = comment(parts);
            if (!comment.mine) {
                throw new ApiException(403, "Only your own comments can be deleted");
            }
            comment.deleted = true;
            return comment;
        });
    }

    private Comments.Comment addComment(int no, int parentNo, String name, String content) {
        Comments.Comment comment = new Comments.Comment();
        comment.commentNo = no;
        comment.parentCommentNo = parentNo;
        comment.userIdNo = "u" + (no + 2);
        comment.userName = name;
        comment.content = content;
        comment.writeDate = "2026.12.02. 09:" + (10 + no);
        comments.add(comment);
        return comment;
    }

    private ArticleHeader article(List<String> parts) {
        boolean same = article != null && article.articleId == Integer.parseInt(parts.get(0));
        return found(same ? article : null, "article");
    }

    private Comments.Comment comment(List<String> parts) {
        for (Comments.Comment comment : comments) {
            if (comment.commentNo == Integer.parseInt(parts.get(0))) {
                return comment;
            }
        }
        throw new ApiException(404, "No such comment");
    }

    private List<Comments.Comment> replies(int commentNo) {
        List<Comments.Comment> replies = new ArrayList<>();
        for (Comments.Comment comment : comments) {
            if (comment.parentCommentNo == commentNo) {
                replies.add(comment);
            }
        }
        return replies;
    }

    /** The page of media after the cursor "mediaNo" (from the first without one). */
    private MootResponses.MootMediaResponse mediaPage(List<String> parts, Map<String, String> query, List<Long> all,
                                                      String kind) {
        found(lounges.get(Integer.valueOf(parts.get(0))), "lounge");
        int from = query.containsKey("mediaNo") ? all.indexOf(Long.valueOf(query.get("mediaNo"))) + 1 : 0;
        if (from == 0 && query.containsKey("mediaNo")) {
            throw new ApiException(404, "No such media");
        }
        MootResponses.MootMediaResponse response = new MootResponses.MootMediaResponse();
        response.data = new ArrayList<>();
        response.paging = new MootResponses.MootMediaResponse.Paging();
        for (Long no : all.subList(from, Math.min(from + pageSize, all.size()))) {
            MootResponses.MootMediaResponse.Data item = new MootResponses.MootMediaResponse.Data();
            item.mediaNo = no;
            item.thumbnailUrl = baseUrl + "/thumbs/" + kind + "/" + no + ".png"; // not served: placeholder stays
            response.data.add(item);
            response.paging.lastMediaNo = no;
        }
        response.paging.hasNext = from + pageSize < all.size();
        return response;
    }

    /** Adds an endpoint; "*" in the pattern stands for one path segment. */
    public void route(String method, String pattern, Route route) {
        routes.put(method + " " + pattern, route);
    }

    public static <T> T found(T value, String what) {
        if (value == null) {
            throw new ApiException(404, "No such " + what);
        }
        return value;
    }

    /** Starts on a free port and answers the base URL to give the SDK. */
    public String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        int status = 200;
        Object body;
        try {
            body = dispatch(exchange.getRequestMethod(), uri.getPath().split("/"), query);
        } catch (ApiException e) {
            status = e.status;
            body = Collections.singletonMap("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = Collections.singletonMap("message", "Bad request: " + e);
        }
        byte[] bytes;
        synchronized (this) {
            bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object dispatch(String method, String[] segments, Map<String, String> query) {
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String[] key = entry.getKey().split(" ", 2);
            String[] pattern = key[1].split("/");
            if (!key[0].equals(method) || pattern.length != segments.length) {
                continue;
            }
            List<String> parts = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].equals("*")) {
                    parts.add(segments[i]);
                } else {
                    match = pattern[i].equals(segments[i]);
                }
            }
            if (match) {
                return entry.getValue().answer(parts, query);
            }
        }
        throw new ApiException(404, "No such endpoint");
    }
}
