/*
 * Two reset modes: manual only, or reset done in the background.
 */
package unnamed;

public enum ResetPolicy {
    manual,
    resetInBackground
}
