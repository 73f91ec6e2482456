// Stand-in for android-pdf-viewer 3.1 (not served): com.github.barteksc.pdfviewer.PDFView.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.graphics.pdf.content.PdfPageLinkContent;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Shows a PDF file as a vertical scrolling list of pages, each rendered once to a bitmap of the
 * view's width with android.graphics.pdf.PdfRenderer. Links are tappable where the platform
 * reports them (PdfRenderer.Page.getLinkContents, API 35).
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    private final ScrollView scrollView;
    private final LinearLayout pagesLayout;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        scrollView = new ScrollView(context);
        pagesLayout = new LinearLayout(context);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pagesLayout, new ScrollView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                showCurrentPage();
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Every page is rendered at once, on the calling thread, with PdfRenderer, and there is no
     * zoom. android-pdf-viewer instead decodes the file in a background task and renders pages
     * lazily with Pdfium.
     */
    private void load(Configurator configurator) {
        pagesLayout.removeAllViews();
        scrollView.scrollTo(0, 0);
        ParcelFileDescriptor descriptor = null;
        PdfRenderer renderer = null;
        try {
            descriptor = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int spacingPx = Math.round(configurator.spacing * getResources().getDisplayMetrics().density);
            for (int index = 0; index < renderer.getPageCount(); index++) {
                try {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.topMargin = index > 0 ? spacingPx : 0;
                    pagesLayout.addView(renderPage(renderer, index, width, configurator.linkHandler), params);
                } catch (RuntimeException e) {
                    if (configurator.onPageErrorListener != null) {
                        configurator.onPageErrorListener.onPageError(index, e);
                    } else {
                        Log.e(TAG, "Cannot open page " + index, e);
                    }
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.e(TAG, "load pdf error", e);
        } finally {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    Log.e(TAG, "close pdf error", e);
                }
            }
        }
        scrollHandle = configurator.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
            scrollHandle.bringToFront();
            showCurrentPage();
        }
    }

    private View renderPage(PdfRenderer renderer, int index, int width, LinkHandler linkHandler) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int height = Math.max(1, width * page.getHeight() / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            ImageView pageView = new ImageView(getContext());
            pageView.setAdjustViewBounds(true);
            pageView.setImageBitmap(bitmap);
            // Links work only from API 35 in this stub, while the library reports links on every
            // version.
            if (linkHandler != null && Build.VERSION.SDK_INT >= 35) {
                attachLinks(pageView, page, linkHandler);
            }
            return pageView;
        } finally {
            page.close();
        }
    }

    /** A tap inside a link's bounds (in page points) hands that link to the handler. */
    private void attachLinks(ImageView pageView, PdfRenderer.Page page, final LinkHandler linkHandler) {
        final List<PdfPageLinkContent> links;
        try {
            links = page.getLinkContents();
        } catch (RuntimeException | LinkageError e) {
            return;
        }
        if (links == null || links.isEmpty()) {
            return;
        }
        final float pageWidth = page.getWidth();
        final float pageHeight = page.getHeight();
        final float[] lastTouch = new float[2];
        pageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                lastTouch[0] = event.getX() * pageWidth / view.getWidth();
                lastTouch[1] = event.getY() * pageHeight / view.getHeight();
                return false;
            }
        });
        pageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                for (PdfPageLinkContent link : links) {
                    for (RectF bounds : link.getBounds()) {
                        if (bounds.contains(lastTouch[0], lastTouch[1])) {
                            linkHandler.handleLinkEvent(new LinkTapEvent(
                                    new PdfDocument.Link(bounds, null, link.getUri().toString())));
                            return;
                        }
                    }
                }
            }
        });
    }

    private void showCurrentPage() {
        if (scrollHandle == null || pagesLayout.getChildCount() == 0) {
            return;
        }
        int middle = scrollView.getScrollY() + scrollView.getHeight() / 2;
        int page = 0;
        while (page < pagesLayout.getChildCount() - 1 && pagesLayout.getChildAt(page).getBottom() < middle) {
            page++;
        }
        scrollHandle.setPageNum(page + 1);
    }

    /** Collects the settings of one load. */
    public class Configurator {

        private final File file;
        private DefaultScrollHandle scrollHandle;
        private int spacing;
        private OnPageErrorListener onPageErrorListener;
        private LinkHandler linkHandler;

        private Configurator(File file) {
            this.file = file;
        }

        /** PdfRenderer draws each page as the platform renders it, annotations included or not. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator linkHandler(LinkHandler linkHandler) {
            this.linkHandler = linkHandler;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
