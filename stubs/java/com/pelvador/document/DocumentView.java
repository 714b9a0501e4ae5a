package com.pelvador.document;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-video SDK's document and whiteboard view (vendor code, not in the tree).
 * The vendor's renderer is not here: the view keeps what it is given (type, document, pages,
 * drawing, watermark, edit state), draws none of it, and reports "created" (event 1) to its
 * listeners once init is called, as the renderer does when it has loaded.
 */
public class DocumentView extends FrameLayout {
    public interface EventListener {
        void onEvent(int eventType, String msg);
    }

    private final List<EventListener> listeners = new ArrayList<>();
    private String type = "";
    private String docId = "";
    private String channelId;
    private String accessToken;
    private String doodle;
    private String pageData;
    private String vodData;
    private double vodTime;
    private String watermark;
    private boolean editable;
    private boolean vod;

    public DocumentView(Context context) {
        super(context);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Loads the renderer for a channel; event 1 follows on the main thread. */
    public void init(String channelId, String accessToken) {
        this.channelId = channelId;
        this.accessToken = accessToken;
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onEvent(1, "");
                }
            }
        });
    }

    public void createBoard(String userId) {
        type = "board";
    }

    public void createDocument(String userId, String docId) {
        type = "document";
        this.docId = docId;
    }

    public void setDoc(String docId, String page) {
        this.docId = docId;
        this.pageData = page;
    }

    public String getType() {
        return type;
    }

    public String getDocId() {
        return docId;
    }

    public void doodle(String data) {
        doodle = data;
    }

    public void setAllPageData(String data) {
        pageData = data;
    }

    public void vodData(String data) {
        vodData = data;
    }

    public void vodTime(double seconds) {
        vodTime = seconds;
    }

    public void setIsVod(boolean vod) {
        this.vod = vod;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void undo() {
    }

    public void redo() {
    }

    public void resetUndoManagerData() {
    }

    public void destroy() {
        listeners.clear();
    }
}
