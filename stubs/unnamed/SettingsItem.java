// Stand-in for the settings library's entry.
package unnamed;

public interface SettingsItem {
}
