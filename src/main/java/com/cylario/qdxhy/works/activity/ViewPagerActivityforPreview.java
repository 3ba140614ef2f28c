/*
 * Shows a list of photos as full-screen pages you can swipe through, with an "n/total" counter.
 * The photo list comes from the intent. The pager adapter builds one ImageView per page on demand
 * and loads it with Picasso. A page-change listener keeps the counter text in step with the
 * selected page. The start page is clamped into the list's range before it is selected, and a tap
 * on any photo finishes the activity.
 */
package com.cylario.qdxhy.works.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylario.qdxhy.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

/*图片预览*/
public class ViewPagerActivityforPreview extends AppCompatActivity {
    /**
     * Full-screen photo pager. Extras: "photos" (URLs or local paths) and "child" (the page to
     * open). A tap on a photo closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_preview);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        // A missing extra becomes an empty list, so getCount returns 0 and the pager shows no page
        // instead of failing on null.
        final ArrayList<String> list = photos == null ? new ArrayList<>() : photos;
        final TextView tvIndex = findViewById(R.id.tv_index);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(ViewPagerActivityforPreview.this);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = list.get(position);
                // A path that begins with "/" is read as a local file, and anything else goes to
                // Picasso as a URL string. A failed load shows the noimage drawable.
                RequestCreator request = path.startsWith("/") ? Picasso.get().load(new File(path)) : Picasso.get().load(path);
                request.error(R.drawable.noimage).into(img);
                img.setOnClickListener(v -> finish());
                container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are taken out of the container when the pager drops them, so only the
                // pages the pager keeps alive are held as views.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third of five photos shows "3/5".
                tvIndex.setText((position + 1) + "/" + list.size());
            }
        });
        // Clamps the requested page into 0..size-1. With 5 photos and child 9 this gives 4. With
        // an empty list, min gives -1 and max lifts it to 0.
        int child = Math.max(0, Math.min(getIntent().getIntExtra("child", 0), list.size() - 1));
        viewPager.setCurrentItem(child);
        // The counter is written here too, because selecting page 0 on a new pager is not a page
        // change. An empty list shows "0/0".
        tvIndex.setText(list.isEmpty() ? "0/0" : (child + 1) + "/" + list.size());
    }
}
