package unnamed;

/** An item of an ItemGroup, looked up by identity in a PriorityOrder. */
public interface GroupItem {
}
