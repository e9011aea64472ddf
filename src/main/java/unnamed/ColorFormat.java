/*
 * Names three color format choices; the constants carry no data.
 */
package unnamed;

public enum ColorFormat {
    UNKNOWN,
    DEFAULT,
    YUV;

    ColorFormat() {
    }
}
