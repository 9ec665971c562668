/*
 * A screen for asking a new question on a course, with a required title, an optional detail and
 * photos attached from the camera or the gallery, shown in a four-column grid. Other screens open
 * it through start, which passes the course and chapter ids that parseIntent reads back. Each
 * photo is saved as a JPEG under Path, and its path is inserted into addlist just before that
 * list's last entry. Pressing the toolbar's send text checks the title, then either submits at
 * once or first uploads up to three images. Each upload callback records a returned URL, and once
 * every upload has answered, the question is sent with those URLs.
 */
package com.miderex.project.activity.course;

import com.miderex.project.common.Constant;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miderex.project.Bean.mycenter.FeedBackAddBean;
import com.miderex.project.Bean.mycenter.FeedBackClickBean;
import com.miderex.project.Bean.mycenter.UpdatePhotoBean;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.FeedBackAapter;
import com.miderex.project.adapter.mycenter.FeedBackUpdatePicAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.dialogs.PicDialog;
import com.miderex.project.utils.BitmapUtil;
import com.miderex.project.utils.GsonUtil;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.PicUri;
import com.miderex.project.utils.UpdateFileTask;
import com.miderex.project.utils.UriUtil;
import com.miderex.project.utils.upload.UploadFileTask;
import com.lzy.okhttpserver.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseNewQAActivity extends BaseActivity {
    /**
     * These are the request codes matched in onActivityResult: MEDIA_PHOTO for a camera capture,
     * MEDIA_SPHOTO for a gallery pick.
     */
    public static final int MEDIA_PHOTO = 10061;
    public static final int MEDIA_SPHOTO = 10062;
    @Bind(R.id.question_title_edit)
    EditText questionTitleEdit;
    @Bind(R.id.question_detail_edit)
    EditText questionDetailEdit;
    @Bind(R.id.course_new_qa_pic_rv)
    RecyclerView courseNewPicRv;
    private FeedBackAapter adapter;
    private FeedBackUpdatePicAdapter addAdapter;
    private int selectPosition = -1;
    /**
     * The images chosen for the question, in grid order. The same list object is handed to
     * addAdapter, and new photos go in at size() - 1, so the entry already at the end stays last.
     */
    private List<FeedBackAddBean> addlist = new ArrayList<>();
    private String mCourseID;
    private String mChapterID;
    private PicDialog dialog = null;
    private String title = "";
    List<FeedBackClickBean> list = new ArrayList<>();
    private List<Map> picList = new ArrayList<>();//上传图片，提交用的
    /**
     * Holds the URLs returned by the image uploads, filled by the updateImage callbacks in the
     * order they answer and read by submitQestion.
     */
    private List<String> update_pic_list = new ArrayList<>();
    /**
     * Handles taps in the PicDialog built by initDialog, where positions 0, 1 and 2 match the
     * take-photo, pick-from-album and cancel labels. The dialog is dismissed in each of these
     * cases.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    takePhoto();
                    dialog.dismiss();
                    break;
                case 1:
                    selectPhoto();
                    dialog.dismiss();
                    break;
                case 2:
                    dialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Photo directory; each file path is made by appending a timestamp name and ".jpg" to it.
     */
    private final String Path = PicUri.PATH + PicUri.FAN_KUI;


    /**
     * Holds the timestamp name of the pending camera photo. takePhoto sets it, and
     * onActivityResult reads it to find the file the camera wrote.
     */
    private String folderName = null;
    /**
     * count is the number of upload callbacks that have answered and size the number of uploads
     * started. The question is submitted when the two become equal.
     */
    private int count = 0;
    private int size = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the annotated views exist, and bind
        // must come before initDataAddPic, which uses courseNewPicRv.
        setTitle("发起新问题");
        setContentView(R.layout.course_new_qa_activity);
        ButterKnife.bind(this);
        parseIntent();

        initDataAddPic();
        initDialog();

    }

    /**
     * Reads the ids packed by start; either one stays null when its extra is missing.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mCourseID = intent.getStringExtra("COURSE_ID");
            mChapterID = intent.getStringExtra("CHAPTER_ID");
        }
    }

    @Override
    protected String getRightText() {
       return "发送";
    }

    /**
     * Uploads finish asynchronously, so with images the question is sent only from the last upload
     * callback. The dialog opened here is closed by dialogDismiss in submitQestion's response.
     */
    @Override
    protected void toolbarRightOnClick() {
        if (checkSubmit()) {
            dialogShow();
            if (addlist.size() > 0) {
                //有图
                updateImage();
            } else {
                //无图
                submitQestion();
            }
        }
    }

    /**
     * 上传的图片
     */
    private void initDataAddPic() {
        addAdapter = new FeedBackUpdatePicAdapter(addlist, this);
        courseNewPicRv.setAdapter(addAdapter);
        courseNewPicRv.setLayoutManager(new GridLayoutManager(this, 4));
        addAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only an entry flagged isEnd opens the photo dialog; taps on other images do
                // nothing.
                if (addlist != null && addlist.get(position).isEnd) {
                    dialog.show();
                }
            }
        });
        addAdapter.setData(addlist);
    }

    /**
     * Only the title is required. Its trimmed text is cached in title, and a blank title shows a
     * toast and returns false.
     */
    private boolean checkSubmit() {
        title = questionTitleEdit.getText().toString().trim();
        boolean ok = false;
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else {
               ok=true;
        }

        return ok;
    }

    /**
     * Builds the request from the current user id, the course id, the trimmed title and detail,
     * and one picUrl map for each uploaded URL. The progress dialog is closed in both outcomes. On
     * OK the server message is shown and the screen closes; otherwise the message is shown only if
     * it is non-empty.
     */
    private void submitQestion() {
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();

        map.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
        map.put("courseId", mCourseID);
        map.put("questionTitle", questionTitleEdit.getText().toString().trim());
        map.put("questionDetail", questionDetailEdit.getText().toString().trim());

        // picList is rebuilt from scratch so that a repeated submit does not resend maps from an
        // earlier attempt.
        picList.clear();
        for (int i = 0; i < update_pic_list.size(); i++) {
            Map m = new HashMap();
            m.put("picUrl", update_pic_list.get(i));
            picList.add(m);
        }
        map.put("questionPicList", picList);

        httpU.postObject(this, "transcode_addQuestion", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, String.class);
    }

    /**
     * 图片dialog
     */
    private void initDialog() {
        List<String> list = new ArrayList<>();
        list.add("拍照上传");
        list.add("相册选择");
        list.add("取消");
        dialog = new PicDialog(this, list);
        dialog.setOnItemClick(onItemClickListener);
    }

    /**
     * Creates Path if needed and asks the camera to write its photo to Path + folderName + ".jpg".
     * The result comes back in onActivityResult under MEDIA_PHOTO.
     */
    public void takePhoto() {
        folderName = getFolderName();
        File file = new File(Path);
        if (!file.exists()) {
            file.mkdirs();
        }
        Intent photoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri imageUri = Uri.fromFile(new File(Path + folderName + ".jpg"));
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        photoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        photoIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, false);
        startActivityForResult(photoIntent, MEDIA_PHOTO);
    }

    private String getFolderName() {
        Date date = new Date();
        // The name is a 17-digit timestamp down to the millisecond, so it is unique only across
        // different milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String folderName = sdf.format(date);
        return folderName;
    }

    /**
     * Asks any app that can return an image through ACTION_GET_CONTENT; the chosen Uri comes back
     * in onActivityResult under MEDIA_SPHOTO.
     */
    private void selectPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, MEDIA_SPHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A camera photo is recognised by the expected file existing,
        // and a gallery pick by data carrying a Uri.
        switch (requestCode) {
            case MEDIA_PHOTO:

                String filePath = Path + folderName + ".jpg";
                File file = new File(filePath);
                if (file.exists()) {
                    L.e("filePath==" + filePath);
                    BitmapUtil.createImageThumbnail(filePath);
                    // Inserting at size() - 1 keeps whatever entry is already last at the end of
                    // the grid.
                    addlist.add(addlist.size() - 1, new FeedBackAddBean(filePath, 0, false));
                    addAdapter.setData(addlist);
                }

                break;
            case MEDIA_SPHOTO:
                if (data != null && data.getData() != null) {

                    setSelectPhoto(data);
                }

                break;


        }
    }

    /**
     * Accepts only paths ending in .jpg, .jpeg or .png; endsWith is case-sensitive, so ".JPG" is
     * rejected. The image is then read fully once to measure its byte length and opened a second
     * time to decode it.
     */
    private void setSelectPhoto(Intent data) {
        Uri uri = data.getData();
        String uriPath =UriUtil.getImageAbsolutePath(this,uri);
        if (!uriPath.endsWith(".jpg")  && !uriPath.endsWith(".jpeg")  && !uriPath.endsWith(".png")) {
            Toast.makeText(mContext,
                    ">请选择JPG/JPEG/PNG格式的图片！", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (uri != null && !TextUtils.isEmpty(uriPath)) {
            ContentResolver cr = this.getContentResolver();
            try {
                InputStream input = cr.openInputStream(uri);
                byte[] data1 = readInstream(input);
                Bitmap mBitmap = null;
                InputStream decodeInput = cr.openInputStream(uri);
                //如果大小大于500KB
                if (data1.length > 500 * 1024) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 2;// 长宽各缩小一半
                    mBitmap = BitmapFactory.decodeStream
                            (decodeInput, null, options);
                } else {
                    mBitmap = BitmapFactory.decodeStream(decodeInput);
                }
                decodeInput.close();

                // decodeStream returns null for data it cannot decode, and in that case nothing is
                // added to the grid.
                if (mBitmap != null) {
                    this.saveBitmapPath(mBitmap, uri);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Writes only when external storage is mounted. The bitmap is re-encoded as a JPEG at quality
     * 100 under a new timestamp name, and the path is added to addlist only if the file exists
     * after the write.
     */
    public void saveBitmapPath(Bitmap bitmap, Uri uri) {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String folderName = getFolderName();
            String filePath = Path + folderName + ".jpg";
            if (filePath == null) {
                return;
            }
            File outDir = new File(Path);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            File outFile = new File(outDir, folderName + ".jpg");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(outFile);
                if (bitmap != null
                        && bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100, fileOutputStream)) {
                    try {
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        outFile.delete();
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                outFile.delete();
                e.printStackTrace();
            } finally {
                // A file that could not be written was deleted above and is not listed.
                if (outFile.exists()) {
                    // The path added here is the concatenated string, not outFile's own path, so
                    // it is this string that updateImage later uploads.
                    addlist.add(addlist.size() - 1, new FeedBackAddBean(filePath, 0, false));
                    addAdapter.setData(addlist);
                }
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes both
     * streams. The returned array's length is the file size used for the 500 KB check.
     */
    public byte[] readInstream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }


    private void updateImage1() {
        UpdateFileTask t = new UpdateFileTask(mContext, Constant.SERVER + "/app/study/conn.do", addlist.get(0).picUri, new UICallBack() {

            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                String resultStr = (String) obj;
                L.e(resultStr);
            }
        });
        t.execute();

    }

    /**
     * Starts one upload for each of the first min(addlist.size(), 3) entries; for example, 5
     * entries give size 3, and entries 0 to 2 are uploaded. count and update_pic_list are reset
     * first so that URLs from an earlier send are not reused.
     */
    private void updateImage() {
        count = 0;
        update_pic_list.clear();
        size = addlist.size() <= 3 ? addlist.size() : 3;
        for (int i = 0; i < size; i++) {
            UploadFileTask t = new UploadFileTask(mContext, Constant.SERVER + "/app/study/conn.do",
                    addlist.get(i).picUri, new UICallBack() {

                @Override
                public void onResponse(int resId, String resMsg, Object obj) {
                    String resultStr = (String) obj;
                    // A response that does not parse gives a null bean and adds no URL. Otherwise
                    // the URL is taken from the first params entry.
                    UpdatePhotoBean photoB = GsonUtil.GsonToBean(resultStr, UpdatePhotoBean.class);
                    if (photoB != null) {
                        update_pic_list.add( photoB.getParams().get(0).getUrl());
                    }
                    // count rises whether or not a URL was added, so the question is still sent
                    // once all callbacks have answered, carrying only the URLs that parsed.
                    count++;
                    if (count == size) {

                        submitQestion();
                    }
                    L.e("count==" + count+" "+resultStr);
                }
            }, UploadFileTask.UPLOAD_TYPE_IMAGE);
            t.execute();
        }

    }

    /**
     * The entry point for other screens: it packs the ids under the keys parseIntent reads and
     * starts the activity.
     */
    public static void start(Context context, String courseID, String chapterID) {
        Intent intent = new Intent(context, CourseNewQAActivity.class);
        intent.putExtra("COURSE_ID", courseID);
        intent.putExtra("CHAPTER_ID", chapterID);
        L.i("courseID:" + courseID);
        context.startActivity(intent);
    }
}
