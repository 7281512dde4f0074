// Stand-in for the CarouselView library (not served by any registry here): a ViewPager whose pages are ImageViews,
// each filled by the ImageListener as soon as the listener is set.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {

    void setImageForPosition(int position, ImageView imageView);
}
