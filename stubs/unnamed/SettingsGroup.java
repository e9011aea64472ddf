// Stand-in for the settings library's group of entries.
package unnamed;

public interface SettingsGroup {
}
