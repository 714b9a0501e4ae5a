/*
 * Defines a callback whose event carries an offset and a limit, both fixed at construction and
 * exposed through getters.
 */
package com.dramerex.lib_coremodel.events;

public interface ModuleLoadMoreListener {
    void moduleLoadMore(ModuleLoadMoreEvent event);


    class ModuleLoadMoreEvent {

        /**
         * Neither value is checked, so a negative or zero offset or limit reaches the listener
         * exactly as passed.
         */
        private int offset;
        private int limit;

        public ModuleLoadMoreEvent(int offset, int limit) {
            this.offset = offset;
            this.limit = limit;
        }

        public int getLimit() {
            return limit;
        }

        public int getOffset() {
            return offset;
        }
    }
}
