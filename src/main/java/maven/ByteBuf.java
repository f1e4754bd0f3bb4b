/*
 * Growable byte buffer backed by a heap ByteBuffer, where size counts the bytes written so far,
 * apart from capacity. Writes append at the buffer position and grow the backing store with 1024
 * spare bytes when it is full. copyRange and tail copy out slices, and discardFirst keeps only a
 * trailing window. The stored bytes can also be read as a bit stream. readBits and readBoolean
 * advance a cursor that lives in a one-element int array shared with the caller.
 */
package maven;

import java.nio.ByteBuffer;

final class ByteBuf {
    private ByteBuffer buffer;
    private int size;

    public ByteBuf(final int capacity) {
        this.buffer = ByteBuffer.allocate(capacity);
        this.size = 0;
    }

    public final int length() {
        return this.size;
    }

    public final byte getByte(final int index) {
        // Bounds are checked against size, not capacity, so unwritten spare capacity is never
        // returned.
        if ((index >= 0) && (this.size > index)) {
            return this.buffer.get(index);
        } else {
            throw new IndexOutOfBoundsException(String.format(
                    "Bad index: index=%d, length=%d", index, this.size));
        }
    }

    /**
     * Copies the old contents from index 0 up to their limit, then restores the write position so
     * appends continue where they stopped.
     */
    private void grow(final int capacity) {
        final ByteBuffer newBuffer = ByteBuffer.allocate(capacity);
        final int pos = this.buffer.position();
        this.buffer.position(0);
        newBuffer.put(this.buffer);
        newBuffer.position(pos);
        this.buffer = newBuffer;
    }

    public final void writeByte(final int b) {
        if (this.buffer.capacity() < (this.size + 1)) {
            // The 1024-byte margin stops a run of single-byte writes from reallocating each time.
            // For example, a buffer full at 2048 bytes grows to 3072.
            this.grow(this.size + 1024);
        }

        this.buffer.put((byte) b);
        this.size++;
    }

    public final void writeBytes(final byte[] bs) {
        if ((this.buffer.capacity() < (this.size + bs.length))) {
            this.grow(this.size + bs.length + 1024);
        }

        this.buffer.put(bs);
        this.size += bs.length;
    }

    public final void writeBuffer(final ByteBuf buf, final int offset, final int length) {
        final byte[] bs = buf.buffer.array();
        if (this.buffer.capacity() < (this.size + length)) {
            this.grow(this.size + length + 1024);
        }
        this.buffer.put(bs, offset, length);
        this.size += length;
    }

    public final byte[] tail(final int pos) {
        return this.copyRange(pos, this.size);
    }

    public final byte[] copyRange(final int beginIndex, final int endIndex) {

        final int newSize = endIndex - beginIndex;
        // Rejects a reversed range, a negative start or an end past the written size. An equal
        // begin and end yields an empty array.
        if ((newSize < 0) || (beginIndex < 0) || this.size < endIndex) {
            throw new IllegalArgumentException(String.format(
                    "Bad range: beginIndex=%d, endIndex=%d, length=%d", beginIndex, endIndex, this.size));
        }
        final byte[] bs = new byte[newSize];
        if (newSize != 0) {
            System.arraycopy(this.buffer.array(), beginIndex, bs, 0, newSize);
        }
        return bs;
    }

    public final void reset() {
        this.buffer.clear();
        this.buffer.position(0);
        this.size = 0;
    }

    /**
     * Keeps only the last size bytes and moves them to the front. With 10 written and size 4,
     * bytes 6 to 9 remain as indices 0 to 3. Nothing changes when size is at least the capacity.
     */
    public final void discardFirst(final int size) {
        if (this.buffer.capacity() <= size) {
            return;
        }
        final byte[] newBuffer = this.copyRange(this.size - size, this.size);
        // The new backing array holds exactly the kept bytes, so the next write grows it.
        this.buffer = ByteBuffer.wrap(newBuffer);
        this.buffer.position(newBuffer.length);
        this.size = newBuffer.length;
    }

    /**
     * Bit pos lives in byte pos/8, and bit 0 of each byte is its least significant bit.
     */
    private boolean testBit(final int pos) {
        final int index = pos / 8;
        final int bpos = pos % 8;
        final byte b = this.getByte(index);
        if ((b & (1 << bpos)) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads bitCount bits from bit index with the first bit as the most significant, without
     * moving any cursor. For example, bits 1,1,0 give 6.
     */
    public final int readBitRange(final int index, final int bitCount) {
        int cur = 0;
        int bitValue = 1;
        for (int i = bitCount - 1; i >= 0; i--, bitValue <<= 1) {
            if (this.testBit(index + i)) {
                cur += (bitValue);
            }
        }
        return cur;
    }

    /**
     * Reads the bit at the cursor index[0] and advances it by one, so consecutive calls walk the
     * stream.
     */
    public final boolean readBoolean(final int[] index) {
        final boolean result = this.testBit(index[0]);
        ++index[0];
        return result;
    }

    // Unlike readBitRange, the first bit read is the least significant one.
    public final int readBits(final int[] index, final int bitCount) {
        // For example, bits 1,1,0 read here give 3, where readBitRange gives 6.
        final int start = index[0];
        int result = 0;
        int bitValue = 1;
        for (int i = 0; i < bitCount; i++, bitValue <<= 1) {
            if (this.testBit(start + i)) {
                result += bitValue;
            }
        }
        // The cursor moves by bitCount bits whether or not they were set.
        index[0] += bitCount;
        return result;
    }

    public final void clearBit(final int pos) {
        final int index = pos / 8;
        final int bpos = pos % 8;
        final byte b = this.getByte(index);
        // Uses an absolute put, so the write position and size stay unchanged. getByte has already
        // required pos to fall inside the written bytes.
        final int cleared = (b & ~(1 << bpos));
        this.buffer.put(index, (byte) cleared);
    }
}
