package com.dramerex.lib_coremodel.events;

/**
 * desc   : 删除课件成功
 */
public interface DeleteDownLoadListener {
    /**
     * The event carries no data. Listeners must reload their own state.
     */
    void hasDelete(DeleteDownLoadEvent event);
    /**
     * The type Delete down load event.
     */
    class DeleteDownLoadEvent {

    }
}
