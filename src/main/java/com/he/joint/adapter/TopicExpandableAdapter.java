/*
 * Drives a featured-content screen as an expandable list built from one InformationTopicBean.
 * Group 0 is a search box with four category shortcuts, followed by a materials group and a tools
 * group that appear only when their lists have items, each listing those items as children. Group
 * count, group type, child count and child type are all derived from which of topic's lists are
 * non-empty, so the four must agree for any given topic. Material rows are matched against a local
 * download database by their first download URL. Tapping download records a DownloadInfo in state
 * "1" and starts the download; the constructor's callback sets state "2" and redraws.
 */
package com.he.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.ToolboxDetailsActivity;
import com.he.joint.activity.home.GettoollistActivity;
import com.he.joint.activity.home.SearchActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.product.MaterialListActivity;
import com.he.joint.activity.product.MaterialSecondListActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.bean.InformationTopicBean;
import com.he.joint.downloader.DownloadCallback;
import com.he.joint.downloader.DownloadManager;
import com.he.joint.db.DownloadDao;
import com.he.joint.download.DownloadInfo;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.DateUtils;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 近期精选adapter
 * 
 *
 */
public class TopicExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Null until setTopic is called; getGroupCount returns 0 then, so nothing is drawn.
	 */
	private InformationTopicBean topic;
	/**
	 * Local download records looked up by URL; state "1" is written on insert here and "2" when a
	 * download completes.
	 */
	private DownloadDao downloadDao;
	/**
	 * Shared instance from getInstance; the constructor installs this adapter's completion
	 * callback on it.
	 */
	private DownloadManager downloadManager;
	
	public TopicExpandableAdapter(Context context) {
		
		this.context = context;
		downloadDao = new DownloadDao(context);
		downloadDao.queryAll();
		downloadManager = DownloadManager.getInstance(context);
		
		// 下载完成的回调
		downloadManager.setDownloadCallback(new DownloadCallback(){
			@Override
			public void onDownloadComplete(String url) {
				super.onDownloadComplete(url);
				// The record for the finished URL moves to state "2", which getChildView reads as
				// downloaded.
				downloadDao.updateState(url, "2");
				
				// Only the first material whose first download URL matches is flagged, since the
				// loop breaks after it; the list redraws only when a match is found.
				if (topic != null && CollectionUtils.isListNotEmpty(topic.material_list)){
					for (int i = 0; i < topic.material_list.size(); i++) {
						if (CollectionUtils.isListNotEmpty(topic.material_list.get(i).download_url)
								&& url.equals(topic.material_list.get(i).download_url.get(0))) {
							topic.material_list.get(i).isDown = true;
							notifyDataSetChanged();
							break;
						}
					}
				}
			}
		});
	}

	@Override
	public int getGroupCount() {
		
		if (topic == null) {
			return 0;
		}
		
		int count = 1;   // 第一个Group是搜索分类入口
		// Example: with both lists non-empty the count is 3 (header, materials, tools); with only
		// tools it is 2 (header, tools).
		if (topic != null && CollectionUtils.isListNotEmpty(topic.material_list)) {
			count++;
		}
		if (topic != null && CollectionUtils.isListNotEmpty(topic.tool_list)) {
			count++;
		}
		
		return count;
	}

	@Override
	public int getGroupTypeCount() {
		return 4;
	}

	@Override
	public int getGroupType(int groupPosition) {
		
		// Position 1 is treated as materials when present, otherwise as tools; position 2 or higher
		// is tools.
		if (groupPosition == 0) {
			return 1;
		} else if (groupPosition == 1) {
			if (topic != null && CollectionUtils.isListNotEmpty(topic.material_list)) {
				return 2;
			} else if (topic != null && CollectionUtils.isListNotEmpty(topic.tool_list)) {
				return 3;
			}
		} else if (groupPosition > 1) {
			if (topic != null && CollectionUtils.isListNotEmpty(topic.tool_list)) {
				return 3;
			}
		}
		
		// Any position with no matching list falls through to type 4, which getGroupView draws as
		// a bare View.
		return 4;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// Child counts follow the group types: 1 is materials when present, and tools sit at the
		// position whose group type is 3.
		if (groupPosition == 1) {
			if (topic != null && CollectionUtils.isListNotEmpty(topic.material_list)) {
				return topic.material_list.size();
			}
		} 
		
		// With no materials, position 1 is type 3 when tools exist, so this branch returns the
		// tool count for it.
		if (getGroupType(groupPosition) == 3) {
			if (topic != null && CollectionUtils.isListNotEmpty(topic.tool_list)) {
				return topic.tool_list.size();
			}
		}
		
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		// Type 1 is the header, 2 the materials title, 3 the tools title with a More button, and
		// anything else an empty View.
		int type = getGroupType(groupPosition);
		if (type == 1) {
			
			TopHeaderViewHolder holder;
			if (convertView == null) {
				holder = new TopHeaderViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_top, null);
				holder.searchLayout = (RelativeLayout) convertView.findViewById(R.id.rlSearch);			
				ImageView searchIcon = (ImageView) convertView.findViewById(R.id.ivSearch);
				holder.searchText = (TextView) convertView.findViewById(R.id.tvSearch);		
				holder.standardLayout = (LinearLayout) convertView.findViewById(R.id.llStandard);
				holder.lawLayout = (LinearLayout) convertView.findViewById(R.id.llLaw);
				holder.policyLayout = (LinearLayout) convertView.findViewById(R.id.llPolicy);
				holder.managementLayout = (LinearLayout) convertView.findViewById(R.id.llManagement);
				convertView.setTag(holder);
			} else {
				holder = (TopHeaderViewHolder) convertView.getTag();
			}
			
			// Listeners are reattached on every bind; the search box and its text both open
			// SearchActivity with Search_Type "4".
			holder.searchLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					bundle.putString("Search_Type", "4");
					ActivityNavigator.startActivity(context, SearchActivity.class, bundle);
				}
			});
			holder.searchText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					bundle.putString("Search_Type", "4");
					ActivityNavigator.startActivity(context, SearchActivity.class, bundle);
				}
			});
			holder.standardLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each shortcut needs the category list to reach its index: standard uses
					// index 0, so size must exceed 0; law needs size above 1, policy above 2 and
					// management above 3.
					if (!CollectionUtils.isListNotEmpty(topic.category_list) || topic.category_list.size() <= 0) {
						return ;
					}
					// The event label is the category id and title joined by "+".
					AnalyticsTracker.trackEvent(context, "文库分类", topic.category_list.get(0).id + "+" + topic.category_list.get(0).title);
					Bundle bundle = new Bundle();
					bundle.putString("Top_Title", topic.category_list.get(0).title);
					bundle.putString("Category_Id", topic.category_list.get(0).id);
					// Indexes 0 and 2 open MaterialSecondListActivity, while 1 and 3 open
					// MaterialListActivity.
					ActivityNavigator.startActivity(context, MaterialSecondListActivity.class, bundle);
				}
			});
			holder.lawLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!CollectionUtils.isListNotEmpty(topic.category_list) || topic.category_list.size() <= 1) {
						return ;
					}
					AnalyticsTracker.trackEvent(context, "文库分类", topic.category_list.get(1).id + "+" + topic.category_list.get(1).title);
					Bundle bundle = new Bundle();
					bundle.putString("Top_Title", topic.category_list.get(1).title);
					bundle.putString("Category_Id", topic.category_list.get(1).id);
					ActivityNavigator.startActivity(context, MaterialListActivity.class, bundle);
				}
			});
			holder.policyLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!CollectionUtils.isListNotEmpty(topic.category_list) || topic.category_list.size() <= 2) {
						return ;
					}
					AnalyticsTracker.trackEvent(context, "文库分类", topic.category_list.get(2).id + "+" + topic.category_list.get(2).title);
					Bundle bundle = new Bundle();
					bundle.putString("Top_Title", topic.category_list.get(2).title);
					bundle.putString("Category_Id", topic.category_list.get(2).id);
					ActivityNavigator.startActivity(context, MaterialSecondListActivity.class, bundle);
				}
			});
			holder.managementLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!CollectionUtils.isListNotEmpty(topic.category_list) || topic.category_list.size() <= 3) {
						return ;
					}
					AnalyticsTracker.trackEvent(context, "文库分类", topic.category_list.get(3).id + "+" + topic.category_list.get(3).title);
					Bundle bundle = new Bundle();
					bundle.putString("Top_Title", topic.category_list.get(3).title);
					bundle.putString("Category_Id", topic.category_list.get(3).id);
					ActivityNavigator.startActivity(context, MaterialListActivity.class, bundle);
				}
			});
			
		} else if (type == 2) {
			
			TitleViewHolder holder;
			if (convertView == null) {
				holder = new TitleViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_meterial, null);
				// No views are bound for the materials title; its empty holder only marks the row
				// as already inflated.
				convertView.setTag(holder);
			} else {
				holder = (TitleViewHolder) convertView.getTag();
			}
			
		} else if (type == 3) {
   
			TitleViewHolder holder;
			if (convertView == null) {
				holder = new TitleViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_tool, null);
				// moreButton is looked up only in the tools layout, so only type 3 rows carry a
				// holder with it set.
				holder.moreButton = (TextView) convertView.findViewById(R.id.tvMore);				
				convertView.setTag(holder);
			} else {
				holder = (TitleViewHolder) convertView.getTag();
			}

			holder.moreButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					AnalyticsTracker.trackEvent(context, "更多专题的点击", "");
					ActivityNavigator.startActivity(context, GettoollistActivity.class);
				}
			});
			
		} else {
			convertView = new View(context);
		}
		return convertView;
	}

	@Override
	public int getChildTypeCount() {
		return 3;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		
		// Mirrors getChildrenCount: materials at position 1 give 1, the tools group gives 2, and
		// anything else gives 3, which getChildView draws as a bare View.
		if (groupPosition == 1) {
			if (topic != null && CollectionUtils.isListNotEmpty(topic.material_list)) {
				return 1;
			} 
		} 
		
		if (getGroupType(groupPosition) == 3) {
			if (topic != null && CollectionUtils.isListNotEmpty(topic.tool_list)) {
				return 2;
			}
		}
		
		return 3;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			
		int type = getChildType(groupPosition, childPosition);
		if (type == 1) {
						
			MaterialViewHolder holder;
			if (convertView == null) {
				holder = new MaterialViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_child_material_item, null);
				holder.cover = (ImageView) convertView.findViewById(R.id.ivPic);
				holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDownload);
				holder.downloadSuccessIcon = (ImageView) convertView.findViewById(R.id.ivDownloadSuccess);
				holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.content = (TextView) convertView.findViewById(R.id.tvContent);
				holder.size = (TextView) convertView.findViewById(R.id.tvSize);
				holder.time = (TextView) convertView.findViewById(R.id.tvTimeFormat);
				holder.downloadSuccessText = (TextView) convertView.findViewById(R.id.tvDownloadSuccess);
				convertView.setTag(holder);
			} else {
				holder = (MaterialViewHolder) convertView.getTag();
			}
			
			if (topic != null && CollectionUtils.isListNotEmpty(topic.material_list)) {			
				// childPosition indexes material_list directly, valid because getChildrenCount
				// returned its size for this group.
				final InformationTopicBean.MaterialBean material = topic.material_list.get(childPosition);
				holder.title.setText(material.title);
				holder.content.setText(material.description);
				holder.size.setText(material.file_size);
				// Prefixed with "  |  " so the time reads as a second field after the size text.
				holder.time.setText("  |  " + material.create_time_format);
				if (StringUtils2.isNotEmpty(material.cover_url)) {
					// The cover URL doubles as the ImageView tag, so a recycled row already
					// showing this cover skips reloading.
					if (!material.cover_url.equals(holder.cover.getTag())) {
						holder.cover.setTag(material.cover_url);
						ImageLoader.getInstance().displayImage(material.cover_url, holder.cover, AppManager.imageOptions);
					}
				}
						
				// materialBean匹配下载数据库
				if (CollectionUtils.isListNotEmpty(material.download_url)) {
					// Only the first download URL is used as the key, the same one the completion
					// callback and the download tap use.
					String downLoadUrl = material.download_url.get(0);
					DownloadInfo downloadInfo = downloadDao.queryByUrl(downLoadUrl);
					
					// isDown is recomputed from the database on each bind; only state "2" counts
					// as done, so a row whose record is still "1" keeps the download icon.
					if (downloadInfo != null && "2".equals(downloadInfo.getDownState())) {
						material.isDown = true;
					} else {
						material.isDown = false;
					}
				}	
				
				// 更新下载情况
				if (material.isDown) {
					// All three views are set in both branches, so a recycled row never keeps
					// icons from the other state.
					holder.downloadIcon.setVisibility(View.GONE);
					holder.downloadSuccessIcon.setVisibility(View.VISIBLE);
					holder.downloadSuccessText.setVisibility(View.VISIBLE);
				} else {
					holder.downloadIcon.setVisibility(View.VISIBLE);
					holder.downloadSuccessIcon.setVisibility(View.GONE);
					holder.downloadSuccessText.setVisibility(View.GONE);
				}
				
				holder.downloadIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (CollectionUtils.isListNotEmpty(material.download_url)) {
							String downLoadUrl = material.download_url.get(0);
							// A URL with no record is added; an existing record of any state only
							// gets the already-added toast.
							if (downloadDao.queryByUrl(downLoadUrl) == null) {	
								AnalyticsTracker.trackEvent(context, "近期精选列表下载的点击", material.id + "+" + material.title);
								// file_number is parsed to a long for the total size, and a
								// non-numeric value throws NumberFormatException; file_size goes
								// along as display text.
								long fileSize = Long.parseLong(material.file_number);
								addToDownloads(material.id, material.title, downLoadUrl, fileSize, material.file_size);
								SafeToastUtils.showShortToast(context, "已成功添加到我的下载");
							} else {
								SafeToastUtils.showShortToast(context, "已添加到我的下载,下载中");
							}
						}
					}
				});
				
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Bundle bundle = new Bundle();	
						AnalyticsTracker.trackEvent(context, "近期精选列表条目的点击", material.id + "+" + material.title);
						// Items with an attachment open a viewer: "pdf" goes to PdfWebViewActivity
						// with isReport false, and other types to PublicWebViewActivity; items
						// without one open the news detail by id.
						if (CollectionUtils.isListNotEmpty(material.attach_url)) {		
							if (material.type.equals("pdf")) {
								bundle.putString("id", material.id);
								bundle.putString("url", material.attach_url.get(0));
								bundle.putString("type", material.type);
								bundle.putBoolean("isReport", false);
								ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
							}  else {
								bundle.putString("id", material.id);
								bundle.putString("url", material.attach_url.get(0));
								bundle.putString("type", material.type);
								ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
							}
						} else {
							bundle.putString("Top_Title", material.title);
							bundle.putString("NEWS_ID", material.id);
							ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
						}
					}
				});
			}
						
		} else if (type == 2) {
			
			ToolViewHolder holder;
			if (convertView == null) {
				holder = new ToolViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_child_tool_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.ivImage);
				holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
				TextView volView = (TextView) convertView.findViewById(R.id.tvVol);
				holder.content = (TextView) convertView.findViewById(R.id.tvContent);
				convertView.setTag(holder);
			} else {
				holder = (ToolViewHolder) convertView.getTag();
			}
			
			// tool_list is read without a null check, relying on getChildType returning 2 only
			// when topic and tool_list are non-empty.
			final InformationTopicBean.ToolBean tool = topic.tool_list.get(childPosition);
			holder.title.setText(tool.title);
			holder.content.setText(tool.description);
			if (StringUtils2.isNotEmpty(tool.cover_url)) {
				if (!tool.cover_url.equals(holder.icon.getTag())) {
					holder.icon.setTag(tool.cover_url);
					ImageLoader.getInstance().displayImage(tool.cover_url, holder.icon, AppManager.imageOptions);
				}
			}
			
			// Rebound on each bind, so a recycled row opens the tool it now shows.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					bundle.putString("toolbox_id", tool.id);
					ActivityNavigator.startActivity(context, ToolboxDetailsActivity.class, bundle);
				}
			});
			
		} else {
			convertView = new View(context);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * 添加到数据库
	 * @param title
	 * @param url
	 */
	private void addToDownloads(String mId, String title, String url, long fileSize, String size) {
		
		// Checked here as well as in the click handler; a URL that already has a record only shows
		// a toast and starts nothing.
		if (downloadDao.queryByUrl(url) == null) {
			String date = DateUtils.formatDate(System.currentTimeMillis());
			// The download is queued before its record is inserted; this state "1" record is what
			// the completion callback later moves to "2".
			downloadManager.addDownload(url);
			DownloadInfo downloadInfo = new DownloadInfo();
			downloadInfo.setAppUrl(url);
			downloadInfo.setDownState("1");
			downloadInfo.setAppName(FileUtils.getFileName(url));
			downloadInfo.setTotalSize(fileSize);  
			downloadInfo.setExtra1(date);  // time
			downloadInfo.setExtra2(size); // size
			downloadInfo.setExtra3(title); // title
			downloadInfo.setExtra4(mId); // id
			downloadDao.insert(downloadInfo);
		} else {
			Toast.makeText(context, "任务已存在下载列表中！", Toast.LENGTH_SHORT).show();
		}
	}

	static class TopHeaderViewHolder {		
		RelativeLayout searchLayout;
		TextView searchText;
		LinearLayout standardLayout;
		LinearLayout lawLayout;
		LinearLayout policyLayout;
		LinearLayout managementLayout;
	}
	
	/**
	 * Shared by both title rows; moreButton stays null for the materials title.
	 */
	static class TitleViewHolder {	
		TextView moreButton;
	}
	
	static class MaterialViewHolder {
		ImageView cover;
		ImageView downloadIcon;
		ImageView downloadSuccessIcon;
		TextView title;
		TextView content;
		TextView size;
		TextView time;
		TextView downloadSuccessText;
	}
	
	static class ToolViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
	}
	
	/**
	 * Stores the bean without redrawing; the list changes only once the view is notified.
	 */
	public void setTopic(InformationTopicBean topic) {
		this.topic = topic;
	}
}
