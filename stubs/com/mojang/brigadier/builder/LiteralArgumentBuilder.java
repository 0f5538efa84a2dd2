// Host stand-in (Brigadier): node matching one exact word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * Brigadier keeps this protected, behind static literal().
     */
    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public boolean match(String word, Map<String, Object> args) {
        return word.equals(literal);
    }
}
