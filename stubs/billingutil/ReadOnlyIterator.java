// Stand-in for Play Billing's internal iterator over a ReadOnlyList.
package billingutil;

import java.util.NoSuchElementException;

public final class ReadOnlyIterator {
    private final ReadOnlyList list;
    private int next;

    ReadOnlyIterator(ReadOnlyList list) {
        this.list = list;
    }

    public boolean hasNext() {
        return next < list.size();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(next++);
    }
}
