// Stand-in for hani.momanii.supernova_emoji_library.Helper.EmojiconTextView (SuperNova-Emoji library, not
// served by any registry we can use): a chat bubble's text. Emoji arrive as plain Unicode text, which the
// platform TextView already shows, so it adds nothing to it.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** Shows a chat message; emoji are ordinary Unicode characters in the text. */
public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
