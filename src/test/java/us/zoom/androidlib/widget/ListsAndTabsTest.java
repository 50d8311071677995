/*
 * Lays a RecyclerView out inside a ZMActivity to test list and tab widgets: a single-choice
 * adapter, a fragment switcher, an item touch callback and a divider decoration. setUp builds the
 * list with three ChoiceItems for every test. layOut sizes and places the list so view holders
 * exist, and row reads a holder's view by adapter position. Native graphics let the divider be
 * checked pixel by pixel on real bitmaps.
 */
package us.zoom.androidlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.choice.ChoiceAdapter;
import us.zoom.androidlib.widget.choice.ChoiceItem;
import us.zoom.androidlib.widget.segement.FragmentSwitcher;
import us.zoom.androidlib.widget.segement.OnSwitchListener;
import us.zoom.androidlib.widget.touch.DividerItemDecoration;
import us.zoom.androidlib.widget.touch.ItemSwipeListener;
import us.zoom.androidlib.widget.touch.ItemTouchCallback;
import us.zoom.androidlib.widget.touch.TouchViewHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsAndTabsTest {
    private ZMActivity activity;
    private RecyclerView list;
    private ChoiceAdapter adapter;
    /**
     * Strings recorded by listeners and holders in the switcher and touch tests, compared as one
     * sequence.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ChoiceAdapter(true);
        List<ChoiceItem<?>> items = new ArrayList<>();
        for (String title : new String[]{"Red", "Green", "Blue"}) {
            // Each item is given the lower-cased title, the title, a platform checkbox drawable
            // and the title again as its data.
            items.add(new ChoiceItem<>(title.toLowerCase(), title, android.R.drawable.checkbox_on_background, title));
        }
        adapter.setItems(items);
        list.setAdapter(adapter);
    }

    private void layOut() {
        // setContentView attaches the list. The explicit measure and layout at 400 by 600 then
        // bind the rows at once, without waiting for a frame.
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 600));
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
    }

    private View row(int position) {
        // Throws NullPointerException if the position has no bound holder, so callers lay the list
        // out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void choiceAdapterKeepsOneSelectedItem() {
        layOut();
        adapter.setSelectedPosition(1);
        adapter.setSelectedPosition(2);
        // The second layOut rebinds the rows so their views show the latest selection.
        layOut();
        assertEquals(2, adapter.getSelectedPosition());
        assertFalse(adapter.getItem(1).isSelected());
        assertTrue(adapter.getItem(2).isSelected());
        // Only the selected row shows its check image, and the others keep it INVISIBLE.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.imgSelected).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.imgSelected).getVisibility());
        // The last row hides its divider, while earlier rows show theirs.
        assertEquals(View.INVISIBLE, row(2).findViewById(R.id.divider).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.divider).getVisibility());
        // Item ids come from each item's hashCode.
        assertEquals(adapter.getItem(0).hashCode(), adapter.getItemId(0));
        // An index past the end gives null rather than throwing, and so does -1.
        assertNull(adapter.getItem(3));
        assertNull(adapter.getDataAtPosition(-1));

        // NO_POSITION clears the selection, and the selected position then names no item.
        adapter.setSelectedPosition(RecyclerView.NO_POSITION);
        assertFalse(adapter.getItem(2).isSelected());
        assertNull(adapter.getItem(adapter.getSelectedPosition()));
    }

    @Test
    public void fragmentSwitcherShowsOnlyTheSelectedTabAndTellsTheListener() {
        ArrayList<Fragment> tabs = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment(), new Fragment()));
        // The three tabs go into the activity's content container. Fragment transactions commit
        // asynchronously, so the test idles before checking which tabs are hidden.
        FragmentSwitcher switcher = new FragmentSwitcher(activity.getSupportFragmentManager(), android.R.id.content, tabs);
        switcher.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onTabSelected(int index) {
                events.add("selected" + index);
            }

            @Override
            public void onTabDeselected(int index) {
                events.add("deselected" + index);
            }
        });
        ShadowLooper.idleMainLooper();
        // Only the first tab is shown at the start.
        assertFalse(tabs.get(0).isHidden());
        assertTrue(tabs.get(1).isHidden() && tabs.get(2).isHidden());

        // Selecting tab 2 hides tab 0 and shows tab 2. The listener hears the deselection first
        // and nothing about tab 1, whose state never changed.
        switcher.selectTab(2);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(true, true, false),
                Arrays.asList(tabs.get(0).isHidden(), tabs.get(1).isHidden(), tabs.get(2).isHidden()));
        assertEquals(2, switcher.getSelectedIndex());
        assertEquals(tabs.get(2), switcher.getCurrentFragment());
        assertEquals(Arrays.asList("deselected0", "selected2"), events);
    }

    /**
     * A holder that implements TouchViewHolder and records each touch callback it receives.
     */
    static class TouchHolder extends RecyclerView.ViewHolder implements TouchViewHolder {
        final List<String> events;

        TouchHolder(View view, List<String> events) {
            super(view);
            this.events = events;
        }

        @Override
        public void onItemSelected(int actionState) {
            events.add("held" + actionState);
        }

        @Override
        public void onItemClear() {
            events.add("cleared");
        }
    }

    @Test
    public void itemTouchCallbackPassesSwipesAndMovesToItsListener() {
        final boolean[] swipeEnabled = {true};
        ItemSwipeListener listener = new ItemSwipeListener() {
            @Override
            public void onItemSwiped(int position, int direction) {
                events.add("swiped" + position + "/" + direction);
            }

            @Override
            public boolean onItemMoved(int fromPosition, int toPosition) {
                events.add("moved" + fromPosition + ">" + toPosition);
                return false;
            }

            @Override
            public boolean isSwipeEnabled() {
                return swipeEnabled[0];
            }
        };
        // The constructor flags are passed as given. The later assertion shows that swiping and
        // long-press dragging both end up enabled.
        ItemTouchCallback callback = new ItemTouchCallback(listener, true, false, true);
        layOut();
        // onSwiped passes the holder's adapter position and the direction to the listener.
        callback.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.START);
        // onMove forwards both positions in from, to order and returns true even though the
        // listener returned false.
        assertTrue(callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2)));

        TouchHolder holder = new TouchHolder(new View(activity), events);
        // A TouchViewHolder may be dragged up and down and swiped toward START.
        int flags = callback.getMovementFlags(list, holder);
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START), flags);
        // The adapter's own holders are not TouchViewHolders, so they get no movement at all.
        assertEquals(0, callback.getMovementFlags(list, list.findViewHolderForAdapterPosition(0)));
        // Turning off the listener's swipe switch removes the swipe direction but keeps dragging.
        swipeEnabled[0] = false;
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0),
                callback.getMovementFlags(list, holder));
        // ACTION_STATE_SWIPE is 1, so the holder records held1. clearView then records cleared.
        callback.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_SWIPE);
        callback.clearView(list, holder);
        assertTrue(callback.isItemViewSwipeEnabled() && callback.isLongPressDragEnabled());
        assertEquals(Arrays.asList("swiped1/" + ItemTouchHelper.START, "moved0>2", "held1", "cleared"), events);
    }

    @Test
    public void dividerIsDrawnBelowEachRow() {
        // In a vertical list the decoration reserves space only below each row.
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        list.addItemDecoration(divider);
        layOut();
        Rect offsets = new Rect();
        divider.getItemOffsets(offsets, row(0), list, new RecyclerView.State());
        assertTrue(offsets.bottom > 0);
        assertEquals(0, offsets.top + offsets.left + offsets.right);

        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        // The decoration is drawn onto a blank bitmap the size of the list, so any opaque pixel
        // came from it.
        divider.onDraw(new Canvas(bitmap), list, new RecyclerView.State());
        for (int i = 0; i < 3; i++) {
            int bottom = row(i).getBottom();
            // The pixel at each row's bottom edge is painted, while the one two pixels higher is
            // not. The divider therefore starts at the bottom of the row instead of overlapping
            // it.
            assertTrue(Color.alpha(bitmap.getPixel(200, bottom)) > 0);
            assertEquals(0, Color.alpha(bitmap.getPixel(200, bottom - 2)));
        }

        // Across, a divider 48 wide and 24 high takes its width to the right of a row.
        list.removeItemDecoration(divider);
        // With the earlier decoration removed, the list turns horizontal and only the new
        // decoration supplies offsets.
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration across = new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL,
                R.drawable.bg_identify_code_normal);
        list.addItemDecoration(across);
        layOut();
        across.getItemOffsets(offsets, row(0), list, new RecyclerView.State());
        // The wider bitmap leaves room for pixels past the list's 400-pixel width.
        Bitmap wide = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        across.onDraw(new Canvas(wide), list, new RecyclerView.State());
        // The right offset equals the drawable's 48-pixel width.
        assertEquals(48, offsets.right);
        // x = right + 44 lies inside that 48-pixel strip, and y = 300 is the list's mid-height.
        assertTrue(Color.alpha(wide.getPixel(row(0).getRight() + 44, 300)) > 0);
    }
}
