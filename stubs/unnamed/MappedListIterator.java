/*
 * Stand-in for the library's transforming list iterator: walks the source iterator and returns each
 * element through the list's mapper; removal goes to the source.
 */
package unnamed;

import java.util.ListIterator;

public final class MappedListIterator implements ListIterator {
    public final MappedList list;
    public final ListIterator source;
    public final int variant;

    public MappedListIterator(MappedList list, ListIterator source, int variant) {
        this.list = list;
        this.source = source;
        this.variant = variant;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return list.mapper.transform(source.next());
    }

    @Override
    public boolean hasPrevious() {
        return source.hasPrevious();
    }

    @Override
    public Object previous() {
        return list.mapper.transform(source.previous());
    }

    @Override
    public int nextIndex() {
        return source.nextIndex();
    }

    @Override
    public int previousIndex() {
        return source.previousIndex();
    }

    @Override
    public void remove() {
        source.remove();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
