package customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardButtonBean;
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardDataBean;
import com.dramerex.lib_coremodel.util.ColorUtils;

/**
 * The button at the foot of an overseas card: drawn in the card's button colours, it opens the
 * card's link. updateStyle(true) gives a filled button, updateStyle(false) a plain text link;
 * bindData keeps the style the button has.
 */
public class OutSeaButtonView extends AppCompatTextView {
    private static final String DEFAULT_COLOR = "#0D6EFD";

    private String fontColor = null;
    private String background = DEFAULT_COLOR;
    private boolean filled = true;

    public OutSeaButtonView(Context context) {
        this(context, null);
    }

    public OutSeaButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("查看");
        updateStyle(true);
    }

    public void bindData(OutSeaCardButtonBean button, OutSeaCardDataBean card, JumpUrlBean jumpUrlBean) {
        fontColor = ColorUtils.isHexColor(card.getButtonFontColor()) ? card.getButtonFontColor() : null;
        background = ColorUtils.isHexColor(card.getButtonBackground()) ? card.getButtonBackground() : DEFAULT_COLOR;
        updateStyle(filled);
        setOnClickListener(v -> {
            if (!TextUtils.isEmpty(card.getLinkUrl())) {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", card.getLinkUrl())
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(getContext());
            }
        });
    }

    public void setupButton(OutSeaCardButtonBean button, OutSeaCardDataBean card, JumpUrlBean jumpUrlBean) {
        bindData(button, card, jumpUrlBean);
    }

    /** Filled: the background colour behind white (or the card's) text; else no background, text in that colour. */
    public void updateStyle(boolean filled) {
        this.filled = filled;
        if (filled) {
            setBackground(ColorUtils.createRoundDrawable(background));
            setTextColor(Color.parseColor(fontColor != null ? fontColor : "#FFFFFF"));
        } else {
            setBackground(null);
            setTextColor(Color.parseColor(fontColor != null ? fontColor : background));
        }
    }
}
