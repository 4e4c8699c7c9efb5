/*
 * Lets the user paint strokes over a bitmap with a translucent round brush and turns those strokes
 * into a white-on-transparent mask. Touches build drawPath; getMaskBitmap folds drawPath into the
 * cumulative drawPathForMask and renders it at the bitmap's size, and setResultBitmap stores the
 * old image and mask on undo stacks before showing the new image, while undo pops them back.
 * setBitmapWithSize has to run and the view has to lay out before loadBitmap receives a non-null
 * bitmap, because that first layout sets originalBitmap, whose size loadBitmap scales to.
 */
package app.garviria.cleanup;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import listeners.ColorUpdateListener;

import runtime.NullChecks;

public final class CleanupImageView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Drawn over everything in onDraw whenever animationState is non-zero, so it has to be set
     * before that state changes.
     */
    public Bitmap animatedBitmap;
    // Non-zero while the animated overlay bitmap is drawn on top
    public int animationState;
    public Bitmap bitmap;
    public Path brushPath;
    /**
     * Semi-transparent brush color; drawPaint returns to it after each mask render and on every
     * touch-down.
     */
    public final int brushColor = Color.parseColor("#99EB7272");
    /**
     * Animates between brushColor and a fainter tint, with updates going to a ColorUpdateListener;
     * it is started when a stroke ends with animationEnabled false, and paused on touch-down and
     * by setShouldDrawBrush.
     */
    public ValueAnimator colorAnimation;
    /**
     * Strokes of the current pass in view coordinates, which match bitmap pixels because onDraw
     * draws the bitmap unscaled at the origin; loadBitmap resets it.
     */
    public Path drawPath;
    /**
     * Cumulative strokes that getMaskBitmap folds in; loadBitmap does not reset it, so the mask
     * keeps growing across results until undo replaces it.
     */
    public Path drawPathForMask;
    public Paint drawPaint;
    public Bitmap originalBitmap;
    public Paint paint;
    public CleanupListener listener;
    /**
     * When false, a finished stroke starts the color pulse and notifies the listener, and further
     * touches are ignored until loadBitmap runs.
     */
    public boolean animationEnabled = true;
    /**
     * Set true by loadBitmap and false by each touch-up; together with animationEnabled it decides
     * whether onTouch accepts a touch.
     */
    public boolean isNewStroke = true;
    private boolean shouldDrawBrush;
    // Earlier images and the mask behind each, newest first, for undo
    private final java.util.ArrayDeque<Bitmap> previousBitmaps = new java.util.ArrayDeque<>();
    private final java.util.ArrayDeque<Path> previousMasks = new java.util.ArrayDeque<>();
    /**
     * Copy of drawPathForMask taken when the last result was shown; undo restores drawPathForMask
     * from it.
     */
    private Path resultMask = new Path();

    /**
     * The animationState value for which onDraw skips the overlay bitmap.
     */
    public static final int STATE_IDLE = 0;

    public interface CleanupListener {
        /**
         * Called on touch-up, and only when animationEnabled is false.
         */
        void onStrokeFinished();
    }

    public CleanupImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NullChecks.checkParameter("context", context);
        NullChecks.checkParameter("attrs", attributeSet);
        int parseColor = Color.parseColor("#33EB7272");
        setOnTouchListener(this);
        setPaint(new Paint());
        this.drawPath = new Path();
        this.brushPath = new Path();
        setDrawPathForMask$app_release(new Path());
        // Flag 4 is Paint.DITHER_FLAG; anti-aliasing is added below.
        this.drawPaint = new Paint(4);
        this.drawPaint.setColor(this.brushColor);
        Paint paint3 = this.drawPaint;
        if (paint3 == null) {
            NullChecks.throwUninitialized("drawPaint");
            throw null;
        }
        paint3.setAntiAlias(true);
        Paint paint4 = this.drawPaint;
        if (paint4 == null) {
            NullChecks.throwUninitialized("drawPaint");
            throw null;
        }
        paint4.setDither(true);
        Paint paint5 = this.drawPaint;
        if (paint5 == null) {
            NullChecks.throwUninitialized("drawPaint");
            throw null;
        }
        paint5.setStyle(Paint.Style.STROKE);
        Paint paint6 = this.drawPaint;
        if (paint6 == null) {
            NullChecks.throwUninitialized("drawPaint");
            throw null;
        }
        paint6.setStrokeJoin(Paint.Join.ROUND);
        Paint paint7 = this.drawPaint;
        if (paint7 == null) {
            NullChecks.throwUninitialized("drawPaint");
            throw null;
        }
        paint7.setStrokeCap(Paint.Cap.ROUND);
        Paint paint8 = this.drawPaint;
        if (paint8 == null) {
            NullChecks.throwUninitialized("drawPaint");
            throw null;
        }
        // Default stroke width in pixels until setBrushSize changes it; the mask is drawn with the
        // same width, so it matches what was painted.
        paint8.setStrokeWidth(120.0f);
        this.animationEnabled = true;
        // Three values split each 800 ms run into halves: the first half holds brushColor and the
        // second fades to the fainter tint. With REVERSE and INFINITE repeat it then plays back
        // and forth without end.
        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), this.brushColor,
                this.brushColor, parseColor);
        NullChecks.checkExpression("ofObject(ArgbEvaluator()\u2026 paintColor, paintColor2)",
                ofObject);
        this.colorAnimation = ofObject;
        ofObject.setDuration(800L);
        ValueAnimator valueAnimator = this.colorAnimation;
        if (valueAnimator == null) {
            NullChecks.throwUninitialized("colorAnimation");
            throw null;
        }
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        ValueAnimator valueAnimator2 = this.colorAnimation;
        if (valueAnimator2 == null) {
            NullChecks.throwUninitialized("colorAnimation");
            throw null;
        }
        valueAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator valueAnimator3 = this.colorAnimation;
        if (valueAnimator3 == null) {
            NullChecks.throwUninitialized("colorAnimation");
            throw null;
        }
        valueAnimator3.addUpdateListener(new ColorUpdateListener(this, 0));
    }

    /**
     * A null argument keeps the current bitmap but still clears the stroke and re-enables touch
     * when animation is off. A non-null bitmap of a different size is scaled to originalBitmap,
     * for example a 2160x1620 result onto a 1080x810 original, so that it lines up with the
     * strokes and the mask.
     */
    public final void loadBitmap(Bitmap bitmap2) {
        if (bitmap2 != null) {
            // getOriginalBitmap fails until the first layout after setBitmapWithSize has stored
            // it.
            if (!(getOriginalBitmap().getWidth() == bitmap2.getWidth() &&
                    getOriginalBitmap().getHeight() == bitmap2.getHeight())) {
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap2,
                        getOriginalBitmap().getWidth(), getOriginalBitmap().getHeight(), true);
                NullChecks.checkExpression("{\n                Bitmap\u2026          )\n            }",
                        createScaledBitmap);
                bitmap2 = createScaledBitmap;
            }
            // Only the field changes, not the ImageView drawable; onDraw draws the field directly.
            setBitmap(bitmap2);
        }
        this.isNewStroke = true;
        Path path = this.drawPath;
        if (path == null) {
            NullChecks.throwUninitialized("drawPath");
            throw null;
        } else {
            path.reset();
            // postInvalidate may be called from any thread, unlike invalidate.
            postInvalidate();
        }
    }

    public final void setBitmap(Bitmap bitmap2) {
        NullChecks.checkParameter("<set-?>", bitmap2);
        this.bitmap = bitmap2;
    }

    /**
     * Fits the bitmap inside i by i2 while keeping its aspect ratio; bounds that are zero or
     * negative leave it unscaled.
     */
    public final void setBitmapWithSize(Bitmap bitmap2, int i, int i2) {
        NullChecks.checkParameter("bitmap", bitmap2);
        if (i2 > 0 && i > 0) {
            float width = ((float) bitmap2.getWidth()) / ((float) bitmap2.getHeight());
            // Trace for a 4000x3000 image (ratio 1.333): bounds of 1080x1920 give 0.5625, which is
            // not wider, so the height becomes 1080/1.333 = 810 and the result is 1080x810. Bounds
            // of 2000x1000 give 2.0, which is wider, so the width becomes 1000*1.333 = 1333.
            if (((float) i) / ((float) i2) > width) {
                i = (int) (((float) i2) * width);
            } else {
                i2 = (int) (((float) i) / width);
            }
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap2, i, i2, true);
            NullChecks.checkExpression("createScaledBitmap(image\u2026Width, finalHeight, true)", createScaledBitmap);
            bitmap2 = createScaledBitmap;
        }
        setBitmap(bitmap2);
        setImageBitmap(getBitmap());
        // The original is captured only once, on the first layout after the first call; the
        // listener removes itself so that later layouts don't overwrite it.
        if (this.originalBitmap == null) {
            addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6,
                        int i7, int i8) {
                    NullChecks.checkParameter("view", view);
                    view.removeOnLayoutChangeListener(this);
                    CleanupImageView cleanupImageView = CleanupImageView.this;
                    // Takes the bitmap that is current at that layout, normally the scaled one set
                    // above.
                    cleanupImageView.setOriginalBitmap(cleanupImageView.getBitmap());
                }
            });
        }
        postInvalidate();
    }

    public final Bitmap getBitmap() {
        Bitmap bitmap2 = this.bitmap;
        if (bitmap2 != null) {
            return bitmap2;
        }
        NullChecks.throwUninitialized("bitmap");
        throw null;
    }

    public final Path getDrawPathForMask$app_release() {
        Path path = this.drawPathForMask;
        if (path != null) {
            return path;
        }
        NullChecks.throwUninitialized("drawPathForMask");
        throw null;
    }

    /**
     * Renders the mask at the current bitmap's size: transparent everywhere except white where
     * strokes were drawn, at the brush's current width. It appends drawPath to drawPathForMask, so
     * each call adds the current stroke to the mask state for good. It also switches drawPaint to
     * white for the render and restores brushColor before returning.
     */
    public final Bitmap getMaskBitmap() {
        Bitmap createBitmap = Bitmap.createBitmap(getBitmap().getWidth(), getBitmap().getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // SRC with color 0 writes fully transparent pixels, so unpainted areas carry alpha 0.
        canvas.drawColor(0, PorterDuff.Mode.SRC);
        Paint paint2 = this.drawPaint;
        if (paint2 != null) {
            // -1 is opaque white (0xFFFFFFFF).
            paint2.setColor(-1);
            Path drawPathForMask$app_release = getDrawPathForMask$app_release();
            Path path = this.drawPath;
            if (path == null) {
                NullChecks.throwUninitialized("drawPath");
                throw null;
            } else {
                drawPathForMask$app_release.addPath(path);
                Path drawPathForMask$app_release2 = getDrawPathForMask$app_release();
                Paint paint3 = this.drawPaint;
                if (paint3 != null) {
                    canvas.drawPath(drawPathForMask$app_release2, paint3);
                    Paint paint4 = this.drawPaint;
                    if (paint4 != null) {
                        paint4.setColor(this.brushColor);
                        Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap);
                        NullChecks.checkExpression("createBitmap(output)", createBitmap2);
                        return createBitmap2;
                    }
                    NullChecks.throwUninitialized("drawPaint");
                    throw null;
                }
                NullChecks.throwUninitialized("drawPaint");
                throw null;
            }
        } else {
            NullChecks.throwUninitialized("drawPaint");
            throw null;
        }
    }

    public final Bitmap getOriginalBitmap() {
        Bitmap bitmap2 = this.originalBitmap;
        if (bitmap2 != null) {
            return bitmap2;
        }
        NullChecks.throwUninitialized("originalBitmap");
        throw null;
    }

    public final Paint getPaint() {
        Paint paint2 = this.paint;
        if (paint2 != null) {
            return paint2;
        }
        NullChecks.throwUninitialized("paint");
        throw null;
    }

    public final boolean getShouldDrawBrush() {
        return this.shouldDrawBrush;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Path path;
        Paint paint2;
        NullChecks.checkParameter("canvas", canvas);
        // Clears the canvas to transparent first, so areas the bitmap doesn't cover show nothing.
        canvas.drawColor(0, PorterDuff.Mode.SRC);
        if (this.bitmap != null) {
            canvas.drawBitmap(getBitmap(), 0.0f, 0.0f, null);
        }
        if (this.shouldDrawBrush) {
            // Dim the image and preview the brush as a dot in the center
            Paint paint3 = new Paint(1);
            paint3.setColor(Color.parseColor("#BB000000"));
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), paint3);
            Path path2 = this.brushPath;
            if (path2 == null) {
                NullChecks.throwUninitialized("drawPath2");
                throw null;
            }
            path2.reset();
            Path path3 = this.brushPath;
            if (path3 == null) {
                NullChecks.throwUninitialized("drawPath2");
                throw null;
            }
            path3.moveTo((float) (getWidth() / 2), (float) (getHeight() / 2));
            Path path4 = this.brushPath;
            if (path4 == null) {
                NullChecks.throwUninitialized("drawPath2");
                throw null;
            }
            // moveTo and lineTo on the same point make a zero-length segment, which the round cap
            // draws as a dot whose diameter is the stroke width, 120 px by default.
            path4.lineTo((float) (getWidth() / 2), (float) (getHeight() / 2));
            path = this.brushPath;
            if (path == null) {
                NullChecks.throwUninitialized("drawPath2");
                throw null;
            }
            paint2 = this.drawPaint;
            if (paint2 == null) {
                NullChecks.throwUninitialized("drawPaint");
                throw null;
            }
        } else {
            path = this.drawPath;
            if (path == null) {
                NullChecks.throwUninitialized("drawPath");
                throw null;
            }
            paint2 = this.drawPaint;
            if (paint2 == null) {
                NullChecks.throwUninitialized("drawPaint");
                throw null;
            }
        }
        canvas.drawPath(path, paint2);
        if (this.animationState != 0) {
            Bitmap bitmap2 = this.animatedBitmap;
            if (bitmap2 == null) {
                NullChecks.throwUninitialized("animatedBitmap");
                throw null;
            }
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NullChecks.checkParameter("v", view);
        NullChecks.checkParameter("event", motionEvent);
        // Events with two or more pointers are consumed without changing the path, so pinches
        // don't draw.
        if (motionEvent.getPointerCount() > 1) {
            System.out.println((Object) "Multitouch detected!");
            return true;
        }
        System.out.println((Object) "Multitouch not detected!");
        // With animation disabled only one stroke is accepted: once its touch-up clears
        // isNewStroke, touches are swallowed until loadBitmap runs.
        if (!this.animationEnabled && !this.isNewStroke) {
            return true;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Compared with 0 (DOWN), 1 (UP) and 2 (MOVE); any other action, such as CANCEL, returns
        // false without a redraw.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return false;
                }
                Path path = this.drawPath;
                if (path != null) {
                    path.lineTo(x, y);
                } else {
                    NullChecks.throwUninitialized("drawPath");
                    throw null;
                }
            } else if (this.animationEnabled) {
                Path path2 = this.drawPath;
                if (path2 != null) {
                    path2.lineTo(x, y);
                    this.isNewStroke = false;
                } else {
                    NullChecks.throwUninitialized("drawPath");
                    throw null;
                }
            } else {
                Path path3 = this.drawPath;
                if (path3 != null) {
                    path3.lineTo(x, y);
                    this.isNewStroke = false;
                    ValueAnimator valueAnimator = this.colorAnimation;
                    if (valueAnimator != null) {
                        valueAnimator.start();
                        CleanupListener cleanupListener = this.listener;
                        if (cleanupListener != null) {
                            cleanupListener.onStrokeFinished();
                        }
                    } else {
                        NullChecks.throwUninitialized("colorAnimation");
                        throw null;
                    }
                } else {
                    NullChecks.throwUninitialized("drawPath");
                    throw null;
                }
            }
        } else {
            // Touch-down stops any pulse and restores brushColor so the new stroke is drawn in the
            // full brush color; moveTo starts a new subpath and keeps earlier strokes in drawPath.
            ValueAnimator valueAnimator2 = this.colorAnimation;
            if (valueAnimator2 != null) {
                valueAnimator2.pause();
                Paint paint2 = this.drawPaint;
                if (paint2 != null) {
                    paint2.setColor(this.brushColor);
                    Path path4 = this.drawPath;
                    if (path4 != null) {
                        path4.moveTo(x, y);
                    } else {
                        NullChecks.throwUninitialized("drawPath");
                        throw null;
                    }
                } else {
                    NullChecks.throwUninitialized("drawPaint");
                    throw null;
                }
            } else {
                NullChecks.throwUninitialized("colorAnimation");
                throw null;
            }
        }
        invalidate();
        return true;
    }

    /**
     * The width applies whenever a path is drawn, so it also changes strokes already in the path
     * and the next getMaskBitmap.
     */
    public final void setBrushSize(float f) {
        Paint paint2 = this.drawPaint;
        if (paint2 != null) {
            paint2.setStrokeWidth(f);
            postInvalidate();
            return;
        }
        NullChecks.throwUninitialized("drawPaint");
        throw null;
    }

    public final void setDrawPathForMask$app_release(Path path) {
        NullChecks.checkParameter("<set-?>", path);
        this.drawPathForMask = path;
    }

    public final void setListerner(CleanupListener cleanupListener) {
        NullChecks.checkParameter("listener", cleanupListener);
        this.listener = cleanupListener;
    }

    public final void setOriginalBitmap(Bitmap bitmap2) {
        NullChecks.checkParameter("<set-?>", bitmap2);
        this.originalBitmap = bitmap2;
    }

    public final void setPaint(Paint paint2) {
        NullChecks.checkParameter("<set-?>", paint2);
        this.paint = paint2;
    }

    /**
     * Pauses the color pulse before switching between the stroke view and the brush preview; the
     * pulse is not resumed here.
     */
    public final void setShouldDrawBrush(boolean z) {
        ValueAnimator valueAnimator = this.colorAnimation;
        if (valueAnimator != null) {
            valueAnimator.pause();
            this.shouldDrawBrush = z;
            invalidate();
            return;
        }
        NullChecks.throwUninitialized("colorAnimation");
        throw null;
    }

    /**
     * Returns the raw field, so it gives null when no bitmap is set instead of failing as
     * getBitmap does.
     */
    public final Bitmap getResultBitmap() {
        return this.bitmap;
    }

    /** Shows a cleanup result (null keeps the image) and clears the stroke. */
    public final void setResultBitmap(Bitmap result) {
        // Only a non-null result is recorded for undo. The mask snapshot is taken from
        // drawPathForMask, which holds the latest stroke only after getMaskBitmap has run, so
        // getMaskBitmap has to come before this call for that stroke to be saved.
        if (result != null) {
            previousBitmaps.push(getBitmap());
            previousMasks.push(resultMask);
            // A copy, so later additions to drawPathForMask don't change this snapshot.
            resultMask = new Path(getDrawPathForMask$app_release());
        }
        loadBitmap(result);
    }

    /** Drops the current stroke and the last result, back to the image and mask before it. */
    public final void undo() {
        // With an empty history the image stays, but the mask still returns to the last snapshot
        // and the stroke is cleared.
        if (!previousBitmaps.isEmpty()) {
            setBitmap(previousBitmaps.pop());
            resultMask = previousMasks.pop();
        }
        // Copied again, so the next getMaskBitmap doesn't change the stored snapshot.
        setDrawPathForMask$app_release(new Path(resultMask));
        loadBitmap(null);
    }
}
