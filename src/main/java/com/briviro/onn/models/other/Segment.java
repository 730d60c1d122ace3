package com.briviro.onn.models.other;

import com.briviro.onn.models.blocks.Block;

import java.util.ArrayList;

/**
 * The blocks of one part of a view: "top", "middle" (scrolls) or "bottom".
 */
public class Segment {
	private String mAnchor;
	private ArrayList<Block> mBlocks = new ArrayList<Block>();

	public String getAnchor() {
		return mAnchor;
	}

	public void setAnchor(String anchor) {
		mAnchor = anchor;
	}

	public void addBlock(Block block) {
		mBlocks.add(block);
	}

	public ArrayList<Block> getBlocks() {
		return mBlocks;
	}
}
