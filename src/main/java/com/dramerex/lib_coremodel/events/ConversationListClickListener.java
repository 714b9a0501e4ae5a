package com.dramerex.lib_coremodel.events;

/**
 * desc   : 召唤界面加载会话列表界面
 */
public interface ConversationListClickListener {
    /**
     * The event carries no data. It only asks for the conversation list to be shown.
     */
    void goConversationListFrag(ConversationListClickEvent conversationListClickEvent);
    /**
     * The type Conversation list click event.
     */
    class ConversationListClickEvent {
    }
}
