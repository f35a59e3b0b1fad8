/*
 * Adapts an iterator of JSONObject elements so that next() returns each one as its toJSONString
 * text; hasNext and remove go straight to the wrapped iterator.
 */
package com.playhaven.android.json;

import java.util.Iterator;

import net.minidev.json.JSONObject;

class JsonStringIterator implements Iterator {
    private Iterator iterator;

    public JsonStringIterator(Iterator iterator) {
        this.iterator = iterator;
    }

    public String nextJsonString() {
        // An element that is not a JSONObject throws ClassCastException here, while a null element
        // yields null.
        JSONObject obj = (JSONObject) iterator.next();
        return obj == null ? null : obj.toJSONString();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return nextJsonString();
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
