/*
 * Builds the on-screen view for a data block and keeps it in step with the query managers that
 * feed it. A static table resolves each block model class to its controller class by reflection,
 * and getControllerWithBlock uses it to create controllers. getView asks the subclass for its
 * layout, can wrap it in an overlay holding a busy indicator and a hidden error message, then
 * registers the controller as a delegate with one query manager per data source path. Each
 * manager's results are kept in a map where null means still pending, and refreshView runs only
 * once no entry is null. Update failures post a message to a handler that swaps the busy indicator
 * for the error text.
 */
package com.briviro.onn.controllers.blocks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.R;
import com.briviro.onn.datasource.QueryDelegate;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.ImageGalleryBlock;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.util.AppImage;
import com.briviro.onn.util.BitmapUtil;
import com.briviro.onn.util.ScalingBackgroundBitmapDrawable;
import com.briviro.onn.util.Util;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

// BlockViewController is a base class for all
// block view controller (controller/view of MVC framework)
public abstract class BlockViewController implements QueryDelegate {
    /**
     * A block or controller short name fills the %s, so "TextBlock" becomes
     * com.briviro.onn.models.blocks.TextBlock.
     */
    private static final String BLOCK_PKG = "com.briviro.onn.models.blocks.%s";
    private static final String CONTROLLER_PKG = "com.briviro.onn.controllers.blocks.%s";

    private static final String CLASS_TAG = BlockViewController.class.getSimpleName();
    /**
     * Used only as the message what code between didFailUpdateWithError and the handler created in
     * setBusyView.
     */
    private static final int ERROR_DOWNLOADING = 5132;
    /**
     * Only used while the static block builds controllerClassesByBlockClass.
     */
    private static HashMap<String, String> controllerNamesByBlockName;
    /**
     * Keyed by the exact runtime class of a block, because lookups use block.getClass(), so a
     * subclass of a mapped block class finds no controller.
     */
    private static HashMap<Class, Class> controllerClassesByBlockClass;
    protected   Activity mContext;
    protected   Block block;
    /**
     * A null value means the manager is registered but has not yet delivered results, and
     * hasAllQueryResults relies on that.
     */
    protected   HashMap<QueryMgr, QueryResults> mQueryResultsByQueryMgr;
    /**
     * Set once getViewLayout returns a view; until then refresh does nothing.
     */
    protected   boolean mIsViewLoaded;
    protected   View mBusyView;
    protected   TextView mErrorMsgView;
    /**
     * Created only by setBusyView, so it stays null for blocks without a loading indicator, and
     * failures are then only logged.
     */
    private     Handler mHandler;

