package com.briviro.onn.datasource;

import static com.briviro.onn.TestApp.results;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.briviro.onn.TestApp;
import com.briviro.onn.models.other.ToDoItem;
import com.briviro.onn.util.Template;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * app.xml's local data sources "To-Do Items" (901, table todo_items) and "Saved Places" (902,
 * table locations), filled and queried by the scripts as app.xml's events run them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalQueryTest {
    /**
     * A feed path is the source id followed by the table; appending a column, as in the template
     * below, names one field.
     */
    private static final String TODO = "/901/todo_items";
    private Activity activity;

    @Before
    public void setUp() {
        // The scripts run against a bare Activity rather than an app view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void run(String... pairs) throws Exception {
        assertTrue(TestApp.run(activity, pairs));
    }

    /**
     * Returns one column of the feed's current results, in row order.
     */
    private static List<String> column(String feed, String column) {
        return TestApp.column(results(feed), column);
    }

    @Test
    public void todoAddSavesOneItemPerNameThePatternFinds() throws Exception {
        // Each pattern match is trimmed and blank matches are dropped, so this adds milk, eggs and
        // bread. The all-blank text that follows adds nothing, and the last call adds one item,
        // for four in all.
        run("action", "todo_add", "text", "milk, eggs, , bread", "pattern", "([^,]*)", "tag", "shop");
        run("action", "todo_add", "text", "   ");
        run("action", "todo_add", "text", "call the bank");

        // Items come back in the order they were added, so index 1 is eggs and index 3 is the last
        // item added.
        ArrayList<ToDoItem> items = ToDoItem.getAll();
        assertEquals(4, items.size());
        assertEquals("eggs", items.get(1).getName());
        assertEquals("shop", items.get(1).getTag());
        assertEquals("call the bank", items.get(3).getName());
        // the local data source over the same table reads them too, named by its name
        assertEquals(Arrays.asList("milk", "eggs", "bread", "call the bank"), column("/To-Do Items/todo_items", "name"));
    }

    @Test
    public void cursorScriptsMoveAndWrapAround() throws Exception {
        // The word pattern splits the text into the three rows a, b and c.
        run("action", "todo_add", "text", "a b c", "pattern", "(\\w+)");
        String name = "[[ds:" + TODO + "/name]]";
        // Trace of the moves below: last gives c, next wraps to a, previous wraps back to c,
        // previous again gives b, and first gives a.
        run("action", "db_goto_last", "feed", TODO);
        assertEquals("c", Template.expand(name));
        run("action", "db_goto_next", "feed", TODO);
        assertEquals("a", Template.expand(name));
        run("action", "db_goto_previous", "feed", TODO);
        assertEquals("c", Template.expand(name));
        run("action", "db_goto_previous", "feed", TODO);
        assertEquals("b", Template.expand(name));
        run("action", "db_goto_first", "feed", TODO);
        assertEquals("a", Template.expand(name));
        // A random move lands on an index from 0 to 2, and the template must follow whatever row
        // it picked.
        for (int i = 0; i < 10; i++) {
            run("action", "db_goto_random", "feed", TODO);
            int index = results(TODO).getCursorIndex();
            assertTrue(index >= 0 && index < 3);
            assertEquals(results(TODO).getRowAtIndex(index).getObjectForKey("name"), Template.expand(name));
        }

        // no rows: the cursor stays on 0 and the template is left as it is
        run("action", "db_filter", "feed", TODO, "field", TODO + "/name", "criteria", "=\"none\"");
        // With the filter matching no rows, these moves leave the cursor at 0 with no current row,
        // so the template is left unexpanded.
        run("action", "db_goto_last", "feed", TODO);
        run("action", "db_goto_next", "feed", TODO);
        assertEquals(0, results(TODO).getCursorIndex());
        assertNull(results(TODO).getCurrentRow());
        assertEquals(name, Template.expand(name));
    }

    @Test
    public void sortThenSaveAndRestoreTheQuery() throws Exception {
        run("action", "todo_add", "text", "milk,eggs,Bread", "pattern", "([^,]+)", "tag", "shop");
        run("action", "todo_add", "text", "apples", "tag", "fruit");

        // The ascending sort ignores case: an uppercase B sorted before lowercase letters would
        // put Bread first, but here it falls between apples and eggs.
        run("action", "db_sort", "feed", TODO, "field", TODO + "/name");
        assertEquals(Arrays.asList("apples", "Bread", "eggs", "milk"), column(TODO, "name"));
        // desc_sort set to 1 reverses the order.
        run("action", "db_sort", "feed", TODO, "field", TODO + "/name", "desc_sort", "1");
        assertEquals(Arrays.asList("milk", "eggs", "Bread", "apples"), column(TODO, "name"));
        // The tag filter keeps the three shop items in descending order, and db_save stores this
        // sort and filter.
        run("action", "db_filter", "feed", TODO, "field", TODO + "/tag", "criteria", "=\"shop\"");
        run("action", "db_save", "feed", TODO);

        // Clearing with the feed path itself as the field removes every filter, so all four rows
        // return. In the tag sort that follows, fruit comes before shop, and the shop rows keep
        // their earlier descending name order.
        run("action", "db_filter_clear", "feed", TODO, "field", TODO);
        run("action", "db_sort", "feed", TODO, "field", TODO + "/tag");
        assertEquals(Arrays.asList("apples", "milk", "eggs", "Bread"), column(TODO, "name"));

        // Restoring brings back the saved shop filter and descending name sort.
        run("action", "db_restore", "feed", TODO);
        assertEquals(Arrays.asList("milk", "eggs", "Bread"), column(TODO, "name"));
    }

    @Test
    public void localFiltersTakeValuesAsParametersAndKnownColumnsOnly() throws Exception {
        // The name mixes quotes, a semicolon and comment dashes, yet it must match as one plain
        // value.
        String tricky = "call O'Brien\"; DROP TABLE todo_items; --";
        run("action", "todo_add", "text", tricky);
        run("action", "todo_add", "text", "plain");

        // The quoted criteria matches only the row whose name equals the whole string.
        run("action", "db_filter", "feed", TODO, "field", TODO + "/name", "criteria", "=\"" + tricky + "\"");
        assertEquals(Arrays.asList(tricky), column(TODO, "name"));
        // replacement 1 swaps the equality filter for != plain, which again leaves only the first
        // row.
        run("action", "db_filter", "feed", TODO, "field", TODO + "/name", "criteria", "!= plain", "replacement", "1");
        assertEquals(Arrays.asList(tricky), column(TODO, "name"));
        // a column the table does not have is no filter; a blank criteria neither
        run("action", "db_filter", "feed", TODO, "field", TODO + "/nosuch", "criteria", "x", "replacement", "1");
        run("action", "db_filter", "feed", TODO, "field", TODO + "/name", "criteria", "", "replacement", "1");
        assertEquals(Arrays.asList(tricky, "plain"), column(TODO, "name"));
    }

    @Test
    public void locAddSavesALocation() throws Exception {
        // The name is trimmed, while the coordinates are stored as the strings given.
        run("action", "loc_add", "name", " Harbor Office ", "latitude", "40.70", "longitude", "-74.01");
        // A location without coordinates stores empty strings for them.
        run("action", "loc_add", "name", "Park");
        DataObject row = results("/Saved Places/locations").getRowAtIndex(0);
        // The source id and the source name reach the same table.
        assertEquals(2, results("/902/locations").getCount());
        assertEquals("Harbor Office", row.getObjectForKey("name"));
        assertEquals("40.70", row.getObjectForKey("latitude"));
        assertEquals("-74.01", row.getObjectForKey("longitude"));
        assertEquals("", results("/902/locations").getRowAtIndex(1).getObjectForKey("latitude"));
    }

    @Test
    public void criteriaAreAnOperatorAndAValueOrABareValue() {
        // Surrounding whitespace and quotes are stripped, a bare value means =, == becomes =, and
        // <> becomes !=. A lone quote after an operator is the value itself, and ="" gives an
        // empty value, while null, blank or an operator without a value gives no filter.
        assertFilter("=", "recent", QueryFilter.parse("c", "=\"recent\""));
        assertFilter("=", "recent", QueryFilter.parse("c", "recent"));
        assertFilter("=", "a b", QueryFilter.parse("c", " == 'a b' "));
        assertFilter(">=", "3", QueryFilter.parse("c", ">=3"));
        assertFilter("!=", "x", QueryFilter.parse("c", "<>x"));
        assertFilter("<", "\"", QueryFilter.parse("c", "<\""));
        assertFilter("=", "", QueryFilter.parse("c", "=\"\""));
        assertNull(QueryFilter.parse("c", null));
        assertNull(QueryFilter.parse("c", "  "));
        assertNull(QueryFilter.parse("c", "="));
    }

    private static void assertFilter(String operator, String value, QueryFilter filter) {
        assertEquals(operator, filter.getOperator());
        assertEquals(value, filter.getValue());
    }
}
