/*
 * Callback that reports a chosen category as a section index and a position within that section.
 */
package com.dramerex.module_servicemarket.interfacies;

public interface SMCategorySelectListener {
    void onSelect(int section, int position);
}
