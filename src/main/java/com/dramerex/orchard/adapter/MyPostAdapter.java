/*
 * Renders a member's community posts, one row per MyPostBean, and handles the taps on each row.
 * convert fills a row from its bean: author, avatar, flags, title and body, the first attachment,
 * like and reply counts, and up to three pictures through the inner PictureGridAdapter. It then
 * attaches click handlers that capture that bean. A like tap either routes to login or calls
 * toggleThanks, whose server callback edits the bean's like state and count and calls
 * notifyDataSetChanged so convert redraws it. Attachment taps open a PDF preview, and the other
 * taps route to the post detail page.
 */
package com.dramerex.orchard.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beans.MyPostBean;
import beans.PostAttachBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.community.api.CircleApi;
import com.dramerex.data.community.response.GoodResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.utils.BitmapUtils;
import com.telberia.PdfPreviewActivity;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import customview.CustomGridview;

import java.util.List;

public class MyPostAdapter extends BaseRecyclerAdapter<MyPostBean> {

    private Context context;
    /**
     * Screen width in pixels, read once in the constructor. Each grid picture is this value minus
     * itemWidth wide, so an existing adapter keeps the width it started with.
     */
    private final int columnWidth;//用于计算 GridView 中每张图片的宽度
    private String label;

    /**
     * Routing context passed as a serializable extra to both the login route and the post-detail
     * route.
     */
    private JumpUrlBean jumpUrl;

