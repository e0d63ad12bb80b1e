// Stand-in for Play Billing's internal array-backed read-only list; the app uses only EMPTY.
package billingutil;

public final class ArrayReadOnlyList extends ReadOnlyList {
    public static final ArrayReadOnlyList EMPTY = new ArrayReadOnlyList(new Object[0]);

    private final Object[] items;

    private ArrayReadOnlyList(Object[] items) {
        this.items = items;
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }
}
