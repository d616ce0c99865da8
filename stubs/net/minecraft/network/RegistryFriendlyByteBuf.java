// Stand-in for Minecraft: a byte buffer that payloads are written to and read back from.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
    /**
     * Fixed at 32768 bytes; Minecraft's buffer grows.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(32768);
    private int readIndex;

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            bytes.put((byte) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        bytes.put((byte) value);
    }

    /**
     * No five-byte limit is checked, and unwritten bytes read as zero; Minecraft throws for both.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = bytes.get(readIndex++);
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void writeBoolean(boolean value) { bytes.put((byte) (value ? 1 : 0)); }

    public boolean readBoolean() { return bytes.get(readIndex++) != 0; }

    public void writeFloat(float value) { bytes.putFloat(value); }

    public float readFloat() {
        float value = bytes.getFloat(readIndex);
        readIndex += 4;
        return value;
    }

    public void writeUtf(String value) {
        byte[] data = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        writeVarInt(data.length);
        bytes.put(data);
    }

    public String readUtf() {
        byte[] data = new byte[readVarInt()];
        bytes.get(readIndex, data);
        readIndex += data.length;
        return new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Bytes written and not yet read. */
    public int readableBytes() {
        return bytes.position() - readIndex;
    }
}