    public MyPostAdapter(Context context, List<MyPostBean> list, String label, JumpUrlBean jumpUrl) {
        super(context, R.layout.mypost_item, list);
        this.context = context;
        this.label = label;
        this.jumpUrl = jumpUrl;
        columnWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected void convert(ViewHolder holder, MyPostBean bean, int position) {
        // Both branches of every visibility choice are set on each bind, because the same row
        // views may be reused for another post and would otherwise keep that post's state.
        TextView hintbglayout = holder.getView(R.id.hintbglayout);
        TextView username = holder.getView(R.id.textView11);
        TextView createdtime1 = holder.getView(R.id.time);
        TextView goodnumber = holder.getView(R.id.textdianzan);
        TextView titletext = holder.getView(R.id.titletext);
        TextView replaynum2 = holder.getView(R.id.textView13);
        TextView justifyTextView = holder.getView(R.id.justifyTextView);
        SimpleDraweeView iv_photo = holder.getView(R.id.iv_photo);
        CustomGridview customGridview = holder.getView(R.id.customgridview);
        RelativeLayout goodlayout = holder.getView(R.id.goodlayout);
        RelativeLayout evaluationlayout = holder.getView(R.id.evaluationlayout);
        ImageView dianzanimage = holder.getView(R.id.imagedianzan);
        RelativeLayout pdfwidthlayout = holder.getView(R.id.pdfwidthlayout);
        LinearLayout pdflayout = holder.getView(R.id.pdflayout);
        TextView pdfname = holder.getView(R.id.pdfname);
        TextView jingTextView = holder.getView(R.id.tag_jing);
        TextView allpdfnumview = holder.getView(R.id.allpdfnumview);
        ImageView viewById = holder.getView(R.id.vip_image);

        //获取的数据
        username.setText(bean.getMemberName());

        BitmapUtils.setImg(context, iv_photo, bean.getMemberHead(), 20, 20);

        if (bean.getIsEssence() == 1) {
            jingTextView.setVisibility(View.VISIBLE);
        } else {
            jingTextView.setVisibility(View.GONE);
        }
        hintbglayout.setVisibility(View.GONE);

        // The body is trimmed and passed through JumpUrlParser.removeWhitespace, and the view is
        // hidden when nothing is left, so a body of only spaces leaves no empty block. getPostText
        // and getPostTitle must not be null, since trim is called on them directly.
        String content = bean.getPostText().trim();

        content = JumpUrlParser.removeWhitespace(content);
        if (TextUtils.isEmpty(content)) {
            justifyTextView.setVisibility(View.GONE);
        } else {
            justifyTextView.setVisibility(View.VISIBLE);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);

        SpannableStringBuilder builder = new SpannableStringBuilder(bean.getPostTitle().trim());
        justifyTextView.setText(stringBuilder);
        titletext.setText(builder);

        List<PostAttachBean> attach = bean.getAttach();
        // Only the first attachment's name is shown, and the badge counts the rest; for example,
        // three attachments show the first name and "2+". With exactly one attachment the badge is
        // INVISIBLE rather than GONE, so it still takes up its space in the layout.
        if (attach.size() > 0) {
            pdfwidthlayout.setVisibility(View.VISIBLE);
            pdfname.setText(attach.get(0).getFileName());
            if (attach.size() > 1) {
                allpdfnumview.setVisibility(View.VISIBLE);
                allpdfnumview.setText((attach.size() - 1) + "+");
            } else {
                allpdfnumview.setVisibility(View.INVISIBLE);
            }
        } else {
            pdfwidthlayout.setVisibility(View.GONE);
        }
        // getTime must hold a numeric string. Otherwise Long.parseLong throws
        // NumberFormatException and the bind stops here.
        createdtime1.setText(DateUtils.formatTime(Long.parseLong(bean.getTime())));
        Integer thanksNum = bean.getPostThanksNum();
        // A count below 1 shows a fixed label instead of the number. The Integer is unboxed in
        // this test, so a null count would throw.
        if (thanksNum < 1) {
            goodnumber.setText("点赞");
        } else {
            goodnumber.setText(String.valueOf(thanksNum));
        }

        if (bean.getvBadge() == 1) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }
        Integer replaynum = bean.getPostRepliesNum();
        // Zero replies likewise show a fixed label instead of the number.
        if (replaynum == 0) {
            replaynum2.setText("评论");
        } else {
            replaynum2.setText(String.valueOf(replaynum));
        }
        // A thankState of 1 marks the post as liked and gives it a yellow count and the pressed
        // icon; any other value gets grey text and the normal icon. toggleThanks changes this
        // state, and the following rebind redraws it.
        if (bean.getThankState() == 1) {
            goodnumber.setTextColor(context.getResources().getColor(R.color.yellow));
            dianzanimage.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_zan_pre));
        } else {
            goodnumber.setTextColor(context.getResources().getColor(R.color.black_gray));
            dianzanimage.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_zan_nor));
        }

        List<String> pictures = bean.getPictures();
        // The grid is made non-clickable, unpressed and disabled before it gets its adapter. A new
        // PictureGridAdapter is built on every bind, so it always reads this post's list.
        if (pictures.size() > 0) {
            customGridview.setVisibility(View.VISIBLE);
            customGridview.setClickable(false);
            customGridview.setPressed(false);
            customGridview.setEnabled(false);
            customGridview.setAdapter(new PictureGridAdapter(pictures));
        } else {
            customGridview.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind, so every lambda captures the bean now shown in
        // this row and not one bound to it earlier.
        goodlayout.setOnClickListener((v) -> onLikeClick(bean, v));
        pdflayout.setOnClickListener((v) -> openPdf(bean, v));
        evaluationlayout.setOnClickListener((v) -> openPostDetail(bean, v));
        holder.getConvertView().setOnClickListener((v) -> openPostDetailByCover(bean, v));
    }

    /**
     * A logged-out user is sent to the login route with jumpUrl under the key fliterBean; a
     * logged-in user triggers toggleThanks. The click is reported to SensorsData in both cases,
     * after the navigation or request has started.
     */
    @SensorsDataInstrumented
    private void onLikeClick(MyPostBean bean, View v) {
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", jumpUrl)
                    .navigation(context);
        } else {
            toggleThanks(bean);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the preview for the first attachment only, passing its name, download URL, size string
     * and integer size as extras. An empty attachment list would make get(0) throw
     * IndexOutOfBoundsException.
     */
    @SensorsDataInstrumented
    private void openPdf(MyPostBean bean, View v) {
        PostAttachBean postAttachBean = bean.getAttach().get(0);
        Intent intent = new Intent(context, PdfPreviewActivity.class);
        intent.putExtra("pdfName", postAttachBean.getFileName());
        intent.putExtra("pdfUrl", postAttachBean.getDownloadUrl());
        intent.putExtra("pdfsize", postAttachBean.getStringFileSize());
        intent.putExtra("intSize", postAttachBean.getIntSize());
        context.startActivity(intent);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Routes to the post detail screen with the post id and jumpUrl. Taps on this area and taps
     * elsewhere on the row lead to the same screen.
     */
    @SensorsDataInstrumented
    private void openPostDetail(MyPostBean bean, View v) {
        ARouter.getInstance().build("/app/post")
                .withInt("postId", bean.getPostId())
                .withSerializable("jumpurldata", jumpUrl)
                .navigation(context);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Uses the same route and extras as openPostDetail, but is bound to the whole row view.
     */
    @SensorsDataInstrumented
    private void openPostDetailByCover(MyPostBean bean, View v) {
        ARouter.getInstance().build("/app/post")
                .withInt("postId", bean.getPostId())
                .withSerializable("jumpurldata", jumpUrl)
                .navigation(context);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Holds the two views of one grid cell and is stored as that cell's tag, so a reused cell
     * skips findViewById.
     */
    class PostViewHolder {
        TextView countView;
        SimpleDraweeView image;
    }

    /**
     * Supplies at most three pictures to a post's grid. Every cell gets one fixed size, derived
     * from the screen width and two dimension resources.
     */
    class PictureGridAdapter extends BaseAdapter {
        float spacing;
        int itemWidth;
        int itemHeight;

        private List<String> pictures;

        PictureGridAdapter(List<String> pictures) {
            this.pictures = pictures;
            // itemWidth is four times the R.dimen.dp10 spacing and is subtracted from the screen
            // width to give the cell width. For instance, if that dimension is 30 px on a 1080-px
            // screen, itemWidth is 120 and each image is 960 px wide and R.dimen.dp90 tall.
            spacing = context.getResources().getDimension(R.dimen.dp10);
            itemHeight = (int) context.getResources().getDimension(R.dimen.dp90);
            itemWidth = (int) (spacing * 4);
        }

        @Override
        public int getCount() {
            // Caps the grid at three cells; a post with five pictures shows three, and the third
            // cell carries the total.
            if (pictures.size() > 3) {
                return 3;
            } else {
                return pictures.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PostViewHolder holder;
            // A cell view is inflated only when the grid has none to reuse; otherwise the holder
            // is read back from the view's tag.
            if (convertView == null) {
                holder = new PostViewHolder();
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.griditem, null);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.imageView1);
                holder.countView = (TextView) convertView.findViewById(R.id.contentimagecount);
                convertView.setTag(holder);
            } else {
                holder = (PostViewHolder) convertView.getTag();
            }
            String path = pictures.get(position);
            // The computed width and height are set on the image view and also passed to
            // BitmapUtils.setImg along with the same path.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(columnWidth - itemWidth, itemHeight);
            holder.image.setLayoutParams(layoutParams);

            holder.image.setImageURI(Uri.parse(path));
            BitmapUtils.setImg(holder.image, path, columnWidth - itemWidth, itemHeight);
            // Only the third cell of a post with more than three pictures shows the total, so five
            // pictures give "5张" at position 2. Every other cell hides the count, which also
            // clears it from a reused cell.
            if (position == 2 && pictures.size() > 3) {
                holder.countView.setVisibility(View.VISIBLE);

                holder.countView.setText("" + pictures.size() + "张");
            } else {
                holder.countView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * 点赞
     */
    private void toggleThanks(final MyPostBean post) {
        // Sends one like request, and the server's reply decides the direction, not the local
        // state. State 1 means a like was added, so thankState becomes 1 and the count rises by
        // one (4 to 5). State 3 means the like was removed, giving 0 and one less. Any other state
        // shows the server's message and leaves the bean unchanged.
        CircleApi.getInstance().clickGood(post.getPostId(), "post",
                new HttpCallBack<GoodResponse>() {

                    @Override
                    public void onResponse(GoodResponse goodResponse, int i) {
                        if (goodResponse.getState() == 1) {
                            post.setThankState(1);
                            post.setPostThanksNum(post.getPostThanksNum() + 1);

                        } else if (goodResponse.getState() == 3) {
                            post.setThankState(0);
                            post.setPostThanksNum(post.getPostThanksNum() - 1);
                        } else {
                            ToastUtils.show(
                                    goodResponse.getMessage());
                        }

                        // Runs after every response, including the message case, so the rows
                        // rebind and convert shows the edited count and colour.
                        notifyDataSetChanged();
                    }
                });
    }

}
