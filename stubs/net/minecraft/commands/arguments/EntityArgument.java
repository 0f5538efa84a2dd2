// Host stand-in (Minecraft 1.20.1): player argument; parses a name, resolved to an online player later.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static ArgumentType<?> m_91466_() { // player()
        return new EntityArgument();
    }

    @Override
    public String parse(String word) {
        // Takes the word as a bare player name; Minecraft parses entity selectors such as @p or @a
        // instead.
        return word;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException { // getPlayer
        String playerName = ctx.getArgument(name, String.class);
        ServerPlayer player = ctx.getSource().m_81377_().m_6846_().m_11255_(playerName);
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }
}
