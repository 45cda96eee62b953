/*
 * Shows one web page at a time in a positioned WebView laid over the activity, with an optional
 * close button at its top-right corner. The constructor adds a full-screen RelativeLayout once;
 * displayWebView replaces any current page and button in that layout, while closeWebView, the
 * close button and a load error each remove them again. All view work is posted to the UI thread,
 * so the public methods can be called from any thread, and positions arrive in game units that are
 * scaled by the native screen scale.
 */
package com.game.SuperMii;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class WebViewOperate {
    private Activity context;
    /**
     * Hold the current page and button, or null before the first display; they are only touched
     * inside UI-thread code.
     */
    private WebView m_webView;
    private RelativeLayout m_webLayout;
    private ImageButton m_webclose_button;

    /**
     * Declines every key event, leaving it to the caller.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The layout is added once and kept for the object's life; later displays only add and remove
     * children in it.
     */
    public WebViewOperate(Activity ctx) {
        context = ctx;
        m_webLayout = new RelativeLayout(context);
        context.addContentView(m_webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void closeWebView() {
        context.runOnUiThread(new Runnable() {
            public void run() {
                // Each check skips a view that was never created.
                if (m_webView != null) {
                    m_webLayout.removeView(m_webView);
                    m_webView.destroy();
                }

                if (m_webclose_button != null)
                    m_webLayout.removeView(m_webclose_button);
            }
        });
    }

    public void displayWebView(final String needurl, final int locX, final int locY, final int width, final int height, final boolean needClose) {

        context.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Tearing down the previous page and button first keeps at most one of each in
                    // the layout.
                    if (m_webView != null) {
                        m_webLayout.removeView(m_webView);
                        m_webView.destroy();
                    }

                    if (m_webclose_button != null)
                        m_webLayout.removeView(m_webclose_button);

                    // With scale 2.0, a 100x50 view at (10,20) becomes 200x100 pixels at (20,40);
                    // the int casts drop any fraction.
                    float scale = UtilityHelper.nativeGetScreenScale();
                    final int x = (int) (locX * scale);
                    final int y = (int) (locY * scale);
                    final int w = (int) (width * scale);
                    final int h = (int) (height * scale);

                    // Created up front so the error callback below can show it.
                    final AlertDialog alert = new AlertDialog.Builder(context).create();
                    m_webView = new WebView(context);
                    m_webView.setWebChromeClient(new WebChromeClient());
                    m_webLayout.addView(m_webView);

                    m_webclose_button = new ImageButton(context);
                    m_webLayout.addView(m_webclose_button);

                    m_webclose_button.setImageResource(R.drawable.webview_button_selector);
                    m_webclose_button.setBackgroundColor(Color.TRANSPARENT);
                    // The cast holds because addView above gave the button RelativeLayout params
                    // for this layout, so addView must come before it.
                    RelativeLayout.LayoutParams buttonParam = (RelativeLayout.LayoutParams) m_webclose_button.getLayoutParams();

                    // The button side is 36 scaled by UtilTool.getDPIMult; with a multiplier of 3
                    // it is 108 px, placed 86 px left of the page's right edge and 21 px above its
                    // top, overlapping that corner.
                    int widthclose = (int) (36 * UtilTool.getDPIMult(context));
                    int mar = widthclose * 8 / 10;
                    int top = widthclose * 2 / 10;

                    buttonParam.leftMargin = x + w - mar;
                    buttonParam.topMargin = y - top;
                    buttonParam.width = widthclose;
                    buttonParam.height = widthclose;
                    m_webclose_button.setLayoutParams(buttonParam);

                    m_webclose_button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            m_webLayout.removeView(m_webView);
                            m_webView.destroy();
                            m_webLayout.removeView(m_webclose_button);
                        }
                    });

                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) m_webView.getLayoutParams();
                    rlp.leftMargin = x;
                    rlp.topMargin = y;
                    rlp.width = w;
                    rlp.height = h;
                    m_webView.setLayoutParams(rlp);

                    m_webView.setBackgroundColor(Color.WHITE);

                    // Caching is off so each display fetches fresh content.
                    m_webView.getSettings().setAppCacheEnabled(false);
                    m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    m_webView.getSettings().setJavaScriptEnabled(true);
                    m_webView.setVerticalScrollBarEnabled(false);
                    m_webView.setHorizontalScrollBarEnabled(false);

                    // A wide viewport with overview mode fits the page to the view's width when it
                    // first loads.
                    m_webView.getSettings().setUseWideViewPort(true);
                    m_webView.getSettings().setLoadWithOverviewMode(true);
                    m_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    m_webView.requestFocus();

                    // Without close, the button stays in the layout but is hidden and disabled, so
                    // only closeWebView, a new display or a load error removes the page.
                    if (!needClose) {
                        m_webclose_button.setEnabled(false);
                        m_webclose_button.setVisibility(View.INVISIBLE);
                    }

                    m_webView.setWebViewClient(new WebViewClient() {
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }

                        // Returning false keeps every link loading inside this WebView.
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }

                        public void onPageFinished(WebView view, String url) {
                        }

                        // On a load error the page and button are removed and the error
                        // description is shown in a dialog whose OK button only dismisses it.
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            m_webLayout.removeView(m_webView);
                            m_webView.destroy();
                            m_webLayout.removeView(m_webclose_button);

                            alert.setTitle("Error");
                            alert.setMessage(description);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            });
                            alert.show();
                        }
                    });

                    m_webView.loadUrl(needurl);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
