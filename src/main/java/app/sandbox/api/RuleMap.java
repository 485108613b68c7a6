/*
 * Maps strings to values through ordered rules, each an exact string or a prefix followed by one
 * trailing asterisk. lookup returns the value of the first added rule that matches, or null if
 * none does, so earlier rules win over later ones.
 */
package app.sandbox.api;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class RuleMap<T> {
    public final ArrayList<Rule> rules = new ArrayList<>();

    @Nullable
    public T lookup(String item) {
        final int ruleCount = rules.size();
        for (int i = 0; i < ruleCount; ++i) {
            Rule rule = rules.get(i);
            if (rule.matches(item)) {
                return rule.getValue();
            }
        }

        return null;
    }

    public void add(String expression, T value) {
        rules.add(new Rule(expression, value));
    }

    @SuppressLint("BadMethodUse-java.lang.String.length")
    public class Rule {
        public final String prefix;
        public final Object value;
        public final boolean wildcard;

        public Rule(String expression, T value) {
            // Only a trailing asterisk counts as a wildcard. Example: "api.*" matches "api.get"
            // and "api.", while "api" matches only "api".
            if (expression.endsWith("*")) {
                wildcard = true;
                prefix = expression.substring(0, expression.length() - 1);
            } else {
                wildcard = false;
                prefix = expression;
            }
            // An expression like "a*b*" fails here because the remaining "a*b" still contains an
            // asterisk.
            if (prefix.contains("*")) {
                throw new IllegalArgumentException(
                        "Multiple wildcards present in rule expression " + expression);
            }
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        public T getValue() {
            return (T) value;
        }

        public boolean matches(String str) {
            boolean b = false;
            if (!str.startsWith(this.prefix)) {
                return false;
            }

            if (this.wildcard || str.length() == this.prefix.length()) {
                b = true;
            }

            return b;
        }
    }
}
