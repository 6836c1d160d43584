// Stand-in for hani.momanii.supernova_emoji_library.Helper.EmojiconEditText (SuperNova-Emoji library, not
// served by any registry we can use): the chat's message box. Emoji arrive as plain Unicode text, which the
// platform EditText already shows, so it adds nothing to it.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** A text box for chat messages; emoji are typed and shown as ordinary Unicode characters. */
public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
