package direct.vibe.driver.CustomView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A ViewPager the user cannot page by swiping (or arrow keys); pages change only through
 * setCurrentItem, e.g. from the form's Next and Back buttons.
 */
public class ViewpagerNonSwipe extends ViewPager {

    public ViewpagerNonSwipe(Context context) {
        super(context);
    }

    public ViewpagerNonSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }
}
