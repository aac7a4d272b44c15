/*
 * Hands out byte arrays, reusing one taken from the pool h_2 before allocating a new one.
 */
package se;

import pc.h_2;

public abstract class m_2 {
    private int b;
    private final h_2 a = new h_2();

    protected final byte[] a(int size) {
        byte[] cachedBuffer = null;
        // Reuse a pooled buffer when one is available.
        synchronized (this) {
            byte[] polledBuffer = (byte[]) a.B();
            if (polledBuffer != null) {
                // Subtracts half the reused buffer's length from b, e.g. 4098 for an 8196-byte
                // buffer; b only changes inside this lock.
                b -= polledBuffer.length / 2;
                cachedBuffer = polledBuffer;
            }
        }

        // A pooled buffer is returned whatever its length, so its size can differ from the size
        // argument.
        return cachedBuffer != null ? cachedBuffer : new byte[size];
    }
}
