// Stand-in for com.joanzapata.pdfview (not the real library): a view that opens the PDF given to
// fromFile/fromAsset, reads everything it needs at load() (so the file may change afterwards),
// reports the real page count to the load listener and the shown page (1-based) to the page
// listener, and moves a page on a swipe (or jumpTo). It renders no page content.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PDFView extends View {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final int mSwipeDistance;

    private int mPageCount;
    private int mCurrentPage;
    private boolean mSwipeEnabled = true;
    private boolean mSwipeVertical;
    private OnPageChangeListener mPageChangeListener;
    private OnDrawListener mDrawListener;

    private float mDownX;
    private float mDownY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(null, assetName);
    }

    /** Shows page (1-based, clamped to the document) and reports it. */
    public void jumpTo(int page) {
        if (mPageCount <= 0) {
            return;
        }
        int target = Math.max(1, Math.min(mPageCount, page));
        if (target != mCurrentPage) {
            mCurrentPage = target;
            notifyPage();
            invalidate();
        }
    }

    private void notifyPage() {
        final OnPageChangeListener listener = mPageChangeListener;
        final int page = mCurrentPage;
        final int count = mPageCount;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPageChanged(page, count);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled || mPageCount <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a released swipe of at least 48dp flips one page; the library's view also
                // follows the finger while dragging and can zoom, which this stub never does.
                float moved = mSwipeVertical ? mDownY - event.getY() : mDownX - event.getX();
                // 向上(向左)滑是下一页
                if (moved >= mSwipeDistance) {
                    jumpTo(mCurrentPage + 1);
                } else if (moved <= -mSwipeDistance) {
                    jumpTo(mCurrentPage - 1);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawListener != null && mPageCount > 0) {
            // Passes the view's own width and height as the page size, while the library passes
            // the size of the page it displays.
            mDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), mCurrentPage);
        }
    }

    public class Configurator {
        private final File mFile;
        private final String mAssetName;
        private int mDefaultPage = 1;
        private OnPageChangeListener mOnPageChange;
        private OnLoadCompleteListener mOnLoad;
        private OnDrawListener mOnDraw;
        private boolean mVertical;
        private boolean mEnableSwipe = true;

        private Configurator(File file, String assetName) {
            mFile = file;
            mAssetName = assetName;
        }

        /** 1-based; 0 and 1 both show the first page. */
        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mOnPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            mOnDraw = listener;
            return this;
        }

        /** No minimap is drawn by the stand-in; the flag is accepted. */
        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            mVertical = vertical;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            mEnableSwipe = enable;
            return this;
        }

        /** Opens the document now; a file that cannot be read or holds no page throws. */
        public void load() {
            int count;
            // Reads and counts the pages at once on the calling thread, and a failure throws right
            // here; the library decodes the document in a background task and reports completion
            // later.
            try {
                if (mFile != null) {
                    count = PdfPages.countWithRenderer(mFile);
                    if (count <= 0) {
                        count = PdfPages.countInData(PdfPages.readAll(new FileInputStream(mFile)));
                    }
                } else {
                    count = PdfPages.countInData(PdfPages.readAll(getContext().getAssets().open(mAssetName)));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read PDF " + (mFile != null ? mFile : mAssetName), e);
            }
            if (count <= 0) {
                throw new IllegalStateException("no PDF pages in " + (mFile != null ? mFile : mAssetName));
            }
            mPageCount = count;
            mCurrentPage = Math.max(1, Math.min(count, mDefaultPage));
            mPageChangeListener = mOnPageChange;
            mDrawListener = mOnDraw;
            mSwipeVertical = mVertical;
            mSwipeEnabled = mEnableSwipe;
            final OnLoadCompleteListener onLoad = mOnLoad;
            final int pages = count;
            if (onLoad != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoad.loadComplete(pages);
                    }
                });
            }
            notifyPage();
            invalidate();
        }
    }
}
