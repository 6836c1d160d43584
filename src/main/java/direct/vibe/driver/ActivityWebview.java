/*
 * Shows either the bundled terms page or the URL passed in the "Link" extra inside a WebView, with
 * a title chosen by which page loads and a progress bar that tracks the load. onCreate wires the
 * back arrow and two clients: the WebViewClient hides the bar when a page finishes, and the
 * WebChromeClient keeps the bar's progress current. onBackPressed steps back through the WebView's
 * history first, and closes the activity with a slide-back animation only when there is no earlier
 * page.
 */
package direct.vibe.driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows a web page. The "Link" extra names it: "term" opens the terms and conditions bundled in
 * assets, anything else is loaded as a URL.
 */
public class ActivityWebview extends AppCompatActivity implements View.OnClickListener {

    /** Asset page shown for Link "term". */
    public static final String TERMS_PAGE = "file:///android_asset/terms.html";

    private WebView webview;
    private ProgressBar progressWebview;
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        RelativeLayout layout_back_arrow = (RelativeLayout) findViewById(R.id.layout_back_arrow);
        txtTitle = (TextView) findViewById(R.id.txt_webview_title);
        progressWebview = (ProgressBar) findViewById(R.id.progress_webview);
        webview = (WebView) findViewById(R.id.webview);
        layout_back_arrow.setOnClickListener(this);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressWebview.setVisibility(View.GONE);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressWebview.setProgress(newProgress);
                // Progress runs from 0 to 100, so 40 shows the bar at 40 and 100 hides it, even
                // before onPageFinished fires.
                progressWebview.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        String link = getIntent().getStringExtra("Link");
        // A missing, blank or "term" link all fall back to the asset page; only other links get
        // the web title and JavaScript, and they are loaded trimmed.
        if (link == null || link.trim().equals("") || link.equals("term")) {
            txtTitle.setText(R.string.signin_terms_title);
            webview.loadUrl(TERMS_PAGE);
        } else {
            txtTitle.setText(R.string.signin_web_title);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadUrl(link.trim());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_back_arrow) {
            // The on-screen arrow shares the system back path, so it also walks page history
            // before leaving.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
        }
    }
}
