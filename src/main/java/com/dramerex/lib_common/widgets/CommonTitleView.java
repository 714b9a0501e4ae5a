/*
 * A title bar that inflates a fixed child layout into itself and sets it up from XML attributes.
 * It offers a left back image or text, a centre title or image, and a right image or text with an
 * optional extra image beside it. The constructor reads every attribute into fields first, then
 * initView sets visibility, text, colours and drawables from those fields. The setters afterwards
 * change the child views directly. Clicks on the six clickable children all reach onClick, which
 * dispatches by child id to a single CommonTitleClickListener.
 */
package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dramerex.lib_common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 标题
 */
public class CommonTitleView extends LinearLayout implements View.OnClickListener {

    /**
     * Colour for the title and the right text, black by default; it also tints the left image when
     * left_theme is set.
     */
    @ColorInt
    private int themeColor;
    /**
     * 0 means not given, so the right text keeps themeColor; fully transparent black cannot be
     * chosen through this attribute.
     */
    private int rightTextColor;
    private ImageView leftImage;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private ImageView subRightImage;
    private ImageView centerImage;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable subRightDrawable;
    private Drawable centerDrawable;
    private Drawable rightBackgroundDrawable;
    private CommonTitleClickListener titleClickListener;
    private boolean showLeft;
    private boolean leftTheme;
    private Drawable titleRightDrawable;
    private Drawable rightTextDrawable;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private String titleString;
    private String rightTextString;
    private String leftTextString;

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
        themeColor = ta.getColor(R.styleable.CommonTitleView_theme_color, Color.BLACK);
        rightTextColor = ta.getColor(R.styleable.CommonTitleView_rightTextColor, 0);
        titleString = ta.getString(R.styleable.CommonTitleView_title);
        showLeft = ta.getBoolean(R.styleable.CommonTitleView_showLeft, true);
        leftTheme = ta.getBoolean(R.styleable.CommonTitleView_left_theme, false);
        rightTextString = ta.getString(R.styleable.CommonTitleView_rightText);
        leftTextString = ta.getString(R.styleable.CommonTitleView_leftText);
        int firstIndex = 0;
        // Drawable attributes are matched by styleable index; any that are not found leave their
        // field null, which initView treats as not set.
        for (int i = firstIndex; i < ta.length(); i++) {
            final int index = ta.getIndex(i);
            if (index == R.styleable.CommonTitleView_leftDrawable) {
                leftDrawable = ta.getDrawable(index);
            } else if (index == R.styleable.CommonTitleView_rightDrawable) {
                rightDrawable = ta.getDrawable(index);
            } else if (index == R.styleable.CommonTitleView_rightBackgroundDrawable) {
                rightBackgroundDrawable = ta.getDrawable(index);
            } else if (index == R.styleable.CommonTitleView_subRightDrawable) {
                subRightDrawable = ta.getDrawable(index);
            } else if (index == R.styleable.CommonTitleView_centerDrawable) {
                centerDrawable = ta.getDrawable(index);
            } else if (index == R.styleable.CommonTitleView_titleDrawableRight) {
                titleRightDrawable = ta.getDrawable(index);
            } else if (index == R.styleable.CommonTitleView_rightTvDrawableRight) {
                rightTextDrawable = ta.getDrawable(index);
            }
        }

        // A background given in XML or by the style is kept; otherwise the bar is white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Recycled only after every read, since the TypedArray must not be used after recycle.
        ta.recycle();
        setId(R.id.title_view);

