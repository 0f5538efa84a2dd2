// Host stand-in (Minecraft 1.20.1): a growable byte buffer with the game's int, VarInt and UTF-8 string encodings.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private ByteBuffer buf = ByteBuffer.allocate(64);
    private int readIndex;

    private ByteBuffer ensure(int bytes) {
        if (buf.remaining() < bytes) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + bytes));
            buf.flip();
            bigger.put(buf);
            buf = bigger;
        }
        return buf;
    }

    private byte readByte() {
        if (readIndex >= buf.position()) throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") exceeds writerIndex(" + buf.position() + ")");
        return buf.get(readIndex++);
    }

    public FriendlyByteBuf writeInt(int value) {
        ensure(4).putInt(value);
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = (value << 8) | (readByte() & 0xFF);
        return value;
    }

    public FriendlyByteBuf m_130130_(int value) { // writeVarInt
        while ((value & ~0x7F) != 0) {
            ensure(1).put((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        ensure(1).put((byte) value);
        return this;
    }

    public int m_130242_() { // readVarInt
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public FriendlyByteBuf m_130070_(String text) { // writeUtf
        // No length limit is checked; the game's writeUtf rejects strings over 32767 characters.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        ensure(bytes.length).put(bytes);
        return this;
    }

    public String m_130277_() { // readUtf
        // The length is not checked against a maximum, unlike the game's readUtf.
        byte[] bytes = new byte[m_130242_()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = readByte();
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
