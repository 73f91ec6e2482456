// Stand-in for android-pdf-viewer 3.1 (not served): com.github.barteksc.pdfviewer.link.LinkHandler.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.model.LinkTapEvent;

public interface LinkHandler {
    void handleLinkEvent(LinkTapEvent event);
}