    static
    {
        // Block model class name -> controller class name
        controllerNamesByBlockName = new HashMap<String, String>();
        controllerClassesByBlockClass = new HashMap<Class, Class>();
        controllerNamesByBlockName.put("AdMarvelAdBlock", "AdMarvelAdController");
        controllerNamesByBlockName.put("ButtonRowBlock", "ButtonRowController");
        controllerNamesByBlockName.put("CarouselBlock", "CarouselController");
        controllerNamesByBlockName.put("CategoryListBlock", "CategoryListController");
        controllerNamesByBlockName.put("ChatCommentBlock", "ChatCommentController");
        controllerNamesByBlockName.put("ChatDisplayBlock", "ChatDisplayController");
        controllerNamesByBlockName.put("CompositeImageBlock", "CompositeImageController");
        controllerNamesByBlockName.put("DateBarBlock", "DateBarController");
        controllerNamesByBlockName.put("DatabaseImageBlock", "DatabaseImageController");
        controllerNamesByBlockName.put("EmbeddedBrowserBlock", "EmbeddedBrowserController");
        controllerNamesByBlockName.put("EmptyBlock", "EmptyController");
        controllerNamesByBlockName.put("FavoriteListBlock", "FavoritesListController");
        controllerNamesByBlockName.put("FavoriteListBlockOld", "FavoritesListControllerOld");
        controllerNamesByBlockName.put("FormattedListBlock", "FormattedListController");
        controllerNamesByBlockName.put("GoogleAdBlock", "GoogleAdController");
        controllerNamesByBlockName.put("HeadlineListBlock", "HeadlineListController");
        controllerNamesByBlockName.put("HorizontalPanelBlock", "HorizontalPanelController");
        controllerNamesByBlockName.put("HtmlBlock", "HtmlController");
        controllerNamesByBlockName.put("ImageBlock", "ImageController");
        controllerNamesByBlockName.put("ImageGalleryBlock", "ImageGalleryController");
        controllerNamesByBlockName.put("JumptapAdBlock", "JumptapAdController");
        controllerNamesByBlockName.put("ListBlock", "ListController");
        controllerNamesByBlockName.put("LocationsListBlock", "LocationsListController");
        controllerNamesByBlockName.put("MapBlock", "ESMapController");
        controllerNamesByBlockName.put("NBCChatCommentBlock", "NBCChatCommentController");
        controllerNamesByBlockName.put("NBCLoginBlock", "NBCLoginController");
        controllerNamesByBlockName.put("PickerBlock", "PickerController");
        controllerNamesByBlockName.put("RhythmAdBlock", "RhythmAdController");
        controllerNamesByBlockName.put("SearchBarBlock", "SearchBarController");
        controllerNamesByBlockName.put("SlotMachineBlock", "SlotMachineController");
        controllerNamesByBlockName.put("TabBarBlock", "TabBarController");
        controllerNamesByBlockName.put("TabbedContainerBlock", "TabbedContainerController");
        controllerNamesByBlockName.put("TabsBlock", "TabsController");
        controllerNamesByBlockName.put("TextBlock", "TextController");
        controllerNamesByBlockName.put("TextInputBlock", "TextInputController");
        controllerNamesByBlockName.put("TextListBlock", "TextListController");
        controllerNamesByBlockName.put("ThumbnailsBlock", "ThumbnailsController");
        controllerNamesByBlockName.put("TitleBarBlock", "TitleBarController");
        controllerNamesByBlockName.put("ToDoListBlock", "ToDoListController");
        controllerNamesByBlockName.put("ToolBarBlock", "ToolBarController");
        controllerNamesByBlockName.put("UnimplementedBlock", "UnimplementedController");
        controllerNamesByBlockName.put("UStreamVideoBlock", "UStreamVideoController");
        controllerNamesByBlockName.put("VerticalSizerBlock", "VerticalSizerController");
        controllerNamesByBlockName.put("VideoBlock", "VideoController");
        // Two block names share one controller class here.
        controllerNamesByBlockName.put("VideoEmbeddedBlock", "VideoController");

        // If either class in a pair cannot be loaded, that pair is skipped, and blocks of that
        // class later get a null controller.
        for (String blockName : controllerNamesByBlockName.keySet())
        {
            try
            {
                controllerClassesByBlockClass.put(Class.forName(String.format(BLOCK_PKG, blockName)),
                                                  Class.forName(String.format(CONTROLLER_PKG, controllerNamesByBlockName.get(blockName))));
            }
            catch (Exception e)
            {
                // The missing class is logged only in ad-hoc builds, otherwise it is skipped
                // silently.
                if (AppResource.getInstance().isAdHocBuild())
                {
                    LogMgr.info(CLASS_TAG,
                                String.format("Class does not exist: %s:%s",
                                              String.format(BLOCK_PKG, blockName),
                                              String.format(CONTROLLER_PKG, controllerNamesByBlockName.get(blockName))));
                }
            }
        }
    }

    /**
     * Package-private, so only controllers in this package can subclass it; the results map starts
     * empty.
     */
    BlockViewController(Block block)
    {
        this.block = block;
        this.mQueryResultsByQueryMgr = new HashMap<QueryMgr, QueryResults>();
    }

    public static Typeface getDefaultHeadlineListTypeface()
    {
        return Typeface.DEFAULT;
    }

