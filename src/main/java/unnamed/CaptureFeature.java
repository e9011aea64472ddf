/*
 * Lists five capture feature kinds and exposes them through one shared entries list that is built
 * when the class loads.
 */
package unnamed;

public enum CaptureFeature {
   DYNAMIC_RANGE,
   FPS_RANGE,
   VIDEO_STABILIZATION,
   IMAGE_FORMAT,
   RECORDING_QUALITY;

   private static final EnumEntries ENTRIES = new EnumEntriesList(values());

   public static EnumEntries getEntries() {
      return ENTRIES;
   }
}
