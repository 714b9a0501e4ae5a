/*
 * Feeds a RecyclerView with posts. Slot 0 holds an optional header view, the last slot holds a
 * footer, and every slot between shows an ad layout or a regular post layout, chosen per item by
 * getItemViewType. onCreateViewHolder inflates the holder for each type, and onBindViewHolder
 * fills it from the MyPostBean at the header-adjusted index. Binding also wires taps to the
 * registered ItemClickListener, the host fragment, routed screens and a PDF preview activity.
 * Tapping the praise area posts a form to the thank URL, and the reply is applied on the UI thread
 * by markPraised or markUnpraised. Those two edit the views remembered for that index and record a
 * local state that later binds reuse; clearThankStates empties all three praise maps together.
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
import com.dramerex.circle.fragment.CircleHomeFragment;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.utils.BitmapUtils;
import com.telberia.PdfPreviewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import customview.CustomGridview;

import https.HttpHelper;

import okhttp3.Response;
import okhttp3.FormBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AutoUtils;
import utils.MyToast;

/**
 * 圈子帖子适配器
 */
public class PostListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the most recently created footer holder. onCreateViewHolder reassigns it each time it
     * builds a type 2 view, so code outside binding can reach the footer.
     */
    public FooterViewHolder footerHolder;

    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder. Slot arithmetic
     * assumes its size matches the slots between header and footer, so any change to it needs a
     * matching RecyclerView notify call.
     */
    private List<MyPostBean> posts;
    private Context context;
    /**
     * Holder for a regular post (view type 1). It looks up every child view once, so binding only
     * sets content. The whole-row click set here passes getPosition(), which counts the header
     * slot, but onBindViewHolder replaces it with a listener that passes the posts index.
     */
    public static class PostHolder extends RecyclerView.ViewHolder {

        TextView textView;
        TextView memberName;        //会员昵称
        TextView timeText;

        TextView deleteText;
        public RelativeLayout praiseLayout;       //点赞
        TextView praiseCount;       //点赞数量

        TextView replyCount;       //回复数量
        TextView shareText;


        TextView justifyText;
        TextView hintBackground;
        public RelativeLayout evaluationLayout;
        public RelativeLayout shareLayout;
        public ImageView praiseIcon;
        public CustomGridview imageGrid;
        public SimpleDraweeView avatar;
        public RelativeLayout pdfWidthLayout;
        TextView titleText;
        LinearLayout pdfLayout;
        TextView pdfNameText;
        TextView essenceTag;
        TextView pdfCountText;
        TextView vipText;
        public ImageView vipImage;
        public SimpleDraweeView contentImage;

        LinearLayout sourceLayout;
        TextView sourceType;
        TextView topTag;
        TextView sourceName;
        public PostHolder(View v,final ItemClickListener listener) {
            super(v);

            // Ids come from three different R classes, and each must exist in the mypost_item
            // layout, because findViewById returns null for an id the inflated view does not
            // contain.
            hintBackground = (TextView) v.findViewById(com.example.dramerex.R.id.hintbglayout);
            textView = (TextView) v.findViewById(com.lihang.R.id.text);
            memberName = (TextView) v.findViewById(com.example.dramerex.R.id.textView11);
            timeText = (TextView) v.findViewById(com.lihang.R.id.time);

            deleteText = (TextView) v.findViewById(com.example.dramerex.R.id.textdelete);
            praiseCount = (TextView) v.findViewById(com.example.dramerex.R.id.textdianzan);

            titleText = (TextView) v.findViewById(com.example.dramerex.R.id.titletext);

            replyCount = (TextView) v.findViewById(com.example.dramerex.R.id.textView13);

            justifyText = (TextView) v.findViewById(com.example.dramerex.R.id.justifyTextView);
            avatar = (SimpleDraweeView) v.findViewById(R.id.iv_photo);
            imageGrid = (CustomGridview) v.findViewById(com.example.dramerex.R.id.customgridview);
            shareText = (TextView) v.findViewById(com.example.dramerex.R.id.postshare);

            praiseLayout = (RelativeLayout) v.findViewById(com.example.dramerex.R.id.goodlayout);
            evaluationLayout = (RelativeLayout) v.findViewById(com.example.dramerex.R.id.evaluationlayout);
            shareLayout = (RelativeLayout) v.findViewById(R.id.sharelayout);
            praiseIcon = (ImageView) v.findViewById(com.example.dramerex.R.id.imagedianzan);

            pdfWidthLayout = (RelativeLayout) v.findViewById(com.example.dramerex.R.id.pdfwidthlayout);
            pdfLayout = (LinearLayout) v.findViewById(com.example.dramerex.R.id.pdflayout);
            pdfNameText = (TextView) v.findViewById(com.example.dramerex.R.id.pdfname);

            essenceTag = (TextView) v.findViewById(com.example.dramerex.R.id.tag_jing);
            pdfCountText = (TextView) v.findViewById(com.example.dramerex.R.id.allpdfnumview);
            vipText = (TextView) v.findViewById(com.example.dramerex.R.id.vip_view);
            vipImage = (ImageView) v.findViewById(com.example.dramerex.R.id.vip_image);

            contentImage = (SimpleDraweeView) v.findViewById(com.example.dramerex.R.id.contentimage);


            sourceLayout = (LinearLayout) v.findViewById(com.example.dramerex.R.id.sourcelayout);
            sourceType = (TextView) v.findViewById(com.example.dramerex.R.id.text_source);
            topTag = (TextView) v.findViewById(com.example.dramerex.R.id.tag_ding);
            sourceName = (TextView) v.findViewById(com.example.dramerex.R.id.text_sourcename);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onItemClick(getPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * Holder for an ad with template type 3 (view type 3): one image, a title, an author line and
     * an optional ad tag. As with PostHolder, binding replaces the click listener set in this
     * constructor.
     */
    class AdHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView adImage;
        TextView adTag;
        TextView titleText;
        TextView timeText;
        public AdHolder(View v,final ItemClickListener listener) {
            super(v);
            adTag = (TextView) v.findViewById(com.example.dramerex.R.id.adshowview);
            titleText = (TextView) v.findViewById(com.example.dramerex.R.id.ad_titleview);
            timeText = (TextView) v.findViewById(com.example.dramerex.R.id.ad_timeview);

            adImage = (SimpleDraweeView) v.findViewById(com.example.dramerex.R.id.ad_contentimage);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onItemClick(getPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Holder for every ad template other than 3 (view type 4). Its pictures are shown in a grid
     * that PictureGridAdapter fills.
     */
    class CircleAdHolder extends RecyclerView.ViewHolder {

        CustomGridview gridView;
        TextView adTag;
        TextView titleText;
        TextView timeText;
        public CircleAdHolder(View v,final ItemClickListener listener) {
            super(v);
            adTag = (TextView) v.findViewById(com.example.dramerex.R.id.adshowview);
            titleText = (TextView) v.findViewById(com.example.dramerex.R.id.titletext);
            timeText = (TextView) v.findViewById(com.example.dramerex.R.id.ad_timeview);
            gridView = (CustomGridview) v.findViewById(com.example.dramerex.R.id.customgridview);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onItemClick(getPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Per-cell view cache for PictureGridAdapter, stored as the cell view's tag so a recycled
     * convertView skips findViewById.
     */
    class GridItemHolder{
        SimpleDraweeView image;
        TextView countText;
    }

    /**
     * Grid adapter that shows at most three picture URIs and, when there are more, overlays the
     * total count on the third cell. It reads the outer adapter's context and gridWidth, so it can
     * only be built from a constructed PostListAdapter2.
     */
    class PictureGridAdapter extends BaseAdapter {

        private List<String> pictures;
        float itemSpacing;
        int columnWidth;
        int imageHeight;

        PictureGridAdapter(List<String> pics){
            this.pictures = pics;
            this.itemSpacing = context.getResources().getDimension(R.dimen.dp10);
            imageHeight = (int)context.getResources().getDimension(R.dimen.dp90);
            // Cells are the screen width minus four times dp10 wide and dp90 tall. Example: a 1080
            // px screen at density 3 gives itemSpacing 30, columnWidth 120, and a cell 960 px wide
            // and 270 px tall.
            columnWidth = (int)(4 * itemSpacing);
        }

        @Override
        public int getCount() {

            // Caps the grid at three cells whatever the list size; an empty list yields zero
            // cells.
            if (pictures.size() > 3) {
                return 3;
            } else {
                return pictures.size();
            }
        }

        @Override
        public Object getItem(int i) {
            // Returns no item and a fixed id of 0; cells are built from the pictures list directly
            // in getView.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            GridItemHolder gridHolder;
            View view;

            // Only a fresh cell is inflated and cached; a recycled cell reuses the holder stored
            // in its tag.
            if (convertView == null) {
                gridHolder = new GridItemHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.example.dramerex.R.layout.griditem,null);
                gridHolder.image = view.findViewById(R.id.imageView1);
                gridHolder.countText = view.findViewById(com.example.dramerex.R.id.contentimagecount);
                view.setTag(gridHolder);
            } else {
                view = convertView;
                gridHolder = (GridItemHolder) convertView.getTag();
            }

            String item = pictures.get(i);
            // Layout params are rebuilt on every call, so a recycled cell always takes the current
            // size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(gridWidth - columnWidth,imageHeight);
            gridHolder.image.setLayoutParams(layoutParams);
            gridHolder.image.setImageURI(Uri.parse(item));

            // Only index 2 of a list longer than three shows the overlay. Example: five pictures
            // make the third cell show 5 followed by a suffix character. Every other cell hides
            // the overlay, so a recycled cell does not keep an old count.
            if (i == 2 && pictures.size() > 3) {
                gridHolder.countText.setVisibility(View.VISIBLE);
                gridHolder.countText.setText(pictures.size()+"\u5F20");
            } else {
                gridHolder.countText.setVisibility(View.GONE);
            }

            return view;
        }
    }
    /**
     * Callback for a tapped row. Listeners set during binding pass the posts index, while the
     * holder constructors pass the adapter position, which includes the header slot.
     */
    public interface ItemClickListener{
        public void onItemClick(int position);
    }

    /**
     * Listeners set during binding read this field at click time and skip the call while it is
     * null. Holders created earlier keep the listener that was passed to their constructor.
     */
    public void setItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }
    /**
     * When non-null, slot 0 is the header and every post index is shifted by one.
     */
    private View headerView;

    /**
     * Filled from UserManager in the praise click handler just before praisePost reads them into
     * the request.
     */
    private String openId;
    private String loginToken;
    /**
     * Read once in the constructor and sent with each praise request.
     */
    private String deviceId;
    /**
     * Screen width read once at construction; PictureGridAdapter uses it to size cells.
     */
    private int gridWidth;
    /**
     * Praise count views currently showing each posts index, so a praise reply can update that row
     * in place without rebinding.
     */
    private HashMap<Integer, TextView> thankTextViews = new HashMap<>();
    private HashMap<Integer,ImageView> thankIcons = new HashMap<>();
    /**
     * Local praise result per posts index: true after a praise reply, false after an unpraise
     * reply, and absent when no reply has been applied. Binding lets a present entry override the
     * server's thank state.
     */
    private HashMap<Integer,Boolean> thankStates = new HashMap<>();

    /**
     * Passed on to routed screens and to the login screen as a serializable extra.
     */
    private JumpUrlBean jumpUrlBean;

    /**
     * Receives share and comment taps, and supplies the Activity used to move a praise reply onto
     * the UI thread.
     */
    private CircleHomeFragment hostFragment;

    /**
     * Reports an insertion at slot 0, since getItemCount and getItemViewType then move every post
     * and the footer down by one slot.
     */
    public void setHeaderView(View view) {
        headerView = view;
        notifyItemInserted(0);
    }

    private ItemClickListener itemClickListener;

    /**
     * Maps a holder to its posts index by removing the header slot. Example: with a header, layout
     * position 3 gives index 2; without one it gives 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();

        return headerView == null ? position : position - 1;
    }

    /**
     * The device id and screen width are read only here, so later changes to either are not seen
     * by this adapter.
     */
    public PostListAdapter2( Context context,List<MyPostBean> postData, CircleHomeFragment hostFragment, JumpUrlBean jumpUrlBean) {
        this.posts = postData;
        this.context = context;
        this.hostFragment = hostFragment;
        this.jumpUrlBean = jumpUrlBean;
        deviceId=  UserManager.getInstance().getDeviceId();
        gridWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, plus one for the header when set. Example: 10 posts and a
        // header give 12 slots, with the footer at slot 11. An empty list still has the footer
        // slot.
        return headerView == null ? posts.size() + 1 : posts.size() + 2;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 only when a header is set. The last slot, posts.size() plus the
        // header slot, is the footer (type 2). Every slot between maps to posts.get(position - offset).
        int offset = headerView == null ? 0 : 1;
        if (headerView != null && position == 0) {
            return 0;
        }

        if (position == posts.size() + offset) {
            return 2;
        }

        MyPostBean post = posts.get(position - offset);
        //广告的加载
        if (post.getType().equals("post_ad")) {
            // Ads are split by template: template 3 uses the single-image layout (type 3), and any
            // other template uses the grid layout (type 4).
            int templateType = post.getTemplateType();
            if (templateType == 3) {
                return 3;
            } else {
                return 4;
            }
        }

        // Any post whose type is not post_ad is shown as a regular post.
        return 1;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        // Header and footer holders need no data, so binding stops before reading posts.
        int type = getItemViewType(index);
        if (type == 0) {
            return;
        }

        if (type == 2) {
            return;
        }

        // The index comes from the holder's layout position rather than the index argument, and it
        // already excludes the header slot. The click listeners below capture this value as it
        // stands for this binding.
        int position = getRealPosition(holder);
        MyPostBean postBean = posts.get(position);
        List<String> postImages = postBean.getPictures();

        //加载广告
        if (getItemViewType(index) == 3) {
            // Ad rows put the author into the time view at 12sp and show only the first picture,
            // hiding the image when there is none.
            AdHolder adHolder = (AdHolder) holder;
            adHolder.titleText.setText(postBean.getPostTitle());
            adHolder.timeText.setTextSize(12);
            adHolder.timeText.setText(postBean.getAuthor());

            if (postImages.size() > 0) {
                adHolder.adImage.setVisibility(View.VISIBLE);
                BitmapUtils.setImg(context,adHolder.adImage, postImages.get(0), 1, 160);
            } else {
                adHolder.adImage.setVisibility(View.GONE);
            }

            // The ad tag shows only when hasAdTag is exactly 1; both branches set visibility
            // because a recycled holder may carry the other state.
            if (postBean.getHasAdTag().intValue() == 1) {
                adHolder.adTag.setVisibility(View.VISIBLE);
            } else {
                adHolder.adTag.setVisibility(View.GONE);
            }

            // Replaces the constructor listener, so the callback gets the posts index rather than
            // the adapter position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Returns here so the post-only code below never receives an ad holder.
            return;
        }else if (getItemViewType(index) == 4) {
            CircleAdHolder adHolder = (CircleAdHolder) holder;
            adHolder.titleText.setText(postBean.getPostTitle());
            adHolder.timeText.setTextSize(12);
            adHolder.timeText.setText(postBean.getAuthor());

            // The grid is disabled and given a transparent selector so that taps reach the item
            // view's click listener instead of being consumed by grid cells. With no pictures an
            // empty adapter replaces the previous one.
            if (postImages.size() > 0) {
                adHolder.gridView.setClickable(false);
                adHolder.gridView.setPressed(false);
                adHolder.gridView.setEnabled(false);
                adHolder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            PictureGridAdapter pictureAdapter = new PictureGridAdapter(postImages);
            adHolder.gridView.setAdapter(pictureAdapter);

            if (postBean.getHasAdTag().intValue() == 1) {
                adHolder.adTag.setVisibility(View.VISIBLE);
            } else {
                adHolder.adTag.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return;
        }

        // Only type 1 reaches this point, and onCreateViewHolder builds a PostHolder for that
        // type, so the cast matches.
        PostHolder postHolder = (PostHolder) holder;

        //来源（圈子或话题）
        postHolder.sourceLayout.setVisibility(View.VISIBLE);
        postHolder.sourceType.setText(postBean.getSourceType());
        postHolder.sourceName.setText(postBean.getSourceTitle());
        // Taps on a source whose type is neither circle nor topic, or whose id is missing, only
        // record the click.
        postHolder.sourceName.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //如果是圈子，获取到的是圈子id，存储到topicId变量中；如果是话题，就是话题id，存储到topicId变量中
                String sourceItemType = postBean.getSourceItemType();  //circle、topic
                Integer topicId = postBean.getSourceItemId();
                if (topicId == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The id is unboxed into withInt, which is why the null check above has to run
                // first.
                if(sourceItemType.equals("circle")){
                    //表明这个是圈子
                    ARouter.getInstance().build("/app/circle/detail").withInt("circleID",topicId)
                            .withSerializable("jumpurldata", jumpUrlBean).navigation(context);
                }else if (sourceItemType.equals("topic")) {
                    //表明这个是话题
                    ARouter.getInstance().build("/app/topic").withInt("type",22)
                            .withInt("topicid",topicId)
                            .withSerializable("jumpurldata", jumpUrlBean).navigation(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The hint background is hidden only for posts index 0 and shown on every later row. Both
        // branches are set because holders are recycled.
        if (position == 0) {
            postHolder.hintBackground.setVisibility(View.GONE);
        } else {
            postHolder.hintBackground.setVisibility(View.VISIBLE);
        }


        //会员昵称
        postHolder.memberName.setText(postBean.getMemberName());
        //会员头像
        BitmapUtils.setImg(context,postHolder.avatar, postBean.getMemberHead(), 20, 20);

        // The essence and top tags each show only for a value of exactly 1. Each branch sets
        // visibility so a recycled row does not keep a tag from an earlier post.
        if (postBean.getIsEssence().intValue() == 1) {
            postHolder.essenceTag.setVisibility(View.VISIBLE);
        } else {
            postHolder.essenceTag.setVisibility(View.GONE);
        }

        if (postBean.getIsCircleTop().intValue() == 1) {
            postHolder.topTag.setVisibility(View.VISIBLE);
        } else {
            postHolder.topTag.setVisibility(View.GONE);
        }

        //内容文字描述
        //帖子内容
        String postText = postBean.getPostText();
        // Visibility of the text view depends on the post body after trimming and removing blanks,
        // and the text set into it is that trimmed body. Neither getPostText() nor getPostTitle()
        // may be null.
        String trimString = postText.trim();
        String replaceString = AutoUtils.replaceBlank(trimString);
        if (TextUtils.isEmpty(replaceString)) {
            postHolder.justifyText.setVisibility(View.GONE);
        } else {
            postHolder.justifyText.setVisibility(View.VISIBLE);
        }
        //内容文字描述
        String postTitle = postBean.getPostTitle().trim();
        // The blank-stripped string only decides visibility. The text shown is the trimmed body,
        // which keeps its inner whitespace.
        postHolder.justifyText.setText(trimString);
        postHolder.titleText.setText(postTitle);
        List<PostAttachBean> fileBeans = postBean.getAttach();
        // Only the first attachment is named, and the badge counts the rest. Example: three
        // attachments show the first name and 2+. With one attachment the badge is INVISIBLE, so
        // its space stays reserved.
        if (fileBeans.size() > 0) {
            postHolder.pdfWidthLayout.setVisibility(View.VISIBLE);
            PostAttachBean fileBean = fileBeans.get(0);
            postHolder.pdfNameText.setText(fileBean.getFileName());

            if (fileBeans.size() > 1) {
                postHolder.pdfCountText.setVisibility(View.VISIBLE);
                postHolder.pdfCountText.setText((fileBeans.size() - 1) +"+");
            } else {
                postHolder.pdfCountText.setVisibility(View.INVISIBLE);
            }
        } else {
            postHolder.pdfWidthLayout.setVisibility(View.GONE);
        }
        //时间
        String timeString = postBean.getTime();
        // The time is a numeric string parsed to a long before formatting; Long.parseLong throws
        // NumberFormatException on any non-numeric value.
        String showString = DateUtils.formatTime(Long.parseLong(timeString));
        postHolder.timeText.setText(showString);

        //点赞数量
        Integer thankNumber = postBean.getPostThanksNum();
        // Worked example with a server count of 5 and a thank state of 1: with no local entry the
        // row shows 5, local true shows 5 - 1 + 1 = 5, and local false shows 4. With a server
        // count of 0, a state of 0 and local true, it shows 1.
        Boolean thankState = thankStates.get(position);
        // Once a local state is recorded it replaces the server's, so a praise that the server
        // count already holds is taken out first.
        if(thankState != null && postBean.getThankState() == 1){
            thankNumber = thankNumber - 1;
        }
        if(thankState != null && thankState){
            // A count of 0 plus a local praise shows "1", not the placeholder label.
            if(thankNumber == 0){
                postHolder.praiseCount.setText("1");
            }else {
                Integer number = thankNumber + 1;
                postHolder.praiseCount.setText(number+"");
            }
        } else {
            if(thankNumber == 0){
                postHolder.praiseCount.setText("点赞");
            } else {
                postHolder.praiseCount.setText(thankNumber+"");
            }
        }

        // The badge image shows only when vBadge is 1.
        int vBadge = postBean.getvBadge();
        if (vBadge == 1) {
            postHolder.vipImage.setVisibility(View.VISIBLE);
        } else {
            postHolder.vipImage.setVisibility(View.GONE);
        }
        //评论数量
        Integer replyNumber = postBean.getPostRepliesNum();
        // Zero replies shows the text label instead of 0.
        if(replyNumber == 0) {
            postHolder.replyCount.setText("评论");
        } else {
            postHolder.replyCount.setText(replyNumber+"");
        }

        //是否已点赞
        Integer memberThank = postBean.getThankState();
        // The icon and colour show "praised" if either the server says the member already thanked
        // (1) and no local unpraise was recorded, or a local praise was recorded for this index.
        if (memberThank == 1 && (thankState == null || thankState)) {
            postHolder.praiseCount.setTextColor(context.getResources().getColor(R.color.yellow));
            postHolder.praiseIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
        } else {
            if(thankState != null && thankState){
                postHolder.praiseCount.setTextColor(context.getResources().getColor(R.color.yellow));
                postHolder.praiseIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            } else {
                postHolder.praiseCount.setTextColor(context.getResources().getColor(R.color.black_gray));
                postHolder.praiseIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));
            }
        }

        // Remembers which views currently show this index, so a later network reply can update
        // them in place without rebinding. The maps are keyed by posts index and overwritten on
        // each bind, and a recycled view's entry under its previous index is dropped first.
        thankTextViews.values().remove(postHolder.praiseCount);
        thankIcons.values().remove(postHolder.praiseIcon);
        thankTextViews.put(position,postHolder.praiseCount);
        thankIcons.put(position,postHolder.praiseIcon);

        //图片信息
        Integer templateType = postBean.getTemplateType();
        // 类型为 1 或者为空时以网格显示postImages中的图片，如果没有图片，隐藏
        if (templateType == null || templateType == 1) {
            if (postImages.size() > 0) {
                postHolder.imageGrid.setVisibility(View.VISIBLE);
                // Same non-interactive setup as the ad grid, so taps reach the row listener.
                postHolder.imageGrid.setClickable(false);
                postHolder.imageGrid.setPressed(false);
                postHolder.imageGrid.setEnabled(false);
                postHolder.imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                PictureGridAdapter pictureAdapter = new PictureGridAdapter(postImages);
                postHolder.imageGrid.setAdapter(pictureAdapter);
            } else {
                postHolder.imageGrid.setVisibility(View.GONE);
            }

            postHolder.contentImage.setVisibility(View.GONE);

        } else {
            //单图类型
            if (postImages.size() > 0) {
                // Any template other than null or 1 loads only the first picture, center-cropped,
                // through GlideManager, and hides the grid.
                postHolder.contentImage.setVisibility(View.VISIBLE);
                GlideManager.with(context)
                        .load(postImages.get(0))
                        .centerCrop()
                        .into(postHolder.contentImage);
            } else {
                postHolder.contentImage.setVisibility(View.GONE);
            }

            postHolder.imageGrid.setVisibility(View.GONE);
        }

        // Row taps pass the posts index captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //点赞
        postHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // memberThank is the server state captured at this bind, not the local state.
                // Login is checked only when it is 0; otherwise the request goes out with whatever
                // credentials UserManager holds. The server's reply state then says whether a
                // praise or an unpraise happened.
                if (memberThank == 0) {
                    // Credentials are stored in fields before praisePost runs, because praisePost
                    // reads them from there and not from parameters.
                    openId = UserManager.getInstance().getOpenId();
                    loginToken = UserManager.getInstance().getLoginToken();

                    //用户是否已经登录
                    if (UserManager.getInstance().isLogin()) {
                        praisePost(postBean,position);
                    } else {
                        // When not logged in, this opens the login route with jumpUrlBean and
                        // sends no request.
                        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation(context);
                    }
                } else {
                    //用户已点赞过
                    openId = UserManager.getInstance().getOpenId();
                    loginToken = UserManager.getInstance().getLoginToken();
                    praisePost(postBean,position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //pdf文件
        postHolder.pdfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes the first attachment's name, download URL and size to PdfPreviewActivity
                // as extras.
                PostAttachBean file = postBean.getAttach().get(0);
                Intent intent = new Intent(context, PdfPreviewActivity.class);
                intent.putExtra("pdfName", file.getFileName());     //文件名称
                intent.putExtra("pdfUrl", file.getDownloadUrl());
                intent.putExtra("pdfsize", file.getFileSize());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //分享区域，跳转帖子详情
        postHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The share and comment areas both hand the posts index to the host fragment's
                // onItemClick rather than to the registered listener.
                hostFragment.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //评论
        postHolder.evaluationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hostFragment.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //点赞 取消点赞
    private void praisePost(MyPostBean postBean, int position){
        // Sends one form POST to the thank endpoint for this post. Null values, such as a missing
        // openId, are left out of the form body but stay in the map passed alongside it.
        Map<String,String> params = new HashMap<>();
        params.put("itemId",""+postBean.getPostId());     //帖子ID
        params.put("type","post");
        params.put("openid",openId);
        params.put("loginToken",loginToken);
        params.put("device",deviceId);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        FormBody request = builder.build();
        // onError does nothing, so a failed request leaves the row unchanged; only onResponse can
        // lead to a UI update.
        HttpHelper.post(UrlConfig.thankUrl, request, params, new StringCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id){
                return null;
            }
            @Override
            public void onError(okhttp3.Call call, Exception e, int id){

            }
            @Override
            public void onResponse(String response, int id){
                dispatchPraiseResult(response,position);
            }
        });
    }
    // 转移到主线程进行更新UI
    private void dispatchPraiseResult(String response,int position){
        Log.e("getGoodResult","----------"+response);
        // A reply that arrives after the fragment has left its activity is dropped, because there
        // is no activity to run the update on.
        if (hostFragment.getActivity() == null){
            return;
        }
        hostFragment.getActivity().runOnUiThread(() -> {
            applyPraiseResult(response,position);
        });
    }
    /**
     * Expects a JSON object with state and message. State 1 means praised and is also logged as an
     * analytics event, 3 means unpraised, and any other value shows the message as a toast.
     * Malformed JSON or a missing key is printed and otherwise ignored.
     */
    private void applyPraiseResult(String response,int position){
        try {
            JSONObject object = new JSONObject(response);
            int state = object.getInt("state");
            String message = object.getString("message");
            if (state == 1){        //点赞
                markPraised(position);
                //友盟统计点赞次数
                MobclickAgent.onEvent(context, "circlegood_id");
            } else if (state == 3){      //取消点赞
                markUnpraised(position);
            } else {
                MyToast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Forgets every local praise state and view reference, so the next binds show only server
     * values. Keys are posts indexes, so after the list changes, old entries would otherwise apply
     * to whichever post now holds that index.
     */
    public void clearThankStates(){
        thankStates.clear();
        thankTextViews.clear();
        thankIcons.clear();
    }

    public void markPraised(int position){
        // Updates happen only when position is a valid posts index. Other positions are ignored,
        // and so is their thankStates entry.
        if(position < posts.size()){
            TextView thankText = thankTextViews.get(position);
            ImageView thankIcon = thankIcons.get(position);
            if (thankText != null) {
                thankText.setTextColor(context.getResources().getColor(R.color.yellow));
            }
            if (thankIcon != null) {
                thankIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            }

            // The count is read back from the view, not from the bean. Example: 4 becomes 5, and
            // the label or an empty text becomes 1.
            if (thankText != null) {
                String countString = thankText.getText().toString();
                if (countString.isEmpty() || countString.equals("点赞")) {
                    thankText.setText("1");
                } else {
                    int count = Integer.valueOf(countString).intValue();
                    count += 1;
                    thankText.setText(count+"");
                }
            }
            Log.e("setBitmap","-------------------");
            // Recording true lets a later bind reproduce the praised look and count after the row
            // is recycled.
            thankStates.put(position,true);
        }
    }
    /**
     * Reverses markPraised for a valid posts index. Example: 5 becomes 4, 1 becomes the label, and
     * the label stays as it is. Recording false makes later binds take one off a count the server
     * reported as already thanked.
     */
    public void markUnpraised(int position){
        if(position<posts.size()){
            TextView thankText = thankTextViews.get(position);
            ImageView thankIcon = thankIcons.get(position);
            if (thankText != null) {
                thankText.setTextColor(context.getResources().getColor(R.color.black_gray));
            }
            if (thankIcon != null) {
                thankIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));
            }
            if (thankText != null) {
                String countString = thankText.getText().toString();
                if (!countString.isEmpty() && countString.equals("1")) {
                    thankText.setText("点赞");
                } else if (countString.equals("点赞")) {
                    thankText.setText("点赞");
                } else {
                    int count = Integer.valueOf(countString).intValue();
                    count -= 1;
                    thankText.setText(count+"");
                }
            }
            thankStates.put(position,false);
            Log.e("setCancelBitmap","-------------------");

        }
    }

    /**
     * Builds the header holder only when a header is set, and the footer and both ad layouts for
     * types 2, 3 and 4. Every other type, type 1 included, gets the post layout, and ad and post
     * holders receive the listener as it is at this moment.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (headerView != null && viewType == 0) {
            return new HeaderHolder(headerView);
        }

        if (viewType == 2) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footerview, viewGroup, false);
            // Stored in footerHolder so the footer can be reached outside binding.
            footerHolder = new FooterViewHolder(view);
            return footerHolder;
        }

        if (viewType == 3) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.example.dramerex.R.layout.circleadlayout, viewGroup, false);
            return new AdHolder(view,itemClickListener);
        }
        if (viewType == 4) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.example.dramerex.R.layout.circlesmalladlayout, viewGroup, false);
            return new CircleAdHolder(view,itemClickListener);
        }

        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.example.dramerex.R.layout.mypost_item, viewGroup, false);
        return new PostHolder(view,itemClickListener);
    }

    //headerview
    private class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the header view as it is; binding skips type 0, so nothing is ever set on it.
         */
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
