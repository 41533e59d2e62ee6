/*
 * Fills a banner container with a native ad's creative and resizes it to fit. render either adds
 * the ad's own advanced view, or loads the ad's first image URL through Universal Image Loader
 * into a plain or rounded ImageView. For an advanced view, the video mode picks a listener that
 * waits for the first measured layout and then resizes either the container or the inner media
 * view. For an image, the container height is set from the bitmap's aspect ratio. Image loads
 * share mImgUrl and a retry counter, and that counter and the layout-listener flags are only
 * initialised in the constructors.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.xm.ark.adcore.ad.view.media.MediaViewLayout;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdvancedBannerRender extends BaseBannerRender {

    /**
     * Values for mImageStyle; the code only tests for HORIZONTAL, so UNSPECIFY and VERTICAL behave
     * the same way.
     */
    public @interface ImageStyle {
        int UNSPECIFY = 0;
        int HORIZONTAL = 1;
        int VERTICAL = 2;
    }

    /**
     * Chooses how an advanced view is sized: DEFAULT_MODE uses tryAndShow(View), MODE_1 uses
     * tryAndShow1, and any other value adds the view without resizing.
     */
    public @interface VideoMode {
        int DEFAULT_MODE = 0;
        int MODE_1 = 1;
    }

    public static final String TAG = StringLookup.decrypt("");
    protected ViewGroup bannerContainer;

    // 高级图像样式,默认横版图片
    private @ImageStyle int mImageStyle = ImageStyle.HORIZONTAL;

    private @VideoMode int videoMode = VideoMode.DEFAULT_MODE;

    //圆角图片相关
    private boolean mUseCircleImageView; //是否使用圆形图片
    private int mCusRoundCorner; //圆角弧度，大于0时生效
    /**
     * Set only by the four-corner constructor, which also clears the circle and custom-corner
     * options so that the per-corner radii take effect in generateImageView.
     */
    private boolean mIsPartCorner;
    /**
     * The constructor takes corners in the order left-top, right-top, right-bottom, left-bottom,
     * but setPartCorner receives them as left-top, left-bottom, right-top, right-bottom.
     */
    private int mLeftTopCorner;
    private int mLeftBottomCorner;
    private int mRightTopCorner;
    private int mRightBottomCorner;

    public static final int MAX_RETRY_TIMES = 1; //最大重试次数

    public AdvancedBannerRender(ViewGroup parent) {
        this(parent, false);
    }

    public AdvancedBannerRender(ViewGroup parent, boolean useCircleImageView) {
        // A custom corner of -1 is not above 0, so the custom radius is off unless one is given.
        this(parent, useCircleImageView, -1);
    }

    public AdvancedBannerRender(ViewGroup parent, int leftTopCorner, int rightTopCorner, int rightBottomCorner, int leftBottomCorner) {
        bannerContainer = parent;
        mUseCircleImageView = false;
        mIsPartCorner = true;
        mCusRoundCorner = -1;
        mLeftTopCorner = leftTopCorner;
        mLeftBottomCorner = leftBottomCorner;
        mRightTopCorner = rightTopCorner;
        mRightBottomCorner = rightBottomCorner;
        mCurrentRetryTimes = 0;
    }

    public AdvancedBannerRender(ViewGroup parent, int customRoundCorner) {
        this(parent, false, customRoundCorner);
    }

    public AdvancedBannerRender(ViewGroup parent, boolean useCircleImageView, int customRoundCorner) {
        bannerContainer = parent;
        mUseCircleImageView = useCircleImageView;
        mCusRoundCorner = customRoundCorner;
        mCurrentRetryTimes = 0;
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        mImageStyle = imageStyle;
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public void render(NativeAd<?> ad) {
        // Without a container there is nowhere to add a view, so the call is a no-op.
        if (bannerContainer == null || ad == null) {
            return;
        }

        // 自渲染，有websrc
        View webView = ad.getAdvancedView();
        if (webView == null) {
            List<String> imgUrlList = ad.getImageUrlList();
            // An ad with neither an advanced view nor an image URL renders nothing.
            if (imgUrlList == null || imgUrlList.size() == 0) {
                return;
            }
            ImageView ivPic = generateImageView();
            mImgUrl = imgUrlList.get(0);
            String msg = StringLookup.decrypt("") + mImgUrl;
            startLoadImg(new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imgUrl, View view, Bitmap bitmap) {
                    StringLookup.decrypt("");
                    String msg = StringLookup.decrypt("");
                    // post runs showBitmap on the UI thread. When render itself runs on the UI
                    // thread, this also delays it until ivPic has been added below, even if the
                    // loader answers at once.
                    bannerContainer.post(() -> showBitmap(bitmap, ivPic));
                }

                private void showBitmap(Bitmap bitmap, ImageView ivPic) {
                    tryAndShow(bitmap, ivPic);
                }

                @Override
                public void onLoadingFailed(String imgUrl, View view, FailReason failReason) {
                    // Retries pass this same listener, so a later success still reaches the same
                    // ivPic.
                    checkAndRetry(this);
                }
            });
            // -1, -1 is MATCH_PARENT for both width and height.
            bannerContainer.addView(ivPic, -1, -1);
        } else {
            // 自渲染类型的，比如Native类型
            ViewUtils.removeParent(webView);
            bannerContainer.addView(webView, -1, -1);
            if (videoMode == VideoMode.DEFAULT_MODE) {
                tryAndShow(webView);
            } else if (videoMode == VideoMode.MODE_1) {
                tryAndShow1(webView);
            }
        }
    }

    /**
     * 需要一个View成功测量后，更改底部容器的高度
     */
    protected void tryAndShow(View webView) {
        // Runs on every global layout until the view has a non-zero size, then removes itself so
        // that the container is resized only once.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // not measured yet: wait for a layout that gives it a size
                if (webView.getWidth() == 0 || webView.getHeight() == 0) {
                    return;
                }
                webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int webWidth = webView.getWidth();
                int webHeight = webView.getHeight();
                double webRatio = webWidth * 1d / webHeight;

                // 当前的广告是横版还是竖版？
                boolean videoIsHorizontal;
                // A square view (width equal to height) counts as vertical.
                if (webHeight >= webWidth) {
                    videoIsHorizontal = false;

                } else {
                    videoIsHorizontal = true;
                }

                // 样式是横版还是竖版？
                boolean isStyleHorizontal;
                isStyleHorizontal = (mImageStyle == ImageStyle.HORIZONTAL);

                // 按照样式，强制设置宽高比
                // 如果图片是横版，样式是横版，则是原始比例
                // 如果图片是竖版，样式是竖版，也是原始比例
                // 如果图片是竖版，样式是横版，设置成横版，16:9
                // 如果图片是横版，样式是竖版，设置成竖版，9:16
                double ratio;
                // Example: a 720x1280 view with the HORIZONTAL style gives ratio 16/9, and a
                // 1080-wide container becomes 607 pixels high (1080 / 1.777 = 607.5, truncated).
                if (videoIsHorizontal) {
                    if (isStyleHorizontal) {
                        ratio = webRatio;
                    } else {
                        ratio = 9d / 16d;
                    }
                } else {
                    if (isStyleHorizontal) {
                        ratio = 16f / 9f;
                    } else {
                        ratio = webRatio;
                    }
                }

                int containerWidth = bannerContainer.getWidth();
                int containerHeight = bannerContainer.getHeight();
                int destContainerHeight = (int) (containerWidth / ratio);
                String msg = StringLookup.decrypt("");
                msg = StringLookup.decrypt("");
                msg += webWidth + StringLookup.decrypt("") + webHeight;
                msg = StringLookup.decrypt("");
                msg = StringLookup.decrypt("");
                msg += containerWidth + StringLookup.decrypt("") + containerHeight;
                if (destContainerHeight != containerHeight) {
                    msg = StringLookup.decrypt("");
                    msg = StringLookup.decrypt("");
                    msg += containerHeight + StringLookup.decrypt("") + destContainerHeight;

                    // This changes the container, not the ad view, so the ad view follows the new
                    // height through its MATCH_PARENT layout.
                    bannerContainer.getLayoutParams().height = destContainerHeight;
                    bannerContainer.requestLayout();
                }
            }
        });
    }

    /**
     * 需要一个View成功测量后，更改底部容器的高度
     * 当有视频填充时模式
     */
    protected void tryAndShow1(View webView) {
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View renderView = webView;
                // For a wrapped media view, the inner view is measured and resized instead of the
                // wrapper.
                if (webView instanceof MediaViewLayout) {
                    // 说明View是包装过的
                    renderView = ((MediaViewLayout) webView).getMediaViewLayout();
                }
                int webWidth = renderView.getWidth();
                int webHeight = renderView.getHeight();
                if (webWidth == 0 || webHeight == 0) {
                    return;
                }
                double webRatio = webWidth * 1d / webHeight;
                double ratio;
                boolean hasPadding = false;
                if (webHeight >= webWidth) {
                    // 素材为竖版
                    ratio = 16f / 9f;
                    hasPadding = true;
                } else {
                    // 素材为横版
                    ratio = webRatio;
                    // For horizontal material the target width is recomputed from the truncated
                    // height. Example: 1280x720 in 1080 width gives height 607 and width 1079,
                    // which differs from 1080, so the sizes are still applied.
                    hasPadding = false;
                }

                int containerWidth = bannerContainer.getWidth();
                int containerHeight = bannerContainer.getHeight();
                int destContainerHeight = (int) (containerWidth / ratio); // 维持视频比例不变的情况下，计算目标的高度

                int realVideoWidth = (int) (destContainerHeight * webRatio);

                String msg = StringLookup.decrypt("");
                msg = StringLookup.decrypt("");
                msg += webWidth + StringLookup.decrypt("") + webHeight;
                msg = StringLookup.decrypt("");
                msg = StringLookup.decrypt("");
                msg += containerWidth + StringLookup.decrypt("") + containerHeight;
                // The listener is removed only after sizes are applied; if they already match, it
                // stays and rechecks on every later layout.
                if (destContainerHeight != containerHeight || realVideoWidth != containerWidth) {
                    msg = StringLookup.decrypt("");
                    msg = StringLookup.decrypt("");
                    msg += containerHeight + StringLookup.decrypt("") + destContainerHeight;

                    renderView.getLayoutParams().height = destContainerHeight;
                    if (realVideoWidth != 0) {
                        renderView.getLayoutParams().width = realVideoWidth;
                    }
                    if (hasPadding) {
                        String colorForVideoBk = StringLookup.decrypt("");
                        webView.setBackgroundColor(Color.parseColor(colorForVideoBk));
                    }
                    bannerContainer.requestLayout();
                    webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    //生成图片控件
    protected ImageView generateImageView() {
        ImageView ivPic;
        // Priority order: circle, then a custom radius above 0, then per-corner radii, then a
        // plain ImageView.
        if (mUseCircleImageView) {
            RoundImageView imageView = new RoundImageView(bannerContainer.getContext());
            imageView.setAutoCircle(true);
            ivPic = imageView;
        } else if (mCusRoundCorner > 0) {
            RoundImageView imageView = new RoundImageView(bannerContainer.getContext());
            imageView.setCusCorner(mCusRoundCorner);
            ivPic = imageView;
        } else if (mIsPartCorner) {
            //部分圆角 左上左下右上右下
            RoundImageView imageView = new RoundImageView(bannerContainer.getContext());
            imageView.setPartCorner(mLeftTopCorner, mLeftBottomCorner, mRightTopCorner, mRightBottomCorner);
            ivPic = imageView;
        } else {
            ivPic = new ImageView(bannerContainer.getContext());
        }
        // CENTER_CROP stays in effect for tall images in tryAndShow(Bitmap, ImageView); the other
        // branch replaces it with FIT_XY.
        ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return ivPic;
    }

    private void checkAndRetry(SimpleImageLoadingListener listener) {
        // The counter is per instance, so with MAX_RETRY_TIMES 1 the first failure triggers one
        // reload (1 > 1 is false) and the second failure stops (2 > 1); the counter is only
        // initialised in the constructors.
        mCurrentRetryTimes++;
        String msg = StringLookup.decrypt("") + mCurrentRetryTimes;
        if (mCurrentRetryTimes > MAX_RETRY_TIMES) {
            String errText = StringLookup.decrypt("");
        } else {
            String errText = StringLookup.decrypt("");
            startLoadImg(listener);
        }
    }

    protected void tryAndShow(Bitmap bitmap, ImageView imageView) {
        String msg = StringLookup.decrypt("");
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int destImageWidth = bannerContainer.getWidth();
        // A width of 0 means the container has not been laid out yet, so no height can be derived.
        if (destImageWidth != 0) {
            //横屏模式
            int initHeight = (int) (destImageWidth / DEFAULT_RATIO);

            double bitmapRatio = bitmapWidth * 1d / bitmapHeight;
            //根据图片宽高比和设置的样式  确定填充方式 竖版剪切 ，否则按比例缩放裁剪
            int imageHeight;
            // A bitmap at most 4:5 (for example 400x600, ratio 0.667) keeps the 16:9 height and is
            // cropped. A wider one, such as 800x400, gets height 1080 / 2 = 540 and is stretched
            // to exactly that box.
            if ((mImageStyle == ImageStyle.HORIZONTAL && bitmapRatio <= 4 / 5d)) {
                //竖图剪切模式
                imageHeight = initHeight;
                msg = StringLookup.decrypt("") + imageHeight;
            } else {
                //非竖版就按比例缩放裁剪
                imageHeight = (int) (destImageWidth / bitmapRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                msg = StringLookup.decrypt("") + imageHeight;
            }

            msg = StringLookup.decrypt("")
                    + bitmapWidth + StringLookup.decrypt("") + bitmapHeight +
                    StringLookup.decrypt("") + destImageWidth + StringLookup.decrypt("") + imageHeight;

            //计算布局适应
            bannerContainer.getLayoutParams().height = imageHeight;

            if (initHeight != imageHeight) {
                msg = StringLookup.decrypt("") + initHeight + StringLookup.decrypt("") + imageHeight;

                bannerContainer.requestLayout();
            }
        } else if (!mHasCallPreDraw) {
            //兼容个别情况【先加载图片再添加到父容器ViewGroup中，getWidth》-》0】
            //监听添加到父布局后
            StringLookup.decrypt("");
            // Guards against registering more than one layout listener. Once the flag is set,
            // later calls with a zero width only set the bitmap.
            mHasCallPreDraw = true;
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    StringLookup.decrypt("");
                    String msg = StringLookup.decrypt("");
                    msg += left + StringLookup.decrypt("") + top + StringLookup.decrypt("") + right + StringLookup.decrypt("") + bottom;
                    imageView.removeOnLayoutChangeListener(this);
                    //处理多次回调的问题
                    if (mPreDrawTimes.getAndIncrement() == 0) {
                        tryAndShow(bitmap, imageView);
                    }
                }
            });
        }

        // The bitmap is set on every path, so the image shows even before sizing succeeds.
        imageView.setImageBitmap(bitmap);
    }

    private void startLoadImg(ImageLoadingListener callback) {
        // With no URL, no load starts and the listener is never called, so no retry happens
        // either.
        if (!TextUtils.isEmpty(mImgUrl)) {
            DisplayImageOptions options = ImageOptionUtils.getDefaultOption();
            // loadImage has no target view; the bitmap only reaches the screen through the
            // listener's onLoadingComplete.
            ImageLoader.getInstance().loadImage(mImgUrl, options, callback);
        }
    }

    /**
     * Counts failed loads for checkAndRetry and is compared with MAX_RETRY_TIMES.
     */
    private int mCurrentRetryTimes;
    private String mImgUrl;
    private boolean mHasCallPreDraw;
    /**
     * Ensures that only the first layout change reruns tryAndShow(Bitmap, ImageView).
     */
    private final AtomicInteger mPreDrawTimes = new AtomicInteger(0);

}
