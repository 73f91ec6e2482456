// Stand-in for android-pdf-viewer 3.1 (not served): com.github.barteksc.pdfviewer.model.LinkTapEvent.
package com.github.barteksc.pdfviewer.model;

import com.shockwave.pdfium.PdfDocument;

/** A tap on a link of a page: the link tapped. */
public class LinkTapEvent {

    /**
     * Only the link is kept, while the library's event also carries the tap coordinates and mapped
     * link bounds.
     */
    private final PdfDocument.Link link;

    public LinkTapEvent(PdfDocument.Link link) {
        this.link = link;
    }

    public PdfDocument.Link getLink() {
        return link;
    }
}
