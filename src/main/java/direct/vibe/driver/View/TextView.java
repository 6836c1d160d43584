/*
 * Like EditTextView but for plain text: the font is applied after the superclass constructor, so
 * any bold or italic style from attributes survives the swap.
 */
package direct.vibe.driver.View;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A TextView in the app's font (see AppFont); otherwise a normal TextView. */
public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        super(context);
        AppFont.apply(this);
    }

    /**
     * LayoutInflater calls this constructor when the view comes from XML.
     */
    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppFont.apply(this);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppFont.apply(this);
    }
}
