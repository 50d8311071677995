package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.conference.videostatus.ImmersiveStatusMgr;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Shows the host's immersive layout over the meeting's videos: one page, the scene of the custom
 * layout last loaded, tagged with the path of its resources, its videos drawn in the host's crop
 * mode. Hidden while no layout is applied.
 */
public class ZmImmersiveViewPager extends ViewPager {
    private int cropMode = -1;

    public ZmImmersiveViewPager(@NonNull Context context) {
        super(context);
    }

    public ZmImmersiveViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the loaded layout's page in and shows the pager; does nothing while no layout is
     * loaded.
     */
    public void applyView(@NonNull ZMActivity activity) {
        ZmImmersiveDataMgr dataMgr = ZmImmersiveMgr.getInstance().getDataMgr();
        if (dataMgr.getCustomLayoutXml() == null) {
            return;
        }
        cropMode = ImmersiveStatusMgr.getInstance().getVideoLayoutCropMode();
        setAdapter(new ScenePagerAdapter(activity, dataMgr.getResBasePath()));
        setVisibility(View.VISIBLE);
    }

    /** The crop mode the scene's videos are drawn in; -1 before a layout was applied. */
    public int getCropMode() {
        return cropMode;
    }

    /**
     * Takes the page out and hides the pager.
     */
    public void destroyView() {
        setAdapter(null);
        setVisibility(View.GONE);
    }

    private static final class ScenePagerAdapter extends PagerAdapter {
        @NonNull
        private final Context context;
        @NonNull
        private final String resBasePath;

        ScenePagerAdapter(@NonNull Context context, @NonNull String resBasePath) {
            this.context = context;
            this.resBasePath = resBasePath;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout scene = new FrameLayout(context);
            scene.setTag(resBasePath);
            container.addView(scene);
            return scene;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
