/*
 * Scrambles an int hash by multiplying, rotating left by 15 bits and multiplying again.
 */
package unnamed;

public abstract class HashMixer {
    public static int mixHashBits(int hash) {
        return Integer.rotateLeft(hash * (-862048943), 15) * 461845907;
    }
}