    public Block getBlock()
    {
        return this.block;
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    public void onDestroy()
    {
    }

    abstract public Class getBlockClass();

    abstract protected View getViewLayout(AppViewControllerActivity context);

    /**
     * Returns null for a null block, for a block class with no resolved controller, or when
     * construction fails (logged). Controller classes need a public constructor taking exactly a
     * Block, since getConstructor(Block.class) only finds public constructors.
     */
    public static BlockViewController getControllerWithBlock(Block block)
    {
        BlockViewController controller = null;
        if (block != null)
        {
            Class controllerClass;
            // special case for Image Gallery
            if (block.getType().equals("imageGallery") &&
                ((ImageGalleryBlock) block).showsInterstitialAds())
            {
                controllerClass = ImageGalleryRhythmController.class;
            }
            else
            {
                controllerClass = controllerClassesByBlockClass.get(block.getClass());
            }
            if (controllerClass != null)
            {
                try
                {
                    Constructor constructor = controllerClass.getConstructor(Block.class);
                    // Exceptions thrown inside the constructor arrive wrapped by newInstance and
                    // are caught below.
                    controller = (BlockViewController) constructor.newInstance(block);
                }
                catch (Exception e)
                {
                    LogMgr.error(CLASS_TAG, e);
                }
            }
        }
        else
        {
            LogMgr.info(CLASS_TAG, "Null block");
        }

        return controller;
    }

    /**
     * Hook called by addQueryMgr just before the controller registers with that manager.
     */
    public void refreshQueryMgr(QueryMgr queryMgr)
    {
        // subclasses can override this method
    }

    /**
     * Defaults to null rather than an empty list, so callers must check for null.
     */
    public ArrayList<BlockViewController> getSubBlockControllers()
    {
        return null;
    }

    /**
     * Registration is rebuilt from scratch so the current data source paths take effect. The map
     * is cleared first so managers that are no longer used cannot hold refreshView back. If some
     * result is still pending, the view is left as it is until didFinishUpdateWithResults.
     */
    public void refresh()
    {
        if (this.mIsViewLoaded)
        {
            // first remove all delegates from existing query mgrs
            for (QueryMgr queryMgr : this.mQueryResultsByQueryMgr.keySet())
            {
                queryMgr.removeDelegate(this);
            }
            this.mQueryResultsByQueryMgr.clear();

            // add all delegates again
            for (QueryMgr queryMgr : this.getQueryMgrs())
            {
                this.addQueryMgr(queryMgr);
            }

            if (this.hasAllQueryResults())
            {
                this.showBusyView(false);
                this.refreshView(); // update views
            }
        }
    }

    /**
     * An empty map returns true, so a block with no data sources refreshes at once.
     */
    public boolean hasAllQueryResults()
    {
        // true only if no query mgr is still missing its results
        for (QueryResults queryResults : this.mQueryResultsByQueryMgr.values())
        {
            if (queryResults == null)
            {
                return false;
            }
        }

        return true;
    }

    public void setQueryResults(QueryMgr queryMgr, QueryResults queryResults)
    {
        this.mQueryResultsByQueryMgr.put(queryMgr, queryResults);
    }

    public QueryResults getQueryResultsForQueryMgr(QueryMgr queryMgr)
    {
        return this.mQueryResultsByQueryMgr.get(queryMgr);
    }

    /**
     * Whatever addDelegate returns is stored, so a null return marks this manager as pending.
     */
    public void addQueryMgr(QueryMgr queryMgr)
    {
        this.refreshQueryMgr(queryMgr);

        // add delegate and get query results (cached or otherwise)
        setQueryResults(queryMgr, queryMgr.addDelegate(this));
    }

    /**
     * Has no visible effect unless setBusyView created the busy view.
     */
    public void queryMgrDidBeginUpdate(QueryMgr queryMgr)
    {
        if (this.block.showsDataLoadingIndicator())
        {
            this.showBusyView(true);
        }
    }

    public void queryMgrDidBeginAppend(QueryMgr queryMgr)
    {
    }

    /**
     * The result is stored even while others are missing. View work is posted with runOnUiThread
     * because the callback may come from another thread, and mContext is only set in getView, so
     * getView must run first.
     */
    public void didFinishUpdateWithResults(QueryMgr queryMgr, QueryResults queryResults)
    {
        this.setQueryResults(queryMgr, queryResults);
        if (this.hasAllQueryResults())
        {
            mContext.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    BlockViewController.this.showBusyView(false);
                    BlockViewController.this.refreshView();
                }
            });
        }
    }

    public void didFinishAppendWithResults(QueryMgr queryMgr, QueryResults queryResults)
    {

    }

    /**
     * The error view is shown through the handler on the thread that created it, not on the
     * callback's thread.
     */
    public void didFailUpdateWithError(QueryMgr queryMgr, Exception e)
    {
        LogMgr.error(CLASS_TAG, "Remote data retrieval failed: " + e);
        if (mHandler != null)
        {
            mHandler.sendEmptyMessage(ERROR_DOWNLOADING);
        }
    }

    public void didFailAppendWithError(QueryMgr queryMgr, String error)
    {
    }

    /**
     * Integer.parseInt throws NumberFormatException if the block ID is not a decimal integer.
     */
    public int getDelegateId()
    {
        return Integer.parseInt(getBlock().getBlockID());
    }

    /**
     * Steps run in order: build the layout, optionally wrap it with the overlay, register with the
     * managers, then refresh at once if every result was already cached.
     */
    public View getView(AppViewControllerActivity context)
    {
        this.mContext = context;

        View block_view = getViewLayout(context);
        if (block_view != null)
        {
            this.mIsViewLoaded = true;

            if (this.block.showsDataLoadingIndicator())
            {
                RelativeLayout overlay_view;

                // Exact class equality is used, so a RelativeLayout subclass is wrapped rather
                // than reused.
                if (block_view.getClass().equals(RelativeLayout.class))
                {
                    overlay_view = (RelativeLayout) block_view;
                }
                else
                {
                    // The wrapper holds the block view plus the busy and error views, and it is
                    // what gets returned.
                    overlay_view = new RelativeLayout(context);
                    overlay_view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                                                                              FrameLayout.LayoutParams.FILL_PARENT));
                    overlay_view.addView(block_view);
                    block_view = overlay_view;
                }
                setBusyView(context, overlay_view);
            }

            for (QueryMgr queryMgr : getQueryMgrs())
            {
                this.addQueryMgr(queryMgr);
            }

            // If any manager returned null, refreshView waits for didFinishUpdateWithResults.
            if (hasAllQueryResults())
            {
                showBusyView(false);
                refreshView(); // update views
            }
        }

        return block_view;
    }

    public abstract void refreshView();

    public Bitmap getCurrentImage()
    {
        return null;
    }

    /**
     * The bitmap takes the view's current width and height, and Bitmap.createBitmap throws
     * IllegalArgumentException if either is zero, for example before layout.
     */
    protected Bitmap getBitmapFromLayout(View view)
    {
        Bitmap bitmap;
        if (view == null)
        {
            bitmap = null;
        }
        else
        {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 44 is passed through AppResource scaling rather than used as raw pixels.
     */
    public static int getDefaultHeight()
    {
        int DEFAULT_HEIGHT = 44;
        return AppResource.getInstance().getScaledDimension(DEFAULT_HEIGHT);
    }

    public static int getDefaultTextBoxHeight()
    {
        int DEFAULT_TEXTBOX_HEIGHT = 38;

        return AppResource.getInstance().getScaledDimension(DEFAULT_TEXTBOX_HEIGHT);
    }

    /**
     * Two less than the scaled text box height, e.g. a scaled height of 38 gives 36.
     */
    public static int getDefaultTextBoxTextHeight()
    {
        return getDefaultTextBoxHeight() - 2;
    }

    public static int getMaxButtonWidth()
    {
        return AppResource.getInstance().getScaledDimension(200);
    }

    /**
     * Returns true if a background was applied. A fill color of 0 counts as no fill. An image name
     * containing ':' is loaded as an animation, any other as a scaled bitmap. With both a fill and
     * an image, the color is drawn beneath the image.
     */
    public boolean setLayoutBackground(AppViewControllerActivity context, View layout, Block block)
    {
        Integer fillColor = null;
        Drawable backgroundImage = null;

        if (block.getFillColor() != 0)
        {
            fillColor = block.getFillColor();
        }

        if (block.getBackgroundImage() != null && !"".equals(block.getBackgroundImage().trim()))
        {
            String imageName = block.getBackgroundImage();
            if (!TextUtils.isEmpty(imageName))
            {
                if (imageName.lastIndexOf(":") != -1)
                {
                    backgroundImage = BitmapUtil.getAnimationDrawableFromPath(imageName);
                }
                else
                {
                    Bitmap bitmap = AppImage.getImageWithPath(block.getBackgroundImage());

                    if (bitmap != null)
                    {
                        backgroundImage = new ScalingBackgroundBitmapDrawable(layout, bitmap,
                                                                              block.getBackgroundImageCrop(), block.getBackgroundImageGravity(), false);
                        // The scaling drawable is handed to the activity's recycle list.
                        context.addScalingBackgroundDrawableToRecycleList((ScalingBackgroundBitmapDrawable) backgroundImage);
                    }
                }

                if (backgroundImage != null)
                {
                    if (fillColor != null)
                    {
                        // LayerDrawable draws array elements in order, so the color layer sits
                        // under the image.
                        Drawable[] backgroundLayers = {new ColorDrawable(block.getFillColor()), backgroundImage};
                        backgroundImage = new LayerDrawable(backgroundLayers);
                    }
                }
            }
        }

        // The image takes precedence, and the plain fill color is used only when no image could be
        // loaded.
        if (backgroundImage != null)
        {
            layout.setBackgroundDrawable(backgroundImage);
            return true;
        }
        else if (fillColor != null)
        {
            layout.setBackgroundColor(fillColor);
            return true;
        }

        return false;
    }

    protected void showDialog(Activity context, int dialog_id, Dialog dialog)
    {
        Util.showDialog(context, dialog_id, dialog);
    }

   // Put busy image in the middle of the layout and add a hidden error message view
    private void setBusyView(Context context, RelativeLayout layout)
    {
        // The busy view is centered in the layout. The error text, added with no position rules,
        // sits at the layout's top-left and stays hidden until a download fails.
        LayoutInflater inflater = LayoutInflater.from(context);
        mBusyView = inflater.inflate(R.layout.loading_layout, null);
        RelativeLayout.LayoutParams busy_view_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        busy_view_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBusyView.setLayoutParams(busy_view_params);
        layout.addView(mBusyView);

        mErrorMsgView = new TextView(context);
        mErrorMsgView.setTextAppearance(context, R.style.Theme_TitleBarSubTitleTextAppearance);
        mErrorMsgView.setVisibility(View.GONE);
        mErrorMsgView.setPadding(5, 10, 5, 5);
        mErrorMsgView.setText(R.string.rds_error_msg);
        layout.addView(mErrorMsgView);

        // Created once per controller; later calls reuse the existing handler.
        if (mHandler == null)
        {
            Looper looper = Looper.myLooper();
            if (looper == null)
            {
                Looper.prepare();
            }

            // The no-argument Handler binds to the calling thread's looper, so handleMessage runs
            // on that thread.
            mHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    if (msg.what == ERROR_DOWNLOADING)
                    {
                        showBusyView(false);
                        mErrorMsgView.setVisibility(View.VISIBLE);
                    }
                }
            };

            if (looper == null)
            {
                Looper.loop();
            }
        }
    }

    /**
     * Does nothing if no busy view was created. Showing the busy view also hides any earlier error
     * text.
     */
    protected void showBusyView(boolean visible)
    {
        if (mBusyView != null)
        {
            if (visible)
            {
                mBusyView.setVisibility(View.VISIBLE);
                mErrorMsgView.setVisibility(View.GONE);
            }
            else
            {
                mBusyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Paths that resolve to no query manager are skipped silently.
     */
    private ArrayList<QueryMgr> getQueryMgrs()
    {
        ArrayList<QueryMgr> queryMgrs = new ArrayList<QueryMgr>();
        for (String dataSourcePath : block.getDataSourcePaths())
        {
            QueryMgr queryMgr = AppResource.getQueryMgrWithDataSourcePath(new DataSourcePath(dataSourcePath));
            if (queryMgr != null)
            {
                queryMgrs.add(queryMgr);
            }
        }
        return queryMgrs;
    }
}
