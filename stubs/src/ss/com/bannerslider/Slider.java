// Stand-in for BannerSlider's Slider: a FrameLayout showing one slide of its SliderAdapter at a
// time in an ImageView (setSelectedSlide to move, setInterval to turn slides on a timer). Images
// load through the ImageLoadingService given to Slider.init; until init is called, a plain loader
// reads local files and resources and leaves URLs blank.
package ss.com.bannerslider;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Unlike BannerSlider's Slider, which pages its slides in a swipeable list with indicators, this
 * stub has one ImageView that the adapter rebinds on every move. Its timer turns slides only while
 * the interval is above zero and the adapter has more than one slide.
 */
public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderAdapter adapter;
    private int selected;
    private int interval;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (interval > 0 && adapter != null && adapter.getItemCount() > 1) {
                setSelectedSlide(selected + 1);
                handler.postDelayed(this, interval);
            }
        }
    };

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        if (imageLoadingService == null) {
            return PLAIN;
        }
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        selected = 0;
        setSelectedSlide(0);
        restartTimer();
    }

    /** Shows the slide at position (wrapping around at either end). */
    public void setSelectedSlide(int position) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            imageView.setImageDrawable(null);
            return;
        }
        selected = ((position % count) + count) % count;
        adapter.onBindImageSlide(selected, new ImageSlideViewHolder(imageView));
    }

    public int getSelectedSlidePosition() {
        return selected;
    }

    /** Turns to the next slide every milliseconds (0 or less: no timer). */
    public void setInterval(int milliseconds) {
        interval = milliseconds;
        restartTimer();
    }

    private void restartTimer() {
        handler.removeCallbacks(turn);
        if (interval > 0) {
            handler.postDelayed(turn, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private static final ImageLoadingService PLAIN = new ImageLoadingService() {
        @Override
        public void loadImage(String url, ImageView view) {
            if (url != null && url.indexOf("://") < 0) {
                view.setImageBitmap(BitmapFactory.decodeFile(url));
            }
        }

        @Override
        public void loadImage(int resource, ImageView view) {
            view.setImageResource(resource);
        }

        @Override
        public void loadImage(String url, int placeHolder, int errorDrawable, ImageView view) {
            view.setImageResource(placeHolder);
            loadImage(url, view);
        }
    };
}
