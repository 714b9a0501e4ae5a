/*
 * Holds the list of page image addresses returned for a report preview; it is null when the field
 * is absent.
 */
package com.dramerex.data.bossmember.response;

import java.io.Serializable;
import java.util.List;

/**
 * The page images of a report.
 */
public class ReportDetailPreviewResponse implements Serializable {

    private List<String> documentUrl;

    public List<String> getDocumentUrl() {
        return documentUrl;
    }

    public void setDocumentUrl(List<String> documentUrl) {
        this.documentUrl = documentUrl;
    }
}
