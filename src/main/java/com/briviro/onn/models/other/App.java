package com.briviro.onn.models.other;

import com.briviro.onn.datasource.DataSource;
import com.briviro.onn.models.blocks.Block;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The whole of app.xml: its nav, app-level blocks, views in file order, data sources and events.
 */
public class App extends EventHandler {
	private HashMap<String, String> mAttributesMap;
	private Nav mNav;
	private HashMap<String, Block> mBlocks = new HashMap<String, Block>();
	private LinkedHashMap<String, ESView> mViews = new LinkedHashMap<String, ESView>();
	private LinkedHashMap<String, DataSource> mDataSources = new LinkedHashMap<String, DataSource>();

	public App(HashMap<String, String> attributesMap) {
		mAttributesMap = attributesMap;
	}

	public String getAttribute(String key) {
		return mAttributesMap.get(key);
	}

	public Nav getNav(HashMap<String, String> attributesMap) {
		mNav = new Nav(attributesMap);
		return mNav;
	}

	public Nav getNav() {
		return mNav;
	}

	public void putBlock(Block block) {
		mBlocks.put(block.getBlockID(), block);
	}

	public Block getBlockByBlockID(String blockId) {
		return mBlocks.get(blockId);
	}

	public void putView(ESView view) {
		mViews.put(view.getViewID(), view);
	}

	public ESView getView(String viewId) {
		return mViews.get(viewId);
	}

	/**
	 * The first view of app.xml, or null when it has none.
	 */
	public ESView getFirstView() {
		return mViews.isEmpty() ? null : mViews.values().iterator().next();
	}

	public void putDataSource(DataSource dataSource) {
		mDataSources.put(dataSource.getID(), dataSource);
	}

	/**
	 * Finds a data source by its id, or else by its name.
	 */
	public DataSource getDataSource(String idOrName) {
		if (idOrName == null) {
			return null;
		}
		DataSource dataSource = mDataSources.get(idOrName);
		if (dataSource == null) {
			for (DataSource candidate : mDataSources.values()) {
				if (idOrName.equals(candidate.getName())) {
					return candidate;
				}
			}
		}
		return dataSource;
	}

	@Override
	public String getTrackingType() {
		return "a";
	}
}
