package com.brabeza.view;

/**
 * Item paired with an index.
 *
 */
public class IndexedItem {
    
    public IndexedItem(TaskHolder i, int ix) {
        item = i;
        index = ix;
    }
    
    TaskHolder item = null;
    int index = 0;
    
    public static boolean modified	= false;
}
