/*
 * Supplies the page view for a ConvenientBanner. createView inflates the banner layout and caches
 * its image, title and width in fields, and UpdateUI then fills them for one BannerEntity, so
 * createView must run before UpdateUI on the same holder. Tapping the image opens
 * PolicyDetailNewActivity with the entity's news URL plus device and user query parameters.
 */
package com.cylario.qdxhy.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.utils.ScreenUtils;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.PolicyDetailNewActivity;
import com.cylario.qdxhy.home.vo.BannerResult;
import com.cylario.qdxhy.util.FileUtils;
import com.cylario.qdxhy.widget.RoundTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class HomeBannerAdapter implements CBPageAdapter.Holder<BannerResult.BannerEntity> {
    private View view;
    private ImageView imageView;
    private TextView title;
    private int width;

    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        imageView = (ImageView) view.findViewById(R.id.iv_banner);
        title = (TextView) view.findViewById(R.id.tv_title);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Screen width less 32dp, e.g. 1080 px at density 3 gives 1080 - 96 = 984.
        width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 32);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, final BannerResult.BannerEntity data) {
        // An empty picture URL loads the local noimage drawable; otherwise noimage is the
        // placeholder while the remote image loads. Both paths resize to width by width*1/2, which
        // Java evaluates as (width*1)/2, e.g. 984 by 492, then center-crop and round the corners.
        if (TextUtils.isEmpty(data.getPic_url())) {
            RequestCreator creator = Picasso.get().load(R.drawable.noimage);
            creator.resize(width, width * 1/2).centerCrop().transform(new RoundTransform(5)).into(imageView);
        } else {
            RequestCreator creator = Picasso.get().load(data.getPic_url()).placeholder(R.drawable.noimage);
            creator.resize(width, width * 1/2).centerCrop().transform(new RoundTransform(5)).into(imageView);
        }

        title.setText(data.getPic_title());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PolicyDetailNewActivity.class);
                intent.putExtra("type", 2);
                // The news URL must already carry a query string, since the parameters are
                // appended with &; a missing userid preference gives an empty telphone value.
                String url = data.getNews_url() + "&userDevBean.deviceid=" + FileUtils.getPhoneDeviceID(context) + "&userDevBean.telphone=" + (String) SPUtil.get(MyApplication.get(), "userid", "");
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
    }

    private void goActivity(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent i = new Intent(context, cls);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        context.startActivity(i);
    }
}
