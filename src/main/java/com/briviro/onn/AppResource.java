package com.briviro.onn;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.briviro.onn.datasource.DataSource;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.local.LocalQueryMgr;
import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.managers.TrackingMgr;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.other.App;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.ESView;
import com.briviro.onn.models.other.scripts.Script;
import com.briviro.onn.models.parsers.AppParser;
import com.briviro.onn.util.Util;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Application: parses assets/app.xml at start and holds what the views share (the App, the
 * screen size, the view timer, post-switch scripts, the history of pushed views).
 */
public class AppResource extends Application {
	private static final String CLASS_TAG = AppResource.class.getSimpleName();
	/** Design units are laid out for a screen this many pixels wide. */
	private static final int DESIGN_WIDTH = 320;

	private static AppResource sInstance;

	private App mApp;
	private Handler mHandler;
	private Runnable mViewTimer;
	private boolean mLaunched;
	private MediaPlayer mMediaPlayer;
	private AppViewControllerActivity mCurrentActivity;
	private final ArrayList<Script> mPostSwitchViewScripts = new ArrayList<Script>();
	private final ArrayList<Activity> mHistory = new ArrayList<Activity>();

	public static AppResource getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mHandler = new Handler(Looper.getMainLooper());
		DictMgr.reset();
		TrackingMgr.reset();
		AppParser.parseXML(this);
	}

	public App getApp(HashMap<String, String> attributes) {
		mApp = new App(attributes);
		return mApp;
	}

	public App getApp() {
		return mApp;
	}

	public boolean isAdHocBuild() {
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public int getWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Design units to pixels, at screen width / 320: 38 gives 57 on a 480-wide screen.
	 */
	public int getScaledDimension(int units) {
		return units * getWidth() / DESIGN_WIDTH;
	}

	/**
	 * The QueryMgr of the path's table, or null when the source or table is unknown.
	 */
	public static QueryMgr getQueryMgrWithDataSourcePath(DataSourcePath path) {
		App app = getInstance() == null ? null : getInstance().getApp();
		DataSource dataSource = app == null || path == null ? null : app.getDataSource(path.getSource());
		return dataSource == null ? null : dataSource.getQueryMgr(path.getTable());
	}

	/**
	 * As getQueryMgrWithDataSourcePath, but null when the source is not local.
	 */
	public static LocalQueryMgr getLocalQueryMgrWithDataSourcePath(DataSourcePath path) {
		QueryMgr queryMgr = getQueryMgrWithDataSourcePath(path);
		return queryMgr instanceof LocalQueryMgr ? (LocalQueryMgr) queryMgr : null;
	}

	public Block getBlockWithID(String blockId) {
		return mApp.getBlockByBlockID(blockId);
	}

	/**
	 * Runs the app's launch event once per start, on the first view that shows.
	 */
	void launchIfNeeded(Activity activity) {
		if (!mLaunched) {
			mLaunched = true;
			mApp.handleEvent(activity, "launch");
		}
	}

	// ----------------------------------------------------------------------------- view switching
	public void addPostSwitchViewScript(Script script) {
		mPostSwitchViewScripts.add(script);
	}

	/**
	 * Runs, on the view that now shows, the scripts queued by the view change that led to it.
	 */
	void runPostSwitchViewScripts(Activity activity) {
		ArrayList<Script> scripts = new ArrayList<Script>(mPostSwitchViewScripts);
		mPostSwitchViewScripts.clear();
		for (Script script : scripts) {
			script.execIfEnabled(activity);
		}
	}

	public void setCurrentAppViewControllerActivity(AppViewControllerActivity activity) {
		mCurrentActivity = activity;
	}

	public AppViewControllerActivity getCurrentAppViewControllerActivity() {
		return mCurrentActivity;
	}

	/**
	 * Keeps the activity that a pushed view leaves behind, so Back returns to it.
	 */
	public void incrementHistoryStackCounter(Activity activity) {
		mHistory.add(activity);
	}

	/**
	 * Finishes every view kept by history pushes.
	 */
	public void clearHistory() {
		for (Activity activity : mHistory) {
			activity.finish();
		}
		mHistory.clear();
	}

	void removeFromHistory(Activity activity) {
		mHistory.remove(activity);
	}

	// ----------------------------------------------------------------------------- timer and events
	/**
	 * After the given seconds the showing view's timerExpiration event fires. A new timer replaces
	 * a pending one.
	 */
	public void startViewTimer(BigDecimal seconds) {
		cancelViewTimer();
		mViewTimer = new Runnable() {
			public void run() {
				mViewTimer = null;
				if (mCurrentActivity != null) {
					mCurrentActivity.handleESViewEvent("timerExpiration");
				}
			}
		};
		mHandler.postDelayed(mViewTimer, seconds.multiply(new BigDecimal(1000)).longValue());
	}

	public void cancelViewTimer() {
		if (mViewTimer != null) {
			mHandler.removeCallbacks(mViewTimer);
			mViewTimer = null;
		}
	}

	/**
	 * Runs the app's event on the main thread, against the activity that shows.
	 */
	public void handleAppEventUsingHandler(final String event) {
		mHandler.post(new Runnable() {
			public void run() {
				mApp.handleEvent(mCurrentActivity, event);
			}
		});
	}

	// ----------------------------------------------------------------------------- media and files
	/**
	 * Plays an app asset, a file or a URL; a new sound stops the one playing.
	 */
	public void playAudio(String source) {
		if (source == null || source.trim().length() == 0) {
			return;
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		mMediaPlayer = new MediaPlayer();
		try {
			if (Util.isLocalFileURL(source) && !source.startsWith("/") && !source.contains(":")) {
				AssetFileDescriptor afd = getAssets().openFd(source);
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
			} else {
				mMediaPlayer.setDataSource(source);
			}
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			LogMgr.error(CLASS_TAG, "Cannot play " + source, e);
		}
	}

	/**
	 * The app's folder for temporary files on external storage (the cache folder when there is
	 * none).
	 */
	public static String getTempDirSDCard() {
		File dir = getInstance().getExternalCacheDir();
		if (dir == null) {
			dir = getInstance().getCacheDir();
		}
		return dir.getPath();
	}

	public static String getTempPathForFile(String fileName) {
		return getTempDirSDCard() + "/" + fileName;
	}

	ESView getView(String viewId) {
		return viewId == null ? mApp.getFirstView() : mApp.getView(viewId);
	}
}
