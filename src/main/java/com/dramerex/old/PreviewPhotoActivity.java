/*
 * Full-screen swipe preview of photos passed in the intent, styled with the gallery library's
 * current theme. onCreate checks that a theme exists, then binds views, listeners and colors in
 * that order. It then reads the photo list and start index, drops the last list entry, and shows
 * the remaining photos in the pager. Scrolling updates an "n/total" indicator. onResume records a
 * start time in seconds, and onStop saves a browse record using that time.
 */
package com.dramerex.old;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.gallery.PreviewPagerAdapter;

import cn.finalteam.galleryfinal.PhotoBaseActivity;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFViewPager;

import com.dramerex.DramerexApplication;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.pelvador.uilibs.R;

import java.util.List;

public class PreviewPhotoActivity extends PhotoBaseActivity implements ViewPager.OnPageChangeListener {
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleText;
    private TextView indicatorText;
    private GFViewPager viewPager;

    private List<PhotoInfo> photoList;
    private ThemeConfig galleryConfig;

    /**
     * Must run after setContentView. The view ids come from two different resource packages.
     */
    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        backButton = (ImageView) findViewById(com.dramerex.lib_common.R.id.iv_back);
        titleText = (TextView) findViewById(com.dramerex.lib_common.R.id.tv_title);
        indicatorText = (TextView) findViewById(com.dramerex.lib_common.R.id.tv_indicator);
        viewPager = (GFViewPager) findViewById(R.id.vp_pager);
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void applyTheme() {
        backButton.setImageResource(galleryConfig.getIconBack());
        // Only the default back icon is tinted; a custom icon keeps its own colors.
        if (galleryConfig.getIconBack() == R.drawable.ic_gf_back) {
            backButton.setColorFilter(galleryConfig.getTitleBarIconColor());
        }
        titleBar.setBackgroundColor(galleryConfig.getTitleBarBgColor());
        titleText.setTextColor(galleryConfig.getTitleBarTextColor());
        // The preview background is optional; without one the pager keeps its layout background.
        if (galleryConfig.getPreviewBg() != null) {
            viewPager.setBackgroundDrawable(galleryConfig.getPreviewBg());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_preview_photo);
        galleryConfig = GalleryFinal.getGalleryTheme();
        // Without a theme the activity shows a toast and returns with no views bound and no
        // adapter set, but it does not finish itself.
        if (galleryConfig == null) {
            toast(getString(R.string.please_reopen_gf), true);
            return;
        }
        initViews();
        bindListeners();
        applyTheme();
        photoList = (List<PhotoInfo>) getIntent().getSerializableExtra("photo_list");
        int whichphoto = getIntent().getIntExtra("whichphoto", 0);
        // The last entry is dropped before display. For example, 4 photos passed in become 3
        // pages, shown as 1/3 to 3/3.
        photoList.remove(photoList.size()-1);
        PreviewPagerAdapter previewPagerAdapter = new PreviewPagerAdapter(this, photoList);
        viewPager.setAdapter(previewPagerAdapter);
        // whichphoto indexes the trimmed list, not the list as it was passed in.
        viewPager.setCurrentItem(whichphoto);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position is 0-based, so 1 is added. For example, position 0 of 3 photos shows "1/3".
        indicatorText.setText((position + 1) + "/" + photoList.size());
    }

    @Override
    public void onPageSelected(int position) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    protected void takeResult(PhotoInfo photo) {

    }

    /**
     * Start of the current visible period in epoch seconds, reset on each onResume.
     */
    private long startTime;

    @Override
    protected void onResume() {
        super.onResume();
        startTime = (System.currentTimeMillis()/1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves a viewPictures record using the start time from the latest onResume, with 0 and an
        // empty string for the remaining arguments.
        DocumentDbHelper.saveBrowseRecord(DramerexApplication.getInstance().moduleName,"viewPictures",startTime,0,"");
    }
}
