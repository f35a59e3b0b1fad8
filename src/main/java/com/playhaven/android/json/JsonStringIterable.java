/*
 * Wraps a List so that iterating it yields each element as JSON text, through a JsonStringIterator
 * over the list's own iterator.
 */
package com.playhaven.android.json;

import java.util.Iterator;
import java.util.List;

final class JsonStringIterable implements Iterable {
    final List list;

    JsonStringIterable(List list) {
        this.list = list;
    }

    @Override
    public Iterator iterator() {
        return new JsonStringIterator(list.iterator());
    }
}
