/*
 * Adapts a list of community posts, mixed with link items, to a RecyclerView and adds a loading
 * footer as the final row. getItemViewType picks one of five layouts per position,
 * onCreateViewHolder inflates it, and onBindViewHolder fills it and attaches click handlers. A tap
 * on a post's like area sends a form to the thank endpoint; the reply comes back on the UI thread
 * and updates the like count and icon in place, using views saved per position during binding. The
 * local like result is kept in thankStates so that later binds of the same position show it
 * instead of the server value, which is why clearStates exists for when positions stop matching
 * the list.
 */
package app.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.MyPostBean;
import beans.PostAttachBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.old.ItemClickListener;
import com.dramerex.utils.BitmapUtils;
import com.telberia.PdfPreviewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import customview.CustomGridview;

import app.fragment.AllPostFragment;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import https.HttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

import circle.holder.AdGridViewHolder;
import circle.holder.AdViewHolder;

/**
 * The row count is the list size plus one, and the extra last position is reserved for the loading
 * footer.
 */
public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set each time a footer row's holder is created, so it refers to the most recently inflated
     * footer.
     */
    public FooterViewHolder footerHolder;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up through
     * getItemCount and binding.
     */
    private List<MyPostBean> posts;
    private int screenWidth;
    private String deviceId;
    private Context context;
    /**
     * Filled during binding and read by markThanked and cancelThanked, keyed by the post's
     * position in the list.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, TextView> textViews = new HashMap<>();
    /**
     * Like icons saved per position next to the count views, for the same in-place update.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, ImageView> imageViews = new HashMap<>();
    /**
     * Local like result per position: no entry means the server's thankState applies, true means
     * liked and false means unliked here.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Boolean> thankStates = new HashMap<>();
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
    ImageLoader imageLoader;
    private AllPostFragment callback;
    private ItemClickListener itemClickListener;
    /**
     * Refreshed from UserManager on each like tap just before requestGood, which reads these
     * fields to build the form.
     */
    private String openId;
    private String loginToken;
    private int pageType;

    private String circleName;



    /**
     * Device id, screen width and the shared image loader and options are read once here, so later
     * changes to them are not picked up by this adapter.
     */
    public PostListAdapter(Context context, List<MyPostBean> list, AllPostFragment callback, int postType, int pageType, String circleName) {
        this.posts = list;
        this.context = context;
        this.callback = callback;
        this.pageType = pageType;
        this.circleName = circleName;
        this.deviceId = UserManager.getInstance().getDeviceId();
        screenWidth = ScreenUtils.getScreenWidth();
        DramerexApplication application = DramerexApplication.getInstance();
        imageLoader = application.getImageLoder();
        imageOptions = application.getOptions();
    }

    /**
     * Footer first, then link items by template, with anything whose type is not "explicitLink"
     * treated as an ordinary post.
     */
    @Override
    public int getItemViewType(int position) {
        // Only reached for the extra row added by getItemCount, since posts.get(posts.size())
        // would be out of range.
        if (position == posts.size()) {
            //新增最后一行为加载
            return TYPE_LOADING;
        }
        MyPostBean item = posts.get(position);
        // Template 1 gives the small message layout and 2 the picture grid; any other value, such
        // as 0 or 3, falls to the single-image ad layout.
        if (item.getType().equals("explicitLink")) {
            Integer templateType = item.getTemplateType();
            if (templateType == 1) {
                return TYPE_MESSAGE;
            } else if (templateType == 2) {
                return TYPE_AD_GRID;
            } else {
                return TYPE_AD;
            }
        } else {
            return TYPE_ITEM;
        }
    }

    private View footerView;

    /**
     * One more than the data size; with an empty list the footer is the only row.
     */
    @Override
    public int getItemCount() {
        return posts.size() + 1;
    }

    /**
     * The layout is chosen from the adapter position but the data comes from the holder's layout
     * position through getRealPosition; these are the same unless footerView is set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position1) {
        if (getItemViewType(position1) == TYPE_LOADING) {
            return;
        }
        // Click handlers and the per-position maps below use this data position, while the share
        // button uses the adapter position.
        int position = getRealPosition(viewHolder);
        MyPostBean myPostBean = posts.get(position);
        // Single-image link item: source line, title, the first picture, and an ad tag only when
        // explicitType is "ad".
        if (getItemViewType(position1) == TYPE_AD) {
            String sourceName = myPostBean.getSource();
            AdViewHolder holder = (AdViewHolder) viewHolder;
            holder.sourceText.setText(sourceName);
            holder.sourceText.setTextSize(12);
            holder.titleText.setText(myPostBean.getTitle());
            holder.titleText.setTextSize(14);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.toastblack));
            List<String> pictures = myPostBean.getPictures();
            BitmapUtils.setImg(context, holder.image, pictures.get(0), 1, 160);
            if (myPostBean.getExplicitType().equals("ad")) {
                holder.adTag.setVisibility(View.VISIBLE);
            } else {
                holder.adTag.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position1) == TYPE_AD_GRID) {
            AdGridViewHolder holder = (AdGridViewHolder) viewHolder;
            holder.titleText.setText(myPostBean.getTitle());
            holder.titleText.setTextColor(context.getResources().getColor(R.color.toastblack));
            holder.titleText.setTextSize(14);
            if (myPostBean.getExplicitType().equals("ad")) {
                holder.adTag.setVisibility(View.VISIBLE);
            } else {
                holder.adTag.setVisibility(View.GONE);
            }
            String type = myPostBean.getSource();
            List<String> list = myPostBean.getPictures();
            holder.sourceText.setText(type);
            holder.sourceText.setTextSize(12);
            // The grid is disabled and given a transparent selector so that taps on pictures do
            // not highlight or select cells.
            if (list.size() > 0) {
                holder.pictureGrid.setVisibility(View.VISIBLE);
                holder.pictureGrid.setClickable(false);
                holder.pictureGrid.setPressed(false);
                holder.pictureGrid.setEnabled(false);
                holder.pictureGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                PictureGridAdapter gridViewAdapter = new PictureGridAdapter(list);
                holder.pictureGrid.setAdapter(gridViewAdapter);
            } else {
                holder.pictureGrid.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position1) == TYPE_MESSAGE) {
            List<String> list = myPostBean.getPictures();
            if (myPostBean.getExplicitType().equals("ad")) {
                ((MessageViewHolder) viewHolder).typeText.setText("广告");
            } else {
                ((MessageViewHolder) viewHolder).typeText.setText("");
            }
            // Time is stored as a numeric string of epoch time, which DateUtils formats.
            String time = DateUtils.formatTime(Long.parseLong(myPostBean.getTime()));
            String type = myPostBean.getSource();
            // The source text takes the place of the time; for example a source of "" or null
            // shows the formatted time, and a source of "News" shows "News".
            if (type != null) {
                if (!type.isEmpty()) {
                    ((MessageViewHolder) viewHolder).timeText.setText(type);
                } else {
                    ((MessageViewHolder) viewHolder).timeText.setText(time);
                }
            } else {
                ((MessageViewHolder) viewHolder).timeText.setText(time);
            }
            ((MessageViewHolder) viewHolder).titleText.setText(myPostBean.getTitle());
            if (list.size() > 0) {
                BitmapUtils.setImg(context, ((MessageViewHolder) viewHolder).image, list.get(0), 100, 75);
            }
        } else {
            MyPostViewHolder holder = (MyPostViewHolder) viewHolder;
            //昵称
            holder.nameText.setText(myPostBean.getMemberName());
            //头像
            BitmapUtils.setImg(context, holder.avatar, myPostBean.getMemberHead(), 20, 20);
            //精华图标
            Integer ifjing = myPostBean.getIsEssence();
            if (ifjing == 1) {
                holder.essenceTag.setVisibility(View.VISIBLE);
            } else {
                holder.essenceTag.setVisibility(View.GONE);
            }
            //文本内容
            String postText = myPostBean.getPostText().trim();
            // Visibility of the text view depends on the post body once all whitespace is
            // stripped, and the text shown is that body. A body made only of spaces or newlines
            // hides it.
            String s = removeWhitespace(postText);
            if (TextUtils.isEmpty(s)) {

                holder.justifyText.setVisibility(View.GONE);
            } else {
                holder.justifyText.setVisibility(View.VISIBLE);
            }

            holder.justifyText.setText(postText);
            holder.titleText.setText(myPostBean.getPostTitle().trim());
            //pdf数据
            List<PostAttachBean> mypostAttachBeans = myPostBean.getAttach();
            Log.e("onBindViewHolder", "-------------------" + position + "=======" + mypostAttachBeans.size());
            // Only the first attachment is named; the rest are summarised as a count, for example
            // three attachments show the first name and "2+".
            if (mypostAttachBeans.size() > 0) {
                holder.pdfWidthLayout.setVisibility(View.VISIBLE);
                holder.pdfNameText.setText(mypostAttachBeans.get(0).getFileName());
                if (mypostAttachBeans.size() > 1) {
                    holder.pdfCountText.setVisibility(View.VISIBLE);
                    holder.pdfCountText.setText((mypostAttachBeans.size() - 1) + "+");
                } else {
                    // INVISIBLE rather than GONE keeps the row's layout the same whether or not
                    // the count is shown.
                    holder.pdfCountText.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.pdfWidthLayout.setVisibility(View.GONE);
            }
            //时间
            String time = DateUtils.formatTime(Long.parseLong(myPostBean.getTime()));
            holder.timeText.setText(time);
            //点赞数
            Integer thank = myPostBean.getPostThanksNum();
            // Worked example with a server count of 5 and server thankState 1: with no local entry
            // the text is "5"; after a local like it is 4+1 = "5"; after a local unlike it is "4".
            Boolean state = thankStates.get(position);
            // Once a local state is recorded it replaces the server's, so a like that the server
            // count already holds is taken out first.
            int shown = (state != null && myPostBean.getThankState() == 1) ? thank - 1 : thank;
            // With no likes to show, an unliked post shows a placeholder word instead of "0", and
            // a locally liked post shows "1".
            if (state != null && state == true) {
                if (shown == 0) {
                    holder.thanksText.setText("1");
                } else {
                    holder.thanksText.setText("" + (shown + 1));
                }
            } else {
                if (shown == 0) {
                    holder.thanksText.setText("点赞");
                } else {
                    holder.thanksText.setText(String.valueOf(shown));
                }
            }
            //认证标识VIP
            Integer vbadge = myPostBean.getvBadge();
            if (vbadge == 1) {
                holder.vipImage.setVisibility(View.VISIBLE);
            } else {
                holder.vipImage.setVisibility(View.GONE);
            }
            //评论数
            Integer postRepliesNum = myPostBean.getPostRepliesNum();
            // Zero replies show a label word in place of the number.
            if (postRepliesNum == 0) {
                holder.repliesText.setText("评论");
            } else {
                holder.repliesText.setText("" + postRepliesNum);
            }
            //判断点赞状态
            Integer thankState = myPostBean.getThankState();
            // The icon is highlighted when the server reports the post as liked (thankState 1) and
            // no local change is recorded, or when a local like has been recorded for this position.
            if (thankState == 1 && state == null) {
                holder.thanksText.setTextColor(context.getResources().getColor(R.color.yellow));
                holder.thanksImage.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            } else if (state != null && state == true) {
                holder.thanksText.setTextColor(context.getResources().getColor(R.color.yellow));
                holder.thanksImage.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            } else {
                holder.thanksText.setTextColor(context.getResources().getColor(R.color.black_gray));
                holder.thanksImage.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));
            }
            // Saved so a like response can change this row directly without a rebind; a later bind
            // of the same position replaces the entry.
            textViews.put(position, holder.thanksText);
            imageViews.put(position, holder.thanksImage);
            //图片数据
            List<String> list = myPostBean.getPictures();
            if (list.size() > 0) {
                holder.pictureGrid.setVisibility(View.VISIBLE);
                holder.pictureGrid.setClickable(false);
                holder.pictureGrid.setPressed(false);
                holder.pictureGrid.setEnabled(false);
                holder.pictureGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                PictureGridAdapter gridViewAdapter = new PictureGridAdapter(list);
                holder.pictureGrid.setAdapter(gridViewAdapter);
            } else {
                holder.pictureGrid.setVisibility(View.GONE);
            }
            // thankState is the server value captured at bind time, so it decides the login check
            // in onThanksClick even after a local change.
            holder.thanksLayout.setOnClickListener(v -> onThanksClick(thankState, myPostBean, position, v));
            holder.pdfLayout.setOnClickListener(v -> onPdfClick(myPostBean, v));
            // The share dialog is asked for by adapter position, which includes no footer offset.
            holder.shareLayout.setOnClickListener(v -> onEvaluateClick(position1, v));
            holder.commentLayout.setOnClickListener(v -> onPostClick(myPostBean, v));
        }
        //setOnClickListener
        viewHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // Every row other than the footer is tracked as viewed each time it is bound, so scrolling
        // back over a row reports it again.
        trackPostView(myPostBean);
    }

    /**
     * 内容跟踪
     *
     * @param topCircleBean
     */
    private void trackPostView(MyPostBean topCircleBean) {
        // The page terms join the app's module name, the circle name given to the constructor and
        // fixed segments into one string.
        if (topCircleBean != null) {
            TopEventsBean topAndAnalyticsBean = new TopEventsBean();
            topAndAnalyticsBean.setBusiness_module("社区");
            topAndAnalyticsBean.setPage_type("详情页");
            topAndAnalyticsBean.setItem_id(String.valueOf(topCircleBean.getPostId()));
            topAndAnalyticsBean.setItem_type("post");
            topAndAnalyticsBean.setItem_title(topCircleBean.getPostTitle());
            topAndAnalyticsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-圈子-" + circleName + "-全部");
            AnalyticsTracker.getInstance().trackTopEvent(topAndAnalyticsBean);
        }
    }

    /**
     * Unknown view types fall through to the ordinary post layout, because default shares the
     * TYPE_ITEM branch.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.mypost_item, parent, false);
                return new MyPostViewHolder(view, itemClickListener);
            case TYPE_AD:
                View adView = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.circleadlayout, parent, false);
                return new AdViewHolder(adView, itemClickListener);
            case TYPE_MESSAGE:
                View messageView = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.messagesmallitem, parent, false);
                return new MessageViewHolder(messageView);
            case TYPE_AD_GRID:
                View adGridView = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.circlesmalladlayout, parent, false);
                return new AdGridViewHolder(adGridView, itemClickListener);
            // The footer holder is also stored in footerHolder so code outside the adapter can
            // reach the current footer.
            case TYPE_LOADING:
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
                footerHolder = new FooterViewHolder(loadingView);
                return footerHolder;
        }
    }

    /**
     * These values are returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 5;
    private static final int TYPE_AD_GRID = 4;
    private static final int TYPE_MESSAGE = 3;
    private static final int TYPE_LOADING = 2;

    /**
     * Returns the holder's layout position, or one less when footerView is non-null, and
     * onBindViewHolder uses the result as the index into the post list.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return footerView == null ? position : position - 1;
    }

    /**
     * Looks up every view of the post card once per inflated row, so onBindViewHolder only sets
     * values.
     */
    public static class MyPostViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView deleteText;
        public TextView thanksText;
        public TextView repliesText;
        public TextView titleText;
        public TextView shareText;
        public TextView pdfCountText;
        public TextView pdfNameText;
        public TextView justifyText;
        public TextView essenceTag;
        public ImageView vipImage;
        public ImageView thanksImage;
        public SimpleDraweeView contentImage;
        public SimpleDraweeView avatar;
        public LinearLayout pdfLayout;
        public RelativeLayout pdfWidthLayout;
        public RelativeLayout thanksLayout;
        public RelativeLayout commentLayout;
        public RelativeLayout shareLayout;
        public CustomGridview pictureGrid;
        public TextView contentText,vipText;

        public MyPostViewHolder(View view, ItemClickListener listener) {
            super(view);
            contentText = view.findViewById(com.lihang.R.id.text);
            nameText = view.findViewById(com.example.dramerex.R.id.textView11);
            timeText = view.findViewById(com.lihang.R.id.time);
            deleteText = view.findViewById(com.example.dramerex.R.id.textdelete);
            thanksText = view.findViewById(com.example.dramerex.R.id.textdianzan);
            titleText = view.findViewById(com.example.dramerex.R.id.titletext);
            repliesText = view.findViewById(com.example.dramerex.R.id.textView13);
            justifyText = view.findViewById(com.example.dramerex.R.id.justifyTextView);
            avatar = view.findViewById(R.id.iv_photo);
            pictureGrid = view.findViewById(com.example.dramerex.R.id.customgridview);
            shareText = view.findViewById(com.example.dramerex.R.id.postshare);
            thanksLayout = view.findViewById(com.example.dramerex.R.id.goodlayout);
            commentLayout = view.findViewById(com.example.dramerex.R.id.evaluationlayout);
            shareLayout = view.findViewById(R.id.sharelayout);
            thanksImage = view.findViewById(com.example.dramerex.R.id.imagedianzan);
            pdfWidthLayout = view.findViewById(com.example.dramerex.R.id.pdfwidthlayout);
            pdfLayout = view.findViewById(com.example.dramerex.R.id.pdflayout);
            pdfNameText = view.findViewById(com.example.dramerex.R.id.pdfname);
            essenceTag = view.findViewById(com.example.dramerex.R.id.tag_jing);
            pdfCountText = view.findViewById(com.example.dramerex.R.id.allpdfnumview);
            vipText = view.findViewById(com.example.dramerex.R.id.vip_view);
            vipImage = view.findViewById(com.example.dramerex.R.id.vip_image);
            contentImage = view.findViewById(com.example.dramerex.R.id.contentimage);
        }

    }

    /**
     * Holds views of the small message layout; binding uses the time, label, image and title
     * views.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView postTimeText;
        TextView typeText;
        SimpleDraweeView image;
        TextView titleText;
        LinearLayout postLayout;
        SimpleDraweeView photo;
        TextView userNameText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(com.example.dramerex.R.id.messagetime);
            typeText = itemView.findViewById(com.example.dramerex.R.id.messagetype);
            image = itemView.findViewById(com.example.dramerex.R.id.imageView16);
            titleText = itemView.findViewById(com.example.dramerex.R.id.justifyTextView2);
            postLayout = itemView.findViewById(com.example.dramerex.R.id.postlayout);
            photo = itemView.findViewById(R.id.iv_photo);
            userNameText = itemView.findViewById(com.example.dramerex.R.id.username);
            postTimeText = itemView.findViewById(com.example.dramerex.R.id.posttime);
        }
    }

    /**
     * Cached in each grid cell's tag so a reused cell skips its findViewById calls.
     */
    class GridItemHolder {
        TextView countText;
        SimpleDraweeView image;
    }

    /**
     * Feeds at most three picture URLs to a grid, and the third cell carries the total count when
     * there are more.
     */
    class PictureGridAdapter extends BaseAdapter {
        private List<String> pictures;
        float spacing;
        int imageWidth, imageHeight;

        /**
         * Takes the caller's list by reference and sizes cells from dimension resources: cell
         * height is dp90, and the width deducted from the screen is four times dp10.
         */
        PictureGridAdapter(List<String> pictures) {
            this.pictures = pictures;
            spacing = context.getResources().getDimension(R.dimen.dp10);
            imageHeight = (int) context.getResources().getDimension(R.dimen.dp90);
            imageWidth = (int) (spacing * 4);
        }

        /**
         * Caps the cell count at three, so 7 pictures give 3 cells and 2 pictures give 2.
         */
        @Override
        public int getCount() {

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

        /**
         * Reuses the cell passed in when there is one, reading its holder from the tag; otherwise
         * inflates a new cell and stores the holder.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GridItemHolder holder;
            View v;
            if (view == null) {
                holder = new GridItemHolder();
                v = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.griditem, null);
                holder.image = v.findViewById(R.id.imageView1);
                holder.countText = v.findViewById(com.example.dramerex.R.id.contentimagecount);
                v.setTag(holder);
            } else {
                holder = (GridItemHolder) view.getTag();
                v = view;
            }
            String picture = pictures.get(position);
            // Each picture is laid out at screen width minus four dp10 units; for example a 1080px
            // screen with dp10 = 30px gives 1080 - 120 = 960px wide by dp90 high.
            RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(screenWidth - imageWidth, imageHeight);
            holder.image.setLayoutParams(prams);
            holder.image.setImageURI(Uri.parse(picture));
            BitmapUtils.setImg(holder.image, picture, screenWidth - imageWidth, imageHeight);
            // Only the third cell of a list longer than three shows the total, for example 7
            // pictures put "7" plus a unit character on the third picture.
            if (position == 2 && pictures.size() > 3) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(pictures.size() + "张");
            } else {
                holder.countText.setVisibility(View.GONE);
            }
            return v;
        }
    }

    public void setListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Strips all whitespace, so "  \n" becomes "" and "a b\tc" becomes "abc"; null input gives "".
     */
    public static String removeWhitespace(String string) {
        if (string != null) {
            // The \s* branch already matches any run of whitespace, including tabs and line
            // breaks, and its empty matches remove nothing.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(string);
            return m.replaceAll("");
        } else {
            return "";
        }
    }

    /**
     * Applies a confirmed like to the saved views of a position: yellow text, liked icon, count
     * raised by one, and a local true state for later binds.
     */
    public void markThanked(int position) {
        // Compares the position with the number of saved entries, not with the keys present, and
        // does nothing at all when it is not smaller.
        if (position < textViews.size()) {
            TextView thankCountText = textViews.get(position);
            ImageView imageView = imageViews.get(position);
            if (thankCountText != null) {
                thankCountText.setTextColor(context.getResources().getColor(R.color.yellow));
                String contentPostNum = thankCountText.getText().toString();
                // The placeholder word or an empty text means no likes yet, so the count becomes
                // "1"; otherwise the shown number is parsed and increased, for example "4" becomes
                // "5".
                if (contentPostNum.isEmpty() || contentPostNum.equals("点赞")) {
                    thankCountText.setText("1");
                } else {
                    thankCountText.setText("" + (Integer.valueOf(contentPostNum) + 1));
                }
                Log.e("setBitmap", "-------------------");
            }
            if (imageView != null) {
                imageView.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            }
            // Recorded even when no views were saved, so the next bind of this position shows the
            // post as liked.
            thankStates.put(position, true);
        }

    }

    /**
     * Reverses markThanked: grey text, unliked icon, count lowered by one, and a local false
     * state.
     */
    public void cancelThanked(int position) {
        if (position < textViews.size()) {
            TextView thankCountText = textViews.get(position);
            ImageView imageView = imageViews.get(position);
            if (thankCountText != null) {
                thankCountText.setTextColor(context.getResources().getColor(R.color.black_gray));
                String contentPostNum = thankCountText.getText().toString();
                // A count of "1" returns to the placeholder word, the placeholder stays as it is,
                // and any other number drops by one, for example "5" becomes "4".
                if (!contentPostNum.isEmpty() && contentPostNum.equals("1")) {
                    thankCountText.setText("点赞");
                } else if (contentPostNum.equals("点赞")) {
                    thankCountText.setText("点赞");
                } else {
                    thankCountText.setText("" + (Integer.valueOf(contentPostNum) - 1));
                }
            }
            if (imageView != null) {
                imageView.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));
            }
            thankStates.put(position, false);
            Log.e("setCancelBitmap", "-------------------");
        }
    }

    @SensorsDataInstrumented
    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The same endpoint is called to like and to unlike; the server's reply state tells
     * applyGoodResult which one happened.
     */
    @SensorsDataInstrumented
    private void onThanksClick(Integer thankState, MyPostBean myPostBean, int position, View view) {
        // Only a post not yet liked according to the server requires login, and a signed-out user
        // is sent to the login screen instead of sending a request.
        if (thankState == 0) {//判断点赞状态
            this.openId = UserManager.getInstance().getOpenId();
            this.loginToken = UserManager.getInstance().getLoginToken();
            if (UserManager.getInstance().isLogin()) {
                requestGood(myPostBean, position);
            } else {
                gotoLogin();
            }
        } else {
            this.openId = UserManager.getInstance().getOpenId();
            this.loginToken = UserManager.getInstance().getLoginToken();
            requestGood(myPostBean, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the preview screen for the first attachment only, passing its name, download URL and
     * both size forms.
     */
    @SensorsDataInstrumented
    private void onPdfClick(MyPostBean myPostBean, View view) {
        PostAttachBean mypostAttachBean = myPostBean.getAttach().get(0);
        Intent intent = new Intent(context, PdfPreviewActivity.class);
        // NEW_TASK is required when starting an activity from a context that may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pdfName", mypostAttachBean.getFileName());
        intent.putExtra("pdfUrl", mypostAttachBean.getDownloadUrl());
        intent.putExtra("pdfsize", mypostAttachBean.getStringFileSize());
        intent.putExtra("intSize", mypostAttachBean.getIntSize());
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onEvaluateClick(int position1, View view) {
        callback.showShareDialog(position1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the post detail screen for this post with the circle name carried along.
     */
    @SensorsDataInstrumented
    private void onPostClick(MyPostBean myPostBean, View view) {
        Intent intent = new Intent(context, PostDetialWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("postId", myPostBean.getPostId());
        intent.putExtra("circleName", circleName);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void gotoLogin() {
        ARouter.getInstance().build("/user/login").navigation(context);
    }

    /**
     * Builds a form from the post id, user credentials and device id, leaving out keys whose value
     * is null, such as a missing login token.
     */
    private void requestGood(MyPostBean myPostBean, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", "" + myPostBean.getPostId());
        params.put("postId", "" + myPostBean.getPostId());
        params.put("type", "post");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }

        FormBody thankRequest = builder.build();
        // On success the reply goes through handleGoodResponse, while errors are ignored and the
        // displayed state is left unchanged.
        HttpHelper.post(UrlConfig.thankUrl, thankRequest, params, new StringCallback<String>() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }


            @Override
            public void onResponse(String response, int id) {
                handleGoodResponse(response, position);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * The request callback may run off the main thread, so the view updates are posted to the
     * fragment's activity; with no activity attached the reply is dropped.
     */
    private void handleGoodResponse(String string, int position) {
        Log.e("getGoodResult", "----------" + string);
        if (callback.getActivity() != null) {
            callback.getActivity().runOnUiThread(() -> applyGoodResult(string, position));
        }
    }

    /**
     * The reply must carry both "state" and "message"; if either is missing the JSONException is
     * caught and nothing on screen changes.
     */
    private void applyGoodResult(String string, int position) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            int state = jsonObject.getInt("state");
            String error = jsonObject.getString("message");
            // State 1 means the like was recorded and is also counted as an analytics event, state
            // 3 means it was removed, and any other state shows the server's message.
            if (state == 1) {//点赞成功
                markThanked(position);
                MobclickAgent.onEvent(context, "circlegood_id");
            } else if (state == 3) {//取消点赞
                cancelThanked(position);
            } else {
                MyToast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions key all three maps, so after the list is replaced or reordered, old entries would
     * otherwise apply to different posts.
     */
    public void clearStates() {
        thankStates.clear();
        textViews.clear();
        imageViews.clear();
    }

}
