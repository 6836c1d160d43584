/*
 * Each constructor lets AppCompatEditText finish its own setup first, then AppFont.apply swaps in
 * the app typeface with the current style kept; when no app font loads, the field stays as built.
 */
package direct.vibe.driver.View;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** An EditText in the app's font (see AppFont); otherwise a normal EditText. */
public class EditTextView extends AppCompatEditText {

    public EditTextView(Context context) {
        super(context);
        // Runs after super so that any bold or italic style from XML is already set and can be
        // kept.
        AppFont.apply(this);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppFont.apply(this);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppFont.apply(this);
    }
}
