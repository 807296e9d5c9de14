/*
 * Shows a PDF by downloading it into the cache directory and loading that file into the PDF view.
 * With a url extra, it downloads at once and titles the screen with the url's last path segment.
 * With only an id extra, it first fetches the report detail, then downloads the attach_url entry
 * at index. fetchPdf does the network and file work on a new thread, then returns to the UI thread
 * to dismiss the loading dialog and show either the file or a failure toast.
 */
package com.he.joint.activity.product;

import android.net.Uri;
import android.os.Bundle;

import com.github.barteksc.pdfviewer.PDFView;
import com.he.joint.R;
import com.he.joint.api.ApiHost;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CertificateDetailTask;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.ReportDetailBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 报告 PDF: fetches the PDF at extra url into the cache dir and shows it in the PDF view. Started
 * with only an id (deep link, report rows), it asks for the report detail and shows its
 * attach_url at extra index (first when unset).
 */
public class PdfViewActivity extends BaseActivity {

    private PDFView pdfView;
    /**
     * Position of the attachment to show, taken from the index extra; it defaults to 0.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        pdfView = (PDFView) findView(R.id.pdfView);
        Bundle extras = getIntent().getExtras();
        // getExtras can return null when the screen is started without extras, so both lookups
        // guard against that.
        String url = extras == null ? null : extras.getString("url");
        String id = extras == null ? null : extras.getString("id");
        index = getIntent().getIntExtra("index", 0);
        if (StringUtils2.isNotEmpty(url)) {
            // The title is the text after the last slash; for example, ".../files/report.pdf"
            // gives "report.pdf". A url with no slash is used whole, because lastIndexOf returns
            // -1 and -1 + 1 = 0.
            setTitle2(url.substring(url.lastIndexOf("/") + 1));
            fetchPdf(url);
        } else if (StringUtils2.isNotEmpty(id)) {
            setTitle2("");
            // detailType defaults to "1" when that extra is absent.
            loadReportDetail(id, extras.getString("detailType", "1"));
        }
    }

    private void loadReportDetail(String id, String detailType) {
        CertificateDetailTask task = new CertificateDetailTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    ReportDetailBean bean = (ReportDetailBean) request.data;
                    // A result code other than 1 shows a toast. A detail with no attachments shows
                    // nothing and leaves the title empty.
                    if (request.resultCode != 1) {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    } else if (bean != null && bean.report_detail != null
                            && CollectionUtils.isListNotEmpty(bean.report_detail.attach_url)) {
                        titleView.setText(bean.report_detail.title);
                        fetchPdf(bean.report_detail.attach_url.get(index));
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        };
        task.loadCertificateDetail(id, detailType);
    }

    /** Downloads off the main thread, then shows the file on it. */
    private void fetchPdf(final String url) {
        showLoading(context);
        // The file name comes from the url's hash, so the same url reuses and overwrites the same
        // cache file. For example, a hash of 255 gives pdf_ff.pdf.
        final File file = new File(getCacheDir(), "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                // Relative urls are resolved through ApiHost, and spaces are escaped as %20
                // because java.net.URL does not encode them.
                try (InputStream in = new URL(ApiHost.resolve(url).replace(" ", "%20")).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, and the loop stops on any count
                    // that isn't positive.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // Set only after the whole body is copied; any exception leaves it false, so
                    // the failure toast is shown.
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so that the UI runnable can read it.
                final boolean done = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (done) {
                            pdfView.fromUri(Uri.fromFile(file)).load();
                        } else {
                            SafeToastUtils.showShortToast(context, "加载失败");
                        }
                    }
                });
            }
        }).start();
    }
}
