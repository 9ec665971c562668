/*
 * Shows a downloaded PDF whose path, title and url arrive as intent extras written by either start
 * method. Before display, decryption(false) finds the download's database row by url and, when the
 * row is flagged encrypted, decrypts the file on disk and clears the flag. The file is shown only
 * if that step returns true and the file size check passes; otherwise an error toast appears. On
 * destroy the download task is removed by url and decryption(true) encrypts the file again with a
 * random length saved in the row, so it stays readable while this screen is open.
 */
package com.miderex.project.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.db.DownLoadPdfDao;
import com.miderex.project.utils.EncryptUtil;
import com.miderex.project.utils.FileSizeUtil;
import com.miderex.project.utils.RandomUtil;
import com.lzy.okhttpserver.L;
import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadManager;
import com.lzy.okhttpserver.download.DownloadService;

import java.io.File;

public class PdfViewActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {
	/**
	 * Database access for download rows, used to read and update each file's encryption flag and
	 * length.
	 */
	DownLoadPdfDao downLoadDao;
	private PDFView pdfView;
	private String mTargetPath;
	/**
	 * Key for both the database row and the download task, so it must match the url the download
	 * was stored under.
	 */
	private String mUrl;
	private String mTitle;
	private DownloadManager downloadManager;
	@Bind(R.id.pdfView_page_tv)
	TextView pdfViewPageTv;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pdfview_layout);
		ButterKnife.bind(this);
		downloadManager = DownloadService.getDownloadManager(this);
		downLoadDao = new DownLoadPdfDao(mContext);
		pdfView = (PDFView) findViewById(R.id.pdfView);
		mTargetPath = getIntent().getStringExtra("targetPath");
		mTitle = getIntent().getStringExtra("title");
		mUrl = getIntent().getStringExtra("url");
		L.i("mTargetPath:" + mTargetPath);
		// The size comes from FileSizeUtil with mode 2. Display needs decryption(false) to return
		// true and this size to be greater than 10.
		double courseFileSize = FileSizeUtil.getFileOrFilesSize(mTargetPath, 2);
		if (decryption(false) && courseFileSize > 10) {
			L.i("mTargetPath: decryption true");
			displayFromFile(new File(mTargetPath));
		} else {
			L.i("mTargetPath: decryption false");
			Toast.makeText(mContext, "文件地址不正确或者文件损坏", Toast.LENGTH_SHORT).show();
		}
		setTitle(R.string.study_data);
	}

	/**
	 * The path, title and url extras written here are read back in onActivityCreate.
	 */
	public static void start(Context context, String targetPath, String title, String url) {
		Intent intent = new Intent(context, PdfViewActivity.class);
		intent.putExtra("targetPath", targetPath);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * Takes the same three extras from a DownloadInfo: its target path, its file name as title,
	 * and its url.
	 */
	public static void start(Context context, DownloadInfo info) {
		Intent intent = new Intent(context, PdfViewActivity.class);
		intent.putExtra("targetPath", info.getTargetPath());
		intent.putExtra("title", info.getFileName());
		intent.putExtra("url", info.getUrl());
		context.startActivity(intent);
	}

	private void displayFromAssets(String assetFileName) {
		try {
			pdfView.fromAsset(assetFileName).defaultPage(1).onPageChange(this).onLoad(this).onDraw(this).showMinimap(false)
					.swipeVertical(true)
					.enableSwipe(true)
					.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void displayFromFile(File file) {
		try {
			// Loading starts at page 0 with vertical swiping and no minimap. This activity
			// receives the page-change, load and draw callbacks.
			pdfView.fromFile(file).defaultPage(0).onPageChange(this).onLoad(this).onDraw(this).showMinimap(false)
					.swipeVertical(true)
					.enableSwipe(true)
					.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadComplete(int nbPages) {

	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		// Shows the current page and the total, for example page 3 of 10 reads 第3页/共10页.
		pdfViewPageTv.setText("第" + page + "页/共" + pageCount + "页");
	}

	@Override
	public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the download task for mUrl, then re-encrypts the file through decryption(true).
		downloadManager.removeTaskOnly(mUrl);
		decryption(true);
	}

	/**
	 * Decrypts the stored file (isEncrypt false) or encrypts it again (isEncrypt true).
	 *
	 * @return true if the requested operation succeeded or the file was already plain when decrypting
	 */
	private boolean decryption(boolean isEncrypt) {
		// Stays false when no row matches mUrl, when encryption is requested for a row already
		// flagged 1, or when the flag is neither 0 nor 1.
		boolean bResult = false;
		DownLoadBean downLoadBean = downLoadDao.findDataByUrl(mUrl);
		if (downLoadBean != null) {
			// Decryption calls the same EncryptUtil.encryptSource routine with the length stored
			// in the row. On failure it returns false and the row is not touched.
			if (downLoadBean.getIsEncrypt() == 1 && !isEncrypt) {
				int len = downLoadBean.getEncryptLenth();
				boolean currentDecryptionResult = EncryptUtil.encryptSource(downLoadBean.getPath(), len);
				if (!currentDecryptionResult) {
					L.i("downLoadDao 解密失败");
					return bResult;
				} else {
					// The row is written back with flag 0, so later opens treat the file as plain
					// until it is encrypted again.
					downLoadBean.setIsEncrypt(0);
					long rowId = downLoadDao.updateEncryptData(downLoadBean, false);
					bResult = true;
					L.i("downLoadDao 解密成功" + rowId);
				}
			} else if (downLoadBean.getIsEncrypt() == 0) {
				if (isEncrypt) {
					// Picks a fresh length from RandomUtil. The length and flag 1 are saved only
					// when encryption succeeds, so the next decryption uses the same length.
					int len = RandomUtil.getRandomByRange();
					bResult = EncryptUtil.encryptSource(downLoadBean.getPath(), len);
					if (bResult) {
						downLoadBean.setEncryptLenth(len);
						downLoadBean.setIsEncrypt(1);
						long rowId = downLoadDao.updateEncryptData(downLoadBean, false);
						L.i("downLoadDao. 加密成功:" + rowId);
					} else {
						L.i("downLoadDao.加密失败");
					}

				} else {
					// Asking to decrypt a file already flagged plain counts as success, so it can
					// be displayed.
					bResult = true;
				}
			}
		}
		return bResult;
	}
}
