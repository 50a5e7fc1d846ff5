/*
 * Puts a CanvasView as the whole screen and builds an options menu of Color, Text, Clean and a
 * Shape submenu. Each menu choice goes to a CanvasToolHelper dialog, or to canvasView.setShape.
 * Back hands control to CanvasToolHelper's exit dialog instead of closing the screen. inputName
 * writes the canvas bitmap as a PNG file and then finishes the activity.
 */
package com.evranix.learndraw.cartoonsfree.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evranix.learndraw.cartoonsfree.utils.CanvasToolHelper;
import com.evranix.learndraw.cartoonsfree.utils.CanvasView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The drawing screen: a canvas, an options menu of tools and shapes, and a save on exit.
 */
public class DrawingActivity extends Activity {

    /**
     * The order here counts. An entry's index becomes both its menu id offset and the shape number
     * that CanvasView switches on. So "Heart" at index 4 gets id 14 and shape 4.
     */
    private static final String[] SHAPES = {"Rectangle", "Circle", "Oval", "Triangle", "Heart", "Star",
            "Arrow 1", "Arrow 2", "Arrow 3"};

    // Menu ids; a shape's id is SHAPE_ID plus its index in SHAPES.
    private static final int COLOR_ID = 1, TEXT_ID = 2, CLEAN_ID = 3, SHAPE_ID = 10;

    private CanvasView canvasView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view makes its bitmap in onSizeChanged, after layout, not at construction.
        canvasView = new CanvasView(this);
        setContentView(canvasView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, COLOR_ID, 0, "Color");
        menu.add(0, TEXT_ID, 0, "Text");
        menu.add(0, CLEAN_ID, 0, "Clean");
        SubMenu shapes = menu.addSubMenu("Shape");
        for (int i = 0; i < SHAPES.length; i++) {
            // The shape ids run from 10 to 18. Passing i as the order keeps the submenu in array
            // order.
            shapes.add(0, SHAPE_ID + i, i, SHAPES[i]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == COLOR_ID) {
            CanvasToolHelper.showColorPickerDialog(this, canvasView);
        } else if (id == TEXT_ID) {
            CanvasToolHelper.showDialogTextFontInput(this, canvasView, "");
        } else if (id == CLEAN_ID) {
            CanvasToolHelper.dialogClean(this, canvasView);
        } else if (id >= SHAPE_ID && id < SHAPE_ID + SHAPES.length) {
            canvasView.setShape(id - SHAPE_ID);
        } else {
            // Ids not added here fall through to the framework's own handling.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back alone never closes the screen; only the dialog's choices
        // can end it.
        CanvasToolHelper.dialogExitDraw(this);
    }

    /**
     * Asks for a name and saves the canvas as name.png in the app's files folder, then finishes.
     */
    public void inputName() {
        new MaterialDialog.Builder(this)
                .title("Save drawing")
                .input("Name", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // The typed name is used as-is with ".png" appended, so "cat" becomes
                        // filesDir/cat.png. An existing file of that name is truncated and
                        // overwritten. The false argument stops the dialog from accepting empty
                        // input.
                        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), input + ".png"))) {
                            canvasView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                            // finish runs only after compress returns. On an IOException the trace
                            // is printed and the screen stays open.
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }
}
