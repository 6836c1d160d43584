// Stand-in for com.cooltechworks:creditcarddesign (no registry serves it): a drawn card.
package com.cooltechworks.creditcarddesign;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card face showing the number, holder name and expiry it is given; the CVV is kept but, as on the
 * back of a card, not shown.
 */
public class CreditCardView extends LinearLayout {

    private final TextView number, holder, expiry;
    private String cvv = "";

    public CreditCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        number = text(context, 20);
        holder = text(context, 16);
        expiry = text(context, 14);
    }

    private TextView text(Context context, int sizeSp) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setTextSize(sizeSp);
        addView(t);
        return t;
    }

    public void setCardNumber(String cardNumber) {
        number.setText(cardNumber);
    }

    public void setCardHolderName(String cardHolderName) {
        holder.setText(cardHolderName);
    }

    public void setCardExpiry(String cardExpiry) {
        expiry.setText(cardExpiry);
    }

    public void setCVV(String cvv) {
        this.cvv = cvv;
    }
}
