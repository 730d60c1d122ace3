/*
 * Builds the app model in one streaming pass over the app.xml asset or over a supplied parser.
 * Each start tag creates the current app, nav, view, segment, block, setting, data source, table,
 * field or reporting object and holds it in a local variable. The matching end tag attaches that
 * object to its enclosing owner and clears the local, so nesting is tracked through these
 * variables instead of a stack. The boolean result and two static fields report success or a
 * syntax error.
 */
package com.briviro.onn.models.parsers;

import android.content.Context;
import android.util.Xml;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.DataSource;
import com.briviro.onn.datasource.Field;
import com.briviro.onn.datasource.PrimaryTable;
import com.briviro.onn.datasource.local.LocalDataSource;
import com.briviro.onn.datasource.local.LocalField;
import com.briviro.onn.datasource.local.LocalPrimaryTable;
import com.briviro.onn.datasource.remote.RemoteDataSource;
import com.briviro.onn.datasource.remote.RemoteField;
import com.briviro.onn.datasource.remote.RemotePrimaryTable;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.managers.TrackingMgr;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.other.App;
import com.briviro.onn.models.other.ESView;
import com.briviro.onn.models.other.Nav;
import com.briviro.onn.models.other.Segment;
import com.briviro.onn.models.other.scripts.ESEventScripts;
import com.briviro.onn.models.other.scripts.Script;
import com.briviro.onn.models.other.settings.Setting;
import com.briviro.onn.reporting.ReportingMgr;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppParser {

	/**
	 * Only a dataSource "type" equal to this value selects the remote implementation.
	 */
	private final static String TYPE = "type";
	private final static String REMOTE = "remote";
	private final static String CLASSTAG = AppParser.class.getSimpleName();

	/**
	 * Static error state of the last parse; each parse clears it first.
	 */
	private static int errorLineNumber = 0;
	private static boolean hadParseError = false;

	// ---------------------------------------------------------------------------------------------
	public static boolean parseXML(Context context) {
		// Parses the bundled app.xml asset.
		return parseXML(context, null);
	}

	// ---------------------------------------------------------------------------------------------
	public static boolean parseXML(Context context, XmlPullParser xpp) {

		App app = null;
		Block block = null;
		ESView view = null;
		Segment segment = null;
		Setting setting = null;

		PrimaryTable primaryTable = null;
		DataSource dataSource = null;
		Field field = null;
		int navSections = 0;
		int settingsCounter = 0;

		String eventName = null;
		String eventMethod = null;

		Nav nav = null;

		ReportingMgr reportMgr = null;
		errorLineNumber = 0;
		hadParseError = false;

		try {
			// Check if the xmlPullParser was passed in, otherwise get the app.xml asset.
			if (xpp == null) {
				xpp = getAppXmlPullParser();
			}

			// Processing starts at the parser's current event, so a supplied parser that is
			// already advanced is read from that point on.
			int eventType = xpp.getEventType();

			// ----------------------------------------------------------------------------------------
			do {
				switch (eventType) {
				case XmlPullParser.START_TAG: {

					String name = xpp.getName();
					if (name.equalsIgnoreCase("app")) {
						// The app element must open before any nav element and before blocks,
						// views or data sources close, because those steps call app; otherwise the
						// generic handler below catches the failure and false is returned.
						app = AppResource.getInstance().getApp(getAttributeMap(xpp));
					} else if (name.equalsIgnoreCase("nav")) {
						nav = app.getNav(getAttributeMap(xpp));
						// The section count caps how many settings outside any block are kept as
						// nav settings.
						navSections = nav.getSections();
					} else if (name.equalsIgnoreCase("setting")) {
						if (block != null) {
							// Inside a block, the setting is built by reflection through the
							// block's setting class and its public HashMap constructor. A null
							// class or a failing constructor leaves setting null, so the element
							// is skipped at its end tag.
							Class<? extends Setting> classType = block.getSettingClass();
							if (classType != null) {
								try {
									Constructor<? extends Setting> constructor = classType.getConstructor(HashMap.class);
									setting = constructor.newInstance(getAttributeMap(xpp));
								} catch (Exception e) {
									LogMgr.error(CLASSTAG, e);
								}
							}
						} else if (settingsCounter < navSections) {
							setting = new Setting(getAttributeMap(xpp));
							settingsCounter++;
						}
					} else if (name.equalsIgnoreCase("event")) {
						// Name and method are kept until the end tag, where the scripts are built
						// and attached.
						eventName = xpp.getAttributeValue(null, "name");
						eventMethod = xpp.getAttributeValue(null, "method");
					} else if (name.equalsIgnoreCase("block")) {
						if (segment != null) {
							// Inside a segment, the block is looked up in the app by its "id";
							// outside a segment, a new block is built from its attributes.
							block = app.getBlockByBlockID(xpp.getAttributeValue(null, "id"));
						} else {
							block = Block.getBlockWithAttributes(getAttributeMap(xpp));
						}
					} else if (name.equalsIgnoreCase("segment")) {
						segment = new Segment();
						segment.setAnchor(xpp.getAttributeValue(null, "anchor"));
					} else if (name.equalsIgnoreCase("view")) {
						view = new ESView(getAttributeMap(xpp));
					} else if (name.equalsIgnoreCase("dataSource")) {

						if (app != null) {
							HashMap<String, String> attributesMap = getAttributeMap(xpp);

							String type = attributesMap.get(TYPE);

							// The match is exact and case-sensitive: "Remote" or a missing type
							// selects a LocalDataSource.
							if (type != null && type.equals(REMOTE)) {
								dataSource = new RemoteDataSource(attributesMap);
							} else {
								dataSource = new LocalDataSource(attributesMap);
							}
						}
					} else if (name.equalsIgnoreCase("table")) {

						if (dataSource != null) {

							// Table and field kinds follow the exact class of the open data
							// source; anything other than LocalDataSource itself gets the remote
							// types.
							if (dataSource.getClass().equals(LocalDataSource.class)) {
								primaryTable = new LocalPrimaryTable(getAttributeMap(xpp));
							} else {
								primaryTable = new RemotePrimaryTable(getAttributeMap(xpp));
							}
						}
					} else if (name.equalsIgnoreCase("field")) {

						if (dataSource != null) {
							if (dataSource.getClass().equals(LocalDataSource.class)) {
								field = new LocalField(getAttributeMap(xpp));
							} else {
								field = new RemoteField(getAttributeMap(xpp));
							}
						}
					} else if (name.equalsIgnoreCase("reporting")) {
						reportMgr = ReportingMgr.getReportingMgr(getAttributeMap(xpp));
					} else if (name.equalsIgnoreCase("var") && reportMgr != null) {
						reportMgr.addReportingData(getAttributeMap(xpp));
					}
					break;
				}

				case XmlPullParser.END_TAG: {

					String name = xpp.getName();

					if (name.equalsIgnoreCase("nav")) {
						// After nav closes, settings outside blocks can still be created, but at
						// their end tag they attach to nothing.
						nav = null;
					} else if (name.equalsIgnoreCase("reporting")) {
						if (reportMgr != null) {
							TrackingMgr.getInstance().addReportingMgr(reportMgr);
							reportMgr = null;
						}
					} else if (name.equalsIgnoreCase("setting")) {

						// A setting attaches to the open block first, otherwise to the open nav.
						if (setting != null) {
							if (block != null) {
								block.addSetting(setting);
							} else if (nav != null) {
								nav.addSetting(setting);
							}
						}
						setting = null;
					} else if (name.equalsIgnoreCase("event")) {
						// Scripts attach to the innermost open owner, checked in the order
						// setting, block, view, then app; a null or empty script list attaches
						// nothing.
						ArrayList<Script> scriptList = ESEventScripts.getEventScript(eventMethod);
						if (scriptList != null && scriptList.size() > 0) {
							if (setting != null) {
								setting.addEvent(eventName, scriptList);
							} else if (block != null) {
								block.addEvent(eventName, scriptList);
							} else if (view != null) {
								view.addEvent(eventName, scriptList);
							} else if (app != null) {
								app.addEvent(eventName, scriptList);
							}
						}

						eventName = null;

					} else if (name.equalsIgnoreCase("block")) {

						if (block != null) {
							if (segment != null) {
								segment.addBlock(block);
								// Only an anchor of exactly "middle" marks the block as a middle
								// block.
								if ("middle".equals(segment.getAnchor())) {
									block.setIsMiddleBlock(true);
								}
							} else {
								// Blocks outside segments are registered with the app.
								app.putBlock(block);
							}
						}
						block = null;
					} else if (name.equalsIgnoreCase("segment")) {
						if (view != null) {
							if (segment != null) {
								// A segment is kept only if it closes while a view is open.
								view.putSegment(segment.getAnchor(), segment);
								segment = null;
							}
						}
					} else if (name.equalsIgnoreCase("view")) {

						if (view != null) {
							app.putView(view);
							view = null;
						}
					} else if (name.equalsIgnoreCase("dataSource")) {

						if (dataSource != null) {
							app.putDataSource(dataSource);
							dataSource = null;
						}
					} else if (name.equalsIgnoreCase("table")) {

						if (primaryTable != null) {
							// A table attaches to the open data source, and a field to the table
							// open at its end tag.
							dataSource.addPrimaryTable(primaryTable);
							primaryTable = null;
						}
					} else if (name.equalsIgnoreCase("field")) {

						if (field != null) {
							primaryTable.addField(field);
							field = null;
						}

					}
					break;
				}
				}

				// The loop stops once next() reaches END_DOCUMENT, after which true is returned.
				eventType = xpp.next();

			} while (eventType != XmlPullParser.END_DOCUMENT);

			return true;
		} catch (XmlPullParserException xppe) {
			// Only XML syntax errors set the error state; every failure returns false.
			errorLineNumber = xppe.getLineNumber();
			hadParseError = true;
			LogMgr.error(CLASSTAG, "-XmlPullParserException at line: " + errorLineNumber, xppe);
		} catch (Exception ex) {
			LogMgr.error(CLASSTAG, ex);
		}
		return false;
	}

	// ---------------------------------------------------------------------------------------------
	public static int getErrorLineNumber() {
		// Line of the last XmlPullParserException, or 0 when the last parse had none.
		return errorLineNumber;
	}

	// ---------------------------------------------------------------------------------------------
	public static boolean hadParseError() {
		return hadParseError;
	}

	public static XmlPullParser getAppXmlPullParser() throws XmlPullParserException, IOException {
		XmlPullParser xpp;

		xpp = Xml.newPullParser();
		// The asset is read as UTF-8 through AppResource; a missing file throws IOException, which
		// parseXML's generic handler turns into false.
		xpp.setInput(AppResource.getInstance().getAssets().open("app.xml"), "UTF-8");

		return xpp;
	}

	// ---------------------------------------------------------------------------------------------
	protected static HashMap<String, String> getAttributeMap(XmlPullParser xpp) {

		// Attribute names keep their case, so lookups such as "id" or "type" are case-sensitive,
		// even though tag names are matched ignoring case.
		HashMap<String, String> map = new HashMap<String, String>();

		int count = xpp.getAttributeCount();
		for (int i = 0; i < count; i++) {
			map.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
		}
		return map;
	}
}
