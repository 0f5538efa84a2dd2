// Host stand-in (Brigadier): command tree root; execute walks it word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    // input is the command without the leading '/'
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ");
        CommandSyntaxException[] errors = new CommandSyntaxException[words.length];
        CommandContext<S> ctx = find(roots, words, 0, source, new HashMap<>(), errors);
        if (ctx == null) {
            CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
            for (CommandSyntaxException e : errors) { // the bad argument error at the furthest word wins
                error = e != null ? e : error;
            }
            throw error;
        }
        return ctx.getCommand().run(ctx);
    }

    // First branch (in order added) using all words and ending on a node with a command.
    private CommandContext<S> find(List<ArgumentBuilder<S, ?>> nodes, String[] words, int i, S source,
            Map<String, Object> args, CommandSyntaxException[] errors) {
        for (ArgumentBuilder<S, ?> node : nodes) {
            Map<String, Object> a = new HashMap<>(args);
            try {
                if (!node.getRequirement().test(source) || !node.match(words[i], a)) {
                    continue;
                }
            } catch (CommandSyntaxException e) {
                errors[i] = errors[i] == null ? e : errors[i];
                continue;
            }
            CommandContext<S> ctx = i + 1 < words.length ? find(node.getArguments(), words, i + 1, source, a, errors)
                    : node.getCommand() == null ? null : new CommandContext<>(source, a, node.getCommand());
            if (ctx != null) {
                return ctx;
            }
        }
        return null;
    }
}
