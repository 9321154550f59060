// Stand-in for android-pdf-viewer (not served): called once a document is opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
