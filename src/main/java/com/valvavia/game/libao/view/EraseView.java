/*
 * Scratch-card cover drawn over whatever lies beneath the view. A gray bitmap the size of the view
 * is drawn each frame, and finger drags clear transparent strokes in it. Touches are split into
 * taps and scrapes by the system touch slop: a tap reports onClick on release, and a drag past the
 * slop reports onScraping on each move. The bitmap is rebuilt fully gray whenever the size
 * changes, so any earlier erasing is lost.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.valvavia.game.libao.R;

/**
 * 刮刮卡涂层：灰色涂层盖住礼包码，手指划过处被擦除
 */
public class EraseView extends View {

    private static final int COVER_COLOR = Color.rgb(0xC0, 0xC0, 0xC0);

    private Bitmap mCoverBitmap;
    private Canvas mCoverCanvas;
    private Paint mErasePaint;
    private float mStrokeWidth;
    private int mTouchSlop;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mMoved;
    private OnEraseViewClickListener mListener;

    public EraseView(Context context) {
        super(context);
        // The default stroke width is 30 density-independent pixels, for example 90 pixels at a
        // density of 3.
        init(30 * getResources().getDisplayMetrics().density);
    }

    public EraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EraseView);
        // A strokeWidth attribute in the layout overrides the same 30dp default.
        float strokeWidth = a.getDimension(R.styleable.EraseView_strokeWidth,
                30 * getResources().getDisplayMetrics().density);
        a.recycle();
        init(strokeWidth);
    }

    private void init(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR sets the pixels under the stroke to fully transparent instead of painting a color.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasePaint.setStyle(Paint.Style.STROKE);
        // Round caps and joins keep a continuous drag from leaving notches where line segments
        // meet.
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap rejects a zero width or height, so in that case the previous bitmap is
        // kept.
        if (w > 0 && h > 0) {
            mCoverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCoverCanvas = new Canvas(mCoverBitmap);
            mCoverCanvas.drawColor(COVER_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCoverBitmap != null) {
            canvas.drawBitmap(mCoverBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = mLastX = x;
            mDownY = mLastY = y;
            mMoved = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Once the finger is farther than the slop from the down point, the rest of the touch
            // counts as a scrape. For example, with a slop of 24 pixels a 30-pixel move qualifies.
            if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                mMoved = true;
            }
            if (mMoved) {
                // Erases along the finger path, starting from the down point.
                if (mCoverCanvas != null) {
                    mCoverCanvas.drawLine(mLastX, mLastY, x, y, mErasePaint);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                if (mListener != null) {
                    mListener.onScraping();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // A release with no scrape counts as a click, even if the finger moved up to the slop
            // distance.
            if (!mMoved && mListener != null) {
                mListener.onClick();
            }
            break;
        default:
            break;
        }
        // Consuming every event, including DOWN, is what keeps the later MOVE and UP events coming
        // to this view.
        return true;
    }

    public void setOnEraseViewClickListener(OnEraseViewClickListener listener) {
        mListener = listener;
    }

    /**
     * 点击(未移动)回调onClick，刮动时回调onScraping
     */
    public interface OnEraseViewClickListener {
        void onClick();

        void onScraping();
    }
}
