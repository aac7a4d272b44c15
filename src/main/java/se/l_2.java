/*
 * Singleton that asks its base class m_2 for a byte buffer sized 8196.
 */
package se;

public final class l_2 extends m_2 {
    public static final l_2 c = new l_2();

    private l_2() {
    }

    public final byte[] b() {
        return super.a(8196);
    }
}
