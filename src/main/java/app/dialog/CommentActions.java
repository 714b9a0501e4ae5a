/*
 * A bottom sheet at full width that lists one video's comments and posts new ones. setCommentData
 * copies a response into the list that the adapter reads and remembers the video, the author name
 * and the response object. Tapping a row turns the next post into a reply. postComment checks the
 * text, sends a PostCommentRequest and, once the server answers, clears the input and fetches the
 * first page again. refreshComments merges that page into the remembered response and shows it
 * again through setCommentData. setCommentData has to run before posting: with no video id a post
 * is dropped silently, and with no remembered response the refresh does nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.focus.ui.QuestionCommentAdapter;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.bean.CommentResponse;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest;
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse;
import com.dramerex.subject.api.SubjectApi;
import com.example.dramerex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment sheet of a video: the comments of the video shown, and an input that posts a
 * comment, or a reply to the comment last tapped.
 */
public class CommentActions extends Dialog {

    /**
     * Tapping a comment row hands its bean here.
     */
    public interface CommentActionListener {
        void onCommentClick(SubjectCommentResponse.DataBean bean);
    }

    private final JumpUrlBean jumpUrlBean;
    /**
     * The same list instance is handed to the adapter. It is only cleared and refilled, never
     * replaced, so the adapter sees each change once notifyDataSetChanged is called.
     */
    private final List<SubjectCommentResponse.DataBean> comments = new ArrayList<>();
    private final QuestionCommentAdapter adapter;
    private final TextView tvCount;
    private final EditText editContent;
    /**
     * Null until setCommentData runs. postComment parses it with Integer.parseInt, so it must hold
     * decimal digits or the post throws NumberFormatException.
     */
    private String videoId;
    /**
     * Kept so the refresh after a post can pass the same name back into setCommentData.
     */
    private String authorName;
    /**
     * The response last shown; a refresh after posting fills it in place, so the copy the caller
     * keeps shows the new comment too.
     */
    private SubjectCommentResponse shown;
    /**
     * Empty for a comment on the video, else the id of the comment replied to.
     */
    private String parentId = "";

    public CommentActions(Context context, JumpUrlBean jumpUrlBean) {
        super(context);
        this.jumpUrlBean = jumpUrlBean;
        // Android requires window features to be requested before setContentView, so these two
        // calls cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment_actions);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvCount = findViewById(R.id.tv_count);
        editContent = findViewById(R.id.edit_content);
        RecyclerView recycler = findViewById(R.id.recycler_comment);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new QuestionCommentAdapter(context, comments);
        adapter.setItemClickListener(bean -> {
            // The reply target stays set until resetInput runs, which happens after a successful
            // post or when the video changes. Tapping another row simply replaces it.
            parentId = String.valueOf(bean.getId());
            editContent.setHint("回复" + bean.getName());
            editContent.requestFocus();
        });
        recycler.setAdapter(adapter);
        findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_post).setOnClickListener(v -> postComment());
    }

    /**
     * Shows the comments of the video with the given id; rows named authorName are labelled as the
     * author's.
     */
    public void setCommentData(SubjectCommentResponse response, String videoId, String authorName) {
        // TextUtils.equals treats two nulls as equal. Only a different id clears the draft and the
        // reply target, so calling again for the same video (as the refresh does) keeps whatever
        // the user is typing.
        if (!TextUtils.equals(this.videoId, videoId)) {
            this.videoId = videoId;
            resetInput();
        }
        this.authorName = authorName;
        this.shown = response;
        adapter.setAuthorName(authorName);
        // A null response, or one with null data, leaves the list empty and the header count at 0.
        comments.clear();
        int count = 0;
        if (response != null) {
            // The header uses the server's count, not the number of rows, so the two can differ:
            // for example, a count of 40 with 20 rows on the first page.
            count = response.getCount();
            if (response.getData() != null) {
                comments.addAll(response.getData());
            }
        }
        tvCount.setText(count + "条评论");
        adapter.notifyDataSetChanged();
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editContent.getWindowToken(), 0);
        }
    }

    private void resetInput() {
        parentId = "";
        editContent.setText("");
        editContent.setHint("我来说两句~");
    }

    private void postComment() {
        // Trimming makes input of only spaces count as empty, so it gets the toast instead of
        // being sent.
        String content = editContent.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.show("还没有输入内容");
            return;
        }
        // With no video shown yet, nothing is sent, no message appears and the typed text stays.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        PostCommentRequest request = new PostCommentRequest();
        request.setRelationId(Integer.parseInt(videoId));
        // An empty parentId sends a top-level comment; otherwise it is the id of the row last
        // tapped.
        request.setParentId(parentId);
        request.setContent(content);
        request.setType("video");
        // Without a jump bean, origin, spm and utm are left unset on the request.
        if (jumpUrlBean != null) {
            request.setOrigin(jumpUrlBean.getOrigin());
            request.setSpm(jumpUrlBean.getOrigin_spm());
            request.setUtm(jumpUrlBean.getUtm());
        }
        // The keyboard is hidden as soon as the request goes out, before any answer arrives.
        hideInput();
        SubjectApi.getInstance().postComment(request, new HttpCallBack<CommentResponse>() {
            @Override
            public void onResponse(CommentResponse response, int id) {
                ToastUtils.show("评论成功");
                // The draft and reply target are cleared only in this callback, after the server
                // has answered, and then the list is fetched again.
                resetInput();
                refreshComments();
            }
        });
    }

    private void refreshComments() {
        // The id is captured when the request is made. If the sheet has switched to another video
        // by the time the answer arrives, the check below discards the page.
        final String id = videoId;
        SubjectApi.getInstance().getNewComments("VIDEO", id, 1, new HttpCallBack<SubjectCommentResponse>() {
            @Override
            public void onResponse(SubjectCommentResponse fresh, int code) {
                // The merge also needs a remembered response, because the fresh page is written
                // into that object rather than into a new one.
                if (fresh == null || fresh.getData() == null || shown == null || !TextUtils.equals(id, videoId)) {
                    return;
                }
                List<SubjectCommentResponse.DataBean> data = fresh.getData();
                int count = fresh.getCount();
                // The author's entry is made on the client, so it is carried over to the new page.
                if (!comments.isEmpty() && "author".equals(comments.get(0).getIdentity())) {
                    // The old first row is put in front of the fresh list and the count goes up by
                    // one, so a server count of 12 is shown as 13. The fresh list object itself is
                    // changed.
                    data.add(0, comments.get(0));
                    count++;
                }
                shown.setData(data);
                shown.setCount(count);
                // The id is the same, so the input is kept. The comments list is cleared and
                // refilled from data; data still holds the carried-over row because it is a
                // separate list.
                setCommentData(shown, id, authorName);
            }
        });
    }
}