        initView();
    }

    private void initView() {
        int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        // Default params for instances created in code; a parent that adds this view with its own
        // params replaces them.
        setLayoutParams(params);
        // Inflated with this view as parent, so the layout's children become children of this
        // LinearLayout and the lookups below find them.
        inflate(getContext(), R.layout.layout_common_title, this);

        leftImage = (ImageView) findViewById(R.id.head_left);
        leftText = (TextView) findViewById(R.id.head_left_text);
        centerImage = (ImageView) findViewById(R.id.iv_center);
        titleText = (TextView) findViewById(R.id.head_title);
        rightText = (TextView) findViewById(R.id.head_right_text);
        rightImage = (ImageView) findViewById(R.id.head_right_img);
        subRightImage = (ImageView) findViewById(R.id.head_sub_right_img);
        leftImage.setOnClickListener(this);
        leftText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        subRightImage.setOnClickListener(this);

        // When showLeft is false, both left views are hidden; otherwise text wins over the image,
        // and with no text a missing left drawable falls back to the back icon.
        if (!showLeft) {
            leftImage.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(leftTextString)) {
                leftImage.setVisibility(View.GONE);
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(leftTextString);
            } else {
                if (leftDrawable == null) {
                    leftDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_back);
                }
            }
        }
        titleText.setTextColor(themeColor);
        if (titleRightDrawable != null) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, titleRightDrawable, null);
        }
        if (rightTextDrawable != null) {
            rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightTextDrawable, null);
        }
        // The right text starts in the theme colour; a non-zero rightTextColor overrides it
        // further down.
        rightText.setTextColor(themeColor);
        if (leftTheme) {
            leftImage.setColorFilter(themeColor);
        }
        leftImage.setImageDrawable(leftDrawable);
        // A centre drawable replaces the title text on screen, though the text is still set and
        // getTitle still returns it.
        if (centerDrawable != null) {
            titleText.setVisibility(View.GONE);
            centerImage.setImageDrawable(centerDrawable);
            centerImage.setVisibility(VISIBLE);
        }
        titleText.setText(titleString);
        if (subRightDrawable != null) {
            subRightImage.setVisibility(View.VISIBLE);
            subRightImage.setImageDrawable(subRightDrawable);
        }

        // A right drawable hides the right text; otherwise non-empty right text shows with its
        // optional background and colour; with neither, the image is made INVISIBLE rather than
        // GONE, so it keeps its space.
        if (rightDrawable != null) {
            rightImage.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            rightImage.setImageDrawable(rightDrawable);
        } else {
            if (!TextUtils.isEmpty(rightTextString)) {
                rightImage.setVisibility(View.GONE);
                if (rightBackgroundDrawable != null) {
                    rightText.setBackground(rightBackgroundDrawable);
                }
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(rightTextString);
                if (rightTextColor != 0) {
                    rightText.setTextColor(rightTextColor);
                }
            } else {
                rightImage.setVisibility(INVISIBLE);
                rightText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns only the right image, never the right text.
     */
    public View getRightView() {
        return rightImage;
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    public View getTitleView() {
        return titleText;
    }

    /**
     * Each listener call is skipped when no listener is set, but the click is still reported to
     * SensorsDataAutoTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_title) {
            if (titleClickListener != null) {
                titleClickListener.onTitleClick();
            }

        } else if (id == R.id.head_left || id == R.id.head_left_text) {
            if (titleClickListener != null) {
                titleClickListener.onLeftClick();
            }

        } else if (id == R.id.head_sub_right_img) {
            if (titleClickListener != null) {
                // Passes subRightImage, while onRightClick passes whichever view was clicked, the
                // image or the text.
                titleClickListener.onSubRightClick(subRightImage);
            }

        } else if (id == R.id.head_right_img || id == R.id.head_right_text) {
            if (titleClickListener != null) {
                titleClickListener.onRightClick(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * null hides only the image and leaves leftText as it is; a non-null drawable shows the image
     * even when showLeft was false.
     */
    public void setLeftDrawable(Drawable drawable) {
        if (drawable == null) {
            leftImage.setVisibility(View.GONE);
        } else {
            leftImage.setVisibility(View.VISIBLE);
            leftDrawable = drawable;
            leftImage.setImageDrawable(leftDrawable);
        }
    }

    /**
     * Also turns on fake bold on the left text's paint, which stays on for later colour changes.
     */
    public void setLestTitleColor(@NonNull int color) {
        TextPaint tv = leftText.getPaint();
        tv.setFakeBoldText(true);
        leftText.setTextColor(color);
    }

    public void setOnTitleItemClickListener(CommonTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * null makes the image INVISIBLE but leaves the right text's visibility unchanged; a drawable
     * hides the right text.
     */
    public void setRightDrawable(Drawable drawable) {
        if (drawable == null) {
            rightImage.setVisibility(INVISIBLE);
        } else {
            rightDrawable = drawable;
            rightImage.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            rightImage.setImageDrawable(rightDrawable);
        }
    }

    public void setRightEnable(boolean enabled) {
        if (rightImage != null) {
            rightImage.setEnabled(enabled);
        }
    }

    public void setRightImgVisible(boolean visiable) {
        rightImage.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setRightSelectable(boolean selected) {
        if (rightImage != null) {
            rightImage.setSelected(selected);
        }
    }
    /**
     * Unlike the String overload, this never changes the right text's visibility.
     */
    public void setRightText(@StringRes int resource) {
        rightText.setText(resource);
    }

    /**
     * Null or empty text hides the view with GONE; the right image is not touched.
     */
    public void setRightText(String text) {
        rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        rightText.setText(text);
    }

    public void setRightTitleBackgroundColor(@ColorInt int color) {
        rightText.setBackgroundColor(color);
    }

    public void setRightTitleBackgroundDrawable(Drawable drawable) {
        rightText.setBackground(drawable);
    }
    /**
     * Like setLestTitleColor, this also turns on fake bold for the right text.
     */
    public void setRightTitleColor(@NonNull int color) {
        TextPaint tv = rightText.getPaint();
        tv.setFakeBoldText(true);
        rightText.setTextColor(color);
    }

    public void setSubRightDrawable(Drawable drawable) {
        if (drawable == null) {
            subRightImage.setVisibility(INVISIBLE);
        } else {
            subRightDrawable = drawable;
            subRightImage.setVisibility(View.VISIBLE);
            subRightImage.setImageDrawable(subRightDrawable);
        }
    }

    public void setSubRightEnable(boolean enabled) {
        if (subRightImage != null) {
            subRightImage.setEnabled(enabled);
        }
    }

    public void setSubRightSelectable(boolean selected) {
        if (subRightImage != null) {
            subRightImage.setSelected(selected);
        }
    }

    /**
     * Tints only the right image; the title and text colours taken from theme_color stay as they
     * are.
     */
    public void setThemeColor(@ColorInt int color) {
        if (this.rightImage != null) {
            this.rightImage.setColorFilter(color);
        }
    }

    /**
     * Keeps titleString in step with the view, so both hold the same text.
     */
    public void setTitle(@StringRes int resource) {
        String str = getContext().getResources().getString(resource);
        this.titleString = str;
        titleText.setText(str);
    }

    public void setTitle(@NonNull String string) {
        this.titleString = string;
        titleText.setText(string);
    }

    public void setTitleDrawableRight(@DrawableRes int resource) {
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
    }

    /**
     * An id of 0 means no drawable and hides the image with INVISIBLE; any other id is loaded and
     * handed to the Drawable overload.
     */
    public void setSubRightDrawable(@DrawableRes int drawableId) {
        if (drawableId == 0) {
            subRightImage.setVisibility(INVISIBLE);
        } else {
            setSubRightDrawable(ContextCompat.getDrawable(getContext(), drawableId));
        }
    }

    /**
     * Same effect as setRightDrawable(Drawable) but loads the resource here; an id of 0 leaves the
     * right text as it was.
     */
    public void setRightDrawable(@DrawableRes int drawableId) {
        if (drawableId == 0) {
            rightImage.setVisibility(INVISIBLE);
        } else {
            rightDrawable = ContextCompat.getDrawable(getContext(), drawableId);
            rightImage.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            rightImage.setImageDrawable(rightDrawable);

        }
    }

    public interface CommonTitleClickListener {
        void onSubRightClick(View view);

        void onTitleClick();

        void onRightClick(View view);

        void onLeftClick();
    }
}
