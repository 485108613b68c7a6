package app.platform.context.model;

/**
 * A group of ad items; AdItemStore keeps its items.
 */
public class ItemGroup {
    public static class Item {
    }
}
