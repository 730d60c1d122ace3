/*
 * Base model for a screen block: it holds a string attribute map, a list of settings and layout
 * flags, and turns attribute values into typed values. A static registry, filled once when the
 * class loads, maps each type string to the subclass that reports it, and getBlockWithAttributes
 * builds blocks from it. Most getters read through expandKey, which passes the raw value through
 * Template.expand, so results follow the current template data; getBlockID, getName and
 * getValueForKey read raw values instead. Subclasses supply their type and setting class and add
 * typed getters over their own attribute keys.
 */
package com.briviro.onn.models.blocks;

import android.view.ViewGroup;

import com.briviro.onn.AppResource;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.EventHandler;
import com.briviro.onn.models.other.settings.Setting;
import com.briviro.onn.util.Template;
import com.briviro.onn.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public abstract class Block extends EventHandler {
    private static final String CLASSTAG = Block.class.getSimpleName();

    /**
     * Format pattern: %s is replaced by a simple class name from blockNames to form the fully
     * qualified name loaded by reflection.
     */
    private static final String BLOCK_PKG = "com.briviro.onn.models.blocks.%s";

    public static final String ACTION_SHEET = "actionSheet";
    public static final String AD_MARVEL_AD = "adMarvelAd";
    public static final String BUTTON_ROW = "buttonRow";
    public static final String CAROUSEL = "carousel";
    public static final String CATEGORY_LIST = "categoryList";
    public static final String CHAT_COMMENT = "chatComment";
    public static final String CHAT_DISPLAY = "chatDisplay";
    public static final String COMPOSITE_IMAGE = "compositeImage";
    public static final String CONTAINER = "container";
    public static final String DATABASE_IMAGE = "databaseImage";
    public static final String DATE_BAR = "dateBar";
    public static final String DIALOG = "dialog";
    public static final String EMBEDDED_BROWSER = "embeddedBrowser";
    public static final String EMPTY = "empty";
    public static final String FAVORITE_LIST = "favoritesList2";
    public static final String FAVORITE_LIST_OLD = "favoritesList";
    public static final String FORMATTED_LIST = "formattedList";
    public static final String GOOGLE_AD = "googleAd";
    public static final String HEADLINE_LIST = "headlineList";
    public static final String HORIZONTAL_PANEL = "horizontalPanel";
    public static final String HTML = "html";
    public static final String IMAGE = "image";
    public static final String IMAGEGALLERY = "imageGallery";
    public static final String JUMPTAP_AD = "jumptapAd";
    public static final String LIST = "list";
    public static final String LOCATIONS_LIST = "locationsList";
    public static final String MAP = "map";
    public static final String NBC_CHAT_COMMENT = "nbcChatComment";
    public static final String NBC_LOGIN = "nbcLogin";
    public static final String PICKER = "picker";
    public static final String RHYTHM_AD = "rhythmAd";
    public static final String SEARCH_BAR = "searchBar";
    public static final String SLOT = "slotMachine";
    public static final String TABBAR = "tabBar";
    public static final String TABBED_CONTAINER = "tabbedContainer";
    public static final String TABS = "tabs";
    public static final String TEXT = "text";
    public static final String TEXT_INPUT = "textInput";
    public static final String TEXT_LIST = "textList";
    public static final String THUMBNAILS = "thumbnails";
    public static final String TITLE_BAR = "titleBar";
    public static final String TOOLBAR = "toolbar";
    public static final String TO_DO_LIST = "toDoList";
    public static final String UNIMPLEMENTED = "unimplemented";
    public static final String USTREAM = "uStreamVideo";
    public static final String VERTICAL_SIZER = "verticalSizer";
    public static final String VIDEO = "video";
    public static final String VIDEO_EMBEDDED = "video2";

    /**
     * Simple class names tried by the static initializer; the type each maps to comes from the
     * class's own getType, not from its place in this array.
     */
    static final String[] blockNames = {
            "ActionSheetBlock",
            "AdMarvelAdBlock",
            "ButtonRowBlock",
            "CarouselBlock",
            "CategoryListBlock",
            "ChatCommentBlock",
            "ChatDisplayBlock",
            "CompositeImageBlock",
            "ContainerBlock",
            "DateBarBlock",
            "DatabaseImageBlock",
            "DialogBlock",
            "EmbeddedBrowserBlock",
            "EmptyBlock",
            "FavoriteListBlock",
            "FavoriteListBlockOld",
            "GoogleAdBlock",
            "HeadlineListBlock",
            "HorizontalPanelBlock",
            "HtmlBlock",
            "ImageBlock",
            "ImageGalleryBlock",
            "JumptapAdBlock",
            "ListBlock",
            "LocationsListBlock",
            "MapBlock",
            "NBCChatCommentBlock",
            "NBCLoginBlock",
            "PickerBlock",
            "RhythmAdBlock",
            "SearchBarBlock",
            "SlotMachineBlock",
            "TabBarBlock",
            "TabbedContainerBlock",
            "TabsBlock",
            "TextBlock",
            "TextInputBlock",
            "TextListBlock",
            "ThumbnailsBlock",
            "TitleBarBlock",
            "ToDoListBlock",
            "ToolBarBlock",
            "UStreamVideoBlock",
            "VerticalSizerBlock",
            "VideoBlock",
            "VideoEmbeddedBlock"
    };

    /**
     * Type string to block class, filled by the static initializer and read by
     * getBlockWithAttributes; if two classes report the same type, the later name in blockNames
     * wins because put overwrites.
     */
    public static HashMap<String, Class> mBlockClassesByType = new HashMap<String, Class>();

    private boolean mIsMiddleBlock;

    static {
        // Each name is loaded and instantiated once, only to ask for its type; a class that cannot
        // be found or built through a public no-arg constructor is skipped, and the skip is logged
        // only on ad hoc builds.
        for (int loop = 0, len = blockNames.length; loop < len; loop++) {
            try {
                Class blockClass = Class.forName(String.format(BLOCK_PKG, blockNames[loop]));
                Block block = (Block) blockClass.newInstance();
                mBlockClassesByType.put(block.getType(), blockClass);
            } catch (Exception e) {
                if (AppResource.getInstance().isAdHocBuild()) LogMgr.info(CLASSTAG, String.format("Block Class unavailable: %s", blockNames[loop]));
            }
        }
    }

    /**
     * Class of the Setting entries this block type accepts; may be null for types that take none.
     */
    public abstract Class getSettingClass();

    /**
     * Registry key; it must equal the type attribute value that getBlockWithAttributes looks up.
     */
    public abstract String getType();

    protected static final String ATTR_ALLOW_NAVIGATION = "allowNavigation";
    protected static final String ATTR_BACKGROUND_IMAGE = "backgroundImage";
    protected static final String ATTR_BACKGROUND_IMAGE_CROP = "backgroundImageCrop";
    protected static final String ATTR_BACKGROUND_IMAGE_GRAVITY = "backgroundImageGravity";
    protected static final String ATTR_CAPTION = "caption";
    protected static final String ATTR_CAPTION_BACKGROUND_COLOR = "captionBackgroundColor";
    protected static final String ATTR_CAPTION_FONT = "captionFont";
    protected static final String ATTR_CAPTION_POSITION = "captionPosition";
    protected static final String ATTR_DATA_SOURCE = "dataSource";
    protected static final String ATTR_FILL_COLOR = "fillColor";
    protected static final String ATTR_FLEXIBLE_HEIGHT = "flexibleHeight";
    protected static final String ATTR_HEIGHT = "height";
    protected static final String ATTR_ID = "id";
    protected static final String ATTR_NAME = "name";
    protected static final String ATTR_NAVIGATION_DATA_SOURCE = "navigationDataSource";
    protected static final String ATTR_ROW_BACKGROUND_COLOR = "rowBackgroundColor";
    protected static final String ATTR_SHOW_DATA_LOADING_INDICATOR = "showDataLoadingIndicator";
    protected static final String ATTR_TYPE = "type";

    protected static final String CAPTION_POS_NONE = "None";

    /**
     * Attribute name to raw, unexpanded value; getBlockWithAttributes replaces this with the
     * caller's own map, so later putAttribute calls write into that map.
     */
    protected HashMap<String, String> mAttributesMap = new HashMap<String, String>();
    protected ArrayList<Setting> mSettings;
    /**
     * Id of the enclosing container block; null until setParentContainerBlockId is called.
     */
    private String mParentContainerBlockId;

    /**
     * Needed by the reflective newInstance calls; starts with an empty attribute map.
     */
    public Block() {
        this(new HashMap<String, String>());
    }

    public Block(HashMap<String, String> attributesMap) {
        mAttributesMap = attributesMap;
        mSettings = new ArrayList<Setting>();
    }

    /**
     * Builds a block that knows only its type; every other attribute is unset.
     */
    public static Block getBlockWithType(String type) {
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put(ATTR_TYPE, type);
        return getBlockWithAttributes(attributes);
    }

    /**
     * Never returns null: an unregistered type or a failed instantiation falls back to
     * UnimplementedBlock. For example, type "carousel" gives a CarouselBlock if that class loaded,
     * while type "foo" gives an UnimplementedBlock carrying the same attributes.
     */
    public static Block getBlockWithAttributes(HashMap<String, String> attributes) {
        Block block = null;
        String type = attributes.get(ATTR_TYPE);
        Class blockClass = mBlockClassesByType.get(type);
        if (blockClass != null) {
            try {
                block = (Block) blockClass.newInstance();
            } catch (Exception e) {
                LogMgr.error(CLASSTAG, e);
            }
        }
        if (block == null) block = new UnimplementedBlock();
        // Set after construction, overriding the map the constructor created; the caller's map is
        // kept, not copied.
        block.mAttributesMap = attributes;
        return block;
    }

    /**
     * Returns the template-expanded value, unlike getValueForKey, which returns the raw value with
     * null blanked.
     */
    public String getAttribute(String attrName) {
        return expandKey(attrName);
    }

    public void putAttribute(String attrName, String attrValue) {
        mAttributesMap.put(attrName, attrValue);
    }

    public ArrayList<Setting> getSettings() {
        return mSettings;
    }

    public void addSetting(Setting setting) {
        mSettings.add(setting);
    }

    public String getTrackingType() {
        return "b";
    }

    public String getTrackingID() {
        return getBlockID();
    }

    /**
     * Raw id, not expanded, and "" when absent; also used as the tracking id.
     */
    public String getBlockID() {
        return Util.blankIfNull(mAttributesMap.get(ATTR_ID));
    }

    public String getName() {
        return Util.blankIfNull(mAttributesMap.get(ATTR_NAME));
    }

    public int getRowBackgroundColor() {
        return Util.parseColor(expandKey(ATTR_ROW_BACKGROUND_COLOR));
    }

    /**
     * Unlike the crop and gravity getters this is not blanked, so null can reach the caller.
     */
    public String getBackgroundImage() {
        return expandKey(ATTR_BACKGROUND_IMAGE);
    }

    public String getBackgroundImageCrop() {
        return Util.blankIfNull(expandKey(ATTR_BACKGROUND_IMAGE_CROP));
    }

    public String getBackgroundImageGravity() {
        return Util.blankIfNull(expandKey(ATTR_BACKGROUND_IMAGE_GRAVITY));
    }

    public int getFillColor() {
        StringBuilder stringBdr = null;
        String fillColor = expandKey(ATTR_FILL_COLOR);

        // "#RRGGBBAA": move a lightened alpha to the front and drop the trailing alpha
        if (fillColor != null && fillColor.length() == 9) {
            stringBdr = new StringBuilder(fillColor);
            // Example: "#11223380" has trailing alpha 80 = 128, so (128+255)/2 = 191 = "bf" is
            // inserted after '#', giving "#bf11223380", and delete(9,11) removes the old "80" for
            // "#bf112233". The new alpha is always 127..255, two hex digits, so the old pair
            // always sits at 9..11. Other lengths go to parseColor unchanged.
            stringBdr.insert(
                    1, Integer.toHexString((
                    Integer.parseInt(stringBdr.substring(7), 16) + 255) / 2));
            stringBdr.delete(9, 11);
        }

        return stringBdr == null
                ? Util.parseColor(fillColor)
                : Util.parseColor(stringBdr.toString());
    }

    /**
     * Uses the same length-9 test as getFillColor.
     */
    public boolean hasAlphaFillColor() {
        String fillColor = expandKey(ATTR_FILL_COLOR);
        return fillColor != null && fillColor.length() == 9;
    }

    public int getHeight() {
        int height;
        String heightStr = expandKey(ATTR_HEIGHT);
        // A value ending in % is a share of AppResource's height, computed in BigDecimal and
        // truncated by intValue; e.g. "33.3%" with height 800 gives 266.4, returned as 266. Any
        // other value is parsed, treated as 0 when not valid, and scaled.
        if (heightStr != null && heightStr.endsWith("%")) {
            BigDecimal percent = new BigDecimal(heightStr.substring(0, heightStr.length() - 1));
            BigDecimal screenHeight = new BigDecimal(AppResource.getInstance().getHeight());
            height = percent.multiply(screenHeight).divide(new BigDecimal(100)).intValue();
        } else {
            height = AppResource.getInstance().getScaledDimension(Util.zeroIfNotValid(heightStr));
        }
        return height;
    }

    /**
     * Flexible height yields WRAP_CONTENT; otherwise 100 units scaled by AppResource.
     */
    public int getDefaultHeight() {
        return Util.getBool(expandKey(ATTR_FLEXIBLE_HEIGHT))
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : AppResource.getInstance().getScaledDimension(100);
    }

    public DataSourcePath getNavigationDatasource() {
        return new DataSourcePath(expandKey(ATTR_NAVIGATION_DATA_SOURCE));
    }

    public boolean allowsNavigation() {
        return Util.getBool(expandKey(ATTR_ALLOW_NAVIGATION));
    }

    public String getValueForKey(String key) {
        return Util.blankIfNull(mAttributesMap.get(key));
    }

    /**
     * Central read path for attribute getters; expansion runs on every call and nothing is cached.
     */
    protected String expandKey(String key) {
        return Template.expand(mAttributesMap.get(key));
    }

    /**
     * e.g. name "news" and "count" give "news.count"; a block without a name gives ".count".
     */
    public String flashKeyWithName(String name) {
        return getName() + "." + name;
    }

    public String getParentContainerBlockId() {
        return mParentContainerBlockId;
    }

    public void setParentContainerBlockId(String parentContainerBlockId) {
        mParentContainerBlockId = parentContainerBlockId;
    }

    public boolean isMiddleBlock() {
        return mIsMiddleBlock;
    }

    public void setIsMiddleBlock(boolean isMiddleBlock) {
        mIsMiddleBlock = isMiddleBlock;
    }

    public ArrayList<String> getDataSourcePaths() {
        ArrayList<String> dsPaths = new ArrayList<String>();

        for (String attrValue : mAttributesMap.values()) {
            // Captures the first two segments of each [[ds:...]] reference in the raw attribute
            // values, e.g. "[[ds:/news/items/title]]" yields "news/items"; the leading slash is
            // optional and the rest up to ]] is dropped.
            Pattern pattern = Pattern.compile("\\[\\[ds:/?([^/]+/[^/]+)[^]]*\\]\\]");
            Matcher myMatcher = pattern.matcher(attrValue);
            while (myMatcher.find()) {
                if (myMatcher.groupCount() == 1) dsPaths.add(myMatcher.group(1));
            }
        }
        // Paths from settings are appended after the attribute paths; duplicates are kept.
        for (Setting setting : getSettings()) {
            dsPaths.addAll(setting.getDataSourcePaths());
        }

        return dsPaths;
    }

    public boolean showsDataLoadingIndicator() {
        return Util.getBool(expandKey(ATTR_SHOW_DATA_LOADING_INDICATOR));
    }

    /**
     * Debug text: class name, each raw attribute as key="value" in HashMap order, then the
     * EventHandler description, then each setting on its own line.
     */
    public String getDescription() {
        String desc = this.getClass().getSimpleName();
        for (String key : mAttributesMap.keySet()) {
            desc += " " + key + "=\"" + mAttributesMap.get(key) + "\"";
        }
        desc += super.getDescription();
        for (Setting setting : mSettings) {
            desc += "\n " + setting.getDescription();
        }
        return desc;
    }
}
