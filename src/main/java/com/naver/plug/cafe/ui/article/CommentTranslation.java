package com.naver.plug.cafe.ui.article;

import com.naver.plug.core.api.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether each comment is shown translated, by comment number. A comment not asked about yet is
 * shown as written.
 */
public class CommentTranslation {

    /**
     * The translation of one comment; also the API's answer when a translation is asked for.
     */
    public static class State extends Response {
        public boolean translated;
        public String translatedText;
    }

    private final Map<Integer, State> states = new HashMap<>();

    public State get(int commentNo) {
        State state = states.get(commentNo);
        if (state == null) {
            state = new State();
            states.put(commentNo, state);
        }
        return state;
    }
}
