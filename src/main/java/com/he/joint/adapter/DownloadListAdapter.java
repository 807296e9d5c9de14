/*
 * Shows the download records stored by DownloadDao and keeps the visible rows in step with
 * DownloadManager. The constructor loads every record and registers one callback on the manager.
 * Progress and completion events write to the dao first, then patch only the row now on screen
 * through its DownloadHolder tag, without a full refresh. User actions such as start and pause,
 * selecting in edit mode and deleting the selection change the dao or the DownloadInfo objects,
 * then reload items or call notifyDataSetChanged so getView rebinds the rows. Download state is
 * kept as the strings "0", "1" and "2".
 */
package com.he.joint.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.db.DownloadDao;
import com.he.joint.downloader.DownloadCallback;
import com.he.joint.downloader.DownloadManager;
import com.he.joint.download.DownloadInfo;
import com.he.joint.utils.CollectionUtils;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {

    class DownloadHolder
    {
        private TextView titleText;

        private TextView timeText;

        private TextView progressText;

        private ImageView downIcon;

        private ImageView fromIcon;

        private RelativeLayout selectLayout;

        private ImageView selectIcon;

        //校对对象绑定
        private boolean bound = false;
    }

    private DownloadDao dao;

    private DownloadManager downloadManager;

    private ListView listView;

    /**
     * In-memory copy of the dao's records whose order is the row order; start, pause and delete
     * replace it with a fresh dao.queryAll() instead of editing it.
     */
    private List<DownloadInfo> items;

    private Context context;

    private boolean editMode = false;

    public DownloadListAdapter(Context context,ListView listView)
    {
        this.context = context;
        this.listView = listView;
        editMode = false;

        dao = new DownloadDao(context);
        items = dao.queryAll();

        downloadManager = DownloadManager.getInstance(context);

        // All download events reach the adapter through this one callback; most only log, while
        // onLoading and onDownloadComplete also update the dao and the row.
        downloadManager.setDownloadCallback(new DownloadCallback() {
            @Override
            public void onAdd(String url,Boolean isInterrupt) {
                super.onAdd(url, isInterrupt);
                System.out.println("--------onAdd------url="+url+"--isInterrupt="+isInterrupt);
            }

            @Override
            public void onFailure(String url, String msg) {
                super.onFailure(url, msg);
                System.out.println("-------onFailure--------url="+url+"---strMsg="+msg);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                System.out.println("-----------onFinish------------url="+url);
            }

            @Override
            public void onLoading(String apkUrl, long size, long readTotalSize, long curSpeed) {
                System.out.println("------onLoading-------url="+apkUrl+"----totalSize="+size+
                        "---currentSize="+readTotalSize+"---speed="+curSpeed);

                // The dao is written even when the row is off screen, so a later bindView reads
                // the current byte counts.
                dao.updateProgress(apkUrl,readTotalSize,size);

                // Integer percentage from the byte counts, e.g. 512 of 2048 bytes gives 51200 /
                // 2048 = 25.
                final long progress = readTotalSize * 100 / size;
                // Scans the whole list and keeps the last item whose URL matches; when none
                // matches, the index stays 0.
                int matchIndex = 0;
                for(int i=0;i<items.size();i++) {
                    if(apkUrl.equals(items.get(i).getAppUrl())) {
                        matchIndex = i;
                    }
                }

                // getChildAt counts only visible children, so the data position is offset by the
                // first visible position; a row that is off screen is skipped.
                View child = listView.getChildAt(matchIndex - listView.getFirstVisiblePosition());
                if (child == null) {
                    return;
                }
                final DownloadHolder holder = (DownloadHolder) child.getTag();
                // Only the visible row's text changes here; the DownloadInfo in items keeps its
                // old sizes until items is reloaded from the dao.
                updateProgress(holder, apkUrl, curSpeed,size,readTotalSize,
                        progress);

            }

            @Override
            public void onStart() {
                super.onStart();
                System.out.println("--------------onStart---------------");
            }

            @Override
            public void onStop() {
                super.onStop();
                System.out.println("----------onStop---------");
            }

            @Override
            public void onDownloadComplete(String url) {
                System.out.println("------onSuccess-------url="+url);
                // Marks the record finished both in the dao and in the matching in-memory item, so
                // later binds and the row tap both see state "2".
                dao.updateState(url, "2");

                int matchIndex = 0;
                for(int i=0;i<items.size();i++)
                {
                    if(url.equals(items.get(i).getAppUrl()))
                    {
                        matchIndex = i;
                        items.get(i).setDownState("2");
                    }
                }

                View child = listView.getChildAt(matchIndex - listView.getFirstVisiblePosition());
                if (child == null) {
                    return;
                }
                DownloadHolder holder = (DownloadHolder) child.getTag();
                // Hides the progress text and the start or pause icon on the visible row directly,
                // the same result bindView gives for state "2".
                holder.progressText.setVisibility(View.GONE);
                holder.downIcon.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Removes one record from the manager and the dao by its URL; items still holds the entry
     * until the caller reloads it.
     */
    public void cancelDownload(int index)
    {
        DownloadInfo downloadInfo = items.get(index);
        downloadManager.deleteDownload(downloadInfo.getAppUrl());
        dao.deleteByUrl(downloadInfo.getAppUrl());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadHolder holder;
        // A new holder looks up each widget once and is marked bound; a reused row brings its
        // holder back from the tag.
        if(convertView == null)
        {
            holder = new DownloadHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.download_list_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTimeFormat);
            holder.progressText = (TextView) convertView.findViewById(R.id.tvProgress);
            holder.downIcon = (ImageView) convertView.findViewById(R.id.ivDown);
            holder.fromIcon = (ImageView) convertView.findViewById(R.id.ivFrom);
            holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rlSelect);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.ivSelect);
            holder.bound = true;
            convertView.setTag(holder);
        }
        else
        {
            holder = (DownloadHolder) convertView.getTag();
        }

        final DownloadInfo info = items.get(position);
        final String url = info.getAppUrl();
        bindView(holder,info);

        // In edit mode the check icon follows the item's ready flag; tapping the box flips that
        // flag on the in-memory item and redraws, without touching the dao.
        if(editMode)
        {
            holder.selectLayout.setVisibility(View.VISIBLE);
            if(info.isReady())
            {
                holder.selectIcon.setImageResource(R.drawable.down_select);
            }
            else
            {
                holder.selectIcon.setImageResource(R.drawable.select);
            }
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(items.get(position).isReady())
                    {
                        items.get(position).setReady(false);
                        notifyDataSetChanged();
                    }
                    else
                    {
                        items.get(position).setReady(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        else
        {
            holder.selectLayout.setVisibility(View.GONE);
        }

        // State is read from the dao at tap time instead of from the bound info, so it includes
        // changes made by callbacks since the row was bound. "0" becomes "1" and starts the
        // download, "1" becomes "0" and pauses it, and any other state is ignored. Both paths
        // reload items so the icon is redrawn from the dao.
        holder.downIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadInfo info = dao.queryByUrl(url);
                if ("0".equals(info.getDownState())) {
                    dao.updateState(url, "1");
                    downloadManager.startDownload(url);
                    items = dao.queryAll();
                    notifyDataSetChanged();
                } else if ("1".equals(info.getDownState())) {
                    dao.updateState(url, "0");
                    downloadManager.pauseDownload(url);
                    items = dao.queryAll();
                    notifyDataSetChanged();
                }
            }
        });

        // Only a finished record, state "2", opens PdfWebViewActivity; the bundle carries extra4
        // as id, the URL as fileName and isDown set to true.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadInfo info = dao.queryByUrl(url);
                if("2".equals(info.getDownState()))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", info.getExtra4());
                    bundle.putString("fileName", info.getAppUrl());
                    bundle.putBoolean("isDown", true);
                    ActivityNavigator.startActivity(context,PdfWebViewActivity.class,bundle);
                }
            }
        });

        return convertView;
    }

    /**
     * Fills a row from one record and does nothing when the holder was never marked bound.
     */
    public void bindView(DownloadHolder holder,DownloadInfo info)
    {
        if (holder.bound)
        {
            holder.titleText.setText(info.getExtra3());
            String fromUrl = info.getAppUrl();
            // The type icon comes from the text after the last dot, compared case-insensitively:
            // "report.PDF" gives "pdf" and "a.xls" gives the Excel icon. With no dot, lastIndexOf
            // returns -1, so the whole URL is compared and falls through to the default PDF icon.
            String suffix = fromUrl.substring(fromUrl.lastIndexOf(".")+1);
            if(suffix.toLowerCase().equals("pdf"))
            {
                holder.fromIcon.setImageResource(R.drawable.pdf);
            }
            else if(suffix.toLowerCase().equals("docx") || suffix.toLowerCase().equals("doc"))
            {
                holder.fromIcon.setImageResource(R.drawable.word);
            }
            else if(suffix.toLowerCase().equals("xlsx") || suffix.toLowerCase().equals("xls"))
            {
                holder.fromIcon.setImageResource(R.drawable.excel);
            }
            else
            {
                holder.fromIcon.setImageResource(R.drawable.pdf);
            }
            holder.timeText.setText(info.getExtra2() + " | " + info.getExtra1());
            // The percentage is shown only once a total size is known, which also keeps the
            // division off a zero total; e.g. 300 of 1200 bytes shows 已下载 25%.
            if(info.getTotalSize() > 0)
            {
                long progress = info.getDownSize() * 100 / info.getTotalSize();
                holder.progressText.setVisibility(View.VISIBLE);
                holder.progressText.setText("已下载 " + Integer.parseInt(progress + "") + "%");
            }
            // State "0" shows the start icon, "1" the pause icon, and "2" hides both the icon and
            // the progress text; any other value leaves them as the reused row had them.
            if("0".equals(info.getDownState()))
            {
                holder.downIcon.setVisibility(View.VISIBLE);
                holder.downIcon.setImageResource(R.drawable.start_down);
            }
            else if("1".equals(info.getDownState()))
            {
                holder.downIcon.setVisibility(View.VISIBLE);
                holder.downIcon.setImageResource(R.drawable.pause_down);
            }
            else if("2".equals(info.getDownState()))
            {
                holder.downIcon.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from onLoading for the row on screen; a progress of 0 leaves the text untouched, so
     * the label appears once at least 1% has arrived.
     */
    public void updateProgress(DownloadHolder holder,String url,long curSpeed,long totalSize,
                               long curSize,long progress)
    {
        if(holder.bound)
        {
            if(progress > 0)
            {
                holder.progressText.setVisibility(View.VISIBLE);
                holder.progressText.setText("已下载 " + Integer.parseInt((progress)+"") + "%");
            }
        }

    }

    /**
     * Redraws all rows so each one shows or hides its selection box.
     */
    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Sets every item's ready flag to isAll, acting only when CollectionUtils.isListNotEmpty
     * accepts the list.
     */
    public void selectAll(boolean isAll)
    {
        if(CollectionUtils.isListNotEmpty((items)))
        {
            for(int i=0;i<items.size();i++)
            {
                items.get(i).setReady(isAll);
            }
            notifyDataSetChanged();
        }

    }

    public void deleteSelected()
    {
        if(CollectionUtils.isListNotEmpty((items)))
        {
            // items is not changed inside this loop, so each index i still points at the entry
            // whose ready flag was checked; the list is rebuilt from the dao once, after every
            // ready record is cancelled.
            for(int i=0;i<items.size();i++)
            {
                if(items.get(i).isReady())
                {
                    cancelDownload(i);
                }
            }
            items = dao.queryAll();
            notifyDataSetChanged();
        }

    }

}
