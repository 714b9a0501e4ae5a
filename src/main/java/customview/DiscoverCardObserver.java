/*
 * Card header row that shows a publisher's avatar, name, optional badge, content text and an
 * action button, inflated from view_discovery_observer. bindData fills the views and attaches
 * click listeners that capture the bound beans. A publisher click opens the publisher's link
 * through the ARouter filter route. A button click opens a link, hands a subscribe-style action to
 * DiscoveryCardListener, or routes to login when the user is signed out. Both click paths write
 * origin fields into the shared JumpUrlBean before navigating and report the click to the Sensors
 * analytics helper on every exit.
 */
package customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.discovery.listener.DiscoveryCardListener;
import com.dramerex.lib_common.glide.ImageLoader2;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DiscoverCardObserver extends LinearLayout {
    ImageView avatarView, badgeView;
    TextView buttonView;
    TextView nameView,contentView;
    View dividerLine;
    RelativeLayout itemLayout;
    private int marginPx = DensityUtils2.dp2px(getContext(), 20.0F);
    /**
     * Always true here, so whether the badge shows depends only on the publisher type.
     */
    private boolean badgeEnabled = true;

    public DiscoverCardObserver(Context context) {
        super(context);
        initViews(context);
    }

    public DiscoverCardObserver(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DiscoverCardObserver(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the layout to this view, so the ids below are looked up in its inflated
        // children; the ids come from several modules' R classes.
        LayoutInflater.from(context).inflate(R.layout.view_discovery_observer, this, true);
        badgeView = findViewById(R.id.iv_badge);
        avatarView = findViewById(R.id.iv_avator);
        buttonView = findViewById(R.id.tv_btn);
        nameView = findViewById(io.dcloud.base.R.id.tv_name);
        contentView=findViewById(com.pelvador.uilibs.R.id.tv_content);
        dividerLine = findViewById(R.id.line);
        itemLayout = findViewById(R.id.rl_itemview);
    }


    public void bindData(DiscoveryCardBean.PublisherBean publisherBean,
                         DiscoveryCardBean.ButtonBean buttonBean, int pos, DiscoveryCardListener listener, JumpUrlBean jumpUrlBean,String content) {
        // The short-circuit means isActionButton is only reached with a non-null bean; INVISIBLE
        // hides the button but keeps its space in the row.
        if (null == buttonBean || TextUtils.isEmpty(buttonBean.getTitle()) || !isActionButton(buttonBean)) {
            buttonView.setVisibility(INVISIBLE);
        } else {
            buttonView.setVisibility(VISIBLE);
            buttonView.setText(buttonBean.getTitle());
        }
        String avatar = "";
        if (null != publisherBean) {
            nameView.setText(publisherBean.getName());
            // The content text is set only when a publisher is present, so a null publisher leaves
            // the previous text in place.
            contentView.setText(content);
            avatar = publisherBean.getHeadImg();
            nameView.setVisibility(TextUtils.isEmpty(publisherBean.getName())? GONE:VISIBLE);
            // The badge and the name's max width are reset before the OBSERVER check, so a rebound
            // view does not keep an earlier publisher's badge or name limit.
            badgeView.setVisibility(GONE);
            nameView.setMaxWidth(Integer.MAX_VALUE);
            if("OBSERVER".equals(publisherBean.getType())&&badgeEnabled){
                // Limits the name to 8 ems so the badge beside it keeps its room.
                nameView.setMaxEms(8);
                badgeView.setVisibility(VISIBLE);
            }
        }

        ImageLoader2.loadCircle(getContext(), avatar, avatarView);
        // The listeners are replaced on every bind and capture this bind's beans and position.
        itemLayout.setOnClickListener(v -> onPublisherClick(publisherBean,jumpUrlBean,v));
        buttonView.setOnClickListener(v -> onButtonClick(buttonBean,jumpUrlBean,listener,publisherBean,pos,v));
    }

    @SensorsDataInstrumented
    private void onPublisherClick(DiscoveryCardBean.PublisherBean publisherBean,JumpUrlBean jumpUrlBean,View view) {
        // Without a link there is nothing to open, but the click is still reported.
        if (null == getContext() || null == publisherBean || TextUtils.isEmpty(publisherBean.getLinkUrl())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Marks the origin as the card avatar; the button click writes to the same JumpUrlBean, so
        // the last click's values stay on it.
        jumpUrlBean.setOrigin_terms("卡片头像");
        jumpUrlBean.setOrigin_spm(OriginTracker.buildSpmWithResource(jumpUrlBean));
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", publisherBean.getLinkUrl())
                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                .navigation(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onButtonClick(DiscoveryCardBean.ButtonBean buttonBean,JumpUrlBean jumpUrlBean,DiscoveryCardListener listener,DiscoveryCardBean.PublisherBean publisherBean, int pos,View view) {
        // A missing type means no action; types other than the three below fall through both
        // branches and only report the click.
        if (null == getContext() || null == buttonBean || TextUtils.isEmpty(buttonBean.getType())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        jumpUrlBean.setOrigin_terms("卡片按钮");
        jumpUrlBean.setOrigin_spm(OriginTracker.buildSpmWithResource(jumpUrlBean));
        if ("LINK".equals(buttonBean.getType())) {
            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl", buttonBean.getLinkUrl())
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                    .navigation(getContext());
        } else if ("SUBJECT_OBSERVER".equals(buttonBean.getType()) || "SUBJECT_GUOYUAN".equals(buttonBean.getType())) {
            // Subscription actions need a signed-in user; signed-out users go to the login route
            // with the bean attached.
            if (UserManager.getInstance().isLogin()) {
                if (null != listener && null != publisherBean) {
                    String type = "observer";
                    // SUBJECT_OBSERVER maps to observer and SUBJECT_GUOYUAN maps to platform for
                    // the listener.
                    if ("SUBJECT_OBSERVER".equals(buttonBean.getType())) {
                        type = "observer";
                    } else if ("SUBJECT_GUOYUAN".equals(buttonBean.getType())) {
                        type = "platform";
                    }
                    jumpUrlBean.setUtm(UserManager.getInstance().getUtm());
                    // A null publisher skips the listener call above.
                    listener.onCardButtonClick(publisherBean.getKey(), buttonBean, pos, type,jumpUrlBean);
                }
            } else {
                ARouter.getInstance()
                        .build("/user/login")
                        .withSerializable("fliterBean", jumpUrlBean)
                        .navigation(getContext());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * The caller must pass a non-null bean; these three types are the ones that onButtonClick acts
     * on.
     */
    public boolean isActionButton(DiscoveryCardBean.ButtonBean buttonBean) {
        return "LINK".equals(buttonBean.getType())
                || "SUBJECT_OBSERVER".equals(buttonBean.getType())
                || "SUBJECT_GUOYUAN".equals(buttonBean.getType());
    }

    public void setDividerVisible(boolean visible) {
        // GONE removes the divider's space as well as hiding it.
        dividerLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
