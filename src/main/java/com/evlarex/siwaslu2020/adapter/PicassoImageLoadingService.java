/*
 * Serves the slider library's image requests with Picasso. A string is loaded as a remote url when
 * it contains the photo base url from GlobalVariable, and as a local file path otherwise. Resource
 * requests and placeholder/error requests go through RoundedTransformation instead of cropping.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.io.File;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoadingService implements ImageLoadingService {
    public Context context;

    GlobalVariable globalVariable = new GlobalVariable();

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // A url such as "<photo base>/x.jpg" takes the first branch, and any other string, such as
        // "/sdcard/b.jpg", is opened as a File with no_pic_banner as placeholder. fit() waits
        // until the view is measured and sizes the image to it, so centerCrop fills the view. A
        // null url throws.
        if (url.indexOf(globalVariable.getUrlPhoto())!=-1){
            Picasso.with(context)
                    .load(url)
                    .centerCrop()
                    .fit()
                    .into(imageView);
        }else {
            File imgFile2 = new File(url);
            Picasso.with(context)
                    .load(imgFile2)
                    .placeholder(R.drawable.no_pic_banner)
                    .centerCrop()
                    .fit()
                    .into(imageView);
        }
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        Picasso.with(context)
                .load(resource)
                .transform(new RoundedTransformation(20, 15))
                .into(imageView);
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        Picasso.with(context)
                .load(url)
                .transform(new RoundedTransformation(20, 15))
                .placeholder(placeHolder)
                .error(errorDrawable)
                .into(imageView);
    }
}
