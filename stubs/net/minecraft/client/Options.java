// Host stand-in (Minecraft 1.20.1): client options.
package net.minecraft.client;

public class Options {
    public boolean f_92062_; // hideGui (F1)
}
