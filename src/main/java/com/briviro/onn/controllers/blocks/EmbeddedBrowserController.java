package com.briviro.onn.controllers.blocks;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.EmbeddedBrowserBlock;

/**
 * The block's markup in a web view. A tapped link opens in the same view when allowNavigation is
 * set, and is ignored otherwise.
 */
public class EmbeddedBrowserController extends BlockViewController
{
    EmbeddedBrowserBlock block;
    WebView mWebView;

    public EmbeddedBrowserController(Block block)
    {
        super(block);
        this.block = (EmbeddedBrowserBlock) block;
    }

    public Class getBlockClass()
    {
        return EmbeddedBrowserBlock.class;
    }

    public View getViewLayout(AppViewControllerActivity context)
    {
        mWebView = new WebView(context);
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // true keeps the web view where it is
                return !block.allowsNavigation();
            }
        });
        // The page is see-through over the block's background; without one the page's own shows.
        if (setLayoutBackground(context, mWebView, block))
        {
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        }
        return mWebView;
    }

    /** Loads the markup again, expanded anew, so a refresh shows changed [[ ]] values. */
    public void refreshView()
    {
        mWebView.loadDataWithBaseURL(null, block.getMarkUp(), "text/html", "utf-8", null);
    }
}
