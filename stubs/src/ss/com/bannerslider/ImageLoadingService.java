// Stand-in for BannerSlider's ImageLoadingService: how the slider (and the app's image adapters,
// through Slider.getImageLoadingService()) load an image into an ImageView.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
