/*
 * Collects a feedback report (an optional tag chosen from a grid, a description, a phone number
 * and up to three pictures) and posts it to the server. The tag grid and the picture grid each
 * have their own adapter over a list that this activity owns and mutates. Pictures come from the
 * camera or the gallery through startActivityForResult, are saved as JPEG files under Path, and
 * are inserted just before the grid's trailing add entry. On submit, pictures are uploaded first,
 * and the returned URLs are collected in update_pic_list. The feedback request is sent only once
 * every upload has answered; with no pictures it is sent at once.
 */
package com.miderex.project.activity.mycenter;

import android.content.ContentResolver;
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
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.FeedBackAddBean;
import com.miderex.project.Bean.mycenter.FeedBackClickBean;
import com.miderex.project.Bean.mycenter.UpdatePicBean;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.FeedBackAapter;
import com.miderex.project.adapter.mycenter.FeedBackUpdatePicAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.Constant;
import com.miderex.project.common.DisplayUtil;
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

public class MyFeedBackActivity extends BaseActivity {

    private RecyclerView recycler_feedback;//反馈的recy
    private FeedBackAapter adapter;
    /**
     * Index into list of the one selected tag, or -1 when none is selected; submitFeedBack reads
     * it to choose the questionTag.
     */
    private int selectPosition=-1;//选择了哪个反馈
    private EditText ed_my_feedback;//反馈内容
    private EditText ed_my_feedback_phone;//反馈的手机号
    private RecyclerView recycler_feedback_update_pic;//图片recy
    private TextView tv_feedback_submit;//反馈提交
    private FeedBackUpdatePicAdapter addAdapter;
    /**
     * Picture grid entries; the last entry is the add button (isEnd), so real pictures occupy
     * indices 0 to size()-2.
     */
    private List<FeedBackAddBean> addlist=new ArrayList<>();//添加图片的list
    private PicDialog dialog = null;//选择照相或者相册
    List<FeedBackClickBean> list = new ArrayList<>();//反馈的list
    private String feedback="";//反馈内容
    private String phone="";//联系电话
    /**
     * Rebuilt from update_pic_list on every submit as one {"picUrl": url} map per uploaded
     * picture.
     */
    private List<Map> picList =new ArrayList<>();//上传图片参数
    /**
     * Server URLs returned by the upload callbacks; cleared at the start of each updateImage run.
     */
    private List<String> update_pic_list=new ArrayList<>();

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
        // initView must run before initData and initDataAddPic, because both attach adapters to
        // the RecyclerViews it looks up.
        setTitle(R.string.feedback);
        setContentView(R.layout.activity_my_feedbak);
        initView();
        initData();
        initDataAddPic();
        initDialog();
    }

    /**
     * 反馈的数据
     */
    private void initData() {
        // Fixed tag labels in display order; the label text itself is what gets sent as
        // questionTag.
        list.add(new FeedBackClickBean("无法播放", false));
        list.add(new FeedBackClickBean("播放卡顿", false));
        list.add(new FeedBackClickBean("新版吐槽", false));
        list.add(new FeedBackClickBean("无法缓存", false));
        list.add(new FeedBackClickBean("缓存慢", false));
        list.add(new FeedBackClickBean("会员失效", false));
        list.add(new FeedBackClickBean("会员点播", false));
        list.add(new FeedBackClickBean("其他", false));
        adapter = new FeedBackAapter(list, this);
        recycler_feedback.setAdapter(adapter);
        recycler_feedback.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice toggle: tapping the selected tag clears it, and tapping another
                // tag clears the old one first. Example: with 2 selected, tapping 5 unmarks 2 and
                // marks 5; tapping 5 again leaves nothing selected (-1).
                if (position==selectPosition){//再次点击取消选择
                    list.get(selectPosition).isSelect=false;
                    adapter.notifyItemChanged(selectPosition);
                    selectPosition=-1;
                }else {
                    if (selectPosition>=0){//已经选择了，第二次选择需要取消上次的选择
                        list.get(selectPosition).isSelect=false;
                        adapter.notifyItemChanged(selectPosition);
                    }
                    list.get(position).isSelect=true;
                    adapter.notifyItemChanged(position);
                    selectPosition = position;
                }
            }
        });
    }

    /**
     * 添加图片
     */
    private void initDataAddPic() {
        addAdapter = new FeedBackUpdatePicAdapter(addlist, this);
        recycler_feedback_update_pic.setAdapter(addAdapter);
        recycler_feedback_update_pic.setLayoutManager(new GridLayoutManager(this, 4));
        addAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (addlist==null){
                    return;
                }
                FeedBackAddBean bean = addlist.get(position);
                // Only the trailing add entry opens the camera/gallery chooser; taps on existing
                // pictures do nothing.
                if (bean.isEnd){
                    dialog.show();
                }

            }
        });
        addAdapter.setData(addlist);
    }

    private void initView() {
        recycler_feedback = (RecyclerView) findViewById(R.id.recycler_feedback);
        ed_my_feedback = (EditText) findViewById(R.id.ed_my_feedback);
        ed_my_feedback_phone = (EditText) findViewById(R.id.ed_my_feedback_phone);
        recycler_feedback_update_pic = (RecyclerView) findViewById(R.id.recycler_feedback_update_pic);
        tv_feedback_submit = (TextView) findViewById(R.id.tv_feedback_submit);
        tv_feedback_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_feedback_submit://反馈提交
                // checkSubmit also caches the trimmed feedback and phone fields that
                // submitFeedBack later sends.
                if (checkSubmit()){//需要验证和上传图片
                    // The progress dialog stays up across the uploads and is dismissed only in
                    // submitFeedBack's response.
                    dialogShow();
                    // A size of 1 means only the add entry is present, so there is nothing to
                    // upload.
                    if (addlist.size()>1){//上传图片（最后一项是添加图片的按钮）
                        updateImage();
                    }else {//提交意见
                        submitFeedBack();
                    }
                }
                break;
        }
    }

    /**
     * 检查能否提交
     * @return
     */
    private boolean checkSubmit(){
        // Checks run in order and stop at the first failure: empty description, then empty phone,
        // then a phone rejected by DisplayUtil.checkPhoneNum; each failure shows its own toast and
        // returns false.
        boolean flag = false;
        feedback = ed_my_feedback.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)){
            Toast.makeText(this,"请详细描述您的问题",Toast.LENGTH_SHORT).show();
        }else {
            phone = ed_my_feedback_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
            }else {
                boolean b = DisplayUtil.checkPhoneNum(phone);
                if (!b){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else {
                    flag=true;
                }
            }
        }
        return flag;
    }

    /**
     * 提交反馈意见
     */
    private void submitFeedBack() {
        // Without a selected tag an empty questionTag is still sent.
        String questionTag = "";
        if (selectPosition!=-1){
            questionTag = list.get(selectPosition).feedBackName;
        }
        HttpU u = new HttpU();
        Map<String, Object> params = new HashMap<>();
        params.put("questionTag",questionTag);
        params.put("description",feedback);
        params.put("phoneNum",phone);
        // Cleared before refilling so a repeated submit does not send the URLs twice.
        picList.clear();
        for (int i=0;i<update_pic_list.size();i++){
            Map<String,String>m=new HashMap<>();
            m.put("picUrl",update_pic_list.get(i));
            picList.add(m);
        }
        params.put("picList",picList);
        u.postObject(this, "transcode_feedback", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                // The dialog shown in onClick is dismissed here whatever the result; the activity
                // closes only on OK.
                dialogDismiss();
                if (resId==UICallBack.OK){
                    Toast.makeText(mContext,resMsg,Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    if (!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext,""+resMsg,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, String.class);
    }


    /**
     * 初始化选择dialog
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
     * Positions match the order of the labels built in initDialog: 0 camera, 1 gallery, 2 cancel.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:// 拍照上传
                    takePhoto();
                    dialog.dismiss();
                    break;
                case 1:// 相册选择
                    selectPhoto();
                    dialog.dismiss();
                    break;
                case 2:// 取消
                    dialog.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Request code that onActivityResult uses to recognise a camera result; MEDIA_SPHOTO does the
     * same for the gallery.
     */
    public static final int MEDIA_PHOTO = 10061;
    private final String Path= PicUri.PATH+PicUri.FAN_KUI;
    /**
     * Timestamp name of the pending camera shot, kept so onActivityResult can rebuild the same
     * file path.
     */
    private String folderName=null;

    /**
     * 1.文件操作，拍照后可能不需要指定文件路径，系统会记录。但是一般需要指定文件路径来获取图片。
     *2.Intent添加输出目录参数，MediaStore.EXTRA_OUTPUT
     * 用户使用相机后，得到图像。
     * 首先，图像会存放在指定路径。
     * 第二，ContentProvider新增一条记录。
     */
    public void takePhoto() {
        // The name is stored in the field before the camera starts, because the camera writes to
        // this path and onActivityResult reads it back from folderName.
        folderName=getFolderName();
        File folder=new File(Path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // 设置输出文件的URI
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to Path + timestamp + ".jpg" instead of returning
        // it in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,    Uri.fromFile(new File(Path+folderName+".jpg")));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, false);
        startActivityForResult(intent, MEDIA_PHOTO);
    }
    /**
     * Returns a 17-digit timestamp (year through milliseconds) used as a file name, so shots taken
     * in different milliseconds get distinct files.
     */
    private String getFolderName() {
        Date date = new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String key = sdf.format(date);
        return key;
    }


    public static final int MEDIA_SPHOTO = 10062;
    /**
     * 1.需要设置type
     *2.返回路径在data里面，返回后需要从getData类获取、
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
        switch (requestCode) {
            case MEDIA_PHOTO:// 拍照
                // The result code is not checked; the picture is added only if the camera actually
                // produced the file.
                String filePath =Path+folderName+".jpg";
                File file = new File(filePath);
                if(file.exists()) {
                    L.e("filePath=="+filePath);
                    BitmapUtil.createImageThumbnail(filePath);
                    // Inserting at size()-1 keeps the add entry last; this requires the list to
                    // already hold that entry.
                    addlist.add(addlist.size()-1,new FeedBackAddBean(filePath,0,false));
                    addAdapter.setData(addlist);
                }
                break;
            case MEDIA_SPHOTO:// 从相册选择
                // A cancelled gallery pick returns null data and is ignored.
                if (data != null && data.getData() != null) {
                    setSelectPhoto(data);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Copies a gallery image into Path as a new JPEG so that both sources end up as local file
     * paths for upload.
     */
    private void setSelectPhoto(Intent data) {
        Uri uri = data.getData();
        String path = UriUtil.getImageAbsolutePath(this, uri);
        // Only paths ending in .jpg, .jpeg or .png are accepted; any other extension only shows a
        // toast.
        if (!path.endsWith(".jpg") && !path.endsWith(".jpeg") && !path.endsWith(".png")) {
            Toast.makeText(mContext, ">请选择JPG/JPEG/PNG格式的图片！", Toast.LENGTH_SHORT).show();
        } else {
            // 获取从相册里选择照片，获取路径
            if (uri != null && !TextUtils.isEmpty(path)) {
                Bitmap mBitmap = null;
                ContentResolver cr = getContentResolver();
                try {
                    InputStream is = cr.openInputStream(uri);
                    // The whole stream is read once to measure its size, then the URI is reopened
                    // for decoding, because readInstream consumes and closes the first stream.
                    byte[] buff_picture = readInstream(is);
                    // Threshold is 500 * 1024 = 512000 bytes; a 600 KB file is decoded with
                    // inSampleSize 2, halving width and height, while a 400 KB file is decoded at
                    // full size.
                    if (buff_picture.length > 500 * 1024) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = false;
                        opts.inSampleSize = 2;// 缩小2倍
                        mBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, opts);
                    } else {
                        mBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
                    }
                    if (mBitmap != null) {
                        saveBitmapPath(mBitmap,uri);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves the bitmap as a JPEG at quality 100 under a new timestamp name, then adds it to the
     * picture grid; nothing happens unless external storage is mounted.
     */
    public void saveBitmapPath(Bitmap bmp, Uri uri) {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // This local name shadows the field, so a gallery save leaves the pending camera file
            // name untouched.
            String folderName=getFolderName();
            String filePath =Path+folderName+".jpg";
            if (filePath != null) {
                File path = new File(Path);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File f = new File(path, folderName+".jpg");
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(f);
                    if (bmp != null) {
                        boolean success = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        if (success) {
                            try {
                                fOut.flush();
                            } catch (IOException e) {
                                f.delete();
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    f.delete();
                    e.printStackTrace();
                } finally {
                    try {
                        // Placed in finally so the grid is updated whenever any bytes reached the
                        // file, while a zero-length file (failed open or compress) is never added.
                        if (f.length() > 0) {//文件未写成时不添加
                            addlist.add(addlist.size()-1,new FeedBackAddBean(filePath,0,false));
                            addAdapter.setData(addlist);
                        }
                        if (fOut != null) {
                            fOut.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the stream fully into memory in 1 KB chunks and closes it; the returned array length
     * is the image size in bytes.
     */
    public byte[] readInstream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }
    /**
     * post一张图片接口
     */
    private void updateImage1(){
        FeedBackAddBean feedBackAddBean = addlist.get(0);
        String path=feedBackAddBean.picUri;
        UpdateFileTask task = new UpdateFileTask(mContext,Constant.SERVER + "/dfyxf/study/conn.do", path,new UICallBack() {
            @Override
            public void onResponse(int requestCode, String message, Object data) {
                String s=(String)data;
                L.e(s);
            }
        });
        task.execute();
    }

    /**
     * 上传图片到服务器，异步操作返回服务器图片路径，然后提交反馈。
     */
    private void updateImage(){
        // count and size coordinate the parallel uploads: each callback increments count, and the
        // callback that brings count up to size sends the feedback.
        count=0;
        update_pic_list.clear();
        // 最后一项是添加图片的按钮，不上传
        size=addlist.size()-1<=3?addlist.size()-1:3;
        for (int i=0;i<size;i++){
            FeedBackAddBean feedBackAddBean = addlist.get(i);
            String path=feedBackAddBean.picUri;
            UploadFileTask task = new UploadFileTask(mContext,Constant.SERVER + "/dfyxf/study/conn.do", path,uiCallBack, UploadFileTask.UPLOAD_TYPE_IMAGE);
            task.execute();
        }
    }

    private int count=0;
    private int size = 0;
    /**
     * Shared callback for every upload task started by updateImage.
     */
    private UICallBack uiCallBack = new UICallBack() {
        @Override
        public void onResponse(int requestCode, String message, Object data) {
            String s=(String)data;
            UpdatePicBean updatePicBean = GsonUtil.GsonToBean(s, UpdatePicBean.class);//解析
            // Only parsed responses contribute a URL, but every response, successful or not,
            // advances count, so the feedback is still sent with the URLs that did come back.
            if (updatePicBean!=null){//成功的话或添加服务器路径到list
                update_pic_list.add(updatePicBean.getParams().get(0).getUrl());
            }
            count++;
            if (count==size){//将图片url添加到反馈意见提交
                submitFeedBack();
            }
            L.e("count=="+count+" "+s);
        }
    };


}
