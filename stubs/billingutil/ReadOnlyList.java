// Stand-in for Play Billing's internal read-only list (the product params of a purchase request).
package billingutil;

public abstract class ReadOnlyList {
    public abstract int size();

    public abstract Object get(int index);

    public boolean isEmpty() {
        return size() == 0;
    }

    public ReadOnlyIterator iterator() {
        return new ReadOnlyIterator(this);
    }
}
