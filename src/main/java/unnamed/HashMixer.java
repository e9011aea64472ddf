package unnamed;

public abstract class HashMixer {
    /**
     * Multiplies, rotates left by 15 bits, then multiplies again. Both products wrap on int
     * overflow.
     */
    public static int mixHashBits(int i) {
        return (int) (Integer.rotateLeft((int) (i * (-862048943)), 15) * 461845907);
    }
}
