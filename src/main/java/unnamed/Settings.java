/*
 * An immutable triple of a settings item, its group and its integer position, all fixed at
 * construction.
 */
package unnamed;

public final class Settings {
	public final SettingsGroup group;
	public final int position;
	public final SettingsItem item;

	public Settings(SettingsGroup group, int position, SettingsItem item) {
		this.group = group;
		this.position = position;
		this.item = item;
	}
}
