package com.garranex.datax.model.rest;

import java.util.ArrayList;

/**
 * The {count, collection} list the server wraps every list in. The collection is never null.
 */
public class ResourceCollection<T> {

    private int count;
    private ArrayList<T> collection;

    public int getCount() {
        return count;
    }

    public ArrayList<T> getCollection() {
        if (collection == null) {
            collection = new ArrayList<T>();
        }
        return collection;
    }
}
