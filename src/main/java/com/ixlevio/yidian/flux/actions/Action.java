/*
 * Carries a typed message through the Dispatcher: a type string plus a key-to-value map, assembled
 * with Builder.
 */
package com.ixlevio.yidian.flux.actions;

import java.util.HashMap;
import java.util.Map;

public class Action {

    private final String type;
    private final Map<String, Object> data;

    private Action(String type, Map<String, Object> data) {
        this.type = type;
        this.data = data;
    }

    public static Builder type(String type) {
        return new Builder(type);
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public static class Builder {
        private final String type;
        /**
         * Handed to the Action without a copy, so bundling after build() still changes the built
         * action.
         */
        private final Map<String, Object> data = new HashMap<>();

        Builder(String type) {
            this.type = type;
        }

        public Builder bundle(String key, Object value) {
            // A repeated key keeps only the last value bundled.
            data.put(key, value);
            return this;
        }

        public Action build() {
            return new Action(type, data);
        }
    }
}
