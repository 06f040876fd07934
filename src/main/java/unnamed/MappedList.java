/*
 * Presents a source list through a mapper that is applied on every read, so nothing is copied or
 * cached. Size, emptiness and removals go straight to the source, and removeRange clears a
 * sub-list view, so removals write through. Positional iteration wraps the source's own list
 * iterator. Because AbstractList's add and set are not overridden, those calls throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

// Read/remove view of a list whose elements are transformed on access.
public final class MappedList extends AbstractList implements RandomAccess, Serializable {

    public final List source;
    public final ElementFunction mapper;

    public MappedList(ElementFunction mapper, List source) {
        // Null check: a null source throws NullPointerException here, before any field is set; the
        // mapper is not checked.
        source.getClass();
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final int size() {
        return this.source.size();
    }

    @Override
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        this.source.subList(fromIndex, toIndex).clear();
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator listIterator(int i) {
        // The source iterator starts at the same index, so iteration order and positions match the
        // source.
        return new MappedListIterator(this, this.source.listIterator(i), 0);
    }

    @Override
    public final Object get(int i) {
        return mapper.transform(this.source.get(i));
    }

    @Override
    public final Object remove(int i) {
        // The element leaves the source list itself, and the caller gets back its transformed
        // form.
        return mapper.transform(this.source.remove(i));
    }

}
