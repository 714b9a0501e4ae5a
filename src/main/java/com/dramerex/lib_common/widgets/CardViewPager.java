/*
 * A ViewPager that shows the neighbouring cards beside the current one. Side padding with clipping
 * turned off exposes the adjacent pages. CardPagerAdapter wraps each item layout in a CardView and
 * repeats the list through a large virtual count. CardPageTransformer scales and raises each card
 * by its scroll position, so that one card reaches full size. The transformer reads the pager's
 * left padding, so padding and page width together decide where that peak falls.
 */
package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerex.lib_common.utils.DensityUtils2;

import java.util.List;

public class CardViewPager extends ViewPager {

    private int sidePaddingDp = 70;

    public CardViewPager(@NonNull Context context) {
        super(context);
        setupPager();
    }

    public CardViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupPager();
    }

    private void setupPager() {
        // A side padding left at 0 becomes sidePaddingDp converted through DensityUtils2.dp2px;
        // padding already set in XML is kept.
        setPadding(getPaddingLeft() == 0 ? DensityUtils2.dp2px(getContext(), sidePaddingDp) : getPaddingLeft(),
                getPaddingTop(), getPaddingRight() == 0 ? DensityUtils2.dp2px(getContext(), sidePaddingDp) : getPaddingRight(),
                getPaddingBottom());
        // Lets pages draw into the padding, so the neighbouring cards stay visible.
        setClipToPadding(false);
        setPageTransformer(false, new CardPageTransformer(getContext()));
    }


    public void setAdapter(@Nullable CardPagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    public static abstract class CardPagerAdapter<T> extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;
        private int layoutRes;
        private List<T> items;
        /**
         * Page count used for lists of more than two items, so swiping seems endless; the real
         * item is found by modulo.
         */
        private int virtualCount = 10000;


        public CardPagerAdapter(Context context, @LayoutRes int layoutRes, List<T> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.layoutRes = layoutRes;
            this.items = items;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // For example, 5 items give 10000 pages and page 7 shows item 2; 2 items give 2 pages
            // with no wrapping; an empty list gives 0 pages, so instantiateItem is never asked to
            // take a modulo by zero.
            return items.size() > 2 ? virtualCount : items.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            CardView card = new CardView(context);

            // Cards start at 80% scale, the transformer's minimum, so a page not yet transformed
            // matches its neighbours.
            card.setScaleY(0.8f);
            card.setScaleX(0.8f);

            card.addView(inflater.inflate(layoutRes, null));
            int itemPosition = position % items.size();
            bindItem(card, items.get(itemPosition), itemPosition);

            container.addView(card);
            return card;
        }

        protected abstract void bindItem(CardView card, T item, int position);

    }

    private class CardPageTransformer implements ViewPager.PageTransformer {

        private Context context;
        private float elevation;

        public CardPageTransformer(Context context) {
            this.context = context;
            elevation = DensityUtils2.dp2px(context, 10.0F);
        }

        @Override
        public void transformPage(View page, float position) {
            // Before layout the width is 0, and the division below would give no usable offset, so
            // the card gets full elevation and vertical scale 1 instead.
            if (page.getWidth() == 0) {
                ((CardView) page).setCardElevation(elevation);
                page.setScaleY(1);
                return;
            }

            // Left padding as a fraction of page width; for example, 210 px of padding on a 660 px
            // page gives about 0.32.
            float offset = (float) getPaddingLeft() / page.getWidth();

            if (position < -1 || position > 1) {
                return;
            }
            CardView card = (CardView) page;
            // Both branches reach scale 1.0 and full elevation at position == offset and lose 0.2
            // scale per unit of distance; with offset 0.3, position -0.7 gives 0.8 and half
            // elevation, and position 1.0 gives 0.86.
            if (position < offset) {
                card.setCardElevation(elevation / 2 + (elevation / 2) * (position + 1 - offset));
                float scale = (float) (0.8 + 0.2 * (position + 1 - offset));
                card.setScaleY(scale);
                card.setScaleX(scale);
            } else {
                card.setCardElevation(elevation / 2 + (elevation / 2) * (1 - position + offset));
                float scale = (float) (0.8 + 0.2 * (1 - position + offset));
                card.setScaleY(scale);
                card.setScaleX(scale);
            }
        }
    }
}
