/*
 * Lets the user drag, pinch-scale and rotate a base bitmap inside a host view, and draws an
 * overlay bitmap pinned to one of the base image's on-screen corners. On finger down, onTouchEvent
 * picks a touch target and snapshots currentMatrix into savedMatrix. On each move it rebuilds
 * workMatrix from that snapshot and copies the result into currentMatrix. draw() renders with that
 * matrix and recomputes the mapped corner arrays that later hit tests and center calculations
 * read. The needsRedraw flag links the two sides: a move that changes the matrix clears it and
 * draw() sets it again, so at most one such move is applied per drawn frame.
 */
package cn.alrotra.gt.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import cn.alrotra.gt.data.BitmapCache;

public final class ImageTouchController {
    // Overlay matrices
    Matrix overlayMatrix = new Matrix();
    /**
     * Scratch copies used only inside draw() to re-anchor the overlay; overlayMatrix keeps the
     * accumulated overlay transform between frames.
     */
    Matrix overlayTempMatrix = new Matrix();
    Matrix overlayCopyMatrix = new Matrix();

    /**
     * The anchor point the overlay was last moved to. draw() translates overlayMatrix by the
     * change from this point, so starting at 0 matches the identity overlayMatrix.
     */
    float overlayX = 0, overlayY = 0;
    /**
     * The first finger's position at ACTION_DOWN. Drag offsets and the overlay scale and angle are
     * measured from this point, not from the previous move event.
     */
    float downX = 0, downY = 0;

    PointF scratchPoint = new PointF();
    /**
     * The center of the base image's bounding box, fixed when a pinch or overlay gesture starts
     * and used as the pivot for scaling and rotation.
     */
    PointF midPoint = new PointF();
    /**
     * The finger spacing and angle when the second finger goes down; the pinch scale is the
     * current spacing divided by startDistance.
     */
    float startDistance = 1f;
    float startRotation = 0f;

    // matrix the base bitmap is drawn with
    android.graphics.Matrix currentMatrix = new android.graphics.Matrix();

    // temporary one -- for use during work;
    android.graphics.Matrix workMatrix = new android.graphics.Matrix();

    // matrix saved at the start of a gesture
    android.graphics.Matrix savedMatrix = new android.graphics.Matrix();

    // 0 none, 1 drag, 2 pinch zoom/rotate, 3 overlay zoom/rotate
    int interactionMode = 0;

    /**
     * Reset to 1 on every finger down, then set to the last overlay gesture's scale. baseScale
     * likewise holds the last pinch factor, measured from the gesture start rather than
     * accumulated.
     */
    float overlayScale = 1.0f;

    float baseScale = 1.0f;

    /**
     * This view's size bounds dragging and the overlay anchor, and invalidating it requests the
     * next draw().
     */
    private View hostView;
    /**
     * True until restoreState has centered the base bitmap once; later calls keep the user's
     * transform.
     */
    boolean firstLayout = true;
    /**
     * Cleared while a finger holds a target, so draw() skips the overlay and leaves overlayCorners
     * unchanged; it is set again when a finger lifts.
     */
    boolean overlayEditable = true;
    /**
     * A frame gate. It is cleared after a move changes the matrix and set at the end of draw(), so
     * move events that arrive before the next draw are dropped rather than stacked.
     */
    boolean needsRedraw = true;

    // Mapped corner coordinates of the base and overlay bitmaps
    float[] baseCorners = new float[8];
    /**
     * Both arrays hold x,y pairs for the bitmap's (0,0), (w,0), (0,h) and (w,h) corners, in that
     * order. draw() fills them, and they are all zero until it does.
     */
    float[] overlayCorners = new float[8];

    // 0 none, 1 base image, 2 overlay
    private int touchTarget = 0;

    /**
     * Null until restoreState runs; touch handling and drawing do nothing while it is null.
     */
    private Bitmap baseBitmap;
    private Bitmap overlayBitmap;

    public ImageTouchController(View parentView) {
        hostView = parentView;
    }

