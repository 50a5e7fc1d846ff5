/*
 * Starts the real activity under Robolectric and uses it as a user would. Menu items are picked
 * from the shadow options menu and touches are dispatched to the CanvasView. The dialog on screen
 * is taken as the latest ShadowDialog and its buttons are clicked. Each test then checks canvas
 * pixels, the paint colour, the saved file or whether the activity is finishing.
 */
package com.evranix.learndraw.cartoonsfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evranix.learndraw.cartoonsfree.activity.DrawingActivity;
import com.evranix.learndraw.cartoonsfree.utils.CanvasView;
import com.jaredrummler.android.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Each menu entry and Back as a user uses them: the menu, the dialog on screen, then the canvas or the saved file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {

    private DrawingActivity activity;
    private CanvasView canvas;

    @Before
    public void setUp() {
        // setup runs create, start, resume and visible, so the view is laid out and onSizeChanged
        // has made the bitmap.
        activity = Robolectric.buildActivity(DrawingActivity.class).setup().get();
        // The CanvasView was passed straight to setContentView, so it is the only child of the
        // content frame.
        canvas = (CanvasView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Each title is looked up in the current menu, and the search then steps into that item's
     * submenu. The last item found is the one selected. For example, choose("Shape","Heart") finds
     * Shape at the top and Heart inside it, then asserts the activity handled it.
     */
    private void choose(String... titles) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        MenuItem item = null;
        for (String title : titles) {
            for (int i = 0; i < menu.size(); i++) {
                if (title.equals(menu.getItem(i).getTitle().toString())) item = menu.getItem(i);
            }
            // For the last title this is null and goes unused.
            menu = item.getSubMenu();
        }
        assertTrue(activity.onOptionsItemSelected(item));
    }

    private void drag(float x1, float y1, float x2, float y2) {
        // Sends only down and up, since CanvasView ignores moves. Both events use time 0.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * True only if every pixel in the w×h box at (x,y) is exactly white, so anti-aliased edges
     * count as drawn.
     */
    private boolean blank(int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        canvas.getBitmap().getPixels(pixels, 0, w, x, y, w, h);
        for (int p : pixels) if (p != Color.WHITE) return false;
        return true;
    }

    private boolean blank() {
        return blank(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    private static MaterialDialog shown() {
        // Each choose opens a new dialog, so the latest one is the one on screen.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(DialogAction action) {
        shown().getActionButton(action).performClick();
    }

    @Test
    public void startShowsWhiteCanvasAndMenu() {
        assertTrue(canvas.getWidth() > 0 && canvas.getBitmap().getHeight() == canvas.getHeight());
        assertTrue(blank());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals("Color Text Clean Shape", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle()
                + " " + menu.getItem(2).getTitle() + " " + menu.getItem(3).getTitle());
        // The 9 entries match the activity's SHAPES array.
        assertEquals(9, menu.getItem(3).getSubMenu().size());
    }

    @Test
    public void chosenShapeIsDrawnWhereTheDragStarts() {
        choose("Shape", "Heart");
        drag(200, 200, 300, 200);
        // A heart dragged from (200,200) to (300,200) must mark the box from 150 to 250 around its
        // start. The strip from y 300 to 400 must stay blank.
        assertFalse(blank(150, 150, 100, 100));
        assertTrue(blank(0, 300, 320, 100));
    }

    @Test
    public void everyShapeDrawsSomething() {
        Menu shapes = shadowOf(activity).getOptionsMenu().getItem(3).getSubMenu();
        for (int i = 0; i < shapes.size(); i++) {
            String shape = shapes.getItem(i).getTitle().toString();
            choose("Shape", shape);
            // Every shape uses the same short drag. Clearing after each one means each check sees
            // only that shape.
            drag(160, 200, 200, 230);
            assertFalse(shape, blank());
            canvas.clear();
        }
    }

    @Test
    public void colorApplySetsTheStrokeColor() {
        choose("Color");
        ((ColorPickerView) shown().getCustomView().findViewById(R.id.cpv_color_picker_view)).setColor(0xFF2E7D32, true);
        // The picker's preview is expected as "#RRGGBB" with no alpha.
        assertEquals("#2E7D32", ((TextView) shown().getCustomView().findViewById(R.id.cpv_color_text_preview)).getText().toString());
        press(DialogAction.POSITIVE);
        assertEquals(0xFF2E7D32, canvas.getPaintStrokeColor());
        drag(100, 100, 200, 200);
        // With the default rectangle shape, (150,100) lies on the top edge from (100,100) to
        // (200,200). It sits mid-stroke inside the 6 px width, so the exact colour is expected.
        assertEquals(0xFF2E7D32, canvas.getBitmap().getPixel(150, 100));
    }

    @Test
    public void colorCancelKeepsTheStrokeColor() {
        choose("Color");
        ((ColorPickerView) shown().getCustomView().findViewById(R.id.cpv_color_picker_view)).setColor(0xFF2E7D32, true);
        press(DialogAction.NEGATIVE);
        assertEquals(Color.BLACK, canvas.getPaintStrokeColor());
    }

    private Spinner enterText(String text, int font) {
        choose("Text");
        Spinner fonts = shown().getCustomView().findViewById(R.id.button_font_selector);
        ((EditText) shown().getCustomView().findViewById(R.id.text_font_input)).setText(text);
        fonts.setSelection(font);
        return fonts;
    }

    @Test
    public void textIsDrawnInTheChosenFont() {
        // The font spinner has two entries. Index 1 is drawn first, and index 0 later for
        // comparison.
        assertEquals(2, enterText("Hi", 1).getCount());
        press(DialogAction.POSITIVE);
        assertFalse(blank());
        Bitmap second = canvas.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        canvas.clear();
        enterText("Hi", 0);
        press(DialogAction.POSITIVE);
        // The same text in the other font must give different pixels.
        assertFalse(second.sameAs(canvas.getBitmap()));
    }

    @Test
    public void textOkIsEnabledOnlyForNonBlankText() {
        choose("Text");
        // OK is off for empty text, and stays off for text that is only spaces.
        assertFalse(shown().getActionButton(DialogAction.POSITIVE).isEnabled());
        EditText input = shown().getCustomView().findViewById(R.id.text_font_input);
        input.setText("   ");
        assertFalse(shown().getActionButton(DialogAction.POSITIVE).isEnabled());
        input.setText("Hi");
        assertTrue(shown().getActionButton(DialogAction.POSITIVE).isEnabled());
    }

    @Test
    public void cleanContinueClearsAndCancelKeeps() {
        drag(50, 50, 100, 100);
        drag(200, 300, 250, 350);
        choose("Clean");
        press(DialogAction.NEGATIVE);
        // Each 70 px box surrounds one rectangle's start corner. After cancel, both boxes must
        // still hold strokes.
        assertFalse(blank(40, 40, 70, 70) || blank(190, 290, 70, 70));
        choose("Clean");
        press(DialogAction.POSITIVE);
        assertTrue(blank());
    }

    @Test
    public void backSaveWritesTheDrawingAsPng() throws Exception {
        drag(100, 100, 200, 200);
        activity.onBackPressed();
        // Choosing save on the exit dialog opens the name dialog, which becomes the latest one
        // shown.
        press(DialogAction.POSITIVE);
        // The empty name field keeps OK disabled.
        assertFalse(shown().getActionButton(DialogAction.POSITIVE).isEnabled());
        shown().getInputEditText().setText("cat");
        press(DialogAction.POSITIVE);
        byte[] png = Files.readAllBytes(new File(activity.getFilesDir(), "cat.png").toPath());
        // PNG is lossless, so the decoded file must equal the canvas pixel for pixel.
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).sameAs(canvas.getBitmap()));
        assertFalse(blank());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDiscardFinishesWithoutAFile() {
        drag(100, 100, 200, 200);
        activity.onBackPressed();
        press(DialogAction.NEGATIVE);
        assertTrue(activity.isFinishing());
        // Discarding must leave the files folder empty, with no file written.
        assertEquals(0, activity.getFilesDir().list().length);
    }
}
