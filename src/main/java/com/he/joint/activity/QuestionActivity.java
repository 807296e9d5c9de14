/*
 * Lets the user write a question with a title, a body of up to 20000 characters and up to nine
 * photos, then sends it and opens the detail screen for the new question. initViews connects the
 * views: the clear button follows the title text, a watcher limits the body length, and the photo
 * grid adapter passes add and delete taps back here. Photos come from the camera, which writes
 * into the fixed photoFile, or from a gallery selector. Both return through onActivityResult into
 * selectedPhotos, which the adapter shows. submit checks the fields, compresses the photos and
 * sends them with expertId, and onDestroy deletes the image directory.
 */
package com.he.joint.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.QuestionAddRequest;
import com.he.joint.adapter.PhotoGridAdapter;
import com.he.joint.bean.QuestionAddBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.dialog.ActionSheetDialog;
import com.he.joint.session.AppManager;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.ImageUtils;
import com.he.joint.utils.ImageSelectorLauncher;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.permission.PermissionCallback;
import com.third.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity {

	private EditText titleEdit;
	private EditText contentEdit;
	private TextView numberView;
	private GridView photoGrid;
	private ImageView cleanButton;

	private PhotoGridAdapter photoAdapter;
	/**
	 * Paths of the photos to upload, in grid order. The gallery result replaces the whole list and
	 * each camera shot is appended. Its size enforces the nine-photo limit in showPhotoDialog.
	 */
	private ArrayList<String> selectedPhotos;
	/**
	 * Fixed camera output file pic.png. Every capture overwrites it, so onActivityResult copies it
	 * to a unique file before adding it to the list.
	 */
	private File photoFile;

	/**
	 * Optional expert the question is addressed to. It is empty when the starting intent has no
	 * expert_id and is passed unchanged to the request.
	 */
	private String expertId = "";
	/**
	 * Set the first time the body goes over the limit, so the warning toast shows once. Nothing
	 * here resets it.
	 */
	private boolean tooLongWarned = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		setupTitle("提问", "提交");
		initViews();
		// Without extras, expertId stays empty rather than null.
		if (getIntent() == null || getIntent().getExtras() == null) {
			expertId = "";
		} else {
			expertId = getIntent().getExtras().getString("expert_id", "");
		}
		// Asks for camera and storage at start. Both callbacks are empty, so each photo action
		// checks again with hasPermission when it is chosen.
		PermissionManager.getInstance().request((Activity) context, new String[]{ "android.permission.CAMERA",
			"android.permission.WRITE_EXTERNAL_STORAGE" }, new PermissionCallback() {
			@Override
			public void onGranted() {}

			@Override
			public void onDenied(String permission) {}
		});
	}

	private void initViews() {
		contentEdit = (EditText) findView(R.id.etContent);
		numberView = (TextView) findView(R.id.tvNumber);
		photoGrid = (GridView) findView(R.id.gvPhoto);
		titleEdit = (EditText) findView(R.id.etTitle);
		cleanButton = (ImageView) findView(R.id.ivClean);
		cleanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				titleEdit.getText().clear();
			}
		});

		photoAdapter = new PhotoGridAdapter(context);
		photoGrid.setAdapter(photoAdapter);
		photoAdapter.listener = new PhotoGridAdapter.PhotoListener() {
			@Override
			public void onDelete(int position) {
				// The size check ignores a position past the end of the list, so a tap on an entry
				// that is already gone does nothing.
				if (selectedPhotos != null && selectedPhotos.size() > position) {
					String spath = selectedPhotos.get(position);
					selectedPhotos.remove(position);
					photoAdapter.setData(selectedPhotos);
					photoAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onAdd() {
				showPhotoDialog();
			}
		};
		selectedPhotos = new ArrayList<String>();
		photoFile = new File(FileUtils.getImageDir(context).getPath() + "/pic.png");

		contentEdit.addTextChangedListener(new TextWatcher() {

			// Holds the latest text from onTextChanged, which runs before afterTextChanged, so the
			// counter and the limit check read the new full text.
			private CharSequence text;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
				text = sequence;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = contentEdit.getSelectionStart();
				selectionEnd = contentEdit.getSelectionEnd();
				// The counter shows the length before trimming, for example 20005/20000.
				numberView.setText(text.length() + "/20000");
				if (text.length() > 20000) {
					if (!tooLongWarned) {
						tooLongWarned = true;
						ToastUtils.show(context, "你输入的字数已经超过了限制！");
					}
					// Deletes the excess characters just before the cursor in one step, so the
					// text is cut back to the limit. The toast shows only once per screen.
					int excess = text.length() - 20000;
					// Example: a paste leaves 20003 characters with the cursor at 150, so excess
					// is 3 and characters 147 to 150 are removed, leaving the cursor at 147.
					s.delete(selectionStart - excess, selectionEnd);
					int tempSelection = selectionStart - excess;
					// setText puts the cursor back at the start and runs the watchers again. The
					// text is now within the limit, so the branch is skipped, and setSelection
					// restores the cursor to where the cut ended.
					contentEdit.setText(s);
					contentEdit.setSelection(tempSelection);
				}
			}
		});

		titleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// A title of only spaces hides the clear button, which matches submit trimming the
				// title.
				if (s.toString().trim().length() > 0) {
					cleanButton.setVisibility(View.VISIBLE);
				} else {
					cleanButton.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or gallery screen changes nothing.
		if (resultCode != RESULT_CANCELED) {
			// Request 1 is the camera capture started in showPhotoDialog and request 0 is the
			// gallery selector.
			if (requestCode == 1) { //拍照
				Uri uri = null;
				// Uses the same FileProvider authority as the capture intent above API 23, and a
				// plain file URI otherwise.
				if (Build.VERSION.SDK_INT > 23) {
					uri = FileProvider.getUriForFile(context, "com.he.joint.fileprovider", photoFile);
				} else {
					uri = Uri.fromFile(photoFile);
				}
				// Each shot is copied to a jpg named with the current time, so the next capture
				// into pic.png can't overwrite a photo that is already in the list.
				String tempFilePath = FileUtils.imageDirPath + System.currentTimeMillis() + ".jpg";
				try {
					FileUtils.saveUriToFile(uri, tempFilePath, context);
					selectedPhotos.add(tempFilePath);
					photoAdapter.setData(selectedPhotos);
					photoAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (requestCode == 0) {
				// The selector result replaces the whole list. The current paths were passed to it
				// as the starting selection in showPhotoDialog.
				selectedPhotos = data.getStringArrayListExtra("select_result");
				photoAdapter.setData(selectedPhotos);
				photoAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void submit() {
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();

		// The checks run in order and stop at the first failure: empty title, emoji in the title,
		// then empty body. The body is not checked for emoji.
		if (StringUtils2.isEmpty(title)) {
			ToastUtils.show(context, "请输入提问标题");
			return;
		}

		if (StringUtils2.containsEmoji(title)) {
			ToastUtils.show(context, "输入标题不能有表情");
			return;
		}
		if (StringUtils2.isEmpty(content)) {
			ToastUtils.show(context, "输入内容不能为空");
			return;
		}
		showLoading(context);
		// The compressed list is what gets uploaded, not selectedPhotos itself.
		List<String> files = ImageUtils.compressImages(context, selectedPhotos);
		QuestionAddRequest request = new QuestionAddRequest();
		request.callback = new ApiResponse.ResponseCallback() {
			@Override
			public void onResponse(ApiResponse response) {
				hideLoading();
				// code is the HTTP result and status is the server's flag. Only 200 with status 1
				// counts as success. Otherwise a status failure shows msg and an HTTP failure
				// shows errorMsg.
				if (response.code == 200) {
					if (response.status == 1) {
						// Records the success on the shared AppManager singleton.
						AppManager.getInstance().questionSubmitted = true;
						QuestionAddBean bean = (QuestionAddBean) response.data;
						if (bean != null) {
							Bundle bundle = new Bundle();
							bundle.putString("question_id", bean.question_id);
							// The detail screen opens only when the response has a bean, but on
							// success this screen closes either way.
							ActivityNavigator.startActivity(context, DetailinformationActivity.class, bundle);
						}
						finish();
					} else {
						ToastUtils.show(context, response.msg);
					}
				} else {
					ToastUtils.show(context, response.errorMsg);
				}
			}
		};
		request.send(title, content, files, expertId);
	}

	private void showPhotoDialog() {
		// More than eight photos means nine are already chosen, which is the limit.
		if (selectedPhotos.size() > 8) {
			ToastUtils.show(context, "最多只能上传9张图片");
			return;
		}
		ActionSheetDialog dialog = new ActionSheetDialog(context)
			.init()
			.setCancelable(true)
			.setCanceledOnTouchOutside(true)
			.addItem("拍照", ActionSheetDialog.ItemColor.Blue,
				new ActionSheetDialog.ItemClickListener() {
					@Override
					public void onItemClick(int which) {
						// The camera permission is checked at tap time because the request in
						// onCreate may have been refused.
						if (!PermissionManager.getInstance().hasPermission(context, "android.permission.CAMERA")) {
							ToastUtils.show(context, "你已拒绝使用相机，如果需要使用相机，请打开应用的相机权限（设置->应用->权限）", 2000);
						} else {
							try {
								Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
								Uri uri = null;
								if (Build.VERSION.SDK_INT > 23) {
									uri = FileProvider.getUriForFile(context, "com.he.joint.fileprovider", photoFile);
									// "output" is the MediaStore extra that tells the camera where
									// to write the full-size image.
									intent.putExtra("output", uri);
								} else {
									intent.putExtra("output", Uri.fromFile(photoFile));
								}
								startActivityForResult(intent, 1);
							} catch (Exception e) {
								FileUtils.logError(Log.getStackTraceString(e));
								e.printStackTrace();
							}
						}

					}
				}
			).addItem("从相册中选择", ActionSheetDialog.ItemColor.Blue,
				new ActionSheetDialog.ItemClickListener() {
					@Override
					public void onItemClick(int which) {
						if (!PermissionManager.getInstance().hasPermission((Activity) context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
							ToastUtils.show(context, "请打开应用的存储权限（设置->应用->权限）");
						} else {
							Bundle bundle = new Bundle();
							bundle.putInt("photoNum", selectedPhotos.size());
							// Request code 0 sends the result to the gallery branch of
							// onActivityResult. The limit leaves room up to nine, so 3 chosen
							// allows 6 more.
							ImageSelectorLauncher.launchImageSelector((Activity) context, 0, false, 9 - selectedPhotos.size(), selectedPhotos);
						}

					}
				}
			);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the directory at FileUtils.imageDirPath, where the time-named camera copies were
		// written.
		FileUtils.deleteFile(new File(FileUtils.imageDirPath));
	}
}
