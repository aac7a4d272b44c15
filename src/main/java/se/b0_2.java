/*
 * Contract for writing one char, text through two separate methods, and a long.
 */
package se;

public interface b0_2 {
    void a(char value);

    void b(String text);

    void c(String text);

    void writeLong(long value);
}
