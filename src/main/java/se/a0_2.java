/*
 * Single-method contract that fills part of a char array from an offset and returns an int.
 */
package se;

public interface a0_2 {
    int a(char[] buffer, int offset, int count);
}