    /**
     * Returns null for a null argument. Otherwise it returns a new ARGB_8888 bitmap of the
     * argument's size, holding the argument at the origin with the transformed base bitmap drawn
     * over it. The overlay is left out because draw() gets false, but the call still refreshes
     * baseCorners and sets needsRedraw.
     */
    public final Bitmap composeBitmap(Bitmap base) {
        Bitmap result = null;
        if (base != null) {
            result = Bitmap.createBitmap(base.getWidth(), base.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(base, 0, 0, null);
            draw(canvas, false);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return result;
    }

    /**
     * Finger down and up are handled for every target first; the per-target gesture step runs only
     * when needsRedraw allows. Lifting any finger, even one of two during a pinch, clears
     * touchTarget and ends the gesture until a finger goes down again.
     */
    public final void onTouchEvent(MotionEvent event) {
        if (baseBitmap != null) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A target is picked only when none is active, so a second finger keeps the
                    // first finger's target. The overlay box is tested before the base image. A
                    // finger going down is always handled, even before the next frame.
                    if (touchTarget == 0) {
                        if (isPointInRect(event.getX(), event.getY(),
                                overlayCorners)) {
                            touchTarget = 2;
                            needsRedraw = true;
                            overlayEditable = false;
                        } else if (isPointInImage(event.getX(), event.getY())) {
                            touchTarget = 1;
                            needsRedraw = true;
                            overlayEditable = false;
                        }
                    }
                    overlayScale = 1.0f;
                    needsRedraw = true;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // The invalidate lets draw() show the overlay again, since overlayEditable is
                    // back to true, and that draw sets needsRedraw again.
                    interactionMode = 0;
                    touchTarget = 0;
                    needsRedraw = false;
                    overlayEditable = true;
                    hostView.invalidate();
                    return;
            }

            // A down event always gets past this check because the down branch above set
            // needsRedraw. A move is skipped while the previous change is still waiting to be
            // drawn.
            if (needsRedraw) {
                switch (touchTarget) {
                    case 1: {
                        // The masked action lets ACTION_POINTER_DOWN match whatever pointer index
                        // it carries.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN: {
                                interactionMode = 1;
                                downX = event.getX();
                                downY = event.getY();
                                savedMatrix.set(currentMatrix);
                                break;
                            }
                            case MotionEvent.ACTION_POINTER_DOWN: {
                                interactionMode = 2;
                                startDistance = spacing(event);
                                startRotation = rotation(event);
                                savedMatrix.set(currentMatrix);
                                // The pivot is the bounding-box center of the corners from the
                                // last draw, not the point between the fingers.
                                computeCenter(midPoint);
                                break;
                            }
                            case MotionEvent.ACTION_MOVE: {
                                // For example, fingers that start 200 px apart and are now 300 px
                                // apart, turned 30 degrees further, give scale 1.5 and rotation 30
                                // about midPoint. Both are applied to the saved matrix, so each
                                // move replaces the previous one rather than adding to it.
                                if (interactionMode == 2) {
                                    workMatrix.set(savedMatrix);
                                    float rotation = rotation(event)
                                            - startRotation;
                                    float scale = spacing(event)
                                            / startDistance;
                                    baseScale = scale;
                                    workMatrix.postScale(scale, scale, midPoint.x,
                                            midPoint.y);
                                    workMatrix.postRotate(rotation, midPoint.x,
                                            midPoint.y);
                                    currentMatrix.set(workMatrix);
                                    invalidateImage();
                                } else if (interactionMode == 1) {
                                    // The move is blocked only when the image center is already
                                    // past a view edge and the offset since the down points
                                    // further out. For example, center x = -5 with deltaX = -40
                                    // keeps the image in place, while deltaX = +40 is allowed.
                                    float deltaX = event.getX() - downX;
                                    float deltaY = event.getY() - downY;

                                    boolean allowTranslate = true;

                                    computeCenter(midPoint);

                                    if (deltaX < 0) {
                                        if (midPoint.x < 0) {
                                            allowTranslate = false;
                                        }
                                    } else if (deltaX > 0) {
                                        if (midPoint.x > hostView.getWidth()) {
                                            allowTranslate = false;
                                        }
                                    }

                                    if (deltaY < 0) {
                                        if (midPoint.y < 0) {
                                            allowTranslate = false;
                                        }
                                    } else if (deltaY > 0) {
                                        if (midPoint.y > hostView.getHeight()) {
                                            allowTranslate = false;
                                        }
                                    }

                                    if (allowTranslate) {
                                        // The translation is the total offset since the down,
                                        // applied to the matrix saved at that moment.
                                        workMatrix.set(savedMatrix);
                                        workMatrix.postTranslate(
                                                event.getX() - downX,
                                                event.getY() - downY);
                                        currentMatrix.set(workMatrix);
                                        invalidateImage();
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 2: {
                        // The raw action is compared without masking, so only ACTION_DOWN and
                        // ACTION_MOVE match here; a second finger on the overlay starts no new
                        // gesture.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE: {
                                // Dragging on the overlay box scales and rotates currentMatrix,
                                // the base image's matrix, about the base center. For example, a
                                // down 100 px from the center and a finger now 150 px away and a
                                // quarter turn on gives scale 1.5 and rotation 90. A down exactly
                                // on the center makes fromDistance 0, and the float division then
                                // yields Infinity or NaN.
                                if (interactionMode == 3) {
                                    workMatrix.set(savedMatrix);
                                    float fromDistance = distance(downX, downY,
                                            midPoint.x, midPoint.y);
                                    float toDistance = distance(event.getX(),
                                            event.getY(), midPoint.x, midPoint.y);
                                    float scale = toDistance / fromDistance;

                                    overlayScale = scale;
                                    workMatrix.postScale(scale, scale, midPoint.x,
                                            midPoint.y);
                                    float rotation, fromRotation, toRotation;
                                    fromRotation = angleOf(downX, downY, midPoint.x,
                                            midPoint.y);
                                    toRotation = angleOf(event.getX(), event.getY(),
                                            midPoint.x, midPoint.y);
                                    // atan2 gives angles in -180..180, so a move from 170 to -170
                                    // yields -340, which rotates the same as +20.
                                    rotation = toRotation - fromRotation;
                                    workMatrix.postRotate(rotation, midPoint.x,
                                            midPoint.y);
                                    currentMatrix.set(workMatrix);
                                    invalidateImage();
                                }
                                break;
                            }
                            case MotionEvent.ACTION_DOWN: {
                                interactionMode = 3;
                                downX = event.getX();
                                downY = event.getY();
                                savedMatrix.set(currentMatrix);
                                computeCenter(midPoint);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Closes the frame gate before requesting a redraw; draw() reopens it.
     */
    private void invalidateImage() {
        needsRedraw = false;
        hostView.invalidate();
    }

    /**
     * Tests a point against the possibly rotated base rectangle using its distances to the four
     * edges. Inside, the distances to the top and bottom edges add up to the left side's length,
     * and the distances to the left and right edges add up to the top side's length. For an
     * unrotated 100x50 image at the origin, (30,20) gives 20+30 = 50 and 30+70 = 100, so it is
     * inside. (30,60) gives 60+10 = 70 > 50, so it is outside.
     */
    private boolean isPointInImage(float x, float y) {
        double topDistance = triangleHeight(baseCorners[0], baseCorners[1],
                baseCorners[2], baseCorners[3], x, y);
        double leftDistance = triangleHeight(baseCorners[0], baseCorners[1],
                baseCorners[4], baseCorners[5], x, y);
        double bottomDistance = triangleHeight(baseCorners[4], baseCorners[5],
                baseCorners[6], baseCorners[7], x, y);
        double rightDistance = triangleHeight(baseCorners[2], baseCorners[3],
                baseCorners[6], baseCorners[7], x, y);

        double topLength = lineLength(baseCorners[0], baseCorners[1],
                baseCorners[2], baseCorners[3]);
        double leftLength = lineLength(baseCorners[0], baseCorners[1],
                baseCorners[4], baseCorners[5]);

        // Both sides are truncated to whole pixels before comparing, so a small fractional excess
        // still counts as inside, for example a sum of 50.8 against a length of 50.2.
        return (int) (topDistance + bottomDistance) <= (int) (leftLength)
                && (int) (leftDistance + rightDistance) <= (int) (topLength);
    }

    /**
     * An axis-aligned test that uses only the top-left x and y, the top-right x and the
     * bottom-left y, so the overlay's rotation is ignored. Before the overlay is first drawn all
     * corners are 0, and only the point (0,0) matches.
     */
    private boolean isPointInRect(float x, float y, float[] corners) {
        return x >= corners[0] && x <= corners[2] && y >= corners[1]
                && y <= corners[5];
    }

    /**
     * Returns the distance from (x3,y3) to the segment from (x1,y1) to (x2,y2). The result is 0
     * when the point lies exactly on the segment. When the segment's length is near 0 it is the
     * distance to that point. When the perpendicular foot falls past an end it is the distance to
     * the nearer end; for example, (6,0) against (0,0)-(4,0) returns a = 2.
     */
    private static double triangleHeight(float x1, float y1, float x2, float y2,
                                  float x3, float y3) {
        double c = lineLength(x1, y1, x2, y2);
        double b = lineLength(x1, y1, x3, y3);
        double a = lineLength(x2, y2, x3, y3);
        if (b + a == c)
            return 0;
        else if (c <= 0.000001)
            return b;
        else if (a * a >= b * b + c * c)
            return b;
        else if (b * b >= a * a + c * c)
            return a;
        else {
            // Heron's formula gives the triangle's area, and twice the area over the base c is the
            // height. For example, for point (2,3) and segment (0,0)-(4,0) the area is 6 and the
            // height is 2*6/4 = 3.
            double z = (a + b + c) / 2;
            return 2 * Math.sqrt((z) * (z - a) * (z - b) * (z - c)) / c;
        }
    }

    private static double lineLength(float x1, float y1, float x2, float y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Returns the angle in degrees of the line from the second pointer to the first, or 1 if
     * reading either pointer throws.
     */
    private static float rotation(MotionEvent event) {
        try {
            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            return (float) Math.toDegrees(Math.atan2(delta_y, delta_x));
        } catch (Exception ex) {
            return 1;
        }
    }

    /**
     * Draws the transformed base and refreshes baseCorners. When drawOverlay is true and no finger
     * holds a target, it also re-anchors and draws the overlay and refreshes overlayCorners. The
     * last step reopens the needsRedraw gate.
     */
    public final void draw(Canvas canvas, boolean drawOverlay) {
        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, currentMatrix, null);

            float[] values = new float[9];
            // Every path that changes workMatrix copies it into currentMatrix straight after, so
            // these values match the matrix just used to draw.
            workMatrix.getValues(values);

            // Applies the affine part only: x' = v0*x + v1*y + v2 and y' = v3*x + v4*y + v5. For
            // example, a pure translation by (160,200) maps the (0,0) corner to (160,200).
            float newCorner1X = values[0] * 0 + values[1] * 0 + values[2];
            float newCorner1Y = values[3] * 0 + values[4] * 0 + values[5];

            float newCorner2X = values[0] * baseBitmap.getWidth() + values[1]
                    * 0 + values[2];
            float newCorner2Y = values[3] * baseBitmap.getWidth() + values[4]
                    * 0 + values[5];

            float newCorner3X = values[0] * 0 + values[1] * baseBitmap.getHeight()
                    + values[2];
            float newCorner3Y = values[3] * 0 + values[4] * baseBitmap.getHeight()
                    + values[5];

            float newCorner4X = values[0] * baseBitmap.getWidth() + values[1]
                    * baseBitmap.getHeight() + values[2];
            float newCorner4Y = values[3] * baseBitmap.getWidth() + values[4]
                    * baseBitmap.getHeight() + values[5];

            baseCorners[0] = newCorner1X;
            baseCorners[1] = newCorner1Y;
            baseCorners[2] = newCorner2X;
            baseCorners[3] = newCorner2Y;
            baseCorners[4] = newCorner3X;
            baseCorners[5] = newCorner3Y;
            baseCorners[6] = newCorner4X;
            baseCorners[7] = newCorner4Y;

            // overlayBitmap is dereferenced below, so setOverlayBitmap must run before any draw
            // with drawOverlay true.
            if (drawOverlay && overlayEditable) {
                float centerX;
                float centerY;

                float topLeftX = baseCorners[0];
                float topLeftY = baseCorners[1];
                float topRightX = baseCorners[2];
                float topRightY = baseCorners[3];
                float bottomLeftX = baseCorners[4];
                float bottomLeftY = baseCorners[5];
                float bottomRightX = baseCorners[6];
                float bottomRightY = baseCorners[7];

                // Anchor the overlay at the first base corner inside the view
                int rw = hostView.getWidth();
                int rh = hostView.getHeight();
                // Corners are tried in the order bottom-right, top-left, top-right, bottom-left,
                // and each must lie strictly inside the view bounds. If none does, the anchor is
                // (0,0).
                if (bottomRightX > 0 && bottomRightX < rw && bottomRightY > 0 && bottomRightY < rh) {
                    centerX = bottomRightX;
                    centerY = bottomRightY;
                } else if (topLeftX > 0 && topLeftX < rw && topLeftY > 0 && topLeftY < rh) {
                    centerX = topLeftX;
                    centerY = topLeftY;
                } else if (topRightX > 0 && topRightX < rw && topRightY > 0 && topRightY < rh) {
                    centerX = topRightX;
                    centerY = topRightY;
                } else if (bottomLeftX > 0 && bottomLeftX < rw && bottomLeftY > 0 && bottomLeftY < rh) {
                    centerX = bottomLeftX;
                    centerY = bottomLeftY;
                } else {
                    centerX = 0;
                    centerY = 0;
                }

                overlayCopyMatrix.set(overlayMatrix);

                overlayTempMatrix.set(overlayCopyMatrix);

                // Moves the overlay by the anchor's change since the last draw and keeps any other
                // transform on overlayMatrix. For example, an anchor moving from (200,300) to
                // (220,310) posts a (20,10) translation. With the initial identity matrix and
                // overlayX/Y at 0, the overlay's top-left lands on the anchor.
                overlayTempMatrix.postTranslate(centerX - overlayX,
                        centerY - overlayY);
                overlayMatrix.set(overlayTempMatrix);

                overlayX = centerX;
                overlayY = centerY;

                canvas.drawBitmap(overlayBitmap, overlayMatrix, null);

                float[] overlayValues = new float[9];
                // overlayTempMatrix now equals overlayMatrix, so these corners match the overlay
                // just drawn and feed the next hit test.
                overlayTempMatrix.getValues(overlayValues);

                float newOverlayCorner1X = overlayValues[0] * 0 + overlayValues[1] * 0 + overlayValues[2];
                float newOverlayCorner1Y = overlayValues[3] * 0 + overlayValues[4] * 0 + overlayValues[5];

                float newOverlayCorner2X = overlayValues[0] * overlayBitmap.getWidth()
                        + overlayValues[1] * 0 + overlayValues[2];
                float newOverlayCorner2Y = overlayValues[3] * overlayBitmap.getWidth()
                        + overlayValues[4] * 0 + overlayValues[5];

                float newOverlayCorner3X = overlayValues[0] * 0 + overlayValues[1]
                        * overlayBitmap.getHeight() + overlayValues[2];
                float newOverlayCorner3Y = overlayValues[3] * 0 + overlayValues[4]
                        * overlayBitmap.getHeight() + overlayValues[5];

                float newOverlayCorner4X = overlayValues[0] * overlayBitmap.getWidth()
                        + overlayValues[1] * overlayBitmap.getHeight() + overlayValues[2];
                float newOverlayCorner4Y = overlayValues[3] * overlayBitmap.getWidth()
                        + overlayValues[4] * overlayBitmap.getHeight() + overlayValues[5];

                overlayCorners[0] = newOverlayCorner1X;
                overlayCorners[1] = newOverlayCorner1Y;
                overlayCorners[2] = newOverlayCorner2X;
                overlayCorners[3] = newOverlayCorner2Y;
                overlayCorners[4] = newOverlayCorner3X;
                overlayCorners[5] = newOverlayCorner3Y;
                overlayCorners[6] = newOverlayCorner4X;
                overlayCorners[7] = newOverlayCorner4Y;
            }

            // Reopens the gate closed by invalidateImage, so the next move event is applied.
            needsRedraw = true;
        }
    }

    /**
     * Writes the center of the axis-aligned box around the four baseCorners. For example, corners
     * (0,0), (100,0), (0,50) and (100,50) give (50,25).
     */
    private void computeCenter(PointF point) {
        float x = 0, y = 0;
        float avgx = 0, avgy = 0;

        float largestX = baseCorners[0];
        float largestY = baseCorners[1];
        float smallestX = baseCorners[0];
        float smallestY = baseCorners[1];
        x = baseCorners[2];
        y = baseCorners[3];
        largestX = (x > largestX) ? x : largestX;
        largestY = (y > largestY) ? y : largestY;
        smallestX = (x < smallestX) ? x : smallestX;
        smallestY = (y < smallestY) ? y : smallestY;

        x = baseCorners[4];
        y = baseCorners[5];
        largestX = (x > largestX) ? x : largestX;
        largestY = (y > largestY) ? y : largestY;
        smallestX = (x < smallestX) ? x : smallestX;
        smallestY = (y < smallestY) ? y : smallestY;

        x = baseCorners[6];
        y = baseCorners[7];
        largestX = (x > largestX) ? x : largestX;
        largestY = (y > largestY) ? y : largestY;
        smallestX = (x < smallestX) ? x : smallestX;
        smallestY = (y < smallestY) ? y : smallestY;

        avgx = smallestX + (largestX - smallestX) / 2;
        avgy = smallestY + (largestY - smallestY) / 2;

        point.set(avgx, avgy);
    }

    /**
     * Replaces the base bitmap with the one BitmapCache.renderTextBubble builds from the bundle.
     * Only the first call centers it, using integer division: a view 720 wide and a bitmap 400
     * wide give dx = 160. That first call reads the view's size and dereferences the returned
     * bitmap, so it needs a non-null bitmap; a view not yet laid out reports width 0 and gives dx
     * = -200.
     */
    public final void restoreState(Context context, Bundle bundle) {
        baseBitmap = BitmapCache.renderTextBubble(context, bundle);
        if (firstLayout) {
            int dx = (hostView.getWidth() - baseBitmap.getWidth()) / 2;
            int dy = (hostView.getHeight() - baseBitmap.getHeight()) / 2;
            workMatrix.postTranslate(dx, dy);
            currentMatrix.set(workMatrix);
            firstLayout = false;
        }
    }

    /**
     * Returns the distance between the first two pointers, or 1 if reading them throws, which
     * keeps the pinch divisor at 1 on that path.
     */
    private static float spacing(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return FloatMath.sqrt(x * x + y * y);
        } catch (Exception ex) {
            return 1f;
        }
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2)
                * (y1 - y2));
    }

    /**
     * Returns the angle in degrees of the vector from (x2,y2) to (x1,y1), in -180..180.
     */
    private static float angleOf(float x1, float y1, float x2, float y2) {
        float deltaX = x1 - x2;
        float deltaY = y1 - y2;
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    /**
     * Stores the reference only; the next draw with drawOverlay true anchors and draws it.
     */
    public final void setOverlayBitmap(Bitmap overlay) {
        overlayBitmap = overlay;
    }
}
