// Host stand-in (Brigadier): a command that cannot be parsed or run; getMessage() is the error text.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
