/*
 * Sweeps a translucent light band left to right across the children, repeating until it is
 * stopped. A ValueAnimator moves progress from 0 to 1 and triggers a redraw each frame;
 * dispatchDraw draws the children, then paints the band at the position that progress gives.
 * Detaching from the window stops the animation but remembers that it ran, and reattaching starts
 * it again.
 */
package direct.vibe.driver.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, while its animation runs, sweeps a light band across its children: the placeholder rows shown
 * while a list loads.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private final Paint paint = new Paint();
    /**
     * Non-null exactly while the animation runs; the other methods use it as the running flag.
     */
    private ValueAnimator animator;
    private float progress;
    /**
     * Set only when a running animation is stopped by detachment, so that only an animation that
     * was running is resumed.
     */
    private boolean resumeOnAttach;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * A second call while running returns early, so animators never pile up.
     */
    public void startShimmerAnimation() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        // An explicit stop must not be undone by a later reattach.
        resumeOnAttach = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startShimmerAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            stopShimmerAnimation();
            // Set after the stop call, because stopShimmerAnimation clears this flag.
            resumeOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator == null || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 3f;
        // With width 300, band is 100: progress 0 puts the band at -100..0, just off the left
        // edge, and progress 1 puts it at 300..400, just past the right edge.
        float left = -band + progress * (getWidth() + band);
        // The gradient is transparent at both ends and partly opaque white in the middle, so the
        // band has soft edges.
        paint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + band, getHeight(), paint);
    }
}
