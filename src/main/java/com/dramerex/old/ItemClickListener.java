/*
 * Callback that reports a click on a list item by its position.
 */
package com.dramerex.old;

public interface ItemClickListener {
    public void onItemClick(int position);
}
