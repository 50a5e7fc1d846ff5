/*
 * Runs Robolectric with native graphics, so real Path and Region geometry is checked at chosen
 * coordinates. Two tests check direction through a Region hit test and bounding-box size. One
 * checks the Utils angle against fixed points. One checks that a circle's bounds follow the drag
 * length.
 */
package com.evranix.learndraw.cartoonsfree;

import static org.junit.Assert.*;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.evranix.learndraw.cartoonsfree.utils.CanvasShape;
import com.evranix.learndraw.cartoonsfree.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules the shapes rest on: the drag's direction and length. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasShapeTest {

    @Test
    public void angleFollowsScreenAxesFromTheLastPairToTheFirst() {
        // The end point is passed first. (15,5) from (5,5) gives atan2(0,10) = 0, and upward on
        // screen comes out negative.
        assertEquals(0, Utils.getAngleBetweenTwoCoor(15, 5, 5, 5), 1e-9);
        assertEquals(90, Utils.getAngleBetweenTwoCoor(5, 15, 5, 5), 1e-9);
        assertEquals(180, Utils.getAngleBetweenTwoCoor(-5, 5, 5, 5), 1e-9);
        assertEquals(-90, Utils.getAngleBetweenTwoCoor(5, -5, 5, 5), 1e-9);
    }

    @Test
    public void arrowPointsTowardTheDragEnd() {
        Region arrow = new Region();
        // The 400×400 clip contains the whole arrow, so contains tests the filled area of the
        // path.
        arrow.setPath(CanvasShape.getArrowOne(100, 100, 100, 200), new Region(0, 0, 400, 400));
        // A drag downwards: the wide head lies below (100,100), the narrow shaft above it.
        assertTrue(arrow.contains(160, 130));
        // (160,70) mirrors (160,130) above the start point, so it must stay outside.
        assertFalse(arrow.contains(160, 70));
    }

    @Test
    public void heartTurnsHalfWayRoundWhenTheDragDoes() {
        RectF right = new RectF(), left = new RectF();
        CanvasShape.getHeart(200, 200, 300, 200).computeBounds(right, true);
        CanvasShape.getHeart(200, 200, 100, 200).computeBounds(left, true);
        // A heart turned half way round keeps the size of its bounding box, so width and height
        // must match within 0.01.
        assertEquals(right.width(), left.width(), 0.01f);
        assertEquals(right.height(), left.height(), 0.01f);
    }

    @Test
    public void circleRadiusIsTheDragLength() {
        // The drag offset is (30,40), which has length 50. The test expects a circle of radius 50
        // centred on the start point.
        Path circle = CanvasShape.getCircle(100, 100, 130, 140);
        RectF bounds = new RectF();
        circle.computeBounds(bounds, true);
        // RectF.equals compares all four edges exactly.
        assertEquals(new RectF(50, 50, 150, 150), bounds);
    }
}
