// Stand-in for com.cooltechworks:creditcarddesign (no registry serves it): the card entry form.
package com.cooltechworks.creditcarddesign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A plain form for a card's number, expiry (MM/YY), CVV and holder name. Done returns RESULT_OK with
 * what was typed, unchecked, in the extras card_number, card_expiry, card_cvv and card_holder_name; each
 * field carries its extra's name as its tag.
 */
public class CardEditActivity extends Activity {

    private EditText number, expiry, cvv, holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One plain vertical form without a card preview, unlike the library's activity, which
        // shows a drawn card above one input at a time.
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(pad, pad, pad, pad);
        // Fields start empty because extras on the launching intent are ignored, unlike the
        // library, which fills the form from them.
        number = field(form, CreditCardUtils.EXTRA_CARD_NUMBER, "Card number", InputType.TYPE_CLASS_NUMBER);
        expiry = field(form, CreditCardUtils.EXTRA_CARD_EXPIRY, "Expiry (MM/YY)", InputType.TYPE_CLASS_DATETIME);
        cvv = field(form, CreditCardUtils.EXTRA_CARD_CVV, "CVV", InputType.TYPE_CLASS_NUMBER);
        holder = field(form, CreditCardUtils.EXTRA_CARD_HOLDER_NAME, "Name on card",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        Button done = new Button(this);
        done.setText("Done");
        done.setTag("done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(CreditCardUtils.EXTRA_CARD_NUMBER, number.getText().toString().trim());
                data.putExtra(CreditCardUtils.EXTRA_CARD_EXPIRY, expiry.getText().toString().trim());
                data.putExtra(CreditCardUtils.EXTRA_CARD_CVV, cvv.getText().toString().trim());
                data.putExtra(CreditCardUtils.EXTRA_CARD_HOLDER_NAME, holder.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        form.addView(done);
        setContentView(form);
    }

    private EditText field(LinearLayout form, String tag, String hint, int inputType) {
        EditText e = new EditText(this);
        e.setTag(tag);
        e.setHint(hint);
        e.setInputType(inputType);
        e.setSingleLine(true);
        form.addView(e, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return e;
    }
}
